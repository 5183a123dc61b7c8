/*
 * Pairs a user key with an OTP string; toString gives the JSON form with nulls written out.
 */
package com.calromex.BestCarService.new_.network.gmodels;

import com.google.gson.GsonBuilder;

public class OTPVerify {
    public int UserSK;
    public String OTP;

    @Override
    public String toString() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }
}
