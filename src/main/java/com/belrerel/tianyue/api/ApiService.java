/*
 * Declares the two HTTP calls. Each takes a full URL through @Url and emits the whole response
 * body as one String.
 */
package com.belrerel.tianyue.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

public interface ApiService {

    /**
     * 探测服务器是否可用，url 为完整地址
     */
    @GET
    Observable<String> getping(@Url String url);

    /**
     * 后台接口，url 为完整地址，json 为请求内容
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST
    Observable<String> getmktdate(@Url String url, @Body String json);
}
