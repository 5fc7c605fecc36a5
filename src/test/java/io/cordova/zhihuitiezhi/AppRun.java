/*
 * Starts MainActivity signed in as a given user, with OkGo's client pointed at a local
 * CampusServer and Glide's https image URLs rerouted to loopback. settle() runs the main looper
 * until no request is in flight, so each action is followed by its network answers and UI updates.
 * view, click, text and shown look in the fragment on screen before the activity. opened reports
 * the next activity started, and answer builds an interceptor that replies to one path without
 * reaching the server.
 */
package io.cordova.zhihuitiezhi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;

import io.cordova.zhihuitiezhi.activity.MainActivity;
import io.cordova.zhihuitiezhi.utils.MyApp;
import io.cordova.zhihuitiezhi.utils.SPUtils;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import standin.CampusServer;

/** The launcher against the campus stand-in, signed in as login leaves a user of campus.json. */
public final class AppRun {
    /**
     * Each array holds userId, username and personName in the order start() writes them.
     */
    public static final String[] STUDENT = {"3b7e1c90a4f24d1e8c55f0a2d6b91c07", "2021040117", "lixiaoyu"};
    public static final String[] TEACHER = {"8d2f4a6b1c3e4f5a9b7c0d1e2f3a4b5c", "T19980321", "wangjianguo"};
    /** Loopback port for Glide's https images: none in the tests (refused), the stand-in in StartRun. */
    public static int imagePort;
    /**
     * Every instance starts its own server, and callers stop it when done.
     */
    public final CampusServer server = CampusServer.start();

    static {
        // Glide opens its images with URL.openConnection, not OkGo: keep them on this machine too
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                return new URL("http", "127.0.0.1", imagePort, u.getFile()).openConnection();
            }
        });
    }
    public MainActivity activity;

    /** Extra interceptors see requests already sent to the stand-in. */
    public MainActivity launch(String[] user, Interceptor... extra) throws InterruptedException {
        start(user, extra);
        settle();
        return activity;
    }

    /** Opens the launcher without waiting for its requests. */
    public MainActivity start(String[] user, Interceptor... extra) {
        String[] keys = {"userId", "username", "personName"};
        // The three keys are paired by index with the user's entries, so user must have at least
        // three.
        for (int i = 0; i < 3; i++) {
            SPUtils.put(MyApp.getInstance(), keys[i], user[i]);
        }
        // newBuilder starts from the server's client, and the extras are added after its
        // interceptors. The client is installed before the activity is built, so its first
        // requests use it.
        OkHttpClient.Builder client = server.okHttpClient().newBuilder();
        client.interceptors().addAll(java.util.Arrays.asList(extra));
        OkGo.getInstance().setOkHttpClient(client.build());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    /** Runs the main looper until no request is in flight and nothing is due on it. */
    public static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 1000 rounds of 10 ms looper time plus a 5 ms sleep, after which the assertion
        // error reports calls still running.
        for (int i = 0; i < 1000; i++) {
            looper.idleFor(Duration.ofMillis(10));
            // Both checks are needed: calls finish on OkHttp threads and then post their callbacks
            // to the main looper.
            if (OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0 && looper.isIdle()) {
                return;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("requests still running");
    }

    /** The view in the tab on screen (both tabs hold more1 and class_name), else in the activity. */
    public View view(int id) {
        // Hidden fragments and fragments without a view are skipped, because both tabs hold views
        // with the same ids.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            View v = f.isHidden() || f.getView() == null ? null : f.getView().findViewById(id);
            if (v != null) {
                return v;
            }
        }
        // Views outside the fragments, such as the tab bar, are found in the activity.
        return activity.findViewById(id);
    }

    public void click(int id) throws InterruptedException {
        view(id).performClick();
        settle();
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    public boolean shown(int id) {
        return view(id).isShown();
    }

    /** The next screen started from a: short class name and the given extras. */
    public static String opened(Activity a, String... extras) {
        // getNextStartedActivity takes the intent off the queue, so each call reports the next
        // one.
        Intent i = shadowOf(a).getNextStartedActivity();
        String s = i.getComponent().getShortClassName();
        for (String e : extras) {
            // A missing extra is appended as "null", which MainActivityTest relies on for the
            // login screen.
            s += " " + i.getStringExtra(e);
        }
        return s;
    }

    /** The same for the launcher (default extra appUrl). */
    public String opened(String... extras) {
        return opened(activity, extras.length > 0 ? extras : new String[] {"appUrl"});
    }

    /** Answers paths ending with pathEnd with body. */
    public static Interceptor answer(String pathEnd, String body) {
        // Only the encoded path is matched. Other requests proceed unchanged, and matching ones
        // get a 200 JSON reply built locally.
        return chain -> !chain.request().url().encodedPath().endsWith(pathEnd) ? chain.proceed(chain.request())
                : new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), body)).build();
    }
}
