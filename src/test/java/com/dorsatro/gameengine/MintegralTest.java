/*
 * Robolectric tests of CommonFunction's Mintegral video, interstitial and banner paths, run
 * against stub SDK classes whose loads answer through the main looper. Each test idles the looper
 * wherever a load must finish, then compares the ordered native callbacks that NativeSide records.
 * setUp resets CommonFunction and MintegralAds so no ad state from an earlier test carries over.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dorsatro.candymaker2x.AppActivity;
import com.mbridge.msdk.out.MBBannerView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeSide.class)
public class MintegralTest {
    @Before
    public void setUp() throws Exception {
        NativeSide.reset(CommonFunction.class, MintegralAds.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoFailsWithoutAdThenRewards() {
        CommonFunction cf = CommonFunction.getInstance();
        cf.setVideoCallback(true);
        cf.initMintegral("app", "key");
        // An empty unit id gets no fill. The first failure comes from this load and the second
        // from showing with nothing ready.
        cf.createMintegralVideo("p", "");
        idle();
        cf.showMintegralVideo();
        cf.createMintegralVideo("p", "unit");
        // Readiness turns true only after the looper runs the posted load.
        assertFalse(cf.isMintegralVideoReady());
        idle();
        assertTrue(cf.isMintegralVideoReady());
        // Showing a ready video reports started, reward, then closed, in that order, and leaves
        // nothing ready.
        cf.showMintegralVideo();

        assertFalse(cf.isMintegralVideoReady());
        assertEquals(List.of("onAdsVideoFailed", "onAdsVideoFailed", "onAdsVideoReady", "onAdsVideoStarted",
                "onAdsVideoReward", "onAdsVideoClosed"), NativeSide.calls);
    }

    @Test
    public void loopingInterstitialShownWhenLoadedAndLoadedAgain() {
        CommonFunction cf = CommonFunction.getInstance();
        cf.setInterstitialCallback(true);
        cf.createMintegralInterstitial("p", "unit", true);
        // Both shows come before the load has run. The record holds one failure, then (once the
        // looper runs) ready, one started/closed showing, and a second ready from looping. So
        // exactly one of the two shows played.
        cf.showMintegralInterstitial(true);
        cf.showMintegralInterstitial(false);
        idle();

        assertTrue(cf.isMintegralInterstitialReady());
        assertEquals(List.of("onAdsInterstitialFailed", "onAdsInterstitialReady", "onAdsInterstitialStarted",
                "onAdsInterstitialClosed", "onAdsInterstitialReady"), NativeSide.calls);
    }

    @Test
    public void bannersFollowSlotsAndTheActivity() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        CommonFunction cf = CommonFunction.getInstance();
        // Creates slot 3 with a unit id. Hiding slot 9, which was never created, leaves it
        // untouched.
        cf.createMintegralBanner(3, "unit", "demo", 10, 20, 300, 50, 5, 0, 0, 0);
        cf.showMintegralBanner(3);
        cf.hideMintegralBanner(9);
        idle();
        // The banner is the content view's second child.
        MBBannerView banner = (MBBannerView) content.getChildAt(1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());

        cf.hideMintegralBanner(3);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        // Pause and resume reach the banner through the activity's lifecycle.
        controller.pause();
        assertTrue(banner.isPaused());
        controller.resume();
        assertFalse(banner.isPaused());

        // Recreating slot 3 takes the old banner out of the layout and puts a new one in its
        // place. The new one's empty unit id gets no ad view.
        cf.createMintegralBanner(3, "", "demo", 0, 0, 300, 50, 0, 0, 0, 0);
        idle();
        assertNull(banner.getParent());
        MBBannerView second = (MBBannerView) content.getChildAt(1);
        assertEquals(0, second.getChildCount());
        // Destroying the activity takes the remaining banner out of the layout too.
        controller.destroy();
        assertNull(second.getParent());
    }
}
