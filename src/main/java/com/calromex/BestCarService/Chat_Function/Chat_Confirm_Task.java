/*
 * Sends one chat message, or fetches the message list, through the Retrofit service from
 * CommonCheck.GetServicesUpgrade, and turns each reply into a numeric code for the listener given
 * at construction. Both methods return as soon as the call is enqueued, and results arrive later
 * in the callbacks. Failure texts are looked up in PreferenceManager, stored in the shared static
 * Constants.mChat_Msg and passed to the listener with code 2. A successful send gives code 3 with
 * the whole Send_Chat_Outputs. A fetch gives code 4 with the Get_Chat_Outputs, or code 5 when the
 * response has no message list.
 */
package com.calromex.BestCarService.Chat_Function;

import android.content.Context;
import android.widget.Toast;

import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Chat_Confirm_Task {


    /**
     * Used only by Show_Toast to build toasts.
     */
    Context mContext;
    private Chat_Confirm_Finish_Listener mChat_Finish_Listener;
    private PreferenceManager mPrefsMgr;


    public Chat_Confirm_Task(Context mContext, Chat_Confirm_Finish_Listener loginListener) {
        this.mContext = mContext;
        this.mChat_Finish_Listener = loginListener;
        mPrefsMgr = PreferenceManager.getInstance();
    }

    /**
     * Builds a fresh request instead of sending the caller's object. Nine message fields, the
     * image data and ShopSK are copied and the rest are fixed, so the caller's ChatMessageSK,
     * ImagePath, StatusCode, IsRead, ImgFileName and NeedLangaugeLabel never reach the server.
     */
    public void AddChatMessage(Send_Chat_Inputs mSend) {

        Send_Chat_Inputs send_chat_inputs = new Send_Chat_Inputs();
        Send_Chat_Inputs.NewChatMsg mNewChatMsg = new  Send_Chat_Inputs.NewChatMsg();

        mNewChatMsg.setSender_Name(mSend.getNewChatMsg().getSender_Name());
        mNewChatMsg.setFromSK(mSend.getNewChatMsg().getFromSK());
        mNewChatMsg.setChatMessageSK("0");
        mNewChatMsg.setMessage(mSend.getNewChatMsg().getMessage());
        mNewChatMsg.setImagePath("null");
        mNewChatMsg.setParentChatMessageSK(mSend.getNewChatMsg().getParentChatMessageSK());
        mNewChatMsg.setStatusCode("SENT");
        mNewChatMsg.setFromType(mSend.getNewChatMsg().getFromType());
        mNewChatMsg.setIsRead("N");
        mNewChatMsg.setDateCreated(mSend.getNewChatMsg().getDateCreated());
        mNewChatMsg.setFileType(mSend.getNewChatMsg().getFileType());
        mNewChatMsg.setMessage_From(mSend.getNewChatMsg().getMessage_From());
        // setToSK stores the same list reference, so the request shares the caller's ToSK list.
        mNewChatMsg.setToSK(mSend.getNewChatMsg().getToSK());


        send_chat_inputs.setNewChatMsg(mNewChatMsg);
        send_chat_inputs.setImgFileName("");
        send_chat_inputs.setImgBase64String(mSend.getImgBase64String());
        send_chat_inputs.setNeedLangaugeLabel("Y");
        send_chat_inputs.setShopSK(mSend.getShopSK());

        Call<Send_Chat_Outputs> call = CommonCheck.GetServicesUpgrade().Send_Chat_message(send_chat_inputs);
        call.enqueue(new Callback<Send_Chat_Outputs>() {
            @Override
            public void onResponse(Call<Send_Chat_Outputs> call, Response<Send_Chat_Outputs> response) {
                int statusCode = response.code();
                if (statusCode == 200)
                {
                    Send_Chat_Outputs send_chat_outputs = response.body();
                    if(send_chat_outputs != null)
                    {
                        // A missing body, a non-200 code or any Msg other than SUCCESS is reported
                        // with code 2 after these checks.
                        if((send_chat_outputs.getServerMsg().getMsg() != null) && (send_chat_outputs.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")))
                        {
                            // Reached only with HTTP 200, a body, and a Msg equal to SUCCESS
                            // ignoring case. The boolean inside Status then picks between code 3
                            // and code 2.
                            if(send_chat_outputs.getStatus().Status)
                            {
                                mChat_Finish_Listener.onFinished(3,send_chat_outputs);
                                return;
                            }
                            else
                            {
                                // The server's DisplayMsg is not shown itself but used as the key
                                // for a PreferenceManager string, so a DisplayMsg of "x" sends the
                                // text stored under "x".
                                Constants.mChat_Msg = mPrefsMgr.getString(send_chat_outputs.getServerMsg().getDisplayMsg(), " ");
                                mChat_Finish_Listener.onFinished(2, mPrefsMgr.getString(send_chat_outputs.ServerMsg.DisplayMsg, " "));
                                return;
                            }

                        }
                    }


                }
                // Every case that did not return above ends here, using the text stored under
                // "validationfailed".
                Constants.mChat_Msg = mPrefsMgr.getString("validationfailed", " ");
                mChat_Finish_Listener.onFinished(2, Constants.mChat_Msg);
            }

            @Override
            public void onFailure(Call<Send_Chat_Outputs> call, Throwable t) {
                // A transport failure shows a toast and is reported to the listener with code 2.
                Show_Toast(mPrefsMgr.getString("validationfailed", " "));
                Constants.mChat_Msg = mPrefsMgr.getString("validationfailed", " ");
                mChat_Finish_Listener.onFinished(2, Constants.mChat_Msg);
            }
        });
    }

    public void GetChatMessage(Get_Chat_Inputs mGetObj){

        // CustomerSK is sent as its decimal text, so 42 becomes "42". The second argument is fixed
        // at "Y", and the input's ParentSK is not sent.
        Call<Get_Chat_Outputs> call = CommonCheck.GetServicesUpgrade().Get_Chat_Messages(String.valueOf(mGetObj.getCustomerSK()),"Y",mGetObj.getShopSK());
        call.enqueue(new Callback<Get_Chat_Outputs>() {
            @Override
            public void onResponse(Call<Get_Chat_Outputs> call, Response<Get_Chat_Outputs> response) {
                int statusCode = response.code();
                if (statusCode == 200)
                {
                    Get_Chat_Outputs getChatOutput = response.body();
                    if(getChatOutput.getChatMessageData() != null)
                    {
                        // An empty list and a non-empty list both give code 4 with the whole
                        // response, so the listener must handle zero messages itself.
                        if(getChatOutput.getChatMessageData().size() > 0)
                        {
                            mChat_Finish_Listener.onFinished(4,getChatOutput);
                        }
                        else
                        {
                            mChat_Finish_Listener.onFinished(4,getChatOutput);
                        }

                    }
                    else
                    {
                        // A null list gives code 5 with the text stored under "no_data".
                        mChat_Finish_Listener.onFinished(5,mPrefsMgr.getString("no_data", " "));
                    }
                }
                else
                {
                    Constants.mChat_Msg = mPrefsMgr.getString("validationfailed", " ");
                    mChat_Finish_Listener.onFinished(2, Constants.mChat_Msg);
                }
            }
            @Override
            public void onFailure(Call<Get_Chat_Outputs> call, Throwable t) {
                Show_Toast(mPrefsMgr.getString("validationfailed", " "));
                Constants.mChat_Msg = mPrefsMgr.getString("validationfailed", " ");
                mChat_Finish_Listener.onFinished(2, Constants.mChat_Msg);
            }
        });
    }


    /**
     * Shows a Toast.
     */
    public void Show_Toast(String pSnack)
    {
        Toast toast = Toast.makeText(mContext,pSnack, Toast.LENGTH_SHORT);
        toast.show();
    }

}
