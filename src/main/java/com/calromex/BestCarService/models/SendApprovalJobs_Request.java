/*
 * Carries request values as public String fields with no accessors; callers assign them directly,
 * and any left unset stays null.
 */
package com.calromex.BestCarService.models;

public class SendApprovalJobs_Request {
    public String ApptJobDetailsSK;
    public String CustomerSK;
    public String ParentChatMessageSK;
    public String SoundName;
    public String MessageFrom;
    public String SenderName;
    public String ShopSK;
    public String ApprovedJobList;
    public String UnApprovedJobList;
    public String NeedLangaugeLabel;
}
