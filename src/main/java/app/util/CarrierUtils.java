/*
 * Reads the mobile country code, the first three digits of the network operator string, from the
 * telephony service, and gives an empty string when it is unavailable.
 */
package app.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixvimex.portfolio.PortfolioApplication;

public final class CarrierUtils {

    @NonNull
    public static String getCarrierMcc() {
        return readCarrierMcc(PortfolioApplication.getInstance().getApplicationContext());
    }

    @NonNull
    public static String readCarrierMcc(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String carrierMcc = manager.getNetworkOperator();
            // An operator string shorter than three characters, or any exception while reading it,
            // also ends in the empty string.
            if (!TextUtils.isEmpty(carrierMcc) && carrierMcc.length() >= 3) {
                return carrierMcc.substring(0, 3);
            }
        } catch (Exception e) {
        }
        return "";
    }
}
