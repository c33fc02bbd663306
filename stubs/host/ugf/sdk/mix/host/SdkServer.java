/*
 * Stand-in for the SDK's server: a small HTTP server on this machine, at the port of
 * mix_sdk.properties' server_url, answering the SDK's form POSTs with
 * {"code":..,"msg":..,"data":{..}} computed from each request. Orders are kept in memory, unpaid
 * until test code marks them paid; report events are kept in the order they came.
 */
package ugf.sdk.mix.host;

import com.lanrenia.sdk.market.common.SdkConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class SdkServer {
    public final HttpServer server;
    /**
     * The report requests received, each as its form fields.
     */
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    /**
     * Order id to paid; only test code marks an order paid.
     */
    public final Map<String, Boolean> orders = new ConcurrentHashMap<>();

    private SdkServer() throws IOException {
        URI address = URI.create(SdkConfig.getInstance().getServerUrl());
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        handle("/login/verify", form -> form.get("token").isEmpty()
                ? answer(0, "token is empty", new JSONObject())
                : answer(1, "ok", new JSONObject().put("uid", form.get("uid")).put("username", form.get("username"))
                        .put("loginCallBackToken", UUID.randomUUID().toString()).put("second_channel", "1")));
        handle("/feature", form -> answer(1, "ok", new JSONObject().put(form.get("feature"), true)));
        handle("/order/create", form -> {
            if (form.get("cpOrderId").isEmpty()) {
                return answer(0, "cpOrderId is empty", new JSONObject());
            }
            String orderId = "MO" + UUID.randomUUID().toString().replace("-", "");
            orders.put(orderId, false);
            return answer(1, "ok", new JSONObject().put("orderId", orderId));
        });
        handle("/order/query", form -> {
            Boolean paid = orders.get(form.get("orderId"));
            if (paid == null) {
                return answer(0, "order not found", new JSONObject());
            }
            return paid ? answer(1, "ok", new JSONObject().put("orderId", form.get("orderId")))
                    : answer(-104, "order not paid", new JSONObject());
        });
        handle("/report", form -> {
            reports.add(form);
            return answer(1, "ok", new JSONObject().put("deviceFlag", 1).put("uidFlag", 1));
        });
    }

    public static SdkServer start() throws IOException {
        SdkServer sdkServer = new SdkServer();
        sdkServer.server.start();
        return sdkServer;
    }

    public void stop() {
        server.stop(0);
    }

    public boolean reported(String event) {
        return reports.stream().anyMatch(report -> event.equals(report.get("event")));
    }

    public interface Answer {
        String apply(Map<String, String> form) throws Exception;
    }

    /**
     * Answers requests to path with what answer computes from their form fields.
     */
    public void handle(String path, Answer answer) {
        server.createContext(path, exchange -> {
            String body;
            try {
                Map<String, String> form = readForm(exchange);
                System.out.println("[sdk server] " + path + " " + form);
                body = answer.apply(form);
            } catch (Exception e) {
                body = answer(0, "bad request: " + e, new JSONObject());
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public static String answer(int code, String msg, JSONObject data) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).put("data", data).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
