// Stand-in for the MSA OAID SDK (com.bun.miitmdid): the listener that receives the device-id
// answer. Only what the app calls is here.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
