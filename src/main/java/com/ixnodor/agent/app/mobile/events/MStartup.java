/*
 * A bean whose three long fields are always written by toString, as 0 when unset.
 */
package com.ixnodor.agent.app.mobile.events;

/**
 * Start-up time of the main activity ("nest_startups" row). All times are milliseconds.
 */
public class MStartup extends EventBase {
    public long startMilli;
    public long endMilli;
    public long durationMicro;

    @Override
    public String toString() {
        return json("startMilli", startMilli, "endMilli", endMilli, "durationMicro", durationMicro);
    }
}
