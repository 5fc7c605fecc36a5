/*
 * Receives native (NDK) crash reports and turns them into thread-breakdown crash records.
 * ndkCrashInit and setJavaSession pass settings and the current session string to the native side,
 * but only when nativeCrashEnable is set. When a native crash happens, receiveNDKCrashInfo gets
 * the encoded C stack, reformats it through handleNDKStack and getNativeStack, and adds the CPU
 * ABI and free memory. It stamps the record with server-corrected time and session data, inserts
 * it into "thread_breakdowns" and resets the session observer. getJavaThreadStack lets native code
 * fetch a Java thread's stack by thread name.
 */
package com.ixnodor.agent.app.mobile.ndk.crash;

import android.os.Looper;

import com.ixnodor.agent.app.log.CLog;
import com.ixnodor.agent.app.mobile.EventsHolder;
import com.ixnodor.agent.app.mobile.events.MThreadBreakdown;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.util.IxnodorTimer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Map;

public class NativeCrash {
    /**
     * Separates the fields inside one native frame; handleNDKStack reads fields 0 to 3.
     */
    public static final String C_STACK_SPLIT ="&#&";
    /**
     * Separates frames in the C stack string passed to receiveNDKCrashInfo.
     */
    public static final String C_STACK_LINE_SPLIT = "#-#";
    /**
     * Joins the three parts of the session string built in setJavaSession.
     */
    public static final String SESSION_SPLIT ="&-&";
    /**
     * Gates both ndkCrashInit and setJavaSession; while false, nothing is sent to the native side.
     */
    public static boolean nativeCrashEnable = false;
    public static boolean isNativeCrashInit = false;
    /**
     * Prefix that opens a section header in the formatted crash text, e.g. "&&native stacktrace:".
     */
    private static String START_PRE = "&&";
    /**
     * Line separator used in formatted stacks instead of a newline.
     */
    private static String LINE = "||";

