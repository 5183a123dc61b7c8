package com.calromex.BestCarService.new_.views;

/**
 * Screen side of the signup confirmation: progress, the task's result code, and the code of the
 * first input check that failed.
 */
public interface Signup_Cnfrm_View {
    void showProcess();
    void hideProcess();
    void signUpSuccess(int code);
    void validationError(int code);
}
