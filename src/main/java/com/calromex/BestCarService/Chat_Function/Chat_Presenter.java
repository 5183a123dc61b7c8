/*
 * Entry points for sending a chat message and fetching messages, each given a Context.
 */
package com.calromex.BestCarService.Chat_Function;

import android.content.Context;

public interface Chat_Presenter {

    public void AddChat_Data(Context mContext,Send_Chat_Inputs member);
    public void GetChat_Data(Context mContext,Get_Chat_Inputs medias);
}
