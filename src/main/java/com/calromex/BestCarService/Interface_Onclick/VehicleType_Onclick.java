/*
 * Callback with one method, onMethodCallbackType, which takes an int position.
 */
package com.calromex.BestCarService.Interface_Onclick;

public interface VehicleType_Onclick {

    void onMethodCallbackType(int position);

}
