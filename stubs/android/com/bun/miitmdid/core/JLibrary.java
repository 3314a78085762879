// Stand-in for the MSA OAID SDK (com.bun.miitmdid): the library entry that the app calls once in
// Application.onCreate. Only the member the app calls is here.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    /**
     * The vendor's entry loads its native part; this stand-in has no native part, so there is
     * nothing to load.
     */
    public static void InitEntry(Context context) {
    }
}
