package com.belrerel.tianyue.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果
 * Reads the result map the Alipay SDK's payV2 returns: "resultStatus" ("9000" is a paid order)
 * and "result". A missing key, or a null map, reads as null.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
