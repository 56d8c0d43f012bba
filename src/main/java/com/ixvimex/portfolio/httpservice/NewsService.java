package com.ixvimex.portfolio.httpservice;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.data.HttpResult;
import com.ixvimex.portfolio.data.NewsData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * POSTs a JSON body with a page size and a last_id cursor to the newsflash path, returning a Call
 * of HttpResult wrapping NewsData.
 */
public interface NewsService {
    @POST("/news/newsflash") Call<HttpResult<NewsData>> fetchNewsFlash(@Body NewsRequestParam param);

    class NewsRequestParam implements IKeepClass {
        /**
         * Defaults of 30 items and last_id 0 apply whenever the caller leaves these fields unset.
         */
        public int limit = 30;
        public int last_id = 0;
    }

}
