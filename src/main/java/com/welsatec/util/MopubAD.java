/*
 * Wraps three ad networks behind one set of static calls, chosen by m_adtype: 0 is the default and
 * means Google Mobile Ads (AdMob), 1 is set by AdLovinInit for AppLovin MAX, and 2 is set by
 * IronSourceInit for IronSource. The init*Data setters store ad unit ids or keys first; an init
 * call then stores the activity in mActivity, which every later call uses, and starts the SDK.
 * hasInterstitial, hasVideo, showInterstitial and playVideo branch on m_adtype; on network 0 the
 * two query methods also start a load when nothing is ready. Static flags track loading, loaded
 * and showing states; SDK callbacks clear used ads and queue reloads or timed retries.
 */
package com.welsatec.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.safedk.android.internal.special.SpecialsBridge;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Every member is static, so the whole process shares one copy of this state; whichever init
 * method runs last decides mActivity.
 */
public class MopubAD {
    private static String TAG = "MopubAD";

    /**
     * Banner in use. It is set by setAdView or replaced by CreateAndLoadAdmobBannerAd, and
     * showBanner, hideBanner and the lifecycle forwards act on it.
     */
    private static AdView m_adView = null;
    private static RelativeLayout m_layout = null;
    /**
     * Network selector: 0 stays in force unless AdLovinInit sets 1 or IronSourceInit sets 2. Any
     * other value matches no branch, so hasInterstitial returns false, hasVideo returns "" and the
     * show calls do nothing.
     */
    private static int m_adtype = 0;
    private static String interstitialId;
    private static Activity mActivity;

    /**
     * Filled by initData under the keys "autocache1" and "autocache2". On network 0, hasVideo
     * always returns "autocache1", so playVideo only ever reads that key, and only to log it.
     */
    private static HashMap<String, String> videoMap = new HashMap<String, String>();

    private static boolean isHaveInterstitial = false;
    /**
     * Receives "admob" when an AdMob rewarded ad grants its reward. playVideo sets it, and
     * showInterstitial on network 0 sets it back to null.
     */
    private static AdShowFinish mRewardVideoListen;

    private static boolean mopub_isInit = false;
    /**
     * Set to true only in the MobileAds initialization callback. Until then the banner calls
     * return early and the AdMob branches of hasInterstitial and hasVideo skip the ad references.
     */
    private static boolean admob_isInit = false;

    private static boolean m_MopubRewardAdLoaded = false;
    private static boolean m_MopubInterAdLoaded = false;
    /**
     * An empty id turns off the open ad and the banner (see the checks in initAdmobOpenAd's caller
     * and CreateAndLoadAdmobBannerAd). The reward and interstitial ids are passed to the loaders
     * without a check.
     */
    private static String m_sAdmobRewardId = "";
    private static String m_sAdmobInterId = "";
    private static String m_sAdmobOpenAdId = "";
    private static String m_sAdmobBannerId = "";

    /**
     * A non-null value means a loaded rewarded ad that has not been shown. The loading flag below
     * keeps at most one load in flight, because the loader returns early while either is set.
     */
    private static RewardedAd m_AdmobRewardedAd = null;
    private static boolean m_AdmobRewardAdLoading = false;
    /**
     * Same pair as the rewarded fields: a non-null reference means ready to show, and the flag
     * marks a load in progress.
     */
    private static InterstitialAd m_AdmobInterstitialAd = null;
    private static boolean m_AdmobInterstitialAdLoading = false;
    /**
     * showBanner reads this pair. After a failed load both are false, so the next showBanner
     * rebuilds the banner.
     */
    private static boolean m_AdmobBannerAdLoading = false;
    private static boolean m_AdmobBannerAdLoaded = false;
    private static RewardedAdLoadCallback m_RewardedAdLoadCallback;
    private static AppOpenAd.AppOpenAdLoadCallback m_AdmobOpenAdLoadCallback;
    /**
     * Holds the fetched open ad until it is shown or fails. isAdmobOpenAdAvailable only checks
     * this for null.
     */
    private static AppOpenAd m_AdmobAppOpenAd = null;
    /**
     * Blocks showAdIfAvailable while true. It is set when an open ad appears and cleared on
     * dismissal. It is also set by enableOpenAD(false), which initAdmobAds calls 10 seconds after
     * start.
     */
    private static boolean m_AdmobOpenShowing = false;
    /**
     * playVideo's guard against starting a second AdMob show. It is cleared when an AdMob
     * interstitial or rewarded ad finishes loading, or on dismissal while no rewarded load is in
     * flight.
     */
    private static boolean m_AdmobAdShowing = false;

