package lib.core.main.market.kline;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvario.market.model.IndicatorSetting;
import com.ixvario.market.view.IndicatorWrapper;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.databinding.LayoutIndicatorPanelBinding;

import java.util.ArrayList;
import java.util.Arrays;

import skin.support.content.res.SkinCompatResources;

/**
 * The indicator picker of the fullscreen K-line: one row for the price chart (MA, EMA, BOLL,
 * SAR) and one for the sub chart (MACD, KDJ, RSI, WR) under the volume pane. A tap selects an
 * indicator, a second tap clears it, and the choice goes out through MarketActions. It is the
 * chart's IndicatorWrapper too, so it draws what it selected.
 */
public class IndicatorPanel extends IndicatorWrapper {
    private static final int[] MAIN = {INDICATOR_MA, INDICATOR_EMA, INDICATOR_BOLL, INDICATOR_SAR};
    private static final String[] MAIN_NAMES = {"MA", "EMA", "BOLL", "SAR"};
    private static final int[] SUB = {INDICATOR_MACD, INDICATOR_KDJ, INDICATOR_RSI, INDICATOR_WR};
    private static final String[] SUB_NAMES = {"MACD", "KDJ", "RSI", "WR"};

    private final LayoutIndicatorPanelBinding mBinding;
    private int mMain = INDICATOR_MA;
    private int mSub = INDICATOR_MACD;

    public IndicatorPanel(LayoutIndicatorPanelBinding binding) {
        mBinding = binding;
        addOptions(binding.mainOptions, MAIN, MAIN_NAMES, true);
        addOptions(binding.subOptions, SUB, SUB_NAMES, false);
        publish();
    }

    private void addOptions(LinearLayout row, int[] ids, String[] names, boolean main) {
        for (int i = 0; i < ids.length; i++) {
            final int id = ids[i];
            TextView option = new TextView(row.getContext());
            option.setText(names[i]);
            option.setPadding(24, 16, 24, 16);
            option.setOnClickListener(v -> {
                if (main) {
                    mMain = mMain == id ? INDICATOR_NONE : id;
                } else {
                    mSub = mSub == id ? INDICATOR_NONE : id;
                }
                publish();
            });
            row.addView(option);
        }
    }

    private void publish() {
        mark(mBinding.mainOptions, MAIN, mMain);
        mark(mBinding.subOptions, SUB, mSub);
        IndicatorSetting setting = new IndicatorSetting();
        setting.main = mMain;
        setting.sub1 = INDICATOR_VOL;
        setting.sub2 = mSub;
        // The calculators' default periods, which the chart's legend names.
        setting.maParams = new ArrayList<>(Arrays.asList(5, 10, 20));
        setting.emaParams = new ArrayList<>(Arrays.asList(5, 10, 20));
        setting.bollParams = new ArrayList<>(Arrays.asList(20, 2));
        setIndicatorSetting(setting);
        MarketActions.getInstance().selectIndicators(setting);
    }

    private static void mark(LinearLayout row, int[] ids, int selected) {
        for (int i = 0; i < ids.length; i++) {
            TextView option = (TextView) row.getChildAt(i);
            option.setSelected(ids[i] == selected);
            option.setTextColor(SkinCompatResources.getColor(row.getContext(), ids[i] == selected ? R.color.colorAccent : R.color.chart_label));
        }
    }
}
