package lib.core.app.api;

import com.ixvimex.portfolio.push.BatchSetPushSwitchParam;
import com.ixvimex.portfolio.push.RegisterPushResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The push server: switches that the user's push tokens follow. */
public interface OrderService {
    @POST("push/batchSetSwitch")
    Call<RegisterPushResult> batchSetPushSwitch(@Body BatchSetPushSwitchParam param);
}
