/*
 * Stand-in for the app's own backend (the API hosts behind BaseUrlConstants.HTTP_DOMAIN and
 * HTTP_DISTRIBUTE_DOMAIN), its image host (IMAGE_SERVER_DOMAIN) and Qiniu's form-upload host,
 * which cannot be had. An HTTP server on loopback (JDK com.sun.net.httpserver) on a port chosen
 * at start; state lives in memory, seeded from stubs/standin-data/server/seed.json (on the
 * classpath as standin-data/server/seed.json; files it serves are in files/ beside it).
 *
 * One entry for tests and the start command: AppServer.start() returns the base URL and points
 * the app at it (system property "maiapp.server"); AppServer.stop() ends it. Its threads are
 * daemons and a shutdown hook stops it, so it never outlives the process.
 *
 * API calls are POSTs (a JSON or form body) answered with the app envelope
 * {"result":{"code","error_no","error_msg","data","total","page_total"}}; each path (case as the
 * app writes it) has one Handler in the route map; the endpoints of a job live in one class with a
 * static register(AppServer) (UserApi: config, account, SMS); Auctions holds what several of them
 * read of the goods records. A GET of any other path serves a stored file (seed images, uploads,
 * pages).
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppServer {
    /** The app's setting for its server address (see ConstantsConfig.SERVER_PROPERTY). */
    public static final String SERVER_PROPERTY = "maiapp.server";
    /** error_no of a call that needs a logged-in user and has no valid token */
    public static final String NOT_LOGGED_IN = "apicommon_controller_10001";
    /** rows in one page of a paged list */
    static final int PAGE_SIZE = 10;

    static final ObjectMapper JSON = new ObjectMapper();

    private static AppServer running;
    private static Thread shutdownHook;

    /** One endpoint: reads the call, changes the store, answers a Reply. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Store store;
    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;

    private AppServer() throws IOException {
        store = Store.load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String host = http.getAddress().getAddress().getHostAddress();
        baseUrl = "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + http.getAddress().getPort();
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-app-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        // the endpoints, one class per job area: one line each
        UserApi.register(this);
        QiniuApi.register(this);
        GoodsApi.register(this);
        MineApi.register(this);
        SellApi.register(this);
        MessageApi.register(this);
        AddressApi.register(this);
        ProfileApi.register(this);
        DepositApi.register(this);
    }

    // ---------------------------------------------------------------- start / stop

    /**
     * Starts the server (or returns the one running), points the app at it through the system
     * property {@value #SERVER_PROPERTY}, and returns its base URL (no trailing slash).
     */
    public static synchronized String start() {
        if (running == null) {
            try {
                running = new AppServer();
            } catch (IOException e) {
                throw new IllegalStateException("app server stand-in cannot start", e);
            }
            running.http.start();
            shutdownHook = new Thread(AppServer::stop, "standin-app-server-stop");
            Runtime.getRuntime().addShutdownHook(shutdownHook);
            log("listening on " + running.baseUrl);
        }
        System.setProperty(SERVER_PROPERTY, running.baseUrl + "/");
        return running.baseUrl;
    }

    /** Stops the server and clears the app's setting; the next start() begins from the seed again. */
    public static synchronized void stop() {
        if (running == null) {
            return;
        }
        running.http.stop(0);
        running.executor.shutdownNow();
        running = null;
        System.clearProperty(SERVER_PROPERTY);
        if (shutdownHook != null && Thread.currentThread() != shutdownHook) {
            try {
                Runtime.getRuntime().removeShutdownHook(shutdownHook);
            } catch (IllegalStateException ignored) {
                // already shutting down
            }
        }
        shutdownHook = null;
        log("stopped");
    }

    /** The state of the running server, for a test to look at or arrange. */
    public static synchronized Store store() {
        if (running == null) {
            throw new IllegalStateException("app server stand-in is not running");
        }
        return running.store;
    }

    /** The last SMS code sent to this number (the stand-in sends no SMS; it logs the code). */
    public static String lastSmsCode(String mobile) {
        Store store = store();
        synchronized (store) {
            return store.lastSmsCode.get(mobile);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Adds (or replaces) the handler of a path, written as the app writes it. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    static void log(String message) {
        System.out.println("[app-server] " + message);
    }

    // ---------------------------------------------------------------- the exchange

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            Handler handler = routes.get(path);
            if (handler != null && "POST".equals(method)) {
                Call call = new Call(this, exchange, readBody(exchange));
                Reply reply;
                synchronized (store) {
                    try {
                        reply = handler.handle(call);
                    } catch (NeedLogin e) {
                        reply = Reply.notLoggedIn();
                    } catch (BadRequest e) {
                        reply = Reply.fail(e.code, e.getMessage());
                    }
                }
                log(method + " " + path + " -> code " + reply.code + (reply.errorMsg.isEmpty() ? "" : " " + reply.errorMsg));
                send(exchange, reply.status, "application/json; charset=utf-8", reply.toJson());
            } else if ("GET".equals(method) || "HEAD".equals(method)) {
                Store.StoredFile file;
                synchronized (store) {
                    file = store.file(path.startsWith("/") ? path.substring(1) : path);
                }
                if (file == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, file.contentType, file.bytes);
                }
            } else if (handler == null && "POST".equals(method)) {
                log("POST " + path + " -> no such endpoint");
                send(exchange, 404, "application/json; charset=utf-8",
                        Reply.fail("no such endpoint: " + path).toJson());
            } else {
                send(exchange, 405, "text/plain; charset=utf-8", "method not allowed".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            log("error: " + e);
            send(exchange, 500, "application/json; charset=utf-8", Reply.fail("server error").toJson());
        } finally {
            exchange.close();
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        // Qiniu's SDK reads a request id from its upload host's replies
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---------------------------------------------------------------- one call

    /** A call as a handler sees it: its parameters, its user (from the Authorization token), files. */
    public static final class Call {
        public final AppServer server;
        public final Store store;
        /** JSON body, form or multipart fields, and query parameters; values are strings, lists or maps */
        public final Map<String, Object> params = new LinkedHashMap<>();
        /** multipart file parts by field name */
        public final Map<String, Part> files = new LinkedHashMap<>();
        public final String token;
        private final Map<String, String> headers = new HashMap<>();

        Call(AppServer server, HttpExchange exchange, byte[] body) throws IOException {
            this.server = server;
            this.store = server.store;
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) {
                    headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
                }
            }
            this.token = headers.get("authorization");
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                params.putAll(parseForm(query));
            }
            String type = headers.getOrDefault("content-type", "");
            if (body.length > 0) {
                if (type.startsWith("application/json")) {
                    JsonNode node = JSON.readTree(body);
                    if (node != null && node.isObject()) {
                        Iterator<Map.Entry<String, JsonNode>> it = node.fields();
                        while (it.hasNext()) {
                            Map.Entry<String, JsonNode> e = it.next();
                            params.put(e.getKey(), plain(e.getValue()));
                        }
                    }
                } else if (type.startsWith("multipart/form-data")) {
                    for (Part part : Multipart.parse(type, body)) {
                        if (part.filename != null) {
                            files.put(part.name, part);
                        } else {
                            params.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
                        }
                    }
                } else {
                    params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
                }
            }
        }

        /** A parameter as text, or null when absent or empty. */
        public String param(String name) {
            Object value = params.get(name);
            if (value == null) {
                return null;
            }
            String text = value instanceof String ? (String) value : String.valueOf(value);
            return text.isEmpty() ? null : text;
        }

        /** A parameter as text, or the default when absent or empty. */
        public String param(String name, String def) {
            String value = param(name);
            return value == null ? def : value;
        }

        /** A required parameter; its absence fails the call with the message given. */
        public String required(String name, String message) {
            String value = param(name);
            if (value == null) {
                throw new BadRequest(message);
            }
            return value;
        }

        /** A number parameter (e.g. a page), or the default when absent or not a number. */
        public int intParam(String name, int def) {
            String value = param(name);
            if (value == null) {
                return def;
            }
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A list parameter (a JSON array); an absent one is empty, a single value is one item. */
        @SuppressWarnings("unchecked")
        public List<String> listParam(String name) {
            Object value = params.get(name);
            List<String> list = new ArrayList<>();
            if (value instanceof List) {
                for (Object o : (List<Object>) value) {
                    list.add(String.valueOf(o));
                }
            } else if (value != null && !String.valueOf(value).isEmpty()) {
                list.add(String.valueOf(value));
            }
            return list;
        }

        /** The user the Authorization token names, or null. */
        public ObjectNode user() {
            return store.userByToken(token);
        }

        /** The user the Authorization token names; without one the call answers "not logged in". */
        public ObjectNode requireUser() {
            ObjectNode user = user();
            if (user == null) {
                throw new NeedLogin();
            }
            return user;
        }

        /** An absolute URL on this server for a stored file key. */
        public String url(String key) {
            return server.baseUrl + "/" + key;
        }

        /** A copy of the record with its picture keys (those not empty) answered as URLs. */
        public ObjectNode withUrls(ObjectNode record, String... fields) {
            ObjectNode copy = record.deepCopy();
            for (String f : fields) {
                if (copy.hasNonNull(f) && !copy.get(f).asText().isEmpty()) {
                    copy.put(f, url(copy.get(f).asText()));
                }
            }
            return copy;
        }
    }

    /** One part of a multipart body. */
    public static final class Part {
        public String name;
        public String filename;
        public String contentType;
        public byte[] bytes;
    }

    /** Thrown by a handler for a call without a valid token. */
    public static final class NeedLogin extends RuntimeException {
    }

    /** Thrown by a handler to fail the call with this message, and code 0 unless one is given. */
    public static final class BadRequest extends RuntimeException {
        final int code;

        public BadRequest(String message) {
            this(0, message);
        }

        public BadRequest(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    // ---------------------------------------------------------------- the reply envelope

    /** {"result":{"code","error_no","error_msg","data","total","page_total"}} */
    public static final class Reply {
        int status = 200;
        int code = 1;
        String errorNo = "";
        String errorMsg = "";
        Object data;
        int total;
        int pageTotal;

        public static Reply ok(Object data) {
            Reply reply = new Reply();
            reply.data = data;
            return reply;
        }

        public static Reply ok(Object data, int total, int pageTotal) {
            Reply reply = ok(data);
            reply.total = total;
            reply.pageTotal = pageTotal;
            return reply;
        }

        /** {"item": data} */
        public static Reply item(JsonNode data) {
            ObjectNode item = JSON.createObjectNode();
            item.set("item", data);
            return ok(item);
        }

        public static Reply fail(String message) {
            return fail(0, message);
        }

        public static Reply fail(int code, String message) {
            Reply reply = new Reply();
            reply.code = code;
            reply.errorMsg = message;
            return reply;
        }

        public static Reply notLoggedIn() {
            Reply reply = fail("\u8bf7\u5148\u767b\u5f55");
            reply.errorNo = NOT_LOGGED_IN;
            return reply;
        }

        /**
         * One page (1-based; below 1 is the first) of a list as {"list":[...],"total":N,"page_total":N},
         * the counts also in the envelope.
         */
        public static Reply page(List<? extends JsonNode> all, int page) {
            return list(slice(all, page), all.size(), pageCount(all.size()));
        }

        /** A whole list as one page: {"list":[...],"total":N,"page_total":1}, the counts also in the envelope. */
        public static Reply all(ArrayNode list) {
            return list(list, list.size(), 1);
        }

        private static Reply list(ArrayNode list, int total, int pageTotal) {
            ObjectNode data = JSON.createObjectNode();
            data.set("list", list);
            data.put("total", total);
            data.put("page_total", pageTotal);
            return ok(data, total, pageTotal);
        }

        /** One page of a list as a top-level array, the counts in the envelope only. */
        public static Reply pageArray(List<? extends JsonNode> all, int page) {
            return ok(slice(all, page), all.size(), pageCount(all.size()));
        }

        public Reply httpStatus(int status) {
            this.status = status;
            return this;
        }

        byte[] toJson() {
            ObjectNode result = JSON.createObjectNode();
            result.put("code", code);
            result.put("error_no", errorNo);
            result.put("error_msg", errorMsg);
            result.set("data", JSON.valueToTree(data));
            result.put("total", total);
            result.put("page_total", pageTotal);
            ObjectNode root = JSON.createObjectNode();
            root.set("result", result);
            try {
                return JSON.writeValueAsBytes(root);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static int pageCount(int size) {
        return (size + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    static ArrayNode slice(List<? extends JsonNode> all, int page) {
        ArrayNode list = JSON.createArrayNode();
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
            list.add(all.get(i));
        }
        return list;
    }

    // ---------------------------------------------------------------- body formats

    static Map<String, Object> parseForm(String text) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.put(key, value);
        }
        return map;
    }

    /** JSON values as plain Java: text for scalars, lists and maps for the rest. */
    static Object plain(JsonNode node) {
        if (node == null || node.isNull()) {
            return null;
        }
        if (node.isArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonNode item : node) {
                list.add(plain(item));
            }
            return list;
        }
        if (node.isObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<Map.Entry<String, JsonNode>> it = node.fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> e = it.next();
                map.put(e.getKey(), plain(e.getValue()));
            }
            return map;
        }
        return node.asText();
    }

    /** multipart/form-data */
    static final class Multipart {
        static List<Part> parse(String contentType, byte[] body) {
            String boundary = null;
            for (String piece : contentType.split(";")) {
                piece = piece.trim();
                if (piece.startsWith("boundary=")) {
                    boundary = piece.substring("boundary=".length()).replace("\"", "");
                }
            }
            if (boundary == null) {
                return Collections.emptyList();
            }
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            List<Part> parts = new ArrayList<>();
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0 || headerEnd > next) {
                    break;
                }
                Part part = new Part();
                String headerText = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                for (String line : headerText.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        part.name = attribute(line, "name");
                        part.filename = attribute(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        part.contentType = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                int dataStart = headerEnd + 4;
                int dataEnd = next - 2; // CRLF before the delimiter
                part.bytes = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
                if (part.name != null) {
                    parts.add(part);
                }
                pos = next;
            }
            return parts;
        }

        private static String attribute(String header, String name) {
            for (String piece : header.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(name + "=")) {
                    return piece.substring(name.length() + 1).replace("\"", "");
                }
            }
            return null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
