/*
 * Subclasses supply connection(socket) and Connection.handle, and start(name) runs one thread that
 * accepts connections and one that ends the server after LIFETIME. Each connection gets its own
 * reader thread and stays in clients until close removes it. The idle timeout is set again before
 * each frame, so setIdleTime reaches live connections from their next frame. send locks the
 * connection, so replies and pushes sent from different threads never mix their bytes.
 */
package com.syveno.android.standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the quote and trade stand-ins share (they stand in for the servers of the app's two TCP channels): a loopback
 * server socket on an ephemeral port taking at most MAX_CLIENTS connections, each read on its own daemon thread as
 * frames "len cmd seq body" (IXQuoteCmd); a connection silent for longer than the idle time is dropped; it stops
 * after LIFETIME or on stop().
 */
abstract class FrameServer {

    static final long LIFETIME = 30 * 60 * 1000;
    static final int MAX_CLIENTS = 16;
    static final int MAX_FRAME = 1 << 20;

    private final ServerSocket server;
    final List<Connection> clients = new CopyOnWriteArrayList<>();
    volatile boolean stopped;
    private volatile int idleTime = 60000;
    public final AtomicInteger logins = new AtomicInteger();
    public final AtomicInteger heartbeats = new AtomicInteger();

    FrameServer() throws IOException {
        server = new ServerSocket(0, 16, InetAddress.getLoopbackAddress());
    }

    abstract Connection connection(Socket socket) throws IOException;

    public int getPort() {
        return server.getLocalPort();
    }

    public void setIdleTime(int idleTime) {
        this.idleTime = idleTime;
    }

    public int clients() {
        return clients.size();
    }

    //断开所有连接, 如同网络中断
    public void drop() {
        for (Connection client : clients) {
            client.close();
        }
    }

    public void stop() {
        stopped = true;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        drop();
    }

    void daemon(String name, Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        thread.start();
    }

    //接受连接; LIFETIME 之后停止
    void start(String name) {
        daemon(name + "-accept", () -> {
            while (!stopped) {
                try {
                    Socket socket = server.accept();
                    if (clients.size() >= MAX_CLIENTS) {
                        socket.close();
                        continue;
                    }
                    Connection client = connection(socket);
                    clients.add(client);
                    daemon(name + "-client", client::read);
                } catch (IOException e) {
                    return;
                }
            }
        });
        daemon(name + "-lifetime", () -> {
            try {
                Thread.sleep(LIFETIME);
            } catch (InterruptedException ignored) {
            }
            stop();
        });
    }

    abstract class Connection {
        private final Socket socket;
        private final DataOutputStream out;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            out = new DataOutputStream(socket.getOutputStream());
        }

        abstract void handle(int cmd, int seq, byte[] body) throws IOException;

        void read() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (!stopped) {
                    socket.setSoTimeout(idleTime);
                    int length = in.readInt();
                    if (length < 8 || length > MAX_FRAME) {
                        break;
                    }
                    int cmd = in.readInt();
                    int seq = in.readInt();
                    byte[] body = new byte[length - 8];
                    in.readFully(body);
                    handle(cmd, seq, body);
                }
            } catch (IOException ignored) {
            } finally {
                close();
            }
        }

        synchronized void send(int cmd, int seq, byte[] body) throws IOException {
            out.writeInt(8 + body.length);
            out.writeInt(cmd);
            out.writeInt(seq);
            out.write(body);
            out.flush();
        }

        void close() {
            clients.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
