/*
 * Keeps one shared instance that wraps the ad SDK's static calls behind IAdCorsaBridge. It routes
 * the SDK's zone-keyed callbacks to per-zone IListener objects. Load stores the listener under its
 * zone id, initializes the SDK if it is not yet configured, then starts the zone load with
 * loadListener; show starts playback with adListener. Reward events arrive through one global
 * listener, registered when the instance is built. Since mListeners is keyed by zone id, a later
 * load for the same zone replaces the earlier listener, and that zone's events go to the newest
 * one.
 */
package jp.lorlevik.mediation;

import a.f.c.c_2;
import a.f.c.e_2;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.glossomads.sdk.a_2;
import com.glossomads.sdk.b_2;

import java.util.HashMap;
import java.util.Map;

import jp.lorlevik.fluctsdk.f_2;

class LorlevikRewardedVideoAdCorsaManager {

	@VisibleForTesting
	final static  String CLIENT_OPTIONS = "";

	@VisibleForTesting
	final static String TAG = "LorlevikRewardedVideoAdCorsaManager";

	/**
	 * One implementation per ad instance; each SDK event is forwarded here by zone id.
	 */
	interface IListener {
		void onClick();

		void onClose();

		void onFinish(boolean finished);

		void onLoadFailed(com.glossomads.sdk.a_2.a_3 error);

		void onLoaded();

		void onPause();

		void onPlayFailed(com.glossomads.sdk.a_2.a_3 error);

		void onResume();

		void onReward(boolean finished);

		void onSkip();

		void onStart();
	}

	/**
	 * Wraps the SDK's static calls, so tests can pass a fake through newInstance(logger, bridge).
	 */
	interface IAdCorsaBridge {
		void initialize(Activity activity, String clientOptions, String appId, String[] allZoneIds);

		boolean isConfigured();

		void load(@NonNull String zoneId,@NonNull e_2 loadListener);

		void setAdRewardListener(c_2 globalAdRewardListener);

		boolean showRewardVideo(String zoneId, a.f.c.b_2 adListener);
	}

	/**
	 * Built when the class is initialized; building it also registers the global reward listener.
	 */
	private static final LorlevikRewardedVideoAdCorsaManager sInstance = newInstance();

	private final LorlevikRewardedVideoAdCorsa.ILogger mLogger;
	private final IAdCorsaBridge mBridge;
	/**
	 * Maps each zone id to the listener of its latest load; load adds entries and this class never
	 * removes them.
	 */
	private final Map<String, IListener> mListeners;

	@VisibleForTesting
	final c_2 mGlobalAdRewardListener = new c_2() {
		@Override
		public void onGlossomAdsAdReward(@Nullable b_2 adReward) {
			if (adReward == null) {
				mLogger.logWarn(TAG, "zoneId is null. Do nothing.");
				return;
			}
			IListener listener = getListenerIfExists(adReward.a());
			if (listener != null) {
				listener.onReward(adReward.b());
			}
		}
	};

	@VisibleForTesting
	final e_2 loadListener = new e_2() {
		@Override
		public void onGlossomAdsLoadFail(String zoneId,
										 com.glossomads.sdk.a_2.a_3 error) {
			mListeners.get(zoneId)
					.onLoadFailed(error);
		}

		@Override
		public void onGlossomAdsLoadSuccess(String zoneId) {
			mListeners.get(zoneId).onLoaded();
		}
	};

