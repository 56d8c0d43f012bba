/*
 * Registers one interceptor that appends every entry of AppServiceClient.commonParams() to each
 * outgoing request's URL as a query parameter, then sends the rebuilt request on.
 */
package lib.web.http.okhttp.cookie;

import com.ixvimex.portfolio.httpservice.AppServiceClient;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/** The setup every app client shares: the common query parameters on each request. */
public final class OkHttpConfig {
    public static void apply(OkHttpClient.Builder builder) {
        builder.addInterceptor(chain -> {
            HttpUrl.Builder url = chain.request().url().newBuilder();
            // The map is read on each request, so any change in it shows up on the next call.
            // addQueryParameter appends, so a name already in the URL ends up there twice.
            for (java.util.Map.Entry<String, String> param : AppServiceClient.commonParams().entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
            return chain.proceed(chain.request().newBuilder().url(url.build()).build());
        });
    }
}
