/*
 * Turns layout resource ids into data-binding objects for the layouts listed here, and tag strings
 * back into resource ids. getDataBinder looks the resource id up in layoutIdToCode to get a
 * private code from 1 to 70. It then switches on that code, checks that the root view's tag is
 * exactly the string for that layout, and constructs the matching binding class, throwing when the
 * tag is null or different. getLayoutId goes the other way through InnerLayoutIdLookup, so the
 * code constants, the layoutIdToCode puts, the switch cases and the sKeys puts must all list the
 * same 70 layouts.
 */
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
import com.ixvimex.portfolio.databinding.ActivitySplashBinding;
import com.ixvimex.portfolio.databinding.LayoutSplashBottomBinding;
import com.ixvimex.portfolio.databinding.LayoutSplashFullBinding;
import com.ixvimex.portfolio.databinding.FeedShareBinding;
import com.ixvimex.portfolio.databinding.GridProfitShareBinding;
import com.ixvimex.portfolio.databinding.NewsShareBinding;
import com.ixvimex.portfolio.databinding.ShareFooterDownloadBinding;
import com.ixvimex.portfolio.databinding.ShareFooterQrBinding;
import com.ixvimex.portfolio.databinding.ShareHeaderDefaultBinding;
import com.ixvimex.portfolio.databinding.ShareHeaderFeedBinding;
import com.ixvimex.portfolio.databinding.ShareHeaderNewsBinding;
import com.ixvimex.portfolio.databinding.ShareHeaderTradeBinding;
import com.ixvimex.portfolio.databinding.ShareImageBinding;
import com.ixvimex.portfolio.databinding.ShareInviteCodeBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.ixvimex.portfolio.databinding.ActAlertConfigBinding;
import com.ixvimex.portfolio.databinding.ActAlertHomeBinding;
import com.ixvimex.portfolio.databinding.ActivityAlertListBinding;
import com.ixvimex.portfolio.databinding.CurrentPriceRowBinding;
import com.ixvimex.portfolio.databinding.HintRowBinding;
import com.ixvimex.portfolio.databinding.ItemRowBinding;
import com.ixvimex.portfolio.databinding.LayoutAlertEmptyBinding;
import com.ixvimex.portfolio.databinding.LayoutToolbarBinding;
import com.ixvimex.portfolio.databinding.NotificationSettingBinding;
import com.ixvimex.portfolio.databinding.PriceRowBinding;
import com.ixvimex.portfolio.databinding.ActConvenientTradeBinding;
import com.ixvimex.portfolio.databinding.PriceSettingBinding;
import com.ixvimex.portfolio.databinding.TickerItemBinding;
import com.ixvimex.portfolio.databinding.ActWatchlistSearchBinding;
import com.ixvimex.portfolio.databinding.ProfitAdjustActBinding;

