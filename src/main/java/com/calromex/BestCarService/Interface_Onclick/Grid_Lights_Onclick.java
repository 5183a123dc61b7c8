/*
 * Callback with one method, onMethodCallback, receiving an int position value.
 */
package com.calromex.BestCarService.Interface_Onclick;

public interface Grid_Lights_Onclick {
    void onMethodCallback(int position);
}
