package com.ixnodor.agent.app;

import static com.ixnodor.agent.app.AgentHarness.rows;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchG2Test {
    @Test
    public void a() throws Exception { go(); }
    @Test
    public void b() throws Exception { go(); }

    void go() throws Exception {
        MobileDispatcher.insertCommonEvent(1, 2, "c", "m", "x");
        Thread.sleep(500);
        System.out.println("XX rows " + rows("nest_interactive").size() + " " + rows("nest_sessions").size() + " db " + MobileDispatcher.db);
    }
}
