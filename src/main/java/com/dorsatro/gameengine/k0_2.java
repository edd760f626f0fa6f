package com.dorsatro.gameengine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.anythink.core.api.ATSDK;
import com.dorsatro.candymaker2x.SmartApplication;
import com.mbridge.msdk.MBridgeSDK;

/**
 * The user's consent to personalised ads: saved in the default preferences and handed to the ad
 * SDKs.
 */
public class k0_2 {
    private static final String KEY_CONSENT = "UserConsent";

    private static k0_2 _instance;

    public static synchronized k0_2 a() {
        if (_instance == null) {
            _instance = new k0_2();
        }

        return _instance;
    }

    private k0_2() {}

    /**
     * Hands a saved choice to the SDKs; nothing happens when none was made.
     */
    public void b() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SmartApplication.getInstance());
        if (sp.contains(KEY_CONSENT)) {
            handOn(sp.getBoolean(KEY_CONSENT, false));
        }
    }

    public void c(boolean granted) {
        PreferenceManager.getDefaultSharedPreferences(SmartApplication.getInstance()).edit().putBoolean(KEY_CONSENT, granted).apply();
        handOn(granted);
    }

    private void handOn(boolean granted) {
        Context context = SmartApplication.getInstance();
        ATSDK.setGDPRUploadDataLevel(context, granted ? ATSDK.PERSONALIZED : ATSDK.NONPERSONALIZED);
        MBridgeSDK.setConsentStatus(context, granted);
    }
}
