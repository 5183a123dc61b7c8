/*
 * User record returned at login, with identity, contact, status, credential and profile fields,
 * rendered as JSON by toString.
 */
package com.calromex.BestCarService.new_.network.gmodels;

import com.google.gson.GsonBuilder;

public class LoginReturn {
    public int UserSK;
    public String UserName;
    public String CompanyName;
    public String Email;
    public String MobileNo;
    public String Gender;
    public int UserModified;
    public String DateModified;
    public String DateCreated;
    public String UserStatus;
    public String Password;
    public String OTP;
    public String ProfilePicture;

    /**
     * This field is private, unlike the rest, but Gson reads private fields too, so it still
     * appears in the toString output.
     */
    private String AllowRefferal;

    @Override
    public String toString() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }
}
