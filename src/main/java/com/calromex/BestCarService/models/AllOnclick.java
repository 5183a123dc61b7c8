/*
 * Callback interface whose one method receives an int success value.
 */
package com.calromex.BestCarService.models;

public interface AllOnclick {

    void onMethodCallback(int success);
}
