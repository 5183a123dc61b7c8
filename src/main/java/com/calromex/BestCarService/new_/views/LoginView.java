package com.calromex.BestCarService.new_.views;

import com.calromex.BestCarService.new_.interfaces.ICommonProgress;

/**
 * Screen side of a login: gets the login result code or a validation error code.
 */
public interface LoginView extends ICommonProgress {
    void loginSuccess(int code);
    void validationError(int code);
}
