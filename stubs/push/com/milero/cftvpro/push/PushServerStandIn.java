/*
 * Stand-in for the app's push server (ws://push.example:3000 in WebSocketClientService), which can't
 * be had: a WebSocket server on 127.0.0.1 that takes the register command, answers it, keeps what was
 * registered and sends the alarm messages it is given to every connected app. Tests and the start
 * point the service at it with the system property push.server.
 */
package com.milero.cftvpro.push;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class PushServerStandIn extends WebSocketServer {
    public final List<String> registered = new CopyOnWriteArrayList<>();
    private final CountDownLatch started = new CountDownLatch(1);

    public PushServerStandIn() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    /** Starts the server and returns its address for the push.server property. */
    public String startAndGetUrl() throws InterruptedException {
        start();
        started.await();
        return "ws://127.0.0.1:" + getPort();
    }

    public void sendAlarm(String message) {
        broadcast(message);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if (message.contains("\"cmd\":\"register\"")) {
            registered.add(message);
            conn.send("{\"cmd\":\"register\",\"code\":0}");
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
