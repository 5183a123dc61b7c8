package com.calromex.BestCarService.models;

import com.calromex.BestCarService.Language_Preference.LanguageLabels;

import java.util.ArrayList;

/**
 * Reply to GetNotificationLogCount: the unread count plus the login, language, body-type group and
 * colour data refreshed with it. The whole object is also cached as JSON in the preferences.
 */
public class NotificationCountResponse {
    private ServerMsg ServerMsg;
    private String Count;
    public String NotifSoundName;
    private String LocationCount;
    private String LocationSK;
    private String SelectedLanguage;
    private Logged_Response.LoginReturn LoginReturn;
    private LanguageLabels LanguageLabels;
    private String LanguageLabelsAndroid;
    private ArrayList<BodyTypeGroup> BodyTypeGroup;
    private ArrayList<VehicleColors> VehicleColors;

    public ServerMsg getServerMsg() { return ServerMsg; }

    public String getCount() { return Count; }

    public String getLocationCount() { return LocationCount; }

    public String getLocationSK() { return LocationSK; }

    public String getSelectedLanguage() { return SelectedLanguage; }

    public Logged_Response.LoginReturn getLoginReturn() { return LoginReturn; }

    public LanguageLabels getLanguageLabels() { return LanguageLabels; }

    public String getLanguageLabelsAndroid() { return LanguageLabelsAndroid; }

    public ArrayList<BodyTypeGroup> getBodyTypeGroup() { return BodyTypeGroup; }

    public ArrayList<VehicleColors> getVehicleColors() { return VehicleColors; }

    /**
     * A colour by its language label, with its "#RRGGBB" code.
     */
    public static class VehicleColors {
        private String Color_label;
        private String Color_code;

        public String getColor_label() { return Color_label; }

        public void setColor_label(String color_label) { Color_label = color_label; }

        public String getColor_code() { return Color_code; }

        public void setColor_code(String color_code) { Color_code = color_code; }
    }
}
