/*
 * Collects monitoring events for the host app: activity lifecycle timings, main-activity startup
 * time, UI listener clicks, HTTP transactions and interaction traces. Each event is serialized to
 * a string and handed to dbinsert, which stores it in the local EventsDatasource, or posts it at
 * once when internal storage is low. One of the two init paths must run first: it loads config,
 * opens the database and starts one daemon instance of this class. That thread's run loop sleeps
 * for the server's submit interval and then calls sendData. sendData reads stored rows 20 at a
 * time and passes them to handleCrossDaySend, which groups them by minute into one MBasic payload,
 * posts it gzipped through send and resend, and deletes the rows only after the post succeeds.
 * Almost all state is static and is shared by caller threads, the upload thread, the thread pool,
 * the config thread and the delayed first-upload thread.
 */
package com.ixnodor.agent.app.mobile.events;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ixnodor.agent.app.callback.IxnodorActivityLifecycleCallbacks;
import com.ixnodor.agent.app.conf.ConfManager;
import com.ixnodor.agent.app.conf.MServerConfig;
import com.ixnodor.agent.app.intercept.InterceptHelper;
import com.ixnodor.agent.app.log.CLog;
import com.ixnodor.agent.app.mobile.AndroidCpuMemMonitor;
import com.ixnodor.agent.app.mobile.EventsHolder;
import com.ixnodor.agent.app.mobile.anr.AnrListener;
import com.ixnodor.agent.app.mobile.db.EventsDatasource;
import com.ixnodor.agent.app.mobile.db.MEvent;
import com.ixnodor.agent.app.mobile.g2.Ixnodor_trace;
import com.ixnodor.agent.app.mobile.g2.HttpNativeCollection;
import com.ixnodor.agent.app.mobile.g2.TransactionState;
import com.ixnodor.agent.app.mobile.g2.ViewHelper;
import com.ixnodor.agent.app.mobile.ndk.crash.NativeCrash;
import com.ixnodor.agent.app.mobile.ndk.http.NativeHttp;
import com.ixnodor.agent.app.socket.SocketClient;
import com.ixnodor.agent.app.util.CWUtil;
import com.ixnodor.agent.app.util.IxnodorTimer;
import com.ixnodor.agent.app.util.DBUtils;
import com.ixnodor.agent.app.util.JsonSpread;
import com.ixnodor.agent.app.util.StringUtil;
import com.ixnodor.agent.app.util.UploadUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;

/**
 * Only the init paths create an instance, and they create at most one. Its run method is the
 * periodic upload loop, and the static members serve every other thread.
 */
public class MobileDispatcher extends Thread {
    private static final String CW_TAG = "[IXNODOR]";

    /**
     * Set during init. It is the start of the startup record written on the main activity's
     * onResume, and the timestamp of the Startup event.
     */
    public static long mainStartedMilli;
    /**
     * Checked and set inside the synchronized initNativeCrashAndCurl, so the curl collector starts
     * at most once even though that method runs both at init and after each config fetch.
     */
    public static boolean isCurlstart = false;
    /**
     * Set by sendData when crash or ANR rows are stored, and cleared by run at the start of each
     * round. While it is true, deleteClickEvents returns without deleting, so click history is
     * still there to go out with the crash.
     */
    public static boolean hasCrash = false;
    /**
     * Created and started once by initAnr; later calls reuse it.
     */
    private static AnrListener mAnrListener = null;

    static {
        // Runs at class load and sets NativeCrash.nativeCrashEnable. Error is caught as well as
        // Exception, because a missing or incompatible native library raises UnsatisfiedLinkError,
        // which is an Error. Without that catch the class could not load.
        try {
            System.loadLibrary("IxnodorCrash");
            NativeCrash.nativeCrashEnable = true;
            Log.i(CW_TAG, "Load libIxnodorCrash.so successfully");
        } catch (Exception e) {
            NativeCrash.nativeCrashEnable = false;
            Log.e(CW_TAG, "Load libIxnodorCrash.so unsuccessfully");
        } catch (Error e) {
            NativeCrash.nativeCrashEnable = false;
            Log.e(CW_TAG, "Load libIxnodorCrash.so unsuccessfully");
        }
    }

    /**
     * Stays null until init. While it is null, dbinsert discards every event.
     */
    private static MobileDispatcher mobileDispatcher;

    /**
     * Derived from DeviceUuidFactory in initUUID. sendUserInfo copies it into the user info
     * record.
     */
    public static String uid;

    public static SessionObserver sessionObserver;

    public static DeviceUuidFactory duf;
    public static String dev_val;

    /**
     * Opened once during init. dbinsert, sendData and deleteClickEvents each check for null or
     * depend on init having run.
     */
    public static EventsDatasource db;
    /**
     * 1 means new user, 0 means returning user. It is copied into every payload's is_new.
     * loadNewUser sets it at init, and setNewUser lowers it to 0 after the first successful
     * upload.
     */
    public static int newUser = 1;


    /**
     * Built from shared preferences at init and refreshed later by getServerConfig. It supplies
     * submitInterval, dataPeriod, isWifiSend, isFreeSend, isOpenCrash and isOpenCurl.
     */
    public static MServerConfig mServerConfig = null;
    /**
     * Set true only as the last step of an init path. Both init paths, and the lifecycle entry
     * hook, check it before running.
     */
    private static boolean created = false;

    /**
     * The first non-null context's application context, set by initAppContext. setNewUser, the
     * WiFi check and the native crash setup read it.
     */
    public static Context mAPPContext = null;

    public static AndroidCpuMemMonitor cpuMemMonitor = null;

    /**
     * Holds the onCreate record until the next onStart, so the stored duration runs from onCreate
     * entry to onStart.
     */
    private static MViewController mc_oncreate = null;

    public final static String CRASH_DEFAULT = "-";

    // Thread pools for event insertion and native collection.
    public static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(20);
    public static ExecutorService fixedNativeThreadPool = Executors.newFixedThreadPool(4);

    // store the http native data.
    public static List<MHttpNative> mHttpNative = new ArrayList<MHttpNative>();
    /**
     * getHttpNativeInfo holds this lock while it searches mHttpNative and removes the matched
     * entry.
     */
    public static Object httpNativeLock = new Object();

    // app install channel.
    private static String appChannel = "";


    // User Info.
    public static MUserinfo user_info = null;


    /**
     * Set when onCreate is entered and again on each onStart. insertCommonEvent stamps it on
     * interaction events.
     */
    public static String currViewClassName = "";
    /**
     * Updated on each onStart and copied into the next onCreate record as previous_class. Example:
     * activity A starts, so this becomes A; activity B's onCreate record then carries
     * previous_class A.
     */
    public static String previousActivityClassName = "";

    // Time the current lifecycle method was entered.
    private static long enter_time = 0;

    /**
     * Replaces any earlier user info with a new object and sends nothing here. sendUserInfo adds
     * the app key and uid and posts it after the next successful upload.
     */
    public static void setCustomUserInfo(String user_id, Map<String,String> ext_user_info){
        user_info = new MUserinfo();
        user_info.id = user_id;
        user_info.ext_user_info = ext_user_info;
    }

    /**
     * A null or empty value leaves the current channel unchanged and returns false. It returns
     * true only when the value is stored.
     */
    public static boolean setChannel(String value){
        boolean suc = false;
        if(null == value || value.isEmpty()){
            return  suc;
        }
        appChannel = value;
        suc = true;
        return suc;
    }


    public static String getChannel(){
        return appChannel;
    }

    /**
     * Returns an empty string until init has created the session observer.
     */
    public static String getSessionId(){
        return (sessionObserver != null) ? sessionObserver.getSessionId() : "";
    }
 
    public static boolean isInitFinished() {
        return created;
    }

    /**
     * Passes the application context so init keeps no reference to a short-lived activity. Once
     * init has finished this does nothing.
     */
    public static void IxnodorInit(Context context) {
        if (!created) {
            init(context.getApplicationContext());
        }
    }

    /**
     * The key is read later by the config thread and by every upload. If it is still empty when
     * the config thread runs, the config fetch is skipped, and uploads prune rows instead of
     * sending them.
     */
    public static void setIxnodorAppKey(String appkey, boolean isDebug) {
        ConfManager.mappInfo.setAppKey(appkey);
        ConfManager.debug.set(isDebug);
        CLog.setDebug(isDebug);
    }

