package com.ixvimex.portfolio;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ChartBinding;
import app.ui.binding.LoadingViewBinding;
import app.ui.binding.MarkerTimeCardBinding;
import app.ui.binding.SeekBarMarginBinding;
import app.ui.binding.StatsGridBinding;
import app.ui.binding.TextPercentBinding;
import app.ui.binding.TextValueBinding;
import app.ui.binding.TitleValueBinding;
import app.ui.binding.ValuePercentCardBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CHARTMARKERTEXT = 1;

  private static final int LAYOUT_LAYOUTINDICATOR = 2;

  private static final int LAYOUT_LAYOUTKLINEMARKER = 3;

  private static final int LAYOUT_LAYOUTLIMITLINEMARKER = 4;

  private static final int LAYOUT_LAYOUTMARKERITEM = 5;

  private static final int LAYOUT_LAYOUTNATIVESEEKBAR = 6;

  private static final int LAYOUT_LAYOUTSTATEVIEW = 7;

  private static final int LAYOUT_LAYOUTTRADETICKERLIMITLINEMARKER = 8;

  private static final int LAYOUT_LAYOUTTRADINGVIEW = 9;

  private static final int LAYOUT_ACTWXSHARE = 10;

  private static final int LAYOUT_LAYOUTWXSHARECONTENT = 11;

  private static final int LAYOUT_LAYOUTWXSHAREBOTTOM = 12;

  private static final int LAYOUT_ACTIVITYGOOGLEAUTH = 30;

  private static final int LAYOUT_LAYOUTTOOLBAR = 31;

  /**
   * Maps resource ids to the private codes 1 to 9; capacity 9 equals the number of entries.
   */
  public static final SparseIntArray layoutIdToCode = new SparseIntArray(9);

  static {
    layoutIdToCode.put(R.layout.chart_marker_text, LAYOUT_CHARTMARKERTEXT);
    layoutIdToCode.put(R.layout.layout_indicator, LAYOUT_LAYOUTINDICATOR);
    layoutIdToCode.put(R.layout.layout_kline_marker, LAYOUT_LAYOUTKLINEMARKER);
    layoutIdToCode.put(R.layout.layout_limit_line_marker, LAYOUT_LAYOUTLIMITLINEMARKER);
    layoutIdToCode.put(R.layout.layout_marker_item, LAYOUT_LAYOUTMARKERITEM);
    layoutIdToCode.put(R.layout.layout_native_seekbar, LAYOUT_LAYOUTNATIVESEEKBAR);
    layoutIdToCode.put(R.layout.layout_state_view, LAYOUT_LAYOUTSTATEVIEW);
    layoutIdToCode.put(R.layout.layout_trade_ticker_limit_line_marker, LAYOUT_LAYOUTTRADETICKERLIMITLINEMARKER);
    layoutIdToCode.put(R.layout.layout_trading_view, LAYOUT_LAYOUTTRADINGVIEW);
    layoutIdToCode.put(R.layout.act_wx_share, LAYOUT_ACTWXSHARE);
    layoutIdToCode.put(R.layout.layout_wx_share_content, LAYOUT_LAYOUTWXSHARECONTENT);
    layoutIdToCode.put(R.layout.layout_wx_share_bottom, LAYOUT_LAYOUTWXSHAREBOTTOM);
    layoutIdToCode.put(R.layout.activity_google_auth, LAYOUT_ACTIVITYGOOGLEAUTH);
    layoutIdToCode.put(R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids come back as 0 from the SparseIntArray, and every code starts at 1, so
    // the check below separates this module's layouts from all others. Codes must stay positive
    // and distinct.
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      // A layout inflated with data binding carries its tag; a view without one cannot be matched
      // and is rejected outright.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CHARTMARKERTEXT: {
          // Each layout accepts exactly one tag, the same string keyed in InnerLayoutIdLookup; a
          // renamed or differently suffixed tag throws instead of falling through.
          if ("layout/chart_marker_text_0".equals(tag)) {
            return new TextPercentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chart_marker_text is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINDICATOR: {
          if ("layout/layout_indicator_0".equals(tag)) {
            return new StatsGridBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_indicator is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTKLINEMARKER: {
          if ("layout/layout_kline_marker_0".equals(tag)) {
            return new MarkerTimeCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_kline_marker is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLIMITLINEMARKER: {
          if ("layout/layout_limit_line_marker_0".equals(tag)) {
            return new ValuePercentCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_limit_line_marker is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMARKERITEM: {
          if ("layout/layout_marker_item_0".equals(tag)) {
            return new TitleValueBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_marker_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNATIVESEEKBAR: {
          if ("layout/layout_native_seekbar_0".equals(tag)) {
            return new SeekBarMarginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_native_seekbar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSTATEVIEW: {
          if ("layout/layout_state_view_0".equals(tag)) {
            return new LoadingViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_state_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRADETICKERLIMITLINEMARKER: {
          if ("layout/layout_trade_ticker_limit_line_marker_0".equals(tag)) {
            return new TextValueBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_trade_ticker_limit_line_marker is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRADINGVIEW: {
          if ("layout/layout_trading_view_0".equals(tag)) {
            return new ChartBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_trading_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTWXSHARE: {
          if ("layout/act_wx_share_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.WxShareLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_wx_share is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWXSHARECONTENT: {
          if ("layout/layout_wx_share_content_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.WxShareContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_wx_share_content is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWXSHAREBOTTOM: {
          if ("layout/layout_wx_share_bottom_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.WxShareBottomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_wx_share_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOOGLEAUTH: {
          if ("layout/activity_google_auth_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.GoogleAuthBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_google_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBAR: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.LayoutToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Null for a layout this mapper does not own, so the mappers from collectDependencies can be
    // asked instead.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An absent or empty array yields null before any lookup, so views[0] is only read when at
    // least one view exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags map to 0, the same value the lookup table uses for absent layouts.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so every other id returns null.
    String tmpVal = InnerBrLookup.names.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> names = new SparseArray<String>(1);

    static {
      names.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys must match the tag strings tested in getDataBinder one for one; the capacity 9 equals
     * the entry count.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/chart_marker_text_0", R.layout.chart_marker_text);
      sKeys.put("layout/layout_indicator_0", R.layout.layout_indicator);
      sKeys.put("layout/layout_kline_marker_0", R.layout.layout_kline_marker);
      sKeys.put("layout/layout_limit_line_marker_0", R.layout.layout_limit_line_marker);
      sKeys.put("layout/layout_marker_item_0", R.layout.layout_marker_item);
      sKeys.put("layout/layout_native_seekbar_0", R.layout.layout_native_seekbar);
      sKeys.put("layout/layout_state_view_0", R.layout.layout_state_view);
      sKeys.put("layout/layout_trade_ticker_limit_line_marker_0", R.layout.layout_trade_ticker_limit_line_marker);
      sKeys.put("layout/layout_trading_view_0", R.layout.layout_trading_view);
      sKeys.put("layout/act_wx_share_0", R.layout.act_wx_share);
      sKeys.put("layout/layout_wx_share_content_0", R.layout.layout_wx_share_content);
      sKeys.put("layout/layout_wx_share_bottom_0", R.layout.layout_wx_share_bottom);
      sKeys.put("layout/activity_google_auth_0", R.layout.activity_google_auth);
      sKeys.put("layout/layout_toolbar_0", R.layout.layout_toolbar);
    }
  }
}
