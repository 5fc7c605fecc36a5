/*
 * A plain holder with public fields and no methods, so every read and write goes straight to a
 * field.
 */
package com.ixnodor.agent.app.mobile.events;

/**
 * One native timing record for a request. Writers of MobileDispatcher.mHttpNative hold
 * MobileDispatcher.httpNativeLock.
 */
public class MHttpNative {
    /** Local clock, milliseconds. */
    public long dnsStartTime;
    public String url;
    public long dnsdur;
    public long tcpdur;
    public long ssldur;
    public long firstdur;
}
