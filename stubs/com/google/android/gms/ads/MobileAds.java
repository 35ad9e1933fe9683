// Stand-in for the Google Mobile Ads SDK (Admob): initialisation reports no mediation adapters.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;

public class MobileAds {
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        final InitializationStatus status = new InitializationStatus(new HashMap<String, AdapterStatus>());
        StandIn.post(() -> listener.onInitializationComplete(status));
    }
}
