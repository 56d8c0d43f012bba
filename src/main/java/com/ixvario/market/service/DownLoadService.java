/*
 * Retrofit call that fetches the given absolute or relative URL as a streamed response body.
 */
package com.ixvario.market.service;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownLoadService {

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

}
