/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxHelper: not the engine. It keeps the activity that
 * init is given and answers the two lookups that CommonFunction makes through it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.pm.PackageManager;

public class Cocos2dxHelper {
    private static Activity sActivity;

    /**
     * Only keeps the activity, unlike the engine's init, which also prepares assets and audio.
     */
    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static String getCocos2dxPackageName() {
        return sActivity.getPackageName();
    }

    public static String getVersion() {
        try {
            return sActivity.getPackageManager().getPackageInfo(getCocos2dxPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
