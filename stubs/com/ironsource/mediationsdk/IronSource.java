// Stand-in for the IronSource mediation SDK: init completes and makes a rewarded video available;
// loadInterstitial makes an interstitial ready; a show reports opened, (rewarded video) rewarded
// with the placement, and closed, and uses the ad up. Callbacks come on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    private static RewardedVideoListener s_rewardedVideoListener;
    private static InterstitialListener s_interstitialListener;
    private static boolean s_rewardedVideoAvailable;
    private static boolean s_interstitialReady;

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void init(Activity activity, String appKey, final InitializationListener listener) {
        post(() -> {
            listener.onInitializationComplete();
            // The app key is ignored and init always succeeds.
            setRewardedVideoAvailable(true);
        });
    }

    private static void setRewardedVideoAvailable(boolean available) {
        s_rewardedVideoAvailable = available;
        if (s_rewardedVideoListener != null) s_rewardedVideoListener.onRewardedVideoAvailabilityChanged(available);
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        s_rewardedVideoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        s_interstitialListener = listener;
    }

    public static void loadInterstitial() {
        post(() -> {
            s_interstitialReady = true;
            if (s_interstitialListener != null) s_interstitialListener.onInterstitialAdReady();
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return s_rewardedVideoAvailable;
    }

    public static boolean isInterstitialReady() {
        return s_interstitialReady;
    }

    /**
     * Shows even when no video is available, where the SDK would report a show failure instead.
     */
    public static void showRewardedVideo(final String placementName) {
        setRewardedVideoAvailable(false);
        post(() -> {
            s_rewardedVideoListener.onRewardedVideoAdOpened();
            s_rewardedVideoListener.onRewardedVideoAdRewarded(new Placement(placementName));
            s_rewardedVideoListener.onRewardedVideoAdClosed();
        });
    }

    /**
     * Shows whether or not an interstitial is ready, with the same difference.
     */
    public static void showInterstitial(String placementName) {
        s_interstitialReady = false;
        post(() -> {
            s_interstitialListener.onInterstitialAdOpened();
            s_interstitialListener.onInterstitialAdShowSucceeded();
            s_interstitialListener.onInterstitialAdClosed();
        });
    }

    /**
     * Empty here, so no lifecycle work happens.
     */
    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
