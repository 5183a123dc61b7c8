/*
 * Single-method callback that hands the implementer one int position.
 */
package com.calromex.BestCarService.Interface_Onclick;

public interface Business_Track_Onclick {
    void onMethodCallback(int position);
}
