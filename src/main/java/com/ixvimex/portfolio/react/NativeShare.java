/*
 * Exposes sharing to React Native as the module "BUShareModule". Each public entry point either
 * captures the screen or decodes its JS payload, then renders a share image asynchronously. The
 * image, plus an optional Bundle of extras, goes to a ShareSender of the matching type. One
 * boolean lets only one share run at a time. Every entry point sets it on entry and clears it on
 * each early exit, and otherwise the done callback passed to send clears it once the share
 * finishes.
 */
package com.ixvimex.portfolio.react;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.widget.ShareViewBuilder;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import app.client.core.widget.ShareSender;

import java.util.List;

import org.json.JSONObject;

public final class NativeShare extends NativeBaseModule {

    private static final boolean DEBUG = false;
    
    private static final String TAG = "NativeShare";
    
    /**
     * This flag is set by every entry point and cleared by the on…ShareDone callbacks or by any
     * rejected request. While it is set, further calls return at once without effect.
     */
    private boolean mSharing;

    /**
     * Gson fills this by field name from the "data" JSON inside the share payload. The renderer
     * receives the whole object, while only currency, full_name and from go into the Bundle.
     */
    public static final class NewsLink implements IKeepClass{
        public String currency;
        public String full_name;
        public String from;
        public String title;
        public String content;
        public String image_url;
        public String content_translate;
        public String title_translate;
        public boolean showV;
        public long timestamp;
        public Bitmap image;
        public Bitmap icon;
    }

    /**
     * Decoded from the JSON passed to shareGridOrderAssets and handed to the renderer as a whole.
     * Only market is copied into the Bundle.
     */
    public static final class GridOrderProfit implements IKeepClass {

        public String market;

        public String base;

        public String quote;

        public long startTimestamp;

        public long stopTimestamp;

        public double gridProfitPercent;

        public double gridYearProfit;

        public int transactionCount;

    }

    /**
     * Decoded in shareTrailingStopLimitOrder and passed only to the renderer. This share sends a
     * null Bundle.
     */
    public static final class TrailingStopLimitOrderShare implements IKeepClass {

        public String base;

        public String quote;

        public boolean haveBase;

        public double trailingPercent;

        public double price;

        public double profitPercent;

    }

    public NativeShare(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    /**
     * This is the shared path for the screenshot shares: check the guard, check the activity,
     * capture asynchronously, then send with the given type. The flag stays set until
     * onScreenShotShareDone runs.
     */
    public void shareScreenShot(ShareViewBuilder.Type type) {
        if (mSharing) {
            return;
        }
        mSharing = true;

        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            mSharing = false;

            return;
        }

        ShareViewBuilder.captureScreenAsync(activity, (bitmap) -> {

            new ShareSender(activity, bitmap, "", 5)
                    .send(type, null, this::onScreenShotShareDone);

        });

    }

    /**
     * Screenshot share rendered with type TRANSPARENT_BALANCE.
     */
    @ReactMethod
    public void shareScreenShot() {
        shareScreenShot(ShareViewBuilder.Type.TRANSPARENT_BALANCE);
    }

    /**
     * Same capture path as above, with type BURN_RANK.
     */
    @ReactMethod
    public void shareBurnRank() {
        shareScreenShot(ShareViewBuilder.Type.BURN_RANK);
    }

    /**
     * json must decode to TrailingStopLimitOrderShare. Unparsable or empty JSON clears the flag and
     * drops the request.
     */
    @ReactMethod
    public void shareTrailingStopLimitOrder(String json) {
        if (mSharing) {
            return;
        }
        mSharing = true;

        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            mSharing = false;

            return;
        }

        TrailingStopLimitOrderShare order = null;

        Gson gson = new GsonBuilder().create();

        try {
            order = gson.fromJson(json, new TypeToken<TrailingStopLimitOrderShare>() {

            }.getType());
        } catch (Exception e) {
        }
        // Unparsable or empty JSON drops this share and frees the next one.
        if (order == null) {
            mSharing = false;

            return;
        }

