/*
 * Adapts ShareViewBuilder.loadNewsLinkImages into an RxJava mapping step. The link, share type and
 * context are fixed at construction, and each emitted Integer is passed on as the call's last
 * argument.
 */
package app.common.core.news;

import android.content.Context;

import com.ixvimex.portfolio.react.NativeShare;
import com.ixvimex.portfolio.widget.ShareViewBuilder;

import io.reactivex.functions.Function;

/**
 * Loads a shared news link's icon and picture (blocking) before its share image is drawn.
 */
public class NewsLinkMapper implements Function<Integer, NativeShare.NewsLink> {
    private final NativeShare.NewsLink newsLink;
    private final ShareViewBuilder.Type type;
    private final Context context;

    public NewsLinkMapper(NativeShare.NewsLink newsLink, ShareViewBuilder.Type type, Context context) {
        this.newsLink = newsLink;
        this.type = type;
        this.context = context;
    }

    @Override
    public NativeShare.NewsLink apply(Integer value) throws Exception {
        // The call blocks while the images load, so the stream should apply this mapping on a
        // background scheduler.
        return ShareViewBuilder.loadNewsLinkImages(newsLink, type, context, value);
    }
}
