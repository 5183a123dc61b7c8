/*
 * Sign-up contract: submit registration input, verify the entered OTP and load pop-up details.
 * getList is the one member that returns data directly, as a list of key/value pairs.
 */
package com.calromex.BestCarService.new_.ipresenters;

import android.content.Context;

import com.calromex.BestCarService.models.CustomerRegistartionInput;
import com.calromex.BestCarService.new_.network.gmodels.AppKeyValuePair;

import java.util.ArrayList;

public interface ISignUpPresenter {


    void verifyOTP(Context context, String otp);

    void doSignUp(CustomerRegistartionInput registartionInput, Context context);

    void getPopUpDetails(Context context);

  ArrayList<AppKeyValuePair> getList();
}
