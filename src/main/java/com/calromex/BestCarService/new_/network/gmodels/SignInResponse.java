/*
 * Wraps a sign-in result as user details plus a server message; toString serializes both nested
 * objects, nulls included.
 */
package com.calromex.BestCarService.new_.network.gmodels;

import com.google.gson.GsonBuilder;

public class SignInResponse {
    public LoginReturn UserDetails;
    public CommonResponse ServerMsg;
    @Override
    public String toString(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }
}
