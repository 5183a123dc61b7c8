/*
 * Same single int callback shape as ILoginFinishListener, declared as its own type.
 */
package com.calromex.BestCarService.new_.interfaces;

public interface ISignup_Cnfrm_Finish_Listener {
    public void onFinished(int result);
}
