/*
 * Stand-in for the app's platform (account) server (https://203.0.113.10:41000 and
 * https://192.168.89.126:8888 in LoginRegiterActivityPre), which can't be had: a plain HTTP server on
 * 127.0.0.1 that keeps its users in memory. generate_user registers a user and answers a
 * VerifyCodeSecret, username_login checks the password and answers a Token, login_refresh checks the
 * token and logout drops it; a taken name, a wrong password or an unknown token is refused. Tests and
 * the start point the presenter at it with the system property platform.server.
 */
package com.milero.cftvpro.mvp.presenter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlatformServerStandIn implements HttpHandler {
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    /** Starts the server and returns its address for the platform.server property. */
    public String startAndGetUrl() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer = new JSONObject();
        try (InputStream in = exchange.getRequestBody()) {
            JSONObject request = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/register/generate_user")) {
                String name = request.getString("UserName");
                if (name.isEmpty() || users.putIfAbsent(name, request) != null) {
                    status = 409;
                    answer.put("Error", "user name taken or empty");
                } else {
                    String secret = secret();
                    request.put("VerifyCodeSecret", secret);
                    answer.put("UserName", name).put("VerifyCodeSecret", secret);
                }
            } else if (path.equals("/verify/username_login")) {
                JSONObject user = users.get(request.getString("UserName"));
                if (user == null || !user.getString("UserPwd").equals(request.getString("UserPwd"))) {
                    status = 401;
                    answer.put("Error", "wrong user name or password");
                } else {
                    String token = secret();
                    tokens.put(token, user.getString("UserName"));
                    answer.put("UserName", user.getString("UserName")).put("Token", token);
                }
            } else if (path.equals("/verify/login_refresh") || path.equals("/verify/logout")) {
                String token = request.getString("Token");
                String name = path.endsWith("logout") ? tokens.remove(token) : tokens.get(token);
                if (name == null) {
                    status = 401;
                    answer.put("Error", "unknown token");
                } else {
                    answer.put("UserName", name).put("Token", token);
                }
            } else {
                status = 404;
                answer.put("Error", "no such call");
            }
        } catch (JSONException e) {
            status = 400;
            answer = null;
        }
        byte[] body = (answer == null ? "{\"Error\":\"bad request\"}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String secret() {
        return new BigInteger(128, random).toString(16);
    }
}
