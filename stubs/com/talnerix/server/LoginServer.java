// Stand-in for the publisher's login server: an HTTP server on loopback that answers
// POST /sdk/client/login/oc. It decodes the Base64 ocToken and answers the account id computed
// from it, with isNewUser true only the first time it sees that id. A missing, empty or
// undecodable ocToken gets HTTP 400.
// Start it with: mvn -q compile exec:java -Dexec.mainClass=com.talnerix.server.LoginServer -Dexec.args=PORT
package com.talnerix.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginServer {
    private final Set<Long> seen = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public LoginServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/sdk/client/login/oc", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                login(exchange);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void login(HttpExchange exchange) throws IOException {
        byte[] token;
        try {
            JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            token = Base64.getDecoder().decode(request.getString("ocToken"));
        } catch (RuntimeException e) {
            token = new byte[0];
        }
        if (!"POST".equals(exchange.getRequestMethod()) || token.length == 0) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        long accountId = UUID.nameUUIDFromBytes(token).getMostSignificantBits() & Long.MAX_VALUE;
        JSONObject answer = new JSONObject();
        answer.put("pubAccountId", String.valueOf(accountId));
        answer.put("isNewUser", seen.add(accountId));
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        new LoginServer(port);
        System.out.println("Login server listening on 127.0.0.1:" + port);
    }
}
