/*
 * Keeps one TLS socket connection to the server on its own thread, forming, dropping and
 * re-forming it as callers activate, deactivate or request disconnects. Public methods mostly set
 * flags and release wakeSignal; run loops, compares whether the streams are live against
 * shouldConnect, and calls connect or disconnect, the only places where the socket, streams,
 * reader, writer and parser are created or cleared. Each connection starts separate reader and
 * writer threads, flushes messages queued while offline, builds the parser and sends a login from
 * the user callback. State changes go to whichever callbacks are non-null.
 */
package galsavan.voyolibrary.Server;

import android.net.SSLCertificateSocketFactory;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;

public class ServerConnect implements Runnable {

    private static final String logTag = ServerConnect.class.getSimpleName();
    private final Thread thread;
    public InputStream in;
    // connection states
    public static final int STATE_INITIALIZING = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_DISCONNECTED = 3;
    public static final int STATE_PERMAFAIL = 4;
    private final ServerUserCallback userCallback;
    private final ServerDeviceCallback deviceCallback;
    private final String name;
    private ServerReader reader;
    private ServerWriter writer;
    private ServerParser parser;
    private final ArrayList<ServerMessage> pendingMessages = new ArrayList<>(0);
    private SSLSocket socket;
    private OutputStream outputStream;
    /**
     * True once both socket streams are obtained and until disconnect; it can stay true after the
     * streams break, which run detects through streamsActive and then cleans up.
     */
    private boolean connected = false;
    private volatile boolean active = false;
    private volatile boolean disconnectRequested = false;
    private volatile boolean started = false;
    /**
     * Starts at minus one permit, so a single release from activate or deactivate only raises it
     * to zero and does not end the wait; run's two-second timed wait therefore doubles as a
     * polling interval, while requestDisconnect releases two to wake the loop even from minus one.
     */
    private final Semaphore wakeSignal = new Semaphore(-1);
    /**
     * Set once a login has been handed to the writer on the current connection and cleared by
     * disconnect; newLoginAvailable uses it to choose between sending now and reconnecting.
     */
    private volatile boolean loginSent = false;

    public ServerConnect(
            ServerUserCallback userCallback,
            ServerDeviceCallback deviceCallback,
            String name) {
        // At least one callback is required; the other may be null, and each use of a callback in
        // this class checks for null. The thread is only created here and is started by activate.
        if (userCallback == null && deviceCallback == null) {
            throw new NullPointerException("Can't have ServerConnect with two null callbacks");
        }
        this.userCallback = userCallback;
        this.deviceCallback = deviceCallback;
        this.name = name;
        thread = new Thread(this);
        thread.setName(this.name + "_Connect");
    }

