/*
 * Adapts a rewarded-video ad network to the LorlevikRewardedVideoCustomEvent base. At construction
 * it reads an app id, a zone id and a comma-separated zone list from the server extras. Load and
 * show go through the shared singleton manager, which calls back into mManagerListener. That
 * listener updates mAdnetworkStatus and forwards events to the inherited mListener. Status goes
 * from NOT_LOADED to LOADING on load and to LOADED on the first success. It becomes
 * NOT_DISPLAYABLE on a load failure, a refused or premature show, or a targeting rejection.
 */
package jp.lorlevik.mediation;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikRewardedVideoCustomEvent;
import jp.lorlevik.fluctsdk.d_2;
import jp.lorlevik.fluctsdk.e_2;
import jp.lorlevik.fluctsdk.f_2;

public class LorlevikRewardedVideoAdCorsa extends LorlevikRewardedVideoCustomEvent {

	@VisibleForTesting
	static final String TAG = "LorlevikRewardedVideoAdCorsa";

	private static final String NAME = "AdCorsa";
	/**
	 * Server-extras key whose value joins every zone id with commas.
	 */
	private static final String KEY_ALL_ZONE_IDS_PROCESSED = "all_zone_ids_processed";
	private static final String DELIMITER_ALL_ZONE_IDS_PROCESSED = ",";

	private final ILogger mLogger;
	private final String mAppId;
	private final String mZoneId;
	/**
	 * For example, "z1,z2" gives {"z1","z2"}; the manager only uses this array when it first
	 * initializes the SDK.
	 */
	private final String[] mAllZoneIds;

	@VisibleForTesting
	final LorlevikRewardedVideoAdCorsaManager.IListener mManagerListener = new LorlevikRewardedVideoAdCorsaManager.IListener() {
		@Override
		public void onClick() {
			mListener.f(LorlevikRewardedVideoAdCorsa.this);
		}

		@Override
		public void onClose() {
			// A close reports e and then c to the listener, in that order.
			mListener.e(LorlevikRewardedVideoAdCorsa.this);
			mListener.c(LorlevikRewardedVideoAdCorsa.this);
		}

		@Override
		public void onFinish(boolean finished) {
		}

		@Override
		public void onLoadFailed(com.glossomads.sdk.a_2.a_3 error) {
			mAdnetworkStatus = a_2.NOT_DISPLAYABLE;
			mListener.a(LorlevikRewardedVideoAdCorsa.this, e_2.LOAD_FAILED,
				convertGlossomAdsErrorToString(error));
		}

		@Override
		public void onLoaded() {
			// A success only counts while this instance is LOADING. A success after a failure
			// (NOT_DISPLAYABLE) or a repeat after LOADED is logged and dropped, so with this
			// class's transitions mListener.a fires at most once.
			if (mAdnetworkStatus == a_2.LOADING) {
				mAdnetworkStatus = a_2.LOADED;
				mListener.a(LorlevikRewardedVideoAdCorsa.this);
			} else {
				mLogger.logDebug(TAG,
					"Availability changes notified. But status is NOT loading. Do nothing.");
			}
		}

		@Override
		public void onPause() {
		}

		@Override
		public void onPlayFailed(com.glossomads.sdk.a_2.a_3 error) {
			// A play failure leaves the status unchanged, unlike a refused show.
			mListener.b(LorlevikRewardedVideoAdCorsa.this, e_2.VIDEO_PLAY_FAILED,
				convertGlossomAdsErrorToString(error));
		}

		@Override
		public void onResume() {
		}

		@Override
		public void onReward(boolean finished) {
		}

		@Override
		public void onSkip() {
		}

		@Override
		public void onStart() {
			mListener.d(LorlevikRewardedVideoAdCorsa.this);
		}
	};

	public LorlevikRewardedVideoAdCorsa(Map<String, String> serverExtras, final Activity activity,
		Boolean isTest, Boolean isDebug,
		b_2 lorlevikRewardedVideoListener,
		@Nullable d_2 targeting) {
		// Delegates to the test constructor with a logger that sends debug text to f_2.a and
		// warnings to f_2.e.
		this(serverExtras, isTest, isDebug, lorlevikRewardedVideoListener, targeting, new ILogger() {
			@Override
			public void logDebug(String tag, String msg) {
				f_2.a(tag, msg);
			}

			@Override
			public void logWarn(String tag, String msg) {
				f_2.e(tag, msg);
			}
		});
	}

