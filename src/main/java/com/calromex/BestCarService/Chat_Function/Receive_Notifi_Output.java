/*
 * A plain holder of public fields with no methods. ToSK is a String array here, unlike the
 * ArrayList in Send_Chat_Inputs.NewChatMsg.
 */
package com.calromex.BestCarService.Chat_Function;

public class Receive_Notifi_Output {
    public String FilePath;
    public String FromSK;
    public String MessageType;
    public String NotificationType;
    public String ParentSK;
    public String SentBy;
    public String SentTime;
    public String ShopSK;
    public String message;
    public String[] ToSK;
    public String MessageFrom;
}
