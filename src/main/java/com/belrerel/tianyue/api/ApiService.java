package com.belrerel.tianyue.api;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

public interface ApiService {

    /**
     * 探测服务器是否可用，url 为完整地址
     */
    @GET
    Observable<String> getping(@Url String url);
}