    /**
     * NDK捕获
     * @param debugable
     * @param filePath
     * @param appPkgName
     */
    public static void ndkCrashInit(int debugable,String filePath,String appPkgName){
        // Any exception from the native init call is swallowed here, so a missing native library
        // does not stop the caller.
        try{
            if(nativeCrashEnable){
                nativeCrashInit(debugable,filePath,appPkgName);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 设置Java session信息 方便NDK 使用
     * @param is_setup
     * @param stime
     * @param session_id
     */
    public static void setJavaSession(int is_setup,long stime,String session_id){
        // Only sends when native capture is enabled and the server config has crash collection on.
        // For example, (1, 5000, "abc") sends "1&-&5000&-&abc". An Error such as a missing native
        // method is ignored silently.
        try{
            if(nativeCrashEnable) {
                if (MobileDispatcher.mServerConfig != null) {
                    if (MobileDispatcher.mServerConfig.isOpenCrash) {
                        String sess = is_setup+SESSION_SPLIT+stime+SESSION_SPLIT+session_id;
                        CLog.i("[IXNODOR]","setJavaSession : ["+sess+"]");
                        setNativeCrashSession(sess);
                    }
                }
            }
        }catch(Exception ex){
            CLog.e("[IXNODOR]","setNativeSession Exception : "+ex.toString());
        }catch(Error ex){

        }
    }

    /**
     * 根据线程名获取当前线程堆栈
     * @param javaThreadName
     * @return
     */
    public static String getJavaThreadStack(String javaThreadName){
        try{
            String pkgName = MobileDispatcher.mAPPContext.getPackageName();
            // A thread name equal to the app package name is answered with the main looper
            // thread's stack rather than by name lookup.
            if (pkgName.equals(javaThreadName)){
                return printStackTrace(Looper.getMainLooper().getThread().getStackTrace());
            }

            // Otherwise the first live thread whose name matches exactly is used; if none matches,
            // or on any exception, the result is "".
            Map<Thread, StackTraceElement[]> allThreadMap = Thread.getAllStackTraces();
            for (Map.Entry<Thread, StackTraceElement[]> entry : allThreadMap.entrySet()) {
                if (entry.getKey().getName().equals(javaThreadName)) {
                    return printStackTrace(entry.getValue());
                }
            }

        }catch(Exception ex){ ex.printStackTrace(); }
        return "";
    }

    /**
     * NDK (Native) 异常捕获 回调
     * @param stack_name 引起此次Crash的线程名
     * @param crashStackInfo C Stack信息
     * @param ndkJavaStackInfo  Java Stack信息
     * @param sessionInfo session信息
     */
    public static void receiveNDKCrashInfo(String stack_name,String crashStackInfo,String ndkJavaStackInfo,String sessionInfo){
        // Does nothing unless a server config exists with crash collection on. A null
        // crashStackInfo throws inside the try and drops the report.
        try{
            if(MobileDispatcher.mServerConfig != null){
                if(MobileDispatcher.mServerConfig.isOpenCrash) {
                    CLog.i("C Stack info : " + crashStackInfo);
                    String[] stackArrs = crashStackInfo.split(NativeCrash.C_STACK_LINE_SPLIT);
                    if (stackArrs.length > 0) {
                        String ndkstack = handleNDKStack(stackArrs);
                        MThreadBreakdown mNativeCrash = new MThreadBreakdown();
                        // Type 2 marks the record as a native crash.
                        mNativeCrash.crash_type = 2;
                        mNativeCrash.cpu_arch = getCpuArchitecture();
                        mNativeCrash.mem_free = EventsHolder.freeMem();
                        mNativeCrash.crash_name = stack_name;
                        mNativeCrash.native_track = getNativeStack(ndkstack);
                        // The Java stack section is added only when native code supplied a
                        // non-empty one.
                        mNativeCrash.track_details = (ndkJavaStackInfo != null && !ndkJavaStackInfo.equals(""))
                                ? START_PRE + "Java Stack" + LINE + ndkJavaStackInfo : "";
                        mNativeCrash.collect_time = IxnodorTimer.getIxnodorTimeMilli();
                        mNativeCrash.timestamp = IxnodorTimer.getIxnodorTimeMilli();

                        // Without a session observer, the record falls back to setup 0, the
                        // current time as session start and an empty session id.
                        mNativeCrash.session_setup = MobileDispatcher.sessionObserver != null ? MobileDispatcher.sessionObserver.getSessionStartup() : 0;
                        mNativeCrash.session_start = MobileDispatcher.sessionObserver != null ? MobileDispatcher.sessionObserver.getSessionStartTime() : IxnodorTimer.getIxnodorTimeMilli();
                        mNativeCrash.session_end = IxnodorTimer.getIxnodorTimeMilli();
                        mNativeCrash.session_id = MobileDispatcher.sessionObserver != null ? MobileDispatcher.sessionObserver.getSessionId() : "";
                        CLog.i("[IXNODOR]", "NDK Crash Data Info : " + mNativeCrash.toString());
                        MobileDispatcher.dbinsert(mNativeCrash.toString(), "thread_breakdowns",mNativeCrash,0);
                        if(MobileDispatcher.sessionObserver != null){
                            // The session is reset after the crash is stored, so later events do
                            // not reuse the crashed session.
                            MobileDispatcher.sessionObserver.reset();
                        }
                    }
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Drops leading frames whose text starts with "java." until the first other frame, then keeps
     * every frame after it, including later "java." frames. For example, [java.lang.Thread.sleep,
     * com.x.A.run, java.util.X.y] gives "at com.x.A.run||at java.util.X.y||".
     */
    private static String printStackTrace(StackTraceElement[] ste){
        StringBuffer sb = new StringBuffer();
        boolean inApp = false;
        for(int i=0;i<ste.length;i++){
            if(!inApp){
                if(!ste[i].toString().startsWith("java.")){
                    sb.append("at "+ ste[i].toString() + LINE);
                    inApp = true;
                }
            }else{
                sb.append("at "+ ste[i].toString() + LINE);
            }
        }
        return sb.toString();
    }
    public static native void nativeCrashInit(int debugable,String filePath,String appPkgName);
    public static native void setNativeCrashSession(String sessions);

    /**
     * 处理NDK CRASH堆栈格式
     * @param stack
     * @return
     */
    public static String getNativeStack(String stack){
        // Reads the text line by line and keeps every non-blank line, trimmed and followed by
        // "||", after the "&&native stacktrace:||" header. Because handleNDKStack joins frames
        // with "||" rather than newlines, its output usually arrives here as one line. A null
        // input gives "".
        if (stack != null) {
            try{
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        new ByteArrayInputStream(stack.getBytes(Charset.forName("utf8"))),
                        Charset.forName("utf8")));
                StringBuffer nativeStack = new StringBuffer(START_PRE + "native stacktrace:" + LINE);
                String line;
                while ((line = br.readLine()) != null) {
                    if(line.trim().isEmpty())continue;
                    nativeStack.append(line.trim() + LINE);
                }
                return nativeStack.toString();
            }catch(Exception | Error ex){

            }
        }
        return "";
    }

    /**
     *  处理NDK 返回的 C Stack格式
     * @param stackArrs
     * @return
     */
    private static String handleNDKStack(String[] stackArrs){
        // Each frame must split into at least 4 fields; shorter frames are skipped but still use
        // up an index. Field 3 is parsed as hex. For example, "libx.so&#&0x1a2b&#&foo&#&1f" at
        // index 0 becomes "#00 pc 0000000000001a2b libx.so (foo+31)". Any non-hex offset throws
        // and makes the whole result "".
        try{
            StringBuilder sb = new StringBuilder();
            for(int i=0;i<stackArrs.length;i++){
                String[] arrs = stackArrs[i].split(C_STACK_SPLIT);
                if(arrs.length >= 4){
                    Integer lineNum = Integer.parseInt(arrs[3],16);
                    sb.append("#0").append(i).append(" pc ")
                            .append(handleAddr(arrs[1])).append(" ").append(arrs[0])
                            .append(" (").append(arrs[2]).append(lineNum == null ? "" : "+"+Integer.toString(lineNum)).append(")");
                    // A separator follows every frame except the one at the last array index.
                    if(i < stackArrs.length - 1) sb.append(LINE);
                }
            }
            return sb.toString();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Strips "0x" and left-pads with zeros to 16 hex digits, e.g. "0x1a2b" becomes
     * "0000000000001a2b". An address with 16 or more digits, or without "0x", is returned
     * unchanged, prefix included.
     */
    private static String handleAddr(String addr){
        try{
            String result = addr;
            if(result.startsWith("0x")){
                String ind = result.substring(2);
                if(ind.length() < 16){
                    int ad = 16 - ind.length();
                    result = String.format("%0"+ad+"d", 0) + ind;
                    addr = result;
                }
            }
        }catch(Exception ex){

        }
        return addr;
    }



    /**
     * Reads /proc/cpuinfo lines that split on ":" into exactly two parts. A case-sensitive
     * "Processor" key marks ARM and takes the digits right after "ARMv" as the version; "64"
     * anywhere in the value means 64-bit. For example, "ARMv7 Processor rev 3" gives armeabi-v7a.
     */
    public static String getCpuArchitecture() {
        String[] arch = new String[3];
        String cpu = "";
        try {
            String line;
            InputStream is = new FileInputStream("/proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(ir);
            String nameProcessor = "Processor";
            String nameModel = "model name";
            String nameCpuFamily = "cpu family";

            try {
                while ((line = br.readLine()) != null) {
                    String[] pair = line.split(":");
                    if (pair.length != 2)
                        continue;
                    String key = pair[0].trim();
                    String val = pair[1].trim();
                    if (key.compareTo(nameProcessor) == 0) {
                        String digits = "";
                        // When the value has no "ARMv", indexOf returns -1, so the scan starts at
                        // index 3.
                        for (int i = val.indexOf("ARMv") + 4; i < val.length(); i++) {
                            String temp = "" + val.charAt(i);
                            if (temp.matches("\\d"))
                                digits += temp;
                            else
                                break;
                        }
                        arch[0] = "ARM";
                        arch[1] = digits.toString();
                        if ( val.contains("64") )
                            arch[2] = "64";
                        else
                            arch[2] = "32";

                        continue;
                    }
                    if (key.compareToIgnoreCase(nameModel) == 0) {
                        if (val.contains("Intel"))
                            arch[0] = "INTEL";
                        continue;
                    }
                    if (key.compareToIgnoreCase(nameCpuFamily) == 0) {
                        // A later "cpu family" line overwrites the version digits taken from the
                        // "Processor" line.
                        arch[1] = val;
                        continue;
                    }
                }
            } finally {
                br.close();
                ir.close();
                is.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // map the detected architecture to an ABI name; nothing detected gives ""
        if ("ARM".equals(arch[0]) && "64".equals(arch[2])) {
            cpu = "arm64-v8a";
        } else if ("ARM".equals(arch[0]) && "7".equals(arch[1])) {
            cpu = "armeabi-v7a";
        } else if ("ARM".equals(arch[0])) {
            cpu = "armeabi";
        }
        return cpu;
    }

}
