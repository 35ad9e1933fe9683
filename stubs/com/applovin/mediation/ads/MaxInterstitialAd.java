// Stand-in for the AppLovin MAX SDK: an ad unit that loads unless its id is empty and, shown while
// ready, is displayed, rewards a rewarded listener, and is hidden, all on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxInterstitialAd {
    private final String m_adUnitId;
    private MaxAdListener m_listener;
    private boolean m_ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        m_adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        m_listener = listener;
    }

    public void loadAd() {
        final MaxAd ad = new MaxAd() {
        };
        new Handler(Looper.getMainLooper()).post(() -> {
            if (m_adUnitId == null || m_adUnitId.isEmpty()) {
                m_listener.onAdLoadFailed(m_adUnitId, new MaxError() {
                });
            } else {
                m_ready = true;
                m_listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return m_ready;
    }

    public void showAd() {
        if (!m_ready) return;
        m_ready = false;
        final MaxAd ad = new MaxAd() {
        };
        new Handler(Looper.getMainLooper()).post(() -> {
            m_listener.onAdDisplayed(ad);
            if (m_listener instanceof MaxRewardedAdListener) {
                ((MaxRewardedAdListener) m_listener).onUserRewarded(ad, new MaxReward() {
                });
            }
            m_listener.onAdHidden(ad);
        });
    }
}
