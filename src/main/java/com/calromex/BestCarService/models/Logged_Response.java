package com.calromex.BestCarService.models;

/**
 * Reply to Registration/LoginReturn for a user who is already logged in.
 */
public class Logged_Response {
    private ServerMsg ServerMsg;
    private LoginReturn LoginReturn;

    public ServerMsg getServerMsg() { return ServerMsg; }

    public LoginReturn getLoginReturn() { return LoginReturn; }

    /**
     * The login details of LoginOutput plus the app-update flags and the Status flag. The
     * superclass is an inner class of LoginOutput, so a throwaway LoginOutput encloses it.
     */
    public static class LoginReturn extends LoginOutput.LoginReturn {
        private boolean Status;
        private String ForceUpdate;
        private String ForceLogout;
        private String AppVersion;

        public LoginReturn() { new LoginOutput().super(); }

        public boolean isStatus() { return Status; }

        public String getForceUpdate() { return ForceUpdate; }

        public String getForceLogout() { return ForceLogout; }

        public String getAppVersion() { return AppVersion; }
    }
}
