/* Stand-in for the game's servers: the leaderboard (/score) and the ad-header check (/adheader), in memory, on loopback. */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class StubServer {

    record Score(String name, long score) {}

    private static final List<Score> scores = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        String adsEnabled = args.length > 1 ? args[1] : "No";
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/adheader", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().set("VservAppAdsEnabled", adsEnabled);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.createContext("/score", StubServer::submit);
        server.start();
        System.out.println("stub server on port " + port + ", ads enabled: " + adsEnabled);
    }

    private static synchronized void submit(HttpExchange exchange) throws IOException {
        String[] fields = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("\n", 3);
        Score submitted = new Score(fields.length > 1 ? fields[1] : "", Long.parseLong(fields[0].trim()));
        int place = 0;
        while (place < scores.size() && scores.get(place).score() >= submitted.score()) {
            place++;
        }
        scores.add(place, submitted);
        StringBuilder reply = new StringBuilder("[").append(place);
        for (int i = 0; i < Math.min(10, scores.size()); i++) {
            reply.append(',').append(quote(scores.get(i).name() + " " + scores.get(i).score()));
        }
        byte[] body = reply.append(']').toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < ' ') {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }
}
