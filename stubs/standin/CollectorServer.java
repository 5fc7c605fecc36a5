/*
 * Stand-in for the agent's collector server (the service com.ixnodor.agent reports to), written
 * from the agent's own calls: MobileDispatcher.getServerConfig / resend / sendUserInfo and
 * IxnodorTimer. It runs on 127.0.0.1 at a free port:
 *   /config    reads the config request ({"appKey","appVer","timestamp"}) and answers in
 *              MServerConfig's format; no licence is issued here, so it always refuses it
 *              ({"isExpired":true}).
 *   /upload    gunzips the "type=android&version=v2&rumData=<json>" body and keeps it in uploads.
 *   /userinfo  keeps the body in userInfos.
 *   /time      answers its clock in ms.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public class CollectorServer {
    public final List<String> configRequests = new CopyOnWriteArrayList<String>();
    public final List<String> uploads = new CopyOnWriteArrayList<String>();
    public final List<String> userInfos = new CopyOnWriteArrayList<String>();
    private final HttpServer server;

    private CollectorServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                String request = body(ex);
                answer(ex, "{\"isExpired\":true}");
                configRequests.add(request);
            }
        });
        server.createContext("/upload", keep(uploads));
        server.createContext("/userinfo", keep(userInfos));
        server.createContext("/time", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                answer(ex, Long.toString(System.currentTimeMillis()));
            }
        });
        server.start();
    }

    public static CollectorServer start() {
        try {
            return new CollectorServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers "ok" and keeps each request body in the list. */
    private static HttpHandler keep(final List<String> bodies) {
        return new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                String body = body(ex);
                answer(ex, "ok");
                bodies.add(body);
            }
        };
    }

    private static String body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void answer(HttpExchange ex, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
