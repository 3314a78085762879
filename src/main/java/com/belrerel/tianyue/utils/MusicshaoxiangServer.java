/*
 * Loops one of three background clips from a started Android service, chosen by the stored
 * sxmusictype value, where 1, 2 and 3 select jingxin1, jingxin2 and jingxin3. onCreate starts the
 * first choice. Each onStartCommand tears down the current player and builds a new one from the
 * value read again, so a caller changes or silences the music by updating the value and starting
 * the service again.
 */
package com.belrerel.tianyue.utils;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.belrerel.tianyue.R;

public class MusicshaoxiangServer extends Service {
    private MediaPlayer mediaPlayer;
    @Override
    public void onCreate() {
        super.onCreate();

        if (mediaPlayer == null) {
            // The value -1 means silence: no player is created and the service just keeps running.
            if (SharedUtil.getInt("sxmusictype") == -1) {

            } else {
                if (SharedUtil.getInt("sxmusictype") == 1) {
                    mediaPlayer = MediaPlayer.create(this, R.raw.jingxin1);//载入音频源

                }
                if (SharedUtil.getInt("sxmusictype") == 2) {
                    mediaPlayer = MediaPlayer.create(this, R.raw.jingxin2);//载入音频源
                }
                if (SharedUtil.getInt("sxmusictype") == 3) {
                    mediaPlayer = MediaPlayer.create(this, R.raw.jingxin3);//载入音频源

                }
                // Values other than 1 to 3 leave the player null, so nothing starts; a created
                // clip loops until it is replaced or the service is destroyed.
                if (mediaPlayer != null) {

                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();

                }
            }

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("print", "----->onStartCommand");
        // Because onCreate runs before the first onStartCommand, the first start builds the clip
        // twice, and the second replaces the first. Nulling the field matters: with sxmusictype -1
        // nothing is recreated, and onDestroy must not touch the released player.
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        Log.d("print",getClass().getSimpleName() + ">>>>------bf----1--->");
        if(SharedUtil.getInt("sxmusictype")==-1){

        }else {
            Log.d("print",getClass().getSimpleName() + ">>>>------bf----1--2->");
            if (SharedUtil.getInt("sxmusictype") == 1) {
                mediaPlayer = MediaPlayer.create(this, R.raw.jingxin1);//载入音频源

            }
            if (SharedUtil.getInt("sxmusictype") == 2) {
                mediaPlayer = MediaPlayer.create(this, R.raw.jingxin2);//载入音频源

            }
            if (SharedUtil.getInt("sxmusictype") == 3) {
                mediaPlayer = MediaPlayer.create(this, R.raw.jingxin3);//载入音频源
                Log.d("print",getClass().getSimpleName() + ">>>>------bf----3--->");
            }
            Log.d("print",getClass().getSimpleName() + ">>>>------bf----4--->");
            if(mediaPlayer!=null){
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
                Log.d("print",getClass().getSimpleName() + ">>>>------bf------->");
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
