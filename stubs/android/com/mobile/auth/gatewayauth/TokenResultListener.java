// Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth): the listener that
// receives the sign-in service's answer. Only what the app calls is here.
package com.mobile.auth.gatewayauth;

/**
 * Both methods receive a JSON string with "code" and "msg"; a success also carries "token".
 * They are called on the main thread.
 */
public interface TokenResultListener {
    void onTokenSuccess(String s);

    void onTokenFailed(String s);
}
