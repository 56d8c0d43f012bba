package app.common.core.web;

import android.text.TextUtils;

/**
 * A link as a page or a user gave it, made loadable: blanks around it dropped, inner spaces
 * encoded.
 */
public class UrlHelper {
    private final String url;

    public UrlHelper(String url) {
        this.url = url;
    }

    public String normalize() {
        return TextUtils.isEmpty(url) ? url : url.trim().replace(" ", "%20");
    }
}
