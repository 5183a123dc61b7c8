/*
 * Single-method callback that delivers an int position to the implementer.
 */
package com.calromex.BestCarService.Interface_Onclick;

public interface Vehicle_Visuals_Onclick {
    void onMethodCallback(int position);
}
