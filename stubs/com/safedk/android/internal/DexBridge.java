// Stand-in for the SafeDK SDK's application hook: there is nothing to monitor here, so it does nothing.
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
    }
}
