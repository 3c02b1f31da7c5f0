/**
 * Stand-in for the app's pay socket (socket.example:8301), part of StandInServer, on 127.0.0.1 at the
 * HTTP port + 1. The app (socket/util: SocketService, SocketMessages, SocketReader) writes bare JSON
 * objects {"event":"login","results":{"user_id":"5"}} and {"event":"heartbeat","results":{...}}; the
 * stand-in answers each, remembers which user logged in on each connection, and sends every message
 * as <pagehsh>{"event":...,"results":...}</pagehsh>. When the till pays a non-card pay code
 * (POST /standin/payCode) the result goes to the owner's connections as a "free_card_payment_notice"
 * carrying a NonCardPayResult {status (0 = paid), code (the text the result screen shows)}.
 */
package com.seldelin.standin;

import com.seldelin.standin.Community.Account;
import com.seldelin.standin.Community.Card;
import com.seldelin.standin.Community.Fail;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class PaySocket {
    private final Community c;
    private final ServerSocket server;
    /** Open connections and the user id each logged in with ("" before login). */
    private final Map<Socket, String> users = new ConcurrentHashMap<>();

    PaySocket(Community c, int port) throws IOException {
        this.c = c;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "standin-pay-socket");
        accept.setDaemon(true);
        accept.start();
    }

    void close() {
        try {
            server.close();
            for (Socket s : users.keySet()) {
                s.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                users.put(s, "");
                Thread t = new Thread(() -> read(s), "standin-pay-socket-" + s.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** Reads the app's JSON objects one after another from the stream. */
    private void read(Socket s) {
        try {
            JsonParser parser = StandInServer.mapper.getJsonFactory().createJsonParser(s.getInputStream());
            while (parser.nextToken() != null) {
                JsonNode message = parser.readValueAsTree();
                String event = message.path("event").getTextValue();
                JsonNode results = message.path("results");
                if ("login".equals(event)) {
                    users.put(s, results.path("user_id").asText());
                }
                if (event != null) {
                    send(s, event, results);
                }
            }
        } catch (IOException e) {
            // the app went away
        } finally {
            users.remove(s);
            try {
                s.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Non-ASCII text goes as JSON escapes (ESCAPE_NON_ASCII), so the bytes read the same in any charset. */
    private static void send(Socket s, String event, Object results) throws IOException {
        StringWriter body = new StringWriter();
        JsonGenerator json = StandInServer.mapper.getJsonFactory().createJsonGenerator(body);
        json.enable(JsonGenerator.Feature.ESCAPE_NON_ASCII);
        StandInServer.mapper.writeValue(json, Community.map("event", event, "results", results));
        synchronized (s) {
            OutputStream out = s.getOutputStream();
            out.write(("<pagehsh>" + body + "</pagehsh>").getBytes("UTF-8"));
            out.flush();
        }
    }

    /**
     * The till takes a pay code for money (yuan): debits the code's card, writes the record (or, when
     * the balance is short, a pay error notice) and sends the NonCardPayResult to the owner's sockets.
     */
    Object payCode(String code, double money, String merchant) throws Fail {
        String number = c.payCodes.remove(code);
        if (number == null) {
            throw new Fail(300504);
        }
        if (money <= 0) {
            throw new Fail(100003);
        }
        Card card = c.cards.get(number);
        Account a = card.owner;
        String shop = merchant == null || merchant.isEmpty() ? "扫码付款" : merchant;
        Map<String, Object> result;
        try {
            c.debit(card, money, shop, 300004);
            result = Community.map("status", 0, "code", "付款成功 " + Community.yuan(money) + "元");
        } catch (Fail f) {
            result = Community.map("status", 1, "code", "卡内余额不足，请充值");
            c.notice(a, 4, 0, "付款失败", shop + " " + Community.yuan(money) + "元，卡内余额不足");
            a.notices.get(0).payError = Community.map("total", money, "balance", card.balance,
                    "list", java.util.Arrays.asList(Community.map("name", card.cardNumber, "balance", card.balance)));
        }
        int sent = 0;
        for (Map.Entry<Socket, String> e : users.entrySet()) {
            if (e.getValue().equals(String.valueOf(a.id))) {
                try {
                    send(e.getKey(), "free_card_payment_notice", result);
                    sent++;
                } catch (IOException ignored) {
                    // that connection is gone
                }
            }
        }
        result.put("sent", sent);
        return result;
    }
}
