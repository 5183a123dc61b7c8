/*
 * Pairs one UserProfile with a ServerMessage as a single result; each is stored and returned by
 * reference through a plain getter and setter.
 */
package com.calromex.BestCarService.models;

public class GetUserProfileOutput {
    private UserProfile UserData;
    private ServerMessage ServerMsg;
    public UserProfile getUserData() {
        return UserData;
    }

    public void setUserData(UserProfile userData) {
        UserData = userData;
    }

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(ServerMessage serverMsg) {
        ServerMsg = serverMsg;
    }
}
