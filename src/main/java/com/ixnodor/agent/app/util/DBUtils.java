/*
 * Small helpers for the event store: the time an event row is filed under, and deletes that do
 * nothing while the store is absent.
 */
package com.ixnodor.agent.app.util;

import com.ixnodor.agent.app.mobile.db.EventsDatasource;

/**
 * Helpers between MobileDispatcher and the event store. The deletes do nothing and return -1
 * while db is null.
 */
public class DBUtils {
    /**
     * Event time fields, by bean: timestamp (view, click, crash, WebView events), startMilli
     * (start-up, sessions), startTimeMilli (spans), execute_time (requests).
     */
    private static final String[] TIME_FIELDS = {"timestamp", "startMilli", "startTimeMilli", "execute_time"};

    /**
     * The row time of an event: its own time, or now when it has none (an H5 request's
     * navigationStart can be 0). tp is always 0 and selects nothing.
     */
    public static long getEffectiveTime(Object event, int tp) {
        long time = 0;
        // Names are tried in order, and the first public field found ends the search even when its
        // value is 0: an event with a timestamp of 0 gets now, not its startMilli.
        for (String name : TIME_FIELDS) {
            try {
                // getField sees only public fields, inherited ones included; an int field widens
                // to long, while a missing or non-numeric field throws and the next name is tried.
                time = event.getClass().getField(name).getLong(event);
                break;
            } catch (Exception ex) {
            }
        }
        // Zero, a negative value or no matching field all fall back to the current Ixnodor time.
        return time > 0 ? time : IxnodorTimer.getIxnodorTimeMilli();
    }

    public static int deleteCommentsByTime(EventsDatasource db, long time) {
        return db == null ? -1 : db.deleteCommentsByTime(time);
    }

    /**
     * Rows older than time, except those of type.
     */
    public static int deleteCommentsByTime(EventsDatasource db, long time, String type) {
        return db == null ? -1 : db.deleteCommentsByTime(time, type);
    }

    public static int deleteCommentsById(EventsDatasource db, long id) {
        return db == null ? -1 : db.deleteCommentsById(id);
    }
}
