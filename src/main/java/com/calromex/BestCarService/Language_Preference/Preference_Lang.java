/*
 * Static readers for language data cached in the PreferenceManager singleton. Each returns a
 * single space when its key is unset, so a caller testing for an empty string sees a non-empty
 * value.
 */
package com.calromex.BestCarService.Language_Preference;

import com.calromex.BestCarService.new_.singleton.PreferenceManager;

public class Preference_Lang {

	protected static final PreferenceManager mPrefsMgr = PreferenceManager.getInstance();



	/**
	 * The key ends in a trailing space, so the value must have been stored under exactly
	 * "LanguageDate " to be found.
	 */
	public static String GetLanguageModified_Date() {
		return mPrefsMgr.getString("LanguageDate ", " ");
    }
    public static String GetLanguageResponse() {
		return mPrefsMgr.getString("Languagelist", " ");
    }
    public static String GetLanguageLabelsResponse() {
		return mPrefsMgr.getString("LanguageLabels", " ");
    }
    public static String GetSelectedLanguage() {
		return mPrefsMgr.getString("Selected_languag", " ");
    }




	}
