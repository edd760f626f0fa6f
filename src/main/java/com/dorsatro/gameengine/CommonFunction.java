/*
 * Bridges the game's native code and Android through one lazily created singleton. Its methods
 * read device and app facts, show dialogs on the UI thread, request the external-storage
 * permission and forward calls to other singletons such as LocalNotifications, NetworkTools,
 * GameShare and the ad helpers. Results go back through the static native methods at the end, but
 * only when the matching boolean callback flag is on. initInstance runs its setup once, loading
 * the cached advertising id and starting a background task that refreshes it. The activity
 * forwards its lifecycle, result and permission hooks here so the ad helper and the session state
 * can react.
 */
package com.dorsatro.gameengine;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorsatro.candymaker2.R;
import com.dorsatro.candymaker2x.SmartApplication;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class CommonFunction {
    private static final String TAG = "CommonFunction";

    /**
     * Request code sent with the storage permission request and matched again in
     * onRequestPermissionsResult; the native side is then told code 0, not this value.
     */
    private final int REQUEST_READ_EXTERNAL_STORAGE = 1001;

    private static CommonFunction _instance;
    private boolean _inited = false;

    /**
     * Key in the default SharedPreferences under which the advertising id is cached; initInstance
     * reads it and AdIdTask writes it.
     */
    private final String KEY_ADID = "ADID";

    /**
     * When true, setAppSession ignores every call, so the current _appSession value is frozen
     * until the lock is cleared.
     */
    private boolean _appSessionLock = false;
    /**
     * Starts true and becomes false when onStop runs, unless the lock is set.
     */
    private boolean _appSession = true;

    /**
     * Each flag gates one family of native callbacks: a Java path calls into native only while its
     * flag is true. Within this class the common flag guards the dialog callbacks and the
     * permission flag guards onPermissionUpdated; the rest are only read and written through their
     * getters and setters.
     */
    private boolean _permissionCallback = false;
    private boolean _commonCallback = false;
    private boolean _downloadCallback = false;
    private boolean _networkCallback = false;
    private boolean _interstitialCallback = false;
    private boolean _videoCallback = false;

    /**
     * Empty until either the cached value or the background lookup fills it; an empty string also
     * means tracking is limited or the id could not be fetched.
     */
    private String _adid = "";

    /**
     * Synchronized so that concurrent first calls still create only one instance per process.
     */
    public static synchronized CommonFunction getInstance() {
        if (_instance == null) {
            _instance = new CommonFunction();
        }

        return _instance;
    }

    private CommonFunction() {}

    /**
     * Synchronized and guarded by _inited, so repeated calls do nothing after the first completes.
     */
    public synchronized void initInstance() {
        if (_inited) {
            return;
        }

        LocalNotifications.getInstance().createChannel();

        // Loads the last saved id first, so getADID has a value before AdIdTask finishes, which
        // may take a while or fail.
        _adid = PreferenceManager.getDefaultSharedPreferences(SmartApplication.getInstance()).getString(KEY_ADID, "");

        // collect ad advertising id
        new AdIdTask().execute();

        // Set only after the work above, so a call that throws part way leaves the instance
        // uninitialised and a later call retries.
        _inited = true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GameShare.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void setInAppPurchaseValidateCallback() {}

    public boolean getCommonCallback() {
        return _commonCallback;
    }

    public void setCommonCallback(boolean callback) {
        _commonCallback = callback;
    }

    public boolean getPermissionCallback() {
        return _permissionCallback;
    }

    public void setPermissionCallback(boolean callback) {
        _permissionCallback = callback;
    }

    public boolean getDownloadCallback() {
        return _downloadCallback;
    }

    public void setDownloadCallback(boolean callback) {
        _downloadCallback = callback;
    }

    public boolean getNetworkCallback() {
        return _networkCallback;
    }

    public void setNetworkCallback(boolean callback) {
        _networkCallback = callback;
    }

    public boolean getInterstitialCallback() {
        return _interstitialCallback;
    }

    public void setInterstitialCallback(boolean callback) {
        _interstitialCallback = callback;
    }

    public boolean getVideoCallback() {
        return _videoCallback;
    }

    public void setVideoCallback(boolean callback) {
        _videoCallback = callback;
    }

    public void initUserConsent() {
        UserConsent.getInstance().init();
    }

    public void setUserConsent(boolean granted) {
        UserConsent.getInstance().setConsent(granted);
    }

    /**
     * Runs the dialog on the UI thread because it may be called from another thread. Yes reports
     * "1" and no reports "0" under the type "UserConsent". Nothing happens when there is no
     * current activity.
     */
    public void showUserConsentDialog(final String title, final String message, final String yesOption, final String noOption) {
        final Activity activity = SmartApplication.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setPositiveButton(yesOption, (dialog, which) -> {
                    if (getInstance().getCommonCallback()) {
                        onCommonCallback("UserConsent", "1");
                    }
                });
                builder.setNegativeButton(noOption, (dialog, which) -> {
                    if (getInstance().getCommonCallback()) {
                        onCommonCallback("UserConsent", "0");
                    }
                });
                AlertDialog dialog = builder.create();
                // Not cancelable, so back or an outside tap cannot close it without an answer, and
                // exactly one of the two callbacks fires.
                dialog.setCancelable(false);
                dialog.show();
            });
        }
    }

    public void initAdGeneration() {}
    public void createAdGenerationBanner(final int slotId, final String bannerKey, final float offsetX, final float offsetY, final float width, final float height, final float top, final float left, final float bottom, final float right, final boolean testDevice) {}
    public void showAdGenerationBanner(int slotId) {}
    public void hideAdGenerationBanner(int slotId) {}

    public void initAdmob() {}
    public void showAdMobTestSuite(final String testDevice) {}
    public void createAdmobBanner(final int slotId, final String unitId, final float origin_x, final float origin_y, final float width, final float height, final float top, final float left, final float bottom, final float right) {}
    public void showAdmobBanner(int slotId) {}
    public void hideAdmobBanner(int slotId) {}
    public void createAdmobNative() {}
    public void createAdmobInterstitial(String unitId, boolean loop) {}
    public void showAdmobInterstitial(String unitId, boolean immediate) {}
    public boolean isAdmobInterstitialReady(String unitId) {return false;}
    public void createAdmobVideo(String unitId) {}
    public void showAdmobVideo() {}
    public boolean isAdmobVideoReady() {return false;}

    public void initAdfurikun() {}
    public void createAdfurikunInterstitial(final String appId, final boolean loop) {}
    public void showAdfurikunInterstitial(final String appId, boolean immediate) {}
    public boolean isAdfurikunInterstitialReady(String appId) {return false;}
    public void createAdfurikunVideo(final String appId) {}
    public void showAdfurikunVideo() {}
    public boolean isAdfurikunVideoReady() {return false;}
    public void createAdfurikunNativeVideo(final String appId, final float origin_x, final float origin_y, final float width, final float height, final float top, final float left, final float bottom, final float right) {}
    public void showAdfurikunNativeVideo() {}
    public void hideAdfurikunNativeVideo() {}

    public void initAppLovin() {}
    public void createAppLovinBanner(final int horizontal, final float origin_x, final float origin_y, final float width, final float height, final float top, final float left, final float bottom, final float right) {}
    public void showAppLovinBanner(int slotId) {}
    public void hideAppLovinBanner(int slotId) {}
    public void createAppLovinInterstitial(boolean loop) {}
    public void showAppLovinInterstitial(boolean immediate) {}
    public boolean isAppLovinInterstitialReady() {return false;}
    public void createAppLovinVideo() {}
    public void showAppLovinVideo() {}
    public boolean isAppLovinVideoReady() {return false;}

    public void initLorlevik() {}
    public void createLorlevikInterstitial(final String slotId, boolean loop) {}
    public void showLorlevikInterstitial(final String slotId, boolean immediate) {}
    public boolean isLorlevikInterstitialReady(String slotId) {return false;}
    public void createLorlevikVideo(final String gid, final String slotId) {}
    public void showLorlevikVideo() {}
    public boolean isLorlevikVideoReady() {return false;}

    public void initIronSource(final String appKey) {}
    public void createIronSourceBanner(final int horizontal, final String size, final float origin_x, final float origin_y, final float width, final float height, final float top, final float left, final float bottom, final float right) {}
    public void showIronSourceBanner(int slotId) {}
    public void hideIronSourceBanner(int slotId) {}
    public void createIronSourceInterstitial() {}
    public void showIronSourceInterstitial(String immediate, boolean loop) {}
    public boolean isIronSourceInterstitialReady() {return false;}
    public void createIronSourceVideo() {}
    public void showIronSourceVideo(String placement) {}
    public boolean isIronSourceVideoReady() {return false;}

    public void initImobile(String companyId, String mediaId) {}
    public void createImobile(String spotId, boolean loop) {}
    public void showImobile(String spotId, boolean immediate) {}
    public boolean isImobileReady(String spotId) {return false;}

    public void initNend() {}
    public void createNendInterstitial(String spotId, String apiKey) {}
    public void showNendInterstitial() {}
    public void createNendInterstitialVideo(String spotId, String apiKey, String userId, String trackingId, boolean loop) {}
    public void showNendInterstitialVideo(String spotId, boolean immediate) {}
    public boolean isNendInterstitialVideoReady(String spotId) {return false;}
    public void createNendFullBoard(String spotId, String apiKey, boolean loop) {}
    public void showNendFullBoard(String spotId, boolean immediate) {}
    public boolean isNendFullBoardReady(String spotId) {return false;}

    public void initYomob(String appKey) {}
    public void showYomobTestView() {}
    public void createYomobBanner(final int horizontal, final String spotId, final float origin_x, final float origin_y, final float width, final float height, final float top, final float left, final float bottom, final float right) {}
    public void showYomobBanner(int slotId) {}
    public void hideYomobBanner(int slotId) {}
    public void createYomobInterstitial(String spotId, String videoMode, boolean loop) {}
    public void showYomobInterstitial(boolean immediate) {}
    public boolean isYomobInterstitialReady() {return false;}
    public void createYomobVideo(String spotId) {}
    public void showYomobVideo() {}
    public boolean isYomobVideoReady() {return false;}

    /**
     * Check whether a specific app is already installed in device
     *
     * @param packageName package name of app need to check
     * @return true if installed and false otherwise
     */
    public boolean isAppInstalled(String packageName) {
        // Scans every installed package linearly with no extra flags; the list only includes
        // packages the platform lets this app see, so a hidden package reports false.
        PackageManager pm = SmartApplication.getInstance().getPackageManager();
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfoList) {
            if (packageInfo.packageName.equals(packageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Return the application package name
     *
     * @return package name
     */
    public String getPackageName() {
        return Cocos2dxHelper.getCocos2dxPackageName();
    }

    /**
     * Return the application version name
     *
     * @return application version name
     */
    public String getPackageVersion() {
        return Cocos2dxHelper.getVersion();
    }

    /**
     * Return the device model
     *
     * @return model name
     */
    public String getModelName() {
        String name = Build.MODEL;
        // Caps the model at 25 characters; a 30-character model keeps its first 25 and a
        // 10-character one is unchanged.
        if (name.length() >= 25) {
            name = name.substring(0, 25);
        }

        return name;
    }

    public int getMemorySize() {
        int size = 0;

        ActivityManager am = (ActivityManager) SmartApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            // totalMem is in bytes, and dividing by 1048576 gives whole mebibytes; 4294967296
            // bytes gives 4096. The result is 0 if the service is unavailable.
            size = (int) (info.totalMem / 1048576L);
        }

        return size;
    }

    public String getOSVersion() {
        return String.valueOf(Build.VERSION.RELEASE);
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public boolean isTablet() {
        Configuration config = SmartApplication.getInstance().getResources().getConfiguration();
        // Keeps only the screen-size bits; LARGE and XLARGE count as tablet, while SMALL, NORMAL
        // and UNDEFINED (0) do not.
        int layout = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public boolean isChinaRelease() {
        boolean isReleased = false;
        try {
            Context context = SmartApplication.getInstance();
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Reads a boolean from the manifest's application meta-data, defaulting to false when
            // the key is absent; isTrialRelease does the same with "trial_build".
            isReleased = ai.metaData.getBoolean("china_build", false);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return isReleased;
    }

    public boolean isTrialRelease() {
        boolean isReleased = false;
        try {
            Context context = SmartApplication.getInstance();
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            isReleased = ai.metaData.getBoolean("trial_build", false);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return isReleased;
    }

    public long getCurrentTime() {
        // Whole seconds since the Unix epoch; the milliseconds are truncated, so 1999 ms becomes
        // 1.
        return (System.currentTimeMillis() / 1000L);
    }

    public boolean isGoogleApiAvailable() {
        // True only for SUCCESS; any other status, such as missing or outdated Play services,
        // gives false.
        return (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(SmartApplication.getInstance()) == ConnectionResult.SUCCESS);
    }

    public void showAlert(final String type, final String title, final String message, final String neutralButton, final String positiveButton, final String url) {
        final Activity activity = SmartApplication.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title);
                builder.setMessage(message);

                // With neither label given, a single cancel button from resources is shown so the
                // dialog can still be closed; otherwise each non-empty label adds its own button.
                if (TextUtils.isEmpty(neutralButton) && TextUtils.isEmpty(positiveButton)) {
                    builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());
                } else {
                    if (!TextUtils.isEmpty(neutralButton)) {
                        // The neutral label is placed on the negative button and simply dismisses
                        // the dialog.
                        builder.setNegativeButton(neutralButton, (dialog, which) -> dialog.cancel());
                    }

                    if (!TextUtils.isEmpty(positiveButton)) {
                        builder.setPositiveButton(positiveButton, (dialog, which) -> {
                            // Only alerts whose type is exactly "SocialMedia" report back to
                            // native, and only while the common callback flag is on; other types
                            // just open the link.
                            if (getInstance().getCommonCallback() && type.equals("SocialMedia")) {
                                onCommonCallback(type, "1");
                            }

                            // Opens the url with whatever app handles ACTION_VIEW for it, after
                            // any callback has fired.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            activity.startActivity(intent);
                        });
                    }
                }

                builder.create().show();
            });
        }
    }

    public void initLoadingIndicator() {}
    public void showLoadingIndicator(final String message) {}
    public void hideLoadingIndicator() {}

    public boolean checkExpansionFiles() {
        return false;
    }

    public void downloadExpansionFiles() {}

    public String getADID() {
        return _adid;
    }

    public boolean checkNotificationPermission() {
        return LocalNotifications.getInstance().checkPermission();
    }

    public boolean registerNotification() {
        return LocalNotifications.getInstance().register();
    }

    public void unregisterNotification() {
        LocalNotifications.getInstance().unregister();
    }

    public boolean isNotificationScheduled(final String id) {
        return LocalNotifications.getInstance().isScheduled(id);
    }

    public List<Pair<String, String>> getNotificationList() {
        return LocalNotifications.getInstance().getList();
    }

    public String getScheduledNotifications() {
        return LocalNotifications.getInstance().getScheduled();
    }

    public void scheduleNotification(final String id, final String text, final int hour, final int minutes, final boolean repeat, final int weekday) {
        LocalNotifications.getInstance().schedule(id, text, hour, minutes, repeat, weekday);
    }

    public void cancelNotification(final String id) {
        LocalNotifications.getInstance().cancel(id);
    }

    public void cancelAllNotifications() {
        LocalNotifications.getInstance().cancelAll();
    }

    public void initNetworkTools() {
        NetworkTools.getInstance().init();
    }

    public void checkNetworkConnection(final String host) {
        NetworkTools.getInstance().checkConnection(host);
    }

    public void initGameShare() {
        GameShare.getInstance().init();
    }

    public void setGameShareInfo(final String title, final String text, final String url, final String image) {
        GameShare.getInstance().setInfo(title, text, url, image);
    }

    public void showGameShare() {
        GameShare.getInstance().show();
    }

    public void showGameShareMail(final String address, final String subject, final String body) {
        GameShare.getInstance().showMail(address, subject, body);
    }

    public void showGameShareFacebook() {}
    public void showGameShareInstagram() {}
    public void showGameShareLine() {}
    public void showGameShareTwitter() {}
    public void showGameShareWeibo() {}

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores other request codes and an empty result array, which the platform delivers when
        // the request is interrupted.
        if (grantResults.length > 0 && requestCode == REQUEST_READ_EXTERNAL_STORAGE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (CommonFunction.getInstance().getPermissionCallback()) {
                    CommonFunction.onPermissionUpdated(0, true);
                }
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // Denial is reported before the settings dialog is considered, so native code
                // learns the result whatever happens next.
                if (CommonFunction.getInstance().getPermissionCallback()) {
                    CommonFunction.onPermissionUpdated(0, false);
                }

                // only ask if user has tapped "Don't ask again" checkbox while previously denied permission
                if (!ActivityCompat.shouldShowRequestPermissionRationale(SmartApplication.getInstance().getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // The only path left is the system settings page, because the system will no
                    // longer show its own prompt.
                    showNoPremissionDialog(R.string.request_permission_read_external);
                }
            }
        }
    }

    /**
     * Checks the current grant state without prompting.
     */
    public boolean checkPermissionReadExternal() {
        return ContextCompat.checkSelfPermission(SmartApplication.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void grantPermissionReadExternal() {
        final Activity activity = SmartApplication.getInstance().getActivity();
        if (activity != null) {
            // The answer arrives asynchronously in onRequestPermissionsResult with this request
            // code; nothing is requested when there is no current activity.
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_READ_EXTERNAL_STORAGE);
        }
    }

    // for shortcuts through app settings
    private void showNoPremissionDialog(@StringRes int requestText) {
        final Activity activity = SmartApplication.getInstance().getActivity();

        if (activity != null) {
            activity.runOnUiThread(() -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.request_permission);
                builder.setMessage(requestText);
                builder.setPositiveButton(R.string.settings, (dialog, which) -> {
                    Intent intent = new Intent();
                    // NEW_TASK lets the settings screen start as its own task outside this app's
                    // back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package:" URI opens the details page for this app specifically.
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivity(intent);
                });

                builder.create().show();
            });
        }
    }

    public void initAnyThink(final String appId, final String appKey) {
        AnyThinkAds.getInstance().init(appId, appKey);
    }

    public void createAnyThinkBanner(final int slotId, final String placementId, final float offsetX, final float offsetY, final float width, final float height, final float marginTop, final float marginLeft, final float marginBottom, final float marginRight, final boolean testDevice) {
        AnyThinkAds.getInstance().createBanner(slotId, placementId, offsetX, offsetY, width, height, marginTop, marginLeft, marginBottom, marginRight, testDevice);
    }

    public void showAnyThinkBanner(final int slotId) {
        AnyThinkAds.getInstance().showBanner(slotId);
    }

    public void hideAnyThinkBanner(final int slotId) {
        AnyThinkAds.getInstance().hideBanner(slotId);
    }

    public void createAnyThinkInterstitial(final String placementId, final boolean loop) {
        AnyThinkAds.getInstance().createInterstitial(placementId, loop);
    }

    public void showAnyThinkInterstitial(final String placementId, final boolean immediate) {
        AnyThinkAds.getInstance().showInterstitial(placementId, immediate);
    }

    public boolean isAnyThinkInterstitialReady(String placementId) {
        return AnyThinkAds.getInstance().isInterstitialReady(placementId);
    }

    public void createAnyThinkVideo(final String placementId) {
        AnyThinkAds.getInstance().createVideo(placementId);
    }

    public void showAnyThinkVideo() {
        AnyThinkAds.getInstance().showVideo();
    }

    public boolean isAnyThinkVideoReady() {
        return AnyThinkAds.getInstance().isVideoReady();
    }

    public void logEvent(final String event) {}
    public void logAchieveLevelEvent(final String event) {}

    public void showMintegralInterstitial(final boolean immediate) {
        MintegralAds.getInstance().showInterstitial(immediate);
    }

    public boolean isMintegralInterstitialReady() {
        return MintegralAds.getInstance().isInterstitialReady();
    }

    public void createMintegralVideo(final String placementId, final String unitId) {
        MintegralAds.getInstance().createVideo(placementId, unitId);
    }

    public void showMintegralVideo() {
        MintegralAds.getInstance().showVideo();
    }

    public boolean isMintegralVideoReady() {
        return MintegralAds.getInstance().isVideoReady();
    }

    public void initMintegral(final String appId, final String appKey) {
        MintegralAds.getInstance().init(appId, appKey);
    }

    public void createMintegralInterstitial(final String placementId, final String unitId, final boolean loop) {
        MintegralAds.getInstance().createInterstitial(placementId, unitId, loop);
    }

    public void createMintegralBanner(final int placementId, final String unitId, final String demo, final float origin_x, final float origin_y, final float width, final float height, final float top, final float left, final float bottom, final float right) {
        MintegralAds.getInstance().createBanner(placementId, unitId, demo, origin_x, origin_y, width, height, top, left, bottom, right);
    }

    public void showMintegralBanner(final int slotId) {
        MintegralAds.getInstance().showBanner(slotId);
    }

    public void hideMintegralBanner(final int slotId) {
        MintegralAds.getInstance().hideBanner(slotId);
    }

    public void setAnyThinkChannel(String channel) {
        AnyThinkAds.getInstance().setChannel(channel);
    }

    /**
     * Writes the same channel value as setAnyThinkChannel, so whichever of the two is called last
     * wins.
     */
    public void setDeepLinkSource(String source) {
        AnyThinkAds.getInstance().setChannel(source);
    }

    public void setDeepLinkCampaign(String campaign) {
        AnyThinkAds.getInstance().setSubChannel(campaign);
    }

    public void logIAP(String productId, String type, String receipt, float price, String currency) {}

    public boolean getAppSession() {
        return _appSession;
    }

    /**
     * Ignored while locked; for example, with the lock on, onStop leaves the session true.
     */
    public void setAppSession(boolean appSession) {
        if (_appSessionLock) {
            return;
        }

        _appSession = appSession;
    }

    public void setAppSessionLock(boolean lock) {
        _appSessionLock = lock;
    }

    public String getSavedDataJsonString() {
        // Reads the preferences file named "Cocos2dxPrefsFile" through the current activity.
        SharedPreferences sp = SmartApplication.getInstance().getActivity().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        Map<String, ?> map = sp.getAll();
        // Serialises every stored entry as one JSON object mapping key to value, such as
        // {"score":10}; an empty file gives "{}".
        return new JSONObject(map).toString();
    }

    /**
     * Fetches the advertising id in the background and saves it in the default SharedPreferences.
     * An empty id is stored when ad tracking is limited or the id is unavailable.
     */
    static class AdIdTask extends AsyncTask<Void, Void, String> {
        /**
         * Runs on a background thread, as the advertising id lookup blocks and must not run on the
         * main thread. Any failure is logged and treated as no id.
         */
        @Override
        protected String doInBackground(Void... voids) {
            AdvertisingIdClient.Info adInfo = null;

            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(SmartApplication.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns the id only when it was fetched and the user has not limited ad tracking;
            // otherwise it returns "".
            return (adInfo != null && !adInfo.isLimitAdTrackingEnabled()) ? adInfo.getId() : "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Runs on the UI thread after the lookup and overwrites both the in-memory id and the
            // cached one, so an empty result also replaces a previously saved id.
            _instance._adid = s;
            PreferenceManager.getDefaultSharedPreferences(SmartApplication.getInstance()).edit().putString(_instance.KEY_ADID, s).apply();
        }
    }

    public void onDestroy() {
        /* cleanup mintegral ad */
        MintegralAds.getInstance().onDestroy();
    }

    public void onStart() {}
    /**
     * Resume and pause are forwarded so the ad helper can follow the activity's visibility.
     */
    public void onResume() {MintegralAds.getInstance().onResume();}
    public void onPause() {MintegralAds.getInstance().onPause();}
    public void onStop() {
        // Marks the session as ended when the activity stops, unless setAppSessionLock has frozen
        // it.
        setAppSession(false);
    }

    public void onSaveInstanceState(Bundle bundle) {}

    public void onCreate(Bundle bundle) {}

    /*
     * Callbacks implemented in native code
     */
    public static native void onCommonCallback(String type, String value);
    /**
     * The requestCode passed from this class is always 0, and granted reflects the first entry of
     * the permission results.
     */
    public static native void onPermissionUpdated(int requestCode, boolean granted);
    public static native void onDownloadStateChanged(int state);
    public static native void onDownloadProgressUpdated(long totalProgress, long totalSize, long currentSpeed, float timeRemaining);
    public static native void onNetworkConnection(boolean connected, String type);
    public static native void onAdsInterstitialReady();
    public static native void onAdsInterstitialStarted();
    public static native void onAdsInterstitialFailed();
    public static native void onAdsInterstitialClosed();
    public static native void onAdsInterstitialReward();
    public static native void onAdsVideoReady();
    public static native void onAdsVideoStarted();
    public static native void onAdsVideoFailed();
    public static native void onAdsVideoClosed();
    public static native void onAdsVideoReward();
}