    /**
     * Starts the SDK from the activity if no init has run yet. It records the entry time that
     * insertActivityLifeCycleMethod later subtracts to get the lifecycle duration.
     */
    public static void enterActivityLifeCycleMethod(Activity act, String methodname) {
        if(!created)
            mainActivityOnCreateCaughtException(act);
        // One static entry time is shared by all activities, so when lifecycle calls interleave,
        // the most recent entry is used for every duration.
        enter_time = IxnodorTimer.getIxnodorTimeMilli();
        if (act != null && methodname.equals("onCreate")) {
            currViewClassName = (act.getClass().getName() != null) ? act.getClass().getName() : "";
            CLog.i(CW_TAG, "Current View ClassName : " + currViewClassName);
        }
    }

    /**
     * Recreates the pool only if it is null. Callers run this just before submitting work.
     */
    public static void initThreadPool(){
        if(fixedThreadPool == null) {
            fixedThreadPool = Executors.newFixedThreadPool(20);
        }
    }

    /**
     * Routes one serialized event. The expiry check comes first, then the dispatcher and db must
     * exist, then storage and memory are checked. With at least 5 MiB of storage and 1 MiB of
     * memory the row is stored. With low storage but enough memory it is posted right away on the
     * pool. Otherwise it is only logged. Exceptions and Errors are swallowed, so event capture
     * never throws into the host app's code.
     */
    public static void dbinsert(String json, String type, Object obj, int tp) {
        // Once CWUtil.isExpired reports expiry, collection stops here for every event type.
        if (CWUtil.isExpired(mServerConfig)) {
            CLog.w(CW_TAG, "-------- License已过期，终止数据采集 --------");
            return;
        } else if (null == mobileDispatcher || null == db) {
            return;
        }
        try {
            long oslen = EventsHolder.getAvailableInternalMemorySize();
            long memlen = EventsHolder.getAvailableMemSize();

            // 5 * 1024 * 1024 = 5,242,880 bytes of free internal storage. The memory check below
            // needs 1,048,576 bytes.
            if (oslen >= (5 * 1024 * 1024)) { // Storage reminds 5M.
                if (memlen >= (1 * 1024 * 1024)) { // Memory reminds 1M.
                    db.insert(json, type, DBUtils.getEffectiveTime(obj, tp));
                    CLog.i(CW_TAG, "Data is collected successfully.");
                } else {
                    CLog.w(CW_TAG, "There is not enough available memory.");
                }
            } else {
                // Example: 3 MiB of storage and 2 MiB of memory. The event is not stored;
                // directThread posts it alone, and if that post fails the event is lost.
                if (memlen >= (1 * 1024 * 1024)) {
                    CLog.w(CW_TAG, "There is not enough available internal storage.");
                    CLog.i(CW_TAG, "Send data immediately.");
                    try {
                        initThreadPool();
                        // use Thread Pool to implement.
                        directThread dat = new directThread(type, json, DBUtils.getEffectiveTime(obj, tp));
                        fixedThreadPool.execute(dat);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                } else {
                    CLog.w(CW_TAG, "There is not enough available memory and not enough available storage.");
                }
            }
        } catch (Exception e) {
        } catch (Error e) {

        }

    }

    /**
     * Builds view-tracking records. onCreate is only prepared, not stored. onStart stores the
     * pending onCreate record with its duration extended, or a record of its own. onStop is always
     * stored. The main activity's onResume stores a startup record. Any other method name, or
     * onResume of another activity, stores nothing. Durations are at least 1 ms, and
     * onCreate/onStart records over 300 seconds are not stored.
     */
    public static void insertActivityLifeCycleMethod(Activity act, boolean isMainActivity, String methodName) {
        if (act == null || methodName == null) {
            return;
        }
        // "N" stands in for a missing class name, so the record fields are never null.
        String className = (act.getClass().getName() == null) ? "N" : act.getClass().getName();
        if (methodName.equals("onCreate")) {

            if (mc_oncreate != null) {
                mc_oncreate = null;
            }
            mc_oncreate = new MViewController();
            mc_oncreate.class_name = className;
            mc_oncreate.timestamp = enter_time;
            // This covers only onCreate itself. onStart overwrites it with the time from onCreate
            // entry.
            mc_oncreate.duration = IxnodorTimer.getIxnodorTimeMilli() - enter_time;
            // If the timer has not advanced, the duration becomes 1 ms, so no record has a zero or
            // negative duration.
            if (mc_oncreate.duration <= 0) {
                mc_oncreate.duration = 1;
            }
            mc_oncreate.view_class = className;
            mc_oncreate.view_class_raw = mc_oncreate.view_class;
            mc_oncreate.view_event = methodName;
            mc_oncreate.previous_class = previousActivityClassName;
            mc_oncreate.view_event_raw = methodName;
            mc_oncreate.method_name = methodName;
            mc_oncreate.page_name = (act.getTitle() == null) ? "N" : act.getTitle() + "";
        } else if (methodName.equals("onStart")) {
            if (mc_oncreate != null) {
                // Measured from the onCreate entry time stored in timestamp. Example: onCreate
                // entered at 1,000 ms and onStart reached at 1,450 ms gives 450 ms.
                mc_oncreate.duration = IxnodorTimer.getIxnodorTimeMilli() - mc_oncreate.timestamp;
                if (mc_oncreate.duration <= 0) {
                    mc_oncreate.duration = 1;
                }
                CLog.i(CW_TAG, "ViewController onCreate method Data : " + mc_oncreate.toString());
                // 300 * 1000l is 300,000 ms. A record for an activity that took longer than five
                // minutes to start is logged but not stored.
                if (mc_oncreate.duration <= 300 * 1000l) {
                    dbinsert(mc_oncreate.toString(), "nest_view_tracking", mc_oncreate, 0);
                }
                // Cleared, so the next onStart without a fresh onCreate, such as a return from
                // background, builds its own record in the else branch.
                mc_oncreate = null;
            } else {
                MViewController mc = new MViewController();
                mc.class_name = className;
                mc.timestamp = enter_time;
                mc.duration = IxnodorTimer.getIxnodorTimeMilli() - enter_time;
                if (mc.duration <= 0) {
                    mc.duration = 1;
                }
                mc.view_class = className;
                mc.view_class_raw = mc.view_class;
                mc.view_event = methodName;
                mc.view_event_raw = methodName;
                // Only onCreate records carry the previous activity. onStart-only and onStop
                // records leave it empty.
                mc.previous_class = "";
                mc.method_name = methodName;
                mc.page_name = (act.getTitle() == null) ? "N" : act.getTitle() + "";
                CLog.i(CW_TAG, "ViewController onStart method Data : " + mc.toString());
                if (mc.duration <= 300 * 1000l) {
                    dbinsert(mc.toString(), "nest_view_tracking", mc, 0);
                }
            }
            // These are updated after the records above are built, so those records still see the
            // earlier previous activity.
            currViewClassName = className;
            previousActivityClassName = className;
            CLog.i(CW_TAG, "Previous ClassName : " + previousActivityClassName);
        } else if (methodName.equals("onStop")) {
            MViewController mc = new MViewController();
            mc.class_name = className;
            mc.timestamp = enter_time;
            mc.duration = IxnodorTimer.getIxnodorTimeMilli() - enter_time;
            if (mc.duration <= 0) {
                mc.duration = 1;
            }
            mc.view_class = className;
            mc.view_class_raw = mc.view_class;
            mc.view_event = methodName;
            mc.view_event_raw = methodName;
            mc.previous_class = "";
            mc.method_name = methodName;
            mc.page_name = (act.getTitle() == null) ? "N" : act.getTitle() + "";
            CLog.i(CW_TAG, "ViewController onStop method Data : " + mc.toString());
            // Unlike the onCreate and onStart records, onStop has no 300-second cap.
            dbinsert(mc.toString(), "nest_view_tracking", mc, 0);
        } else if (isMainActivity && methodName.equals("onResume")) {
            // catch the index Activity Startup method
            MStartup s = new MStartup();
            // Startup time of the main activity, from mainStartedMilli set at init to this
            // onResume. Only its first onResume in the process is passed as isMainActivity.
            s.endMilli = IxnodorTimer.getIxnodorTimeMilli();
            s.startMilli = mainStartedMilli;
            // Both times come from getIxnodorTimeMilli, so the value is a millisecond difference.
            // Example: init at 10,000 and onResume at 12,300 gives 2,300.
            s.durationMicro = s.endMilli - s.startMilli;
            dbinsert(s.toString(), "nest_startups", s, 0);
        }
    }

    /**
     * The first non-null context is kept; later calls change nothing.
     */
    public static void initAppContext(Context act) {
        if (mAPPContext == null && act != null) {
            mAPPContext = act.getApplicationContext();
        }
    }

    /**
     * Builds one interaction record on the calling thread, so the thread fields describe the
     * caller. It goes through dbinsert, so the same expiry, init and storage rules apply. Failures
     * are swallowed.
     */
    public static void insertCommonEvent(long start, long dur, String cname,
                                         String mname, String eventType) {
        try {
            MInteractionEvent me = new MInteractionEvent();
            me.startTimeMilli = start;
            me.durationTimeMilli = dur;
            me.className = cname;
            me.methodName = mname;
            Thread th = Thread.currentThread();
            me.threadID = th.getId();
            me.threadName = th.getName();
            // threadType is true only when the calling thread's id is 1.
            me.threadType = (th.getId() == 1) ? true : false;
            me.eventType = eventType;
            me.viewClassName = currViewClassName;
            CLog.i(CW_TAG, "Interaction " + eventType + " Data : " + me.toString());
            dbinsert(me.toString(), "nest_interactive", me, 0);
        } catch (Exception ex) {

        } catch (Error e) {

        }
    }

    // Finds the first child whose getText or getTitle returns a value.
    private static String drillComponents(ViewGroup v) {
        String rtn = null;
        // Searches direct children only, not grandchildren. If getText returns something that is
        // not a String, the cast throws, the exception is swallowed and getTitle is tried instead.
        for (int i = 0; i < v.getChildCount(); i++) {
            Object obj = v.getChildAt(i);
            rtn = null;
            try {
                rtn = (String) findMethod(obj.getClass(), "getText", null).invoke(obj, null);
            } catch (Exception e) {

            } catch (Error e) {

            }
            if(rtn == null){
                try {
                    rtn = (String) findMethod(obj.getClass(), "getTitle", null).invoke(obj, null);
                } catch (Exception e) {

                } catch (Error e) {

                }
            }
            if (rtn != null) {
                break;
            }
        }
        return rtn;
    }

    /**
     * Turns a listener callback into a click event. The view comes from ViewHelper. Its label is
     * taken from getText, then getTitle, then a child's text, or a child of the second argument;
     * "N" means no label was found. The event is stored through dbinsert and also published in
     * MUserEvent's static fields. In record mode a screenshot record is also sent to the socket
     * client.
     */
    public static void monitorListener(List<Object> args, String className, String methodName, String interfacename) {
        String event_name = "N";
        String supername = "N";
        // If no view can be resolved from the arguments, the whole method does nothing.
        final View vi = ViewHelper.getCurrentView(args, interfacename);

        if (vi != null) {
            Object obj = vi;
            String text = null;
            try {
                text = (String) findMethod(obj.getClass(), "getText", null).invoke(obj, null);
            } catch (Exception e) {

            }
            if (text == null) {
                try {
                    text = (String) findMethod(obj.getClass(), "getTitle", null).invoke(obj, null);
                } catch (Exception e) {

                }
            }
            if (text == null) {
                if (obj instanceof ViewGroup) {
                    text = drillComponents((ViewGroup) obj);
                }
                else if (args.size() > 1)
                {
                    Object o = args.get(1);
                    if (o instanceof ViewGroup){
                        text = drillComponents((ViewGroup) o);
                    }
                }
            }

            if (text != null) {
                event_name = text;
            }
            try {
                // If the parent is null, the invoke result causes a NullPointerException, which is
                // swallowed, and superview_name stays "N".
                supername = findMethod(obj.getClass(), "getParent", null).invoke(obj, null).getClass().getName();
            } catch (Exception e) {

            }
            MUserEvent me = new MUserEvent();
            me.event_type = methodName;
            me.timestamp = IxnodorTimer.getIxnodorTimeMilli();
            me.action_name = methodName;
            me.action_tile = event_name;
            // Example: a button labeled "Pay" gives tag "Pay". A view with no label found gives
            // the callback method name, such as onClick.
            me.event_tag = (event_name.equals("N")) ? methodName : event_name;
            // These static fields are overwritten by every click, so they always hold the latest
            // one.
            MUserEvent.globalEventTag = me.event_tag;
            me.sender_name = obj.getClass().getName();
            me.superview_name = supername;
            // Converts slash-separated class names to dotted form, for example "com/app/Main" to
            // "com.app.Main".
            me.target_name = (className == null) ? "" : className.replace("/", ".");
            MUserEvent.globalUserEvent = me;
            if (ConfManager.mrecord.isRecord) {
                final MActionRecord mar = new MActionRecord();
                mar.event_class = className;
                mar.event_method = methodName;
                mar.event_text = event_name;

                try {
                    // The screenshot and socket send run on a new thread, so the listener callback
                    // is not held up by image capture.
                    new Thread(new Runnable() {
                        public void run() {
                            try{
                                mar.img_data = ViewHelper.getScreenImage(vi);
                                // The marker is appended to each record sent through the socket
                                // client.
                                String sendData = mar.toString() + "<IXNODOR_END>";
                                SocketClient.getInstance().addListData(sendData);
                            }catch(Exception e){

                            }
                        }
                    }).start();
                }
                catch(Exception ex){

                }
                catch(Error er){

                }
            }

            CLog.i(CW_TAG, "MonitorListener Data : " + me.toString());
            dbinsert(me.toString(), "nest_event_tracking", me, 0);
        }
    }

    /**
     * The factory is created once. uid and dev_val are read again on every call.
     */
    private static void initUUID(Context act) {
        if (duf == null) {
            duf = new DeviceUuidFactory(act);
        }
        uid = duf.getDeviceUuid().toString();
        dev_val = duf.getDeviceValue();
    }

    /**
     * Walks up the class hierarchy. getDeclaredMethod only sees methods declared on that exact
     * class, so inherited methods are found through the recursion. Above the root class it returns
     * null, and the callers' invoke on null throws an exception that they swallow.
     */
    private static Method findMethod(Class klass, String mn, Class[] parameterTypes) {
        Method rtn = null;
        try {
            rtn = (klass == null) ? null : klass.getDeclaredMethod(mn, parameterTypes);
        } catch (Exception e) {
            // Recursing with a null superclass returns null at the ternary above, which ends the
            // search.
            rtn = findMethod(klass.getSuperclass(), mn, parameterTypes);
        }
        return rtn;
    }

    /**
     * Decides newUser. A marker file named after the package on external storage means a returning
     * user. If the marker is missing it is created with "1" and the user counts as new. If storage
     * is missing or the write fails, the "newUser" preference is used, with 1 as the default. Any
     * other exception makes the user new.
     */
    private static void loadNewUser(Context context) {
        try {
            File directory = Environment.getExternalStorageDirectory();
            if (directory.exists()) {
                // The same path is checked again by setNewUser, which skips the preference write
                // when this marker exists.
                File file = new File(directory + "/" + context.getPackageName() + ".txt");
                if (file.exists()) {
                    newUser = 0;
                } else {
                    try {
                        FileOutputStream fos = new FileOutputStream(directory + "/" + context.getPackageName() + ".txt");
                        fos.write("1".getBytes());
                        fos.close();
                        newUser = 1;
                    } catch (Exception e) {
                        // setNewUser stores 0 under this key after the first successful upload, so
                        // a later launch that reaches this fallback reads returning user.
                        SharedPreferences sp = context.getSharedPreferences("newUser", Context.MODE_PRIVATE);
                        newUser = sp.getInt("newUser", 1);
                    }
                }
            } else {
                SharedPreferences sp = context.getSharedPreferences("newUser", Context.MODE_PRIVATE);
                newUser = sp.getInt("newUser", 1);
            }
        } catch (Exception ex) {
            newUser = 1;
        }
    }

    /**
     * Starts the ANR listener on the application context only once per process.
     */
    public static void initAnr(Context context){
        if (mAnrListener == null){
            mAnrListener = new AnrListener(context.getApplicationContext());
            mAnrListener.start();
            CLog.i("Start anr monitor!");
        }
    }

    /**
     * Performs SDK startup once. In order: timer sync, context, asset config, cached server
     * config, the background threads, device ids, start time, database and session, crash hooks,
     * the Startup event, ANR monitoring, lifecycle callbacks, the network config fetch and a
     * delayed first upload. Anything that calls dbinsert must come after db is opened.
     */
    private static void init(Context context) {
        if (!created) {
            IxnodorTimer.syncTimeCheck();
            initAppContext(context);
            // Loads mappInfo from assets before any code reads the app key or server URLs.
            ConfManager.init(context.getAssets());
            CLog.i("Ixnodor SDK version : 1.6.5");
            CLog.i("Context : " + context.getClass().getName());

            // The cached config must exist before the upload thread starts, because run and
            // sendData read it without waiting for the network fetch.
            mServerConfig =  new MServerConfig(context);
            mServerConfig.getSharedPreference();

            // Gives EventsHolder its context before collectInfo or the memory checks are used.
            EventsHolder.act = context;

            // Start the upload thread, the CPU and memory monitor and the native HTTP collector.
            if (mobileDispatcher == null) {
                try {
                    mobileDispatcher = new MobileDispatcher();
                    mobileDispatcher.setDaemon(true);
                    mobileDispatcher.setPriority(Thread.MIN_PRIORITY);
                    mobileDispatcher.start();
                    AndroidCpuMemMonitor CPUMonitor = new AndroidCpuMemMonitor();
                    CPUMonitor.setDaemon(true);
                    CPUMonitor.start();
                    HttpNativeCollection hnc = new HttpNativeCollection();
                    hnc.setDaemon(true);
                    hnc.start();
                } catch (Exception ex) {

                } catch (Error e) {

                }
            }

            initUUID(context);
            // Taken after the threads start and the ids are read. The startup record on the main
            // activity's onResume subtracts this value.
            mainStartedMilli = IxnodorTimer.getIxnodorTimeMilli();

            if (!created) {
                // just run one time.
                db = new EventsDatasource(context);
                // The database has to be open before the Startup event below, because dbinsert
                // returns early while db is null.
                db.open();
                sessionObserver = new SessionObserver();
                loadNewUser(context);

                InterceptHelper.handleException();
                // Here this uses the cached config. It runs again after the network fetch, and its
                // guard flags keep each collector to a single start.
                initNativeCrashAndCurl();
                // add startup method timing.
                MUserEvent ue = new MUserEvent();
                ue.timestamp = mainStartedMilli;
                ue.target_name = "StartupPage";
                ue.event_tag = "Startup";
                // Stored with mainStartedMilli as its timestamp, target StartupPage and tag
                // Startup.
                dbinsert(ue.toString(), "nest_event_tracking", ue, 0);
            }

            initAnr(context);

            // Register activity life cycle callbacks
            try {
                ((Application) context).registerActivityLifecycleCallbacks(new IxnodorActivityLifecycleCallbacks());
            } catch (Exception ex) {
                // Reached when the context is not an Application instance. The exception is
                // printed and init continues without lifecycle callbacks.
                ex.printStackTrace();
            }

            // Get server configuration information.
            loadServerConfig();

            if (!created) {
                // init the schedule task.
                try{
                    // The first upload happens 3 seconds after init. Otherwise it would wait a
                    // full submit interval in the run loop.
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                Thread.sleep(3000);
                                sendData();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }).start();
                }catch (Exception e) {
                    e.printStackTrace();
                }  catch (Error e) {
                    e.printStackTrace();
                }
            }
            // Set only after every step, so isInitFinished reports false while startup is still
            // running.
            created = true;
            CLog.i(CW_TAG, "IXNODOR SDK Started!");

        }

    }

    /**
     * Same startup sequence as init, driven from an Activity when lifecycle hooks run before
     * IxnodorInit. It uses the activity's application context throughout.
     */
    public static void mainActivityOnCreateCaughtException(Activity act) {
        if (!created) {
            IxnodorTimer.syncTimeCheck();
            initAppContext(act.getApplicationContext());
            ConfManager.init(act.getApplicationContext().getAssets());
            CLog.i(CW_TAG, "Ixnodor SDK version : 1.6.5");

            mServerConfig =  new MServerConfig(act.getApplicationContext());
            mServerConfig.getSharedPreference();

            EventsHolder.act = act.getApplicationContext();

            // Start the upload thread, the CPU and memory monitor and the native HTTP collector.
            if (mobileDispatcher == null) {
                try {
                    mobileDispatcher = new MobileDispatcher();
                    mobileDispatcher.setDaemon(true);
                    mobileDispatcher.setPriority(Thread.MIN_PRIORITY);
                    mobileDispatcher.start();
                    AndroidCpuMemMonitor CPUMonitor = new AndroidCpuMemMonitor();
                    CPUMonitor.setDaemon(true);
                    CPUMonitor.start();
                    HttpNativeCollection hnc = new HttpNativeCollection();
                    hnc.setDaemon(true);
                    hnc.start();
                } catch (Exception ex) {

                } catch (Error e) {

                }
            }

            // Identifiers, database and preferences all use the application context, as in init.
            initUUID(act.getApplicationContext());

            mainStartedMilli = IxnodorTimer.getIxnodorTimeMilli();

            if (!created) {
                // just run one time.
                db = new EventsDatasource(act.getApplicationContext());
                db.open();
                sessionObserver = new SessionObserver();
                loadNewUser(act.getApplicationContext());

                InterceptHelper.handleException();
                initNativeCrashAndCurl();
                // add startup method timing.
                MUserEvent ue = new MUserEvent();
                ue.timestamp = mainStartedMilli;
                ue.target_name = "StartupPage";
                ue.event_tag = "Startup";
                dbinsert(ue.toString(), "nest_event_tracking", ue, 0);
            }
            initAnr(act.getApplicationContext());
            // Unlike init, this registration is not wrapped in a try, so any exception thrown here
            // reaches the calling lifecycle hook.
            act.getApplication().registerActivityLifecycleCallbacks(new IxnodorActivityLifecycleCallbacks());

            // Get server configuration information.
            loadServerConfig();

            if (!created) {
                // init the schedule task.
                try{
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                Thread.sleep(3000);
                                sendData();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }).start();
                }catch (Exception e) {
                    e.printStackTrace();
                }  catch (Error e) {
                    e.printStackTrace();
                }
            }
            created = true;
            CLog.i(CW_TAG, "IXNODOR SDK Started!");
        }
    }

    /**
     * Only delegates to EventsHolder. The upload thread keeps running.
     */
    public void destroy() {
        // To clean mobile dispatcher
        EventsHolder.destory();
    }

    /**
     * Loops forever. Each round sleeps for submitInterval seconds (60 if no config exists). If the
     * license check reports expiry, it wipes stored rows. With free-send on and the current time
     * not free, it uploads only every third round. Otherwise it calls sendData. Exceptions and
     * Errors are printed and the loop continues.
     */
    public void run() {
        int cnt = 0;
        while (true) {
            // The default of 60 is used until mServerConfig exists.
            long roundTimes = 60l;
            try {
                if (mServerConfig != null ) {
                    roundTimes = mServerConfig.submitInterval.get();
                }
                CLog.i(CW_TAG, "submitInterval : " + roundTimes);
                hasCrash = false;
                // Example: an interval of 60 gives 60,000 ms. roundTimes is a long, so the product
                // does not overflow int.
                Thread.currentThread().sleep(1000 * roundTimes);

                // While expired, every round deletes all event and click rows and skips the
                // upload.
                if (CWUtil.isExpired(mServerConfig)) {
                    CLog.w(CW_TAG, "-------- License已过期，终止数据发送 --------");
                    DBUtils.deleteCommentsByTime(db,IxnodorTimer.getIxnodorTimeMilli());
                    db.deleteClickComments();
                    continue;
                }

                if (mServerConfig.isFreeSend) {
                    CLog.i(CW_TAG, "Support FreeSend.");
                    // Example with a 60-second interval and busy hours: rounds 1 and 2 are skipped
                    // and round 3 sends, so uploads happen every 180 seconds until free time
                    // resumes.
                    if (UploadUtil.isFreeTime()) {
                        CLog.i(CW_TAG, "Current is FreeSend.");
                        cnt = 0;
                    } else {
                        CLog.i(CW_TAG, "Current is not FreeSend.");
                        cnt++;
                        if (cnt < 3) {
                            continue;
                        }
                        cnt = 0;
                    }
                } else {
                    cnt = 0;
                    CLog.i(CW_TAG, "do not support FreeSend.");
                }
                sendData();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One upload round. First it purges rows older than dataPeriod from the sessions data and the
     * click table. With at least 1 MiB of free memory it chooses how many 20-row batches to send.
     * Then it uploads normal rows, and after that the click rows if a crash or ANR is stored.
     * Failures are printed and swallowed.
     */
    private static void sendData() {
        try {
            if (mServerConfig != null ) {
                // Both purges share the cutoff now minus dataPeriod, so the same age limit applies
                // to both tables.
                DBUtils.deleteCommentsByTime(db,IxnodorTimer.getIxnodorTimeMilli() - mServerConfig.dataPeriod.get(), "nest_sessions");
                db.deleteClickCommentsByTime(IxnodorTimer.getIxnodorTimeMilli() - mServerConfig.dataPeriod.get());
            }
            if ((EventsHolder.getAvailableMemSize() >= (1 * 1024 * 1024))) { // Memory remain greater than 1M.
                int num = 0;
                boolean isContinued = false;
                // With WiFi-only policy on and no WiFi, only a limited number of batches go out.
                // Otherwise everything is sent.
                if (mServerConfig.isWifiSend) {
                    CLog.i(CW_TAG, "Support WIFI.");
                    if (UploadUtil.isWifiNet(mAPPContext)) {
                        CLog.i(CW_TAG, "WiFi environment, send all data.");
                        isContinued = true;// send all data.
                        num = 1;
                    } else {
                        CLog.i(CW_TAG, "Non WiFi environment, send some data.");
                        int count = db.getEventsCount();
                        CLog.i(CW_TAG, "sqlite total number = " + count);
                        // Example: 12,000 rows gives ceil(8,000 / 20) = 400 batches of 20, which
                        // is 8,000 rows.
                        if (count > 10000) {// need to send {count-4000} data to remain 4000 data.
                            num = (int) Math.ceil((6000.0 + count - 10000.0) / 20.0);
                        } else if (count > 100) {// send 60% of the data.
                            // Example: 500 rows gives 300, so ceil(300 / 20) = 15 batches. 150
                            // rows gives 90, which is 100 or less, so 5 batches are used.
                            int dcount = (int) Math.ceil(count * 0.6);
                            if (dcount > 100) {
                                num = (int) Math.ceil(dcount / 20.0);
                            } else {
                                num = 5;
                            }
                        } else {
                            num = 5;
                        }
                        CLog.i(CW_TAG, "num = " + num);
                    }
                } else {
                    CLog.i(CW_TAG, "do not support WIFI.");
                    isContinued = true;// send all data.
                    num = 1;
                }

                // Get crash events
                boolean bobreak = db.hasCurrTypeEvent("thread_breakdowns");
                // The crash and ANR check runs before the normal upload, which sends those rows
                // and deletes them from the events table.
                boolean boanr = db.hasCurrTypeEvent("nest_anr");
                hasCrash = bobreak || boanr;

                //send AndroidEvents data
                ContinuedOrNotSendData(isContinued, num);

                // send crash data; a failed send ends the round and the rows wait for the next one
                if (hasCrash) {
                    // Each call sends up to 20 click rows. The loop goes on while click rows
                    // remain and the previous batch was sent.
                    while (db.getClickEventsCount() > 0 && handleCrossDaySend(db.getClickEvents(20), false)) {
                    }
                }
                // Cleared so deleteClickEvents can delete click rows again after this round.
                hasCrash = false;
            } else {
                CLog.w(CW_TAG, "There is not enough available memory.");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param isContinued : whether it can be continuously sent
     * @param num : specify the number of transmission
     */
    private static void ContinuedOrNotSendData(boolean isContinued, int num) {
        // Repeats immediateSendData. It stops when the table is empty, when a send fails, or after
        // a pass that started with fewer than 20 rows. When isContinued is false it also stops
        // after num passes. Example (continuous): 45 rows gives passes at 45, 25 and 5, then
        // stops.
        boolean bl = true;
        int index = 0;
        while (bl) {
            int count = db.getEventsCount();
            // count is read before the send. immediateSendData is only called when count is above
            // 0, and a pass that began with fewer than 20 rows ends the loop.
            if (count > 0 && immediateSendData() && count >= 20) {
                if (isContinued) { // if send data normally, continue.
                    bl = true;
                } else {
                    index++; // if the data is not continuous sent, judge the cycle number
                    // Example: num 5 allows five passes, which is at most 100 rows this round.
                    bl = index < num; // stop after num rounds.
                }
            } else {
                bl = false;
            }
        }
    }

    /**
     * @return : if send data successfully
     */
    private static boolean immediateSendData() {

        // Returns true only if handleCrossDaySend reports an upload. Without an app key nothing is
        // sent and rows older than the save interval are pruned, so the table does not grow
        // without bound.
        boolean b = false;
        String appkey = ConfManager.mappInfo.getAppKey();
        if (appkey == null || appkey.equals("")) {
            CLog.w(CW_TAG, "Ixnodor Appkey is null and data is not sent.");
            // getSaveIntervalSeconds is converted to ms before it is subtracted from the current
            // time.
            db.deleteCommentsByTime(IxnodorTimer.getIxnodorTimeMilli() - (ConfManager.mgeneral.getSaveIntervalSeconds()) * 1000);
        } else {
            b = handleCrossDaySend(db.getEvents(20), true);
        }

        return b;

    }

    /** Sends stored events, one upload per minute group.
     *
     * @param event : data to be sent
     * @param isSendedNow : true is immediate send data; false is save app crash or ANR exceptions
     * @return : if send data successfully
     */
    private static boolean handleCrossDaySend(List<MEvent> event, boolean isSendedNow){
        // Consumes the given list in place. Rows older than dataPeriod are dropped. The rest are
        // grouped by the minute of the first kept row, and each group becomes one payload. After
        // the first successful upload it returns true, and any rows left in the list are re-read
        // by the caller's next call. It returns false on an empty list, a failed send, expiry or
        // no usable id.
        if (event.size() <= 0) {
            return false;
        }
        while (event.size() > 0) { // get new data
            MBasic b = EventsHolder.collectInfo();
            b.is_new = newUser;
            long _id = 0;
            long _time = 0;
            int len = 0;
            List<MEvent> clicks = new ArrayList<MEvent>();
            // Recomputed on every pass, so the cutoff moves with the clock.
            long timeliness = IxnodorTimer.getIxnodorTimeMilli() - mServerConfig.dataPeriod.get();
            for (int i = 0; i < event.size(); i++) {
                MEvent e = event.get(i);
                // Events older than the data period are dropped.
                if (e.getTimestamp() < timeliness) {
                    // Dropped rows still raise _id, so the delete after the next success also
                    // removes them.
                    if (e.get_id() > _id) {
                        _id = e.get_id();
                    }
                    event.remove(i);
                    i--;
                } else {
                    // _time starts as the group's first timestamp and is raised to the latest
                    // timestamp in the group.
                    if (_time == 0) {
                        _time = e.getTimestamp();
                    } else if (_time / (1000 * 60) != e.getTimestamp() / (1000 * 60)) {
                        break;
                    } else if (_time < e.getTimestamp()) {
                        _time = e.getTimestamp();
                    }
                    if (e.get_id() > _id) {
                        _id = e.get_id();
                    }
                    String type = e.getType();
                    if (isSendedNow) {  // if send data normally
                        // In the normal path, click-tracking events are not uploaded. They are
                        // copied into the click table when the group's rows are deleted, so a
                        // failed send copies nothing twice, and do not count toward len; they go
                        // out only through the crash/ANR path in sendData.
                        if ("nest_event_tracking".equals(type)) {
                            clicks.add(e);
                        } else {
                            b.addList(b, type, e.getEvent());
                            len++;
                        }
                    } else {    // if save app crash or ANR exceptions
                        b.addList(b, type, e.getEvent());
                        len++;
                    }
                    event.remove(i);
                    i--;
                }
            }
            // len counts only rows added to the payload, so a group made only of click rows is
            // never uploaded on the normal path.
            if (len > 0) {
                if (_id > 0) {
                    b.is_tracking = true;
                    b.current_time = _time;
                    // Expiry is checked again just before posting. If expired, both tables are
                    // wiped and nothing is sent.
                    if (CWUtil.isExpired(mServerConfig)) {
                        CLog.w(CW_TAG, "-------- License已过期，终止数据发送 --------");
                        DBUtils.deleteCommentsByTime(db, IxnodorTimer.getIxnodorTimeMilli());
                        db.deleteClickComments();
                        return false;
                    }
                    boolean b2 = send(b);
                    if (b2) {
                        if (isSendedNow) {  // if send data normally.
                            // Click rows are copied first and then the originals are deleted by
                            // id, so a failed send before this point leaves them in the events
                            // table.
                            clickInsert(clicks);
                            DBUtils.deleteCommentsById(db, _id);
                        } else {    // if save app crash or ANR exceptions
                            db.deleteClickCommentsById(_id);
                        }
                        setNewUser();
                        sendUserInfo();
                        return true;
                    } else {
                        CLog.w(CW_TAG, "Failed to send data.");
                        // On failure, rows older than the save interval are purged from both
                        // tables. Newer rows stay and are tried again in a later round.
                        DBUtils.deleteCommentsByTime(db, IxnodorTimer.getIxnodorTimeMilli() - (ConfManager.mgeneral.getSaveIntervalSeconds()) * 1000);
                        db.deleteClickCommentsByTime(IxnodorTimer.getIxnodorTimeMilli() - (ConfManager.mgeneral.getSaveIntervalSeconds()) * 1000);
                        return false;
                    }
                } else {
                    // Reached only when no row in the group had an id above 0, so there is nothing
                    // to delete by id.
                    return false;
                }
            } else {
                // A group with nothing to upload still has its click rows moved and its rows
                // deleted, and the loop then moves to the next group.
                if (_id > 0) {
                    if (isSendedNow) {  // Delete all records.
                        clickInsert(clicks);
                        DBUtils.deleteCommentsById(db, _id);
                    } else {    // delete click events records
                        db.deleteClickCommentsById(_id);
                    }
                }
            }
        }
        // Every row was consumed without a failed upload.
        return true;
    }

    /**
     * Copies each click row into the click table with its original timestamp, so the age-based
     * purges work the same there.
     */
    private static void clickInsert(List<MEvent> clicks) {
        for (MEvent c : clicks) {
            db.clickInsert(c.getEvent(), c.getType(), c.getTimestamp());
        }
    }

    /**
     * Carries one event for an immediate post when internal storage is too low to store it.
     */
    private static class directThread implements Runnable {
        private String type;
        private String value;
        private long time;

        public directThread(String t, String v, long ti) {
            type = t;
            value = v;
            time = ti;
        }

        @Override
        public void run() {
            try {
                // Errors are swallowed, because a pool thread has no caller to report to.
                directSendData(type, value, time);
            } catch (Exception e) {
            } catch (Error e) {
            }
        }
    }

    /**
     * @param type :operation type
     * @param value :sends data in JSON format.
     * @param time :operation execution time
     * @return :if send data successfully
     */
    private static boolean directSendData(String type, String value, long time) {

        // An empty value is treated as success.
        if (value == null || value.equals("")) {
            CLog.w(CW_TAG, "Data content is empty.");
            return true;
        }
        String appkey = ConfManager.mappInfo.getAppKey();
        if (appkey == null || appkey.equals("")) {
            CLog.w(CW_TAG, "Ixnodor Appkey is null and data is not sent.");
            // Without an app key this prunes old stored rows; the event itself was never stored.
            db.deleteCommentsByTime(IxnodorTimer.getIxnodorTimeMilli() - (ConfManager.mgeneral.getSaveIntervalSeconds()) * 1000);
            return false;
        }
        MBasic b = EventsHolder.collectInfo();
        b.is_new = newUser;
        // The payload holds this one event, with current_time taken from the event's own time.
        b.current_time = time;
        b.addList(b, type, value);

        b.is_tracking = true;
        boolean b2 = send(b);
        if (b2) {
            setNewUser();
            sendUserInfo();
            return true;
        } else {
            CLog.w(CW_TAG, "Failed to send data.");
            // A failed direct send loses the event and prunes stored rows older than the save
            // interval.
            db.deleteCommentsByTime(IxnodorTimer.getIxnodorTimeMilli() - (ConfManager.mgeneral.getSaveIntervalSeconds()) * 1000);
            return false;
        }
    }

    /**
     * Runs only while newUser is 1. When the marker file is missing or there is no external
     * storage, it writes 0 to the preference so the next launch reads returning user. In-memory
     * newUser then becomes 0, so only the first successful upload writes.
     */
    private static void setNewUser() {
        if (newUser == 1) {
            File directory = Environment.getExternalStorageDirectory();
            if (directory.exists()) {
                File file = new File(directory + "/" + mAPPContext.getPackageName() + ".txt");
                // When the marker file exists, loadNewUser already finds it on the next launch, so
                // no preference write is needed.
                if (file.exists() == false) {
                    SharedPreferences sp = mAPPContext.getSharedPreferences("newUser", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putInt("newUser", 0).commit();
                }
            } else {
                SharedPreferences sp = mAPPContext.getSharedPreferences("newUser", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = sp.edit();
                ed.putInt("newUser", 0).commit();
            }
            newUser = 0;
        }
    }

    /**
     * Needs an app key. It adds the key and uid and posts the record. After each successful upload
     * it tries again until the post succeeds and done becomes true.
     */
    private static void sendUserInfo() {
        // Added User Info
        if (user_info != null) {
            String appkey = ConfManager.mappInfo.getAppKey();
            if (appkey == null || appkey.equals("")) {
                return;
            }
            user_info.app_key = appkey;
            user_info.uid = uid;
            if (!user_info.done) {
                user_info.done = sendUserInfo(user_info.toString());
            }
        }
    }

    /**
     * Posts the record and reads the response to the end. Success means no exception was thrown.
     * HttpURLConnection's getInputStream throws for status 400 and above, so an error response
     * counts as failure.
     */
    private static boolean sendUserInfo(String userinfo) {
        boolean b = false;
        HttpURLConnection conn = getConn(ConfManager.mappInfo.userInfo);
        if (conn != null) {
            try {

                OutputStream os = conn.getOutputStream();
                BufferedOutputStream bos = new BufferedOutputStream(os);
                // getBytes with no charset uses the platform default encoding.
                byte[] json = userinfo.getBytes();
                bos.write(json);
                bos.flush();
                bos.close();
                os.close();
                InputStream is = conn.getInputStream();

                // The response body is read and discarded; only reaching the end without error
                // matters.
                while(is.read() != -1){

                }
                is.close();

                CLog.i(CW_TAG, "User info is submitted successfu.\r\n" + userinfo + "===>>");
                b = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            } finally {
                conn.disconnect();
            }
        }
        return b;
    }


    /**
     * Fetches server config on its own thread, so init does not block on the network. Example: the
     * first three attempts fail and index reaches 4, ending the loop with the cached config still
     * in use. There is no pause between attempts.
     */
    private static void loadServerConfig() {
        try {
            Thread synecConfig = new Thread() {
                public void run() {
                    String appkey = ConfManager.mappInfo.getAppKey();
                    if (appkey == null || appkey.equals("")) {
                        return;
                    }
                    MConfigRequest mcr = new MConfigRequest();
                    mcr.appKey = appkey;
                    String ver = EventsHolder.versionName();
                    mcr.appVer = ver == null ? "null" : ver;
                    // The request timestamp is in seconds.
                    mcr.timestamp = IxnodorTimer.getIxnodorTimeMilli() / 1000;
                    int index = 1;
                    // index counts attempts from 1, so there are at most three.
                    while (true) {
                        boolean b = getServerConfig(mcr.toString());
                        if (b) {
                            break;
                        }
                        index++;
                        if (index > 3) {
                            break;
                        }
                    }
                }
            };
            synecConfig.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the config request and reads the whole response in 128-byte chunks. It passes the text
     * to mServerConfig.parse and then restarts the native collectors. It returns true once the
     * exchange completes without throwing, and false if there is no connection or an exception
     * occurs.
     */
    private static boolean getServerConfig(String config) {
        boolean b = false;
        HttpURLConnection conn = getConn(ConfManager.mappInfo.configUrl);
        CLog.i(CW_TAG, "Config Request : " + config);
        if (conn != null) {
            try {

                OutputStream os = conn.getOutputStream();
                BufferedOutputStream bos = new BufferedOutputStream(os);
                byte[] json = config.getBytes();
                bos.write(json);
                bos.flush();
                bos.close();
                os.close();
                InputStream is = conn.getInputStream();
                byte[] by = new byte[128];
                int c = 0;
                StringBuilder sb = new StringBuilder();
                // Each chunk is decoded on its own with the platform default charset.
                while ((c = is.read(by)) != -1) {
                    sb.append(new String(by, 0, c));
                }
                CLog.i(CW_TAG, "Config Data : " + sb.toString());
                if (mServerConfig != null) {
                    mServerConfig.parse(sb.toString());
                }
                is.close();
                // Start native crash capture and the curl collector if the new config enables them.
                initNativeCrashAndCurl();
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            } finally {
                conn.disconnect();
            }
        }
        return b;
    }

    /**
     * @param b :data to be sent in MBasic format.
     * @return :if send data successfully
     */
    private static boolean send(MBasic b) {
        // Re-send, up to three times.
        boolean isresend = false;
        // There is no pause between attempts, and each one opens a new connection through resend.
        int resendCount = 3;
        int i = 1;
        while (i <= resendCount && !isresend) {
            isresend = resend(b);
            i++;
        }
        return isresend;
    }

    // If the data is sent successfully, back to true; otherwise false.
    private static boolean resend(MBasic b) {
        // Returns true only when writing the body and reading the response both finish without an
        // exception. Status 400 and above makes getInputStream throw, so that counts as failure.
        boolean rtn = false;
        HttpURLConnection conn = getConn(ConfManager.mappInfo.dataURL);
        if (conn != null) {
            try {

                // The JSON is appended as is, without URL encoding, and the whole form body is
                // then gzipped.
                String ss = "type=android&version=v2&rumData=" + b.toString();
                conn.setRequestProperty("Content-Encoding", "gzip");
                OutputStream os = conn.getOutputStream();
                // The writer uses the platform default charset over the gzip stream.
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new GZIPOutputStream(os)));
                bw.write(ss);
                bw.flush();
                // Closing the writer closes the gzip stream and writes its trailer. This has to
                // happen before the response is read.
                bw.close();
                os.close();
                // The response is read only for logging.
                InputStream is = conn.getInputStream();
                byte[] by = new byte[128];
                int c = 0;
                StringBuilder sb = new StringBuilder();
                while ((c = is.read(by)) != -1) {
                    sb.append(new String(by, 0, c));
                }
                is.close();
                CLog.i(CW_TAG, "Data is submitted successfully.");
                CLog.i(CW_TAG, "Data Info : " + b.toString());
                CLog.i(CW_TAG, "Data Response : " + sb.toString());
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            } finally {
                conn.disconnect();
            }
        }
        return rtn;
    }

    /**
     * Prepares a POST with form content type, input and output enabled, caching off and an 8,000
     * ms connect timeout. A malformed URL is printed and null is returned, and every caller skips
     * the request in that case.
     */
    private static HttpURLConnection getConn(String url) {
        HttpURLConnection connection = null;
        try {
            URL urlServlet = new URL(url);
            connection = (HttpURLConnection) urlServlet.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);

            // No read timeout is set, so reads use the connection's default.
            connection.setConnectTimeout(8000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return connection;
    }

    /**
     * Adds the body of every stored row of one type to list and returns the highest id among them,
     * or 0 when there are none.
     */
    private static long prepareForSubmit(MBasic b, String jsonPropName,
                                         List<String> list) {
        long rtn = 0;
        List<MEvent> events = db.getEventsByType(jsonPropName);
        for (MEvent e : events) {
            list.add(e.getEvent());
            if (e.get_id() > rtn) {
                rtn = e.get_id();
            }
        }
        return rtn;
    }

    /**
     * Adds up to limit stored rows to b. Returns null when there are none; otherwise a new MEvent
     * with id 0 stamped with the current time.
     */
    private static MEvent prepareForSubmit(MBasic b, int limit) {
        long rtn = 0;
        MEvent me = null;
        List<MEvent> events = db.getEvents(limit);
        if (events.size() > 0) {
            me = new MEvent();
            me.set_id(0);
            me.setTimestamp(IxnodorTimer.getIxnodorTimeMilli());
            for (int i = 0; i < events.size(); i++) {
                MEvent e = events.get(i);
                if (e.get_id() > rtn) {
                    rtn = e.get_id();
                }
                String type = e.getType();
                b.addList(b, type, e.getEvent());
            }
        }
        return me;
    }

    /**
     * Deletes click-tracking rows from both tables unless a crash is pending or crash or ANR rows
     * are stored. In that case the click history is kept so it can go out on the crash path.
     */
    public static void deleteClickEvents() {
        try {
            // The db null check comes first, so nothing is touched before init.
            if (db == null || hasCrash || db.hasCurrTypeEvent("thread_breakdowns")
                    || db.hasCurrTypeEvent("nest_anr")) {
                return;
            }

            int count = db.deleteCommentsByType("nest_event_tracking");
            int count_1 = db.deleteClickComments();

            CLog.i(CW_TAG, "Delete ClickEvent Count : " + (count+count_1));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing before init has created the session observer.
     */
    public static void updateSessionTime(){
        if(sessionObserver != null) {
            sessionObserver.updateTime();
        }
    }

    /**
     * The three thread hooks only forward to MInteractionEvent.
     */
    public static void IxnodorThreadStart(){
        MInteractionEvent.threadStart();
    }

    public static void IxnodorThreadStart(Object obj){
        MInteractionEvent.threadStart(obj);
    }

    public static void IxnodorThreadEnd(String classname, String methodname){
        MInteractionEvent.threadEnd(classname,methodname);
    }

    /**
     * Called from init and from the config thread after each fetch. It is synchronized so each
     * check and its flag update happen together, and each collector starts at most once.
     */
    public static synchronized void initNativeCrashAndCurl(){
        // Start native crash capture and the curl collector when the server config enables them.
        try
        {
            // Native crash capture needs the library loaded at class load, config enabling it, and
            // no earlier setup.
            if (NativeCrash.nativeCrashEnable && mServerConfig != null &&
                    mServerConfig.isOpenCrash && !NativeCrash.isNativeCrashInit) {
                File nativeCrash = getInternalFilesDirectory(mAPPContext, "nativeCrash.txt");
                NativeCrash.ndkCrashInit(CLog.debug? 1 : 0, nativeCrash.getPath(), mAPPContext.getPackageName());
                NativeCrash.isNativeCrashInit = true;
            }
            // The curl collector starts only when config enables it.
            if (mServerConfig != null && mServerConfig.isOpenCurl && !isCurlstart) {
                CLog.d(CW_TAG, "Curl collector is start.");
                new CurlInfoCollection().start();
                isCurlstart = true;
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        catch (Error e){
            e.printStackTrace();
        }
    }

    // get file storage path
    public static File getInternalFilesDirectory(Context context, String fileName) {
        // Returns null for a null context or an empty name, and ndkCrashInit would then fail on
        // getPath. That failure is caught in initNativeCrashAndCurl.
        if (null == context || TextUtils.isEmpty(fileName)) {
            CLog.e(CW_TAG, "context or fileName is null.");
            return null;
        }
        // The result is a file inside the app's private files directory, not a directory.
        File appCacheDir = new File(context.getFilesDir(), fileName);
        if (null == appCacheDir) {
            CLog.e(CW_TAG, "getInternalFilesDirectory fail , appCacheDir is null.");
        } else if (!appCacheDir.exists()) {
            try {
                // If creation fails, the failure is logged and the File is still returned.
                appCacheDir.createNewFile();
            } catch (IOException e) {
                CLog.e(CW_TAG, "create the new File " + appCacheDir.getPath() + " fail.");
            }
        }
        return appCacheDir;
    }

    /**
     * Stamps end time and session on the caller's thread, so queue delay in the pool does not add
     * to response_time. Memory is captured only for status 400 (SC_BAD_REQUEST) and above. The
     * record is built on the pool because insertHttp may sleep 4 seconds.
     */
    public static void insertHttpEvent(final TransactionState transactionState) {
        try {
            // The end time comes from the millisecond timer even though the field name says micro.
            transactionState.endTimeMicro = IxnodorTimer.getIxnodorTimeMilli();
            transactionState.session_id = getSessionId();
            if (transactionState.getStatusCode() >= HttpStatus.SC_BAD_REQUEST) {
                transactionState.mem_free = EventsHolder.getCurrAppMemAvail();
                transactionState.mem_used = EventsHolder.getCurrAppMemUsed();
            }
            Runnable r = new Runnable() {
                public void run() {
                    insertHttp(transactionState);
                }
            };
            // Recreates the pool if it is null.
            initThreadPool();
            fixedThreadPool.execute(r);
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request record for a completed transaction. Status 400 and above marks it as an
     * http error with headers, stack and body. Native timing is merged if enabled. Byte counts and
     * first-packet time come from transaction data. The record is stored through dbinsert.
     */
    public static void insertHttp(TransactionState transactionState) {
        try {
            MRequest req = new MRequest();
            req.url = transactionState.getUrl();
            req.domain = StringUtil.getDomain(req.url);
            req.httpMethod = transactionState.getHttpMethod();
            req.execute_time = transactionState.startTimeMicro;
            req.session_id = transactionState.session_id;
            // Milliseconds from the two timer readings. Example: start 1,000 and end 1,350 gives
            // 350.
            req.response_time = (int) (transactionState.endTimeMicro - transactionState.startTimeMicro);
            req.ixnodor_request_info = transactionState.IXNODOR_REQUEST_INFO;
            req.request_trace = transactionState.getRequestTrace();
            req.request_id = transactionState.getRequestID();
            req.http_body = transactionState.getHttpBody();
            if (transactionState.getStatusCode() >= HttpStatus.SC_BAD_REQUEST) {
                req.error_code = transactionState.getStatusCode() + "";
                req.error_type = "http";
                req.is_error = 1;
                req.responseHeaders = JsonSpread.map2Json(transactionState.responseHeadersMap);
                req.exceptionStack = CWUtil.getStackFromStackTrace(transactionState.threadStack);
                req.responseBody = transactionState.responseBody;
                req.mem_free = transactionState.mem_free;
                req.mem_used = transactionState.mem_used;
            }
            // The 4-second sleep gives the native collector time to add its timing entry before
            // getHttpNativeInfo looks for a match.
            if (NativeHttp.nativeHttpEnable) {
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                getHttpNativeInfo(req);
            }

            if (transactionState.getTransactionData() != null) {
                req.receive = (int) transactionState.getTransactionData().getBytesReceived();
                req.send = (int) transactionState.getTransactionData().getBytesSent();
                // Transaction data fills first-packet time only if native timing did not set it
                // and the request is not an error.
                if (req.first_packet_time <= 0 && req.is_error != 1) {
                    req.first_packet_time = transactionState.getTransactionData().getTime();
                }
            }
            CLog.i(CW_TAG, "HTTP Data : " + req.toString());
            dbinsert(req.toString(), "requests", req, 0);
        } catch (Exception ex) {

        } catch (Error e) {

        }
    }

    /**
     * Same hand-off as the other overload, but memory is always captured, because a failed call
     * may have no status code.
     */
    public static void insertHttpEvent(final TransactionState transactionState, final Exception t) {
        try {
            transactionState.endTimeMicro = IxnodorTimer.getIxnodorTimeMilli();
            transactionState.session_id = getSessionId();
            // Captured on the caller's thread, close to the failure.
            transactionState.mem_free = EventsHolder.getCurrAppMemAvail();
            transactionState.mem_used = EventsHolder.getCurrAppMemUsed();
            Runnable r = new Runnable() {
                public void run() {
                    insertHttp(transactionState, t);
                }
            };
            initThreadPool();
            fixedThreadPool.execute(r);
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Classifies a failed transaction. A non-HttpResponseException with no error code is a network
     * error, coded by exception type. Otherwise status 400 and above is an http error. Otherwise
     * is_error stays 0. If the device is offline, error_type becomes "nonet" in every case.
     */
    public static void insertHttp(TransactionState transactionState, Exception t) {
        try {
            MRequest req = new MRequest();
            req.done = true;
            req.url = transactionState.getUrl();
            req.domain = StringUtil.getDomain(req.url);
            req.httpMethod = transactionState.getHttpMethod();
            req.execute_time = transactionState.startTimeMicro;
            req.response_time = (int) (transactionState.endTimeMicro - transactionState.startTimeMicro);
            req.session_id = transactionState.session_id;
            req.ixnodor_request_info = transactionState.IXNODOR_REQUEST_INFO;
            req.request_trace = transactionState.getRequestTrace();
            req.request_id = transactionState.getRequestID();
            req.http_body = transactionState.getHttpBody();
            req.mem_free = transactionState.mem_free;
            req.mem_used = transactionState.mem_used;
            req.is_error = 0;

            // HttpResponseException is left out, so it falls through to the status-code branch.
            if (!(t instanceof HttpResponseException) && transactionState.getErrorCode() <= 0) {//An Exception occurred when the network connectivity
                networkErrorEnum(req, t);
                req.is_error = 1;
                req.error_type = "network";
                req.responseHeaders = JsonSpread.map2Json(transactionState.responseHeadersMap);
                req.exceptionStack = CWUtil.getStackFromThrowable(t);
                req.responseBody = transactionState.responseBody;
            } else if (transactionState.getStatusCode() >= HttpStatus.SC_BAD_REQUEST) {
                req.is_error = 1;
                req.error_code = transactionState.getStatusCode() + "";
                req.error_type = "http";
                req.responseHeaders = JsonSpread.map2Json(transactionState.responseHeadersMap);
                req.exceptionStack = CWUtil.getStackFromThrowable(t);
                req.responseBody = transactionState.responseBody;
            }

            // This overrides the type chosen above, including for records where is_error is 0.
            if (!EventsHolder.isNetworkConnected()) {
                req.error_type = "nonet";
            }
            // Replaces the domain from StringUtil with the URL up to the slash after the host.
            domain(req);
            if (NativeHttp.nativeHttpEnable) {
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                getHttpNativeInfo(req);
            }

            if (transactionState.getTransactionData() != null) {
                req.receive = (int) transactionState.getTransactionData().getBytesReceived();
                req.send = (int) transactionState.getTransactionData().getBytesSent();
                if (req.first_packet_time <= 0 && req.is_error != 1) {
                    // Here first-packet time is the transaction timestamp minus the start time.
                    // The other overload uses getTime directly.
                    req.first_packet_time = transactionState.getTransactionData().getTimestamp() - transactionState.startTimeMicro;
                }
            }
            CLog.i(CW_TAG, "Error HTTP Data : " + req.toString());
            dbinsert(req.toString(), "requests", req, 0);
        } catch (Exception ex) {

        } catch (Error e) {

        }
    }

    /**
     * Caps first-packet time at the total response time.
     */
    private static void checkFirstPacket(MRequest req) {
        if (req.first_packet_time > req.response_time)
            req.first_packet_time = req.response_time;
    }

    // Copy the matching native timing data (DNS, TCP, SSL, first packet) into the request.
    public static void getHttpNativeInfo(MRequest req) {
        // Matches the first native entry whose DNS start, converted by the timer, is later than
        // the request start and whose URL matches the request's domain. The entry is removed so no
        // other request can take it.
        String url = req.url;
        // The size check outside the lock skips locking when the list is empty.
        if (mHttpNative.size() > 0) {
            synchronized (httpNativeLock) {
                for (int i = 0; i < mHttpNative.size(); i++) {
                    MHttpNative mhn = mHttpNative.get(i);
                    // A native entry that started before the request cannot belong to it, so the
                    // time check excludes it.
                    if (IxnodorTimer.getIxnodorTimeMilli(mhn.dnsStartTime) > req.execute_time && StringUtil.hasDomain(req.url, mhn.url)) {
                        req.dnsDuration = mhn.dnsdur;
                        req.tcpDuration = mhn.tcpdur;
                        req.sslDuration = mhn.ssldur;
                        if(mhn.firstdur > 0) {
                            req.first_packet_time = mhn.firstdur;
                        }
                        // After removing the entry the loop breaks, so the index shift from remove
                        // does not matter.
                        mHttpNative.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Converts a trace into an interaction record with duration exit minus enter. Unlike
     * insertCommonEvent it sets no viewClassName, and threadType comes from the trace's flag being
     * 1.
     */
    public static void insetInteractionEvent(Ixnodor_trace trace) {
        MInteractionEvent mi = new MInteractionEvent();
        mi.startTimeMilli = trace.enterTimeMilli;
        mi.durationTimeMilli = trace.exitTimeMilli - mi.startTimeMilli;
        mi.threadType = (trace.threadType == 1) ? true : false;
        mi.threadID = trace.threadId;
        mi.threadName = trace.threadName;
        mi.className = trace.className;
        mi.methodName = trace.methodName;
        mi.eventType = trace.eventType;
        dbinsert(mi.toString(), "nest_interactive", mi, 0);
    }

    /**
     * Maps an exception type to an error code. Subclasses are tested before their parent types:
     * BindException, ConnectException, NoRouteToHostException and PortUnreachableException come
     * before SocketException, and the specific SSL types before SSLException, so each keeps its
     * own code.
     */
    private static void networkErrorEnum(MRequest req, Exception e) {
        if (e instanceof BindException) {
            req.error_code = "51";
        }else if (e instanceof ConnectException) {
            req.error_code = "52";
        }else if(e instanceof HttpRetryException){
            req.error_code = "53";
        }else if(e instanceof MalformedURLException){
            req.error_code = "54";
        }else if(e instanceof NoRouteToHostException){
            req.error_code = "55";
        }else if(e instanceof PortUnreachableException){
            req.error_code = "56";
        }else if(e instanceof ProtocolException){
            req.error_code = "57";
        }else if(e instanceof SocketException){
            req.error_code = "58";
        }else if(e instanceof SocketTimeoutException){
            req.error_code = "59";
        }else if(e instanceof UnknownHostException){
            req.error_code = "60";
        }else if(e instanceof UnknownServiceException){
            req.error_code = "61";
        }else if(e instanceof  SSLHandshakeException){
            req.error_code = "63";
        }else if(e instanceof  SSLKeyException){
            req.error_code = "64";
        }else if(e instanceof  SSLPeerUnverifiedException){
            req.error_code = "65";
        }else if(e instanceof  SSLProtocolException){
            req.error_code = "66";
        }else if(e instanceof  SSLException){
            // Reached only for SSL exceptions that match none of the four subtypes above.
            req.error_code = "62";
        }else if(e instanceof  FileNotFoundException){
            req.error_code = "67";
        }else{
            // Any other type is stored under its simple class name, for example EOFException.
            req.error_code = e.getClass().getSimpleName();
        }
    }

    private static void domain(MRequest req) {
        try {
            int p = req.url.indexOf("/");
            // Searching from p + 2 skips the second slash of "//", so the next slash found is the
            // one after the host.
            int p2 = req.url.indexOf("/", p + 2);
            req.domain = req.url.substring(0, p2);
        } catch (Exception ex) {

        }
    }
}
