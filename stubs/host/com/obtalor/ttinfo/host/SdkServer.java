// Stand-in for the SDK server, on loopback: App/init assigns a uid per android_id, and
// Log/Event/buryingInfo keeps each event it can decrypt. Keys and IVs come from the project's
// DesCbcUtils, with the app id that the server was given for each package.
package com.obtalor.ttinfo.host;

import com.hw.sdk.utils.DesCbcUtils;
import com.hw.sdk.utils.FileUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkServer {
    /** package name to app id */
    public final Map<String, Integer> appIds = new ConcurrentHashMap<>();
    /** What the server took in, a line each: "init ..." or "event ...". */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> uids = new ConcurrentHashMap<>();
    private final HttpServer server;

    private SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/App/init", exchange -> handle(exchange, true));
        server.createContext("/Log/Event/buryingInfo", exchange -> handle(exchange, false));
        server.start();
    }

    /** Starts a server and points the SDK at it through the hwsdk.server setting. */
    public static SdkServer start() throws IOException {
        SdkServer sdkServer = new SdkServer();
        System.setProperty("hwsdk.server", sdkServer.url());
        return sdkServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange, boolean init) throws IOException {
        String answer;
        try {
            JSONObject request = new JSONObject(FileUtil.read(exchange.getRequestBody()));
            String appId = "" + appIds.get(request.optString("package_name"));
            byte[] key = DesCbcUtils.generateKey(appId);
            byte[] iv = DesCbcUtils.generateIv(appId, request.optString("app_version"));
            JSONObject data = new JSONObject(DesCbcUtils.decrypt(request.getString("check_data"), key, iv));
            answer = init ? init(data, key, iv) : events(data);
        } catch (Exception e) {
            record("refused " + exchange.getRequestURI() + ": " + e);
            answer = "{\"status\":0}";
        }
        byte[] body = answer.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String init(JSONObject data, byte[] key, byte[] iv) throws Exception {
        String androidId = data.optString("android_id");
        int uid = uids.computeIfAbsent(androidId, id -> 10001 + uids.size());
        record("init android_id=" + androidId + " referrer=" + data.optString("referrer_prefs") + " -> uid " + uid);
        JSONObject uidData = new JSONObject().put("uid_data", new JSONObject().put("uid", uid));
        return new JSONObject().put("status", 1)
                .put("check_data", DesCbcUtils.encrypt(uidData.toString(), key, iv)).toString();
    }

    private String events(JSONObject data) throws Exception {
        JSONArray infos = data.getJSONArray("burying_infos");
        for (int i = 0; i < infos.length(); i++) {
            JSONObject event = infos.getJSONObject(i);
            record("event " + event.optInt("event_id") + " v1=" + event.opt("v1") + " uid=" + data.optString("uid")
                    + " referrer=" + data.optString("referrer_prefs"));
        }
        return "{\"status\":1}";
    }

    private void record(String line) {
        System.out.println("[SDK server] " + line);
        received.add(line);
    }
}
