/*
 * Single-method callback that delivers one int position to the implementer.
 */
package com.calromex.BestCarService.Interface_Onclick;

public interface Prefer_Loc_Onclick {
    void onMethodCallback(int position);
}
