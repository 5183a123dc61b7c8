/*
 * Checks connectivity, shows progress and starts a Chat_Confirm_Task request, then turns the
 * task's result codes into view calls. One listener, built in the constructor, is shared by every
 * task this presenter starts. For every code, that listener hides progress before it branches.
 * Codes 3 and 4 go to ChatResultSuccess with the payload and code 2 goes to ChatResultFailure.
 * Code 5 matches no branch, so the view only has its progress hidden. Failures raised here use
 * code 6 when starting the request throws and code 7 when no network is found.
 */
package com.calromex.BestCarService.Chat_Function;

import android.content.Context;
import android.widget.Toast;

import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

public class Chat_Confirm_Prese implements Chat_Presenter {

    private Chat_Confirm_View mChat_View;
    private Chat_Confirm_Finish_Listener mFinish_Listener;
    private PreferenceManager mPrefsMgr;

    public Chat_Confirm_Prese(Chat_Confirm_View mChat_View) {
        this.mChat_View     = mChat_View;
        mPrefsMgr    = PreferenceManager.getInstance();
        mFinish_Listener = new Chat_Confirm_Finish_Listener() {
            @Override
            public void onFinished(int errorType, Object obj) {
                mChat_View.hideProcess();
                if(errorType == 2)
                {
                    mChat_View.ChatResultFailure(2);
                }
                else if(errorType == 3) {
                    mChat_View.ChatResultSuccess(3,obj);
                }
                else if(errorType == 4) {
                    mChat_View.ChatResultSuccess(4,obj);
                }
            }
        };
    }


    @Override
    public void AddChat_Data(Context mContext, Send_Chat_Inputs loginInput) {
        if (CommonCheck.isNetworkAvailable(mContext)) {
            mChat_View.showProcess();
            Chat_Confirm_Task mChat_Conf_Task = new Chat_Confirm_Task(mContext,mFinish_Listener);
            try
            {
                // The network is checked again after the task is built. If that check fails, a
                // toast with the text stored under "verifyint" is shown and no request is sent.
                if (CommonCheck.isNetworkAvailable(mContext)) {
                    mChat_Conf_Task.AddChatMessage(loginInput);
                } else {
                    Toast toast = Toast.makeText(mContext,mPrefsMgr.getString("verifyint", " "), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }catch (Exception ex)
            {
                ex.printStackTrace();
                mChat_View.ChatResultFailure(6);
            }
        } else {
            mChat_View.ChatResultFailure(7);
        }
    }

    @Override
    public void GetChat_Data(Context mContext, Get_Chat_Inputs loginInput) {
        if (CommonCheck.isNetworkAvailable(mContext)) {
            mChat_View.showProcess();
            Chat_Confirm_Task mChat_Conf_Task = new Chat_Confirm_Task(mContext,mFinish_Listener);
            try
            {
                mChat_Conf_Task.GetChatMessage(loginInput);
            }catch (Exception ex)
            {
                ex.printStackTrace();
                mChat_View.ChatResultFailure(6);
            }
        } else {
            mChat_View.ChatResultFailure(7);
        }
    }
}
