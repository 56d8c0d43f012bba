/*
 * Declares Retrofit POST endpoints for the account's cloud copy. A key upload returns its own
 * KeyUploadResult, while key deletion and both favourite calls share CloudKeyManager.CloudResult
 * as their reply.
 */
package lib.core.app.api;

import com.ixvimex.portfolio.account.KeyUploadParam;
import com.ixvimex.portfolio.account.KeyUploadResult;
import com.ixvimex.portfolio.account.UploadFavorParam;

import app.core.common.cloud.CloudKeyManager;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The account's cloud copy of its API keys and favourite pairs. */
public interface CloudService {
    @POST("cloud/key/upload")
    Call<KeyUploadResult> uploadKey(@Body KeyUploadParam param);

    /**
     * The id travels as the key_id query parameter, and unlike the other three calls no body is
     * declared.
     */
    @POST("cloud/key/delete")
    Call<CloudKeyManager.CloudResult> deleteKey(@Query("key_id") String cloudKeyId);

    @POST("cloud/favorite/add")
    Call<CloudKeyManager.CloudResult> addFavorite(@Body UploadFavorParam param);

    /**
     * Takes the same UploadFavorParam as addFavorite, so one param type describes a pair for both
     * directions.
     */
    @POST("cloud/favorite/remove")
    Call<CloudKeyManager.CloudResult> removeFavorite(@Body UploadFavorParam param);
}
