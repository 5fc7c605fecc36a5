package io.cordova.zhihuitiezhi;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixnodor.agent.app.conf.ConfManager;
import com.lzy.okgo.OkGo;

import io.cordova.zhihuitiezhi.activity.MainActivity;
import io.cordova.zhihuitiezhi.utils.MyApp;
import io.cordova.zhihuitiezhi.utils.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.CampusServer;
import standin.CollectorServer;

/**
 * The start run (not a test; surefire's default includes skip it): MyApp and the launcher against the
 * campus and collector stand-ins, signed in as -Duser=student|staff, printing what each screen shows.
 * mvn -B test -Dtest=StartRun -Duser=staff
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h720dp-xhdpi")
public class StartRun {
    private OkHttpClient client;

    @Test
    public void start() throws Exception {
        CollectorServer collector = CollectorServer.start();
        ConfManager.mappInfo.configUrl = collector.url("/config");
        ConfManager.mappInfo.dataURL = collector.url("/upload");
        ConfManager.mappInfo.userInfo = collector.url("/userinfo");
        ConfManager.mgeneral.cloudTimer = collector.url("/time");
        CampusServer campus = CampusServer.start();
        client = campus.okHttpClient();
        OkGo.getInstance().setOkHttpClient(client);
        // Glide opens its images with URL.openConnection, not OkGo: send https there too
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                return new URL("http", "127.0.0.1", campus.port(), u.getFile()).openConnection();
            }
        });

        // sign in as login would: the first student, or the first staff member, of the stand-in's data
        boolean student = !"staff".equals(System.getProperty("user", "student"));
        JSONObject user = null;
        for (Object u : JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/standin/campus.json")), "UTF-8"))
                .getJSONArray("users")) {
            if (user == null && ((JSONObject) u).getJSONArray("roles").contains("student") == student) user = (JSONObject) u;
        }
        for (String key : new String[] {"userId", "username", "personName"}) {
            SPUtils.put(MyApp.getInstance(), key, user.getString(key));
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        show("首页 (home)", activity);
        shot(activity, "home");
        activity.findViewById(R.id.tab_my).performClick();
        settle();
        show("我的 (my)", activity);
        shot(activity, "my");
        activity.findViewById(R.id.tab_home).performClick();
        settle();
        activity.findViewById(R.id.cy_banshi).performClick();
        settle();
        show("首页 after tapping 常用办事 (cy_banshi)", activity.findViewById(R.id.recyclerview));
        activity.findViewById(R.id.cy_service).performClick();
        settle();
        show("首页 after tapping 常用服务 (cy_service)", activity.findViewById(R.id.recyclerview));
        campus.stop();
        collector.stop();
    }

    /** Runs the main looper until no request is in flight and nothing is queued, for a few rounds. */
    private void settle() throws InterruptedException {
        for (int quiet = 0, i = 0; quiet < 5 && i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
            boolean idle = client.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle ? quiet + 1 : 0;
        }
    }

    private static void show(String title, Object root) {
        System.out.println("==== " + title);
        print(root instanceof MainActivity ? ((MainActivity) root).getWindow().getDecorView() : (View) root, "");
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof RecyclerView) {
            RecyclerView.Adapter<?> a = ((RecyclerView) v).getAdapter();
            System.out.println(indent + "[grid of " + (a == null ? 0 : a.getItemCount()) + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), v instanceof RecyclerView ? indent + "  " : indent);
            }
        }
    }

    /** A PNG of the screen under target/, drawn by Robolectric's native graphics. */
    private static void shot(MainActivity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", "start-" + System.getProperty("user", "student") + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
