// Stand-in for the meeting backend (its server can't be had here): serves what the app's
// ApiService asks for over stubs/server/meetings.json, with the JDK's HTTP server on a free
// loopback port, checks the _signature of the signed calls and keeps the listeners of each room.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves the app's HTTP calls from meetings.json. start must run before any request, because
 * handle reads data and base, which only start sets. The listener sets are shared between the
 * server's handler thread and the tests that read them.
 */
public class MeetingServer {
    private static final File DIR = new File("stubs/server");
    /**
     * Maps a meeting guid to the user guids that logged in and have not logged out. It is
     * concurrent because the handler writes while test code reads.
     */
    private static final Map<String, Set<String>> LISTENERS = new ConcurrentHashMap<>();
    /**
     * Each MeetingInfo call takes the next number, so callers get distinct ids: listener1,
     * listener2 and so on.
     */
    private static final AtomicInteger NEXT_LISTENER = new AtomicInteger();
    private static JsonObject data;
    private static String base;

    /** Starts the server once, points the app at it (system property ris.host) and returns its base url. */
    public static synchronized String start() throws IOException {
        // Only the first call loads the data and binds a port; later calls skip to setting the
        // property again.
        if (base == null) {
            try (Reader reader = new InputStreamReader(Files.newInputStream(new File(DIR, "meetings.json").toPath()), StandardCharsets.UTF_8)) {
                data = new JsonParser().parse(reader).getAsJsonObject();
            }
            // Port 0 lets the OS pick a free port, and backlog 0 takes the system default.
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", MeetingServer::handle);
            server.start();
            // The trailing slash lets callers and the version answer append paths directly.
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        // Set on every call, not just the first, so a property cleared between tests is restored.
        System.setProperty("ris.host", base);
        return base;
    }

    /** The listeners that are in a meeting's room now. */
    public static Set<String> listeners(String meetingGuid) {
        // Returns the live set, created empty on first use, so what callers add or remove changes
        // what LoginOut sees.
        return LISTENERS.computeIfAbsent(meetingGuid, guid -> ConcurrentHashMap.newKeySet());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject android = data.getAsJsonObject("Android");
        String apk = android.get("Apk").getAsString();
        byte[] body;
        int status = 200;
        // The answer's Url points back at this server's download path, so an update check leads to
        // the download branch below.
        if (path.equals("/api/appversion")) {
            JsonObject version = new JsonObject();
            version.addProperty("Version", android.get("Version").getAsString());
            version.addProperty("Url", base + "download/" + apk);
            JsonObject answer = new JsonObject();
            answer.add("Android", version);
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/download/" + apk)) {
            body = Files.readAllBytes(new File(DIR, apk).toPath());
        } else if (path.startsWith("/API/")) {
            body = api(path.substring("/API/".length()), query(exchange.getRequestURI().getRawQuery()))
                    .toString().getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            body = new byte[0];
        }
        // A length of -1 sends no body, which covers the empty 404 answer.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject api(String name, Map<String, String> query) {
        String secret = data.get("Secret").getAsString();
        // The expected value is md5(secret + _timestamp + _randomnum + secret). A missing
        // parameter concatenates as the text "null", so it fails unless the caller signed that
        // same text.
        if (!md5(secret + query.get("_timestamp") + query.get("_randomnum") + secret).equals(query.get("_signature"))) {
            return answer(1, "签名错误", null);
        }
        // MeetingInfo names the meeting by guid, and the other calls name it by roomGuid.
        JsonObject meeting = meeting(name.equals("MeetingInfo") ? query.get("guid") : query.get("roomGuid"));
        if (meeting == null) {
            return answer(2, "会议不存在", null);
        }
        String guid = meeting.get("MeetingGuid").getAsString();
        switch (name) {
            case "MeetingInfo":
                // The deep copy keeps the removal and added fields out of the loaded data, so
                // later calls still see Interpreters.
                JsonObject result = meeting.deepCopy();
                result.remove("Interpreters");
                String userId = "listener" + NEXT_LISTENER.incrementAndGet();
                result.addProperty("UserId", userId);
                // The sign ties the new user id to this meeting: md5(secret + meeting guid + user
                // id).
                result.addProperty("SignString", md5(secret + guid + userId));
                return answer(0, "成功", result);
            case "LoginOut":
                // Only loginType "1" joins. Any other value, or a missing one, removes the user,
                // and removing an absent user does nothing.
                if ("1".equals(query.get("loginType"))) {
                    listeners(guid).add(query.get("userGuid"));
                } else {
                    listeners(guid).remove(query.get("userGuid"));
                }
                return answer(0, "成功", null);
            case "GetTranLan":
                // This returns the Interpreters list that MeetingInfo strips from its copy.
                return answer(0, "成功", meeting.get("Interpreters"));
            default:
                return answer(3, "没有这个接口", null);
        }
    }

    private static JsonObject meeting(String guid) {
        // Linear scan that returns the first match; a null guid matches nothing, so the caller
        // answers code 2.
        for (JsonElement meeting : data.getAsJsonArray("Meetings")) {
            if (meeting.getAsJsonObject().get("MeetingGuid").getAsString().equals(guid)) {
                return meeting.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject answer(int returnCode, String message, JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ReturnCode", returnCode);
        answer.addProperty("Message", message);
        // Gson stores a null result as JSON null, so Result is still written.
        answer.add("Result", result);
        return answer;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            // The limit of 2 keeps any '=' inside a value. A key with no '=' maps to "", and a
            // repeated key keeps its last value.
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // The signum 1 reads the hash as positive, and %032x restores leading zeros: a digest
            // starting with byte 0x0f prints "0f…", not "f…".
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only wraps a checked exception.
            throw new IllegalStateException(e);
        }
    }
}