        // The renderer calls back with the bitmap, and only then is the sender created, so the
        // flag covers the whole render-and-send sequence.
        ShareViewBuilder.renderTrailingStopLimitAsync(activity, order, (bitmap) -> {
            new ShareSender(activity, bitmap, "", 9).send(ShareViewBuilder.Type.TRADE_TRAILING_STOP_LIMIT, null, this::onTrailingStopShareDone);
        });
    }

    /**
     * Built from the JS map and carried in the Bundle under "order" as a Parcelable. The field
     * order used for writing and reading must stay in step.
     */
    public static final class StrategyOrderShareInfo implements IKeepClass, Parcelable {

        public String type;

        public String exchange;

        public boolean isUpColor;

        public boolean isThirdLineTextUpColor;

        public String firstLineText;

        public String secondLineText;

        public String thirdLineText;

        public String item1Label;

        public String item2Label;

        public String item3Label;

        public String item1Value;

        public String item2Value;

        public String item3Value;

        public String investCode;

        public String investLink;

        /**
         * Lets the Bundle rebuild instances through the Parcel constructor.
         */
        public static final Creator<StrategyOrderShareInfo> CREATOR = new Creator<StrategyOrderShareInfo>() {
            @Override
            public StrategyOrderShareInfo createFromParcel(Parcel in) {
                return new StrategyOrderShareInfo(in);
            }

            @Override
            public StrategyOrderShareInfo[] newArray(int size) {
                return new StrategyOrderShareInfo[size];
            }
        };

        /**
         * Reads must mirror writeToParcel field for field. Booleans travel as single bytes, 1 for
         * true and 0 for false, so any field added to one side must be added at the same spot on
         * the other.
         */
        public StrategyOrderShareInfo(Parcel in) {
            type = in.readString();
            exchange = in.readString();
            isUpColor = in.readByte() != 0;
            isThirdLineTextUpColor = in.readByte() != 0;
            firstLineText = in.readString();
            secondLineText = in.readString();
            thirdLineText = in.readString();
            item1Label = in.readString();
            item2Label = in.readString();
            item3Label = in.readString();
            item1Value = in.readString();
            item2Value = in.readString();
            item3Value = in.readString();
            investCode = in.readString();
            investLink = in.readString();
        }

        /**
         * 0 means the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(exchange);
            dest.writeByte((byte) (isUpColor ? 1 : 0));
            dest.writeByte((byte) (isThirdLineTextUpColor ? 1 : 0));
            dest.writeString(firstLineText);
            dest.writeString(secondLineText);
            dest.writeString(thirdLineText);
            dest.writeString(item1Label);
            dest.writeString(item2Label);
            dest.writeString(item3Label);
            dest.writeString(item1Value);
            dest.writeString(item2Value);
            dest.writeString(item3Value);
            dest.writeString(investCode);
            dest.writeString(investLink);
        }

        /**
         * Each map key equals the field name it fills.
         */
        public StrategyOrderShareInfo(ReadableMap map) {
            type = map.getString("type");
            exchange = map.getString("exchange");
            isUpColor = map.getBoolean("isUpColor");
            isThirdLineTextUpColor = map.getBoolean("isThirdLineTextUpColor");
            firstLineText = map.getString("firstLineText");
            secondLineText = map.getString("secondLineText");
            thirdLineText = map.getString("thirdLineText");
            item1Label = map.getString("item1Label");
            item2Label = map.getString("item2Label");
            item3Label = map.getString("item3Label");
            item1Value = map.getString("item1Value");
            item2Value = map.getString("item2Value");
            item3Value = map.getString("item3Value");
            investCode = map.getString("investCode");
            investLink = map.getString("investLink");
        }
    }

    /**
     * Unlike the JSON entry points, this one takes a structured map and copies it directly, so
     * there is no parse step that could clear the flag.
     */
    @ReactMethod
    public void shareSingleOrder(ReadableMap map) {
        if (mSharing) {
            return;
        }
        mSharing = true;

        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            mSharing = false;

            return;
        }

        StrategyOrderShareInfo orderShareInfo = new StrategyOrderShareInfo(map);

        Bundle bundle = new Bundle();

        bundle.putParcelable("order", orderShareInfo);
        ShareViewBuilder.renderStrategyOrderAsync(activity, orderShareInfo, (bitmap) -> shareOrderBitmap(activity, bundle, bitmap));
    }

    /**
     * Sends the rendered bitmap with type IXVARIO_ORDER, and onOrderShareDone frees the guard
     * afterwards.
     */
    private void shareOrderBitmap(final Activity activity, final Bundle share, final Bitmap bitmap) {
        new ShareSender(activity, bitmap, "", 11).send(ShareViewBuilder.Type.IXVARIO_ORDER, share, this::onOrderShareDone);
    }

    /**
     * Follows the same sequence as shareTrailingStopLimitOrder: check the guard, check the
     * activity, decode with Gson, free the flag on a null result, then render.
     */
    @ReactMethod
    public void shareGridOrderAssets(String json) {
        if (mSharing) {
            return;
        }
        mSharing = true;

        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            mSharing = false;

            return;
        }
        GridOrderProfit gridOrderProfit = null;

        Gson gson = new GsonBuilder().create();

        try {
            gridOrderProfit = gson.fromJson(json, new TypeToken<GridOrderProfit>() {

            }.getType());
        } catch (Exception e) {
        }
        if (gridOrderProfit == null) {
            mSharing = false;

            return;
        }

        // Only the market name travels with the share, and the rest of the profit data lives in
        // the bitmap.
        Bundle share = new Bundle();
        share.putString("market", gridOrderProfit.market);

        ShareViewBuilder.renderGridProfitAsync(activity, gridOrderProfit, (bitmap) -> shareGridTradeBitmap(activity, share, bitmap));

    }

    /**
     * Sends the grid bitmap with type TRADE_GRID, and onGridTradeShareDone frees the guard.
     */
    private void shareGridTradeBitmap(final Activity activity, final Bundle share, final Bitmap bitmap) {
        new ShareSender(activity, bitmap, "", 6).send(ShareViewBuilder.Type.TRADE_GRID, share, this::onGridTradeShareDone);
    }

    /**
     * The payload must decode to FeedComment. A null result from Gson, or a parse failure, frees
     * the flag and drops the request.
     */
    @ReactMethod
    public void shareComment(String json) {
        if (mSharing) {
            return;
        }
        mSharing = true;

        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            mSharing = false;

            return;
        }

        FeedComment feedComment = null;

        Gson gson = new GsonBuilder().create();

        try {
            feedComment = gson.fromJson(json, new TypeToken<FeedComment>() {

            }.getType());
        } catch (Exception e) {
        }
        if (feedComment == null) {
            mSharing = false;

            return;
        }

        Bundle share = new Bundle();
        // The comment's page_uri is passed under the key "qrcode".
        share.putString("qrcode", feedComment.page_uri);

        ShareViewBuilder.renderFeedCommentAsync(activity, feedComment, (bitmap) -> shareFeedBitmap(activity, share, bitmap));
    }

    /**
     * Sends with type FEED, and onFeedShareDone frees the guard.
     */
    private void shareFeedBitmap(final Activity activity, final Bundle share, final Bitmap bitmap) {

        new ShareSender(activity, bitmap, "", 10).send(ShareViewBuilder.Type.FEED, share, this::onFeedShareDone);

    }

    /**
     * The argument is a JSON envelope, not a bare type, for example
     * {"type":"news_link","data":"{…}"}. The "data" string is decoded again as a NewsLink, so a
     * request gets through only if both levels parse and the type is known.
     */
    @ReactMethod
    public void share(@Nullable String type) {
    	if (mSharing) {
    		return;
    	}
    	mSharing = true;
    	
    	Activity activity = getCurrentActivity();
    	if (activity == null || activity.isFinishing()) {
    		mSharing = false;
    		
    		return;
    	}
    	
    	String shareType = null;
    	String shareValue = null;

    	// This only checks that the envelope is non-empty. Whether it parses is decided by
    	// JSONObject below.
    	if (isNewsLinkType(type)) {
    	    try {
                JSONObject result = new JSONObject(type);
                shareType = result.getString("type");
                shareValue = result.getString("data");
            } catch (Exception e) {
                // Setting shareValue to null makes the emptiness check below reject the request,
                // even if shareType was already read.
                shareValue = null;
            }
        }


        if (TextUtils.isEmpty(shareType) || TextUtils.isEmpty(shareValue)) {
            mSharing = false;

            return;
        }
        Gson gson = new GsonBuilder().create();
        NewsLink link = null;
        // Type names are compared exactly, so any other value, including a different letter case,
        // ends in the final else branch.
        if (TextUtils.equals(TYPE_NEWS_LINK, shareType)) {
            try {
                link = gson.fromJson(shareValue, new TypeToken<NewsLink>() {

                }.getType());
            } catch (Exception e) {
            }
            if (link == null) {
                mSharing = false;
                return;
            }

            NewsLink shareLink = link;
            // The render runs on the activity's UI thread, because React methods run off the main
            // thread.
            activity.runOnUiThread(() -> shareNewsLink(shareLink, activity));

        } else if (TextUtils.equals(TYPE_NEWS_RSS, shareType)) {
            try {
                link = gson.fromJson(shareValue, new TypeToken<NewsLink>() {

                }.getType());
            } catch (Exception e) {
            }

            if (link == null) {
                mSharing = false;
                return;
            }

            NewsLink shareLink = link;
            activity.runOnUiThread(() -> shareNewsRss(shareLink, activity));
        } else {
            // An unknown type frees the guard so a later share is not blocked.
            mSharing = false;
        }


    }

    /**
     * Despite its name, this accepts any non-null, non-empty string.
     */
    private boolean isNewsLinkType(String type) {
		return  !TextUtils.isEmpty(type);
	}
    
    /**
     * Runs on the UI thread. It copies three fields into the Bundle, then renders with type
     * NEWS_LINK.
     */
    private void shareNewsLink(NewsLink link, Activity activity) {
    	Bundle share = new Bundle();
    	share.putString("currency", link.currency);
    	share.putString("full_name", link.full_name);
    	share.putString("from", link.from);
    	
    	ShareViewBuilder.renderNewsLinkAsync(activity, ShareViewBuilder.Type.NEWS_LINK, link, (bitmap) -> shareNewsLinkBitmap(activity, share, bitmap));
    }
    
    private void shareNewsLinkBitmap(final Activity activity, final Bundle share, final Bitmap bitmap) {
    	new ShareSender(activity, bitmap, "", 7).send(ShareViewBuilder.Type.NEWS_LINK, share, this::onNewsLinkShareDone);
    }

    /**
     * Identical to shareNewsLink apart from the NEWS_RSS type and its done callback.
     */
    private void shareNewsRss(NewsLink link, Activity activity) {
        Bundle share = new Bundle();
        share.putString("currency", link.currency);
        share.putString("full_name", link.full_name);
        share.putString("from", link.from);

        ShareViewBuilder.renderNewsLinkAsync(activity, ShareViewBuilder.Type.NEWS_RSS, link, (bitmap) -> shareNewsRssBitmap(activity, share, bitmap));
    }

    private void shareNewsRssBitmap(final Activity activity, final Bundle share, final Bitmap bitmap) {
        new ShareSender(activity, bitmap, "", 8).send(ShareViewBuilder.Type.NEWS_RSS , share, this::onNewsRssShareDone);
    }

    /**
     * Every done callback ignores the dialog and only clears the guard. The types are kept
     * separate so that each share type has its own completion hook.
     */
    private void onOrderShareDone(DialogInterface dialog) {
        mSharing = false;
    }

    private void onScreenShotShareDone(DialogInterface dialog) {
    	mSharing = false;
    }

    private void onNewsLinkShareDone(DialogInterface dialog) {
    	mSharing = false;
    }

    private void onNewsRssShareDone(DialogInterface dialog) {
        mSharing = false;
    }

    private void onGridTradeShareDone(DialogInterface dialog) {
        mSharing = false;
    }

    private void onFeedShareDone(DialogInterface dialog) {
        mSharing = false;
    }

    private void onTrailingStopShareDone(DialogInterface dialog) {
        mSharing = false;
    }

    /**
     * getModuleName returns this name, and JS looks up the module by it.
     */
    private static final String MODULE_NAME = "BUShareModule";

    /**
     * These values are matched against the "type" field of the envelope passed to share.
     */
    private static final String TYPE_NEWS_LINK = "news_link";
    private static final String TYPE_NEWS_RSS = "news_rss";

    /**
     * Gson fills this by field name from the shareComment JSON. The renderer uses the whole
     * object, and only page_uri is also placed in the Bundle.
     */
    public static final class FeedComment implements IKeepClass {

        public String publisher_id;
        public String nick_name;
        public String feed_id;
        public long create_time;
        public int views;
        public String head_uri;
        public String language;
        public String page_uri;
        public String picture_uri;
        public String summary;
        public int like_count;
        public int share_count;
        public boolean already_liked;
        public int comment_count;
        public String title;
        public String type;
        public List<String> tags;
        public String video_uri;

    }
}
