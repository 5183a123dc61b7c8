/*
 * Registration record carrying contact, status, credential and profile fields. It has the same
 * fields as LoginReturn except CompanyName and AllowRefferal.
 */
package com.calromex.BestCarService.new_.network.gmodels;

import com.google.gson.GsonBuilder;

public class UserRegistration {
    public String Email;
    public String MobileNo;

    public int UserModified;
    public String DateModified;
    public String DateCreated;
    public String UserStatus;
    public String OTP;

    public int UserSK;
    public String UserName;
public String Password;

    public String Gender;
    public String ProfilePicture;
    @Override
    public String toString() {
        // serializeNulls writes unset fields as JSON null instead of dropping them.
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }


}
