/*
 * Callback with a single method, onMethodOnclick, that receives an int pos.
 */
package com.calromex.BestCarService.Interface_Onclick;

public interface Offer_Onclick {
    void onMethodOnclick(int pos);
}
