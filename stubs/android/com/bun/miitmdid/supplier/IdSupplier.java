// Stand-in for the MSA OAID SDK (com.bun.miitmdid): the supplier of the device ids. Only the
// members the app calls are here.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
