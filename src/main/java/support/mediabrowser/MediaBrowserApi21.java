/*
 * Wraps android.media.browse.MediaBrowser behind static helpers whose parameters and results are
 * typed Object, so callers need no API 21 types in their signatures. A caller builds a connection
 * callback through createConnectionCallback, passes it to createBrowser, then calls connect2 and
 * disconnect2; the proxy classes turn framework callbacks into calls on the delegate methods
 * ending in 2. Every helper casts its Object argument, so passing the wrong kind of object throws
 * ClassCastException.
 */
package support.mediabrowser;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.List;

/**
 * Implementation of the {@link android.media.browse.MediaBrowser} APIs introduced in
 * {@link android.os.Build.VERSION_CODES#LOLLIPOP}.
 */
@RequiresApi(21)
public class MediaBrowserApi21 {
    public static class MediaItemApi21 {
        public static int getFlags2(Object mediaItem) {
            return ((MediaBrowser.MediaItem) mediaItem).getFlags();
        }

        public static Object getDescription2(Object mediaItem) {
            return ((MediaBrowser.MediaItem) mediaItem).getDescription();
        }
    }

    public interface ConnectionCallbackDelegate {
        void onConnected2();

        void onConnectionSuspended2();

        void onConnectionFailed2();
    }

    public interface SubscriptionCallbackDelegate {
        void onChildrenLoaded2(@NonNull String parentId, List<?> children);

        void onError2(@NonNull String parentId);
    }

    /**
     * Holds the delegate and forwards each of the three connection events to it unchanged.
     */
    public static class ConnectionCallbackProxy<T extends ConnectionCallbackDelegate>
            extends MediaBrowser.ConnectionCallback {
        public final T callback;

        public ConnectionCallbackProxy(T callback) {
            this.callback = callback;
        }

        @Override
        public void onConnected() {
            callback.onConnected2();
        }

        @Override
        public void onConnectionSuspended() {
            callback.onConnectionSuspended2();
        }

        @Override
        public void onConnectionFailed() {
            callback.onConnectionFailed2();
        }
    }

    public static class SubscriptionCallbackProxy<T extends SubscriptionCallbackDelegate>
            extends MediaBrowser.SubscriptionCallback {
        public final T callback;

        public SubscriptionCallbackProxy(T callback) {
            this.callback = callback;
        }

        @Override
        public void onChildrenLoaded(@NonNull String parentId, List<MediaBrowser.MediaItem> children) {
            callback.onChildrenLoaded2(parentId, children);
        }

        @Override
        public void onError(@NonNull String parentId) {
            callback.onError2(parentId);
        }
    }

    /**
     * callback must be the object returned by createConnectionCallback; anything else fails the
     * cast before the MediaBrowser is built.
     */
    public static Object createBrowser(Context context, ComponentName serviceComponent,
                                Object callback, Bundle rootHints) {
        return new MediaBrowser(context, serviceComponent, (MediaBrowser.ConnectionCallback) callback,
                rootHints);
    }

    public static void connect2(Object mediaBrowser) {
        ((MediaBrowser) mediaBrowser).connect();
    }

    public static void disconnect2(Object mediaBrowser) {
        ((MediaBrowser) mediaBrowser).disconnect();
    }

    public static Bundle getExtras2(Object mediaBrowser) {
        return ((MediaBrowser) mediaBrowser).getExtras();
    }

    public static Object getSessionToken2(Object mediaBrowser) {
        return ((MediaBrowser) mediaBrowser).getSessionToken();
    }

    public static Object createConnectionCallback(ConnectionCallbackDelegate callback) {
        return new ConnectionCallbackProxy<>(callback);
    }

    public static Object createSubscriptionCallback(SubscriptionCallbackDelegate callback) {
        return new SubscriptionCallbackProxy<>(callback);
    }
}
