/*
 * Service that owns one looping MediaPlayer for the firecracker sound. The player is created in
 * onCreate, rewound and started on every start command, and stopped and released in onDestroy.
 * Starting the service again while it runs rewinds the same player instead of creating a second
 * one.
 */
package com.belrerel.tianyue.utils;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.belrerel.tianyue.R;

/**
 * 鞭炮声音，燃放期间循环播放，stopService 时停止
 */
public class MusicbpServer extends Service {
    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        // MediaPlayer.create returns null when the raw resource cannot be prepared, which is why
        // each later callback checks for null.
        mediaPlayer = MediaPlayer.create(this, R.raw.bianpao);//载入音频源
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("print", getClass().getSimpleName() + "----->onStartCommand");
        // 每次点燃都从头播放
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            Log.d("print", getClass().getSimpleName() + ">>>>------bp------->");
        }
        // 进程被回收后不自动重新播放
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field means no later callback can touch the released player.
            mediaPlayer = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }
}
