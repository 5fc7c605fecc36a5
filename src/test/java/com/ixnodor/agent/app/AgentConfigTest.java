/*
 * Robolectric tests of the agent against a local collector server made per test. One test shows
 * that after the server refuses the app key, the expiry is persisted and later views are neither
 * stored nor uploaded. The other checks the clock offset taken from the time endpoint.
 */
package com.ixnodor.agent.app;

import static com.ixnodor.agent.app.AgentHarness.await;
import static com.ixnodor.agent.app.AgentHarness.rows;
import static com.ixnodor.agent.app.AgentHarness.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixnodor.agent.app.conf.ConfManager;
import com.ixnodor.agent.app.conf.MServerConfig;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.util.IxnodorTimer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.CollectorServer;

@RunWith(RobolectricTestRunner.class)
public class AgentConfigTest {
    private final CollectorServer server = AgentHarness.collector();

    @After
    public void stop() {
        server.stop();
    }

    /**
     * True once any stored view-tracking row mentions name in its event text.
     */
    private static boolean stored(String name) {
        return rows("nest_view_tracking").stream().anyMatch(e -> e.getEvent().contains(name));
    }

    @Test
    public void collectorRefusesTheLicence() throws Exception {
        // Storing is shown to work before the refusal, so the later absence can only come from the
        // refusal.
        view("BeforeRefusal", System.currentTimeMillis() - 1000);
        await(() -> stored("BeforeRefusal"));

        MobileDispatcher.setIxnodorAppKey("key-config", false);
        AgentHarness.run("loadServerConfig");
        await(() -> MobileDispatcher.mServerConfig.isExpired);
        assertTrue(server.configRequests.get(0).contains("\"appKey\":\"key-config\""));
        // the answer is kept for the next start
        MServerConfig saved = new MServerConfig(MobileDispatcher.mAPPContext);
        assertTrue(saved.getSharedPreference() && saved.isExpired);

        view("AfterRefusal", System.currentTimeMillis() - 1000);
        // A fixed wait, since an absence cannot be awaited; it gives the store path time to act if
        // it would.
        Thread.sleep(300);
        assertFalse(stored("AfterRefusal"));
        AgentHarness.run("sendData");
        // Zero counts show that sending left nothing stored or queued after the refusal.
        assertEquals(0, MobileDispatcher.db.getEventsCount());
        assertEquals(0, MobileDispatcher.db.getClickEventsCount());
        assertTrue(server.uploads.isEmpty());
    }

    @Test
    public void clockSyncsWithTheTimeEndpoint() {
        IxnodorTimer.setSynecdFlag(false);
        ConfManager.mgeneral.cloudTimer = server.url("/none");
        // An unknown path must fail the sync, so the true result below can only come from /time.
        assertFalse(IxnodorTimer.synceIxnodorTime1());
        ConfManager.mgeneral.cloudTimer = server.url("/time");
        assertTrue(IxnodorTimer.synceIxnodorTime1());
        long diff = IxnodorTimer.getDiff();
        assertTrue(Math.abs(diff) < 1000);
        // The offset is subtracted, so with diff 40, 5000 becomes 4960, while 0 stays 0.
        assertEquals(5000 - diff, IxnodorTimer.getIxnodorTimeMilli(5000));
        assertEquals(0, IxnodorTimer.getIxnodorTimeMilli(0));
    }
}
