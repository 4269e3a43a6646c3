/*
 * Stand-in for the app's backend server (JDK only): serves every path of ApiInterface from state
 * kept in memory. Run from the project folder: java stubs/backend/Backend.java PORT
 */
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Backend {

    public static class User {
        public int id;
        public String name;
        public String gender;
        public String qbId;
        public boolean online;
    }

    /** Users and push tokens by device id; the devices that are searching for a partner. */
    public static final Map<String, User> users = new HashMap<>();
    public static final Map<String, String> tokens = new HashMap<>();
    static final Set<String> searchers = new LinkedHashSet<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            String json = answer(exchange.getRequestURI().getPath(), form, exchange.getRequestHeaders().getFirst("Host"));
            byte[] body = (json == null ? "{}" : json).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(json == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static synchronized String answer(String path, Map<String, String> form, String host) throws IOException {
        String device = form.get("deviceId");
        User user = users.get(device);
        if (path.endsWith("/login")) {
            if (device == null || device.isEmpty()) {
                return FAILED;
            }
            if (user == null) {
                user = new User();
                user.id = users.size() + 1;
                users.put(device, user);
            }
            user.name = form.get("user_name");
            user.gender = form.get("user_gender");
            user.online = true;
            return ok("{\"user_id\":" + user.id + ",\"device_id\":" + q(device) + ",\"user_name\":" + q(user.name) + "}");
        }
        if (path.endsWith("/update")) {
            if (user == null) {
                return FAILED;
            }
            user.qbId = form.get("user_quick_block_id");
            user.name = form.get("user_name");
            return ok(profile(user));
        }
        if (path.endsWith("/search")) {
            if (user == null) {
                return FAILED;
            }
            searchers.add(device);
            for (String other : searchers) {
                User partner = users.get(other);
                if (!other.equals(device) && partner.qbId != null) {
                    searchers.remove(other);
                    searchers.remove(device);
                    return ok(profile(partner));
                }
            }
            return FAILED;
        }
        if (path.endsWith("/logout")) {
            searchers.remove(device);
            if (user != null) {
                user.online = false;
            }
            return ok("{}");
        }
        if (path.endsWith("/get_profile")) {
            for (User each : users.values()) {
                if (each.qbId != null && each.qbId.equals(form.get("user_quick_block_id"))) {
                    return ok(profile(each));
                }
            }
            return FAILED;
        }
        if (path.endsWith("/users_count.php")) {
            int online = 0;
            for (User each : users.values()) {
                online += each.online ? 1 : 0;
            }
            return ok("{\"total\":\"" + users.size() + "\",\"online_users\":\"" + online + "\"}");
        }
        if (path.endsWith("/RegisterDevice.php")) {
            tokens.put(form.get("device_id"), form.get("token"));
            return ok("{}");
        }
        if (path.endsWith("/get_flucky_video.php")) {
            StringBuilder data = new StringBuilder();
            for (String name : Files.readAllLines(Paths.get("stubs/backend/videos.txt"))) {
                data.append(data.length() == 0 ? "" : ",").append("{\"video_url\":").append(q("http://" + host + "/videos/" + name)).append('}');
            }
            return "{\"status\":1,\"data\":[" + data + "]}";
        }
        return null;
    }

    static final String FAILED = "{\"status\":false}";

    static String ok(String output) {
        return "{\"status\":true,\"output\":" + output + "}";
    }

    static String profile(User user) {
        return "{\"user_id\":" + user.id + ",\"user_quick_block_id\":" + q(user.qbId) + ",\"user_name\":" + q(user.name) + "}";
    }

    static String q(String text) {
        return text == null ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
