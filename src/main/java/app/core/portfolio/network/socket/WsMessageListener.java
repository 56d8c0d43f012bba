package app.core.portfolio.network.socket;

/** Hears one channel of the ticker socket; called on the socket's thread. */
public interface WsMessageListener {
    void onConnected();

    void onDisconnected();

    void onFailure();

    void onMessage(String message);
}
