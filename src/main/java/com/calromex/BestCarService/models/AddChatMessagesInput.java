/*
 * Wraps an AddChatInput with an optional image, given as a Base64 string and a file name, plus a
 * language-label string.
 */
package com.calromex.BestCarService.models;

public class AddChatMessagesInput {
    /**
     * NewChatMsg, ImgBase64String and ImgFileName are public and also have accessors, so both
     * paths read and write the same value.
     */
    public AddChatInput NewChatMsg;

    public AddChatInput getNewChatMsg() {
        return NewChatMsg;
    }

    public void setNewChatMsg(AddChatInput newChatMsg) {
        NewChatMsg = newChatMsg;
    }

    private String NeedLangaugeLabel;

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }

    public String ImgBase64String;

    public String getImgBase64String() {
        return ImgBase64String;
    }

    public void setImgBase64String(String imgBase64String) {
        ImgBase64String = imgBase64String;
    }

    public String ImgFileName;

    public String getImgFileName() {
        return ImgFileName;
    }

    public void setImgFileName(String imgFileName) {
        ImgFileName = imgFileName;
    }
}
