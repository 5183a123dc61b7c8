/*
 * Wraps a ServerMessage and one GetJobHoursOutputData schedule as a single result; both fields
 * start null and are set and read only through plain accessors.
 */
package com.calromex.BestCarService.models;

public class GetShopOpeningOutput {
    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(ServerMessage serverMsg) {
        ServerMsg = serverMsg;
    }

    public GetJobHoursOutputData getTimingDetail() {
        return TimingDetail;
    }

    public void setTimingDetail(GetJobHoursOutputData timingDetail) {
        TimingDetail = timingDetail;
    }

    private ServerMessage ServerMsg;
    private GetJobHoursOutputData TimingDetail;
}
