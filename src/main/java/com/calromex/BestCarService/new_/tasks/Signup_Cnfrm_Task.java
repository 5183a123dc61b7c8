/*
 * Sends the final customer registration to the server and reports the outcome to an
 * ISignup_Cnfrm_Finish_Listener as a bare integer code. LoadRegisteration_Details copies the
 * fields of the details object given to the three-argument constructor into a new request, sets
 * the language flag and enqueues it through Retrofit. On a 200 reply the server message picks the
 * code. For EXCEPTION and NO_REC_FOUND, the server's display message is first stored in the static
 * Constants.Customer_Reg_Final_Dmsg, so the listener can read it once called. A network failure
 * shows a toast instead of calling the listener.
 */
package com.calromex.BestCarService.new_.tasks;

import android.content.Context;
import android.widget.Toast;

import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.models.Customer_Final_reg_Input;
import com.calromex.BestCarService.models.Customer_Final_reg_Output;
import com.calromex.BestCarService.new_.interfaces.ISignup_Cnfrm_Finish_Listener;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Signup_Cnfrm_Task {
    Context mContext;
    Customer_Final_reg_Input mUserDetails;
    ISignup_Cnfrm_Finish_Listener mTaskFinishListener;
    PreferenceManager mPrefsMgr;
    /**
     * The two-argument constructor sets neither mUserDetails nor mPrefsMgr.
     * LoadRegisteration_Details reads the first and its failure callback reads the second, so it
     * must run on an instance built with this constructor.
     */
    public Signup_Cnfrm_Task(Customer_Final_reg_Input customer_final_reg_input, Context context, ISignup_Cnfrm_Finish_Listener signup_cnfrm_finish_listener){
        mUserDetails=customer_final_reg_input;
        mContext=context;
        mTaskFinishListener=signup_cnfrm_finish_listener;
        this.mPrefsMgr= PreferenceManager.getInstance();
        }
    public Signup_Cnfrm_Task(Context context,ISignup_Cnfrm_Finish_Listener signup_cnfrm_finish_listener){
        mContext=context;
        mTaskFinishListener=signup_cnfrm_finish_listener;
    }

    /**
     * Building a fresh request, instead of sending mUserDetails, means setting the language flag
     * leaves the caller's object unchanged. There is no try/catch, so exceptions raised before or
     * during enqueuing reach the caller.
     */
    public void LoadRegisteration_Details()throws Exception{

            Customer_Final_reg_Input customer_final_reg_input=new Customer_Final_reg_Input();
            customer_final_reg_input.setCustomerSK(mUserDetails.getCustomerSK());
            customer_final_reg_input.setShopSK(mUserDetails.getShopSK());
            customer_final_reg_input.setFirstName(mUserDetails.getFirstName());
            customer_final_reg_input.setLastName(mUserDetails.getLastName());
            customer_final_reg_input.setHomePhoneNo(mUserDetails.getHomePhoneNo());
            customer_final_reg_input.setMobileNo(mUserDetails.getMobileNo());
            customer_final_reg_input.setEmailID(mUserDetails.getEmailID());
            customer_final_reg_input.setUserName(mUserDetails.getUserName());
            customer_final_reg_input.setPassword(mUserDetails.getPassword());
            customer_final_reg_input.setNewMobileNo(mUserDetails.getNewMobileNo());
            customer_final_reg_input.setOTP(mUserDetails.getOTP());
            customer_final_reg_input.setOTPGenTime(mUserDetails.getOTPGenTime());
            customer_final_reg_input.setIsOTPVerified(mUserDetails.getIsOTPVerified());
            customer_final_reg_input.setIsActive(mUserDetails.getIsActive());
            customer_final_reg_input.setUserCreated(mUserDetails.getUserCreated());
            customer_final_reg_input.setDateCreated(mUserDetails.getDateCreated());
            customer_final_reg_input.setUserModified(mUserDetails.getUserModified());
            customer_final_reg_input.setDateModified(mUserDetails.getDateModified());
            customer_final_reg_input.setCustomerID(mUserDetails.getCustomerID());
            customer_final_reg_input.setUserCreatedType(mUserDetails.getUserCreatedType());
            customer_final_reg_input.setUserModifiedType(mUserDetails.getUserModifiedType());
            customer_final_reg_input.setNeedLangaugeLabel("Y");
            final int CNTTS_CONFIRMATION_LOADED=3;
            final int CNTTS_CONFIRMATION_NOTLOADED=4;

            CommonCheck.GetServicesUpgrade().FinalRegisteration(customer_final_reg_input).enqueue(new Callback<Customer_Final_reg_Output>() {
                @Override
                public void onResponse(Call<Customer_Final_reg_Output> call, Response<Customer_Final_reg_Output> response) {
                    if(response.code()==200){
                        Customer_Final_reg_Output customer_final_reg_output=response.body();
                        if(customer_final_reg_output!= null){
                            // SUCCESS maps to code 1, an EXCEPTION reply to code 3 and
                            // NO_REC_FOUND to code 4. Any other Msg triggers no callback.
                            if(customer_final_reg_output.getMsg().equalsIgnoreCase("SUCCESS")){
                                mTaskFinishListener.onFinished(1);
                            }
                            else if(customer_final_reg_output.getMsg().equalsIgnoreCase("EXCEPTION")){
                                // The message is stored before the callback, so the listener reads
                                // the text from this reply rather than one left over from an
                                // earlier attempt.
                                Constants.Customer_Reg_Final_Dmsg=customer_final_reg_output.getDisplayMsg();
                                mTaskFinishListener.onFinished(CNTTS_CONFIRMATION_LOADED);
                            }
                            else if(customer_final_reg_output.getMsg().equalsIgnoreCase("NO_REC_FOUND")){
                                Constants.Customer_Reg_Final_Dmsg=customer_final_reg_output.getDisplayMsg();
                                mTaskFinishListener.onFinished(CNTTS_CONFIRMATION_NOTLOADED);
                            }
                        }
                    }
                    else{
                        int k=response.code();
                    }

                }

                @Override
                public void onFailure(Call<Customer_Final_reg_Output> call, Throwable t) {
                    // The toast text comes from the "verifyint" entry, not the "validationfailed"
                    // entry used by the other tasks.
                    Toast.makeText(mContext,mPrefsMgr.getString("verifyint"," "),Toast.LENGTH_SHORT).show();
                }
            });


        }

    }
