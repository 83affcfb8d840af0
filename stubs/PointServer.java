// Stand-in for the app's server: POST /updatePoint (form fields user, point) keeps each user's total.
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves /updatePoint on localhost, storing the posted point string as the user's entry, replacing
 * any earlier one, and echoing it, or replying 400 when no user field is sent.
 */
public class PointServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Map<String, String> totals = new HashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/updatePoint", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] field = pair.split("=", 2);
                form.put(field[0], field.length < 2 ? "" : URLDecoder.decode(field[1], UTF_8));
            }
            String user = form.get("user");
            String reply = "no user";
            if (user != null) {
                reply = form.getOrDefault("point", "0");
                totals.put(user, reply);
                System.out.println(user + " now has " + reply + " points");
            }
            byte[] bytes = reply.getBytes(UTF_8);
            exchange.sendResponseHeaders(user == null ? 400 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }
}
