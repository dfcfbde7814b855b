// Stand-in for the app's own server, which can't be had here: the JDK's HTTP server on this
// machine's loopback. It serves the settings and the list (basic auth), takes logins and
// registrations (the code of a new e-mail is printed on the console in place of an e-mail),
// and serves the files that its links name. "{base}" in its data files becomes its own address.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServerStandIn {
    private final HttpServer server;
    private final Path data;
    private final String authorization;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    public volatile String settings;
    public volatile String list;

    public ServerStandIn(Path data, String user, String password) throws IOException {
        this.data = data;
        this.authorization = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.settings = read("settings.json");
        this.list = read("list.json");
        server.createContext("/settings", exchange -> guarded(exchange, settings));
        server.createContext("/list", exchange -> guarded(exchange, list));
        server.createContext("/login", this::login);
        server.createContext("/register", this::register);
        server.createContext("/files/", this::file);
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private String read(String name) throws IOException {
        return Files.readString(data.resolve(name));
    }

    private void guarded(HttpExchange exchange, String body) throws IOException {
        if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 401, "Unauthorized");
            return;
        }
        send(exchange, 200, body.replace("{base}", base()));
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String code = codes.get(form.getOrDefault("email", ""));
        if (code != null && code.equals(form.get("password"))) {
            send(exchange, 200, "Data Matched");
        } else {
            send(exchange, 200, "Wrong e-mail or code");
        }
    }

    private void register(HttpExchange exchange) throws IOException {
        String email = form(exchange).getOrDefault("email", "");
        if (email.isEmpty()) {
            send(exchange, 200, "Please give an e-mail");
        } else if (codes.containsKey(email)) {
            send(exchange, 200, "This e-mail is already registered");
        } else {
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(email, code);
            System.out.println("[server stand-in] code for " + email + ": " + code);
            send(exchange, 200, "Your code was sent to " + email);
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        Path file = data.resolve("files").resolve(exchange.getRequestURI().getPath().substring("/files/".length())).normalize();
        if (!file.startsWith(data.resolve("files")) || !Files.isRegularFile(file)) {
            send(exchange, 404, "Not found");
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", text.startsWith("{") ? "application/json" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
