/*
 * Receives the presenter's results: failures by code alone, and successes by code plus payload.
 */
package com.calromex.BestCarService.Chat_Function;

import com.calromex.BestCarService.new_.interfaces.ICommonProgress;

public interface Chat_Confirm_View extends ICommonProgress {

    void ChatResultFailure(int errorType);

    void ChatResultSuccess (int errorType, Object mListner);

}
