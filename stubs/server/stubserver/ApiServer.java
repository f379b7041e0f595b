package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Stand-in for the app's API server, on this machine. Each request posts a JSON object of string
 * parameters; each answer is {code, msg, data}, code 200 on success. It keeps its state in memory
 * and serves content from the data files beside it (stubs/server/data). Each area of the app has
 * its routes in a class of this package, registered with one line in the constructor; the app
 * names no user in its requests, so the server serves one {@link User}.
 */
public class ApiServer {
    private static final Path DATA = Path.of("stubs/server/data");
    private final Gson gson = new Gson();
    protected final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
    private final HttpServer server;

    /** Tourists by device id. */
    public final Map<String, Map<String, Object>> tourists = new LinkedHashMap<>();
    /** Business ids given out, by oaid. */
    public final Map<String, String> businessIds = new LinkedHashMap<>();
    /** The parameters of every request received, with its path under "path", in order; a reader
     * iterates a snapshot while requests go on arriving. */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    /** The app's user: saved cities, push city, points, sign-ins and daily tasks. */
    public final User user = new User();
    /** The weather reckoned for each place. */
    public final WeatherRoutes weather;
    /** Accounts, devices, membership, uploads and feedback. */
    public final AccountRoutes account;

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        route("/report/plan", p -> Map.of());
        route("/report/behavior", p -> Map.of());
        route("/app/config", p -> readData("app_config.json"));
        route("/report/ip", p -> Map.of("businessId",
                businessIds.computeIfAbsent(p.getOrDefault("oaid", ""), oaid -> "b" + (businessIds.size() + 1))));
        route("/user/tourist", this::registerTourist);
        weather = new WeatherRoutes(this);
        new CityRoutes(this);
        new PointRoutes(this);
        new WeatherDetailRoutes(this);
        new CalendarRoutes(this);
        new ServiceRoutes(this);
        new AreaRoutes(this);
        account = new AccountRoutes(this, server);
        new EarnRoutes(this);
    }

    /** Serves a path: the route gets the request's parameters and gives the answer's data. */
    public void route(String path, Function<Map<String, String>, Object> route) {
        routes.put(path, route);
    }

    /** Thrown by a route to answer that the request is refused, with this message. */
    public static class Refused extends RuntimeException {
        public Refused(String message) {
            super(message);
        }
    }

    /** An answer given as it is, without the {code, msg, data} envelope. */
    public record Raw(Object body) {
    }

    private Object registerTourist(Map<String, String> params) {
        String deviceId = params.getOrDefault("deviceId", "");
        String key = deviceId.isEmpty() ? "anonymous-" + (tourists.size() + 1) : deviceId;
        return account.current = tourists.computeIfAbsent(key, k -> newTourist());
    }

    /** A new tourist account, numbered after the tourists so far, with the user's chosen city. */
    Map<String, Object> newTourist() {
        Map<String, Object> tourist = new LinkedHashMap<>();
        tourist.put("userId", "t" + (tourists.size() + 1));
        tourist.put("chooseCityId", user.chooseCityId);
        return tourist;
    }

    /** A data file of stubs/server/data, parsed. */
    public static JsonElement readData(String name) {
        try {
            return JsonParser.parseString(Files.readString(DATA.resolve(name)));
        } catch (IOException e) {
            throw new IllegalStateException("missing data file " + name, e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        if (!body.isBlank()) {
            JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e ->
                    params.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString()));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        Function<Map<String, String>, Object> route = routes.get(path);
        int status = 200;
        Object reply = answer;
        synchronized (this) {
            Map<String, String> logged = new HashMap<>(params);
            logged.put("path", path);
            requests.add(logged);
            if (route == null) {
                status = 404;
                answer.put("code", 404);
                answer.put("msg", "no such endpoint: " + path);
            } else {
                try {
                    Object data = route.apply(params);
                    answer.put("code", 200);
                    answer.put("msg", "success");
                    answer.put("data", data);
                    if (data instanceof Raw raw) reply = raw.body();
                } catch (Refused e) {
                    answer.put("code", 400);
                    answer.put("msg", e.getMessage());
                }
            }
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public ApiServer start() {
        server.start();
        return this;
    }

    /** The address to give the app, ending in a slash. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
