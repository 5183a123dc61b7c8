/*
 * Callback whose one method, onMethodCallbackShop_Location, receives an int position.
 */
package com.calromex.BestCarService.Interface_Onclick;

public interface Shop_Location_Onclick {
    void onMethodCallbackShop_Location(int position);
}
