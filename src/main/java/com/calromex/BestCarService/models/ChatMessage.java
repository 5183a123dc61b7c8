/*
 * Bundles one chat message in public fields, all set at once by the constructor: side flag, text,
 * time, image, sender name, file type and video screenshot. There is no no-argument constructor,
 * so each instance needs all seven values.
 */
package com.calromex.BestCarService.models;

public class ChatMessage {
    public boolean left;
    public String message;
    public String dateandTime;
    public String image;
    public String name;
    public String File_type;
    public String VideoScreenshot;

    public ChatMessage(boolean left, String message, String dateandTime,String image, String name, String File_type, String VideoScreenshot) {
        super();
        this.left = left;
        this.message = message;
        this.dateandTime = dateandTime;
        this.image = image;
        this.name = name;
        this.File_type = File_type;
        this.VideoScreenshot = VideoScreenshot;

    }
}