	@Nullable
	private static String convertGlossomAdsErrorToString(@Nullable com.glossomads.sdk.a_2.a_3 error) {
		if (error != null) {
			switch (error) {
				case NETWORK_ERROR:
					return "NETWORK_ERROR";
				case NO_AD:
					return "NO_AD";
				case NO_READY:
					return "NO_READY";
				case INVALID_AD_TYPE:
					return "INVALID_AD_TYPE";
				case VIDEO_PLAYER_ERROR:
					return "VIDEO_PLAYER_ERROR";
			}
		}
		return null;
	}

	/**
	 * All instances share one manager, so the registered listeners and the SDK configuration are
	 * common to them.
	 */
	private LorlevikRewardedVideoAdCorsaManager mgr() {
		return LorlevikRewardedVideoAdCorsaManager.getInstance();
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public String getSdkVersion() {
		return com.glossomads.sdk.a_2.c();
	}

	@Override
	public void load(Map<String, String> serverExtras, Activity activity) {
		// Checked before the status: when targeting is set and fluctsdk a_2.b accepts its c()
		// value, the load is refused and the instance becomes NOT_DISPLAYABLE, so a later show
		// fails too.
		if (mTargeting != null && jp.lorlevik.fluctsdk.a_2.b(mTargeting.c())) {
			mAdnetworkStatus = a_2.NOT_DISPLAYABLE;
			mListener.a(this, e_2.NOT_CERTIFIED_ADNETWORK_BY_GOOGLE_PLAY, null);
			return;
		}

		// Only a fresh instance loads; in any other state a call just logs a warning, so a failed
		// instance cannot retry.
		if (loadStatus() == a_2.NOT_LOADED) {
			// Set before calling the manager, because onLoaded accepts a success only while
			// LOADING.
			mAdnetworkStatus = a_2.LOADING;
			mgr().load(mAppId, mZoneId, mAllZoneIds, activity, mManagerListener);
		} else {
			mLogger.logWarn(TAG, "`LorlevikRewardedVideoAdCorsa#load` was already fired. Do nothing.");
		}
	}

	@Override
	public a_2 loadStatus() {
		return mAdnetworkStatus;
	}

	@Override
	public void show(Activity activity) {
		// If the manager refuses, the instance becomes NOT_DISPLAYABLE and reports CANT_SHOW; a
		// successful show leaves the status at LOADED.
		if (loadStatus() == a_2.LOADED) {
			if (!mgr().show(mZoneId)) {
				mAdnetworkStatus = a_2.NOT_DISPLAYABLE;
				mListener.b(this, e_2.VIDEO_PLAY_FAILED, AdCorsaErrorExt.CANT_SHOW.adnetworkError);
			}
		} else {
			// Showing before LOADED also ends in NOT_DISPLAYABLE, which blocks any later load.
			mAdnetworkStatus = a_2.NOT_DISPLAYABLE;
			mListener.b(this, e_2.VIDEO_PLAY_FAILED,
				AdCorsaErrorExt.PRELOAD_NOT_COMPLETED.adnetworkError);
		}
	}

	@VisibleForTesting
	LorlevikRewardedVideoAdCorsa(Map<String, String> serverExtras, Boolean isTest, Boolean isDebug,
		b_2 lorlevikRewardedVideoListener,
		@Nullable d_2 targeting, @NonNull ILogger logger) {
		super(serverExtras, isTest, isDebug, lorlevikRewardedVideoListener, targeting);
		mLogger = logger;
		mAdnetworkStatus = a_2.NOT_LOADED;
		mAppId = serverExtras.get("app_id");
		mZoneId = serverExtras.get("zone_id");
		// The comma split turns the joined list into the array passed on each manager load.
		mAllZoneIds = serverExtras.get(KEY_ALL_ZONE_IDS_PROCESSED).split(DELIMITER_ALL_ZONE_IDS_PROCESSED);
	}

	/**
	 * Logging seam, so tests can capture messages instead of calling f_2.
	 */
	interface ILogger {
		void logDebug(String tag, String msg);

		void logWarn(String tag, String msg);
	}
}
