/*
 * Single-method callback; onMethodCallback receives the int position of the chosen item.
 */
package com.calromex.BestCarService.Interface_Onclick;

public interface Hori_Onclick {

    void onMethodCallback(int position);
}
