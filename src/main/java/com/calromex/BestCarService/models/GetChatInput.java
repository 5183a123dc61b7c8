package com.calromex.BestCarService.models;

import com.calromex.BestCarService.Chat_Function.Get_Chat_Inputs;

/**
 * Request for a customer's chat messages; the same fields as Get_Chat_Inputs.
 */
public class GetChatInput extends Get_Chat_Inputs {
}
