/*
 * Builds shareable bitmaps from Android views that are inflated off screen with data binding,
 * filled from share data, measured and laid out by hand at screen width, and then captured with
 * ViewBitmapUtils.createBitmap. The content renderers (news, feed comment, grid profit, strategy
 * order, trailing stop limit) each produce a main picture. renderShareImage wraps such a picture
 * in a header and footer chosen by Type, language, night mode and build kind. shareImageAsync
 * resolves a QR code through generateQrCode before it calls renderShareImage. The Async variants
 * move the view work onto the UI thread; renderNewsLinkAsync first maps the link through
 * NewsLinkMapper on an io thread.
 */
package com.ixvimex.portfolio.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.config.LinkConfig;
import com.ixvimex.portfolio.data.NewsData;
import com.ixvimex.portfolio.react.NativeShare;

import com.ixvimex.portfolio.databinding.FeedShareBinding;
import com.ixvimex.portfolio.databinding.GridProfitShareBinding;
import com.ixvimex.portfolio.databinding.ShareImageBinding;
import com.ixvimex.portfolio.databinding.NewsShareBinding;
import app.common.core.share.source.DefaultImageSource;
import app.locale.LocaleManager;
import app.util.CoinImageLoader;
import com.ixvimex.portfolio.util.NumberFormatter;
import app.util.DecimalUtils;
import app.util.DisplayUtils;
import app.common.core.util.QrCodeEncoder;
import com.ixvario.util.DateFormatter;
import app.common.core.util.ViewBitmapUtils;
import app.common.core.env.AppEnvironment;
import app.common.core.news.NewsLinkMapper;
import com.ixvario.util.PreferenceUtils;
import app.theme.NightMode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.ixvario.util.Action1;

/**
 * Holds no fields and every method is static. Each render inflates a fresh binding, so no view
 * state is shared between calls.
 */
public final class ShareViewBuilder {

    /**
     * Type picks the header and footer branches in renderShareImage, the icon URL in
     * loadNewsLinkImages, and whether generateQrCode builds a code. It is also passed to
     * NewsLinkMapper.
     */
    public enum Type {
        DEFAULT,
        NEWS_MARS,
        NEWS_LINK,
        NEWS_RSS,
        TRADE_GRID,
        TRADE_TRAILING_STOP_LIMIT,
        FEED,
        IXVARIO_ORDER,
        TRANSPARENT_BALANCE,
        BURN_RANK,
        GRID_REPORT
    }

    /**
     * Renders one news card synchronously and returns the captured bitmap. An empty nullable text
     * hides its view. up or down below zero hides the vote row. A non-null image keeps its own
     * aspect ratio. v decides whether tvCurrency keeps the drawables it has in the layout.
     */
    public static Bitmap renderNewsShare(@NonNull Context context,
            @Nullable Bitmap icon,
            Bitmap image,
            @Nullable String currency,
            @Nullable String time,
            @Nullable String text,
            @Nullable String content,
            @Nullable String from,
            @Nullable String textTranslate,
            @Nullable String contentTranslate,
            int up,
            int down,
            boolean v) {
        final Resources res = context.getResources();
        NewsShareBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_share_news, null, false);

        // 设置content的宽度
        int screenWidth = DisplayUtils.getScreenWidth();
        // The outer content spans the full screen width, and the card is narrower by one
        // page_horizontal_margin on each side. For example, a 1080px screen with a 48px margin
        // gives a 984px card.
        binding.content.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        int width = screenWidth - res.getDimensionPixelOffset(R.dimen.page_horizontal_margin) * 2;
        binding.card.getLayoutParams().width = width;

        // 头部信息
        if (TextUtils.isEmpty(currency) || TextUtils.isEmpty(time)) {
            binding.header.setVisibility(View.GONE);

        } else {
            // A null icon leaves the layout's own image in ivIcon.
            if (null != icon) {
                binding.ivIcon.setImageBitmap(icon);
            }
            binding.tvCurrency.setText(currency);
            binding.tvTime.setText(time);

            // 右边图片
            if (!v) {
                binding.tvCurrency.setCompoundDrawables(null, null, null, null);
            }
        }

        if (null == image) {
            binding.ivImage.setVisibility(View.GONE);

        } else {
            binding.ivImage.setVisibility(View.VISIBLE);
            binding.ivImage.setImageBitmap(image);

            // 调整图片大小
            ConstraintSet cs = new ConstraintSet();
            cs.clone(binding.card);
            String ratio = image.getWidth() + ":" + image.getHeight();
            cs.setDimensionRatio(R.id.ivImage, ratio);
            cs.applyTo(binding.card);
        }

        // title
        if (TextUtils.isEmpty(text)) {
            binding.tvTitle.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.tvContent.getLayoutParams();
            lp.topMargin = (int) DisplayUtils.dpToPx(18);

        } else {
            binding.tvTitle.setText(text);
        }

        binding.tvContent.setText(content);

