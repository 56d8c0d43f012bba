package app.common.core.color;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;

/**
 * The colours of rising and falling values. Up is green and down red, unless the user set red for
 * up (PreferenceUtils.isReversed).
 */
public class ColorUtils {

    public static boolean isRedUp() {
        return PreferenceUtils.isReversed();
    }

    @ColorInt
    public int getUpColor() {
        return ContextCompat.getColor(PortfolioApplication.getInstance(), isRedUp() ? R.color.trade_down : R.color.trade_up);
    }

    @ColorInt
    public int getDownColor() {
        return ContextCompat.getColor(PortfolioApplication.getInstance(), isRedUp() ? R.color.trade_up : R.color.trade_down);
    }

    @DrawableRes
    public int getPositiveBackground() {
        return isRedUp() ? R.drawable.bg_change_down : R.drawable.bg_change_up;
    }

    @DrawableRes
    public int getNegativeBackground() {
        return isRedUp() ? R.drawable.bg_change_up : R.drawable.bg_change_down;
    }
}
