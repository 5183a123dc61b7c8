/*
 * Single-method callback that passes one int position to the implementer.
 */
package com.calromex.BestCarService.Interface_Onclick;

public interface Fuel_tracker_vehicle_Onclick {
    void onMethodCallback(int position);
}
