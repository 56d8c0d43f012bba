/*
 * Request paths and response models for the simulator API, plus two string checks. The four path
 * constants share the prefix "/simulator/api/v2" and differ only in their last segment. Responses
 * decode into BaseResponse, or into PayloadResponse when they carry a body; its data field holds a
 * CheckUser, a Balance, a Transfer or a Trade model.
 */
package com.ixvimex.portfolio.market.client;

import android.text.TextUtils;

import com.ixvimex.baselib.IKeepClass;

public final class BUSimulateConfig {

    public static final class SimulatorPaths {

        public static final String checkUserPath = "/simulator/api/v2".concat("/checkuser");
        public static final String balancesPath = "/simulator/api/v2".concat("/balances");
        public static final String transferPath = "/simulator/api/v2".concat("/dw");
        public static final String tradesPath = "/simulator/api/v2".concat("/trades");
    }

    /**
     * Tests whether path is a substring of the full check-user path rather than equal to it.
     * "/checkuser", "/simulator" and "/simulator/api/v2/checkuser" all return true. Null or empty
     * input returns false first, because contains("") would otherwise match.
     */
    public static boolean isCheckUserPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return SimulatorPaths.checkUserPath.contains(path);
    }

    /**
     * Compares the text exactly against "0", so "0.0" and "00" return false; null and empty return
     * false.
     */
    public static boolean isZero(String num) {
        if (TextUtils.isEmpty(num)) {
            return false;
        }
        return TextUtils.equals(num, String.valueOf(0));
    }

    /**
     * Status code and message shared by every simulator response.
     */
    public static class BaseResponse implements IKeepClass {

        public String msg;
        public int status;
    }

    public static final class PayloadResponse<T> extends BaseResponse {

        public T data;
    }

    public static final class CheckUser implements IKeepClass {

        public int status;
    }

    public static final class Balance implements IKeepClass {

        public String coin;
        public double avail, total;
    }

    public static final class Transfer implements IKeepClass {

        public String txid;
        public long tm, id;
        public double fee, amount;
        public String side, coin, status, addr;
    }

    public static final class Trade implements IKeepClass {

        public long tm, tradeid, orderid;
        public boolean isMaker, isBuyer;
        public double price, amount, fee;
        public String ordertype, feecoin, quote, base;
    }
}
