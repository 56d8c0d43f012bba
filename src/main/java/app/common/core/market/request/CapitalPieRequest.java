package app.common.core.market.request;

import com.ixvimex.baselib.IKeepClass;

/** The request whose parameters the server echoes in its CapitalPie answer. */
public class CapitalPieRequest {
    public static class CapitalPieRequestParam implements IKeepClass {
    }
}
