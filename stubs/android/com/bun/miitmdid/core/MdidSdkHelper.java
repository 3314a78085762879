// Stand-in for the MSA OAID SDK (com.bun.miitmdid): a plain device-id service. A device here has
// no OAID provider, so it answers "not supported" with an empty OAID. Only the member the app
// calls is here.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;

public class MdidSdkHelper {

    /** 设备不支持（没有提供 OAID 的服务） */
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /**
     * Asks for the device ids. The listener hears at once, on the calling thread, that the device
     * offers none; the return value is the matching error code.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        IdSupplier supplier = new IdSupplier() {
            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public String getOAID() {
                return "";
            }
        };
        if (listener != null) {
            listener.OnSupport(supplier.isSupported(), supplier);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
