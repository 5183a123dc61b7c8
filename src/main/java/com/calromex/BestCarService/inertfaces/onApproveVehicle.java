/*
 * Single-method listener that hands an int position to Approve on its implementer.
 */
package com.calromex.BestCarService.inertfaces;

public interface onApproveVehicle {

    void Approve(int position);
}
