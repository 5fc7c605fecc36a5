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

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowLooper;

import standin.CampusServer;
import standin.CollectorServer;

/**
 * The start run (surefire's default includes skip it): MyApp and the launcher against the campus and
 * collector stand-ins, signed in as -Duser=student|staff, printing what the screens show.
 * -Drobolectric.graphicsMode=NATIVE adds PNG screenshots under target/ (Linux x86_64, macOS, Windows).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h720dp-xhdpi")
public class StartRun {
    private static final String USER = System.getProperty("user", "student");

    @Test
    public void start() throws Exception {
        CollectorServer collector = CollectorServer.start();
        ConfManager.mappInfo.configUrl = collector.url("/config");
        ConfManager.mappInfo.dataURL = collector.url("/upload");
        ConfManager.mappInfo.userInfo = collector.url("/userinfo");
        ConfManager.mgeneral.cloudTimer = collector.url("/time");
        CampusServer campus = CampusServer.start();
        OkGo.getInstance().setOkHttpClient(campus.okHttpClient());
        // Glide opens its images with URL.openConnection, not OkGo: send https there too
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                return new URL("http", "127.0.0.1", campus.port(), u.getFile()).openConnection();
            }
        });

        // sign in as login would: the first student, or the first staff member, of the stand-in's data
        JSONObject user = null;
        for (Object u : JSON.<JSONObject>parseObject(new FileInputStream("stubs/standin/campus.json"), JSONObject.class)
                .getJSONArray("users")) {
            boolean student = ((JSONObject) u).getJSONArray("roles").contains("student");
            if (user == null && student != USER.equals("staff")) user = (JSONObject) u;
        }
        for (String key : new String[] {"userId", "username", "personName"}) {
            SPUtils.put(MyApp.getInstance(), key, user.getString(key));
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        View screen = activity.getWindow().getDecorView();
        show("首页 (home)", screen);
        shot(screen, "home");
        activity.findViewById(R.id.tab_my).performClick();
        settle();
        show("我的 (my)", screen);
        shot(screen, "my");
        activity.findViewById(R.id.tab_home).performClick();
        settle();
        activity.findViewById(R.id.cy_banshi).performClick();
        settle();
        show("常用办事 tab (cy_banshi)", activity.findViewById(R.id.recyclerview));
        activity.findViewById(R.id.cy_service).performClick();
        settle();
        show("常用服务 tab (cy_service)", activity.findViewById(R.id.recyclerview));
        campus.stop();
        collector.stop();
    }

    /** Idles the main looper until no request is in flight and nothing is queued for 0.5 s. */
    private static void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int quiet = 0, i = 0; quiet < 10 && i < 300; i++) {
            main.idle();
            Thread.sleep(50);
            boolean busy = OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0;
            quiet = busy || !main.isIdle() ? 0 : quiet + 1;
        }
    }

    private static void show(String title, View root) {
        System.out.println("==== " + title);
        print(root, "");
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), v instanceof RecyclerView ? indent + "  " : indent);
            }
        }
    }

    /** A PNG of the screen under target/, drawn by Robolectric's native graphics (when on). */
    private static void shot(View root, String name) throws Exception {
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/start-" + USER + "-" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
