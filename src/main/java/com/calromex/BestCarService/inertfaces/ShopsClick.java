/*
 * Single-method listener that hands an int position to onMethodCallback_Shops on its implementer.
 */
package com.calromex.BestCarService.inertfaces;

public interface ShopsClick {
    void onMethodCallback_Shops(int position);
}
