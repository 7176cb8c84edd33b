/*
 * Stand-in for the company's order server (android/order/odosli.php), which can't be had here:
 * it listens on this machine, takes the order form's POST and records each order, its fields
 * decoded. OrderFragment sends to the address in its ORDER_URL setting.
 * Run: java -cp target/classes orderserver.OrderServer [port]
 */
package orderserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrderServer {
    public static final String PATH = "/android/order/odosli.php";

    public final List<Map<String, String>> orders = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public OrderServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                exchange.close();
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> order = new LinkedHashMap<>();
            for (String pair : body.split("&")) {
                String[] field = pair.split("=", 2);
                order.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                        field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
            }
            orders.add(order);
            System.out.println("order received: " + order);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        OrderServer server = new OrderServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("order server at " + server.url());
    }
}
