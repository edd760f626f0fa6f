/*
 * Robolectric tests of CommonFunction's consent, network-check and sharing paths. Results are
 * observed through the callbacks NativeSide records, the consent values the stub ad SDKs store,
 * and the intents the activity is asked to start. setUp clears the CommonFunction, UserConsent,
 * NetworkTools and GameShare singletons so no state carries between tests, builds the activity and
 * turns on common callbacks. The network check answers asynchronously, so checkNetwork polls
 * instead of idling once.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.anythink.core.api.ATSDK;
import com.dorsatro.candymaker2x.AppActivity;
import com.mbridge.msdk.MBridgeSDK;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeSide.class)
public class ConsentNetworkShareTest {
    private AppActivity activity;
    private CommonFunction cf;

    @Before
    public void setUp() throws Exception {
        NativeSide.reset(CommonFunction.class, UserConsent.class, NetworkTools.class, GameShare.class);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        cf = CommonFunction.getInstance();
        cf.setCommonCallback(true);
    }

    /**
     * The dialog must not be cancelable, so the only way out is a button. The click's callback
     * arrives after the main looper is idled.
     */
    private void answerConsent(int button) {
        cf.showUserConsentDialog("T", "M", "Yes", "No");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void consentDialogReportsTheAnswer() {
        answerConsent(AlertDialog.BUTTON_POSITIVE);
        answerConsent(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("onCommonCallback UserConsent 1", "onCommonCallback UserConsent 0"), NativeSide.calls);
    }

    /**
     * Puts both stub SDKs into a known consent state so the test can see whether the bridge
     * overwrites it.
     */
    private void hand(boolean granted) {
        ATSDK.setGDPRUploadDataLevel(activity, granted ? ATSDK.PERSONALIZED : ATSDK.NONPERSONALIZED);
        MBridgeSDK.setConsentStatus(activity, granted);
    }

    private void assertHanded(boolean granted) {
        assertEquals(granted ? ATSDK.PERSONALIZED : ATSDK.NONPERSONALIZED, ATSDK.getGDPRDataLevel(activity));
        assertEquals(granted, MBridgeSDK.getConsentStatus(activity));
    }

    @Test
    public void consentReachesBothSdks() {
        hand(true);
        cf.initUserConsent();
        assertHanded(true);
        // setUserConsent updates both SDKs at once.
        cf.setUserConsent(false);
        assertHanded(false);
        // Both SDKs are forced back to granted, yet initUserConsent gives false. So init reapplies
        // the answer given through setUserConsent rather than keeping what the SDKs hold.
        hand(true);
        cf.initUserConsent();
        assertHanded(false);
    }

    private String checkNetwork() throws Exception {
        // Cleared first so the loop below waits for the one callback this check produces.
        NativeSide.calls.clear();
        cf.checkNetworkConnection("localhost");
        // Polls up to 500 rounds of 10 ms, about five seconds, idling the main looper each round
        // so a posted callback gets delivered. After a timeout the result is simply "[]".
        for (int i = 0; NativeSide.calls.isEmpty() && i < 500; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return NativeSide.calls.toString();
    }

    @Test
    public void networkCheckReportsConnectionAndType() throws Exception {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // Robolectric's default network (connected) has no type name.
        ReflectionHelpers.setField(cm.getActiveNetworkInfo(), "mTypeName", "MOBILE");
        // With an active network the callback carries true and the network's type name.
        cf.setNetworkCallback(true);
        cf.initNetworkTools();
        assertEquals("[onNetworkConnection true MOBILE]", checkNetwork());

        // With no active network the callback reports false and an empty type, which is why the
        // expected string has a trailing space.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("[onNetworkConnection false ]", checkNetwork());
    }

    /**
     * The activity is started for result with an intent whose EXTRA_INTENT holds the SEND intent.
     * Its subject is the title, and its text is the message and the URL joined by one space.
     */
    private Intent share(String image) {
        cf.initGameShare();
        cf.setGameShareInfo("Candy", "Play", "https://x.org", image);
        cf.showGameShare();
        Intent send = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Candy", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Play https://x.org", send.getStringExtra(Intent.EXTRA_TEXT));
        return send;
    }

    @Test
    public void shareAndMailIntents() throws Exception {
        // An empty image path shares text only, with no stream attached.
        Intent send = share("");
        assertEquals("text/plain", send.getType());
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        File shot = new File(activity.getFilesDir(), "shot.png");
        shot.createNewFile();
        send = share(shot.getPath());
        assertEquals("image/*", send.getType());
        assertEquals("content://com.dorsatro.candymaker2.fileprovider/files/shot.png", String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)));

        // Mail goes out as SENDTO with a mailto: URI, and it is started directly, not for result.
        cf.showGameShareMail("me@x.org", "Hi", "Body");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:me@x.org", mail.getDataString());
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareResultAnswersOnlyItsRequestCode() {
        // Only a result carrying the share's own request code is reported: OK gives 1, CANCELED
        // gives 0, and the code + 1 result gives nothing.
        cf.showGameShare();
        int code = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        cf.onActivityResult(code + 1, Activity.RESULT_OK, null);
        cf.onActivityResult(code, Activity.RESULT_OK, null);
        cf.onActivityResult(code, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("onCommonCallback GameShare 1", "onCommonCallback GameShare 0"), NativeSide.calls);
    }
}
