package com.belrerel.tianyue.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 后台接口请求：把 json 以 POST 发到 BASE_SERVER_URL + path。
 * 回调都在主线程：成功时 onNext(返回内容) 再 onCompleted()，失败时 onError(e)。
 */
public class Getmtdate {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void getmktdate(String path, String json, OndateListener ondateListener) {
        String baseurl = SharedUtil.getString("BASE_SERVER_URL");
        if (baseurl == null) {
            posterror(ondateListener, new IOException("服务器地址未设置"));
            return;
        }
        Request request;
        try {
            request = new Request.Builder()
                    .url(baseurl + path)
                    .post(RequestBody.create(JSON, json == null ? "" : json))
                    .build();
        } catch (Exception e) {
            posterror(ondateListener, e);
            return;
        }
        Log.d("print", "Getmtdate>>>>-----请求------->" + baseurl + path + " " + json);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("print", "Getmtdate>>>>-----失败------->" + path + " " + e);
                posterror(ondateListener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    ResponseBody responseBody = response.body();
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    posterror(ondateListener, e);
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    posterror(ondateListener, new IOException("HTTP " + response.code() + " " + path));
                    return;
                }
                final String result = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ondateListener.onNext(result);
                        } catch (Exception e) {
                            // 与 rx 的订阅一致：onNext 里抛出的异常交给 onError
                            Log.d("print", "Getmtdate>>>>-----处理返回出错------->" + path + " " + e);
                            ondateListener.onError(e);
                            return;
                        }
                        ondateListener.onCompleted();
                    }
                });
            }
        });
    }

    private static void posterror(OndateListener ondateListener, Throwable e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ondateListener.onError(e);
            }
        });
    }

    public interface OndateListener {
        void onNext(String s);

        void onError(Throwable e);

        void onCompleted();
    }
}