    private static String m_sAppLovinRewardId = "";
    private static String m_sAppLovinInterId = "";

    private static String m_sIronSourceAppkey = "";

    /**
     * Callback for playVideo on network 0. The string passed is the network name, which this class
     * sets to "admob".
     */
    public static interface AdShowFinish {
        public void onShowFinish(String cache);
    }

    /**
     * Replaces the stored banner without destroying the previous one. A later
     * CreateAndLoadAdmobBannerAd destroys whatever this stored.
     */
    public static void setAdView(AdView adView) {
        m_adView = adView;
    }

    /**
     * Calling it again overwrites both cache entries and the interstitial id.
     */
    public static void initData(String interstitialId_, String autoCacheId1, String autoCacheId2) {
        interstitialId = interstitialId_;
        videoMap.put("autocache1", autoCacheId1);
        videoMap.put("autocache2", autoCacheId2);
    }

    /**
     * Call this before initAdmobAds, which tests the open ad id at once. The other ids are read
     * later, when loads start.
     */
    public static void initAdmobData(String sAdmobInterId, String sAdmobRewardId, String sAdmobOpenAdId, String sAdmobBannerId) {
        m_sAdmobInterId = sAdmobInterId;
        m_sAdmobRewardId = sAdmobRewardId;
        m_sAdmobOpenAdId = sAdmobOpenAdId;
        m_sAdmobBannerId = sAdmobBannerId;
    }

    /**
     * Call this before AdLovinInit, because CreateAdLovinRewardedAd and
     * CreateAdLovinInterstitialAd read these ids when the SDK finishes initializing.
     */
    public static void initAdLovinData(String sAppLovinRewardId, String sAppLovinInterId) {
        m_sAppLovinRewardId = sAppLovinRewardId;
        m_sAppLovinInterId = sAppLovinInterId;
    }

    /**
     * Call this before IronSourceInit, which passes the key to IronSource.init straight away.
     */
    public static void initIronSourceData(String sIronSourceAppkey) {
        m_sIronSourceAppkey = sIronSourceAppkey;
    }

