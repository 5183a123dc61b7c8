/*
 * Callback with one method, onMethodCallback, that takes an int position argument.
 */
package com.calromex.BestCarService.Interface_Onclick;

public interface Related_Anims_Onclick {
    void onMethodCallback(int position);
}
