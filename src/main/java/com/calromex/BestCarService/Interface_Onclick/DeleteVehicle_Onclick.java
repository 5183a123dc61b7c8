/*
 * Single-method callback delivering an int position for the implementer to handle.
 */
package com.calromex.BestCarService.Interface_Onclick;

public interface DeleteVehicle_Onclick {
    void onMethodCallback(int position);
}
