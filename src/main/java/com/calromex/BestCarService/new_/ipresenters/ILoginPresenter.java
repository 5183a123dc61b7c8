/*
 * Declares the single login entry point a presenter exposes, taking the entered credentials and an
 * Android context.
 */
package com.calromex.BestCarService.new_.ipresenters;

import android.content.Context;

import com.calromex.BestCarService.models.LoginInput;

public interface ILoginPresenter {


          void doLogin(LoginInput loginInput, Context mContext);

}
