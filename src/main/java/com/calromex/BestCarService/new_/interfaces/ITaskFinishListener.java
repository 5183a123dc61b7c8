package com.calromex.BestCarService.new_.interfaces;

/**
 * A generic callback reporting a finished task together with its result
 */

public interface ITaskFinishListener {

    /**
     * The what value says which task finished; result is an untyped payload the receiver must
     * cast.
     */
    public void onFinished(int what, Object result);
}
