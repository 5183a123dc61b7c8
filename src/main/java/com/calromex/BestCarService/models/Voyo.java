package com.calromex.BestCarService.models;

/**
 * A Voyo device as listed: its name and connection state ("connected", "disconnected" or
 * "In Range").
 */
public class Voyo {
    private String Name;
    private String ConnState;

    public String getName() { return Name; }

    public String getConnState() { return ConnState; }
}
