/*
 * Single-method listener that hands an int position to getVoyoDevice on its implementer.
 */
package com.calromex.BestCarService.inertfaces;

public interface voyoDeviceOnClick {
    void getVoyoDevice(int position);
}
