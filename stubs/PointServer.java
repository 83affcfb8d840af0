// Stand-in for the app's own server, which can't be had here: it answers the app's POST /updatePoint
// (form fields user and point), keeps each user's points total in memory and replies with it.
// Run: java stubs/PointServer.java [port]   (port 8080 by default)
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PointServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Map<String, String> totals = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/updatePoint", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] field = pair.split("=", 2);
                form.put(field[0], field.length < 2 ? "" : URLDecoder.decode(field[1], UTF_8));
            }
            String user = form.getOrDefault("user", "");
            String reply = "no user";
            if (!user.isEmpty()) {
                totals.put(user, form.getOrDefault("point", "0"));
                reply = totals.get(user);
                System.out.println(user + " now has " + reply + " points");
            }
            byte[] bytes = reply.getBytes(UTF_8);
            exchange.sendResponseHeaders(user.isEmpty() ? 400 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("Point server on http://localhost:" + port + "/");
    }
}
