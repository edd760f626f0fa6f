/*
 * Adapts the nend rewarded-video SDK to the LorlevikRewardedVideoCustomEvent base. The constructor
 * reads spot_id and api_key from the server extras. Unless the session is judged child-directed,
 * it builds one NendAdRewardedVideo with location turned off, the inner NendRewardedVideoListener
 * and optional user targeting. Load and show drive that object. The inner listener turns its
 * callbacks into mAdnetworkStatus changes and calls on the inherited mListener. In a
 * child-directed session no video object is made, and load reports
 * NOT_CERTIFIED_ADNETWORK_BY_GOOGLE_PLAY instead.
 */
package jp.lorlevik.mediation;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikRewardedVideoCustomEvent;
import jp.lorlevik.fluctsdk.d_2;
import jp.lorlevik.fluctsdk.e_2;

import net.nend.android.NendAdRewardItem;
import net.nend.android.NendAdRewardedListener;
import net.nend.android.NendAdRewardedVideo;
import net.nend.android.NendAdUserFeature;
import net.nend.android.NendAdVideo;

public class LorlevikRewardedVideoNend extends LorlevikRewardedVideoCustomEvent {

	private static final String NAME = "nend";

	private static final String SPOT_ID_KEY = "spot_id";
	private static final String API_KEY = "api_key";

	private final NendAdRewardedVideo mNendAdRewardedVideo;
	private final NendRewardedVideoListener mNendListener = new NendRewardedVideoListener();

	/**
	 * Fixed at construction; it decides whether mNendAdRewardedVideo is created at all.
	 */
	private final boolean isChildDirectedSession;

	@Nullable
	@VisibleForTesting
	static NendAdUserFeature getNendAdUserFeature(@Nullable d_2 mTargeting) {
		if (mTargeting == null) {
			return null;
		}

		NendAdUserFeature.Gender gender = null;
		if (mTargeting.d() == d_2.a_2.MALE) {
			gender = NendAdUserFeature.Gender.MALE;
		} else if (mTargeting.d() == d_2.a_2.FEMALE) {
			gender = NendAdUserFeature.Gender.FEMALE;
		}

		NendAdUserFeature.Builder builder = getUserFeatureBuilder();
		if(mTargeting.a() != null) {
			builder.setAge(mTargeting.a());
		}
		builder.setGender(gender);

		if (mTargeting.b() != null) {
			GregorianCalendar birthDay = new GregorianCalendar();
			birthDay.setTime(mTargeting.b());
			// Calendar.MONTH is zero-based, so a date in March passes 2 as the month.
			builder.setBirthday(birthDay.get(Calendar.YEAR), birthDay.get(Calendar.MONTH), birthDay.get(Calendar.DAY_OF_MONTH));
		}
		return builder.build();
	}

	@VisibleForTesting
	static NendAdUserFeature.Builder getUserFeatureBuilder() {
		// Returns a new builder on each call.
		return new NendAdUserFeature.Builder();
	}

	public LorlevikRewardedVideoNend(Map<String, String> serverExtras, Activity activity,
		Boolean isTest, Boolean isDebug,
		b_2 lorlevikRewardedVideoListener, d_2 mTargeting) {
		super(serverExtras, isTest, isDebug, lorlevikRewardedVideoListener, mTargeting);

		int spotId;
		String apiKey;

		// Integer.parseInt throws NumberFormatException when spot_id is missing or not an integer,
		// so construction fails.
		spotId = Integer.parseInt(serverExtras.get(SPOT_ID_KEY));
		apiKey = serverExtras.get(API_KEY);

		// Reads this.mTargeting, the field the base constructor sets; the user feature below uses
		// the constructor parameter of the same name.
		isChildDirectedSession = this.mTargeting != null && jp.lorlevik.fluctsdk.a_2.b(this.mTargeting.c());

		if(!isChildDirectedSession) {
			// Built with the application context; the activity reaches the SDK only later, through
			// showAd.
			mNendAdRewardedVideo = new NendAdRewardedVideo(activity.getApplicationContext(), spotId, apiKey);
			mNendAdRewardedVideo.setLocationEnabled(false);
			mNendAdRewardedVideo.setAdListener(mNendListener);

			NendAdUserFeature userFeature = getNendAdUserFeature(mTargeting);
			if(userFeature != null) {
				mNendAdRewardedVideo.setUserFeature(userFeature);
			}
		} else {
			mNendAdRewardedVideo = null;
		}
	}

