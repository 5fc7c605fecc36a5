/*
 * Collects exception data for reporting. joinStackTrace flattens a throwable and its cause chain
 * into one '||'-separated string in a StackTraceInfo, and records the first frame whose class is
 * listed in ConfManager.userClassNames. caughtException turns that into an MThreadBreakdown for an
 * exception the app caught. The handler installed by handleException does the same for an uncaught
 * one, adds memory, CPU and session fields, then passes the crash on to the handler that was
 * registered before it. Per-thread maps hold throwables given to handleUnthrownException and the
 * last HttpURLConnection given for each thread.
 */
package com.ixnodor.agent.app.intercept;

import android.graphics.Bitmap;

import com.ixnodor.agent.app.conf.ConfManager;
import com.ixnodor.agent.app.log.CLog;
import com.ixnodor.agent.app.mobile.AndroidCpuMemMonitor;
import com.ixnodor.agent.app.mobile.EventsHolder;
import com.ixnodor.agent.app.mobile.events.MThreadBreakdown;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.util.IxnodorTimer;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class InterceptHelper {

    static class T {
        Bitmap bmp;
    }

    public static Random rand = new Random(System.nanoTime());
    /**
     * Keyed by the calling thread, so each call to httpURLConnection replaces that thread's
     * earlier entry.
     */
    public static Map<Thread, Object> intermediates = new ConcurrentHashMap<Thread, Object>();
    /**
     * Each list is an ArrayList reached only through the current thread's key, so here only its
     * own thread adds to it.
     */
    public static Map<Thread, List<Throwable>> unThrownExceptions = new ConcurrentHashMap<Thread, List<Throwable>>();


    /**
     * Arguments that are not Throwables, null included, are ignored; a thread's list is created on
     * its first throwable and then reused.
     */
    public static void handleUnthrownException(Object exteral) {
        if (exteral instanceof Throwable) {
            List<Throwable> buf = unThrownExceptions.get(Thread.currentThread());
            if (buf == null) {
                buf = new ArrayList<Throwable>();
                unThrownExceptions.put(Thread.currentThread(), buf);
            }

            buf.add((Throwable) exteral);
        }
    }

    public static void httpURLConnection(HttpURLConnection exteral) {
        intermediates.put(Thread.currentThread(), exteral);
    }


    /**
     * Appends "toString||", then one "  at frame||" per frame, then "Caused by:||", and recurses
     * into the cause with the same StackTraceInfo, so the whole chain lands in one builder. Once
     * the builder passes 10240 chars, or after frame index 100 (at most 101 frames), it returns
     * and skips the cause. A frame line over 200 chars only ends this throwable's frames, and the
     * cause is still appended.
     */
    public static void joinStackTrace(Throwable ex, StackTraceInfo stackTraceInfo) {
        if (ex == null || (stackTraceInfo != null && stackTraceInfo.printer != null && stackTraceInfo.printer.length() > 10 * 1024)) {
            return;
        }

        if (stackTraceInfo == null) {
            stackTraceInfo = new StackTraceInfo();
        }

        stackTraceInfo.printer.append(ex.toString() + "||");

        StackTraceElement[] stackTraceElements = ex.getStackTrace();
        //需要输出的stacktrace的允许长度。
        for (int i = 0; i < stackTraceElements.length; i++) {
            if (i > 100 || stackTraceInfo.printer.length() > 10 * 1024) {
                return;
            }
            StackTraceElement ste = stackTraceElements[i];
            String stTmp = "  at " + ste + "||";

            if (stTmp.length() > 200)
                break;

            stackTraceInfo.printer.append(stTmp);
            // Only the first frame in the whole chain whose class name exactly equals a configured
            // user class is recorded; after that, later frames and causes skip the search.
            if (stackTraceInfo.userClassName == null) {
                for (String userClassName : ConfManager.userClassNames) {
                    if (ste.getClassName().equals(userClassName)) {
                        stackTraceInfo.lineNum = ste.getLineNumber() + "";
                        stackTraceInfo.userClassName = ste.getClassName();
                        stackTraceInfo.userMethodName = ste.getMethodName();
                        break;
                    }
                }
            }
        }

        Throwable cause = ex.getCause();
        if (cause != null) {
            stackTraceInfo.printer.append("Caused by:||");
            joinStackTrace(cause, stackTraceInfo);
        }
    }


    /**
     * Same walk as joinStackTrace, but with no frame-count limit and a 1024-char cap per frame
     * line; only the 10240-char total returns early.
     */
    public static void joinStackTrace1(Throwable ex, StackTraceInfo stackTraceInfo) {
        if (ex == null || (stackTraceInfo != null && stackTraceInfo.printer != null && stackTraceInfo.printer.length() > 10 * 1024)) {
            return;
        }
        if (stackTraceInfo == null) {
            stackTraceInfo = new StackTraceInfo();
        }

        stackTraceInfo.printer.append(ex.toString() + "||");

        StackTraceElement[] stackTraceElements = ex.getStackTrace();
        //需要输出的stacktrace的允许长度。
        for (int i = 0; i < stackTraceElements.length; i++) {
            if (stackTraceInfo.printer.length() > 10 * 1024) {
                return;
            }
            StackTraceElement ste = stackTraceElements[i];
            String stTmp = "  at " + ste + "||";

            if (stTmp.length() > 1024)
                break;
            stackTraceInfo.printer.append(stTmp);
            if (stackTraceInfo.userClassName == null) {
                for (String userClassName : ConfManager.userClassNames) {
                    if (ste.getClassName().equals(userClassName)) {
                        stackTraceInfo.lineNum = ste.getLineNumber() + "";
                        stackTraceInfo.userClassName = ste.getClassName();
                        stackTraceInfo.userMethodName = ste.getMethodName();
                        break;
                    }
                }
            }
        }
        Throwable cause = ex.getCause();
        if (cause != null) {
            stackTraceInfo.printer.append("Caused by:||");
            joinStackTrace1(cause, stackTraceInfo);
        }

    }

    /**
     * 上报捕获到的异常
     */
    public static void caughtException(Throwable ex) {

        // ex must not be null: joinStackTrace ignores a null, but ex.getStackTrace() below would
        // then throw. A NullPointerException with no message is stored with crash_name
        // "NullPointerException".
        StackTraceInfo stackTraceInfo = new StackTraceInfo();
        CLog.e("[IXNODOR]", "Try-catch begin...");

        joinStackTrace(ex, stackTraceInfo);

        // When no frame matched a user class, the top frame is used, if there is one.
        if (stackTraceInfo.lineNum == null && ex.getStackTrace().length > 0) {
            StackTraceElement ste = ex.getStackTrace()[0];
            stackTraceInfo.lineNum = ste.getLineNumber() + "";
            stackTraceInfo.userClassName = ste.getClassName();
            stackTraceInfo.userMethodName = ste.getMethodName();
        }

        String trackStr = stackTraceInfo.printer.toString();

        MThreadBreakdown mtb = new MThreadBreakdown();
        mtb.class_name = stackTraceInfo.userClassName;
        mtb.method_name = stackTraceInfo.userMethodName;
        mtb.lineNum = stackTraceInfo.lineNum;
        mtb.collect_time = IxnodorTimer.getIxnodorTimeMilli();
        mtb.timestamp = IxnodorTimer.getIxnodorTimeMilli();
        mtb.track_details = trackStr.replace("\"", "'");
        mtb.crash_name = ex.getMessage() == null ? null : ex.getMessage().replace("\"", "'");
        //如果getMessage为null,则直接上报异常的Class类名
        if (mtb.crash_name == null) {
            mtb.crash_name = ex.getClass().getSimpleName();
        }
        CLog.i("[IXNODOR]", "Try-catch Data Info : " + mtb.toString());
        MobileDispatcher.dbinsert(mtb.toString(), "thread_breakdowns", mtb, 0);
    }

    /**
     * 注册默认的未捕获异常处理器，采集Java崩溃信息后再交给原处理器
     */
    public static void handleException() {
        CLog.i("[IXNODOR]", "JavaCrash init.");

        // Each call wraps whichever handler is current, including one set by an earlier call, so
        // repeated calls stack handlers.
        final Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        CLog.i("[IXNODOR]", "oldHandler ------------ " + oldHandler);

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable ex) {

                CLog.i("[IXNODOR]", "Java Crash enter.");

                try {
                    // Crash data is recorded only when the server config is loaded and has crash
                    // collection on; otherwise the session is just finished.
                    if (MobileDispatcher.mServerConfig != null && MobileDispatcher.mServerConfig.isOpenCrash) {
                        StackTraceInfo stackTraceInfo = new StackTraceInfo();
                        CLog.i("[IXNODOR]", "Java Crash begin...");

                        joinStackTrace(ex, stackTraceInfo);

                        if (stackTraceInfo.lineNum == null && ex.getStackTrace().length > 0) {
                            StackTraceElement ste = ex.getStackTrace()[0];
                            stackTraceInfo.lineNum = ste.getLineNumber() + "";
                            stackTraceInfo.userClassName = ste.getClassName();
                            stackTraceInfo.userMethodName = ste.getMethodName();
                        }

                        String trackStr = stackTraceInfo.printer.toString();

                        MThreadBreakdown mtb = new MThreadBreakdown();
                        mtb.class_name = stackTraceInfo.userClassName;
                        mtb.method_name = stackTraceInfo.userMethodName;
                        mtb.lineNum = stackTraceInfo.lineNum;
                        mtb.mem_free = EventsHolder.freeMem(); // 空闲内存
                        // This is the last value stored by AndroidCpuMemMonitor, and 0 if it has
                        // not parsed a sample yet.
                        mtb.cpu_used = AndroidCpuMemMonitor.cpuUsedPercent.get();
                        mtb.collect_time = IxnodorTimer.getIxnodorTimeMilli();
                        mtb.timestamp = IxnodorTimer.getIxnodorTimeMilli();
                        // With no session observer, startup is 0, start and end are both about
                        // now, and the id is empty.
                        mtb.session_setup = MobileDispatcher.sessionObserver != null ? MobileDispatcher.sessionObserver.getSessionStartup() : 0;
                        mtb.session_start = MobileDispatcher.sessionObserver != null ? MobileDispatcher.sessionObserver.getSessionStartTime() : IxnodorTimer.getIxnodorTimeMilli();
                        mtb.session_end = IxnodorTimer.getIxnodorTimeMilli();
                        mtb.session_id = MobileDispatcher.sessionObserver != null ? MobileDispatcher.sessionObserver.getSessionId() : "";
                        mtb.track_details = trackStr == null ? "" : trackStr.replace("\"", "'");
                        // Unlike caughtException, which uses the message, this uses the fully
                        // qualified class name.
                        mtb.crash_name = ex.getClass().getName() == null ? "-" : ex.getClass().getName();
                        MobileDispatcher.dbinsert(mtb.toString(), "thread_breakdowns", mtb, 0);

                        if (MobileDispatcher.sessionObserver != null) {
                            MobileDispatcher.sessionObserver.reset();
                        }

                        CLog.i("[IXNODOR]", "Java Crash Data Info : " + mtb.toString());

                    } else {
                        if (MobileDispatcher.sessionObserver != null) {
                            MobileDispatcher.sessionObserver.finishSession();
                        }
                    }
                } catch (Exception e) {
                }

                if (oldHandler != null)
                    oldHandler.uncaughtException(thread, ex);
            }

        });

    }

    /**
     * Accumulator shared across the recursive joinStackTrace calls. userClassName, userMethodName
     * and lineNum (a decimal string) stay null when no frame matched.
     */
    static class StackTraceInfo {

        StringBuilder printer;
        String userClassName;
        String userMethodName;
        String lineNum;

        StackTraceInfo() {
            printer = new StringBuilder();
        }
    }
}
