// Stand-in for the Google Mobile Ads SDK (Admob): what its ads share. Nothing is fetched or shown;
// loads and shows are answered on the main looper, as the SDK calls back.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class StandIn {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** An empty ad unit id fails to load; any other loads the given ad. */
    public static <AdT> void load(String adUnitId, final AdLoadCallback<AdT> callback, final AdT ad) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            final LoadAdError error = new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id");
            post(() -> callback.onAdFailedToLoad(error));
        } else {
            post(() -> callback.onAdLoaded(ad));
        }
    }

    /** Reports the ad showed, then the reward (when there is one), then dismissed. */
    public static void show(final FullScreenContentCallback callback, final Runnable reward) {
        post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
            if (reward != null) reward.run();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
