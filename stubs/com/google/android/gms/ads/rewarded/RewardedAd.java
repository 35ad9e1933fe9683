// Stand-in for the Google Mobile Ads SDK (Admob).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandIn;

public class RewardedAd {
    private FullScreenContentCallback m_callback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        StandIn.load(adUnitId, callback, new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        m_callback = callback;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        // Always grants a reward with no type or amount, unlike the SDK's RewardItem.
        StandIn.show(m_callback, () -> listener.onUserEarnedReward(new RewardItem() {
        }));
    }
}
