/*
 * Keeps cookies in a map keyed by request host. saveFromResponse adds cookies, replacing older
 * ones of the same name, and loadForRequest returns the unexpired ones that match the URL. Both
 * methods are synchronized on the jar, so concurrent saves and loads never interleave on the
 * shared map.
 */
package lib.web.http.okhttp.cookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** Keeps the cookies a server sets, per host, for the life of the process. */
public class AppCookieJar implements CookieJar {
    private final Map<String, List<Cookie>> store = new HashMap<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> kept = store.get(url.host());
        if (kept == null) store.put(url.host(), kept = new ArrayList<>());
        for (Cookie cookie : cookies) {
            // Matching is by name only, so a new cookie replaces a same-named one even when its
            // path or domain differ.
            for (Iterator<Cookie> it = kept.iterator(); it.hasNext(); ) {
                if (it.next().name().equals(cookie.name())) it.remove();
            }
            kept.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> kept = store.get(url.host());
        if (kept != null) {
            long now = System.currentTimeMillis();
            for (Cookie cookie : kept) {
                // matches(url) applies the cookie's own domain, path and secure rules. Expired
                // cookies are skipped here but stay in the stored list.
                if (cookie.expiresAt() > now && cookie.matches(url)) result.add(cookie);
            }
        }
        return result;
    }
}
