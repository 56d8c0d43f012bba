/*
 * Loads remote icons into ImageViews with Glide. Coin, exchange and news-source names are turned
 * into file names by sanitizeFileName and joined into fixed resource paths ending in "_3x.png".
 * The coin and market loaders hand those paths to loadImage with a default icon as placeholder,
 * and skip the load when the name is empty.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.util.Locale;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestOptions;
import com.ixvimex.portfolio.R;

public class CoinImageLoader {
  public static String sanitizeFileName(String fileName) {
    // Lowercases with Locale.ROOT so the device language can't change letters, then turns each
    // dot, plus, space, slash, question mark, percent, hash, equals sign and square bracket into
    // an underscore, so "BTC.D" becomes "btc_d".
    return fileName.toLowerCase(Locale.ROOT).replaceAll("[.]|[+]|[ ]|[/]|[?]|[%]|[#]|[=]|[\\[]|[]]", "_");
  }

  public static void loadImage(ImageView target, String url, int placeholderId) {
    Context context = target.getContext();
    if (context == null) {
      return;
    }
    // A finishing activity gets no load, so no request is started for a screen that is closing.
    if (context instanceof Activity) {
      if (((Activity) context).isFinishing()) {
        return;
      }
    }
    RequestOptions requestOptions = new RequestOptions().placeholder(placeholderId);
    Glide.with(context).load(url).apply(requestOptions).into(target);
  }

  /** Like loadImage, then runs onDone once the image or its placeholder is shown. */
  public static void loadImage(ImageView target, String url, int placeholderId, Runnable onDone) {
    RequestOptions requestOptions = new RequestOptions().placeholder(placeholderId);
    // Both callbacks return false, which leaves Glide to update the view as it normally would;
    // onDone runs on success and on failure alike.
    Glide.with(target.getContext()).load(url).apply(requestOptions).listener(new RequestListener<Drawable>() {
      @Override
      public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> t, boolean isFirstResource) {
        onDone.run();
        return false;
      }

      @Override
      public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> t, DataSource dataSource, boolean isFirstResource) {
        onDone.run();
        return false;
      }
    }).into(target);
  }

  public static void loadCoinIcon(ImageView target, String token, String coinNetwork) {
    if (TextUtils.isEmpty(token)) {
      return;
    }
    String iconUrl = buildCoinIconUrl(token, coinNetwork);
    loadImage(target, iconUrl, R.mipmap.ic_coin_default);
  }

  public static void loadMarketIcon(ImageView target, String marketName) {
    if (TextUtils.isEmpty(marketName)) {
      return;
    }
    String iconUrl = buildExchangeIconUrl(marketName);
    loadImage(target, iconUrl, R.mipmap.ic_market_default);
  }

  public static String buildCoinIconUrl(String token, String coinNetwork) {
    // The network, when given, is joined with an underscore, so ("USDT", "TRC20") gives the file
    // name "usdt_trc20" before the "_3x.png" ending.
    String fileName = TextUtils.isEmpty(coinNetwork) ? token : token + "_" + coinNetwork;
    return "https://res.cdn.examplefolio.example/coin/" + sanitizeFileName(fileName) + "_3x.png";
  }

  /** The icon of a news source, by its name. */
  public static String buildSourceIconUrl(String sourceName) {
    return "https://res.cdn.examplefolio.example/source/" + sanitizeFileName(sourceName) + "_3x.png";
  }

  public static String buildExchangeIconUrl(String marketName) {
    return "https://res.cdn.examplefolio.example/exchange/" + sanitizeFileName(marketName) + "_3x.png";
  }
}
