/*
 * Callback with a single method, onMethodCallback_Shops, that receives an int position.
 */
package com.calromex.BestCarService.Interface_Onclick;

public interface ShopsClick {
    void onMethodCallback_Shops(int position);
}
