/*
 * Agent settings live in static holders that start with defaults built on a local collector
 * address, and init lays the ixnodor.properties asset over them. If the asset cannot be opened or
 * loaded, init returns before any field changes. Otherwise each property replaces its field, an
 * absent property keeps the current value, and an app key set before init wins over the file's.
 */
package com.ixnodor.agent.app.conf;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.ixnodor.agent.app.log.CLog;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Agent settings. The holders exist statically with the defaults below, because the clock sync
 * and setIxnodorAppKey may run before init; init then loads the asset ixnodor.properties over
 * them and keeps an app key that was already set.
 */
public class ConfManager {
    public static final String FILE = "ixnodor.properties";
    /**
     * Base of every default URL; each holder field is this base plus a path.
     */
    private static final String COLLECTOR = "http://127.0.0.1:18090";

    public static final AppInfo mappInfo = new AppInfo();
    public static final General mgeneral = new General();
    public static final Record mrecord = new Record();
    public static final AtomicBoolean debug = new AtomicBoolean(false);
    /**
     * The app's own classes; the first stack frame whose class is listed locates a crash.
     */
    public static final List<String> userClassNames = new CopyOnWriteArrayList<String>();

    public static class AppInfo {
        private volatile String appKey;
        public volatile String dataURL = COLLECTOR + "/upload";
        public volatile String configUrl = COLLECTOR + "/config";
        public volatile String userInfo = COLLECTOR + "/userinfo";

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        /**
         * null or "" when no key was issued; nothing is then sent.
         */
        public String getAppKey() {
            return appKey;
        }
    }

    public static class General {
        /**
         * GET URL whose body is the collector's clock in ms.
         */
        public volatile String cloudTimer = COLLECTOR + "/time";
        /**
         * Package-private, so within the package only init writes it; 86400 seconds is one day.
         */
        volatile long saveIntervalSeconds = 86400;

        /**
         * How long unsent rows are kept when they cannot be sent.
         */
        public long getSaveIntervalSeconds() {
            return saveIntervalSeconds;
        }
    }

    /**
     * Record mode streams each click with a screenshot to host:port (SocketClient).
     */
    public static class Record {
        public volatile boolean isRecord = false;
        public volatile String host = "127.0.0.1";
        public volatile int port = 18091;
    }

    public static void init(AssetManager assets) {
        Properties p = new Properties();
        try {
            InputStream in = assets.open(FILE);
            p.load(in);
            in.close();
        } catch (Exception ex) {
            CLog.w("[IXNODOR]", "No " + FILE + ", defaults kept : " + ex);
            return;
        }
        // A file without appKey makes getProperty return null, so the key stays unset.
        if (TextUtils.isEmpty(mappInfo.getAppKey())) {
            mappInfo.setAppKey(p.getProperty("appKey"));
        }
        mappInfo.dataURL = p.getProperty("dataURL", mappInfo.dataURL);
        mappInfo.configUrl = p.getProperty("configUrl", mappInfo.configUrl);
        mappInfo.userInfo = p.getProperty("userInfo", mappInfo.userInfo);
        mgeneral.cloudTimer = p.getProperty("cloudTimer", mgeneral.cloudTimer);
        // A non-numeric value makes parseLong throw out of init, which is outside the try. Fields
        // assigned above keep their new values and those below keep theirs.
        mgeneral.saveIntervalSeconds = Long.parseLong(p.getProperty("saveIntervalSeconds", "" + mgeneral.saveIntervalSeconds));
        mrecord.isRecord = Boolean.parseBoolean(p.getProperty("record", "" + mrecord.isRecord));
        mrecord.host = p.getProperty("recordHost", mrecord.host);
        mrecord.port = Integer.parseInt(p.getProperty("recordPort", "" + mrecord.port));
        // For example, "a.Main, a.Util,,a.Main" splits into four parts: trimming, skipping the
        // empty part and skipping the repeat leave [a.Main, a.Util]. An absent property gives one
        // empty part and adds nothing, and a second init never duplicates names.
        for (String name : p.getProperty("userClassNames", "").split(",")) {
            if (!name.trim().isEmpty() && !userClassNames.contains(name.trim())) {
                userClassNames.add(name.trim());
            }
        }
    }
}