    /**
     * Leaves m_adtype as it is, so AdMob only serves requests while no later AdLovinInit or
     * IronSourceInit has changed it. The Handlers are created on the calling thread's Looper, so
     * the call must come from a thread that has one, such as the main thread.
     */
    public static void initAdmobAds(Activity activity) {
        mActivity = activity;
        try {
            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                // Runs when MobileAds finishes initializing. It logs each adapter's description
                // and latency, then starts the first interstitial and rewarded loads.
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                    for (String adapterClass : statusMap.keySet()) {
                        AdapterStatus status = statusMap.get(adapterClass);
                        Log.d(TAG, String.format(
                                "Admob Adapter name: %s, Description: %s, Latency: %d",
                                adapterClass, status.getDescription(), status.getLatency()));
                    }
                    // Start loading ads here...
                    CreateAndLoadAdmobInterstitialAd();
                    // Loads start before admob_isInit turns true. Both loaders check their own
                    // reference and loading flag, so a hasInterstitial or hasVideo call in between
                    // does not start a second load.
                    CreateAndLoadAdmobRewardedAd();
                    admob_isInit = true;
                }
            });
        } catch (Exception e) {
            // If initialize throws, the stack trace is printed and admob_isInit stays false, so
            // the banner calls keep returning early.
            e.printStackTrace();
        }
        // Example: if the open ad fetched at 1000 ms loads at 3 s, its onAdLoaded shows it at
        // once. If it loads at 12 s, enableOpenAD(false) has already set m_AdmobOpenShowing, so
        // showAdIfAvailable calls FetchAdmobOpenAd, which returns because an ad is stored. That ad
        // waits until the flag is cleared.
        if (!"".equals(m_sAdmobOpenAdId)) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    FetchAdmobOpenAd();
                }
            }, 1000);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    enableOpenAD(false);
                }
            }, 10000);
        }
    }

    /**
     * The flag is the inverse of the argument: enable true clears m_AdmobOpenShowing and allows
     * showing; false sets it and blocks showing.
     */
    public static void enableOpenAD(boolean enable) {
        m_AdmobOpenShowing = !enable;
    }

    /**
     * Needs mActivity from an init call. The loading flag is set inside the UI-thread runnable,
     * not when this method is called.
     */
    public static void CreateAndLoadAdmobBannerAd() {
        if ("".equals(m_sAdmobBannerId)) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_AdmobBannerAdLoading = true;

                AdRequest adRequest = new AdRequest.Builder().build();
                // Each call replaces m_adView with a new AdView and destroys the one it replaces.
                // onPause, onResume and onDestroy act only on the latest one.
                if (m_adView != null) {
                    m_adView.destroy();
                }
                // The banner is pinned to the bottom centre of the overlay layout, with its own
                // size.
                m_adView = new AdView(mActivity);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                m_adView.setLayoutParams(params);
                // m_layout lies over the activity's content and holds only the current banner.
                if (m_layout == null || m_layout.getContext() != mActivity) {
                    m_layout = new RelativeLayout(mActivity);
                    mActivity.addContentView(m_layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                }
                // Clears any earlier banner from the overlay so only the new AdView is attached.
                m_layout.removeAllViews();
                m_layout.addView(m_adView);
                m_adView.setAdUnitId(m_sAdmobBannerId);
                m_adView.setAdSize(AdSize.BANNER);
                m_adView.setAdListener(new AdListener() {
                    // Marks the banner loaded but leaves it invisible; only a later showBanner
                    // makes it visible.
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        Log.d(TAG, "Admob Banner onAdLoaded");
                        m_AdmobBannerAdLoaded = true;
                        m_AdmobBannerAdLoading = false;
                    }

                    // A failed load clears both flags and hides the view, which stays in the
                    // layout. The next showBanner sees neither flag and builds a new banner.
                    @Override
                    public void onAdFailedToLoad(LoadAdError e) {
                        // Code to be executed when an ad request fails.
                        Log.d(TAG, "Admob Banner onAdFailedToLoad " + e.toString());
                        m_AdmobBannerAdLoading = false;
                        m_AdmobBannerAdLoaded = false;
                        hideBanner();
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                m_adView.loadAd(adRequest);
                // The banner loads hidden. A first showBanner call therefore only starts or waits
                // on a load, and a call after onAdLoaded shows it.
                m_adView.setVisibility(View.INVISIBLE);
            }
        });
    }
    /**
     * Returns early while m_adView is null, so setAdView or CreateAndLoadAdmobBannerAd must run
     * once before this can load or show anything.
     */
    public static void showBanner() {
        Log.d(TAG, "showBanner");
        if (!admob_isInit || m_adView == null) {
            return;
        }

        // Shows a loaded banner. Otherwise it rebuilds the banner only when no load is in flight,
        // for example after a failed load has cleared both flags.
        if (m_AdmobBannerAdLoaded) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    m_adView.setVisibility(View.VISIBLE);
                }
            });
        } else if (!m_AdmobBannerAdLoading) {
            CreateAndLoadAdmobBannerAd();
        }
    }
    /**
     * Hides the view without destroying it, so showBanner can show it again without reloading.
     */
    public static void hideBanner() {
        if (!admob_isInit || m_adView == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_adView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Shows the stored open ad unless m_AdmobOpenShowing blocks it; otherwise it asks for a fetch,
     * which returns at once if an ad is already stored.
     */
    public static void showAdIfAvailable() {
        if (!m_AdmobOpenShowing && isAdmobOpenAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        // Clearing m_AdmobOpenShowing here also lifts the block that initAdmobAds
                        // sets after 10 seconds, so later calls can show open ads again.
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Sets the ad reference to null so you don't show the ad a second time.
                            m_AdmobAppOpenAd = null;
                            m_AdmobOpenShowing = false;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Drops the ad that failed to show, so the next fetch loads a new one.
                            m_AdmobAppOpenAd = null;
                        }

                        // Marks the ad as on screen so a call that re-enters from a new fetch's
                        // onAdLoaded does not show another open ad over it.
                        @Override
                        public void onAdShowedFullScreenContent() {
                            m_AdmobOpenShowing = true;
                        }
                    };
            g.OnConsole("ShowOpenAdOver", "");
            // The callback must be attached before show so that dismissal and failure clear the
            // stored ad.
            m_AdmobAppOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            m_AdmobAppOpenAd.show(mActivity);
        } else {
            FetchAdmobOpenAd();
        }
    }

    /**
     * Only a stored ad stops a new request; no flag marks a fetch in flight, and each call
     * replaces m_AdmobOpenAdLoadCallback.
     */
    public static void FetchAdmobOpenAd() {
        // Have unused ad, no need to fetch another.
        if (isAdmobOpenAdAvailable()) {
            return;
        }

        m_AdmobOpenAdLoadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    // Stores the ad, then tries to show it straight away, so a fetched open ad
                    // appears as soon as it loads unless m_AdmobOpenShowing is set.
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        Log.d(TAG, "Admob OpenAd onAdLoaded");
                        m_AdmobAppOpenAd = ad;
                        showAdIfAvailable();
                    }

                    // No retry is scheduled here; the next showAdIfAvailable call fetches again.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d(TAG, "Admob OpenAd onAdFailedToLoad " + loadAdError.toString());
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        // Loads with the application context and the portrait orientation constant.
        AppOpenAd.load(
                mActivity.getApplication(),
                m_sAdmobOpenAdId,
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                m_AdmobOpenAdLoadCallback);
    }
    /**
     * Picks system UI flags by API level: 11 to 13 gets low profile only, 14 to 18 adds
     * fullscreen, and 19 and up uses immersive sticky with the navigation bar hidden and a stable
     * layout. Below 11 nothing changes.
     */
    @SuppressLint("NewApi")
    public static void hideSystemUI() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB && currentapiVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && currentapiVersion < Build.VERSION_CODES.KITKAT) {
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
    /** Check if ad exists and can be shown. */
    public static boolean isAdmobOpenAdAvailable() {
        // A stored ad counts as available however long it has been held; there is no age check.
        return m_AdmobAppOpenAd != null;
    }

    /**
     * The check and the flag update run in the same UI-thread runnable, and these runnables run
     * one at a time, so calls queued together start at most one load.
     */
    private static void CreateAndLoadAdmobInterstitialAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_AdmobInterstitialAd != null || m_AdmobInterstitialAdLoading) {
                    return;
                }

                m_AdmobInterstitialAdLoading = true;
                AdRequest request = new AdRequest.Builder().build();
                InterstitialAd.load(
                        mActivity,
                        m_sAdmobInterId,
                        request,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                m_AdmobInterstitialAd = interstitialAd;
                                m_AdmobInterstitialAd.setFullScreenContentCallback(
                                        new FullScreenContentCallback() {

                                            // The reset and reload depend on the rewarded ad's
                                            // loading flag. While a rewarded load is in flight,
                                            // m_AdmobAdShowing stays as it is and no interstitial
                                            // load starts here; hasInterstitial starts one later.
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                Log.d(TAG, "The inter ad was dismissed.");
                                                if (!m_AdmobRewardAdLoading) {
                                                    m_AdmobInterstitialAd = null;
                                                    m_AdmobAdShowing = false;
                                                    CreateAndLoadAdmobInterstitialAd();
                                                }
                                            }

                                            // A failed show clears the ad without reloading; the
                                            // next hasInterstitial call starts a new load.
                                            @Override
                                            public void onAdFailedToShowFullScreenContent(
                                                    AdError adError) {
                                                Log.d(TAG, "The inter ad failed to show.");
                                                m_AdmobInterstitialAd = null;
                                            }

                                            // Clearing the reference as soon as the ad appears
                                            // makes hasInterstitial report false during display
                                            // and keeps the same ad from being shown twice.
                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                Log.d(TAG, "The inter ad was shown.");
                                                m_AdmobInterstitialAd = null;
                                            }

                                        });

                                m_AdmobInterstitialAdLoading = false;
                                m_AdmobAdShowing = false;
                                Log.i(TAG, "inter onAdLoaded");

                            }
                            // Each failure clears the flag and schedules another attempt after
                            // 5000 ms, with no limit on the number of retries.
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.i(TAG, "inter onAdFailedLoaded" + loadAdError.toString());
                                m_AdmobInterstitialAd = null;
                                m_AdmobInterstitialAdLoading = false;
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        CreateAndLoadAdmobInterstitialAd();
                                    }
                                }, 5000);
                            }
                        });
            }
        });
    }

    /**
     * Same single-load rule as the interstitial loader: the reference and flag are checked and set
     * in one UI-thread runnable.
     */
    private static void CreateAndLoadAdmobRewardedAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_AdmobRewardedAd != null || m_AdmobRewardAdLoading) {
                    return;
                }
                m_AdmobRewardAdLoading = true;

                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(mActivity,
                        m_sAdmobRewardId,
                        adRequest,
                        new RewardedAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                                m_AdmobRewardedAd = rewardedAd;
                                m_AdmobRewardAdLoading = false;
                                m_AdmobAdShowing = false;
                                Log.d(TAG, "Admob: onRewardedAdLoaded");
                            }

                            // Retries every 5000 ms after each failure until a load succeeds.
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.d(TAG, "onRewardedAdFailedLoaded " + loadAdError.toString());
                                m_AdmobRewardAdLoading = false;
                                m_AdmobRewardedAd = null;
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        CreateAndLoadAdmobRewardedAd();
                                    }
                                }, 5000);
                            }
                        });
            }
        });
    }

    /**
     * Does nothing when no rewarded ad is stored. The callbacks are attached before the show call
     * so that every outcome clears the reference.
     */
    private static void ShowAdmobRewardedAd() {
        if (m_AdmobRewardedAd != null) {
            m_AdmobRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d(TAG, "onAdShowedFullScreenContent");
                    m_AdmobRewardedAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d(TAG, "onAdFailedToShowFullScreenContent");
                    m_AdmobRewardedAd = null;
                }

                // Example: the reference is cleared when the ad appears; a hasVideo call during
                // display then starts a load and sets the loading flag. On dismissal this branch
                // is skipped, and m_AdmobAdShowing stays true until that load's onAdLoaded clears
                // it.
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG, "onAdDismissedFullScreenContent");
                    if (!m_AdmobRewardAdLoading) {
                        m_AdmobRewardedAd = null;
                        m_AdmobAdShowing = false;
                        CreateAndLoadAdmobRewardedAd();
                    }
                }
            });
            SpecialsBridge.rewardedAdShow(m_AdmobRewardedAd, mActivity, new OnUserEarnedRewardListener() {
                // Fires only when the reward is earned, not on dismissal. mRewardVideoListen may
                // have been set to null by showInterstitial in the meantime, in which case nobody
                // is notified.
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    Log.d(TAG, "The user earned the reward.");
                    if (null != mRewardVideoListen) {
                        mRewardVideoListen.onShowFinish("admob");
                    }
                }
            });
        }
    }

    /**
     * On network 0 this has a side effect: when no interstitial is ready and none is loading, it
     * starts a load. Exceptions are swallowed and give false; for example, on network 1 before the
     * AppLovin SDK has initialized, interstitialAd is null and the isReady call throws.
     */
    public static boolean hasInterstitial() {
        boolean isLoad = false;
        try {
            if (m_adtype == 0) {
                isLoad = m_MopubInterAdLoaded;

                if (!isLoad && admob_isInit) {
                    isLoad = null != m_AdmobInterstitialAd;
                }

                if (!isLoad && !m_AdmobInterstitialAdLoading) {
                    CreateAndLoadAdmobInterstitialAd();
                }

            } else if (m_adtype == 1) {
                isLoad = IsReadyAdLovinInterstitialAd();
            } else if (m_adtype == 2) {
                isLoad = IsReadyIronSourceInterstitialAd();
            }
        } catch (Exception e) {
        }
        return isLoad;
    }

    /**
     * cache is used only on network 2, as the IronSource placement name. On network 0 the AdMob
     * show happens on the UI thread and only if an interstitial is stored.
     */
    public static void showInterstitial(String cache) {
        try {
            if (m_adtype == 0) {
                // Clears the rewarded listener, so a reward callback that arrives after this point
                // reaches no listener.
                mRewardVideoListen = null;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (admob_isInit) {
                            Log.d(TAG, "Admob: Play Inter Video");
                            if (m_AdmobInterstitialAd != null) {
                                SpecialsBridge.interstitialAdShow(m_AdmobInterstitialAd, mActivity);
                            }
                        }
                    }
                });
            } else if (m_adtype == 1) {
                ShowAdLovinInterstitialAd();
            } else if (m_adtype == 2) {
                IronSourceInterstitialAd(cache);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a non-empty key when a rewarded ad is ready, otherwise "". Example: hasVideo("shop",
     * 0) returns "autocache1" on network 0 when an AdMob rewarded ad is stored, "shop" on network
     * 2 when IronSource has a video, and "" if an exception is thrown.
     */
    public static String hasVideo(String scene, int type) {
        boolean isLoad = false;
        try {
            if (m_adtype == 0) {
                scene = "autocache1";
                isLoad = m_MopubRewardAdLoaded;

                if (!isLoad && admob_isInit) {
                    isLoad = null != m_AdmobRewardedAd;
                }

                // As in hasInterstitial, a miss on network 0 starts a rewarded load when none is
                // in flight.
                if (!isLoad && !m_AdmobRewardAdLoading) {
                    CreateAndLoadAdmobRewardedAd();
                }

            } else if (m_adtype == 1) {
                isLoad = IsReadyAdLovinRewardedAd();
            } else if (m_adtype == 2) {
                isLoad = IsReadyIronSourceRewardedAd();
            }

            if (!isLoad) {
                scene = "";
            }
        } catch (Exception e) {
            scene = "";
        }
        return scene;
    }

    /**
     * Only network 0 stores finisher; networks 1 and 2 report rewards from the listeners set in
     * CreateAdLovinRewardedAd and IronSourceInit. On network 2, scene becomes the IronSource
     * placement name.
     */
    public static void playVideo(AdShowFinish finisher, String scene) {
        try {
            if (m_adtype == 0) {
                if (!mopub_isInit && !admob_isInit) {
                    return;
                }
                // The listener is stored before the availability check, so it replaces the
                // previous one even when nothing is played.
                mRewardVideoListen = finisher;

                String videoKey = hasVideo(scene, 2);

                if (videoKey.length() <= 0) return;

                Log.d(TAG, "playVideo m_AdmobAdShowing == " + m_AdmobAdShowing);
                if (m_AdmobAdShowing) {
                    Log.d(TAG, "Error ShowAdmobRewardedAd m_AdmobAdShowing == true");
                    return;
                }
                // The flag is set before the runnable is posted, so a second call made before the
                // UI thread runs it is rejected.
                m_AdmobAdShowing = true;

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "playVideo: " + videoKey + " id=" + videoMap.get(videoKey));
                        // The UI-thread runnable checks the reference again, since it may have
                        // changed between hasVideo and this point.
                        if (admob_isInit && m_AdmobRewardedAd != null) {
                            Log.d(TAG, "Admob: Play Reward Video");
                            ShowAdmobRewardedAd();
                        }
                    }
                });
            } else if (m_adtype == 1) {
                ShowAdLovinRewardedAd();
            } else if (m_adtype == 2) {
                IronSourceRewardedAd(scene);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onBackPressed() {
    }

    /**
     * Pauses the current banner and forwards to IronSource.onPause whatever the selected network;
     * onResume mirrors this.
     */
    public static void onPause() {
        if (null != m_adView) {
            m_adView.pause();
        }

        IronSource.onPause(mActivity);
    }

    public static void onResume() {
        if (null != m_adView) {
            m_adView.resume();
        }

        IronSource.onResume(mActivity);
    }

    /**
     * Destroys only the current banner; the field keeps its reference.
     */
    public static void onDestroy() {
        if (null != m_adView) {
            m_adView.destroy();
        }
    }

    public static void onStart() {
    }

    public static void onStop() {
    }

    public static void onRestart() {
    }

    private static void loadInterstitial() {
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void loadVideo(final String id) {
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "loadVideo start: id=" + id);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * m_adtype becomes 1 at once, so the query and show calls switch to AppLovin before the SDK is
     * ready. The ad objects are only created in the init callback, and until then their calls
     * throw and are caught by the callers' try blocks.
     */
    public static void AdLovinInit(Activity self){

        mActivity = self;
        m_adtype = 1;

        // The mediation provider is set before initializeSdk is called.
        AppLovinSdk.getInstance( self ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( self, new AppLovinSdk.SdkInitializationListener()
        {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // AppLovin SDK is initialized, start loading ads
                CreateAdLovinRewardedAd();
                CreateAdLovinInterstitialAd();
            }
        } );

    }

    private static MaxRewardedAd rewardedAd;
    /**
     * Failures in a row for the rewarded ad; it sets the backoff delay and is reset to 0 on each
     * successful load.
     */
    private static int retryAttempt;

    public static void CreateAdLovinRewardedAd(){


        // Fetches the MaxRewardedAd for the stored ad unit id and then replaces its listener.
        rewardedAd = MaxRewardedAd.getInstance( m_sAppLovinRewardId, mActivity );

        rewardedAd.setListener(new MaxRewardedAdListener() {
            // Rewards on this network are reported through g.OnConsole("video", ""), not through
            // mRewardVideoListen.
            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                // Rewarded ad was displayed and user should receive the reward
                g.OnConsole("video", "");
            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
                Log.d(TAG, "AppLovin onAdLoaded: ");
                // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'

                // Reset retry attempt
                retryAttempt = 0;
            }
            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                Log.d(TAG, "AppLovin onAdLoadFailed: " + adUnitId);
                // Rewarded ad failed to load
                // Retry with exponentially higher delays, up to a maximum delay of 64 seconds

                retryAttempt++;
                // Example: attempt 1 waits 2000 ms, attempt 3 waits 8000 ms, and attempt 6 or
                // later waits 64000 ms, because the exponent is capped at 6.
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

                new Handler().postDelayed( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        rewardedAd.loadAd();
                    }
                }, delayMillis );
            }
            // A display failure reloads straight away, with no delay and without touching
            // retryAttempt.
            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                // Rewarded ad failed to display; load the next ad.
                rewardedAd.loadAd();
            }
            @Override
            public void onAdClicked(final MaxAd ad) {}
            @Override
            public void onAdDisplayed(final MaxAd ad) {}
            // Loading as soon as the ad closes keeps isReady true for the next request once that
            // load succeeds.
            @Override
            public void onAdHidden(final MaxAd ad) {
                // rewarded ad is hidden. Pre-load the next ad
                rewardedAd.loadAd();
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {

            }
        });
        // Load the first ad
        rewardedAd.loadAd();
    }

    public static void ShowAdLovinRewardedAd(){

        // Shows only a ready ad; when none is ready nothing happens and no callback fires.
        if ( rewardedAd.isReady() )
        {
            rewardedAd.showAd();
        }
    }

    private static MaxInterstitialAd interstitialAd;
    /**
     * Failures in a row for the interstitial, counted apart from retryAttempt.
     */
    private static int interstitialRetryAttempt;



    public static void CreateAdLovinInterstitialAd(){

        // Each call builds a new MaxInterstitialAd and replaces the field, so only the newest
        // instance is checked and shown.
        interstitialAd = new MaxInterstitialAd( m_sAppLovinInterId, mActivity );
        interstitialAd.setListener( new MaxAdListener()
        {
            // Resetting the counter makes the next failure start again from the 2-second delay.
            @Override
            public void onAdLoaded(final MaxAd ad)
            {
                // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'

                // Reset retry attempt

                interstitialRetryAttempt = 0;
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                // Interstitial ad failed to load
                // Retry with exponentially higher delays, up to a maximum delay of 64 seconds

                interstitialRetryAttempt++;
                // Same capped backoff as the rewarded ad, counted separately in interstitialRetryAttempt.
                // Attempt 2 waits 4000 ms and attempt 7 waits 64000 ms.
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, interstitialRetryAttempt ) ) );

                new Handler().postDelayed( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        interstitialAd.loadAd();
                    }
                }, delayMillis );
            }

            // Reloads straight away on a display failure, without a backoff delay.
            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
            {
                // Interstitial ad failed to display; load the next ad.
                interstitialAd.loadAd();
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {}

            @Override
            public void onAdClicked(final MaxAd ad) {}

            // Reloads as soon as the ad closes, so the next ad is ready for the following show.
            @Override
            public void onAdHidden(final MaxAd ad)
            {
                // Interstitial ad is hidden. Pre-load the next ad
                interstitialAd.loadAd();
            }
        } );

        // Load the first ad
        interstitialAd.loadAd();
    }

    /**
     * Shows only a ready ad and otherwise does nothing, with no callback to the caller.
     */
    public static void ShowAdLovinInterstitialAd(){

        if ( interstitialAd.isReady() )
        {
            interstitialAd.showAd();
        }
    }
    /**
     * Throws if called before the AppLovin SDK has initialized, because interstitialAd is still
     * null; hasInterstitial catches this and reports false.
     */
    public static boolean IsReadyAdLovinInterstitialAd(){

        return interstitialAd.isReady();
    }
    public static boolean IsReadyAdLovinRewardedAd(){

        return rewardedAd.isReady();
    }

    public static void CreateOfferWall(){
    }

    public static boolean IsOfferWallReady() {
        return false;
    }

    public static void ShowOfferWall() {

    }

    /**
     * m_adtype becomes 2 at once, while the listeners are attached only once IronSource reports
     * that initialization is complete. Only the interstitial is preloaded here; this code makes no
     * explicit rewarded-video load.
     */
    public static void IronSourceInit(Activity activity){

        mActivity = activity;
        m_adtype = 2;

        IronSource.init(mActivity, m_sIronSourceAppkey, new InitializationListener() {
            @Override
            public void onInitializationComplete() {

                // Runs IronSource's integration check with the stored activity before the
                // listeners are attached.
                IntegrationHelper.validateIntegration(mActivity);

                // Video
                IronSource.setRewardedVideoListener(new RewardedVideoListener() {
                    /**
                     * Invoked when the RewardedVideo ad view has opened.
                     */
                    @Override
                    public void onRewardedVideoAdOpened() {
                    }

                    /**
                     * Invoked when the RewardedVideo ad view is about to be closed.
                     */
                    @Override
                    public void onRewardedVideoAdClosed() {

                    }

                    /**
                     * Invoked when there is a change in the ad availability status.
                     */
                    @Override
                    public void onRewardedVideoAvailabilityChanged(boolean available) {
                    }

                    /**
                     * Invoked when the user completed the video and should be rewarded.
                     *
                     * @param placement - the Placement the user completed a video from.
                     */
                    @Override
                    public void onRewardedVideoAdRewarded(Placement placement) {
                        // Reports the reward through g.OnConsole("video", ""), as the AppLovin
                        // path does.
                        g.OnConsole("video", "");
                    }

                    /**
                     * Invoked when RewardedVideo call to show a rewarded video has failed
                     * IronSourceError contains the reason for the failure.
                     */
                    @Override
                    public void onRewardedVideoAdShowFailed(IronSourceError error) {
                    }

                    /**
                     * Invoked when the end user clicked on the RewardedVideo ad
                     */
                    @Override
                    public void onRewardedVideoAdClicked(Placement placement) {
                    }

                    /**
                     * The Rewarded Video ad view has started to play
                     */
                    @Override
                    public void onRewardedVideoAdStarted() {
                    }

                    /**
                     * The Rewarded Video ad view has finished to play
                     */
                    @Override
                    public void onRewardedVideoAdEnded() {
                    }
                });

                // Interstitial
                IronSource.setInterstitialListener(new InterstitialListener() {
                    /**
                     * Invoked when Interstitial Ad is ready to be shown after load function was called.
                     */
                    @Override
                    public void onInterstitialAdReady() {
                    }

                    /**
                     * invoked when there is no Interstitial Ad available.
                     *
                     * @param ironSourceError - reason why Interstitial ad not available.
                     */
                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                        // Retries every 10000 ms after each failure, with a fixed delay and no cap
                        // on attempts.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                IronSource.loadInterstitial();
                            }
                        }, 10000);
                    }

                    /**
                     * Invoked when the Interstitial Ad Unit is opened
                     */
                    @Override
                    public void onInterstitialAdOpened() {
                    }

                    /**
                     * Invoked when the ad is closed and the user is about to return to the application.
                     */
                    @Override
                    public void onInterstitialAdClosed() {
                        // Loads the next interstitial as soon as the current one closes.
                        IronSource.loadInterstitial();
                    }

                    /**
                     * Invoked when Interstitial ad failed to show.
                     *
                     * @param ironSourceError - reason why Interstitial ad failed to show.
                     */
                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                    }

                    /**
                     * Invoked when end user clicked on the interstitial ad
                     */
                    @Override
                    public void onInterstitialAdClicked() {
                    }

                    /**
                     * Callback for Interstitial ad when it successfully shown.
                     */
                    @Override
                    public void onInterstitialAdShowSucceeded(){
                    }

                });
                // Preload the Interstitial
                IronSource.loadInterstitial();
            }
        });
    }

    /**
     * Shows only when IronSource reports a video is available; otherwise nothing happens and no
     * callback fires.
     */
    public static void IronSourceRewardedAd(String placementName){

        if (IronSource.isRewardedVideoAvailable())
        {
            IronSource.showRewardedVideo(placementName);
        }
    }

    /**
     * Shows only when an interstitial is ready, using the placement name from showInterstitial's
     * cache argument.
     */
    public static void IronSourceInterstitialAd(String placementName){

        if (IronSource.isInterstitialReady())
        {
            IronSource.showInterstitial(placementName);
        }
    }

    /**
     * hasInterstitial uses this on network 2 to report readiness.
     */
    public static boolean IsReadyIronSourceInterstitialAd(){


        return IronSource.isInterstitialReady();
    }
    /**
     * hasVideo uses this on network 2; a true result makes it return the scene unchanged.
     */
    public static boolean IsReadyIronSourceRewardedAd(){


        return IronSource.isRewardedVideoAvailable();
    }

}
