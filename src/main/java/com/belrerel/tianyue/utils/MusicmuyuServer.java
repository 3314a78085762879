/*
 * Plays one audio clip from a started Android service, picked from the stored muyumusicjieya
 * number and the ismember flag. onCreate makes the first choice, and each onStartCommand releases
 * the current player and makes the choice again, so starting the service again after those values
 * change switches the clip. Values 1 to 6 select quanqiu1 to quanqiu6 and 7 to 10 select gaoxiao1
 * to gaoxiao4, but only members keep that choice; non-members and the value -1 get muyu. Clips
 * play once, unlooped, until onDestroy frees the player.
 */
package com.belrerel.tianyue.utils;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.belrerel.tianyue.R;

public class MusicmuyuServer extends Service {
    private MediaPlayer mediaPlayer;
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("print",getClass().getSimpleName() + ">>>>--------onCreate----->");

        if (mediaPlayer == null) {
            // Each check reads the stored value again and at most one matches, so mediaPlayer
            // stays null when the value is outside 1 to 10.
            if (SharedUtil.getInt("muyumusicjieya") == 1) {
                mediaPlayer = MediaPlayer.create(this, R.raw.quanqiu1);
            }
            if (SharedUtil.getInt("muyumusicjieya") == 2) {
                mediaPlayer = MediaPlayer.create(this, R.raw.quanqiu2);
            }
            if (SharedUtil.getInt("muyumusicjieya") == 3) {
                mediaPlayer = MediaPlayer.create(this, R.raw.quanqiu3);
            }
            if (SharedUtil.getInt("muyumusicjieya") == 4) {
                mediaPlayer = MediaPlayer.create(this, R.raw.quanqiu4);
            }
            if (SharedUtil.getInt("muyumusicjieya") == 5) {
                mediaPlayer = MediaPlayer.create(this, R.raw.quanqiu5);
            }
            if (SharedUtil.getInt("muyumusicjieya") == 6) {
                mediaPlayer = MediaPlayer.create(this, R.raw.quanqiu6);
            }
            if (SharedUtil.getInt("muyumusicjieya") == 7) {
                mediaPlayer = MediaPlayer.create(this, R.raw.gaoxiao1);
            }
            if (SharedUtil.getInt("muyumusicjieya") == 8) {
                mediaPlayer = MediaPlayer.create(this, R.raw.gaoxiao2);
            }
            if (SharedUtil.getInt("muyumusicjieya") == 9) {
                mediaPlayer = MediaPlayer.create(this, R.raw.gaoxiao3);
            }
            if (SharedUtil.getInt("muyumusicjieya") == 10) {
                mediaPlayer = MediaPlayer.create(this, R.raw.gaoxiao4);
            }
            // Members keep the chosen clip, while non-members have it released and replaced by
            // muyu. For example, value 8 gives gaoxiao2 for a member and muyu otherwise. A member
            // whose value is outside 1 to 10 and not -1 ends with no player, so nothing plays.
            if (SharedUtil.getInt("muyumusicjieya") != -1) {
                if (SharedUtil.getBoolean("ismember")) {

                } else {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(this, R.raw.muyu);
                }
            } else {
                mediaPlayer = MediaPlayer.create(this, R.raw.muyu);
            }
            // MediaPlayer.create returns null when the resource can't be prepared, so start runs
            // only on a real player.
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("print", "----->onStartCommand");
        // Android calls onCreate before the first onStartCommand, so the first start request
        // normally finds the player onCreate built and takes the else branch, which restarts the
        // same clip from the beginning. A null player here plays muyu regardless of the stored
        // values.
        if(mediaPlayer==null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.muyu);
            mediaPlayer.start();
        }else{
           // The previous player is released first so its clip ends before a new one is created;
           // the selection below mirrors onCreate.
           mediaPlayer.release();
            if (SharedUtil.getInt("muyumusicjieya") == 1) {
                mediaPlayer = MediaPlayer.create(this, R.raw.quanqiu1);
            }
            if (SharedUtil.getInt("muyumusicjieya") == 2) {
                mediaPlayer = MediaPlayer.create(this, R.raw.quanqiu2);
            }
            if (SharedUtil.getInt("muyumusicjieya") == 3) {
                mediaPlayer = MediaPlayer.create(this, R.raw.quanqiu3);
            }
            if (SharedUtil.getInt("muyumusicjieya") == 4) {
                mediaPlayer = MediaPlayer.create(this, R.raw.quanqiu4);
            }
            if (SharedUtil.getInt("muyumusicjieya") == 5) {
                mediaPlayer = MediaPlayer.create(this, R.raw.quanqiu5);
            }
            if (SharedUtil.getInt("muyumusicjieya") == 6) {
                mediaPlayer = MediaPlayer.create(this, R.raw.quanqiu6);
            }
            if (SharedUtil.getInt("muyumusicjieya") == 7) {
                mediaPlayer = MediaPlayer.create(this, R.raw.gaoxiao1);
            }
            if (SharedUtil.getInt("muyumusicjieya") == 8) {
                mediaPlayer = MediaPlayer.create(this, R.raw.gaoxiao2);
            }
            if (SharedUtil.getInt("muyumusicjieya") == 9) {
                mediaPlayer = MediaPlayer.create(this, R.raw.gaoxiao3);
            }
            if (SharedUtil.getInt("muyumusicjieya") == 10) {
                mediaPlayer = MediaPlayer.create(this, R.raw.gaoxiao4);
            }
            if (SharedUtil.getInt("muyumusicjieya") != -1) {
                if (SharedUtil.getBoolean("ismember")) {

                } else {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(this, R.raw.muyu);
                }
            } else {
                mediaPlayer = MediaPlayer.create(this, R.raw.muyu);
            }
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no clip was ever created; otherwise the player is stopped and released so the
        // audio ends with the service.
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * Binding isn't supported; the service is driven only by start and stop requests.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