/**
 * Every binding it returns is created fresh for each call from the component and view passed in;
 * the class keeps no state beyond the static lookup tables filled when it is first loaded.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not hold, and
   * getDataBinder reads 0 as a layout this class does not know; the values only have to be
   * distinct, positive and matched by a case label.
   */
  private static final int LAYOUT_CHARTMARKERTEXT = 1;

  private static final int LAYOUT_LAYOUTINDICATOR = 2;

  private static final int LAYOUT_LAYOUTKLINEMARKER = 3;

  private static final int LAYOUT_LAYOUTLIMITLINEMARKER = 4;

  private static final int LAYOUT_LAYOUTMARKERITEM = 5;

  private static final int LAYOUT_LAYOUTNATIVESEEKBAR = 6;

  /**
   * Codes 1 to 9 lead to binding classes imported from app.ui.binding whose names do not follow
   * the layout names, for example layout_state_view is bound by LoadingViewBinding, so the switch
   * is the only place that pairing is recorded.
   */
  private static final int LAYOUT_LAYOUTSTATEVIEW = 7;

  private static final int LAYOUT_LAYOUTTRADETICKERLIMITLINEMARKER = 8;

  private static final int LAYOUT_LAYOUTTRADINGVIEW = 9;

  /**
   * From code 10 on, the binding classes live in com.ixvimex.portfolio.databinding, either
   * imported at the top or written with their full package name inside the switch.
   */
  private static final int LAYOUT_ACTIVITYSPLASH = 10;

  private static final int LAYOUT_LAYOUTSPLASHBOTTOM = 11;

  private static final int LAYOUT_LAYOUTSPLASHFULL = 12;

  /**
   * Codes 13 to 23 cover the share layouts; the binding names reorder the words of the resource
   * names, as layout_share_feed to FeedShareBinding.
   */
  private static final int LAYOUT_LAYOUTSHAREFEED = 13;

  private static final int LAYOUT_LAYOUTSHAREFOOTERDOWNLOAD = 14;

  private static final int LAYOUT_LAYOUTSHAREFOOTERQR = 15;

  private static final int LAYOUT_LAYOUTSHAREGRIDPROFIT = 16;

  private static final int LAYOUT_LAYOUTSHAREHEADERDEFAULT = 17;

  private static final int LAYOUT_LAYOUTSHAREHEADERFEED = 18;

  private static final int LAYOUT_LAYOUTSHAREHEADERNEWS = 19;

  private static final int LAYOUT_LAYOUTSHAREHEADERTRADE = 20;

  private static final int LAYOUT_LAYOUTSHAREIMAGE = 21;

  private static final int LAYOUT_LAYOUTSHAREINVITECODE = 22;

  private static final int LAYOUT_LAYOUTSHARENEWS = 23;

  /**
   * Codes 24 to 33 cover the alert screens and rows; act_notification_setting at 26 is bound by
   * NotificationSettingBinding, without the Act prefix its neighbours keep.
   */
  private static final int LAYOUT_ACTALERTCONFIG = 24;

  private static final int LAYOUT_ACTALERTHOME = 25;

  private static final int LAYOUT_ACTNOTIFICATIONSETTING = 26;

  private static final int LAYOUT_ACTIVITYALERTLIST = 27;

  private static final int LAYOUT_CURRENTPRICEROW = 28;

  private static final int LAYOUT_HINTROW = 29;

  private static final int LAYOUT_ITEMROW = 30;

  private static final int LAYOUT_LAYOUTALERTEMPTY = 31;

  private static final int LAYOUT_LAYOUTTOOLBAR = 32;

  private static final int LAYOUT_PRICEROW = 33;

  /**
   * Codes 34 to 36 and most codes after them name their binding class with a full package path in
   * the switch instead of an import.
   */
  private static final int LAYOUT_ACTWXSHARE = 34;

  private static final int LAYOUT_LAYOUTWXSHARECONTENT = 35;

  private static final int LAYOUT_LAYOUTWXSHAREBOTTOM = 36;

  private static final int LAYOUT_LAYOUTSETTINGROW = 37;

  private static final int LAYOUT_PORTFOLIOSETTING = 38;

  private static final int LAYOUT_LAYOUTSETTINGSWITCHITEM = 39;

  private static final int LAYOUT_ACTIVITYCANDLESTICKSETTING = 40;

  private static final int LAYOUT_LAYOUTDIALOGAPIKEYINFO = 41;

  private static final int LAYOUT_LAYOUTDIALOGAPIKEYINFOTEXT = 42;

  private static final int LAYOUT_ADDMULTIPORTFOLIOACT = 43;

  private static final int LAYOUT_MULTIPORTFOLIOACT = 44;

  private static final int LAYOUT_ADDEXISTASSETACT = 45;

  /**
   * The constant, the resource name multi_portolio_item and its tag string all share this
   * spelling, while the class the switch builds for it is MultiPortfolioItemBinding; renaming one
   * side without the others breaks the lookup.
   */
  private static final int LAYOUT_MULTIPORTOLIOITEM = 46;

  private static final int LAYOUT_MULTIPORTOLIOITEMBOTTOM = 47;

  private static final int LAYOUT_ACTIVITYKLINEFULLSCREEN = 48;

  private static final int LAYOUT_LAYOUTKLINEHEADER = 49;

  private static final int LAYOUT_LAYOUTKLINETAB = 50;

  private static final int LAYOUT_LAYOUTINDICATORPANEL = 51;

  private static final int LAYOUT_LAYOUTASSETHEADERITEM = 52;

  private static final int LAYOUT_ACTIVITYASSETFULLSCREEN = 53;

  private static final int LAYOUT_LAYOUTASSETHEADER = 54;

  private static final int LAYOUT_ACTIVITYGOOGLEAUTH = 55;

  private static final int LAYOUT_ACTWATCHLISTPAGERCONFIG = 56;

  private static final int LAYOUT_LAYOUTWATCHLISTSTICKYHEADER = 57;

  /**
   * ActConvenientTradeBinding is also imported at the top, so the fully qualified name used for
   * this code in the switch refers to the same class.
   */
  private static final int LAYOUT_ACTCONVENIENTTRADE = 58;

  private static final int LAYOUT_ACTIVITYCOINMARKET = 59;

  private static final int LAYOUT_LAYOUTMARKETTOOLBAR = 60;

  private static final int LAYOUT_ACTIVITYCOINAVGMARKET = 61;

  private static final int LAYOUT_LAYOUTCOINAVGTOOLBAR = 62;

  private static final int LAYOUT_ACTIVITYCOINMARKETMONEY = 63;

  /**
   * Codes 64 to 67 go back to imported classes, with PriceSettingBinding for price_setting_act and
   * TickerItemBinding for item_ticker_list_dialog.
   */
  private static final int LAYOUT_PRICESETTINGACT = 64;

  private static final int LAYOUT_ITEMTICKERLISTDIALOG = 65;

  private static final int LAYOUT_ACTWATCHLISTSEARCH = 66;

  private static final int LAYOUT_PROFITADJUSTACT = 67;

  private static final int LAYOUT_LAYOUTIMPORTADDRESS = 68;

  private static final int LAYOUT_LAYOUTIMPORTTIPS = 69;

  /**
   * 70 is the highest code and the number of layouts; adding a layout means a new code here, a put
   * in the static block below, a case in getDataBinder and a tag entry in InnerLayoutIdLookup, or
   * the forward and reverse lookups fall out of step.
   */
  private static final int LAYOUT_LAYOUTIMPORTINPUT = 70;

  /**
   * Maps resource ids to the private codes 1 to 70; capacity 70 equals the number of entries.
   */
  public static final SparseIntArray layoutIdToCode = new SparseIntArray(70);

  static {
    // Each put keys the generated resource id to its code; putting the same id twice keeps only
    // the later code, so one layout's case would become unreachable.
    layoutIdToCode.put(R.layout.chart_marker_text, LAYOUT_CHARTMARKERTEXT);
    layoutIdToCode.put(R.layout.layout_indicator, LAYOUT_LAYOUTINDICATOR);
    layoutIdToCode.put(R.layout.layout_kline_marker, LAYOUT_LAYOUTKLINEMARKER);
    layoutIdToCode.put(R.layout.layout_limit_line_marker, LAYOUT_LAYOUTLIMITLINEMARKER);
    layoutIdToCode.put(R.layout.layout_marker_item, LAYOUT_LAYOUTMARKERITEM);
    layoutIdToCode.put(R.layout.layout_native_seekbar, LAYOUT_LAYOUTNATIVESEEKBAR);
    layoutIdToCode.put(R.layout.layout_state_view, LAYOUT_LAYOUTSTATEVIEW);
    layoutIdToCode.put(R.layout.layout_trade_ticker_limit_line_marker, LAYOUT_LAYOUTTRADETICKERLIMITLINEMARKER);
    layoutIdToCode.put(R.layout.layout_trading_view, LAYOUT_LAYOUTTRADINGVIEW);
    // Example: R.layout.activity_splash is stored with code 10, which getDataBinder later switches
    // on to build ActivitySplashBinding.
    layoutIdToCode.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    layoutIdToCode.put(R.layout.layout_splash_bottom, LAYOUT_LAYOUTSPLASHBOTTOM);
    layoutIdToCode.put(R.layout.layout_splash_full, LAYOUT_LAYOUTSPLASHFULL);
    layoutIdToCode.put(R.layout.layout_share_feed, LAYOUT_LAYOUTSHAREFEED);
    layoutIdToCode.put(R.layout.layout_share_footer_download, LAYOUT_LAYOUTSHAREFOOTERDOWNLOAD);
    layoutIdToCode.put(R.layout.layout_share_footer_qr, LAYOUT_LAYOUTSHAREFOOTERQR);
    layoutIdToCode.put(R.layout.layout_share_grid_profit, LAYOUT_LAYOUTSHAREGRIDPROFIT);
    layoutIdToCode.put(R.layout.layout_share_header_default, LAYOUT_LAYOUTSHAREHEADERDEFAULT);
    layoutIdToCode.put(R.layout.layout_share_header_feed, LAYOUT_LAYOUTSHAREHEADERFEED);
    layoutIdToCode.put(R.layout.layout_share_header_news, LAYOUT_LAYOUTSHAREHEADERNEWS);
    layoutIdToCode.put(R.layout.layout_share_header_trade, LAYOUT_LAYOUTSHAREHEADERTRADE);
    layoutIdToCode.put(R.layout.layout_share_image, LAYOUT_LAYOUTSHAREIMAGE);
    layoutIdToCode.put(R.layout.layout_share_invite_code, LAYOUT_LAYOUTSHAREINVITECODE);
    layoutIdToCode.put(R.layout.layout_share_news, LAYOUT_LAYOUTSHARENEWS);
    // SparseIntArray keeps its keys sorted whatever the order of puts, so this order only serves
    // readability; it follows the code numbers so a skipped code stands out.
    layoutIdToCode.put(R.layout.act_alert_config, LAYOUT_ACTALERTCONFIG);
    layoutIdToCode.put(R.layout.act_alert_home, LAYOUT_ACTALERTHOME);
    layoutIdToCode.put(R.layout.act_notification_setting, LAYOUT_ACTNOTIFICATIONSETTING);
    layoutIdToCode.put(R.layout.activity_alert_list, LAYOUT_ACTIVITYALERTLIST);
    layoutIdToCode.put(R.layout.current_price_row, LAYOUT_CURRENTPRICEROW);
    layoutIdToCode.put(R.layout.hint_row, LAYOUT_HINTROW);
    layoutIdToCode.put(R.layout.item_row, LAYOUT_ITEMROW);
    layoutIdToCode.put(R.layout.layout_alert_empty, LAYOUT_LAYOUTALERTEMPTY);
    layoutIdToCode.put(R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    layoutIdToCode.put(R.layout.price_row, LAYOUT_PRICEROW);
    layoutIdToCode.put(R.layout.act_wx_share, LAYOUT_ACTWXSHARE);
    layoutIdToCode.put(R.layout.layout_wx_share_content, LAYOUT_LAYOUTWXSHARECONTENT);
    layoutIdToCode.put(R.layout.layout_wx_share_bottom, LAYOUT_LAYOUTWXSHAREBOTTOM);
    layoutIdToCode.put(R.layout.layout_setting_row, LAYOUT_LAYOUTSETTINGROW);
    layoutIdToCode.put(R.layout.portfolio_setting, LAYOUT_PORTFOLIOSETTING);
    layoutIdToCode.put(R.layout.layout_setting_switch_item, LAYOUT_LAYOUTSETTINGSWITCHITEM);
    layoutIdToCode.put(R.layout.activity_candlestick_setting, LAYOUT_ACTIVITYCANDLESTICKSETTING);
    layoutIdToCode.put(R.layout.layout_dialog_api_key_info, LAYOUT_LAYOUTDIALOGAPIKEYINFO);
    layoutIdToCode.put(R.layout.layout_dialog_api_key_info_text, LAYOUT_LAYOUTDIALOGAPIKEYINFOTEXT);
    layoutIdToCode.put(R.layout.add_multi_portfolio_act, LAYOUT_ADDMULTIPORTFOLIOACT);
    layoutIdToCode.put(R.layout.multi_portfolio_act, LAYOUT_MULTIPORTFOLIOACT);
    layoutIdToCode.put(R.layout.add_exist_asset_act, LAYOUT_ADDEXISTASSETACT);
    layoutIdToCode.put(R.layout.multi_portolio_item, LAYOUT_MULTIPORTOLIOITEM);
    layoutIdToCode.put(R.layout.multi_portolio_item_bottom, LAYOUT_MULTIPORTOLIOITEMBOTTOM);
    layoutIdToCode.put(R.layout.activity_kline_fullscreen, LAYOUT_ACTIVITYKLINEFULLSCREEN);
    layoutIdToCode.put(R.layout.layout_kline_header, LAYOUT_LAYOUTKLINEHEADER);
    layoutIdToCode.put(R.layout.layout_kline_tab, LAYOUT_LAYOUTKLINETAB);
    layoutIdToCode.put(R.layout.layout_indicator_panel, LAYOUT_LAYOUTINDICATORPANEL);
    layoutIdToCode.put(R.layout.layout_asset_header_item, LAYOUT_LAYOUTASSETHEADERITEM);
    layoutIdToCode.put(R.layout.activity_asset_fullscreen, LAYOUT_ACTIVITYASSETFULLSCREEN);
    layoutIdToCode.put(R.layout.layout_asset_header, LAYOUT_LAYOUTASSETHEADER);
    layoutIdToCode.put(R.layout.activity_google_auth, LAYOUT_ACTIVITYGOOGLEAUTH);
    layoutIdToCode.put(R.layout.act_watchlist_pager_config, LAYOUT_ACTWATCHLISTPAGERCONFIG);
    layoutIdToCode.put(R.layout.layout_watchlist_sticky_header, LAYOUT_LAYOUTWATCHLISTSTICKYHEADER);
    layoutIdToCode.put(R.layout.act_convenient_trade, LAYOUT_ACTCONVENIENTTRADE);
    layoutIdToCode.put(R.layout.activity_coin_market, LAYOUT_ACTIVITYCOINMARKET);
    layoutIdToCode.put(R.layout.layout_market_toolbar, LAYOUT_LAYOUTMARKETTOOLBAR);
    layoutIdToCode.put(R.layout.activity_coin_avg_market, LAYOUT_ACTIVITYCOINAVGMARKET);
    layoutIdToCode.put(R.layout.layout_coin_avg_toolbar, LAYOUT_LAYOUTCOINAVGTOOLBAR);
    layoutIdToCode.put(R.layout.activity_coin_market_money, LAYOUT_ACTIVITYCOINMARKETMONEY);
    layoutIdToCode.put(R.layout.price_setting_act, LAYOUT_PRICESETTINGACT);
    layoutIdToCode.put(R.layout.item_ticker_list_dialog, LAYOUT_ITEMTICKERLISTDIALOG);
    layoutIdToCode.put(R.layout.act_watchlist_search, LAYOUT_ACTWATCHLISTSEARCH);
    layoutIdToCode.put(R.layout.profit_adjust_act, LAYOUT_PROFITADJUSTACT);
    layoutIdToCode.put(R.layout.layout_import_address, LAYOUT_LAYOUTIMPORTADDRESS);
    layoutIdToCode.put(R.layout.layout_import_tips, LAYOUT_LAYOUTIMPORTTIPS);
    // With this put the table reaches 70 entries, the capacity it was created with, so filling it
    // during class initialization does not need to grow the backing arrays.
    layoutIdToCode.put(R.layout.layout_import_input, LAYOUT_LAYOUTIMPORTINPUT);
  }

  /**
   * Three outcomes: null for a layout id missing from layoutIdToCode, a new binding when the id is
   * known and the tag matches, otherwise an exception. Each of the 70 codes has a case that either
   * returns or throws, so a known id never reaches the null at the end.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id that was never put, such as a layout defined in another module, this yields 0 and
    // the whole block is skipped.
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view is the only record of which layout inflated it; it is read once
      // and compared as an Object, so a tag that is not a String fails every equals test.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag fails here with a RuntimeException before any case runs, separate from the
        // IllegalArgumentException a wrong tag gets below.
        throw new RuntimeException("view must have a tag");
      }
      // Worked path: layoutId R.layout.hint_row gives code 29, case LAYOUT_HINTROW compares the
      // tag with layout/hint_row_0, and on a match HintRowBinding is built over the view.
      switch(localizedLayoutId) {
        case  LAYOUT_CHARTMARKERTEXT: {
          // The literal sits on the left of equals, so the call runs on a known String and the tag
          // needs no cast; only the exact string passes.
          if ("layout/chart_marker_text_0".equals(tag)) {
            // TextPercentBinding is the class paired with chart_marker_text; nothing in its name
            // links it to that layout, so this case and the put for code 1 must be changed
            // together.
            return new TextPercentBinding(component, view);
          }
          // Any other tag, for instance one belonging to a different layout, ends the call with
          // this exception instead of constructing a binding for a view tree it does not describe.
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
            // The layout layout_trading_view is bound by ChartBinding, the last of the
            // app.ui.binding classes in this switch.
            return new ChartBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_trading_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            // First case handled by a class from this module's own databinding package.
            return new ActivitySplashBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSPLASHBOTTOM: {
          if ("layout/layout_splash_bottom_0".equals(tag)) {
            return new LayoutSplashBottomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_splash_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSPLASHFULL: {
          if ("layout/layout_splash_full_0".equals(tag)) {
            return new LayoutSplashFullBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_splash_full is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSHAREFEED: {
          if ("layout/layout_share_feed_0".equals(tag)) {
            // The share layouts pair with bindings whose words are reordered, here
            // layout_share_feed with FeedShareBinding.
            return new FeedShareBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_share_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSHAREFOOTERDOWNLOAD: {
          if ("layout/layout_share_footer_download_0".equals(tag)) {
            return new ShareFooterDownloadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_share_footer_download is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSHAREFOOTERQR: {
          if ("layout/layout_share_footer_qr_0".equals(tag)) {
            return new ShareFooterQrBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_share_footer_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSHAREGRIDPROFIT: {
          if ("layout/layout_share_grid_profit_0".equals(tag)) {
            return new GridProfitShareBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_share_grid_profit is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSHAREHEADERDEFAULT: {
          if ("layout/layout_share_header_default_0".equals(tag)) {
            return new ShareHeaderDefaultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_share_header_default is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSHAREHEADERFEED: {
          if ("layout/layout_share_header_feed_0".equals(tag)) {
            return new ShareHeaderFeedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_share_header_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSHAREHEADERNEWS: {
          if ("layout/layout_share_header_news_0".equals(tag)) {
            return new ShareHeaderNewsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_share_header_news is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSHAREHEADERTRADE: {
          if ("layout/layout_share_header_trade_0".equals(tag)) {
            return new ShareHeaderTradeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_share_header_trade is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSHAREIMAGE: {
          if ("layout/layout_share_image_0".equals(tag)) {
            return new ShareImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_share_image is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSHAREINVITECODE: {
          if ("layout/layout_share_invite_code_0".equals(tag)) {
            return new ShareInviteCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_share_invite_code is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSHARENEWS: {
          if ("layout/layout_share_news_0".equals(tag)) {
            // Same reordering: layout_share_news is bound by NewsShareBinding.
            return new NewsShareBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_share_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTALERTCONFIG: {
          if ("layout/act_alert_config_0".equals(tag)) {
            return new ActAlertConfigBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_alert_config is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTALERTHOME: {
          if ("layout/act_alert_home_0".equals(tag)) {
            return new ActAlertHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_alert_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTNOTIFICATIONSETTING: {
          if ("layout/act_notification_setting_0".equals(tag)) {
            // act_notification_setting is bound by NotificationSettingBinding, a name that drops
            // the act prefix.
            return new NotificationSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_notification_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALERTLIST: {
          if ("layout/activity_alert_list_0".equals(tag)) {
            return new ActivityAlertListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alert_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CURRENTPRICEROW: {
          if ("layout/current_price_row_0".equals(tag)) {
            return new CurrentPriceRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for current_price_row is invalid. Received: " + tag);
        }
        case  LAYOUT_HINTROW: {
          if ("layout/hint_row_0".equals(tag)) {
            return new HintRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for hint_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROW: {
          if ("layout/item_row_0".equals(tag)) {
            return new ItemRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_row is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTALERTEMPTY: {
          if ("layout/layout_alert_empty_0".equals(tag)) {
            return new LayoutAlertEmptyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_alert_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBAR: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_PRICEROW: {
          if ("layout/price_row_0".equals(tag)) {
            return new PriceRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for price_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTWXSHARE: {
          if ("layout/act_wx_share_0".equals(tag)) {
            // From here the switch mostly writes binding classes with their full package name,
            // which needs no import line at the top.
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
        case  LAYOUT_LAYOUTSETTINGROW: {
          if ("layout/layout_setting_row_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.SettingRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_setting_row is invalid. Received: " + tag);
        }
        case  LAYOUT_PORTFOLIOSETTING: {
          if ("layout/portfolio_setting_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.PortfolioSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for portfolio_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSETTINGSWITCHITEM: {
          if ("layout/layout_setting_switch_item_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.SettingSwitchItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_setting_switch_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCANDLESTICKSETTING: {
          if ("layout/activity_candlestick_setting_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.CandlestickSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_candlestick_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGAPIKEYINFO: {
          if ("layout/layout_dialog_api_key_info_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.ApiKeyInfoDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_api_key_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGAPIKEYINFOTEXT: {
          if ("layout/layout_dialog_api_key_info_text_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.ApiKeyInfoTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_api_key_info_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDMULTIPORTFOLIOACT: {
          if ("layout/add_multi_portfolio_act_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.AddMultiPortfolioBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for add_multi_portfolio_act is invalid. Received: " + tag);
        }
        case  LAYOUT_MULTIPORTFOLIOACT: {
          if ("layout/multi_portfolio_act_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.MultiPortfolioBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_portfolio_act is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEXISTASSETACT: {
          if ("layout/add_exist_asset_act_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.AddExistAssetActBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for add_exist_asset_act is invalid. Received: " + tag);
        }
        case  LAYOUT_MULTIPORTOLIOITEM: {
          if ("layout/multi_portolio_item_0".equals(tag)) {
            // The spelling multi_portolio_item in the tag must match the resource name; the
            // binding class itself is spelled MultiPortfolioItemBinding.
            return new com.ixvimex.portfolio.databinding.MultiPortfolioItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_portolio_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MULTIPORTOLIOITEMBOTTOM: {
          if ("layout/multi_portolio_item_bottom_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.MultiPortfolioBottomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_portolio_item_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKLINEFULLSCREEN: {
          if ("layout/activity_kline_fullscreen_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.ActivityKlineFullscreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kline_fullscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTKLINEHEADER: {
          if ("layout/layout_kline_header_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.LayoutKlineHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_kline_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTKLINETAB: {
          if ("layout/layout_kline_tab_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.LayoutKlineTabBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_kline_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINDICATORPANEL: {
          if ("layout/layout_indicator_panel_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.LayoutIndicatorPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_indicator_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTASSETHEADERITEM: {
          if ("layout/layout_asset_header_item_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.AssetHeaderItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_asset_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYASSETFULLSCREEN: {
          if ("layout/activity_asset_fullscreen_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.AssetFullscreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_asset_fullscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTASSETHEADER: {
          if ("layout/layout_asset_header_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.AssetHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_asset_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOOGLEAUTH: {
          if ("layout/activity_google_auth_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.GoogleAuthBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_google_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTWATCHLISTPAGERCONFIG: {
          if ("layout/act_watchlist_pager_config_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.ActWatchlistPagerConfigBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_watchlist_pager_config is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWATCHLISTSTICKYHEADER: {
          if ("layout/layout_watchlist_sticky_header_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.LayoutWatchlistStickyHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_watchlist_sticky_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTCONVENIENTTRADE: {
          if ("layout/act_convenient_trade_0".equals(tag)) {
            // Written fully qualified although the same class is imported, so both spellings
            // resolve to one class.
            return new com.ixvimex.portfolio.databinding.ActConvenientTradeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_convenient_trade is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOINMARKET: {
          if ("layout/activity_coin_market_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.ActivityCoinMarketBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coin_market is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMARKETTOOLBAR: {
          if ("layout/layout_market_toolbar_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.MarketToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_market_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOINAVGMARKET: {
          if ("layout/activity_coin_avg_market_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.ActivityCoinAvgMarketBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coin_avg_market is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOINAVGTOOLBAR: {
          if ("layout/layout_coin_avg_toolbar_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.CoinAvgToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_coin_avg_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOINMARKETMONEY: {
          if ("layout/activity_coin_market_money_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.ActivityCoinMarketMoneyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coin_market_money is invalid. Received: " + tag);
        }
        case  LAYOUT_PRICESETTINGACT: {
          if ("layout/price_setting_act_0".equals(tag)) {
            // Imported class again; the tag names price_setting_act while the class is
            // PriceSettingBinding.
            return new PriceSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for price_setting_act is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTICKERLISTDIALOG: {
          if ("layout/item_ticker_list_dialog_0".equals(tag)) {
            // item_ticker_list_dialog is bound by TickerItemBinding.
            return new TickerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ticker_list_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTWATCHLISTSEARCH: {
          if ("layout/act_watchlist_search_0".equals(tag)) {
            return new ActWatchlistSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_watchlist_search is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFITADJUSTACT: {
          if ("layout/profit_adjust_act_0".equals(tag)) {
            return new ProfitAdjustActBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for profit_adjust_act is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTIMPORTADDRESS: {
          if ("layout/layout_import_address_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.ImportAddressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_import_address is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTIMPORTTIPS: {
          if ("layout/layout_import_tips_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.ImportTipsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_import_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTIMPORTINPUT: {
          if ("layout/layout_import_input_0".equals(tag)) {
            return new com.ixvimex.portfolio.databinding.ImportInputBinding(component, view);
          }
          // Last case, code 70; the switch has no default, so an unmatched code would fall through
          // to return null, which cannot happen while every code from 1 to 70 has a case.
          throw new IllegalArgumentException("The tag for layout_import_input is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids not in layoutIdToCode; the null tells the caller this mapper has no
    // binding for that layout.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views. It returns null for a null or empty
   * array and for unknown ids; for a known id it only requires that the first view carry a tag,
   * then returns null as well, since nothing here builds a binding from several roots.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, which would otherwise throw for an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup: a tag such as layout/hint_row_0 gives R.layout.hint_row, while null or an
   * unknown tag gives 0, the same not-found value layoutIdToCode uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null returns 0 directly without reading sKeys, so InnerLayoutIdLookup is not loaded for it.
    if (tag == null) {
      return 0;
    }
    // Reading sKeys here is what first loads InnerLayoutIdLookup and fills its map; the Integer is
    // null for a tag the map lacks.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test avoids unboxing a null Integer, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only id 0 is known and maps to _all; any other id gives null, because SparseArray.get returns
   * null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.names.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new base adapters mapper is created on every call; listing it adds its lookups to those of
    // this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding-variable ids to names; the table holds just the one entry for id 0.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> names = new SparseArray<String>(1);

    static {
      names.put(0, "_all");
    }
  }

  /**
   * Kept as a nested class so its map is built only when getLayoutId first reads sKeys, since Java
   * initializes a static nested class on first use rather than together with the outer class.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Keys must match the tag strings tested in getDataBinder one for one; the capacity 23 equals
     * the entry count.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(70);

    static {
      // Each key is exactly the string getDataBinder tests for the same layout, so a tag found
      // here maps back to the resource id whose case accepts it. The 70 puts fit an initial
      // capacity of 70, which HashMap rounds up to 128 slots with a resize threshold of 96, so no
      // rehash occurs.
      sKeys.put("layout/chart_marker_text_0", R.layout.chart_marker_text);
      sKeys.put("layout/layout_indicator_0", R.layout.layout_indicator);
      sKeys.put("layout/layout_kline_marker_0", R.layout.layout_kline_marker);
      sKeys.put("layout/layout_limit_line_marker_0", R.layout.layout_limit_line_marker);
      sKeys.put("layout/layout_marker_item_0", R.layout.layout_marker_item);
      sKeys.put("layout/layout_native_seekbar_0", R.layout.layout_native_seekbar);
      sKeys.put("layout/layout_state_view_0", R.layout.layout_state_view);
      sKeys.put("layout/layout_trade_ticker_limit_line_marker_0", R.layout.layout_trade_ticker_limit_line_marker);
      sKeys.put("layout/layout_trading_view_0", R.layout.layout_trading_view);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/layout_splash_bottom_0", R.layout.layout_splash_bottom);
      sKeys.put("layout/layout_splash_full_0", R.layout.layout_splash_full);
      sKeys.put("layout/layout_share_feed_0", R.layout.layout_share_feed);
      sKeys.put("layout/layout_share_footer_download_0", R.layout.layout_share_footer_download);
      sKeys.put("layout/layout_share_footer_qr_0", R.layout.layout_share_footer_qr);
      sKeys.put("layout/layout_share_grid_profit_0", R.layout.layout_share_grid_profit);
      sKeys.put("layout/layout_share_header_default_0", R.layout.layout_share_header_default);
      sKeys.put("layout/layout_share_header_feed_0", R.layout.layout_share_header_feed);
      sKeys.put("layout/layout_share_header_news_0", R.layout.layout_share_header_news);
      sKeys.put("layout/layout_share_header_trade_0", R.layout.layout_share_header_trade);
      sKeys.put("layout/layout_share_image_0", R.layout.layout_share_image);
      sKeys.put("layout/layout_share_invite_code_0", R.layout.layout_share_invite_code);
      sKeys.put("layout/layout_share_news_0", R.layout.layout_share_news);
      sKeys.put("layout/act_alert_config_0", R.layout.act_alert_config);
      sKeys.put("layout/act_alert_home_0", R.layout.act_alert_home);
      sKeys.put("layout/act_notification_setting_0", R.layout.act_notification_setting);
      sKeys.put("layout/activity_alert_list_0", R.layout.activity_alert_list);
      sKeys.put("layout/current_price_row_0", R.layout.current_price_row);
      sKeys.put("layout/hint_row_0", R.layout.hint_row);
      sKeys.put("layout/item_row_0", R.layout.item_row);
      sKeys.put("layout/layout_alert_empty_0", R.layout.layout_alert_empty);
      sKeys.put("layout/layout_toolbar_0", R.layout.layout_toolbar);
      sKeys.put("layout/price_row_0", R.layout.price_row);
      sKeys.put("layout/act_wx_share_0", R.layout.act_wx_share);
      sKeys.put("layout/layout_wx_share_content_0", R.layout.layout_wx_share_content);
      sKeys.put("layout/layout_wx_share_bottom_0", R.layout.layout_wx_share_bottom);
      sKeys.put("layout/layout_setting_row_0", R.layout.layout_setting_row);
      sKeys.put("layout/portfolio_setting_0", R.layout.portfolio_setting);
      sKeys.put("layout/layout_setting_switch_item_0", R.layout.layout_setting_switch_item);
      sKeys.put("layout/activity_candlestick_setting_0", R.layout.activity_candlestick_setting);
      sKeys.put("layout/layout_dialog_api_key_info_0", R.layout.layout_dialog_api_key_info);
      sKeys.put("layout/layout_dialog_api_key_info_text_0", R.layout.layout_dialog_api_key_info_text);
      sKeys.put("layout/add_multi_portfolio_act_0", R.layout.add_multi_portfolio_act);
      sKeys.put("layout/multi_portfolio_act_0", R.layout.multi_portfolio_act);
      sKeys.put("layout/add_exist_asset_act_0", R.layout.add_exist_asset_act);
      sKeys.put("layout/multi_portolio_item_0", R.layout.multi_portolio_item);
      sKeys.put("layout/multi_portolio_item_bottom_0", R.layout.multi_portolio_item_bottom);
      sKeys.put("layout/activity_kline_fullscreen_0", R.layout.activity_kline_fullscreen);
      sKeys.put("layout/layout_kline_header_0", R.layout.layout_kline_header);
      sKeys.put("layout/layout_kline_tab_0", R.layout.layout_kline_tab);
      sKeys.put("layout/layout_indicator_panel_0", R.layout.layout_indicator_panel);
      sKeys.put("layout/layout_asset_header_item_0", R.layout.layout_asset_header_item);
      sKeys.put("layout/activity_asset_fullscreen_0", R.layout.activity_asset_fullscreen);
      sKeys.put("layout/layout_asset_header_0", R.layout.layout_asset_header);
      sKeys.put("layout/activity_google_auth_0", R.layout.activity_google_auth);
      sKeys.put("layout/act_watchlist_pager_config_0", R.layout.act_watchlist_pager_config);
      sKeys.put("layout/layout_watchlist_sticky_header_0", R.layout.layout_watchlist_sticky_header);
      sKeys.put("layout/act_convenient_trade_0", R.layout.act_convenient_trade);
      sKeys.put("layout/activity_coin_market_0", R.layout.activity_coin_market);
      sKeys.put("layout/layout_market_toolbar_0", R.layout.layout_market_toolbar);
      sKeys.put("layout/activity_coin_avg_market_0", R.layout.activity_coin_avg_market);
      sKeys.put("layout/layout_coin_avg_toolbar_0", R.layout.layout_coin_avg_toolbar);
      sKeys.put("layout/activity_coin_market_money_0", R.layout.activity_coin_market_money);
      sKeys.put("layout/price_setting_act_0", R.layout.price_setting_act);
      sKeys.put("layout/item_ticker_list_dialog_0", R.layout.item_ticker_list_dialog);
      sKeys.put("layout/act_watchlist_search_0", R.layout.act_watchlist_search);
      sKeys.put("layout/profit_adjust_act_0", R.layout.profit_adjust_act);
      sKeys.put("layout/layout_import_address_0", R.layout.layout_import_address);
      sKeys.put("layout/layout_import_tips_0", R.layout.layout_import_tips);
      // Last of the 70 tag entries, matching code 70 and the final case in getDataBinder.
      sKeys.put("layout/layout_import_input_0", R.layout.layout_import_input);
    }
  }
}
