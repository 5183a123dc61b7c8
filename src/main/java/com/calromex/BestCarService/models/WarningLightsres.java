/*
 * Holds a parsed warning-light response: a server message block plus warning-light details grouped
 * into red, green and yellow lists. Each light entry carries a tag, an en_US text, possible
 * causes, an icon, a title and a list of related animations with image and video fields. Every
 * class here only stores and returns values and has no logic. The nested classes are inner
 * (non-static), so building one directly needs an enclosing instance, for example res.new Red().
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class WarningLightsres {
    /**
     * The field has the same name as the inner type ServerMsg; Java tells them apart by context,
     * so the setter below can assign to it without this.
     */
    private ServerMsg ServerMsg;
    /**
     * Stays null until set, so callers must check it before reading the colour lists.
     */
    private Warning_light_details warning_light_details;

    public ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(ServerMsg serverMsg) {
        ServerMsg = serverMsg;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this response.
     */
    public Warning_light_details getWarning_light_details() {
        return warning_light_details;
    }

    public void setWarning_light_details(Warning_light_details warning_light_details) {
        this.warning_light_details = warning_light_details;
    }

    /**
     * Groups the lights by colour into three separate lists; a list never set stays null rather
     * than empty.
     */
    public class Warning_light_details {
        private ArrayList<Red> red;
        private ArrayList<Green> green;
        private ArrayList<Yellow> yellow;

        /**
         * Returns the list field directly, so adding or removing entries through the result
         * changes this object.
         */
        public ArrayList<WarningLightsres.Red> getRed() {
            return red;
        }

        public void setRed(ArrayList<WarningLightsres.Red> red) {
            this.red = red;
        }

        public ArrayList<WarningLightsres.Green> getGreen() {
            return green;
        }

        public void setGreen(ArrayList<WarningLightsres.Green> green) {
            this.green = green;
        }

        public ArrayList<WarningLightsres.Yellow> getYellow() {
            return yellow;
        }

        public void setYellow(ArrayList<WarningLightsres.Yellow> yellow) {
            this.yellow = yellow;
        }
    }

    /**
     * Green and Yellow declare the same six fields and accessors, but they are distinct types, so
     * a Red entry cannot be stored in the green or yellow list.
     */
    public class Red {
        private String tag_name;
        private String en_US;
        /**
         * Plain array with no length rule; null until set.
         */
        private String[] possible_causes;
        /**
         * Entries share the Related_animations type with the green and yellow lights.
         */
        private ArrayList<Related_animations> related_animations;
        private String icon;
        private String title;

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public String getEn_US() {
            return en_US;
        }

        public void setEn_US(String en_US) {
            this.en_US = en_US;
        }

        /**
         * Returns the array itself, so writing into its elements changes this entry.
         */
        public String[] getPossible_causes() {
            return possible_causes;
        }

        public void setPossible_causes(String[] possible_causes) {
            this.possible_causes = possible_causes;
        }

        public ArrayList<WarningLightsres.Related_animations> getRelated_animations() {
            return related_animations;
        }

        public void setRelated_animations(ArrayList<WarningLightsres.Related_animations> related_animations) {
            this.related_animations = related_animations;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Three independent strings with no rule tying them together; any of them may be null.
     */
    public class ServerMsg {
        private String Msg;
        private String DisplayMsg;
        private String ExMsg;

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String msg) {
            Msg = msg;
        }

        public String getDisplayMsg() {
            return DisplayMsg;
        }

        public void setDisplayMsg(String displayMsg) {
            DisplayMsg = displayMsg;
        }

        public String getExMsg() {
            return ExMsg;
        }

        public void setExMsg(String exMsg) {
            ExMsg = exMsg;
        }
    }

    /**
     * Every field is a String and none is checked, so URL and id values are kept exactly as set.
     */
    public class Related_animations {
        private String image;
        private String video_title;
        private String tag_name;
        private String en_US;
        private String mp4av_url;
        /**
         * Kept as text even though named as an id, so no numeric parsing happens here.
         */
        private String part_id;
        private String banner_image;
        private String mp4_url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getVideo_title() {
            return video_title;
        }

        public void setVideo_title(String video_title) {
            this.video_title = video_title;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public String getEn_US() {
            return en_US;
        }

        public void setEn_US(String en_US) {
            this.en_US = en_US;
        }

        public String getMp4av_url() {
            return mp4av_url;
        }

        public void setMp4av_url(String mp4av_url) {
            this.mp4av_url = mp4av_url;
        }

        public String getPart_id() {
            return part_id;
        }

        public void setPart_id(String part_id) {
            this.part_id = part_id;
        }

        public String getBanner_image() {
            return banner_image;
        }

        public void setBanner_image(String banner_image) {
            this.banner_image = banner_image;
        }

        public String getMp4_url() {
            return mp4_url;
        }

        public void setMp4_url(String mp4_url) {
            this.mp4_url = mp4_url;
        }
    }

    /**
     * Same shape as Red and Yellow; see Red for the array and list behaviour.
     */
    public class Green {
        private String tag_name;
        private String en_US;
        private String[] possible_causes;
        private ArrayList<Related_animations> related_animations;
        private String icon;
        private String title;

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public String getEn_US() {
            return en_US;
        }

        public void setEn_US(String en_US) {
            this.en_US = en_US;
        }

        public String[] getPossible_causes() {
            return possible_causes;
        }

        public void setPossible_causes(String[] possible_causes) {
            this.possible_causes = possible_causes;
        }

        public ArrayList<WarningLightsres.Related_animations> getRelated_animations() {
            return related_animations;
        }

        /**
         * Stores the caller's list reference rather than a copy.
         */
        public void setRelated_animations(ArrayList<WarningLightsres.Related_animations> related_animations) {
            this.related_animations = related_animations;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Same shape as Red and Green; possible causes and animations behave the same way.
     */
    public class Yellow {
        private String tag_name;
        private String en_US;
        private String[] possible_causes;
        private ArrayList<Related_animations> related_animations;
        private String icon;
        private String title;

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public String getEn_US() {
            return en_US;
        }

        public void setEn_US(String en_US) {
            this.en_US = en_US;
        }

        public String[] getPossible_causes() {
            return possible_causes;
        }

        public void setPossible_causes(String[] possible_causes) {
            this.possible_causes = possible_causes;
        }

        /**
         * Returns the stored list reference, null if the setter was never called.
         */
        public ArrayList<WarningLightsres.Related_animations> getRelated_animations() {
            return related_animations;
        }

        public void setRelated_animations(ArrayList<WarningLightsres.Related_animations> related_animations) {
            this.related_animations = related_animations;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
