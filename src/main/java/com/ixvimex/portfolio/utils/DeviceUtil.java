/*
 * Returns the mobile country code as a string. A non-empty test override from TestConfigManager
 * wins; otherwise the first three characters of the telephony network operator are used, and
 * otherwise an empty string. CountryCodeInfo is a plain data holder with a list of MCC strings.
 */
package com.ixvimex.portfolio.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.PortfolioApplication;

import java.util.List;

public final class DeviceUtil {

  @NonNull
  public static String getMcc() {
    return getMccFromNetwork(PortfolioApplication.getInstance().getApplicationContext());
  }

  public static class CountryCodeInfo implements IKeepClass {

    public String code;
    public String name;
    public String region;
    public List<String> mcc;
  }

  @NonNull
  public static String getMccFromNetwork(Context context) {
    // The default override is null, which TextUtils.isEmpty treats as empty.
    if (!TextUtils.isEmpty(TestConfigManager.config.mcc)) {
      return TestConfigManager.config.mcc;
    }
    String network = null;
    // A failure getting the service or the operator leaves network null.
    try {
      TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      network = manager.getNetworkOperator();
    } catch (Exception ignore) {
    }
    // An operator "123456" yields "123"; a null value or one shorter than three characters gives
    // "".
    if (!TextUtils.isEmpty(network) && network.length() >= 3) {
        return network.substring(0, 3);
    }
    return "";
  }
}
