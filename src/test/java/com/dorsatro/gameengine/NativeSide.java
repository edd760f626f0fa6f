/*
 * A Robolectric shadow of CommonFunction that replaces its static native callbacks with Java
 * methods. Each method appends a readable line to one shared list, so tests can assert on the
 * exact order of what the game would have been told. Both the list and the singletons named to
 * reset are static and outlive a test, so reset must run at the start of each test.
 */
package com.dorsatro.gameengine;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plays the game's native side in tests: receives CommonFunction's static native callbacks and
 * records each as "name" or "name arg1 arg2".
 */
@Implements(CommonFunction.class)
public class NativeSide {
    public static final List<String> calls = new ArrayList<>();

    /** Forgets the recorded calls and the singletons that the previous test left behind. */
    public static void reset(Class<?>... singletons) throws Exception {
        calls.clear();
        for (Class<?> c : singletons) {
            // Every class passed must declare a field named _instance. Otherwise getDeclaredField
            // throws NoSuchFieldException and the calling setUp fails.
            Field f = c.getDeclaredField("_instance");
            f.setAccessible(true);
            // The target is null because the field is static.
            f.set(null, null);
        }
    }

    /**
     * Arguments are joined with single spaces, so an empty string argument leaves a trailing
     * space, as in "onNetworkConnection false ".
     */
    @Implementation public static void onCommonCallback(String type, String value) { calls.add("onCommonCallback " + type + " " + value); }
    @Implementation public static void onPermissionUpdated(int requestCode, boolean granted) { calls.add("onPermissionUpdated " + requestCode + " " + granted); }
    @Implementation public static void onNetworkConnection(boolean connected, String type) { calls.add("onNetworkConnection " + connected + " " + type); }
    @Implementation public static void onAdsInterstitialReady() { calls.add("onAdsInterstitialReady"); }
    @Implementation public static void onAdsInterstitialStarted() { calls.add("onAdsInterstitialStarted"); }
    @Implementation public static void onAdsInterstitialFailed() { calls.add("onAdsInterstitialFailed"); }
    @Implementation public static void onAdsInterstitialClosed() { calls.add("onAdsInterstitialClosed"); }
    @Implementation public static void onAdsVideoReady() { calls.add("onAdsVideoReady"); }
    @Implementation public static void onAdsVideoStarted() { calls.add("onAdsVideoStarted"); }
    @Implementation public static void onAdsVideoFailed() { calls.add("onAdsVideoFailed"); }
    @Implementation public static void onAdsVideoClosed() { calls.add("onAdsVideoClosed"); }
    @Implementation public static void onAdsVideoReward() { calls.add("onAdsVideoReward"); }
}
