/*
 * Process-wide uncaught-exception hook. init installs the singleton as the default handler and
 * remembers the previous one. Each crash is logged and then passed on to that previous handler, if
 * there was one.
 */
package com.zhihu.matisse;

import android.content.Context;
import android.util.Log;

/**
 * 崩溃记录：未捕获的异常记到日志，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler crashHandler = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return crashHandler;
    }

    public void init(Context context) {
        // 重复 init 时不把自己当作原来的处理器，避免循环调用
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("print", "CrashHandler>>>>-----崩溃------->" + thread.getName(), throwable);
        // With no earlier handler, the exception is only logged and nothing else runs.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
