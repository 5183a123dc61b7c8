/*
 * Holds a server message and an exception message; toString renders both as JSON, keeping null
 * fields.
 */
package com.calromex.BestCarService.new_.network.gmodels;

import com.google.gson.GsonBuilder;

public class CommonResponse {
    public String Msg;
    public String ExMsg;

    @Override
    public String toString(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

}
