/*
 * Builds one shared Retrofit client whose ApiService hands back raw response bodies as Strings
 * wrapped in RxJava Observables. getInstance creates it lazily with double-checked locking on a
 * volatile field, so threads that race on the first call still share one fully built instance.
 * Callers such as Getmtdate pass an absolute URL on every request.
 */
package com.belrerel.tianyue.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiRetrofit {

    private static volatile ApiRetrofit apiRetrofit = null;
    private final ApiService apiService;

    private ApiRetrofit() {
        // All three timeouts are 10 seconds, so a stalled connect, read or write ends the
        // Observable with an error after that long.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // 请求都用 @Url 传完整地址，这里的 baseUrl 只是占位
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // With the scalars converter, String request bodies are sent as they are and replies
        // arrive as plain Strings, so JSON parsing is left to the callers.
        apiService = retrofit.create(ApiService.class);
    }

    public static ApiRetrofit getInstance() {
        if (apiRetrofit == null) {
            synchronized (ApiRetrofit.class) {
                if (apiRetrofit == null) {
                    apiRetrofit = new ApiRetrofit();
                }
            }
        }
        return apiRetrofit;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
