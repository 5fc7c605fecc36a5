/*
 * Times spans per thread: threadStart stamps the Ixnodor clock into a ThreadLocal, and threadEnd
 * on the same thread reads it, clears it and passes the start and the duration to
 * MobileDispatcher.insertCommonEvent as a "thread" event. The instance fields and toString
 * describe one span as a JSON row.
 */
package com.ixnodor.agent.app.mobile.events;

import com.ixnodor.agent.app.util.IxnodorTimer;

/**
 * One timed span of a thread, runnable or method ("nest_interactive" row).
 */
public class MInteractionEvent extends EventBase {
    // Start of the span open on each thread.
    private static final ThreadLocal<Long> started = new ThreadLocal<Long>();

    public long startTimeMilli;
    public long durationTimeMilli;
    public String className;
    public String methodName;
    public long threadID;
    public String threadName;
    /** true for the main thread. */
    public boolean threadType;
    public String eventType;
    public String viewClassName;

    /**
     * Marks the start of a span on the current thread.
     */
    public static void threadStart() {
        started.set(IxnodorTimer.getIxnodorTimeMilli());
    }

    /**
     * The argument is ignored; it behaves exactly like threadStart().
     */
    public static void threadStart(Object obj) {
        threadStart();
    }

    /**
     * Ends the span the current thread opened and records it; without an open span it does
     * nothing.
     */
    public static void threadEnd(String className, String methodName) {
        // Only a start set on this thread is seen. A second threadStart before threadEnd
        // overwrites the first, so spans do not nest.
        Long start = started.get();
        if (start == null) {
            return;
        }
        // Cleared before inserting, so a repeated threadEnd is a no-op. For example, a start at
        // 1000 and an end at 1250 record a duration of 250.
        started.remove();
        MobileDispatcher.insertCommonEvent(start, IxnodorTimer.getIxnodorTimeMilli() - start,
                className, methodName, "thread");
    }

    @Override
    public String toString() {
        return json("startTimeMilli", startTimeMilli, "durationTimeMilli", durationTimeMilli,
                "className", className, "methodName", methodName, "threadID", threadID,
                "threadName", threadName, "threadType", threadType, "eventType", eventType,
                "viewClassName", viewClassName);
    }
}
