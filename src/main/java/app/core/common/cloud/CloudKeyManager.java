package app.core.common.cloud;

import android.os.Handler;
import android.os.Looper;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.Gson;
import com.ixvimex.portfolio.account.KeyUploadParam;
import com.ixvimex.portfolio.account.UploadFavorParam;

import lib.core.app.api.CloudService;
import lib.core.app.util.ServerHosts;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps the account's cloud copy of its API keys and favourite pairs in step with local changes.
 * Requests run in the background; a listener hears the outcome on the main thread.
 */
public final class CloudKeyManager {
    private static final CloudKeyManager INSTANCE = new CloudKeyManager();

    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static CloudKeyManager getInstance() {
        return INSTANCE;
    }

    /** The server's answer: code 0 when done. */
    public static class CloudResult implements IKeepClass {
        public int code;
        public String message;
    }

    /** The outcome of one cloud request. */
    public static class CloudKeyCallback {
        public boolean success;
        public Object data;
    }

    public interface Listener {
        void onResult(CloudKeyCallback result);
    }

    /** The key, secret and extra travel together as the upload's secret; data is the KeyUploadResult. */
    public void uploadKey(String market, String alias, String apiKey, String secret, String extra, Listener listener) {
        KeyUploadParam param = new KeyUploadParam();
        param.exchange = market;
        param.alias = alias;
        param.secret = new Gson().toJson(new String[]{apiKey, secret, extra});
        run(service().uploadKey(param), body -> body.code == 0 && body.data != null, listener);
    }

    public void deleteCloudKey(String cloudKeyId, Listener listener) {
        run(service().deleteKey(cloudKeyId), listener);
    }

    public void uploadFavorite(UploadFavorParam param, boolean add, Listener listener) {
        run(add ? service().addFavorite(param) : service().removeFavorite(param), listener);
    }

    // Built per request, so a changed host setting takes effect.
    private CloudService service() {
        return new Retrofit.Builder().baseUrl(ServerHosts.API_HOST)
                .addConverterFactory(GsonConverterFactory.create()).build().create(CloudService.class);
    }

    private void run(Call<CloudResult> call, Listener listener) {
        run(call, body -> body.code == 0, listener);
    }

    private <T> void run(Call<T> call, Predicate<T> done, Listener listener) {
        mExecutor.execute(() -> {
            CloudKeyCallback result = new CloudKeyCallback();
            try {
                Response<T> response = call.execute();
                result.data = response.body();
                result.success = response.isSuccessful() && response.body() != null && done.test(response.body());
            } catch (Exception e) {
                result.data = e;
            }
            if (listener != null) mMainHandler.post(() -> listener.onResult(result));
        });
    }
}
