/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1
 * (com.sun.net.httpserver). Every call of the app is "POST /<retrofit method name>" with a JSON
 * body and is answered with a JSON object computed by Api from the in-memory store, which is
 * seeded from stubs/server/data.json (system property eatggy.data). Port: eatggy.port (8089).
 * Tests start it in-process with BackendServer.start(0) and end it with stop().
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;
    private final JsonObject data;

    private BackendServer(int port, JsonObject data) throws IOException {
        this.data = data;
        api = new Api(data);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one), seeded from the data file. */
    public static BackendServer start(int port) throws IOException {
        String path = System.getProperty("eatggy.data", "stubs/server/data.json");
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        return new BackendServer(port, JsonParser.parseString(text).getAsJsonObject());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's APIClient takes through the system property eatggy.api. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The OTP last sent to this number (the same text is printed on the console), or null. */
    public String lastOtp(String mobile) {
        return api.otpFor(mobile);
    }

    /** The backend's admin side: changes the store (the data file's tree, e.g. a setting) between calls. */
    public void edit(java.util.function.Consumer<JsonObject> change) {
        synchronized (api) {
            change.accept(data);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        int code = 200;
        JsonObject reply;
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonObject req = new JsonObject();
            if (!body.isEmpty()) {
                JsonElement e = JsonParser.parseString(body);
                if (e.isJsonObject()) {
                    req = e.getAsJsonObject();
                }
            }
            Method m = name.isEmpty() ? null : find(name);
            if (m == null) {
                code = 404;
                reply = Api.fail("Unknown call " + name);
            } else {
                synchronized (api) {
                    reply = (JsonObject) m.invoke(api, req);
                }
            }
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
            reply = Api.fail("Server error: " + e.getCause());
        } catch (Exception e) {
            reply = Api.fail("Bad request: " + e.getMessage());
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Method find(String name) {
        try {
            Method m = Api.class.getMethod(name, JsonObject.class);
            return m.getReturnType() == JsonObject.class ? m : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(Integer.getInteger("eatggy.port", 8089));
        System.out.println("Backend replacement listening on " + s.baseUrl());
    }
}
