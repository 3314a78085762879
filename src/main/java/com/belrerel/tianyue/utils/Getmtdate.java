/*
 * Sends one JSON POST to the stored server base URL plus a path, and relays the string reply to a
 * listener. The base URL is read from SharedUtil, so SharedUtil.init must already have run. If
 * "BASE_SERVER_URL" is not saved, the listener gets an IOException and no request is made. The
 * call runs on the io scheduler, and every callback arrives on the main thread.
 */
package com.belrerel.tianyue.utils;

import android.util.Log;

import com.belrerel.tianyue.api.ApiRetrofit;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 后台接口请求：把 json 以 POST 发到 BASE_SERVER_URL + path。
 * 回调都在主线程：成功时 onNext(返回内容) 再 onCompleted()，失败时 onError(e)。
 */
public class Getmtdate {

    public static void getmktdate(String path, String json, OndateListener ondateListener) {
        String baseurl = SharedUtil.getString("BASE_SERVER_URL");
        Log.d("print", "Getmtdate>>>>-----请求------->" + baseurl + path + " " + json);
        // A null base URL becomes an error Observable, so the problem reaches the listener through
        // onError instead of being thrown from this method.
        Observable<String> observable = baseurl == null ? Observable.<String>error(new IOException("服务器地址未设置"))
                : ApiRetrofit.getInstance().getApiService().getmktdate(baseurl + path, json);
        // subscribeOn moves the network call off the caller's thread, and observeOn brings every
        // callback back to the Android main thread, so listeners may update views.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        ondateListener.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("print", "Getmtdate>>>>-----失败------->" + path + " " + e);
                        ondateListener.onError(e);
                    }

                    @Override
                    public void onNext(String s) {
                        ondateListener.onNext(s);
                    }
                });
    }

    /**
     * A failure calls only onError, so cleanup placed only in onCompleted is skipped on errors.
     */
    public interface OndateListener {
        void onNext(String s);

        void onError(Throwable e);

        void onCompleted();
    }
}
