/*
 * Callback with one method, onMethodCallback, taking an int position argument.
 */
package com.calromex.BestCarService.Interface_Onclick;

public interface Faq_Cat_Onclick {
    void onMethodCallback(int position);
}
