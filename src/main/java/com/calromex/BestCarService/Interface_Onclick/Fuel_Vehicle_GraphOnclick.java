/*
 * Callback delivering an int position through its onMethodVehicleGraph method.
 */
package com.calromex.BestCarService.Interface_Onclick;

public interface Fuel_Vehicle_GraphOnclick {
    void onMethodVehicleGraph(int position);
}
