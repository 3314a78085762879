package com.zhihu.matisse;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃记录：未捕获的异常写到 files/crash/crash-时间.log，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler crashHandler = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return crashHandler;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // 重复 init 时不把自己当作原来的处理器，避免循环调用
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            savecrash(thread, throwable);
        } catch (Throwable e) {
            Log.d("print", "CrashHandler>>>>-----保存崩溃日志失败------->" + e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            throwable.printStackTrace();
        }
    }

    private void savecrash(Thread thread, Throwable throwable) throws Exception {
        if (context == null) {
            return;
        }
        Date date = new Date();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
        String versionName = "";
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        printWriter.println("time: " + time);
        printWriter.println("versionName: " + versionName);
        printWriter.println("versionCode: " + versionCode);
        printWriter.println("device: " + Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
        printWriter.println("thread: " + thread.getName());
        printWriter.println();
        throwable.printStackTrace(printWriter);
        printWriter.flush();

        File dir = new File(context.getFilesDir(), "crash");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String filetime = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.CHINA).format(date);
        File file = new File(dir, "crash-" + filetime + ".log");
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            outputStream.write(stringWriter.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            outputStream.close();
        }
        Log.d("print", "CrashHandler>>>>-----崩溃日志------->" + file.getAbsolutePath());
    }
}
