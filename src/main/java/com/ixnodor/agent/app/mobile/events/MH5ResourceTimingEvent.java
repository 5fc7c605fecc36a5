/*
 * A bean holding one page resource's timing points, type, name and duration. toString emits every
 * field under its own name, so the JSON keys are exactly the field names.
 */
package com.ixnodor.agent.app.mobile.events;

/**
 * One resource timing entry of an H5 page, an item of MWebViewResourceEvent.resource_time.
 */
public class MH5ResourceTimingEvent extends EventBase {
    public long connectStart;
    public long connectEnd;
    public long domainLookupStart;
    public long domainLookupEnd;
    public long duration;
    public String entryType;
    public long fetchStart;
    public String initiatorType;
    public String name;
    public long redirectStart;
    public long redirectEnd;
    public long requestStart;
    public long responseStart;
    public long responseEnd;
    public long secureConnectionStart;
    public long startTime;

    /**
     * The long fields default to 0 and are always written. entryType, initiatorType and name are
     * left out while null.
     */
    @Override
    public String toString() {
        return json("connectStart", connectStart, "connectEnd", connectEnd,
                "domainLookupStart", domainLookupStart, "domainLookupEnd", domainLookupEnd,
                "duration", duration, "entryType", entryType, "fetchStart", fetchStart,
                "initiatorType", initiatorType, "name", name, "redirectStart", redirectStart,
                "redirectEnd", redirectEnd, "requestStart", requestStart,
                "responseStart", responseStart, "responseEnd", responseEnd,
                "secureConnectionStart", secureConnectionStart, "startTime", startTime);
    }
}
