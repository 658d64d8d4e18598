/*
 * Stand-in for the app's own backend, which can't be had here. It serves the calls the app makes
 * on localhost at the port of the app's api_base_url setting, and keeps one user's state in
 * memory while it runs. Start it from the project's root: java stubs/server/ApiServer.java
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ApiServer {
    static final int PORT = 18080;
    static final long BONUS_SECONDS = 2 * 60 * 60;

    private long remainSeconds = 60 * 60;
    private boolean enableRate = true;
    private boolean enableFacebookShare = true;
    private boolean enableFeedbackBonus = true;
    private final List<String> feedback = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        ApiServer api = new ApiServer();
        byte[] servers = Files.readAllBytes(Path.of("stubs/server/servers.json"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/user_status", exchange -> reply(exchange, api.userStatus(exchange.getRequestURI().getQuery())));
        server.createContext("/feedback", exchange -> reply(exchange, api.feedback(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))));
        server.createContext("/servers", exchange -> reply(exchange, new String(servers, StandardCharsets.UTF_8)));
        server.start();
        System.out.println("API stand-in listening on localhost:" + PORT);
    }

    /**
     * Action 0 only asks; 5 (rate), 6 (Facebook share) and 7 (feedback) each add two hours once,
     * then switch their own flag off. Any other action answers c=1.
     */
    synchronized String userStatus(String query) {
        int c = 0;
        String action = query == null ? "" : query.replace("action=", "");
        if (action.equals("5") && enableRate) {
            enableRate = false;
            remainSeconds += BONUS_SECONDS;
        } else if (action.equals("6") && enableFacebookShare) {
            enableFacebookShare = false;
            remainSeconds += BONUS_SECONDS;
        } else if (action.equals("7") && enableFeedbackBonus) {
            enableFeedbackBonus = false;
            remainSeconds += BONUS_SECONDS;
        } else if (!action.matches("[0567]")) {
            c = 1;
        }
        return "{\"c\":" + c + ",\"r_secs\":" + remainSeconds + ",\"enable_rate\":" + enableRate
                + ",\"enable_facebook_share\":" + enableFacebookShare
                + ",\"enable_feedback_bonus\":" + enableFeedbackBonus + "}";
    }

    /**
     * Keeps the text and answers c=0; an empty text answers c=1.
     */
    synchronized String feedback(String text) {
        if (text.trim().isEmpty()) {
            return "{\"c\":1}";
        }
        feedback.add(text);
        return "{\"c\":0}";
    }

    static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
