/*
 * Robolectric tests that start AppActivity as the launcher would, then drive the CommonFunction
 * singleton directly and check its return values, the dialogs and intents it opens, and the native
 * callbacks recorded by the NativeSide shadow. setUp runs first in every test. It clears the
 * singleton and the recorded calls, and it sends AsyncTask work to a paused executor so background
 * lookups run only when a test asks. It also seeds a saved advertising id before the activity is
 * built. Dialogs and posted work appear only after the main looper is idled, which is why the
 * helpers idle before and after they touch a dialog.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.dorsatro.candymaker2x.AppActivity;

import jp.tjkapp.adfurikunsdk.moviereward.HashUtilKt;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** The bridge's own jobs, with the app started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeSide.class)
public class BridgeTest {
    private CommonFunction cf;
    /**
     * AsyncTask work queued here runs only on runAll(), so a test can check the state before and
     * after a background job finishes.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clears the recorded calls and the CommonFunction singleton so that nothing an earlier
        // test set up carries into this one.
        NativeSide.reset(CommonFunction.class);
        cf = CommonFunction.getInstance();
        // Installed before the activity is set up, so any AsyncTask started during setup waits
        // here instead of running at once, including the advertising-id lookup the first test
        // releases.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Seeded before setup so the bridge has a saved id to report while the lookup is still
        // pending.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("ADID", "saved-id").commit();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Idles first because dialogs are shown through posted work; the result is null when no dialog
     * has been shown at all.
     */
    private AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Idles again after the click so anything the button triggers, such as a started activity or a
     * native callback, has happened before the caller asserts.
     */
    private void clickPositive() {
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void advertisingIdIsTheSavedOneUntilTheLookupAnswers() {
        assertEquals("saved-id", cf.getADID());

        // Once the lookup runs under Robolectric it yields an empty id, and the bridge both
        // reports it and overwrites the saved preference with it.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", cf.getADID());
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(activity).getString("ADID", null));
    }

    @Test
    public void deviceFacts() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.puzzle";
        shadowOf(activity.getPackageManager()).installPackage(info);
        // Only an exact installed package name counts: "example" is part of the installed name but
        // still gives false.
        assertTrue(cf.isAppInstalled("com.example.puzzle"));
        assertFalse(cf.isAppInstalled("example"));
        assertFalse(cf.isAppInstalled("com.absent"));

        // A 30-character model name comes back as its first 25 characters.
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234");
        assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXY", cf.getModelName());

        assertFalse(cf.isTablet());
        // The large screen-size qualifier alone is enough to turn isTablet true.
        RuntimeEnvironment.setQualifiers("large");
        assertTrue(cf.isTablet());

        // In this test build all three flags report false.
        assertFalse(cf.isChinaRelease());
        assertFalse(cf.isTrialRelease());
        assertFalse(cf.isGoogleApiAvailable());
    }

    @Test
    public void alertWithoutLabelsHasOnlyCancel() {
        // With empty labels, the negative button falls back to the text Cancel and the positive
        // button has no text.
        cf.showAlert("Info", "Title", "Message", "", "", "");
        AlertDialog dialog = latestDialog();

        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void socialMediaAlertTellsTheGameAndOpensTheUrl() {
        // Native callbacks are sent only while this flag is on. The positive click reports type
        // SocialMedia with value 1, then opens the last argument as a VIEW intent.
        cf.setCommonCallback(true);
        cf.showAlert("SocialMedia", "Follow us", "Message", "Later", "Open", "https://example.com/page");
        clickPositive();

        assertEquals("[onCommonCallback SocialMedia 1]", NativeSide.calls.toString());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/page"), intent.getData());
    }

    @Test
    public void readExternalPermission() {
        cf.setPermissionCallback(true);
        String[] permissions = {android.Manifest.permission.READ_EXTERNAL_STORAGE};
        cf.grantPermissionReadExternal();
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;

        // A result for a different request code is ignored: no callback is sent and no dialog
        // opens.
        cf.onRequestPermissionsResult(requestCode + 1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(NativeSide.calls.isEmpty());
        assertNull(latestDialog());

        cf.onRequestPermissionsResult(requestCode, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Each matching result is reported to the native side with the value 0 rather than the
        // Android request code. A denial also raises a dialog whose positive button opens this
        // app's settings page.
        cf.onRequestPermissionsResult(requestCode, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[onPermissionUpdated 0 true, onPermissionUpdated 0 false]", NativeSide.calls.toString());

        clickPositive();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(Uri.fromParts("package", "com.dorsatro.candymaker2", null), intent.getData());
    }

    @Test
    public void appSessionEndsOnStopUnlessLocked() {
        // While the lock is set, stopping the activity keeps the session true; without the lock, a
        // stop ends it.
        cf.setAppSessionLock(true);
        controller.pause().stop();
        assertTrue(cf.getAppSession());

        cf.setAppSessionLock(false);
        // Restart and resume come first because the controller is already stopped.
        controller.restart().resume().pause().stop();
        assertFalse(cf.getAppSession());
    }

    @Test
    public void savedDataComesBackAsJson() throws Exception {
        // A string and an int written to the Cocos2dxPrefsFile preference file both come back in
        // the JSON from getSavedDataJsonString.
        activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit().putString("level", "12").putInt("coins", 300).commit();

        JSONObject json = new JSONObject(cf.getSavedDataJsonString());

        assertEquals("12", json.getString("level"));
        assertEquals(300, json.getInt("coins"));
    }

    @Test
    public void hashesAreLowerCaseHex() {
        // The expected values are the standard SHA-256 and SHA-512 digests of "abc", written as
        // lower-case hex.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", HashUtilKt.hashSHA256("", "abc"));
        assertEquals("ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f", HashUtilKt.hashSHA512("", "abc"));
    }
}
