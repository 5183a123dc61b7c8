/*
 * getJSONFromUrl returns the static json field whatever URL is passed, and these static fields are
 * shared by every instance.
 */
package com.calromex.BestCarService.models;

import java.io.InputStream;

import org.json.JSONObject;

public class JSONParser {

    static InputStream is = null;
    static JSONObject jObj = null;
    static String json = "";

    public String getJSONFromUrl(String mURL) {
        return json;
    }

}
