/*
 * Stand-in for the campus servers the app talks to (iapp.campus.example: microapplication API and
 * portal-zztz mailbox; wyy.campus.example: slogin.action; cas.campus.example: face photos). It runs on
 * the JDK's HttpServer on a free loopback port and computes every answer from the request and the data
 * in campus.json beside it (app icons are drawn here). okHttpClient() sends any request, whatever its
 * host or scheme, here.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;

public final class CampusServer {

    /** The two keys the app encrypts names with (see AesEncryptUtile's callers). */
    private static final String[] AES_KEYS = {"AES_KEY_16_BYTES", "YOUR_AES_KEY"};

    private final HttpServer server;
    private final JSONObject data;

    private CampusServer(HttpServer server, JSONObject data) {
        this.server = server;
        this.data = data;
    }

    public static CampusServer start() {
        try {
            InputStream in = CampusServer.class.getResourceAsStream("campus.json");
            if (in == null) {
                in = new FileInputStream("stubs/standin/campus.json");
            }
            JSONObject data;
            try (InputStream is = in) {
                data = JSON.parseObject(new String(is.readAllBytes(), StandardCharsets.UTF_8));
            }
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            CampusServer campus = new CampusServer(http, data);
            http.createContext("/", campus::handle);
            http.start();
            return campus;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A client that keeps path and query but sends every request to this server over plain HTTP. */
    public OkHttpClient okHttpClient() {
        return new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port()).build())
                .build())).build();
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        params(ex.getRequestURI().getRawQuery(), p);
        params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        int status = 200;
        byte[] body;
        Object answer;
        try {
            answer = answer(ex.getRequestURI().getPath(), p);
        } catch (RuntimeException e) {
            status = 500;
            answer = fail(String.valueOf(e));
        }
        if (answer instanceof byte[]) {
            body = (byte[]) answer;
            ex.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            if (answer == null) {
                status = 404;
                answer = fail("not found");
            }
            body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        }
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private Object answer(String path, Map<String, String> p) throws IOException {
        JSONObject byId = user("userId", p.get("userId"));
        switch (path) {
            case "/microapplication/api/v1/user/getUserMsg": {
                if (byId == null) return fail("no such user");
                JSONObject modules = (JSONObject) byId.getJSONObject("profile").clone();
                JSONArray roles = new JSONArray();
                for (Object r : byId.getJSONArray("roles")) {
                    roles.add(new JSONObject().fluentPut("roleCode", r));
                }
                return ok("obj", new JSONObject().fluentPut("modules", modules.fluentPut("rolecodes", roles)));
            }
            case "/microapplication/api/v1/message/getSystemMsgList": {
                if (byId == null) return fail("no such user");
                List<Object> msgs = allowed(data.getJSONArray("messages"), byId.getJSONArray("roles"));
                int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
                int from = Math.min(msgs.size(), (Integer.parseInt(p.getOrDefault("pageNum", "1")) - 1) * size);
                return ok("obj", msgs.subList(from, Math.min(msgs.size(), from + size))).fluentPut("count", msgs.size());
            }
            case "/microapplication/api/v1/app/getServiceAppList": {
                // answered from the role codes sent (the known user's roles when there are none), else empty
                String codes = p.get("rolecodes");
                List<Object> roles = codes == null || codes.isEmpty()
                        ? (byId == null ? null : byId.getJSONArray("roles")) : Arrays.asList((Object[]) codes.split(","));
                JSONArray modules = new JSONArray();
                if (roles == null) return ok("obj", modules);
                for (Object m : allowed(data.getJSONArray("modules"), roles)) {
                    JSONObject module = (JSONObject) m;
                    modules.add(module.fluentPut("apps", allowed(module.getJSONArray("apps"), roles)));
                }
                return ok("obj", modules);
            }
            case "/microapplication/api/v1/app/getMyCollection": {
                if (byId == null) return fail("no such user");
                JSONArray apps = new JSONArray();
                for (Object id : byId.getJSONArray("collections")) {
                    apps.add(app("appId", id));
                }
                return ok("obj", apps);
            }
            case "/microapplication/api/v1/index/getCourse": {
                JSONObject u = userByName(p.get("userName"));
                JSONArray shape = data.getJSONObject("courseShapes").getJSONArray(p.get("role"));
                if (u == null || shape == null) return fail("no such user or role");
                int day = LocalDate.parse(p.get("currentTime")).getDayOfWeek().getValue();
                List<JSONObject> today = new ArrayList<>();
                for (Object c : u.getJSONArray("courses")) {
                    if (((JSONObject) c).getJSONArray("days").contains(day)) today.add((JSONObject) c);
                }
                today.sort(Comparator.comparing(c -> c.getString("start")));
                JSONArray top = new JSONArray();
                for (JSONObject c : today.subList(0, Math.min(2, today.size()))) {
                    top.add(new JSONObject().fluentPut(shape.getString(0), c.get("name")).fluentPut(shape.getString(1), c.get("room")));
                }
                return ok("attributes", new JSONObject().fluentPut("courseListTopTwo", top));
            }
            case "/microapplication/api/v1/index/getBalance": {
                JSONObject u = userByName(p.get("username"));
                return u == null ? fail("no such user") : ok("obj", new JSONObject().fluentPut("generaCardBalance", u.get("balance")));
            }
            case "/microapplication/api/v1/index/getConsumeThisMonth": {
                JSONObject u = userByName(p.get("username"));
                return u == null ? fail("no such user") : ok("obj", u.get("consumeThisMonth"));
            }
            case "/microapplication/api/book/findBookList": {
                JSONObject u = userByName(p.get("userName"));
                if (u == null) return fail("no such user");
                JSONArray books = new JSONArray();
                for (Object b : u.getJSONArray("books")) {
                    if (((JSONObject) b).getString("type").equals(p.get("type"))) books.add(b);
                }
                return ok("obj", books).fluentPut("count", books.size());
            }
            case "/slogin.action": {
                JSONObject u = user("personName", p.get("loginname"));
                if (u == null || !"gettodocounts".equals(p.get("method"))) return fail("no such user or method");
                return ok("count", u.getJSONObject("todo").getIntValue(p.get("type")));
            }
            case "/portal-zztz/mobile/mailbox/count":
                return byId == null ? fail("no such user") : ok("count", byId.get("mail"));
            case "/authentication/facePhoto/getFacePhotoById": {
                JSONObject u = userByName(p.get("memberId"));
                return u == null ? null : Base64.getDecoder().decode(u.getString("photo"));
            }
            default: {
                // an app's icon (UrlRes.HOME3_URL + appImages): a rounded square in a colour of its own
                JSONObject app = app("appImages", path.substring(1));
                if (app == null) return null;
                BufferedImage icon = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = icon.createGraphics();
                g.setColor(Color.getHSBColor(app.getIntValue("appId") * 0.618f % 1, 0.55f, 0.9f));
                g.fillRoundRect(0, 0, 48, 48, 14, 14);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(icon, "png", png);
                return png.toByteArray();
            }
        }
    }

    private static JSONObject ok(String key, Object value) {
        return new JSONObject().fluentPut("success", true).fluentPut(key, value);
    }

    private static JSONObject fail(String msg) {
        return new JSONObject().fluentPut("success", false).fluentPut("msg", msg);
    }

    private JSONObject user(String key, String value) {
        for (Object u : data.getJSONArray("users")) {
            if (value != null && value.equals(((JSONObject) u).getString(key))) return (JSONObject) u;
        }
        return null;
    }

    /** The user whose personName the app encrypted, with whichever of its two keys it used. */
    private JSONObject userByName(String encrypted) {
        for (String key : AES_KEYS) {
            JSONObject u = user("personName", decrypt(encrypted, key));
            if (u != null) return u;
        }
        return null;
    }

    /** The app's AES/ECB/PKCS5Padding with the key's UTF-8 bytes zero-padded (or cut) to 16; null if it fails. */
    static String decrypt(String base64, String key) {
        if (base64 == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            // the face-photo URL carries the Base64 unencoded, so a '+' arrives as a space
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64.replace(' ', '+'))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Items without "roles", or sharing one with the given role codes, without their "roles" field. */
    private static List<Object> allowed(JSONArray items, List<Object> roles) {
        List<Object> out = new ArrayList<>();
        for (Object o : items) {
            JSONArray only = ((JSONObject) o).getJSONArray("roles");
            if (only == null || only.stream().anyMatch(roles::contains)) {
                JSONObject item = (JSONObject) ((JSONObject) o).clone();
                item.remove("roles");
                out.add(item);
            }
        }
        return out;
    }

    private JSONObject app(String key, Object value) {
        for (Object m : data.getJSONArray("modules")) {
            for (Object a : ((JSONObject) m).getJSONArray("apps")) {
                if (value.equals(((JSONObject) a).get(key))) {
                    JSONObject app = (JSONObject) ((JSONObject) a).clone();
                    app.remove("roles");
                    return app;
                }
            }
        }
        return null;
    }

    private static void params(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
