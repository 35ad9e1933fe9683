/*
 * Runs MopubAD on its AppLovin and IronSource paths after a normal launch. The tests check that an
 * interstitial is used up when shown and reloaded after it closes, that a rewarded video reports
 * its reward, and how AppLovin retries failed loads. Each test sets the network's data before
 * calling its init, then idles the main looper so the loads complete.
 */
package com.welsatec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import city.racing2.real3d.car.drive.fast.free.android.GameActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** MopubAD switched to AppLovin or IronSource. */
@RunWith(RobolectricTestRunner.class)
public class MopubADNetworksTest {
    private static long loadFailures() {
        // Counts only AppLovin load failures in the MopubAD log, one for each failed load attempt.
        return ShadowLog.getLogsForTag("MopubAD").stream().filter(item -> item.msg.startsWith("AppLovin onAdLoadFailed")).count();
    }

    /**
     * Shows the interstitial, which is used up until the next one loads after it closes, then plays
     * the rewarded video, whose reward reaches the engine.
     */
    private static void showInterstitialAndVideo(String placement) {
        assertTrue(MopubAD.hasInterstitial());
        MopubAD.showInterstitial(placement);
        assertFalse(MopubAD.hasInterstitial());
        Game.idle();
        assertTrue(MopubAD.hasInterstitial());

        // On these networks, hasVideo answers with the placement name when a video is ready.
        assertEquals("garage", MopubAD.hasVideo("garage", 2));
        MopubAD.playVideo(GameActivity.inst, "garage");
        Game.idle();
        assertEquals(Collections.singletonList("video, "), Game.console());
    }

    @Test
    public void appLovinInterstitialAndRewardedVideo() {
        Game.launch();
        MopubAD.initAdLovinData("reward-id", "inter-id");
        MopubAD.AdLovinInit(GameActivity.inst);
        Game.idle();
        showInterstitialAndVideo("");
    }

    @Test
    public void appLovinFailedLoadRetriesWithBackoff() {
        Game.launch();
        // Empty ids make every load fail, which exposes the retry timing.
        MopubAD.initAdLovinData("", "");
        MopubAD.AdLovinInit(GameActivity.inst);
        Game.idle();
        assertEquals(1, loadFailures());
        // The first retry comes 2000 ms after the first failure: at 1999 ms the count is still
        // one, and at 2000 ms it is two.
        Game.idleFor(Duration.ofMillis(1999));
        assertEquals(1, loadFailures());
        Game.idleFor(Duration.ofMillis(1));
        assertEquals(2, loadFailures());
        // The second wait is 4000 ms: 3999 ms adds nothing, and one more millisecond gives the
        // third failure.
        Game.idleFor(Duration.ofMillis(3999));
        assertEquals(2, loadFailures());
        Game.idleFor(Duration.ofMillis(1));
        assertEquals(3, loadFailures());
        // With no video loaded, hasVideo returns an empty string.
        assertEquals("", MopubAD.hasVideo("garage", 2));
    }

    @Test
    public void ironSourceInterstitialAndRewardedVideo() {
        Game.launch();
        MopubAD.initIronSourceData("app-key");
        MopubAD.IronSourceInit(GameActivity.inst);
        Game.idle();
        showInterstitialAndVideo("level_end");
        // After the video has played, no new one is ready for garage on IronSource.
        assertEquals("", MopubAD.hasVideo("garage", 2));
    }
}
