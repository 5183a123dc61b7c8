/*
 * Data holder for a language-list reply. It carries the selected language, three int values named
 * ShowRegistration, ShowSignup and ShowSkip, a language-changed flag, a server message, label data
 * in two forms, a telephonic country value and the list of available languages. Each member is a
 * plain getter and setter pair with no validation or defaults. Nulls and any other values pass
 * through unchanged, and a field that is never set stays null, 0 or false.
 */
package com.calromex.BestCarService.Language_Preference;

import java.util.ArrayList;

public class ListLanguage_Response {
    private String SelectedLanguage;
    private int ShowRegistration;
    private int ShowSignup;
    private boolean IsLangaugeChanged;
    private ServerMsg ServerMsg;
    private com.calromex.BestCarService.Language_Preference.LanguageLabels LanguageLabels;
    /**
     * Label data kept as a raw String, alongside the typed LanguageLabels object in the field
     * above; the two are set independently and nothing keeps them in step.
     */
    private String LanguageLabelsAndroid;
        /**
         * Despite the Code in its name, this getter returns the TelephonicCountryName field
         * declared below, and setTelephonicCountryCode writes that same field.
         */
        public String getTelephonicCountryCode() {
        return TelephonicCountryName;
    }

    public void setTelephonicCountryCode(String telephonicCountryName) {
        this.TelephonicCountryName = telephonicCountryName;
    }

    private String TelephonicCountryName;

    public int getShowRegistration() {
        return ShowRegistration;
    }

    /**
     * Reads the ShowSkip field, which is declared further down; setSkipLogin writes it, so the
     * skip-login accessors and the field differ in name only.
     */
    public int getSkipLogin() {
        return ShowSkip;
    }

    public void setSkipLogin(int showSkip) {
        this.ShowSkip = showSkip;
    }

    private int ShowSkip;

    public void setShowRegistration(int showRegistration) {
        this.ShowRegistration = showRegistration;
    }


    public int getShowSignup() {
        return ShowSignup;
    }

    public void setShowSignup(int showSignup) {
        this.ShowSignup = showSignup;
    }

    public String getSelectedLanguage() {
        return SelectedLanguage;
    }

    public void setSelectedLanguage(String selectedLanguage) {
        this.SelectedLanguage = selectedLanguage;
    }

    /**
     * Boolean accessor pair for IsLangaugeChanged; the getter uses the is prefix and drops Is from
     * the field name.
     */
    public boolean isLangaugeChanged() {
        return IsLangaugeChanged;
    }

    public void setLangaugeChanged(boolean langaugeChanged) {
        IsLangaugeChanged = langaugeChanged;
    }

    public LanguageLabels getLanguageLabels() {
        return LanguageLabels;
    }

    public String getLanguageLabelsAndroid() {
        return LanguageLabelsAndroid;
    }
    public void setLanguageLabelsAndroid(String LanguageLabelsAndroid) {
        this.LanguageLabelsAndroid = LanguageLabelsAndroid;
    }

    public void setLanguageLabels(LanguageLabels languageLabels) {
        this.LanguageLabels = languageLabels;
    }

    public ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(ServerMsg serverMsg) {
        this.ServerMsg = serverMsg;
    }

    /**
     * Returns the stored list itself; the setter keeps whatever list it is given, so changes a
     * caller makes to that list show up through this getter.
     */
    public ArrayList<Language> getLanguage() {
        return Language;
    }

    public void setLanguage(ArrayList<Language> language) {
        this.Language = language;
    }

    private ArrayList<Language> Language;

    /**
     * One available language, with four String fields: flag, code, name and lang_direction. Being
     * a static nested class, it can be created without an enclosing response.
     */
    public static class Language {
        private String flag;
        private String code;

        private String name;
        private String lang_direction;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }



        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLang_direction() {
            return lang_direction;
        }

        public void setLang_direction(String lang_direction) {
            this.lang_direction = lang_direction;
        }
    }

    /**
     * Groups three message strings: Msg, DisplayMsg and ExMsg. It is a non-static inner class, so
     * a new instance needs an existing outer object, as in response.new ServerMsg().
     */
    public class ServerMsg {
        public String getMsg() {
            return Msg;
        }

        public void setMsg(String msg) {
            this.Msg = msg;
        }

        public String getDisplayMsg() {
            return DisplayMsg;
        }

        public void setDisplayMsg(String displayMsg) {
            this.DisplayMsg = displayMsg;
        }

        public String getExMsg() {
            return ExMsg;

        }

        public void setExMsg(String exMsg) {
            this.ExMsg = exMsg;
        }

        private String Msg;
        private String DisplayMsg;
        private String ExMsg;


    }
}
