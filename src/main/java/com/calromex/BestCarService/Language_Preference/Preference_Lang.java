package com.calromex.BestCarService.Language_Preference;

import com.calromex.BestCarService.new_.singleton.PreferenceManager;

public class Preference_Lang {

	/**
	 * Shared singleton; every getter below reads from the same preference store.
	 */
	protected static final PreferenceManager mPrefsMgr = PreferenceManager.getInstance();



	/**
	 * The key contains a trailing space, so writers must store under exactly "LanguageDate " to be
	 * read back here.
	 */
	public static String GetLanguageModified_Date() {
		// A missing value yields a single space, not an empty string, so TextUtils.isEmpty checks
		// will not treat it as missing.
		String restoredMsg = mPrefsMgr.getString("LanguageDate ", " ");
        return restoredMsg;
    }
    public static String GetLanguageResponse() {
		String restoredMsg = mPrefsMgr.getString("Languagelist", " ");
        return restoredMsg;
    }
    public static String GetLanguageLabelsResponse() {
		String restoredMsg = mPrefsMgr.getString("LanguageLabels", " ");
        return restoredMsg;
    }
    public static String GetSelectedLanguage() {
		// The key is spelled "Selected_languag"; writers must use the same spelling.
		String restoredMsg = mPrefsMgr.getString("Selected_languag", " ");
        return restoredMsg;
    }




	}
