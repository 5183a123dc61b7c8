/*
 * Holds the inputs for a sign-up step: a Context, an ILoginFinishListener and, through the
 * four-argument constructor, the registration details.
 */
package com.calromex.BestCarService.new_.tasks;

import android.content.Context;

import com.calromex.BestCarService.models.CustomerRegistartionInput;
import com.calromex.BestCarService.new_.interfaces.ILoginFinishListener;

public class SignUpTask {
    Context mContext;
    CustomerRegistartionInput mUserDetails;
    /**
     * OTP and User_sk are static, so a value stored in them is shared by every instance and by
     * other classes.
     */
    public static String OTP;
    public static int User_sk;
    ILoginFinishListener mTaskFinishListener;

    public SignUpTask(CustomerRegistartionInput customerRegistartionInput, Context context, ILoginFinishListener loginFinishListener,String d){
         mUserDetails =customerRegistartionInput;
         mContext =context;
         mTaskFinishListener=loginFinishListener;

    }

    /**
     * This constructor leaves mUserDetails null.
     */
    public SignUpTask(Context context,ILoginFinishListener loginFinishListener){
        mContext =context;
        mTaskFinishListener=loginFinishListener;
    }
}
