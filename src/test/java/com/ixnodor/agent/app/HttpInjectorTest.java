/*
 * Checks the request rows the agent stores for HTTP traffic. Downloads started by
 * TzMyFragment.getBitmap against a loopback server give one success, one 404 and one refused
 * connection, each keyed by URL. A connection opened directly through HttpInjector shows that an
 * error body read by the app is saved in its row, and that a null URL throws. SpanTest reuses
 * serve and the PNG.
 */
package com.ixnodor.agent.app;

import static com.ixnodor.agent.app.AgentHarness.await;
import static com.ixnodor.agent.app.AgentHarness.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ixnodor.agent.app.mobile.db.MEvent;
import com.ixnodor.agent.app.mobile.g2.HttpInjector;
import com.sun.net.httpserver.HttpServer;

import io.cordova.zhihuitiezhi.fragment.home.TzMyFragment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpInjectorTest {
    /**
     * Built once when the class loads; its length bounds the received byte count checked below.
     */
    static final byte[] PNG = png();

    private static byte[] png() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A 4 × 4 RGB image keeps the body small while still giving the decoder a valid PNG.
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            // Wrapped unchecked so the static field initializer can call it.
            throw new IllegalStateException(e);
        }
    }

    /** Loopback server: /a.png answers the image, any other path 404. Its base URL is returned. */
    static String serve() throws Exception {
        // Port 0 takes a free port; a backlog of 0 leaves the system default.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            boolean found = ex.getRequestURI().getPath().equals("/a.png");
            byte[] body = found ? PNG : "gone".getBytes();
            // The length is sent up front, so the response carries a Content-length header, which
            // the 404 row is checked for below.
            ex.sendResponseHeaders(found ? 200 : 404, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The stored request rows by URL. */
    static Map<String, JSONObject> requests() throws Exception {
        Map<String, JSONObject> out = new HashMap<String, JSONObject>();
        for (MEvent e : rows("requests")) {
            JSONObject o = new JSONObject(e.getEvent());
            // Keyed by URL, so a second row for the same URL replaces the first in the map.
            out.put(o.getString("url"), o);
        }
        return out;
    }

    @Test
    public void avatarDownloadsStoreRequestHttpErrorAndNetworkErrorRows() throws Exception {
        String base = serve();
        int refused;
        // Binding and then closing a socket yields a port with nothing listening, so a connect to
        // it is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            refused = s.getLocalPort();
        }
        String closed = "http://127.0.0.1:" + refused + "/a.png";
        // The downloads finish on other threads, hence the wait for three rows.
        TzMyFragment.getBitmap(base + "/a.png");
        TzMyFragment.getBitmap(base + "/missing.png");
        TzMyFragment.getBitmap(closed);
        await(() -> requests().size() == 3);

        JSONObject ok = requests().get(base + "/a.png");
        assertEquals("GET 0", ok.getString("httpMethod") + " " + ok.getInt("is_error"));
        // the bytes the decoder read before the app closed the stream
        assertTrue(ok.getInt("receive") > 0 && ok.getInt("receive") <= PNG.length);
        // response_time includes the first packet time, so it is never smaller.
        assertTrue(ok.getInt("response_time") >= ok.getLong("first_packet_time"));
        JSONObject missing = requests().get(base + "/missing.png");
        // A 404 is stored with error_type http and the status as its error_code.
        assertEquals("1 http 404", missing.getInt("is_error") + " " + missing.getString("error_type") + " " + missing.getString("error_code"));
        assertTrue(missing.getString("responseHeaders").contains("Content-length"));
        JSONObject down = requests().get(closed);
        // A refused connect is a network error and keeps its exception stack.
        assertEquals("1 network", down.getInt("is_error") + " " + down.getString("error_type"));
        assertTrue(down.getString("exceptionStack").contains("ConnectException"));

        // an error body the app reads through the agent's connection goes into the error row
        HttpURLConnection c = (HttpURLConnection) HttpInjector.openConnection(new URL(base + "/gone"));
        assertEquals(404, c.getResponseCode());
        c.getErrorStream().readAllBytes();
        await(() -> requests().size() == 4);
        assertEquals("gone", requests().get(base + "/gone").getString("responseBody"));

        // a null URL fails as URL.openConnection does
        assertThrows(NullPointerException.class, () -> HttpInjector.openConnection(null));
    }
}
