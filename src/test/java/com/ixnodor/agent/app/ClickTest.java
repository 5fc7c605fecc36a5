/*
 * Drives the sample app's My tab through AppRun and checks the click rows the agent stores:
 * listener class, the label found for the view, and the tag. Record mode is then switched on with
 * a loopback socket as its endpoint. One framed message is read from it and checked for the event
 * class and method and for a PNG image of the view.
 */
package com.ixnodor.agent.app;

import static com.ixnodor.agent.app.AgentHarness.await;
import static com.ixnodor.agent.app.AgentHarness.rows;
import static org.junit.Assert.assertEquals;

import com.ixnodor.agent.app.conf.ConfManager;
import com.ixnodor.agent.app.mobile.db.MEvent;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;

import io.cordova.zhihuitiezhi.AppRun;
import io.cordova.zhihuitiezhi.R;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickTest {

    /** "listener label tag" of the stored clicks (the start-up row left out). */
    private static List<String> clicks() throws Exception {
        List<String> out = new ArrayList<String>();
        for (MEvent e : rows("nest_event_tracking")) {
            JSONObject o = new JSONObject(e.getEvent());
            // Rows without sender_name, such as the start-up row, are skipped.
            if (o.has("sender_name")) {
                // The greedy regex drops everything up to the last dot, so a.b.TzMyFragment$2
                // becomes TzMyFragment$2.
                out.add(o.getString("target_name").replaceAll(".*\\.", "") + " " + o.getString("action_tile") + " " + o.getString("event_tag"));
            }
        }
        return out;
    }

    @Test
    public void myTabClicksStoreLabelledRowsAndRecordModeSendsTheScreenshot() throws Exception {
        AppRun run = new AppRun();
        run.launch(AppRun.STUDENT);
        run.click(R.id.tab_my);
        // a TextView's text, a layout's first labelled child, an unlabelled image
        run.click(R.id.more1);
        run.click(R.id.my_data);
        run.click(R.id.tv_app_setting);
        await(() -> clicks().size() == 3);
        // The order follows the clicks. For the unlabelled image, action_tile is N and event_tag
        // is the method name onClick.
        assertEquals("[TzMyFragment$2 更多 更多, TzMyFragment$4 我的数据 我的数据, TzMyFragment$1 N onClick]", clicks().toString());

        // record mode, switched on by the server config: the click goes to the record socket with a PNG of the view
        ServerSocket rec = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ConfManager.mrecord.port = rec.getLocalPort();
        ConfManager.mrecord.isRecord = true;
        // Both the local record flag and the server config's socket flag are set before the click.
        MobileDispatcher.mServerConfig.isOpenSocket = true;
        run.click(R.id.my_data);
        // Blocks until the agent connects; the read timeout set next covers only the reads.
        Socket s = rec.accept();
        s.setSoTimeout(10000);
        InputStream in = s.getInputStream();
        StringBuilder sb = new StringBuilder();
        while (sb.indexOf("<IXNODOR_END>") < 0) {
            // Each byte is appended as one char, and the loop ends once the end marker is in the
            // buffer.
            sb.append((char) in.read());
        }
        // The marker and anything after it are cut off before parsing.
        JSONObject record = new JSONObject(sb.substring(0, sb.indexOf("<IXNODOR_END>")));
        assertEquals("io/cordova/zhihuitiezhi/fragment/home/TzMyFragment$4 onClick",
                record.getString("event_class") + " " + record.getString("event_method"));
        byte[] png = Base64.getDecoder().decode(record.getString("img_data"));
        // Bytes 1 to 3 of the PNG signature spell PNG, which shows the decoded image is a PNG.
        assertEquals("PNG", new String(png, 1, 3, "ISO-8859-1"));
        s.close();
        rec.close();
        run.server.stop();
    }
}
