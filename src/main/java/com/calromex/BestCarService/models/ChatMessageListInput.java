/*
 * Holds one chat message record: numeric message and sender keys, sender type and name, message
 * text, status code and creation date. ChatMessageListOutput uses it as its list element.
 */
package com.calromex.BestCarService.models;

public class ChatMessageListInput
{
    /**
     * Both keys are int and read 0 until set; the six strings start null.
     */
    private int ChatMessageSK;

    private int FromSK;

    private String FromType;

    private String FirstName;

    private String LastName;

    private String Message;

    /**
     * StatusCode is free text with no values defined here.
     */
    private String StatusCode;

    /**
     * Stored as given and never parsed, so sorting by it compares text, which matches time order
     * only if every value shares one fixed-width format.
     */
    private String DateCreated;

    public int getChatMessageSK()
    {
        return ChatMessageSK;
    }

    public void setChatMessageSK(int chatMessageSK)
    {
        ChatMessageSK = chatMessageSK;
    }

    public int getFromSK()
    {
        return FromSK;
    }

    public void setFromSK(int fromSK)
    {
        FromSK = fromSK;
    }

    public String getFromType()
    {
        return FromType;
    }

    public void setFromType(String fromType)
    {
        FromType = fromType;
    }

    public String getFirstName()
    {
        return FirstName;
    }

    public void setFirstName(String firstName)
    {
        FirstName = firstName;
    }

    public String getLastName()
    {
        return LastName;
    }

    public void setLastName(String lastName)
    {
        LastName = lastName;
    }

    public String getMessage()
    {
        return Message;
    }

    public void setMessage(String message)
    {
        Message = message;
    }

    public String getStatusCode()
    {
        return StatusCode;
    }

    public void setStatusCode(String statusCode)
    {
        StatusCode = statusCode;
    }

    public String getDateCreated()
    {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated)
    {
        DateCreated = dateCreated;
    }
}
