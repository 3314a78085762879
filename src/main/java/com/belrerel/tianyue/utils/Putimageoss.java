/*
 * Supplies the OSS upload configuration through OnClickListeners. It takes the locally stored
 * ossentity JSON when present, and otherwise requests it from getOssConfig with the stored userID
 * as token, keeping a successful reply. onOk or onerror may fire before getosspz returns or later
 * from the request callback.
 */
package com.belrerel.tianyue.utils;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

public class Putimageoss {

    /***
     * 获取阿里云相关配置信息
     *
     */
    public static void getosspz(OnClickListeners onClickListeners) {

        // Stored config skips the request and goes to onOk synchronously; nothing here refreshes
        // or clears it.
        if(SharedUtil.getString("ossentity")!=null){
            Ossentity ossentity = new Gson().fromJson(SharedUtil.getString("ossentity"),Ossentity.class);
            onClickListeners.onOk(ossentity);
        }else{

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userToken",SharedUtil.getString("userID"));
            Getmtdate.getmktdate("/Publicapi/User/getOssConfig", jsonObject.toString(),new Getmtdate.OndateListener() {
                @Override
                public void onNext(String json) {
                    Log.d("print",getClass().getSimpleName() + ">>>>----查看--------->" +json);
                    Ossentity ossentity = new Gson().fromJson(json,Ossentity.class);
                    // Only code 1 is stored, so a failed lookup is retried on the next call; other
                    // codes reach onerror with the raw JSON as the message.
                    if( ossentity.getCode()==1){
                        SharedUtil.putString("ossentity",json);
                         onClickListeners.onOk(ossentity);
                    }else{
                        onClickListeners.onerror(new Exception(json));
                    }

                }

                @Override
                public void onError(Throwable e) {
                    System.out.println(e);
                    onClickListeners.onerror(e);

                }

                @Override
                public void onCompleted() {

                }
            });
        }
    }

    public interface OnClickListeners {
        void onOk(Ossentity ossentity);
        void onerror(Throwable e);
    }


}
