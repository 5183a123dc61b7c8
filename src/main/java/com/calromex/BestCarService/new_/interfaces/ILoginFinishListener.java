/*
 * Single callback handing an int result to its implementer; no values defined here.
 */
package com.calromex.BestCarService.new_.interfaces;

public interface ILoginFinishListener {
    public void onFinished(int result);
}
