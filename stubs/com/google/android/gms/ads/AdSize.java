// Stand-in for the Google Mobile Ads SDK (Admob).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int m_width;
    final int m_height;

    public AdSize(int width, int height) {
        m_width = width;
        m_height = height;
    }
}