        // 来源
        if (TextUtils.isEmpty(from)) {
            binding.tvFrom.setVisibility(View.GONE);

        } else {
            binding.tvFrom.setVisibility(View.VISIBLE);
            binding.tvFrom.setText(from);

            // 如果没有图片，调整下文字边距
            if (null == image) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.tvFrom.getLayoutParams();
                lp.topMargin = 0;
            }
        }

        // 翻译内容
        if (TextUtils.isEmpty(textTranslate) && TextUtils.isEmpty(contentTranslate)) {
            binding.translateLayout.setVisibility(View.GONE);

        } else {
            if (TextUtils.isEmpty(textTranslate)) {
                binding.tvTitleTranslate.setVisibility(View.GONE);

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.tvContentTranslate.getLayoutParams();
                lp.topMargin = (int) DisplayUtils.dpToPx(18);

            } else {
                binding.tvTitleTranslate.setText(textTranslate);
            }

            binding.tvContentTranslate.setText(contentTranslate);
        }

        // 下方区域图片
        if (up >= 0 && down >= 0) {
            int upImageRes, downImageRes;
            int upColorRes, downColorRes;

            if (PreferenceUtils.isReversed()) {
                upImageRes = R.mipmap.ic_news_up_red;
                downImageRes = R.mipmap.ic_news_down_green;
                upColorRes = ContextCompat.getColor(context, R.color.news_up_color);
                downColorRes = ContextCompat.getColor(context, R.color.news_down_color);

            } else {
                upImageRes = R.mipmap.ic_news_up_green;
                downImageRes = R.mipmap.ic_news_down_red;
                upColorRes = ContextCompat.getColor(context, R.color.news_down_color);
                downColorRes = ContextCompat.getColor(context, R.color.news_up_color);
            }

            binding.ivUp.setImageResource(upImageRes);
            binding.ivDown.setImageResource(downImageRes);
            binding.tvUp.setTextColor(upColorRes);
            binding.tvDown.setTextColor(downColorRes);

            binding.tvUp.setText(context.getString(R.string.kuaixun_up, up));
            binding.tvDown.setText(context.getString(R.string.kuaixun_down, down));
            binding.ratioBar.setColor(upColorRes, downColorRes);

            float percent;

            // The bar fraction is up over the total. For example, up 3 and down 1 gives 0.75. A
            // total of 0 yields 0 instead of dividing by zero.
            int total = up + down;

            if (total <= 0) {
                percent = 0f;
            } else {
                percent = up * 1f / total;
            }

            binding.ratioBar.setPercent(percent);

        } else {
            binding.ivUp.setVisibility(View.GONE);
            binding.tvUp.setVisibility(View.GONE);
            binding.ivDown.setVisibility(View.GONE);
            binding.tvDown.setVisibility(View.GONE);
            binding.ratioBar.setVisibility(View.GONE);
        }

        // 生成视图并返回
        int specW = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        binding.content.measure(specW, specW);
        binding.content.layout(0, 0, screenWidth, binding.getRoot().getMeasuredHeight());

        return ViewBitmapUtils.createBitmap(binding.content);
    }

    /**
     * Sets every text at once and returns a cold Observable. Image loads start only on
     * subscription, inside flatMap. The snapshot in map is taken only after the images it waits on
     * have signalled. The views count is formatted with "%d" in the default locale.
     */
    @SuppressLint("DefaultLocale")
    public static Observable<Bitmap> renderFeedComment(@NonNull Context context, @NonNull NativeShare.FeedComment feedComment) {
        context.getResources();
        FeedShareBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_share_feed, null, false);

        // 设置content的宽度
        int screenWidth = DisplayUtils.getScreenWidth();
        binding.content.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        binding.card.getLayoutParams().width = screenWidth;

        // 信息
        binding.tvTitle.setText(feedComment.title);
        binding.tvNickName.setText(feedComment.nick_name);
        binding.tvViews.setText(context.getString(R.string.share_feed_views, String.format("%d", feedComment.views)));
        binding.tvTime.setText(DateFormatter.to_year_minute(feedComment.create_time));
        binding.tvSummary.setText(feedComment.summary);

        return Observable.just(0)
                .flatMap(o -> {
                    Observable<Object> picSubject = null;
                    if (!TextUtils.isEmpty(feedComment.picture_uri)) {
                        // Each loader emits once from its completion callback and never completes.
                        // If it has not signalled within 5 seconds, timeout turns that into an
                        // error, which ends the chain without a bitmap.
                        picSubject = Observable.create(emitter -> {
                            CoinImageLoader.loadImage(binding.ivPicture, feedComment.picture_uri, R.mipmap.account_huodong, () -> {
                                emitter.onNext(0);
                            });
                        }).timeout(5, TimeUnit.SECONDS);
                    }

                    Observable<Object> headSubject = null;
                    if (!TextUtils.isEmpty(feedComment.head_uri)) {
                        headSubject = Observable.create(emitter -> {
                            CoinImageLoader.loadImage(binding.ivHead, feedComment.head_uri, R.mipmap.ic_account_default, () -> {
                                emitter.onNext(0);
                            });
                        }).timeout(5, TimeUnit.SECONDS);
                    }

                    if (picSubject == null || headSubject == null) {
                        // Without a picture it is hidden; the snapshot waits on whichever image
                        // there is, or on none.
                        if (picSubject == null) binding.ivPicture.setVisibility(View.GONE);
                        Observable<Object> loading = picSubject != null ? picSubject : headSubject;
                        return loading == null ? Observable.just(true) : loading.flatMap(obj -> Observable.just(true));

                    } else {
                        // zip emits once, when both the picture and the head have emitted their
                        // first item. The chain then maps that single item to the snapshot.
                        return Observable.zip(picSubject, headSubject, (pic, head) -> true)
                                .flatMap(obj -> Observable.just(true));
                    }
                })
                .map(o -> {
                    // 生成视图并返回
                    int specW = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    // This is the same off-screen measure, layout and capture as in
                    // renderNewsShare, but the card here is as wide as the screen.
                    binding.content.measure(specW, specW);
                    binding.content.layout(0, 0, screenWidth, binding.getRoot().getMeasuredHeight());

                    return ViewBitmapUtils.createBitmap(binding.content);
            });
    }

    /**
     * Fills the grid profit layout. The percentages get two decimals and Locale.ENGLISH, so their
     * "+" and "%" wrapping does not vary with the device locale. Both profit lines use the trade
     * profit colour.
     */
    public static Bitmap renderGridProfit(@NonNull Context context, @NonNull NativeShare.GridOrderProfit profit) {
        final Resources res = context.getResources();
        GridProfitShareBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_share_grid_profit, null, false);

        // 设置content的宽度
        int screenWidth = DisplayUtils.getScreenWidth();
        binding.content.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        binding.card.getLayoutParams().width = screenWidth;

        // 计算经营天数
        DateFormatter.Interval i = DateFormatter.getInterval(profit.stopTimestamp -  profit.startTimestamp);

        // 持续天数
        String format = res.getString(R.string.grid_share_title, String.format("%d", i.days + 1));
        binding.tvTitle.setText(format);

        // gridProfitPercent is shown as it is, already a percentage. renderTrailingStopLimit
        // instead multiplies its fractions by 100.
        binding.tvProfit.setText(String.format(Locale.ENGLISH, "+%s%%", DecimalUtils.formatDecimal(profit.gridProfitPercent, 2, true)));

        // 年百分比
        binding.tvYearProfit.setText(res.getString(R.string.grid_share_year_percent,
                String.format(Locale.ENGLISH, "%s%%", DecimalUtils.formatDecimal(profit.gridYearProfit, 2, true))));

        // 交易对
        binding.tvItem1Value.setText(String.format("%s/%s", profit.base.toUpperCase(), profit.quote.toUpperCase()));
        binding.tvProfit.setTextColor(PortfolioApplication.getInstance().getTradeColors().getProfitColor());
        binding.tvYearProfit.setTextColor(PortfolioApplication.getInstance().getTradeColors().getProfitColor());

        // 策略持续时间
        binding.tvItem2Value.setText(res.getString(R.string.grid_lasting_interval, i.days + "", i.hours + "", i.minutes + ""));
        binding.tvItem3Value.setText(String.format(Locale.ENGLISH, "%d", profit.transactionCount));

        // 生成视图并返回
        int specW = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        binding.content.measure(specW, specW);
        binding.content.layout(0, 0, screenWidth, binding.getRoot().getMeasuredHeight());

        return ViewBitmapUtils.createBitmap(binding.content);
    }

    /**
     * The timestamp is in seconds and is multiplied by 1000 before formatting. from is null, so
     * the source line is hidden. The -1 counts hide the vote row. icon and image are read from the
     * link, so if loadNewsLinkImages has not filled them, the layout icon stays and the image view
     * is hidden.
     */
    public static Bitmap renderNewsLink(@NonNull Context context, @NonNull NativeShare.NewsLink newsLink) {
        String newsUrl = newsLink.image_url;
        String title = newsLink.title;
        String titleTranslate = newsLink.title_translate;
        String content = newsLink.content;
        String contentTranslate = newsLink.content_translate;
        long time = newsLink.timestamp;
        String currency = newsLink.currency;

        return renderNewsShare(context, newsLink.icon, newsLink.image, currency, DateFormatter.to_year_minute(time * 1000L), title, content, null,
                titleTranslate, contentTranslate, -1, -1, newsLink.showV);
    }

    /**
     * Reuses the grid profit layout, with every label and value taken from info. The second and
     * third lines pick the up or down trade colour independently, from their own flags.
     */
    public static Bitmap renderStrategyOrder(@NonNull Context context, @NonNull NativeShare.StrategyOrderShareInfo info) {
        GridProfitShareBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_share_grid_profit, null, false);

        // 设置content的宽度
        int screenWidth = DisplayUtils.getScreenWidth();
        binding.content.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        binding.card.getLayoutParams().width = screenWidth;

        int upColor = PortfolioApplication.getInstance().getTradeColors().getUpColor();
        int downColor = PortfolioApplication.getInstance().getTradeColors().getDownColor();

        // first
        binding.tvTitle.setText(info.firstLineText);

        // second
        if (info.isUpColor) {
            binding.tvProfit.setTextColor(upColor);

        } else {
            binding.tvProfit.setTextColor(downColor);
        }

        binding.tvProfit.setText(info.secondLineText);

        // third
        if (info.isThirdLineTextUpColor) {
            binding.tvYearProfit.setTextColor(upColor);

        } else {
            binding.tvYearProfit.setTextColor(downColor);
        }

        binding.tvYearProfit.setText(info.thirdLineText);

        // item1
        binding.tvItem1Label.setText(info.item1Label);
        binding.tvItem1Value.setText(info.item1Value);

        // item2
        binding.tvItem2Label.setText(info.item2Label);
        binding.tvItem2Value.setText(info.item2Value);

        // item3
        binding.tvItem3Label.setText(info.item3Label);
        binding.tvItem3Value.setText(info.item3Value);

        // 生成视图并返回
        int specW = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        binding.content.measure(specW, specW);
        binding.content.layout(0, 0, screenWidth, binding.getRoot().getMeasuredHeight());

        return ViewBitmapUtils.createBitmap(binding.content);
    }

    /**
     * Reuses the grid profit layout and hides the third line. trailingPercent and profitPercent
     * are fractions multiplied by 100; for example, 0.05 becomes 5 before formatting. The trailing
     * percent appears in the title and again in item 3 with a leading minus.
     */
    public static Bitmap renderTrailingStopLimit(@NonNull Context context, @NonNull NativeShare.TrailingStopLimitOrderShare share) {
        Resources res = context.getResources();
        GridProfitShareBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_share_grid_profit, null, false);

        // 设置content的宽度
        int screenWidth = DisplayUtils.getScreenWidth();
        binding.content.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        binding.card.getLayoutParams().width = screenWidth;

        String format = res.getString(R.string.trailing_stop_limit_share_title, DecimalUtils.formatDecimal(share.trailingPercent * 100.0, 2, true));
        binding.tvTitle.setText(format);

        // 利润百分比
        binding.tvProfit.setText(String.format(Locale.ENGLISH, "+%s%%", DecimalUtils.formatDecimal(share.profitPercent * 100.0, 2, true)));

        binding.tvYearProfit.setVisibility(View.GONE);

        // 交易对
        binding.tvItem1Value.setText(String.format("%s/%s", share.base.toUpperCase(), share.quote.toUpperCase()));
        binding.tvProfit.setTextColor(PortfolioApplication.getInstance().getTradeColors().getProfitColor());

        // 当前成本价格
        binding.tvItem2Label.setText(share.haveBase ? R.string.trailing_stop_limit_share_trigger_price : R.string.trailing_stop_limit_share_avg_buy_price);
        binding.tvItem2Value.setText(NumberFormatter.format(share.price, 4, share.quote));

        // 回撤百分比
        binding.tvItem3Label.setText(R.string.trailing_stop_limit_share_trailing_percent);
        binding.tvItem3Value.setText(String.format(Locale.ENGLISH, "-%s%%", DecimalUtils.formatDecimal(share.trailingPercent * 100.0, 2, true)));

        // 生成视图并返回
        int specW = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        binding.content.measure(specW, specW);
        binding.content.layout(0, 0, screenWidth, binding.getRoot().getMeasuredHeight());

        return ViewBitmapUtils.createBitmap(binding.content);
    }

    /**
     * Enables the drawing cache on the activity's decor view and returns the cached bitmap of the
     * whole window. The cache stays enabled after the call returns. captureScreenAsync runs this
     * on the UI thread.
     */
    public static Bitmap captureDecorView(@NonNull Activity activity) {
        activity.getWindow().getDecorView().setDrawingCacheEnabled(true);
        return activity.getWindow().getDecorView().getDrawingCache();
    }

    /**
     * gen is the main picture, and qr may be null. The header is chosen by type, isChinese and
     * night mode. The footer is chosen by GRID_REPORT, the BU build flag and type. Extra keys read
     * here are currency, full_name, from, market and order.
     */
    public static Bitmap renderShareImage(@NonNull Context context,
                                          @NonNull Type type,
                                          @NonNull Bitmap gen,
                                          @Nullable Bitmap qr,
                                          @Nullable Bundle extra) {
        final int screenW = DisplayUtils.getScreenWidth();
        final boolean isChinese = LocaleManager.getInstance().isChinese();
        final boolean isDarkTheme = NightMode.isNightMode();

        ShareImageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_share_image, null, false);

        // 顶部Mars种类
        if (Type.NEWS_MARS == type || Type.NEWS_LINK == type || Type.NEWS_RSS == type) {
            // 1.隐藏不必要视图
            binding.headerTrade.getRoot().setVisibility(View.GONE);
            binding.headerDefault.getRoot().setVisibility(View.GONE);
            binding.headerFeed.getRoot().setVisibility(View.GONE);
            // The news header height is a fixed fraction of the screen width; for example, a
            // 1080px screen gives 485px.
            binding.headerNews.getRoot().getLayoutParams().height = (int) (screenW * 0.4491018f);

            // 2.设置资源
            int bgResId;

            int resId;

            if (isChinese) {
                if (isDarkTheme) {// 中文，暗黑
                    bgResId = R.mipmap.bg_share_header_news_mars_night;
                    resId = R.mipmap.ic_share_header_news_zh_night;

                } else {// 中文，明亮
                    bgResId = R.mipmap.bg_share_header_news_mars;
                    resId = R.mipmap.ic_share_header_news_zh;
                }

            } else {
                if (isDarkTheme) {// 英文，暗黑
                    bgResId = R.mipmap.bg_share_header_news_night;
                    resId = R.mipmap.ic_share_header_news_night;

                } else {// 英文，明亮
                    bgResId = R.mipmap.bg_share_header_news;
                    resId = R.mipmap.ic_share_header_news;
                }
            }

            binding.headerNews.ivBackground.setImageResource(bgResId);
            binding.headerNews.ivIcon.setImageResource(resId);

            String currency = null == extra ? null : extra.getString("currency");
            String fullName = null == extra ? null : extra.getString("full_name");
            String from = null == extra ? null : extra.getString("from");

            // Only a NEWS_LINK whose coin LinkConfig recognises gets the link description, with
            // currency filling both placeholders. Every other news header shows the "from" source,
            // or hides the description when from is empty.
            if (Type.NEWS_LINK == type && LinkConfig.getInstance().containsCoin(currency, fullName)) {
                binding.headerNews.tvDesc.setText(context.getString(R.string.share_news_link_desc, currency, currency));

            } else {

                if (TextUtils.isEmpty(from)) {
                    binding.headerNews.tvDesc.setVisibility(View.GONE);

                } else {
                    binding.headerNews.tvDesc.setText(context.getString(R.string.share_news_from, from));
                }
            }

        } else if(Type.TRADE_GRID == type || Type.TRADE_TRAILING_STOP_LIMIT == type) {
            // 1.隐藏不必要视图
            binding.headerDefault.getRoot().setVisibility(View.GONE);
            binding.headerNews.getRoot().setVisibility(View.GONE);
            binding.headerFeed.getRoot().setVisibility(View.GONE);
            binding.headerTrade.getRoot().setVisibility(View.VISIBLE);

            // 2.设置资源
            if (Type.TRADE_GRID == type) {
                // A missing extra becomes an empty market, so equalsIgnoreCase is never called on
                // null. Only the one matching market string swaps the logo and title images. Other
                // markets, and TRADE_TRAILING_STOP_LIMIT, keep the layout's trade header images.
                String market = null == extra ? "" : extra.getString("market", "");

                if (market.equalsIgnoreCase("hydax")) {
                    binding.headerTrade.ivLogo.setImageResource(R.mipmap.hydax_grid_logo_zh);

                    if (isChinese) {
                        binding.headerTrade.ivTitle.setImageResource(R.mipmap.hydax_grid_header_zh);

                    } else {
                        binding.headerTrade.ivTitle.setImageResource(R.mipmap.hydax_grid_header_en);
                    }
                }
            }

        } else if (Type.IXVARIO_ORDER == type) {
            // 1.隐藏不必要视图
            binding.headerDefault.getRoot().setVisibility(View.GONE);
            binding.headerNews.getRoot().setVisibility(View.GONE);
            binding.headerFeed.getRoot().setVisibility(View.GONE);
            binding.headerTrade.getRoot().setVisibility(View.VISIBLE);

            // IXVARIO_ORDER reads an "order" parcelable from extra, so extra must be non-null and
            // carry it.
            binding.headerTrade.ivLogo.setImageResource(R.mipmap.ixvario_small);

            NativeShare.StrategyOrderShareInfo info = extra.getParcelable("order");

            int resId;

            // info.type is matched ignoring case and must be non-null. "ig", "grid" and "aip" each
            // pick a language-specific title image. Any other value falls back to the Chinese grid
            // title whatever the language.
            if (info.type.equalsIgnoreCase("ig")) {
                if (isChinese) {
                    resId = R.mipmap.share_title_ig_ch;

                } else {
                    resId = R.mipmap.share_title_ig_en;
                }

            } else if (info.type.equalsIgnoreCase("grid")) {
                if (!isChinese) {
                    resId = R.mipmap.share_title_grid_en;
                } else {
                    resId = R.mipmap.share_title_grid_ch;
                }

            } else if (info.type.equalsIgnoreCase("aip")) {
                if (isChinese) {
                    resId = R.mipmap.share_title_dca_ch;

                } else {
                    resId = R.mipmap.share_title_dca_en;
                }

            } else {
                resId = R.mipmap.share_title_grid_ch;
            }

            binding.headerTrade.ivTitle.setImageResource(resId);

        } else if (Type.FEED == type) {
            binding.headerDefault.getRoot().setVisibility(View.GONE);
            binding.headerNews.getRoot().setVisibility(View.GONE);
            binding.headerFeed.getRoot().setVisibility(View.VISIBLE);
            binding.headerTrade.getRoot().setVisibility(View.GONE);

            int resId;
            if (isChinese) {
                if (isDarkTheme) {
                   resId = R.mipmap.bg_share_feed_zh_night;
                } else {
                    resId = R.mipmap.bg_share_feed_zh;
                }

            } else {
                if (isDarkTheme) {
                    resId =  R.mipmap.bg_share_feed_en_night;
                } else {
                    resId = R.mipmap.bg_share_feed_en;
                }
            }

            binding.headerFeed.bgLayout.setBackgroundResource(resId);

        } else if (Type.GRID_REPORT == type) {
            // GRID_REPORT hides all four headers; the full-width picture set further down stands
            // in their place.
            binding.headerDefault.getRoot().setVisibility(View.GONE);
            binding.headerTrade.getRoot().setVisibility(View.GONE);
            binding.headerNews.getRoot().setVisibility(View.GONE);
            binding.headerFeed.getRoot().setVisibility(View.GONE);

        } else {
            // 1.隐藏不必要视图
            binding.headerTrade.getRoot().setVisibility(View.GONE);
            binding.headerNews.getRoot().setVisibility(View.GONE);
            binding.headerFeed.getRoot().setVisibility(View.GONE);
            binding.headerDefault.tvSlogan.setText(context.getString(R.string.bd_app_slogan, context.getString(R.string.app_name)));
        }

        // 设置自适应高度
        float ratio = gen.getWidth() * 1.f / gen.getHeight();
        int imagePadding = (int) DisplayUtils.dpToPx(15);
        int width = screenW - imagePadding;
        binding.ivImage.getLayoutParams().width = width;
        binding.ivImage.getLayoutParams().height = (int) (width / ratio);
        binding.ivImage.setImageBitmap(gen);

        // 是否是BU
        final boolean isBuBuild = LocaleManager.getInstance().isBuBuild();

        // 2.二维码以及文案
        if (Type.GRID_REPORT == type) {
            binding.ivFullImage.getLayoutParams().width = screenW;
            binding.ivFullImage.getLayoutParams().height = (int) (screenW / ratio);
            binding.ivFullImage.setImageBitmap(gen);
            binding.ivFullImage.setVisibility(View.VISIBLE);

            binding.ivImage.setVisibility(View.GONE);

            binding.imageFrame.setVisibility(View.GONE);
            binding.footerDownload.getRoot().setVisibility(View.GONE);
            binding.footerQr.ivQrCode.setImageBitmap(qr);
            binding.footerQr.tvTitle.setText(R.string.share_grid_report_title);
            binding.footerQr.tvDesc.setText(R.string.share_grid_qr_desc);

        } else {
            // BU
            if (isBuBuild) {
                binding.footerDownload.getRoot().setVisibility(View.GONE);
                binding.footerQr.tvTitle.setText(context.getString(R.string.market_share_bu_title, context.getString(R.string.app_name)));

                // 记载二维码
                if (null != qr && !qr.isRecycled()) {
                    binding.footerQr.ivQrCode.setImageBitmap(qr);

                } else {
                    if (LocaleManager.getInstance().getLocaleInfo().isTaiwan) {
                        binding.footerQr.ivQrCode.setImageResource(R.mipmap.download_qrcode_tw);
                    } else {
                        binding.footerQr.ivQrCode.setImageResource(R.mipmap.download_qrcode);
                    }
                }

                // 文案
                if (Type.TRADE_GRID == type) {
                    binding.footerQr.tvDesc.setText(R.string.share_grid_qr_desc);

                } else if (Type.TRADE_TRAILING_STOP_LIMIT == type) {
                    binding.footerQr.tvDesc.setText(R.string.trailing_stop_limit_share_content);

                } else if (Type.FEED == type) {
                    binding.footerQr.tvTitle.setText(context.getString(R.string.share_feed_bottom_tip));
                    binding.footerQr.tvDesc.setText(R.string.share_feed_bottom_content);

                } else if (Type.IXVARIO_ORDER == type) {
                    binding.footerQr.tvTitle.setText(R.string.ixvario_share_title);
                    binding.footerQr.tvDesc.setText(R.string.ixvario_share_content);

                } else if (Type.TRANSPARENT_BALANCE == type) {
                    binding.footerQr.tvTitle.setText(context.getString(R.string.ixvario_exchange_rank_bottom_title));
                    binding.footerQr.tvDesc.setText(R.string.ixvario_exchange_rank_bottom_desc);

                } else if (Type.BURN_RANK == type) {
                    binding.footerQr.tvTitle.setText(context.getString(R.string.share_burn_rank_title));
                    binding.footerQr.tvDesc.setText(R.string.share_burn_rank_content);
                }

            } else {
                // Ixvario
                if (Type.IXVARIO_ORDER == type) {
                    // Outside bu builds a Ixvario order shows its invite code in place of the QR
                    // image.
                    binding.footerDownload.getRoot().setVisibility(View.GONE);
                    binding.footerQr.tvTitle.setText(R.string.ixvario_share_title);
                    binding.footerQr.tvDesc.setText(R.string.ixvario_share_content);

                    NativeShare.StrategyOrderShareInfo info = extra.getParcelable("order");

                    binding.footerDownload.getRoot().setVisibility(View.GONE);
                    binding.footerQr.ivQrCode.setVisibility(View.GONE);

                    binding.footerQr.inviteCode.getRoot().setVisibility(View.VISIBLE);
                    binding.footerQr.inviteCode.tvCode.setText(info.investCode);

                } else {

                    // Outside BU builds qr is never shown. TRANSPARENT_BALANCE and BURN_RANK
                    // switch to the download footer with their own texts, and any other type hides
                    // the QR footer and sets only the download title.
                    if (Type.TRANSPARENT_BALANCE == type) {
                        binding.footerQr.getRoot().setVisibility(View.GONE);
                        binding.footerDownload.getRoot().setVisibility(View.VISIBLE);

                        binding.footerDownload.tvTitle.setText(context.getString(R.string.ixvario_exchange_rank_bottom_title));
                        binding.footerDownload.tvDesc.setText(R.string.ixvario_exchange_rank_bottom_desc);

                    } else if (Type.BURN_RANK == type) {
                        binding.footerQr.getRoot().setVisibility(View.GONE);
                        binding.footerDownload.getRoot().setVisibility(View.VISIBLE);

                        binding.footerDownload.tvTitle.setText(context.getString(R.string.share_burn_rank_title));
                        binding.footerDownload.tvDesc.setText(R.string.share_burn_rank_content);

                    } else {
                        binding.footerQr.getRoot().setVisibility(View.GONE);
                        binding.footerDownload.tvTitle.setText(context.getString(R.string.share_download_title, context.getString(R.string.app_name)));
                    }
                }
            }
        }

        // The content width is fixed to the screen before measuring, so the header and footer
        // stretch to full width.
        binding.content.setLayoutParams(new LinearLayout.LayoutParams(screenW, LinearLayout.LayoutParams.WRAP_CONTENT));

        // 生成视图并返回
        int specW = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The measure and layout happen here because the tree is never attached to a window. The
        // width is measured at the screen's, the width it is laid out at.
        binding.content.measure(View.MeasureSpec.makeMeasureSpec(screenW, View.MeasureSpec.EXACTLY), specW);
        binding.content.layout(0, 0, screenW, binding.getRoot().getMeasuredHeight());

        return ViewBitmapUtils.createBitmap(binding.content);
    }

    /**
     * The QR code is resolved first, and renderShareImage runs inside the QR callback. That
     * callback runs on the main thread when a code is generated, or synchronously on the caller's
     * thread when generateQrCode skips it. callback receives the final bitmap, built with qr
     * possibly null.
     */
    public static void shareImageAsync(@NonNull Context context,
                                       @NonNull Type type,
                                       @NonNull Bitmap gen,
                                       @Nullable Bundle extras,
                                       Action1<Bitmap> callback) {

            generateQrCode(type, extras, new Action1<Bitmap>() {
                @Override
                public void call(Bitmap qr) {
                    Bitmap bitmap = renderShareImage(context, type, gen, qr, extras);
                    callback.call(bitmap);
                }
            });
    }

    /**
     * Subscribes on the UI thread, so inflation and image loads start there, and callback receives
     * the bitmap once the awaited images have loaded. The chain can end in an error, including the
     * 5-second image timeout; its error consumer does nothing, so callback is not called in that
     * case.
     */
    @SuppressLint("CheckResult")
    public static void renderFeedCommentAsync(@NonNull Activity activity,
                                              @NonNull NativeShare.FeedComment feedComment,
                                              Action1<Bitmap> callback) {
        activity.runOnUiThread(() -> {
            renderFeedComment(activity, feedComment)
                    // 回调
                    .subscribe(bitmap -> {
                        callback.call(bitmap);

                    }, e -> {

                    });
        });
    }

    /**
     * Posts the render to the UI thread; callback runs there with the bitmap.
     */
    @SuppressLint("CheckResult")
    public static void renderGridProfitAsync(@NonNull Activity activity,
                                             @NonNull NativeShare.GridOrderProfit profit,
                                             Action1<Bitmap> callback) {
        activity.runOnUiThread(() -> {
            Bitmap bitmap = renderGridProfit(activity, profit);

            // 回调
            callback.call(bitmap);
        });
    }

    /**
     * NewsLinkMapper is applied on an io thread, and the render runs on the main thread. If the
     * mapping throws, the original newsLink is rendered instead, so callback is called in both
     * outcomes.
     */
    @SuppressLint("CheckResult")
    public static void renderNewsLinkAsync(@NonNull Context context,
                                           Type type,
                                           @NonNull NativeShare.NewsLink newsLink,
                                           Action1<Bitmap> callback) {

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(
                        new NewsLinkMapper(newsLink, type, context)
                        )
                .observeOn(
                        AndroidSchedulers.mainThread()
                        )
                .subscribe(nl -> {
                    callback.call(renderNewsLink(context, nl));
                }, e -> {
                    callback.call(renderNewsLink(context, newsLink));
                });
    }

    /**
     * No icon, image, currency or time is passed, so the header and image are hidden. The creation
     * time (seconds multiplied by 1000) fills the from slot and is shown as the source line. There
     * are no translations. upcounts and downcounts drive the vote row, which shows when both are
     * zero or more.
     */
    public static Bitmap renderNews(@NonNull Context context, @NonNull NewsData.News news) {
        return renderNewsShare(context, null, null, null, null, news.getTitle(), news.getContent(), DateFormatter.to_year_minute(news.create_time * 1000L), null,
                null, news.upcounts, news.downcounts, false);
    }

    /**
     * Posts the render to the UI thread; callback runs there.
     */
    @SuppressLint("CheckResult")
    public static void renderStrategyOrderAsync(@NonNull Activity activity,
                                                @NonNull NativeShare.StrategyOrderShareInfo info,
                                                Action1<Bitmap> callback) {
        activity.runOnUiThread(() -> {
            // 回调
            callback.call(renderStrategyOrder(activity, info));
        });
    }

    /**
     * Posts the render to the UI thread; callback runs there.
     */
    @SuppressLint("CheckResult")
    public static void renderTrailingStopLimitAsync(@NonNull Activity activity,
                                                    @NonNull NativeShare.TrailingStopLimitOrderShare share,
                                                    Action1<Bitmap> callback) {

        activity.runOnUiThread(() -> {
            // 回调
            callback.call(renderTrailingStopLimit(activity, share));
        });
    }

    /**
     * Builds a QR only for BU builds whose flavor is not "mars", or for GRID_REPORT; otherwise
     * callback gets null at once on the caller's thread. The text is the investLink for
     * IXVARIO_ORDER, otherwise a non-empty "qrcode" extra, otherwise what DefaultImageSource
     * fetches for the "source" int (default 0). The work runs on io, and the callback runs on the
     * main thread.
     */
    @SuppressLint("CheckResult")
    public static void generateQrCode(Type type, Bundle extra, Action1<Bitmap> callback) {
        String qr = "";
        if (null != extra) {
            qr = extra.getString("qrcode", "");
        }

        int qrcodeSource = null == extra ? 0 : extra.getInt("source", 0);

        final boolean isBuBuild = LocaleManager.getInstance().isBuBuild();

        // 记载二维码
        if ((isBuBuild && !"mars".equals(AppEnvironment.getInstance().getConfig().flavor)) || type == Type.GRID_REPORT) {
            String qrTmp = qr;

            // 确定二维码资源
            Observable.just(0)
                    .subscribeOn(Schedulers.io())
                    .flatMap(v -> {
                        if (type == Type.IXVARIO_ORDER) {
                            NativeShare.StrategyOrderShareInfo info = extra.getParcelable("order");

                            // Ixvario orders always encode the invest link and ignore the "qrcode"
                            // extra. extra must carry "order".
                            return Observable.just(info.investLink);

                        } else {
                            if (!TextUtils.isEmpty(qrTmp)) {
                                return Observable.just(qrTmp);

                            } else {
                                return new DefaultImageSource(qrcodeSource).fetch();
                            }
                        }
                    })
                    .map(v -> {
                        Bitmap bitmap = null;

                        if (!TextUtils.isEmpty(v)) {
                            try {
                                // The code is a square of 87dp, for example 261px at density 3.
                                // RxJava 2 does not accept a null from map. So empty text or a
                                // failed encode raises an error, which reaches the error consumer,
                                // and that consumer passes null as well.
                                int wh = (int) DisplayUtils.dpToPx(87);
                                bitmap = QrCodeEncoder.encode(v, wh, wh, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        return bitmap;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(qrBitmap -> {
                        callback.call(qrBitmap);
                    }, e -> {
                        callback.call(null);
                    });

        } else {
            callback.call(null);
        }
    }

    /**
     * Blocks until both loads finish. Glide's submit().get() refuses to run on the main thread, so
     * this belongs on a background thread. It fills icon and image on the passed newsLink and
     * returns that same object. Each load has its own try, so a failed icon does not stop the
     * article image. A failure leaves that field as it was.
     */
    public static NativeShare.NewsLink loadNewsLinkImages(NativeShare.NewsLink newsLink,
                                                          Type type,
                                                          Context context,
                                                          Integer qrcode_source) throws Exception {
        NativeShare.NewsLink n = newsLink;
        int wh = (int) DisplayUtils.dpToPx(28);

        String currency = n.currency;
        String fullName = n.full_name;

        // Any type other than NEWS_RSS uses the coin icon URL for currency. NEWS_RSS uses a source
        // icon built from full_name.
        String defUrl = CoinImageLoader.buildCoinIconUrl(currency, null);

        if (type == Type.NEWS_LINK) {
            defUrl = CoinImageLoader.buildCoinIconUrl(currency, null);

        } else if (type == Type.NEWS_RSS) {
            defUrl = CoinImageLoader.buildSourceIconUrl(fullName);
        }


        // 货币ICON
        try {
            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
            builder.load(defUrl);
            // The icon is loaded at 28dp square. The article image below is requested at its
            // original size.
            n.icon = builder.submit(wh, wh).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 文章图片
        try {
            if (!TextUtils.isEmpty(n.image_url)) {
                RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
                builder.load(n.image_url);
                n.image = builder.submit().get();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return n;
    }

    /**
     * Posts the capture to the UI thread and calls callback there with the decor view's drawing
     * cache.
     */
    public static void captureScreenAsync(@NonNull Activity activity, Action1<Bitmap> callback) {
        activity.runOnUiThread(() -> {
            // 回调
            callback.call(captureDecorView(activity));
        });
    }
}
