/*
 * Stand-in server for the tests and the host stand-in: plain HTTP on 127.0.0.1 at the port of the
 * sdk_bi_server setting, in place of the BI, account and pay servers the app talks to. It records
 * every request it gets and answers each path with JSON computed from what it has stored: BI
 * reports here, accounts in AccountPaths, orders and consumes in PayPaths.
 */
package standin;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.javascript.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** What a path answers: the reply body, JSON. */
    public interface Path {
        String answer(Request request) throws Exception;
    }

    /** One request as the server got it: query and form fields in params, the raw body apart. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Request(String path, Map<String, String> params, String body) {
            this.path = path;
            this.params = params;
            this.body = body;
        }

        @Override
        public String toString() {
            return path + " " + params + " " + body;
        }
    }

    private static final Map<String, Path> PATHS = new ConcurrentHashMap<>();
    private static final List<Request> RECEIVED = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    private StandInServer() {
    }

    /** Starts the server once, at the port the settings name. */
    public static synchronized void start(Context context) throws IOException {
        if (server != null) {
            return;
        }
        int port = Uri.parse(context.getString(R.string.sdk_bi_server)).getPort();
        Path ok = request -> reply(0, "ok", null);
        path("/adbox/report", ok);
        path("/api/bilog5/report", ok);
        path("/api/bilog5/text", ok);
        AccountPaths.register();
        PayPaths.register();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "StandInServer");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", StandInServer::serve);
        server.start();
    }

    /** A Result reply, as the app reads it: {"code":…,"info":"…","data":{…}}, data left out when null. */
    public static String reply(int code, String info, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("info", info);
        if (data != null) {
            reply.add("data", data);
        }
        return reply.toString();
    }

    public static void path(String path, Path answer) {
        PATHS.put(path, answer);
    }

    /** The requests got so far on that path, oldest first. */
    public static List<Request> received(String path) {
        List<Request> list = new ArrayList<>();
        for (Request request : RECEIVED) {
            if (request.path.equals(path)) {
                list.add(request);
            }
        }
        return list;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        }
        Request request = new Request(exchange.getRequestURI().getPath(), params, body);
        RECEIVED.add(request);
        Path path = PATHS.get(request.path);
        int status = 200;
        String reply;
        if (path == null) {
            status = 404;
            reply = "{\"code\":404,\"info\":\"no such path\"}";
        } else {
            try {
                reply = path.answer(request);
            } catch (Exception e) {
                status = 500;
                reply = "{\"code\":500,\"info\":\"" + e + "\"}";
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