    private void connect() {
        notifyStateChanged(STATE_CONNECTING);
        // Retries until a session with a real cipher suite and a verified host is obtained,
        // sleeping one second between attempts; the only other way out is an interrupt during that
        // sleep.
        while (!connected) {
            // Make a connection with the TCP server
            try {
                SocketFactory ssf = SSLCertificateSocketFactory.getDefault();
                // a setting points the server address elsewhere (e.g. a stand-in on this machine)
                String host = System.getProperty("voyo.server.host", "prod001.server.example");
                MyLog.i(logTag, "Connecting to " + host);
                // Host and port come from system properties when those are set, otherwise from the
                // defaults given; the 30-second read timeout set below applies to blocking reads
                // on this socket's input stream.
                socket = (SSLSocket) ssf.createSocket(host, Integer.getInteger("voyo.server.port", 10009));
                MyLog.i(logTag, "Created socket");
                String[] sslList = {"TLSv1", "TLSv1.1", "TLSv1.2"};
                socket.setEnabledProtocols(sslList);
                socket.setSoTimeout(30000);
                // getSession runs the handshake; a failed handshake yields a session with the null
                // cipher suite rather than an exception, so it is checked explicitly.
                SSLSession session = socket.getSession();
                //do not create a SSL socket if handshake failed
                if (session.getCipherSuite().equals("SSL_NULL_WITH_NULL_NULL")) {
                    MyLog.w(logTag, "Initial handshake failed! Waiting 5s and trying again...");
                    session.invalidate();
                    socket.close();
                    // Let the loop reconnect if needed...
                } else {
                    // A failed hostname check throws SSLPeerUnverifiedException, which is an
                    // IOException, so it is caught below, logged and retried like any other
                    // connection failure.
                    if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)) {
                        socket.close();
                        throw new SSLPeerUnverifiedException("Hostname not verified: " + host);
                    }
                    MyLog.v(logTag, "Cipher suite: " + session.getCipherSuite());
                    MyLog.v(logTag, "Protocol: " + session.getProtocol());
                    MyLog.v(logTag, "Socket Session Creation: " + socket.getEnableSessionCreation());
                    MyLog.v(logTag, "Client Use Auth: " + socket.getUseClientMode());
                    MyLog.v(logTag, "Socket Keep Alive: " + socket.getKeepAlive());
                    MyLog.v(logTag, "Socket OOBInline: " + socket.getOOBInline());
                    MyLog.v(logTag, "Socket Re-use Address: " + socket.getReuseAddress());
                    MyLog.v(logTag, "Socket Send Buffer Size: " + socket.getSendBufferSize());
                    MyLog.v(logTag, "Socket So Linger: " + socket.getSoLinger());
                    MyLog.v(logTag, "Socket So Timeout: " + socket.getSoTimeout());
                    MyLog.v(logTag, "Socket Recv Buffer: " + socket.getReceiveBufferSize());
                    MyLog.v(logTag, "Socket TCP No Delay: " + socket.getTcpNoDelay());
                    MyLog.v(logTag, "Socket: " + socket.toString());
                    MyLog.d(logTag, "Loading output stream...");
                    outputStream = socket.getOutputStream();
                    MyLog.d(logTag, "Loading input stream...");
                    in = socket.getInputStream();
                    MyLog.d(logTag, "Initializing reader/writer/parser...");
                    connected = true;
                    break;  // connection done
                }
            } catch (UnknownHostException e) {
                MyLog.w(logTag, "Couldn't get serverAddr: " + e.getMessage());
            } catch (SocketTimeoutException e) {
                MyLog.d(logTag, "SocketTimeoutException");
                try {
                    socket.close();
                } catch (Exception e1) {
                    // already closed
                }
            } catch (IOException e) {
                MyLog.w(logTag, "IOException: " + e.toString());
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                MyLog.d(logTag, "Sleep Fail!");
                // Restoring the interrupt flag lets run see it through Thread.interrupted and
                // exit; returning here skips creating the reader, writer and parser, so
                // streamsActive stays false.
                Thread.currentThread().interrupt();
                return; // interrupted, exit thread
            }
        }
        // Reader and writer each run on their own named thread; the writer must exist before
        // queued messages are handed over and before sendLogin, which goes through giveToWriter.
        reader = new ServerReader(in);
        Thread read_thread = new Thread(reader);
        read_thread.setName(name + "_Read");
        read_thread.start();
        writer = new ServerWriter(outputStream);
        Thread write_thread = new Thread(writer);
        write_thread.setName(name + "_Write");
        write_thread.start();
        // Messages queued by giveToWriterEventually while offline are enqueued before the login is
        // sent.
        for (ServerMessage message : pendingMessages) {
            writer.enqueue(message);
        }
        pendingMessages.clear();
        parser = new ServerParser(reader, writer, userCallback, deviceCallback, name);
        sendLogin();
        notifyStateChanged(STATE_CONNECTED);
        // Discards wake-ups released during the connection attempt; the loop then waits for a new
        // release or the two-second timeout.
        wakeSignal.drainPermits();
    }

    /**
     * Also called from disconnect while this object's lock is held, so a callback then runs under
     * that lock.
     */
    private void notifyStateChanged(int state) {
        if (userCallback != null) {
            userCallback.onConnectionStateChanged(state);
        }
        if (deviceCallback != null) {
            deviceCallback.onConnectionStateChanged(state);
        }
    }

    /**
     * Returns early when nothing is open. Otherwise closes input, output and socket in that order,
     * logging a failed close and moving on so the rest still close, then clears all connection
     * state, releases one wake permit and reports STATE_DISCONNECTED.
     */
    private synchronized void disconnect() {
        if (!streamsActive() && !connected) {
            MyLog.d(logTag, "Already disconnected");
            return;
        }
        MyLog.d(logTag, "Attempting to destroy connection!");
        Closeable[] objs = {in, outputStream, socket};
        for (Closeable object : objs) {
            if (object != null) {
                try {
                    object.close();
                } catch (IOException e) {
                    MyLog.w(logTag, "IOException closing " + object.toString());
                    e.printStackTrace();
                }
            }
        }
        in = null;
        outputStream = null;
        socket = null;
        connected = false;
        loginSent = false;
        parser = null;
        reader = null;
        writer = null;
        wakeSignal.release();  // notify run thread to handle reconnects
        notifyStateChanged(STATE_DISCONNECTED);
    }

    private synchronized boolean shouldConnect() {
        return !disconnectRequested && active;
    }

    /**
     * The login comes only from userCallback; with only a device callback, or a null login,
     * nothing is sent and loginSent stays false.
     */
    private void sendLogin() {
        if (!streamsActive()) {
            MyLog.w(logTag, "sendLogin() called while disconnected");
        } else {
            ServerMessage login = null;
            if (userCallback != null) {
                login = userCallback.onLoginRequest();
            }
            if (login != null) {
                giveToWriter(login);
                MyLog.d(logTag, "Sent Login");
                MyLog.v(logTag, "Login message: " + login);
                loginSent = true;
            } else {
                MyLog.d(logTag, "No Login available to send");
            }
        }
    }

    /**
     * Starts the connection thread if needed and wakes it.
     */
    public synchronized void activate() {
        // active is set before the release so the woken loop sees it in shouldConnect.
        active = true;
        if (!started) {
            thread.start();
            started = true;
        }
        wakeSignal.release(); // Notify connection thread.
    }

    /**
     * Interrupts the connection thread, which frees resources on exit.
     */
    public void close() {
        MyLog.d(logTag, "destroy() called");
        // The interrupt ends run either inside tryAcquire, as an InterruptedException, or at the
        // Thread.interrupted check; both paths then call disconnect. If activate was never called
        // the thread is not running and nothing happens.
        thread.interrupt();
    }

    /**
     * Stops the login loop, but doesn't force a disconnect immediately.
     */
    public synchronized void deactivate() {
        active = false;
        wakeSignal.release(); // Notify connection thread.
    }

    public synchronized boolean doesServerWriterExist() {
        return writer != null;
    }

    /**
     * @return the writer's result, or VoyoError.NO_SERVER_CONNECTION if there is no writer.
     */
    public synchronized VoyoError giveToWriter(ServerMessage message) {
        // A null message also yields NO_SERVER_CONNECTION.
        if (doesServerWriterExist() && message != null) {
            return writer.enqueue(message);
        }
        return VoyoError.NO_SERVER_CONNECTION;
    }

    /**
     * @return the writer's result, or VoyoError.NO_SERVER_CONNECTION if there is no writer.
     */
    public synchronized VoyoError giveToWriter(byte[] message) {
        if (doesServerWriterExist()) {
            return writer.enqueue(new ServerPassthrough(message));
        }
        return VoyoError.NO_SERVER_CONNECTION;
    }

    /**
     * @return the writer's result, or VoyoError.NO_SERVER_CONNECTION if the message was queued for later.
     */
    public synchronized VoyoError giveToWriterEventually(ServerMessage message) {
        MyLog.v(logTag, "giveToWriterEventually( " + message + " )");
        // Without a writer the message is held in pendingMessages until the next connect hands it
        // to the new writer.
        if (doesServerWriterExist() && message != null) {
            return writer.enqueue(message);
        } else {
            pendingMessages.add(message);
            return VoyoError.NO_SERVER_CONNECTION;
        }
    }

    public synchronized void newLoginAvailable() {
        MyLog.d(logTag, "newLoginAvailable()");
        // With live streams, a login not yet sent goes out now, while an already sent one causes a
        // reconnect so connect sends the new login. Without live streams nothing happens here,
        // since each connect calls sendLogin.
        if (streamsActive()) {
            if (loginSent) {
                requestDisconnect();
            } else {
                sendLogin();
            }
        }
    }

    public synchronized void requestDisconnect() {
        MyLog.d(logTag, "requestDisconnect()");
        // run disconnects a live connection, clears this flag on its next pass and reconnects if
        // still active.
        disconnectRequested = true;
        wakeSignal.release(2); // Notify connection thread.
    }

    @Override
    public void run() {
        try {
            do {
                // Streams not live: tear down half-open state left by a broken connection, then
                // connect if wanted. Clearing disconnectRequested here consumes a request as soon
                // as no streams are live, even when none were open.
                if (!streamsActive()) {
                    if (connected) {
                        MyLog.v(logTag, "Closing broken connection");
                        disconnect();
                    }
                    disconnectRequested = false;  // Since we already did.
                    if (shouldConnect()) {
                        MyLog.v(logTag, "Forming new connection");
                        connect();
                    }
                } else {
                    // Live streams that are no longer wanted, because of deactivate or a
                    // disconnect request, are closed here.
                    if (!shouldConnect()) {
                        MyLog.v(logTag, "Closing unneeded connection");
                        disconnect();
                    }
                }
                // Waits up to two seconds or until a permit is available, so state is re-checked
                // at least that often even without releases; the boolean result is ignored.
                wakeSignal.tryAcquire(2000, TimeUnit.MILLISECONDS);
            } while (!Thread.interrupted());
        } catch (InterruptedException e) {
            MyLog.d(logTag, "Run thread interrupted");
        }
        // Runs after either exit path, so the socket and streams are closed whenever the thread
        // ends.
        try {
            disconnect();
            MyLog.d(logTag, "Thread exited");
        } catch (Exception e) {
            MyLog.d(logTag, "Failed to clean up resources at end of thread!");
            e.printStackTrace();
        }
    }

    public synchronized boolean streamsActive() {
        // Live means the socket is open in both directions and both the reader and writer report
        // running; run treats anything else as needing cleanup and possibly reconnection.
        return socket != null
                && !socket.isInputShutdown()
                && !socket.isOutputShutdown()
                && !socket.isClosed()
                && reader != null && reader.running
                && doesServerWriterExist() && writer.running;
    }

}
