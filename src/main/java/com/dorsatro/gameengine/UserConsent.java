/*
 * Keeps the personalised-ads consent in the default preferences and passes it to AnyThink and
 * Mintegral. init re-applies a saved choice, while setConsent saves a new one before passing it
 * on. Both use SmartApplication's instance as their Context.
 */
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
public class UserConsent {
    private static final String KEY_CONSENT = "UserConsent";

    private static UserConsent _instance;

    public static synchronized UserConsent getInstance() {
        if (_instance == null) {
            _instance = new UserConsent();
        }

        return _instance;
    }

    private UserConsent() {}

    /**
     * Hands a saved choice to the SDKs; nothing happens when none was made.
     */
    public void init() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SmartApplication.getInstance());
        if (sp.contains(KEY_CONSENT)) {
            // The default false is never used here, since contains has already been checked.
            handOn(sp.getBoolean(KEY_CONSENT, false));
        }
    }

    public void setConsent(boolean granted) {
        PreferenceManager.getDefaultSharedPreferences(SmartApplication.getInstance()).edit().putBoolean(KEY_CONSENT, granted).apply();
        handOn(granted);
    }

    private void handOn(boolean granted) {
        Context context = SmartApplication.getInstance();
        // Granted maps to AnyThink's personalised level and refused to non-personalised; Mintegral
        // gets the flag as it is.
        ATSDK.setGDPRUploadDataLevel(context, granted ? ATSDK.PERSONALIZED : ATSDK.NONPERSONALIZED);
        MBridgeSDK.setConsentStatus(context, granted);
    }
}
