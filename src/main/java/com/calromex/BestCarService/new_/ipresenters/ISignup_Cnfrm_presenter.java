/*
 * Declares the final registration step, which submits the completed customer registration input
 * together with a context.
 */
package com.calromex.BestCarService.new_.ipresenters;

import android.content.Context;

import com.calromex.BestCarService.models.Customer_Final_reg_Input;

public interface ISignup_Cnfrm_presenter  {

    void doSignUp(Customer_Final_reg_Input customer_final_reg_input, Context context);

}
