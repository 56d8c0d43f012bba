package app.common.core.share.source;

import io.reactivex.Observable;

import lib.core.app.util.ServerHosts;

/**
 * What a share image's QR code links to when the share gives none: the app's download page,
 * tagged with the share's source (5 screenshot ... 12 grid report) for attribution.
 */
public class DefaultImageSource {
    private final int source;

    public DefaultImageSource(int source) {
        this.source = source;
    }

    public Observable<String> fetch() {
        return Observable.fromCallable(() -> ServerHosts.webHost + "download?source=" + source);
    }
}
