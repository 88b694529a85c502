/*
 * Each request goes through handle, which asks the synchronized answer method for its reply: a
 * bare Integer is sent as the status with no body, and anything else goes out as JSON with status
 * 200. Sign-in tokens map to users in a session table that signIn and the routes needing an
 * Authorization header share. The file is read once in the constructor, and the server listens on
 * a free port that the system chooses, which getUrl reports.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend API: an HTTP server on localhost that answers from the data it
 * loads from a JSON file (users with password, fraud flag and active and archived course ids;
 * courses; the visitors' country). Enrolments change that data in memory only.
 */
public class ApiServer {

    static class User {
        long id;
        String email;
        String password;
        boolean fraud;
        List<Long> active = new ArrayList<Long>();
        List<Long> archived = new ArrayList<Long>();
    }

    static class Data {
        String country;
        List<User> users;
        List<JsonObject> courses;
    }

    private final Gson gson = new Gson();
    private final Data data;
    private final Map<String, User> sessions = new HashMap<String, User>();
    private final HttpServer server;

    public ApiServer(File dataFile) throws IOException {
        try (Reader reader = new FileReader(dataFile)) {
            data = gson.fromJson(reader, Data.class);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * A new session token for the user with this email and password, or null.
     */
    public synchronized String signIn(String email, String password) {
        for (User user : data.users) {
            if (user.email.equals(email) && user.password.equals(password)) {
                String token = UUID.randomUUID().toString();
                sessions.put(token, user);
                return token;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object answer = answer(exchange);
        if (answer instanceof Integer) {
            exchange.sendResponseHeaders((Integer) answer, -1);
        } else {
            byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    /**
     * The answer's JSON as an object, or its HTTP status when it is refused.
     */
    private synchronized Object answer(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : (exchange.getRequestURI().getRawQuery() + "&" + form).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                params.put(parts[0], URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        String[] path = exchange.getRequestURI().getPath().split("/");
        String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath().replaceAll("\\d+", "{id}");
        long id = path.length > 2 && path[2].matches("\\d+") ? Long.parseLong(path[2]) : 0;
        if (route.equals("POST /auth")) {
            String token = signIn(params.get("email"), params.get("password"));
            return token == null ? (Object) 401 : Map.of("access_token", token);
        }
        if (route.equals("GET /fraud-users/{id}")) {
            for (User user : data.users) {
                if (user.fraud && user.id == id) {
                    return Map.of("id", id);
                }
            }
            return 404;
        }
        if (route.equals("GET /visits/me")) {
            String visitor = exchange.getRequestHeaders().getFirst("X-Visitor");
            return Map.of("hash", UUID.randomUUID().toString(), "country", Map.of("id", data.country),
                    "visitor", Map.of("hash", visitor != null ? visitor : UUID.randomUUID().toString()));
        }
        if (route.equals("GET /courses/{id}")) {
            return course(id);
        }
        User user = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replace("Bearer ", ""));
        if (user == null) {
            return 401;
        }
        if (route.equals("POST /courses/{id}/enroll")) {
            Object course = course(id);
            if (course instanceof JsonObject && !user.active.contains(id)) {
                user.active.add(id);
            }
            return course;
        }
        if (route.equals("GET /users/me")) {
            return Map.of("id", user.id, "email", user.email);
        }
        if (route.matches("GET /users/me/(subscribed|archived)-courses")) {
            List<Long> ids = route.contains("archived") ? user.archived : user.active;
            int pageSize = Integer.parseInt(params.get("page_size"));
            List<Object> results = new ArrayList<Object>();
            for (int i = (Integer.parseInt(params.get("page")) - 1) * pageSize; i < ids.size() && results.size() < pageSize; i++) {
                results.add(course(ids.get(i)));
            }
            return Map.of("count", ids.size(), "results", results);
        }
        return 404;
    }

    private Object course(long id) {
        for (JsonObject course : data.courses) {
            if (course.get("id").getAsLong() == id) {
                return course;
            }
        }
        return 404;
    }
}
