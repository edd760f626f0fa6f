/*
 * Robolectric tests of the AnyThink path, driven through CommonFunction, with NativeSide
 * configured as a shadow whose calls list holds the names of the callbacks reached. Each test
 * first calls NativeSide.reset with CommonFunction and AnyThinkAds and builds AppActivity. It then
 * runs posted main-looper tasks with idle before checking ready states, callbacks and banner
 * layout.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorsatro.candymaker2x.AppActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeSide.class)
public class AnyThinkTest {
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        NativeSide.reset(CommonFunction.class, AnyThinkAds.class);
        // setup takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertCalls(String... calls) {
        // Compares the whole ordered list, so an extra, missing or reordered callback fails the
        // test.
        assertEquals(Arrays.asList(calls), NativeSide.calls);
    }

    @Test
    public void videoLoadsShowsRewardsOnce() {
        CommonFunction cf = CommonFunction.getInstance();
        cf.setVideoCallback(true);
        cf.createAnyThinkVideo("video");
        // Not ready until idle lets the load complete.
        assertFalse(cf.isAnyThinkVideoReady());
        idle();
        assertTrue(cf.isAnyThinkVideoReady());

        cf.showAnyThinkVideo();
        idle();
        // The video is not reloaded after closing, so this second show reports FAILED.
        cf.showAnyThinkVideo();
        assertCalls("onAdsVideoReady", "onAdsVideoStarted", "onAdsVideoReward", "onAdsVideoClosed", "onAdsVideoFailed");
    }

    @Test
    public void interstitialWaitsForItsLoadAndLoops() {
        CommonFunction cf = CommonFunction.getInstance();
        cf.setInterstitialCallback(true);
        cf.createAnyThinkInterstitial("inter", true);
        // An immediate show before the load gives FAILED. The next, non-immediate show waits; idle
        // then loads, shows and closes the ad, and since it loops, loads it again.
        cf.showAnyThinkInterstitial("inter", true);
        cf.showAnyThinkInterstitial("inter", false);
        idle();
        assertTrue(cf.isAnyThinkInterstitialReady("inter"));
        assertCalls("onAdsInterstitialFailed", "onAdsInterstitialReady", "onAdsInterstitialStarted",
                "onAdsInterstitialClosed", "onAdsInterstitialReady");
    }

    @Test
    public void emptyPlacementFailsAndClosedGatesAreSilent() {
        CommonFunction cf = CommonFunction.getInstance();
        cf.setInterstitialCallback(true);
        cf.setVideoCallback(true);
        // Empty ids are expected to fail their loads, which shows as FAILED while the gates are
        // on.
        cf.createAnyThinkInterstitial("", false);
        cf.createAnyThinkVideo("");
        idle();
        assertCalls("onAdsInterstitialFailed", "onAdsVideoFailed");

        NativeSide.calls.clear();
        cf.setInterstitialCallback(false);
        cf.setVideoCallback(false);
        cf.createAnyThinkInterstitial("inter", false);
        cf.createAnyThinkVideo("video");
        idle();
        // With both gates off, failures and all other events reach no callback.
        cf.showAnyThinkInterstitial("inter", true);
        cf.showAnyThinkVideo();
        idle();
        cf.showAnyThinkVideo();
        assertFalse(cf.isAnyThinkInterstitialReady("inter"));
        assertCalls();
    }

    @Test
    public void bannerIsPlacedHiddenThenShownAndHidden() {
        CommonFunction cf = CommonFunction.getInstance();
        cf.createAnyThinkBanner(2, "banner", 5, 7, 320, 50, 100, 10, 0, 0, true);
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = content.getChildAt(content.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // Margins are 10 + 5 = 15 and 100 + 7 = 107; the size is 320 x 50.
        assertEquals(Arrays.asList(15, 107, 320, 50), Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
        assertEquals(View.GONE, banner.getVisibility());

        cf.showAnyThinkBanner(2);
        // Slot 3 was never made, so this post does nothing.
        cf.showAnyThinkBanner(3);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        cf.hideAnyThinkBanner(2);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