	@VisibleForTesting
	final a.f.c.b_2 adListener = new a.f.c.b_2() {
		@Override
		public void onGlossomAdsVideoClick(@NonNull String zoneId) {
			mListeners.get(zoneId).onClick();
		}

		@Override
		public void onGlossomAdsVideoClose(@NonNull String zoneId) {
			mListeners.get(zoneId).onClose();
		}

		@Override
		public void onGlossomAdsVideoFinish(@NonNull String zoneId, boolean isCompelete) {
			mListeners.get(zoneId).onFinish(isCompelete);
		}

		@Override
		public void onGlossomAdsVideoPause(@NonNull String zoneId) {
			mListeners.get(zoneId).onPause();
		}

		@Override
		public void onGlossomAdsVideoPlayError(String zoneId, com.glossomads.sdk.a_2.a_3 error) {
			mListeners.get(zoneId).onPlayFailed(error);
		}

		@Override
		public void onGlossomAdsVideoResume(@NonNull String zoneId) {
			mListeners.get(zoneId).onResume();
		}

		@Override
		public void onGlossomAdsVideoSkip(@NonNull String zoneId) {
			mListeners.get(zoneId).onSkip();
		}

		@Override
		public void onGlossomAdsVideoStart(@NonNull String zoneId) {
			mListeners.get(zoneId).onStart();
		}
	};


	/**
	 * Registering here means the reward listener is set once, when the instance is built.
	 */
	private LorlevikRewardedVideoAdCorsaManager(@NonNull LorlevikRewardedVideoAdCorsa.ILogger logger, @NonNull IAdCorsaBridge bridge) {
		mLogger = logger;
		mBridge = bridge;
		mListeners = new HashMap<>();

		mBridge.setAdRewardListener(mGlobalAdRewardListener);
	}

	static LorlevikRewardedVideoAdCorsaManager getInstance() {
		return sInstance;
	}

	/**
	 * Returns null when no load has registered the zone.
	 */
	@Nullable
	private IListener getListenerIfExists(String zoneId) {
		return mListeners.containsKey(zoneId) ? mListeners.get(zoneId) : null;
	}

	@VisibleForTesting
	static LorlevikRewardedVideoAdCorsaManager newInstance(@NonNull LorlevikRewardedVideoAdCorsa.ILogger logger, @NonNull IAdCorsaBridge bridge) {
		return new LorlevikRewardedVideoAdCorsaManager(logger, bridge);
	}

	void load(String appId, String zoneId, String[] allZoneIds, Activity activity, IListener listener) {
		// Stored before any SDK call, so that even callbacks delivered during the call below find
		// this listener.
		mListeners.put(zoneId, listener);

		// Only the first call that finds the SDK unconfigured supplies appId and allZoneIds;
		// values from later calls are not applied.
		if (!mBridge.isConfigured()) {
			// Initialize the SDK only once.
			mBridge.initialize(activity, CLIENT_OPTIONS, appId, allZoneIds);
		}
		// Every call starts a zone load, including the first one, right after initialization.
		mBridge.load(zoneId, loadListener);
	}

	/**
	 * Returns the SDK's answer on whether playback started; playback events then come through
	 * adListener.
	 */
	boolean show(String zoneId) {
		IListener listener = mListeners.get(zoneId);
		return mBridge.showRewardVideo(zoneId, adListener);
	}

	/**
	 * Production wiring: the logger uses f_2, and each bridge method maps to one static a_2 call.
	 */
	private static LorlevikRewardedVideoAdCorsaManager newInstance() {
		return newInstance(new LorlevikRewardedVideoAdCorsa.ILogger() {
			@Override
			public void logDebug(String tag, String msg) {
				f_2.a(tag, msg);
			}

			@Override
			public void logWarn(String tag, String msg) {
				f_2.e(tag, msg);
			}
		}, new IAdCorsaBridge() {
			@Override
			public void initialize(Activity activity, String clientOptions, String appId, String[] allZoneIds) {
				a_2.b(activity, clientOptions, appId, allZoneIds);
			}

			@Override
			public boolean isConfigured() {
				return a_2.e();
			}

			@Override
			public void load(@NonNull String zoneId, @NonNull e_2 loadListener) {
				a_2.a(zoneId, loadListener);
			}

			@Override
			public void setAdRewardListener(c_2 globalAdRewardListener) {
				a_2.a(globalAdRewardListener);
			}

			@Override
			public boolean showRewardVideo(
				String zoneId,
				a.f.c.b_2 adListener
			) {
				return a_2.a(zoneId, adListener);
			}
		});
	}
}
