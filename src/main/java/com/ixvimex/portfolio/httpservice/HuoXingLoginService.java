/*
 * Holds the response shape for a token refresh, a status code, message and token pair, and
 * declares no request methods.
 */
package com.ixvimex.portfolio.httpservice;

import com.ixvimex.baselib.IKeepClass;

public interface HuoXingLoginService {
    class RefreshResult implements IKeepClass {
        public static class RefreshResultObj implements IKeepClass {
            public String access_token;
            public String id_token;
        }

        public int code;
        public String msg;
        public RefreshResultObj obj;
    }


}
