/*
 * Runs MopubAD on its default Admob path after a normal launch. It covers the banner's placement
 * and visibility, the interstitial and rewarded show cycles, the open ad shown at start, and the
 * retry after a failed load. MopubAD's own log lines and the console entries are the observable
 * results, and most steps idle the main looper so that loads and callbacks run.
 */
package com.welsatec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import city.racing2.real3d.car.drive.fast.free.android.GameActivity;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** MopubAD on its default network, Admob. */
@RunWith(RobolectricTestRunner.class)
public class MopubADTest {
    /**
     * Same order as the parameters of initAdmobData: interstitial, rewarded, open, banner.
     */
    private static final String[] IDS = {"inter-id", "reward-id", "open-id", "banner-id"};

    private static List<String> log() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MopubAD")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void bannerLoadsHiddenAtTheBottomAndShowsAndHides() {
        GameActivity activity = Game.launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        MopubAD.showBanner();
        // Without an AdView, showBanner adds nothing, so content still holds only the GL view.
        assertEquals(1, content.getChildCount());

        MopubAD.setAdView(new AdView(activity));
        MopubAD.showBanner();
        MopubAD.CreateAndLoadAdmobBannerAd();
        // CreateAndLoadAdmobBannerAd adds a second child to content: a layout holding only the
        // banner.
        ViewGroup layout = (ViewGroup) content.getChildAt(1);
        assertEquals(1, layout.getChildCount());
        AdView banner = (AdView) layout.getChildAt(0);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        // The banner stays invisible until its load completes, even though showBanner was already
        // called.
        assertEquals(View.INVISIBLE, banner.getVisibility());

        Game.idle();
        MopubAD.showBanner();
        // Only after the looper has run the load does showBanner make the banner visible.
        assertEquals(View.VISIBLE, banner.getVisibility());
        MopubAD.hideBanner();
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsAndTheNextLoadsAfterDismissal() {
        Game.launch();
        assertTrue(MopubAD.hasInterstitial());
        // The launch logs are cleared so that the list below holds only the show cycle.
        ShadowLog.clear();
        MopubAD.showInterstitial("");
        Game.idle();
        // The next interstitial loads only after the shown one is dismissed.
        assertEquals(Arrays.asList("Admob: Play Inter Video", "The inter ad was shown.", "The inter ad was dismissed.", "inter onAdLoaded"), log());
        assertTrue(MopubAD.hasInterstitial());
    }

    @Test
    public void rewardedVideoRewardsOnceAndRefusesASecondPlay() {
        GameActivity activity = Game.launch();
        assertEquals("autocache1", MopubAD.hasVideo("garage", 2));
        MopubAD.playVideo(activity, "garage");
        // The second play comes while the first is still showing and is refused, so only one
        // reward reaches the console.
        MopubAD.playVideo(activity, "garage");
        assertTrue(log().contains("Error ShowAdmobRewardedAd m_AdmobAdShowing == true"));
        Game.idle();
        assertEquals(Collections.singletonList("video, admob"), Game.console());
        // Getting "autocache1" again means a fresh rewarded video is ready.
        assertEquals("autocache1", MopubAD.hasVideo("garage", 2));
    }

    @Test
    public void openAdShowsAfterInitThenIsBlockedUntilEnabled() {
        Game.launch();
        // One second after launch, the open ad has been shown once.
        Game.idleFor(Duration.ofSeconds(1));
        assertEquals(Collections.singletonList("ShowOpenAdOver, "), Game.console());

        Game.idleFor(Duration.ofSeconds(9));
        // Even with an ad available, showing stays blocked until enableOpenAD(true), so the
        // console still holds only one entry.
        MopubAD.showAdIfAvailable();
        Game.idle();
        assertTrue(MopubAD.isAdmobOpenAdAvailable());
        assertEquals(1, Game.console().size());

        MopubAD.enableOpenAD(true);
        MopubAD.showAdIfAvailable();
        Game.idle();
        assertEquals(Arrays.asList("ShowOpenAdOver, ", "ShowOpenAdOver, "), Game.console());
        // Showing uses the ad up, so none is available right after.
        assertFalse(MopubAD.isAdmobOpenAdAvailable());
    }

    @Test
    public void failedLoadIsRetriedAfterFiveSeconds() {
        Game.launch();
        // An empty interstitial id makes the load fail with code 1.
        MopubAD.initAdmobData("", IDS[1], IDS[2], IDS[3]);
        MopubAD.showInterstitial("");
        Game.idle();
        assertFalse(MopubAD.hasInterstitial());
        assertTrue(log().contains("inter onAdFailedLoaded{ \"Code\": 1, \"Message\": \"Invalid ad unit id\" }"));

        // The correct ids are restored before the retry, and the retry reads them when it runs.
        MopubAD.initAdmobData(IDS[0], IDS[1], IDS[2], IDS[3]);
        // The retry fires 5000 ms after the failure: at 4999 ms there is still no interstitial,
        // and one millisecond later it is loaded.
        Game.idleFor(Duration.ofMillis(4999));
        assertFalse(MopubAD.hasInterstitial());
        Game.idleFor(Duration.ofMillis(1));
        assertTrue(MopubAD.hasInterstitial());
    }
}
