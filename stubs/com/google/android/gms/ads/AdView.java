// Stand-in for the Google Mobile Ads SDK (Admob): a banner view that, once loaded, is a plain
// solid box of the banner's size; no ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private String m_adUnitId;
    /**
     * Defaults to BANNER in this stub, whereas the SDK requires a size to be set before loadAd.
     */
    private AdSize m_adSize = AdSize.BANNER;
    private AdListener m_adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        m_adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        m_adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        m_adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        StandIn.load(m_adUnitId, new AdLoadCallback<AdView>() {
            @Override
            public void onAdLoaded(AdView ad) {
                setBackgroundColor(Color.DKGRAY);
                if (m_adListener != null) m_adListener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                if (m_adListener != null) m_adListener.onAdFailedToLoad(error);
            }
        }, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (m_adSize.m_width * density), (int) (m_adSize.m_height * density));
    }

    /**
     * Does nothing here, unlike the SDK, which pauses refresh.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        m_adListener = null;
    }
}
