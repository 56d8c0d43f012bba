package app.common.core.market.request;

import com.ixvimex.baselib.IKeepClass;

/** The request whose parameters the server echoes in its CapitalFlow answer. */
public class CapitalFlowRequest {
    public static class CapitalFlowRequestParam implements IKeepClass {
    }
}
