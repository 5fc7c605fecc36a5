/*
 * Tracks the current session and writes it to the event store twice: once when it begins, with no
 * end time, and once when it finishes, with its end and duration. The constructor opens the
 * start-up session; reset closes the current one and opens another marked as not start-up, and
 * updateTime moves the start onto the synced clock. Each new or re-based start is also passed to
 * NativeCrash, so native crash records carry the same session. All state changes run under the
 * object's lock.
 */
package com.ixnodor.agent.app.mobile.events;

import com.ixnodor.agent.app.mobile.ndk.crash.NativeCrash;
import com.ixnodor.agent.app.util.IxnodorTimer;
import com.ixnodor.agent.app.util.StringUtil;

/**
 * The current session: its id, start time and whether it began with the app's start-up. Each
 * session is stored as an MSession row when it starts and again when it finishes.
 */
public class SessionObserver {
    private volatile String sessionId;
    private volatile long startMilli;
    // Local clock start, so the start can be re-based when the Ixnodor clock syncs.
    private long localStart;
    /**
     * Starts at 1 and becomes 0 at the first reset; nothing sets it back to 1.
     */
    private volatile int setup = 1;
    /**
     * Keeps finishSession from storing one session as finished twice; begin clears it for the next
     * session.
     */
    private boolean finished;

    /**
     * Starts the start-up session.
     */
    public SessionObserver() {
        // Runs the same start path as reset, so the start-up session is stored and handed to
        // native crash handling before the constructor returns.
        begin();
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getSessionStartTime() {
        return startMilli;
    }

    /**
     * 1 while the session is the one that began with the app's start-up.
     */
    public int getSessionStartup() {
        return setup;
    }

    /**
     * Re-bases the start on the Ixnodor clock after a sync.
     */
    public synchronized void updateTime() {
        // Uses the kept local start rather than the current time, so the session keeps its real
        // start instant and only moves onto the synced clock.
        startMilli = IxnodorTimer.getIxnodorTimeMilli(localStart);
        NativeCrash.setJavaSession(setup, startMilli, sessionId);
    }

    /**
     * Finishes this session (if not yet finished) and starts a new one.
     */
    public synchronized void reset() {
        // Finishing first lets the finished row carry the old session's id and setup flag;
        // clearing setup before this would store the start-up session as not start-up.
        finishSession();
        setup = 0;
        begin();
    }

    /**
     * Ends the session and stores it; a second call does nothing.
     */
    public synchronized void finishSession() {
        if (finished) {
            return;
        }
        finished = true;
        MSession s = session();
        s.endMilli = IxnodorTimer.getIxnodorTimeMilli();
        // Both values are Ixnodor clock milliseconds, so durationMicro holds ms: a start of 1000
        // and an end of 4500 store 3500.
        s.durationMicro = s.endMilli - s.startMilli;
        MobileDispatcher.dbinsert(s.toString(), MSession.jsonPropName, s, 0);
    }

    private synchronized void begin() {
        sessionId = StringUtil.getUniqueID();
        // The wall-clock start is kept so updateTime can re-base this same instant later.
        localStart = System.currentTimeMillis();
        startMilli = IxnodorTimer.getIxnodorTimeMilli(localStart);
        // Lets the new session be finished once, even though the previous one already was.
        finished = false;
        MSession s = session();
        MobileDispatcher.dbinsert(s.toString(), MSession.jsonPropName, s, 0);
        NativeCrash.setJavaSession(setup, startMilli, sessionId);
    }

    /**
     * Builds a fresh bean from the current fields; end and duration stay unset unless
     * finishSession fills them.
     */
    private MSession session() {
        MSession s = new MSession();
        s.session_id = sessionId;
        s.startMilli = startMilli;
        s.is_setup = setup;
        return s;
    }
}
