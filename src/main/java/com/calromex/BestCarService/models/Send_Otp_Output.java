/*
 * Holds an OTP send result: a nested message holder, the OTP text and a mobile number. All are
 * public fields that also have accessors, so direct access and the getters and setters read and
 * write the same storage.
 */
package com.calromex.BestCarService.models;

public class Send_Otp_Output
{
    /**
     * A non-static inner class, so creating one needs an enclosing Send_Otp_Output instance.
     */
    public class ServerMsg {

        public String Msg;
        public String ExMsg;
        public String DisplayMsg;


        public String getDisplayMsg() {
            return DisplayMsg;
        }

        public void setDisplayMsg(String displayMsg) {
            DisplayMsg = displayMsg;
        }

        public String getExMsg() {
            return ExMsg;
        }

        public void setExMsg(String exMsg) {
            ExMsg = exMsg;
        }

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String msg) {
            Msg = msg;
        }
    }

    /**
     * Shares its name with the inner class, so the type is written qualified; it is null until
     * set.
     */
    public Send_Otp_Output.ServerMsg ServerMsg;

    public Send_Otp_Output.ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(Send_Otp_Output.ServerMsg serverMsg) {
        ServerMsg = serverMsg;
    }

    public String OTP;

    public String getOTP() {
        return OTP;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }

    public String Mobile;

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
