/*
 * Single-method callback: callers signal its implementer through the no-argument stop().
 */
package com.calromex.BestCarService.inertfaces;

public interface DataCallBack {

    void stop();
}
