/*
 * Single-method listener that hands an int list position to permitOnClick on its implementer.
 */
package com.calromex.BestCarService.inertfaces;

public interface ProfileListPermitOnClick {
    void permitOnClick(int position);
}
