package com.calromex.BestCarService.models;

/**
 * Flat reply to the final registration call: Msg and DisplayMsg sit at the top level, as in
 * ServerMessage.
 */
public class Customer_Final_reg_Output extends ServerMessage {
}
