/*
 * In-memory state of the app server stand-in (see AppServer): seeded from
 * stubs/standin-data/server/seed.json, changed by the endpoints, gone when the server stops.
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class Store {
    private static final String BASE = "standin-data/server/";

    /** the seed as read; the lists below are its live copies */
    public final ObjectNode seed;
    /** the config reply (without the server addresses, which are added per call) */
    public final ObjectNode config;
    public final List<ObjectNode> users = new ArrayList<>();
    public final List<ObjectNode> categories = new ArrayList<>();
    public final List<ObjectNode> brands = new ArrayList<>();
    public final List<ObjectNode> series = new ArrayList<>();
    public final List<ObjectNode> goods = new ArrayList<>();
    public final List<ObjectNode> shops = new ArrayList<>();
    public final List<ObjectNode> expressAddresses = new ArrayList<>();
    /** OAIDs reported by devices, with the user id when logged in */
    public final List<ObjectNode> oaids = new ArrayList<>();

    /** token -> user id */
    final Map<String, Integer> tokens = new HashMap<>();
    /** "type|mobile" -> the SMS code last sent */
    final Map<String, String> smsCodes = new HashMap<>();
    /** mobile -> the SMS code last sent, of any type */
    final Map<String, String> lastSmsCode = new HashMap<>();
    /** rand_string -> "model|mobile" of the code check it proves */
    final Map<String, String> randStrings = new HashMap<>();
    /** upload tokens handed out */
    final Map<String, Integer> uploadTokens = new HashMap<>();
    /** uploaded files by key */
    final Map<String, StoredFile> files = new HashMap<>();

    /** what an Api class keeps beside these lists, by its class (see part) */
    private final Map<Class<?>, Object> parts = new HashMap<>();

    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;
    /** when the seed's times (seconds after the start) began: the first time one is read */
    private long startedAt;

    public static final class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        public StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private Store(ObjectNode seed) {
        this.seed = seed;
        this.config = (ObjectNode) seed.path("config");
        copy(seed.path("users"), users);
        copy(seed.path("categories"), categories);
        copy(seed.path("brands"), brands);
        copy(seed.path("series"), series);
        copy(seed.path("goods"), goods);
        copy(seed.path("shops"), shops);
        copy(seed.path("express_addresses"), expressAddresses);
        for (ObjectNode user : users) {
            nextId = Math.max(nextId, user.path("id").asInt() + 1);
        }
    }

    static Store load() throws IOException {
        try (InputStream in = resource("seed.json")) {
            if (in == null) {
                throw new IOException("seed.json is not on the classpath under " + BASE);
            }
            return new Store((ObjectNode) AppServer.JSON.readTree(in));
        }
    }

    private static InputStream resource(String name) {
        return Store.class.getClassLoader().getResourceAsStream(BASE + name);
    }

    private static void copy(JsonNode array, List<ObjectNode> into) {
        if (array instanceof ArrayNode) {
            for (JsonNode node : array) {
                into.add(((ObjectNode) node).deepCopy());
            }
        }
    }

    /** The state an Api class keeps beside the lists above, made from this store on first use. */
    public synchronized <T> T part(Class<T> type, Function<Store, T> make) {
        Object part = parts.get(type);
        if (part == null) {
            part = make.apply(this);
            parts.put(type, part);
        }
        return type.cast(part);
    }

    /** The time the seed's relative times count from (fixed when first asked). */
    public synchronized long startedAt() {
        if (startedAt == 0) {
            startedAt = System.currentTimeMillis();
        }
        return startedAt;
    }

    /** The record of the list whose "id" is this one, or null. */
    public static ObjectNode byId(Iterable<? extends JsonNode> records, String id) {
        if (id == null) {
            return null;
        }
        for (JsonNode record : records) {
            if (id.equals(record.path("id").asText())) {
                return (ObjectNode) record;
            }
        }
        return null;
    }

    /** The "name" of the record with this id, or "". */
    public static String nameOf(List<ObjectNode> records, String id) {
        ObjectNode record = byId(records, id);
        return record == null ? "" : record.path("name").asText();
    }

    // ---------------------------------------------------------------- users and tokens

    public ObjectNode userById(int id) {
        for (ObjectNode user : users) {
            if (user.path("id").asInt() == id) {
                return user;
            }
        }
        return null;
    }

    public ObjectNode userByMobile(String mobile) {
        for (ObjectNode user : users) {
            if (user.path("mobile").asText().equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    public ObjectNode userByToken(String token) {
        if (token == null) {
            return null;
        }
        Integer id = tokens.get(token.trim());
        return id == null ? null : userById(id);
    }

    /** A new token naming the user. */
    public String issueToken(ObjectNode user) {
        String token = randomHex(16);
        tokens.put(token, user.path("id").asInt());
        return token;
    }

    /** Removes the user; its tokens end. */
    public void removeUser(ObjectNode user) {
        int id = user.path("id").asInt();
        users.remove(user);
        tokens.values().removeIf(tokenUser -> tokenUser == id);
    }

    public int nextId() {
        return nextId++;
    }

    // ---------------------------------------------------------------- SMS codes

    /** Makes, keeps and returns a 6-digit code for this number and purpose. */
    public String newSmsCode(String type, String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(type + "|" + mobile, code);
        lastSmsCode.put(mobile, code);
        return code;
    }

    /** True (and the code is used up) when it is the one last sent to this number for one of the types. */
    public boolean useSmsCode(String mobile, String code, String... types) {
        for (String type : types) {
            String key = type + "|" + mobile;
            String sent = smsCodes.get(key);
            if (sent != null && sent.equals(code)) {
                smsCodes.remove(key);
                return true;
            }
        }
        return false;
    }

    public String newRandString(String model, String mobile) {
        String rand = randomHex(16);
        randStrings.put(rand, model + "|" + mobile);
        return rand;
    }

    /** True when the rand_string proves a code check of this model for this number (not using it up). */
    public boolean provesRandString(String rand, String model, String mobile) {
        return rand != null && (model + "|" + mobile).equals(randStrings.get(rand));
    }

    /** True (and it is used up) when the rand_string proves a code check of this model for this number. */
    public boolean useRandString(String rand, String model, String mobile) {
        if (!provesRandString(rand, model, mobile)) {
            return false;
        }
        randStrings.remove(rand);
        return true;
    }

    // ---------------------------------------------------------------- files

    /** An uploaded file, or a seed file (images, pages) of stubs/standin-data/server/files/. */
    public StoredFile file(String key) throws IOException {
        StoredFile stored = files.get(key);
        if (stored != null) {
            return stored;
        }
        if (key.isEmpty() || key.contains("..") || key.endsWith(".java") || key.endsWith(".class")) {
            return null;
        }
        try (InputStream in = resource("files/" + key)) {
            if (in == null) {
                return null;
            }
            return new StoredFile(contentType(key), in.readAllBytes());
        }
    }

    /** Whether file(key) finds a file; one that cannot be read counts as none. */
    public boolean hasFile(String key) {
        try {
            return file(key) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /** Whether the key names an uploaded file (seed files do not count). */
    public boolean isUpload(String key) {
        return files.containsKey(key);
    }

    public void putFile(String key, String contentType, byte[] bytes) {
        boolean generic = contentType == null || contentType.startsWith("application/octet-stream");
        files.put(key, new StoredFile(generic ? contentType(key) : contentType, bytes));
    }

    static String contentType(String key) {
        String lower = key.toLowerCase();
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
