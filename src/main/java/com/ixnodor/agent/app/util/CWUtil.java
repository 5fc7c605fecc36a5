/*
 * Shared helpers for the agent. They rebuild session and crash objects from stored JSON, format
 * stack traces with the "||" separator or newlines, and read feature switches and expiry from the
 * dispatcher's server config. Other helpers work out host and port from URLs and compute a file's
 * MD5 as lowercase hex. Parsing helpers return null, "" or "80" on failure instead of throwing.
 */
package com.ixnodor.agent.app.util;

import android.net.Uri;

import com.ixnodor.agent.app.conf.MServerConfig;
import com.ixnodor.agent.app.log.CLog;
import com.ixnodor.agent.app.mobile.events.MSession;
import com.ixnodor.agent.app.mobile.events.MThreadBreakdown;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * 常用工具类
 */
public class CWUtil {
    public static final String split = "||";

    /**
     * 从session json中解析并转换成MSession
     * @param obj
     * @return
     */
    public static MSession getMSessionFromCrash(JSONObject obj){
        // Returns null unless both "s_st" and "s_et" are non-zero, or if parsing fails. The
        // duration is simply end minus start in the input's units, e.g. st=1000, et=4500 gives
        // 3500.
        MSession ms = new MSession();
        try{
            long st = obj.optLong("s_st",0);
            long et = obj.optLong("s_et",0);
            if(st!=0 && et!=0) {
                ms.is_setup = obj.optInt("s_set",0);
                ms.session_id = obj.optString("ses_id","");
                ms.startMilli = st;
                ms.endMilli = et;
                ms.durationMicro = ms.endMilli - ms.startMilli;
            }else{
                return null;
            }
        }catch (Exception ex){
            return null;
        }
        return ms;
    }
    /**
     * 从JSONObject转换为MThreadBreakdown, 返回其重置字符串
     * @param obj
     * @return
     */
    public static String getResetCrash(JSONObject obj) {
        String s = null;
        // Every key is read with a throwing getter, so one missing or mistyped field makes the
        // method return null.
        try {
            MThreadBreakdown mtb = new MThreadBreakdown();
            mtb.session_id = obj.getString("ses_id");
            mtb.class_name = obj.getString("class_name");
            mtb.method_name = obj.getString("method_name");
            mtb.lineNum = obj.getString("lineNum");
            mtb.crash_type = obj.getInt("crash_type");
            mtb.cpu_arch = obj.getString("cpu_arch");
            mtb.mem_free = obj.getLong("mem_free");
            mtb.cpu_used = obj.getInt("cpu_used");
            mtb.native_track = obj.getString("native_track");
            mtb.track_details = obj.getString("track_details");
            mtb.target_name = obj.getString("target_name");
            mtb.event_tag = obj.getString("event_tag");
            mtb.crash_name = obj.getString("crash_name");
            mtb.screenshot = obj.getString("screenshot");
            mtb.is_thread_break = obj.getInt("is_thread_break");
            mtb.timestamp = obj.getLong("timestamp");
            mtb.collect_time = obj.getLong("collect_time");
            s = mtb.toResetString();
        } catch (Exception e) {
        }
        return s;
    }

    public static String getStackFromThrowable(Throwable tab) {
        StringBuffer sb = new StringBuffer();
        String s = "";
        try {
            // A throwable with an empty stack gives "" with no header. Otherwise its toString()
            // comes first, followed by "||" and the frames.
            StackTraceElement[] stack = tab.getStackTrace();
            int count = stack.length;
            if (count > 0) {
                sb.append(tab.toString() + split);
                sb.append(getStackFromStackTrace(stack));

            }
        } catch (Exception e) {
            return s;
        }
        s = sb.toString();
        return s;
    }

    public static String getStackFromStackTrace(StackTraceElement[] stack) {
        StringBuffer sb = new StringBuffer();
        String s = "";
        try {
            int count = stack.length;
            // The bound i <= 100 keeps at most 101 frames, each written as "  at frame||". A null
            // array is caught and gives "".
            for (int i = 0; i < count && i <= 100; i++) {
                sb.append("  at " + stack[i] + split);
            }
        } catch (Exception e) {
            return s;
        }
        s = sb.toString();
        return s;
    }

