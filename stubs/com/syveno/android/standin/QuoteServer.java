/*
 * The symbols are loaded once per JVM in a static block, so every QuoteServer shares the same
 * moving prices, which are integers scaled by 10^digits. Every 200 ms push moves each price by 1
 * to 3 points up or down, never below SPREAD. It then resends one level for each dynamic
 * subscription and three levels for each detail subscription, where level i has buy prc+SPREAD+i
 * and sell prc-i. Client.handle ignores every command until a login with a non-empty user name and
 * password. Other bodies are read as a count followed by one exchange byte and one id for each
 * entry, and ids that are not in the symbol list are dropped.
 */
package com.syveno.android.standin;

import com.syveno.android.core.net.common.coder.quote.IXQuoteCmd;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import ix.IxProtoQuote;

/**
 * Stands in for the quote server of the app's quote TCP channel (IXQuoteManager; frames and command ids as in
 * IXQuoteCmd). Loopback only, ephemeral port. It answers the login (4099) and heartbeats, keeps each connection's
 * subscriptions, pushes prices that move for the subscribed seed symbols (stubs/com/syveno/android/standin/symbols.csv), answers last close
 * and drops unsubscribed ids. A connection silent for longer than the idle time is dropped. Daemon threads; it stops
 * after LIFETIME or on stop(). The trade stand-in fills orders at buyPrc / sellPrc.
 */
public class QuoteServer extends FrameServer {

    static final long PUSH_TIME = 200;
    static final int SPREAD = 2;

    public static class Symbol {
        public final long id;
        public final String name;
        public final int digits;
        //昨收, 乘以 10^digits
        public final int closePrc;
        volatile int prc;

        Symbol(String line) {
            String[] f = line.split(",");
            id = Long.parseLong(f[0]);
            name = f[1];
            digits = Integer.parseInt(f[2]);
            closePrc = (int) Math.round(Double.parseDouble(f[3]) * Math.pow(10, digits));
            prc = closePrc;
        }
    }

    private static final Map<Long, Symbol> SYMBOLS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    static {
        try {
            for (String line : Files.readAllLines(Paths.get("stubs/com/syveno/android/standin/symbols.csv"))) {
                if (!line.startsWith("#") && !line.trim().isEmpty()) {
                    Symbol symbol = new Symbol(line.trim());
                    SYMBOLS.put(symbol.id, symbol);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static List<Symbol> symbols() {
        return new ArrayList<>(SYMBOLS.values());
    }

    //买价 (ask), 乘以 10^digits
    public static int buyPrc(long id) {
        return SYMBOLS.get(id).prc + SPREAD;
    }

    //卖价 (bid), 乘以 10^digits
    public static int sellPrc(long id) {
        return SYMBOLS.get(id).prc;
    }

    private QuoteServer() throws IOException {
    }

    public static QuoteServer start() throws IOException {
        QuoteServer quoteServer = new QuoteServer();
        quoteServer.start("quote");
        quoteServer.daemon("quote-push", quoteServer::push);
        return quoteServer;
    }

    @Override
    Connection connection(Socket socket) throws IOException {
        return new Client(socket);
    }

    private void push() {
        while (!stopped) {
            try {
                Thread.sleep(PUSH_TIME);
            } catch (InterruptedException e) {
                break;
            }
            for (Symbol symbol : SYMBOLS.values()) {
                //每次走 1 到 3 个点
                int step = RANDOM.nextInt(6) - 3;
                symbol.prc = Math.max(SPREAD, symbol.prc + (step >= 0 ? step + 1 : step));
            }
            for (Connection client : clients) {
                ((Client) client).push();
            }
        }
    }

    private static byte[] quote(long id, int exchId, int levels) {
        ByteBuffer buffer = ByteBuffer.allocate(11 + 8 * levels);
        buffer.put((byte) exchId).putLong(id).putShort((short) levels);
        for (int i = 0; i < levels; i++) {
            buffer.putInt(buyPrc(id) + i).putInt(sellPrc(id) - i);
        }
        return buffer.array();
    }

    private class Client extends Connection {
        private boolean login;
        //订阅的商品 id -> 交易所 id
        private final Map<Long, Integer> dynamic = new ConcurrentHashMap<>();
        private final Map<Long, Integer> detail = new ConcurrentHashMap<>();

        Client(Socket socket) throws IOException {
            super(socket);
        }

        //与 push 互斥: 退订之后不再推送该商品
        @Override
        synchronized void handle(int cmd, int seq, byte[] frame) throws IOException {
            ByteBuffer body = ByteBuffer.wrap(frame);
            if (cmd == IXQuoteCmd.CMD_LOGIN) {
                IxProtoQuote.proto_quote_login_req req = IxProtoQuote.proto_quote_login_req.parseFrom(body);
                if (!req.getUserName().isEmpty() && !req.getPasswd().isEmpty()) {
                    login = true;
                    logins.incrementAndGet();
                    send(cmd, seq, new byte[0]);
                }
                return;
            }
            if (!login) {
                return;
            }
            if (cmd == IXQuoteCmd.CMD_HEART) {
                heartbeats.incrementAndGet();
                send(cmd, seq, new byte[0]);
                return;
            }
            Map<Long, Integer> ids = new ConcurrentHashMap<>();
            for (int i = body.getShort() & 0xffff; i > 0; i--) {
                int exchId = body.get() & 0xff;
                long id = body.getLong();
                if (SYMBOLS.containsKey(id)) {
                    ids.put(id, exchId);
                }
            }
            if (cmd == IXQuoteCmd.CMD_SUBSCRIBE || cmd == IXQuoteCmd.CMD_SUBSCRIBE_DETAIL) {
                boolean isDetail = cmd == IXQuoteCmd.CMD_SUBSCRIBE_DETAIL;
                (isDetail ? detail : dynamic).putAll(ids);
                for (Map.Entry<Long, Integer> e : ids.entrySet()) {
                    send(cmd, 0, quote(e.getKey(), e.getValue(), isDetail ? 3 : 1));
                }
            } else if (cmd == IXQuoteCmd.CMD_UNSUBSCRIBE) {
                dynamic.keySet().removeAll(ids.keySet());
            } else if (cmd == IXQuoteCmd.CMD_UNSUBSCRIBE_DETAIL) {
                detail.keySet().removeAll(ids.keySet());
            } else if (cmd == IXQuoteCmd.CMD_LAST_CLOSE) {
                ByteBuffer reply = ByteBuffer.allocate(2 + 13 * ids.size());
                reply.putShort((short) ids.size());
                for (Map.Entry<Long, Integer> e : ids.entrySet()) {
                    reply.put((byte) (int) e.getValue()).putLong(e.getKey()).putInt(SYMBOLS.get(e.getKey()).closePrc);
                }
                send(cmd, seq, reply.array());
            }
        }

        synchronized void push() {
            try {
                for (Map.Entry<Long, Integer> e : dynamic.entrySet()) {
                    send(IXQuoteCmd.CMD_SUBSCRIBE, 0, quote(e.getKey(), e.getValue(), 1));
                }
                for (Map.Entry<Long, Integer> e : detail.entrySet()) {
                    send(IXQuoteCmd.CMD_SUBSCRIBE_DETAIL, 0, quote(e.getKey(), e.getValue(), 3));
                }
            } catch (IOException e) {
                close();
            }
        }
    }
}
