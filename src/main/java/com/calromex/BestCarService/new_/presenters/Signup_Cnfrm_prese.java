/*
 * Validates a customer's final registration input on the calling thread and starts
 * Signup_Cnfrm_Task only when every required field is present and the network is up. The task's
 * result comes back through a listener that forwards it to the view. Validation stops at the first
 * empty field and reports a per-field code. The view gets showProcess before the task starts and
 * gets hideProcess from the listener before any result is passed on.
 */
package com.calromex.BestCarService.new_.presenters;

import android.content.Context;
import android.text.TextUtils;

import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.models.Customer_Final_reg_Input;
import com.calromex.BestCarService.new_.interfaces.ISignup_Cnfrm_Finish_Listener;
import com.calromex.BestCarService.new_.ipresenters.ISignup_Cnfrm_presenter;
import com.calromex.BestCarService.new_.tasks.Signup_Cnfrm_Task;
import com.calromex.BestCarService.new_.views.Signup_Cnfrm_View;

public class Signup_Cnfrm_prese implements ISignup_Cnfrm_presenter {

    Signup_Cnfrm_View mSignupviews;
    ISignup_Cnfrm_Finish_Listener mFinish_Listener;

    public Signup_Cnfrm_prese(final Signup_Cnfrm_View aSignupview){
        this.mSignupviews = aSignupview;
        // The listener hides the progress indicator first and then passes results 0, 1, 3, 4 and 5
        // unchanged to signUpSuccess; any other result, such as 2, only hides the progress.
        mFinish_Listener = new ISignup_Cnfrm_Finish_Listener() {
            @Override
            public void onFinished(int result) {
                mSignupviews.hideProcess();
                if (result == 1) {
                    mSignupviews.signUpSuccess(1);

                } else if (result == 0) {
                    mSignupviews.signUpSuccess(0);

                } else if (result == 3) {
                    mSignupviews.signUpSuccess(3);

                } else if (result == 4) {
                    aSignupview.signUpSuccess(4);
                }
                else if (result == 5) {
                    aSignupview.signUpSuccess(5);
                }
            }

        };

    }


    @Override
    public void doSignUp(Customer_Final_reg_Input aIDoSignUpInput, Context context) {
        // Fields are checked in a fixed order and only the first empty one is reported, so input
        // missing both first and last name yields code 28 alone. Username and password are trimmed
        // first, so whitespace-only values count as empty.
        if (TextUtils.isEmpty(aIDoSignUpInput.getCustomerSK())) {
            mSignupviews.validationError(27);
        }

        else if (TextUtils.isEmpty(aIDoSignUpInput.getFirstName())) {
            mSignupviews.validationError(28);
        } else if (TextUtils.isEmpty(aIDoSignUpInput.getLastName())) {
            mSignupviews.validationError(29);
        } else if (TextUtils.isEmpty(aIDoSignUpInput.getMobileNo())) {
            mSignupviews.validationError(30);
        } else if (TextUtils.isEmpty(aIDoSignUpInput.getEmailID())) {
            mSignupviews.validationError(31);
        } else if (TextUtils.isEmpty(aIDoSignUpInput.getUserName().trim())) {
            mSignupviews.validationError(32);
        } else if (TextUtils.isEmpty(aIDoSignUpInput.getPassword().trim())) {
            mSignupviews.validationError(33);
        }else if (TextUtils.isEmpty(aIDoSignUpInput.getShopSK())){
            mSignupviews.validationError(35);
        }
        else {
                if (CommonCheck.isNetworkAvailable(context)) {
                    mSignupviews.showProcess();
                    Signup_Cnfrm_Task execute_validate = new Signup_Cnfrm_Task(aIDoSignUpInput, context, mFinish_Listener);
                    // A synchronous exception while starting the request reports code 36, and with
                    // no network code 37 is reported without creating the task.
                    try {
                        execute_validate.LoadRegisteration_Details();
                    } catch (Exception e) {
                        e.printStackTrace();
                        mSignupviews.validationError(36);
                    }


                } else {
                    mSignupviews.validationError(37);
                }

        }

    }
}
