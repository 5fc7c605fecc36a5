/*
 * A background thread that samples this process's CPU percentage and resident memory every 3
 * seconds. It runs "top -n 1" and parses the row whose first field is the process's PID. Results
 * go into static atomics that other code reads; InterceptHelper puts cpuUsedPercent into crash
 * records. The loop has no exit condition: any Exception, including an interrupt during the sleep,
 * is logged and the next cycle follows.
 */
package com.ixnodor.agent.app.mobile;

import android.os.Build;

import com.ixnodor.agent.app.log.CLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AndroidCpuMemMonitor extends Thread {

    /**
     * CPU use as a whole percent with the fraction dropped; it stays 0 until a row for this PID is
     * parsed.
     */
    public static AtomicInteger cpuUsedPercent = new AtomicInteger(0);
    /**
     * Memory in bytes.
     */
    public static AtomicInteger memUsed = new AtomicInteger(0);

    // 上次打印CPU信息日志的时间
    public static long startTime = 0;

    public void run() {
        while (true) {
            Process process = null;
            try {
                Thread.sleep(3000);

                // 1分钟打印一次日志
                boolean isLog = (System.currentTimeMillis() - startTime) > 60 * 1000;
                // The first cycle always logs, because startTime starts at 0; after that, logging
                // happens at most once per minute.
                if (isLog)
                    startTime = System.currentTimeMillis();

                List<String> command = new ArrayList<String>();
                command.add("top");
                command.add("-n");
                command.add("1");

                ProcessBuilder builder = new ProcessBuilder(command);

                process = builder.start();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String strLine = null;
                int cpuIndex = -1;
                int memIndex = -1;
                int myPid = android.os.Process.myPid();
                while ((strLine = bufferedReader.readLine()) != null) {
                    String[] tempInfo = strLine.trim().split("\\s+");

                    // Header fields are scanned until both indexes are set. From API 26 the
                    // indexes are fixed at 5 and 8 once the "RES" and "S[%CPU]" tokens appear;
                    // before 26 the positions of "CPU%" and "RSS" are used.
                    if (cpuIndex == -1 || memIndex == -1) {
                        for (int i = 0; i < tempInfo.length; i++) {
                            String item = tempInfo[i];
                            if ((Build.VERSION.SDK_INT >= 26)) {
                                if (item.equals("RES")) {
                                    memIndex = 5;
                                } else if (item.equals("S[%CPU]")) {
                                    cpuIndex = 8;
                                }
                            } else {

                                if (item.equals("CPU%")) {
                                    cpuIndex = i;
                                } else if (item.equals("RSS")) {
                                    memIndex = i;
                                }
                            }
                        }
                    }

                    if (tempInfo.length > 0 && tempInfo[0].equals(myPid + "")) {
                        if (cpuIndex != -1 && tempInfo.length > cpuIndex) {
                            // For example, "12.7%" becomes "12.7", which parses to 12.7f and is
                            // stored as 12.
                            String cpuPercent = tempInfo[cpuIndex].replace("%", "");
                            cpuUsedPercent.set((int) Float.parseFloat(cpuPercent));
                            if (isLog) {
                                CLog.i(new StringBuilder().append("CPU Percent = [").append(cpuPercent).append("%]").toString());
                            }
                        }
                        if (memIndex != -1 && tempInfo.length > memIndex) {
                            String memSize = tempInfo[memIndex].trim().toLowerCase();

                            // An "m" suffix is read as megabytes and "k" as kilobytes, converted
                            // to bytes: "45m" gives 47185920. A value like "45.2m" makes parseInt
                            // throw, which ends this sample. Any other suffix leaves memUsed
                            // unchanged.
                            if (memSize.endsWith("m")) {
                                memSize = memSize.replace("m", "");
                                memUsed.set(Integer.parseInt(memSize) * 1024 * 1024);
                                if (isLog) {
                                    CLog.i("MEM Used M = [" + memUsed.get() / 1024 / 1024 + "M]");
                                }
                             } else if (memSize.endsWith("k")) {
                                memSize = memSize.replace("k", "");
                                memUsed.set(Integer.parseInt(memSize) * 1024);
                                if (isLog) {
                                    CLog.i("MEM Used K = [" + memUsed.get() / 1024 / 1024 + "M]");
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                CLog.w("AndroidCpuMemMonitor Exception : " + e.toString());
            } finally {
                // Ends top and closes its output, which the reader above reads.
                if (process != null) {
                    process.destroy();
                }
            }
        }
    }
}
