/*
 * Callback that passes a String array to the implementer instead of a position.
 */
package com.calromex.BestCarService.Interface_Onclick;

public interface Package_Onclick {

    void onMethodCallback(String[] strings);
}