	@Override
	public void load(Map<String, String> serverExtras, Activity activity) {
		// This returns before mNendAdRewardedVideo is used, since that field is null in a
		// child-directed session.
		if (isChildDirectedSession) {
			mAdnetworkStatus = a_2.NOT_DISPLAYABLE;
			mListener.a(this, e_2.NOT_CERTIFIED_ADNETWORK_BY_GOOGLE_PLAY, null);
			return;
		}

		// An already-loaded video is reported as LOADED at once, with no new request; otherwise
		// the status stays LOADING until onLoaded or onFailedToLoad.
		if (!mNendAdRewardedVideo.isLoaded()) {
			mAdnetworkStatus = a_2.LOADING;
			mNendAdRewardedVideo.loadAd();
		} else {
			mAdnetworkStatus = a_2.LOADED;
			mListener.a(LorlevikRewardedVideoNend.this);
		}
	}

	@Override
	public a_2 loadStatus() {
		return mAdnetworkStatus;
	}

	@Override
	public void show(Activity activity) {
		// Uses the SDK's own loaded flag rather than mAdnetworkStatus; when no video is loaded it
		// reports PLAY_FAILED and leaves the status unchanged.
		if (mNendAdRewardedVideo.isLoaded()) {
			mNendAdRewardedVideo.showAd(activity);
		} else {
			mListener.b(this, e_2.VIDEO_PLAY_FAILED, NendErrorCodeExtend.PLAY_FAILED.toString());
		}
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public String getSdkVersion() {
		return "";
	}

	/**
	 * The only play-failure detail, sent as its name, "PLAY_FAILED".
	 */
	enum NendErrorCodeExtend {
		PLAY_FAILED
	}

	/**
	 * An inner class, so its callbacks reach the outer instance's mListener and mAdnetworkStatus.
	 */
	class NendRewardedVideoListener implements NendAdRewardedListener {
		@Override
		public void onAdClicked(NendAdVideo nendAdVideo) {
			mListener.f(LorlevikRewardedVideoNend.this);
		}

		@Override
		public void onClosed(NendAdVideo nendAdVideo) {
			// Closing sends only c; e comes separately from onCompleted.
			mListener.c(LorlevikRewardedVideoNend.this);
		}

		@Override
		public void onCompleted(NendAdVideo nendAdVideo) {
			mListener.e(LorlevikRewardedVideoNend.this);
		}

		@Override
		public void onFailedToLoad(NendAdVideo nendAdVideo, int errorCode) {
			mAdnetworkStatus = a_2.NOT_DISPLAYABLE;

			// An error code of 204 is reported as NO_ADS and any other code as LOAD_FAILED; in
			// both cases the code is passed as text, for example "204".
			if (errorCode == 204) {
				mListener.a(LorlevikRewardedVideoNend.this, e_2.NO_ADS,
						String.valueOf(errorCode));
			} else {
				mListener.a(LorlevikRewardedVideoNend.this, e_2.LOAD_FAILED,
						String.valueOf(errorCode));
			}
		}

		@Override
		public void onFailedToPlay(NendAdVideo nendAdVideo) {
			mAdnetworkStatus = a_2.NOT_DISPLAYABLE;
			mListener.b(LorlevikRewardedVideoNend.this, e_2.VIDEO_PLAY_FAILED, NendErrorCodeExtend.PLAY_FAILED.toString());
		}

		@Override
		public void onLoaded(NendAdVideo nendAdVideo) {
			mAdnetworkStatus = a_2.LOADED;
			mListener.a(LorlevikRewardedVideoNend.this);
		}

		public void onShown(NendAdVideo nendAdVideo) {
			mListener.b(LorlevikRewardedVideoNend.this);
		}

		public void onStarted(NendAdVideo nendAdVideo) {
			mListener.d(LorlevikRewardedVideoNend.this);
		}

		public void onStopped(NendAdVideo nendAdVideo) {
			// NOP
		}

		@Override
		public void onRewarded(NendAdVideo nendAdVideo, NendAdRewardItem nendAdRewardItem) {
			// NOP
		}

		@Override
		public void onInformationClicked(NendAdVideo nendAdVideo) {
			// NOP
		}
	}
}
