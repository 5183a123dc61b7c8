/*
 * Callback that carries a numeric result code and a result object.
 */
package com.calromex.BestCarService.Chat_Function;

public interface Chat_Confirm_Finish_Listener {

    public void onFinished(int errorType,Object obj);
}