    /**
     * Any code of 400 or more counts as an error, including values above 599.
     */
    public static boolean isHttpError(int responseCode) {
        // Write 4/5xx as error
        if (responseCode >= 400)
            return true;
        return false;
    }

    /**
     * 判断此功能是否开启
     * @param type
     * 			1 crash
     * 			2 anr
     * 			3 webview
     * 			4 socket
     * 			5 curl
     * 			6 postparams
     * 			7 addheader
     * 			8 freesend
     * 			9 wifisend
     * 			10 is live event span
     * 			11 is interactive event span
     * @return true 开启
     */
    public static boolean isCollect(int type){
        // A null server config or an unknown type number gives false, as does any exception or
        // Error.
        try{
            if(MobileDispatcher.mServerConfig == null) return false;
            switch (type) {
                case 1 : return MobileDispatcher.mServerConfig.isOpenCrash;
                case 2 : return MobileDispatcher.mServerConfig.isOpenAnr;
                case 3 : return MobileDispatcher.mServerConfig.isOpenWebview;
                case 4 : return MobileDispatcher.mServerConfig.isOpenSocket;
                case 5 : return MobileDispatcher.mServerConfig.isOpenCurl;
                case 6 : return MobileDispatcher.mServerConfig.isOpenPostParams;
                case 7 : return MobileDispatcher.mServerConfig.isAddHttpHeader;
                case 8 : return MobileDispatcher.mServerConfig.isFreeSend;
                case 9 : return MobileDispatcher.mServerConfig.isWifiSend;
                case 10 : return MobileDispatcher.mServerConfig.isOpenLive;
                case 11 : return MobileDispatcher.mServerConfig.isOpenInteractive;

                default : return false;
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }catch(Error e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 配置是否过期
     * @param conf
     * @return
     */
    public static boolean isExpired(MServerConfig conf){
        // A null config is treated as not expired.
        return conf != null ? conf.isExpired : false;
    }

    /**
     * 从url中提取port
     * @param url
     * @return
     */
    public static String getPortFromUrl(String url){
        // An explicit port in the URL wins; otherwise it comes from a case-sensitive "https"
        // prefix. Null input is caught and gives "80".
        try{
            int port = Uri.parse(url).getPort();
            if(port != -1){
                return String.valueOf(port);
            }
            if(url.startsWith("https")){
                return "443";
            }
        }catch(Exception ex){}
        return "80";
    }

    /**
     * 从Url中提取uri,由host and port组成
     * @param url
     * @return
     */
    public static String getUriFromUrl(String url){
        // A URL that java.net.URL cannot parse falls back to the raw string plus a port, e.g.
        // "abc" gives "abc:80".
        try{
            URL u = new URL(url);
            return (u.getHost() + ":" + CWUtil.getPortFromUrl(url));
        }catch(Exception ex){
            CLog.e("[IXNODOR]",
                    "getUriFromUrl exception : "+ex.toString());
            return (url + ":" + CWUtil.getPortFromUrl(url));
        }
    }


    public static void main(String args[]){
    }

    /**
     * Newline-separated form, with the exception's toString() first and no frame limit.
     */
    public static String printStackTrace(Exception ex){
        StringBuffer sb = new StringBuffer();
        StackTraceElement[] ste = ex.getStackTrace();
        sb.append(ex.toString()+"\n");
        for(int i=0;i<ste.length;i++){
            sb.append("at "+ ste[i].toString() + "\n");
        }
        return sb.toString();
    }

    public static String printStackTrace(StackTraceElement[] ste){
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<ste.length;i++){
            sb.append("at "+ ste[i].toString() + "\n");
        }
        return sb.toString();
    }

    public static String getFileMD5(File f) {
        String md5 = null;
        // Returns null when f is not a regular file or when reading or hashing fails. Otherwise
        // the file is read in 1024-byte chunks into MD5, giving 32 hex characters.
        if (f.isFile()) {
            MessageDigest digest = null;
            FileInputStream in = null;
            byte buffer[] = new byte[1024];
            int len;
            try {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(f);
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return bytesToHexString(digest.digest());
        }
        return md5;
    }

    public static String bytesToHexString(byte[] src){
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input gives null, not "".
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // The mask turns a signed byte into 0..255, and single digits get a leading zero, e.g.
            // 10 becomes "0a" and -1 becomes "ff".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

}
