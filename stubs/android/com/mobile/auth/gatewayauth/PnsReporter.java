// Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth): the reporter that
// PhoneNumberAuthHelper.getReporter() hands out. Only the logger switch the app calls is here.
package com.mobile.auth.gatewayauth;

public class PnsReporter {

    private boolean loggerEnable = true;

    /**
     * Turns the helper's Log output on or off.
     */
    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }

    boolean isLoggerEnable() {
        return loggerEnable;
    }
}
