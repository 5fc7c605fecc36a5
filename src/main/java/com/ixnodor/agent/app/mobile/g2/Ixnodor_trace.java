/*
 * Plain data holder for one timed span: enter and exit times, the thread it ran on, and the class,
 * method and event type labels.
 */
package com.ixnodor.agent.app.mobile.g2;

/**
 * One timed method span, turned into an interaction row by MobileDispatcher.insetInteractionEvent.
 * Times are ms on the Ixnodor clock; threadType 1 marks the main thread.
 */
public class Ixnodor_trace {
    public long enterTimeMilli;
    public long exitTimeMilli;
    public int threadType;
    public long threadId;
    public String threadName;
    public String className;
    public String methodName;
    public String eventType;
}
