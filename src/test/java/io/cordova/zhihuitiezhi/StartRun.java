/*
 * Starts a collector server and the launcher signed in as the chosen user, walks the home tab, the
 * my tab and two service tabs, and prints the visible text of each screen. With native graphics
 * on, it also saves screenshots. images() gives Glide time to finish, print() walks the view tree,
 * and shot() draws the decor view to a PNG.
 */
package io.cordova.zhihuitiezhi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnodor.agent.app.AgentHarness;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import standin.CollectorServer;

/**
 * The start run (surefire's default includes skip it): MyApp and the launcher against the campus and
 * collector stand-ins, signed in as -Duser=student|staff, printing what the screens show.
 * -Drobolectric.graphicsMode=NATIVE adds PNG screenshots under target/ (Linux x86_64, macOS, Windows).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h720dp-xhdpi")
public class StartRun {
    /**
     * Any value other than "staff" runs as the student.
     */
    private static final String USER = System.getProperty("user", "student");

    @Test
    public void start() throws Exception {
        CollectorServer collector = AgentHarness.collector();
        AppRun run = new AppRun();
        // The port is set before launch so that Glide's image requests reach this server rather
        // than being refused.
        AppRun.imagePort = run.server.port();

        // The window's decor view is used as the root so the printout covers the tabs and the bar
        // together.
        View screen = run.launch(USER.equals("staff") ? AppRun.TEACHER : AppRun.STUDENT).getWindow().getDecorView();
        images();
        show("首页 (home)", screen);
        shot(screen, "home");
        run.click(R.id.tab_my);
        images();
        show("我的 (my)", screen);
        shot(screen, "my");
        run.click(R.id.tab_home);
        // The app returns to home first because the service tabs and the recyclerview sit in the
        // home tab.
        run.click(R.id.cy_banshi);
        show("常用办事 tab (cy_banshi)", screen.findViewById(R.id.recyclerview));
        run.click(R.id.cy_service);
        show("常用服务 tab (cy_service)", screen.findViewById(R.id.recyclerview));
        run.server.stop();
        collector.stop();
    }

    /** Glide loads the images on its own threads: a second more for them. */
    private static void images() throws InterruptedException {
        // Twenty rounds of a 50 ms sleep followed by settle() let Glide's threads post their
        // results.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            AppRun.settle();
        }
    }

    private static void show(String title, View root) {
        System.out.println("==== " + title);
        print(root, "");
    }

    private static void print(View v, String indent) {
        // A view that is not visible is skipped along with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Children of a RecyclerView get two more spaces of indent, so list rows stand
                // apart from the layout around them.
                print(((ViewGroup) v).getChildAt(i), v instanceof RecyclerView ? indent + "  " : indent);
            }
        }
    }

    /** A PNG of the screen under target/, drawn by Robolectric's native graphics (when on). */
    private static void shot(View root, String name) throws Exception {
        // Without native graphics nothing is drawn, so the method returns without writing a file.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The name follows the pattern target/start-student-home.png.
        String file = "target/start-" + USER + "-" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
