/*
 * Stand-in for the Adfurikun ad SDK's movie reward (the ad service can't be had here): it loads its
 * one local ad, reports the preload to the state listener and plays it to the action listener; no
 * movie is shown.
 */
package jp.tjkapp.adfurikunsdk.movieReward;

import android.app.Activity;

public class AdfurikunMovieReward {
	public interface Inf_StateListener {
		void onStartPreload(MovieRewardData data);
		void onPrepareSuccess(MovieRewardData data);
		void onFailurePreload(MovieRewardData data);
	}

	public interface Inf_ActionListener {
		void onStartPlaying(MovieRewardData data);
		void onFinishedPlaying(MovieRewardData data);
		void onFailedPlaying(MovieRewardData data);
	}

	private final String mAppId;
	private Inf_StateListener mStateListener;
	private Inf_ActionListener mActionListener;
	private MovieRewardData mLoaded;
	private boolean mPaused;

	public AdfurikunMovieReward(String appId, Activity activity) {
		mAppId = appId;
	}

	public void setStateListener(Inf_StateListener listener) {
		mStateListener = listener;
		reload();
	}

	public void setActionListener(Inf_ActionListener listener) {
		mActionListener = listener;
	}

	public void reload() {
		MovieRewardData data = new MovieRewardData(mAppId, "local");
		if (mStateListener != null) { mStateListener.onStartPreload(data); }
		mLoaded = data;
		if (mStateListener != null) { mStateListener.onPrepareSuccess(data); }
	}

	public boolean isPrepared() {
		return mLoaded != null;
	}

	public void play() {
		MovieRewardData data = mLoaded;
		if (data == null) {
			mActionListener.onFailedPlaying(new MovieRewardData(mAppId, "none"));
			return;
		}
		mLoaded = null;
		mActionListener.onStartPlaying(data);
		mActionListener.onFinishedPlaying(data);
		reload();
	}

	public boolean isPaused() {
		return mPaused;
	}

	public void onPause() {
		mPaused = true;
	}

	public void onResume() {
		mPaused = false;
	}

	public void onDestroy() {
		mLoaded = null;
	}
}
