package app.common.core.fetcher.exchange.result;

import com.facebook.react.bridge.WritableMap;

/**
 * The key JS signs an exchange request with, under the names of the key JSON that JS imports
 * (key, secret, extra) and the id that its answer echoes (key_id).
 */
public class FetchKeyParams {
    public final String id;
    public final String key;
    public final String secret;
    public final String extra;

    public FetchKeyParams(String id, String key, String secret, String extra) {
        this.id = id;
        this.key = key;
        this.secret = secret;
        this.extra = extra;
    }

    public void putInto(WritableMap map) {
        map.putString("key_id", id);
        map.putString("key", key);
        map.putString("secret", secret);
        map.putString("extra", extra);
    }
}
