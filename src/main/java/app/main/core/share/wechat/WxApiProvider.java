package app.main.core.share.wechat;

import android.graphics.Bitmap;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's one WeChat SDK handle, registered with the app id (string wechat_app_id).
 */
public class WxApiProvider {
    private static final WxApiProvider INSTANCE = new WxApiProvider();

    private IWXAPI api;

    public static WxApiProvider getInstance() {
        return INSTANCE;
    }

    public synchronized IWXAPI getApi() {
        if (api == null) {
            String appId = PortfolioApplication.getInstance().getString(R.string.wechat_app_id);
            api = WXAPIFactory.createWXAPI(PortfolioApplication.getInstance(), appId, true);
            api.registerApp(appId);
        }
        return api;
    }

    /** A copy that does not share pixels with a drawing cache that is about to be released. */
    public static Bitmap copyBitmap(Bitmap bitmap) {
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
