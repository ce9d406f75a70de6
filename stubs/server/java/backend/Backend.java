/*
 * Stand-in for the shops' backend (not the real service): a small HTTP server on this machine that
 * speaks the app's protocol. Each call is POST /{Endpoint} with {"EncryptedDataValue": HEX}; HEX is
 * AES/CBC/PKCS5 over the request JSON with the key and IV of the app's strings.xml. The answer is
 * {"d": HEX} over {"StatusNode": {...}, ...payload}. Members, stores, products and the rest come from
 * stubs/server/data.json (and stubs/server/data/*.json) and live in memory after that; endpoints
 * compute their answers from it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Backend {

    /** One endpoint: computes the answer (StatusNode included) from the decrypted request. */
    public interface Endpoint {
        JsonObject handle(Backend backend, Request request);
    }

    /** The decrypted request: its three nodes. */
    public static class Request {
        public final JsonObject item, info, requester;

        Request(JsonObject body) {
            item = object(body, "RequestItem");
            info = object(body, "RequesterInfo");
            requester = object(body, "RequesterItem");
        }

        public String get(String key) {
            JsonElement value = item.get(key);
            return value == null || value.isJsonNull() ? null
                    : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
    }

    private static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();
    private static final Map<String, Endpoint> OLDER_ENDPOINTS = new HashMap<>();

    /** Endpoints register here, by the name of the path the app posts to. */
    public static void register(String name, Endpoint endpoint) {
        ENDPOINTS.put(name, endpoint);
    }

    /**
     * An endpoint as the older version's screens call it, where its answer differs from the
     * program's; the older screens send their envelope by hand, {EncryptedDataValue: 'HEX'}.
     */
    public static void registerOlder(String name, Endpoint endpoint) {
        OLDER_ENDPOINTS.put(name, endpoint);
    }

    /** The answer with each key an older parser reads, sent empty where it is missing or null. */
    static JsonObject withKeys(JsonObject answer, String... keys) {
        for (String key : keys) {
            if (!answer.has(key) || answer.get(key).isJsonNull()) {
                answer.addProperty(key, "");
            }
        }
        return answer;
    }

    static {
        MemberEndpoints.registerAll();
        OldEndpoints.registerAll();
        OldDashEndpoints.registerAll();
        StoreEndpoints.registerAll();
        ReservationEndpoints.registerAll();
        CardEndpoints.registerAll();
        EsportsEndpoints.registerAll();
        SearchEndpoints.registerAll();
        ListEndpoints.registerAll();
        DigitalEndpoints.registerAll();
        WalletEndpoints.registerAll();
        AccountEndpoints.registerAll();
        NoticeEndpoints.registerAll();
        ProductEndpoints.registerAll();
        AvailabilityEndpoints.registerAll();
        ProfileEndpoints.registerAll();
    }

    public final JsonObject data;
    private final SecretKeySpec key;
    private final IvParameterSpec iv;
    private HttpServer server;
    /** Folder of the files served under /files/ (banners, web pages); null serves none. */
    public File files;

    public Backend(File dataFile, File strings) throws IOException {
        data = read(dataFile);
        // each part of the data may also stand in its own file, data/NAME.json; lists of the same name join
        File[] parts = new File(dataFile.getParentFile(), "data").listFiles((dir, name) -> name.endsWith(".json"));
        if (parts != null) {
            java.util.Arrays.sort(parts);
            for (File part : parts) {
                for (Map.Entry<String, JsonElement> entry : read(part).entrySet()) {
                    if (entry.getValue().isJsonArray() && data.has(entry.getKey())) {
                        data.getAsJsonArray(entry.getKey()).addAll(entry.getValue().getAsJsonArray());
                    } else {
                        data.add(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        String xml = new String(Files.readAllBytes(strings.toPath()), StandardCharsets.UTF_8);
        key = new SecretKeySpec(resource(xml, "string_a").getBytes(StandardCharsets.UTF_8), "AES");
        iv = new IvParameterSpec(resource(xml, "message_a").getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject read(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** The project's own files, from its root folder. */
    public static Backend fromProject(File root) throws IOException {
        Backend backend = new Backend(new File(root, "stubs/server/data.json"), new File(root, "src/main/res/values/strings.xml"));
        backend.files = new File(root, "stubs/server/files");
        return backend;
    }

    /** The port of the app's base URL (string urlWebService_Json). */
    public static int appPort(File root) throws IOException {
        String xml = new String(Files.readAllBytes(new File(root, "src/main/res/values/strings.xml").toPath()),
                StandardCharsets.UTF_8);
        return new URL(resource(xml, "urlWebService_Json")).getPort();
    }

    static String resource(String xml, String name) {
        Matcher m = Pattern.compile("<string name=\"" + name + "\"[^>]*>([^<]*)</string>").matcher(xml);
        if (!m.find()) {
            throw new IllegalStateException("no string " + name);
        }
        return m.group(1);
    }

    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/") && "GET".equals(exchange.getRequestMethod())) {
            serveFile(exchange, path.substring("/files/".length()));
            return;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean older = !body.trim().startsWith("{\"");
        Endpoint endpoint = older && OLDER_ENDPOINTS.containsKey(name) ? OLDER_ENDPOINTS.get(name) : ENDPOINTS.get(name);
        int code = 200;
        String reply;
        try {
            if (endpoint == null) {
                code = 404;
                reply = "{}";
            } else {
                // the old screens send {EncryptedDataValue: 'HEX'}, which the lenient parser reads too
                String hex = JsonParser.parseString(body).getAsJsonObject().get("EncryptedDataValue").getAsString();
                Request request = new Request(JsonParser.parseString(decrypt(hex)).getAsJsonObject());
                JsonObject answer;
                synchronized (this) {
                    answer = endpoint.handle(this, request);
                }
                JsonObject envelope = new JsonObject();
                envelope.addProperty("d", encrypt(answer.toString()));
                reply = envelope.toString();
            }
        } catch (RuntimeException e) {
            code = 500;
            reply = "{}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET /files/NAME answers the file NAME of the files folder (subfolders allowed, no ".."). */
    private void serveFile(HttpExchange exchange, String name) throws IOException {
        File file = files == null || name.contains("..") ? null : new File(files, name);
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + (out.length * 2) + "X", new BigInteger(1, out));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String decrypt(String hex) {
        try {
            byte[] in = new byte[hex.length() / 2];
            for (int i = 0; i < in.length; i++) {
                in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            return new String(cipher.doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    // ---- helpers for the endpoints ----

    /** "-4" when the request speaks for no logged-in member. */
    public static JsonObject noSession() {
        return status("-4", "Sesión caducada");
    }

    /** An answer with the given status and no payload yet. */
    public static JsonObject status(String code, String message) {
        JsonObject node = new JsonObject();
        node.addProperty("Code", code);
        node.addProperty("Message", message);
        JsonObject answer = new JsonObject();
        answer.add("StatusNode", node);
        return answer;
    }

    public static JsonObject ok() {
        return status("0", "OK");
    }

    /** Undoes the app's crypto520: random text both sides, the last four digits give both lengths. */
    public static String unwrap520(String wrapped) {
        if (wrapped == null || wrapped.length() < 4) {
            return null;
        }
        int n = wrapped.length();
        int left = Integer.parseInt(wrapped.substring(n - 4, n - 2));
        int right = Integer.parseInt(wrapped.substring(n - 2));
        return wrapped.substring(left, n - 4 - right);
    }

    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The member a request speaks for: by its UserToken, else by its CustomerNumber. */
    public JsonObject member(Request request) {
        String token = string(request.requester, "UserToken");
        String number = string(request.requester, "CustomerNumber");
        for (JsonElement e : list("members")) {
            JsonObject m = e.getAsJsonObject();
            if (token != null && token.equals(string(m, "Token"))) {
                return m;
            }
        }
        for (JsonElement e : list("members")) {
            JsonObject m = e.getAsJsonObject();
            if (token == null && number != null && number.equals(string(m, "CustomerNumber"))) {
                return m;
            }
        }
        return null;
    }

    public JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equalsIgnoreCase(string(o, key))) {
                return o;
            }
        }
        return null;
    }

    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    public static String string(JsonObject o, String key) {
        JsonElement value = o == null ? null : o.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static JsonObject object(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }

    /** Starts the stand-in as its own process, on the port of the app's base URL. */
    public static void main(String[] args) throws Exception {
        File root = new File(args.length > 0 ? args[0] : ".");
        Backend backend = fromProject(root).start(appPort(root));
        System.out.println("backend stand-in listening on 127.0.0.1:" + appPort(root));
    }
}
