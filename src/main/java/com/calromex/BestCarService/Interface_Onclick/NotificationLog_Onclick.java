/*
 * Callback whose one method, onMethodNotification_Callback, receives an int position.
 */
package com.calromex.BestCarService.Interface_Onclick;

public interface NotificationLog_Onclick {
    void onMethodNotification_Callback(int position);
}
