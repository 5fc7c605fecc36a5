/*
 * Checks how CWUtil reads a stored crash's JSON back into its session and into a crash string with
 * the session fields removed. It also covers smaller helpers for collect flags, URLs, file hashes,
 * stack text and HTTP status codes.
 */
package com.ixnodor.agent.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixnodor.agent.app.mobile.events.MSession;
import com.ixnodor.agent.app.mobile.events.MThreadBreakdown;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CWUtil's parsing of stored crashes and its small helpers. */
@RunWith(RobolectricTestRunner.class)
public class CWUtilTest {
    @Test
    public void storedCrashGivesItsSessionAndResetString() throws Exception {
        MThreadBreakdown c = new MThreadBreakdown();
        c.session_id = "s1";
        c.session_setup = 1;
        c.session_start = 1000;
        c.session_end = 4500;
        c.crash_name = "boom";
        // toString gives the crash as JSON, with the session fields under keys such as s_st and
        // s_et.
        JSONObject json = new JSONObject(c.toString());

        MSession s = CWUtil.getMSessionFromCrash(json);
        assertEquals("s1", s.session_id);
        assertEquals(1, s.is_setup);
        // The duration is session_end minus session_start: 4500 - 1000 = 3500.
        assertEquals(3500, s.durationMicro);
        JSONObject reset = new JSONObject(CWUtil.getResetCrash(json));
        assertEquals("boom", reset.getString("crash_name"));
        assertFalse(reset.has("s_st"));

        json.remove("screenshot");
        // Without the screenshot key, getResetCrash gives null.
        assertNull(CWUtil.getResetCrash(json));
        json.remove("s_et");
        // Without s_et, no session can be rebuilt, so the result is null.
        assertNull(CWUtil.getMSessionFromCrash(json));
    }

    @Test
    public void helpers() throws Exception {
        assertTrue(CWUtil.isCollect(1));
        assertFalse(CWUtil.isCollect(99));
        // With no server config, isCollect is false even for a type that was collected a moment
        // earlier.
        MobileDispatcher.mServerConfig = null;
        assertFalse(CWUtil.isCollect(1));
        assertFalse(CWUtil.isExpired(null));

        assertEquals("a.example:8443", CWUtil.getUriFromUrl("https://a.example:8443/x"));
        // A string with no host is returned whole, with the default port 80 appended.
        assertEquals("no url:80", CWUtil.getUriFromUrl("no url"));
        assertEquals("80", CWUtil.getPortFromUrl(null));

        File f = File.createTempFile("md5", ".txt");
        Files.write(f.toPath(), "abc".getBytes("UTF-8"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CWUtil.getFileMD5(f));
        // A directory has no content to hash, so the result is null.
        assertNull(CWUtil.getFileMD5(f.getParentFile()));

        Exception e = new Exception("m");
        // The message and frames are joined with "||", and each frame is prefixed with two spaces
        // and "at".
        assertTrue(CWUtil.getStackFromThrowable(e).startsWith("java.lang.Exception: m||  at " + CWUtilTest.class.getName()));
        e.setStackTrace(new StackTraceElement[0]);
        assertEquals("", CWUtil.getStackFromThrowable(e));
        // 400 is the lowest status counted as an error.
        assertTrue(CWUtil.isHttpError(400));
        assertFalse(CWUtil.isHttpError(399));
    }
}
