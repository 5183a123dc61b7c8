/*
 * Holds one chat message: its own, parent and sender keys, the text, an optional attachment path
 * and type, a read flag, the sender type and the creation date. Each field has a plain getter and
 * setter.
 */
package com.calromex.BestCarService.models;

public class AddChatInput{
	/**
	 * Long keys default to 0 when never set, while the String fields default to null.
	 */
	private long ParentChatMessageSK;
	private String StatusCode;
	private String Message;
	private long FromSK;
	private long ChatMessageSK;
	private String FileType;
	/**
	 * The read state is kept as a String rather than a boolean, so callers must agree on its text
	 * values.
	 */
	private String IsRead;
	private String ImagePath;
	private String FromType;
	private String DateCreated;


	public String getFileType() {
		return FileType;
	}

	public void setFileType(String fileType) {
		FileType = fileType;
	}

	public String getIsRead() {
		return IsRead;
	}

	public void setIsRead(String isRead) {
		IsRead = isRead;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public long getChatMessageSK(){
		return ChatMessageSK;
	}

	public void setChatMessageSK(long chatMessageSK) {
		ChatMessageSK = chatMessageSK;
	}

	public long getFromSK(){
		return FromSK;
	}

	public void setFromSK(long fromSK) {
		FromSK = fromSK;
	}

	public String getMessage(){
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public long getParentChatMessageSK(){
		return ParentChatMessageSK;
	}

	public void setParentChatMessageSK(long parentChatMessageSK) {
		ParentChatMessageSK = parentChatMessageSK;
	}

	public String getStatusCode(){
		return StatusCode;
	}

	public void setStatusCode(String statusCode) {
		StatusCode = statusCode;
	}

	public String getFromType(){
		return FromType;
	}

	public void setFromType(String fromType) {
		FromType = fromType;
	}

	public String getDateCreated(){
		return DateCreated;
	}

	public void setDateCreated(String dateCreated) {
		DateCreated = dateCreated;
	}
}
