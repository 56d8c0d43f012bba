/*
 * Holds one OkHttp WebSocket per registration, in a concurrent map keyed by a random handle.
 * register opens the channel's socket and forwards its open, message, close and failure events to
 * the caller's listener. send and unregister find the socket only through the handle that register
 * returned, so a caller must keep it to talk to or close its socket.
 */
package app.core.portfolio.network.socket;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lib.core.app.util.ServerHosts;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The ticker socket: each registration opens the channel's socket and gets a handle, through
 * which it sends and which closes it again.
 */
public final class WebSocketManager {
    private static final WebSocketManager INSTANCE = new WebSocketManager();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Keys are random handles, not channel names, so two registrations of the same channel get
     * separate sockets.
     */
    private final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();

    public static WebSocketManager getInstance() {
        return INSTANCE;
    }

    public String register(String channel, WsMessageListener listener) {
        String handle = UUID.randomUUID().toString();
        // The channel is appended directly to the host string, e.g. host + "ticker_list".
        Request request = new Request.Builder().url(ServerHosts.tickerWssHost + channel).build();
        sockets.put(handle, client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                listener.onConnected();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                listener.onMessage(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answering the server's close with normal closure code 1000 completes the closing
                // handshake, after which onClosed reports the disconnect.
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                listener.onDisconnected();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // No onDisconnected call follows a failure, and the map entry stays until
                // unregister removes it.
                listener.onFailure();
            }
        }));
        return handle;
    }

    /** Dropped when the handle is not registered (or null). */
    public void send(String handle, String message) {
        WebSocket socket = handle == null ? null : sockets.get(handle);
        if (socket != null) socket.send(message);
    }

    public void unregister(String handle) {
        WebSocket socket = handle == null ? null : sockets.remove(handle);
        // The entry is removed before closing, so a repeated unregister or a later send with the
        // same handle finds nothing.
        if (socket != null) socket.close(1000, null);
    }
}
