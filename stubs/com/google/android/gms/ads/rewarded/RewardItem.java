// Stand-in for the Google Mobile Ads SDK (Admob).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
