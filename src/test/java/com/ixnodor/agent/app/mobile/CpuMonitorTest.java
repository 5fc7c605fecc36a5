/*
 * Waits for the CPU and memory monitor's first sample, then checks that this process's row of top
 * reaches the monitor's counters and EventsHolder, with memory counted in bytes.
 */
package com.ixnodor.agent.app.mobile;

import static org.junit.Assert.assertEquals;

import com.ixnodor.agent.app.AgentHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CpuMonitorTest {
    /** MyApp started the agent; its monitor reads `top -n 1` (src/test/bin/top) every 3 s. */
    @Test
    public void samplesThisProcessRowOfTop() throws Exception {
        // Zero means no sample yet, so the wait ends at the first nonzero CPU reading.
        AgentHarness.await(() -> AndroidCpuMemMonitor.cpuUsedPercent.get() != 0);
        assertEquals(12, AndroidCpuMemMonitor.cpuUsedPercent.get());
        assertEquals(45 * 1024 * 1024, AndroidCpuMemMonitor.memUsed.get());
        // the HTTP error rows' mem_used
        assertEquals(45 * 1024 * 1024, EventsHolder.getCurrAppMemUsed());
    }
}
