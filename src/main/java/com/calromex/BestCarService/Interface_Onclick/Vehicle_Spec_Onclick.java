/*
 * Callback that passes a fuel-type String together with an int position.
 */
package com.calromex.BestCarService.Interface_Onclick;

public interface Vehicle_Spec_Onclick {
    void onMethodCallback(String call_fuelType, int position);
}
