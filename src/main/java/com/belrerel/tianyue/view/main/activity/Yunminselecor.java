/*
 * Finds a reachable server: getyuing builds an ordered list of candidate addresses and starts a
 * background thread, and getsevices pings each candidate in turn, moving to the next on error. The
 * first that completes is saved as "BASE_SERVER_URL" and reported through OnClickListeners on the
 * handler's thread; running out of candidates reports onerror. One shared instance holds the list
 * and position, so lookups should not overlap.
 */
package com.belrerel.tianyue.view.main.activity;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belrerel.tianyue.api.ApiRetrofit;
import com.belrerel.tianyue.utils.SharedUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Yunminselecor {

    private static Yunminselecor yunminselecor = null;
    /**
     * Index of the candidate being tried; getsevices moves it forward across its retries.
     */
    private int urlpossion = 0;
    private List<String> urllist = new ArrayList<>();
    /**
     * Binds to the looper of the thread that first calls getInstance; WelcomeActivity makes that
     * call on the main thread, so the callbacks run there.
     */
    private Handler handler = new Handler();

    /**
     * Double-checked lazy creation, so every caller gets the same instance and its shared state.
     */
    public static Yunminselecor getInstance() {
        if (yunminselecor == null) {
            synchronized (Object.class) {
                if (yunminselecor == null) {
                    yunminselecor = new Yunminselecor();
                }
            }
        }
        return yunminselecor;
    }

    public void getyuing(OnClickListeners onClickListeners) {
        // Each pick starts again from the first address of a fresh list.
        urllist.clear();
        urlpossion = 0;
        // The "tianyue.server" setting points the app at a server on this machine; it is tried first.
        if (System.getProperty("tianyue.server") != null) {
            urllist.add(System.getProperty("tianyue.server"));
        }
        urllist.add("https://node1.example");

        urllist.add("https://node2.example");

        urllist.add("https://node3.example");

        urllist.add("https://node4.example");


        new Thread() {
            @Override
            public void run() {
                super.run();
                getsevices(urllist, onClickListeners);
            }
        }.start();
    }


    // Tries each server in turn until one answers; the first reachable one becomes BASE_SERVER_URL
    public void getsevices(List<String> url, OnClickListeners onClickListeners) {
        // Past the end means every candidate failed. With "tianyue.server" unset there are four
        // candidates, so the fourth failure makes the index 4, which exceeds 3.
        if (urlpossion > url.size() - 1) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onClickListeners.onerror();
                }
            });
            return;
        }
        // Written before the ping as well as after success, so if every candidate fails it holds
        // the last one tried.
        SharedUtil.putString("BASE_SERVER_URL", url.get(urlpossion));
        // Results are observed on the main thread, so retries from onError call getsevices there,
        // and the next ping is again sent on an io thread.
        ApiRetrofit.getInstance().getApiService().getping(url.get(urlpossion) + "/getIp.php?token=TOKEN_PLACEHOLDER").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        // Success is reported on completion rather than in onNext, so only a
                        // request that finishes without error picks the server.
                        SharedUtil.putString("BASE_SERVER_URL", url.get(urlpossion));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onClickListeners.onsuccess(url.get(urlpossion));
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        Log.d("print", this.getClass().getSimpleName() + ">>>>----域名不可以用--------->" + e + url.get(urlpossion));
                        urlpossion++;
                        getsevices(url, onClickListeners);
                    }

                    @Override
                    public void onNext(String s) {
                        Log.d("print", this.getClass().getSimpleName() + ">>>>-----response-------->" + s);
                    }
                });

    }

    public interface OnClickListeners {
        void onsuccess(String string);

        void onerror();
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
