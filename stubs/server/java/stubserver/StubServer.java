// Stand-in for the app's API server (not served anywhere): serves api.example, udder-api.example
// and notify-server.example, plus an object store for the app's OSS stand-in, from one handler on
// TLS (127.0.0.1:443). Routing is by path alone: the only path two hosts share,
// notify/queryNotifyMessages (udder-api POST, notify-server GET), means the same on both.
//
// System properties: stub.address (127.0.0.1), stub.https.port (443), stub.seed (stubs/server/seed.json),
// stub.keystore (stubs/server/server.p12, password "changeit"), stub.quiet=true (no request log).
// Relative paths are taken from the working directory (the project root under Maven).
//
// The TLS files were made with (run in stubs/server/):
//   keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 36500 \
//     -dname "CN=udder-api.example, O=Udder stub server" \
//     -ext "SAN=dns:udder-api.example,dns:api.example,dns:notify-server.example,dns:localhost,ip:127.0.0.1" \
//     -keystore server.p12 -storetype PKCS12 -storepass changeit -keypass changeit
//   keytool -exportcert -alias stub -keystore server.p12 -storetype PKCS12 -storepass changeit -file /tmp/stub-cert.der
//   keytool -importcert -noprompt -alias stub -file /tmp/stub-cert.der -keystore truststore.p12 \
//     -storetype PKCS12 -storepass changeit
// A client trusts it with -Djavax.net.ssl.trustStore=stubs/server/truststore.p12
// -Djavax.net.ssl.trustStorePassword=changeit and finds it with -Djdk.net.hosts.file=stubs/server/hosts.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    private static final int MAX_BODY = 20 * 1024 * 1024;
    private static final String OWNER_THREAD = "stub-server-owner";
    private static final char[] KEY_PASSWORD = "changeit".toCharArray();

    private static volatile Api api;
    private static HttpsServer https;
    private static ExecutorService pool;
    private static String ossBase;

    private StubServer() {
    }

    /** Starts the server and blocks. Optional argument: the seed file (same as -Dstub.seed). */
    public static void main(String[] args) throws InterruptedException {
        if (args.length > 0) System.setProperty("stub.seed", args[0]);
        startOnce();
        System.out.println("[stub] listening on https://127.0.0.1:" + https.getAddress().getPort()
                + ", seed " + seedPath().toAbsolutePath());
        Thread.currentThread().join();
    }

    /**
     * Starts the listener with the seed loaded; later calls do nothing. A copy of this class in
     * another class loader (another Robolectric sandbox) that serves the ports is stopped first,
     * and this copy takes over with a fresh state.
     */
    public static synchronized void startOnce() {
        if (https != null) return;
        api = Api.load(seedPath());
        stopOtherCopies();
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        try {
            // another loopback address (and a hosts file naming it) lets two test runs share a machine
            InetAddress loopback = InetAddress.getByName(System.getProperty("stub.address", "127.0.0.1"));
            HttpsServer tls = HttpsServer.create(new InetSocketAddress(loopback, Integer.getInteger("stub.https.port", 443)), 64);
            https = tls;
            tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            tls.createContext("/", StubServer::handle);
            tls.setExecutor(pool);
            int port = tls.getAddress().getPort();
            ossBase = "https://udder-api.example" + (port == 443 ? "" : ":" + port) + "/oss/";
            // Started from a daemon thread, so the dispatcher threads are daemons too and never keep
            // a test JVM alive; main() blocks on its own.
            Thread starter = new Thread(tls::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            Thread owner = new Thread(() -> {
                try {
                    new CountDownLatch(1).await();
                } catch (InterruptedException stop) {
                    stopHere();
                }
            }, OWNER_THREAD);
            owner.setDaemon(true);
            owner.start();
        } catch (IOException | GeneralSecurityException | InterruptedException e) {
            if (https != null) https.stop(0);
            https = null;
            pool.shutdownNow();
            throw new IllegalStateException("stub server could not start: " + e, e);
        }
    }

    /** Reloads the seed: users, stories, comments, notifications, tokens, codes, SMS outbox, OSS files. */
    public static synchronized void reset() {
        api = Api.load(seedPath());
    }

    /** Text of the last SMS "sent" to the phone (it holds the code), or null. */
    public static String lastSms(String phone) {
        Api a = api;
        synchronized (a) {
            return a.outbox.get(phone);
        }
    }

    /**
     * A copy of a user: the GetProfileBean data fields (nick, realName, gender, phone, school,
     * punish, userName, type, alipayId, milkCount) plus password; null if unknown.
     */
    public static JsonObject user(String phone) {
        Api a = api;
        synchronized (a) {
            return a.userView(phone);
        }
    }

    /**
     * A copy of a story: the StoryBean fields without feed (wantFeedCount as a number) plus
     * commentCount and fedBy (phones); null if unknown.
     */
    public static JsonObject story(String storyId) {
        Api a = api;
        synchronized (a) {
            return a.storyView(storyId);
        }
    }

    /** Like story(), for the last story made through story/createStory since the seed was loaded; or null. */
    public static JsonObject lastStory() {
        Api a = api;
        synchronized (a) {
            return a.lastCreated == null ? null : a.storyView(a.lastCreated.id);
        }
    }

    /** Stops this copy's listener; a later startOnce() starts it again. */
    private static synchronized void stopHere() {
        if (https == null) return;
        https.stop(0);
        pool.shutdownNow();
        https = null;
    }

    /** Each running copy has an owner thread that stops its listener when interrupted. */
    private static void stopOtherCopies() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!t.getName().equals(OWNER_THREAD)) continue;
            t.interrupt();
            try {
                t.join(10_000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            if (path.startsWith("oss/")) {
                oss(ex, method, path.substring(4), ex.getRequestURI().getRawPath().replaceFirst("^/+oss/", ""));
                return;
            }
            if (!method.equals("GET") && !method.equals("POST")) {
                send(ex, 405, error("METHOD", "Use GET or POST"));
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseBody(ex, params);
            Api a = api;
            JsonObject out;
            synchronized (a) {
                out = a.handle(path, params);
            }
            if (out == null) {
                send(ex, 404, error("NOT_FOUND", "No API at /" + path));
                log(method, path, "404");
            } else {
                send(ex, 200, out);
                log(method, path, out.get("success").getAsBoolean() ? "ok" : "refused: " + out.get("errorMsg").getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, error("SERVER", "Stub server error: " + e));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    /** PUT (or POST) stores the raw body at bucket/objectKey; GET or HEAD serves it. */
    private static void oss(HttpExchange ex, String method, String key, String rawKey) throws IOException {
        if (method.equals("PUT") || method.equals("POST")) {
            if (!key.matches("[^/]+/.+")) {
                send(ex, 400, error("BAD_PARAM", "Use /oss/<bucket>/<objectKey>"));
                return;
            }
            byte[] body = readBody(ex);
            Api a = api;
            synchronized (a) {
                a.oss.put(key, body);
            }
            JsonObject out = new JsonObject();
            out.addProperty("url", ossBase + rawKey);
            send(ex, 200, out);
            log(method, "oss/" + key, body.length + " bytes stored");
        } else if (method.equals("GET") || method.equals("HEAD")) {
            byte[] body;
            Api a = api;
            synchronized (a) {
                body = a.oss.get(key);
            }
            if (body == null) {
                send(ex, 404, error("NOT_FOUND", "No object " + key));
                return;
            }
            // The type comes from the key's extension alone, with any unlisted extension served as
            // image/jpeg, and the Content-Type sent with the upload is not kept; OSS instead
            // serves back the type stored with the object.
            ex.getResponseHeaders().set("Content-Type", contentType(key));
            if (method.equals("HEAD")) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
                ex.sendResponseHeaders(200, -1);
            } else {
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(body);
                }
            }
        } else {
            send(ex, 405, error("METHOD", "Use PUT, POST, GET or HEAD"));
        }
    }

    private static String contentType(String key) {
        String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "bmp": return "image/bmp";
            case "mp4": return "video/mp4";
            case "txt": return "text/plain; charset=UTF-8";
            case "json": return "application/json; charset=UTF-8";
            default: return "image/jpeg";
        }
    }

    /** Form fields (url-encoded, JSON object or multipart text parts) into params; body wins over query. */
    private static void parseBody(HttpExchange ex, Map<String, String> params) throws IOException {
        byte[] body = readBody(ex);
        if (body.length == 0) return;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/form-data")) {
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (boundary.find()) parseMultipart(new String(body, StandardCharsets.ISO_8859_1), boundary.group(1), params);
        } else if (type.startsWith("application/json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Text parts only (parts with a filename are skipped); body is bytes as ISO-8859-1 chars. */
    private static void parseMultipart(String body, String boundary, Map<String, String> params) {
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find() || headers.contains("filename=")) continue;
            String value = part.substring(split + 4).replaceFirst("\r\n$", "");
            params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                if (out.size() + n > MAX_BODY) throw new IOException("request body over " + MAX_BODY + " bytes");
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, JsonObject json) throws IOException {
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static JsonObject error(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("errorCode", code);
        o.addProperty("errorMsg", msg);
        return o;
    }

    private static void log(String method, String path, String outcome) {
        if (!Boolean.getBoolean("stub.quiet")) System.out.println("[stub] " + method + " /" + path + " -> " + outcome);
    }

    private static Path seedPath() {
        return Path.of(System.getProperty("stub.seed", "stubs/server/seed.json"));
    }

    private static SSLContext sslContext() throws IOException, GeneralSecurityException {
        Path file = Path.of(System.getProperty("stub.keystore", "stubs/server/server.p12"));
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) {
            ks.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEY_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }
}
