/*
 * Receives playback callbacks for the movie reward ad that showMovieReward registers. Start and
 * finish are ignored; a failed playback logs the ad network, reloads the shared Nekobatake.mReward
 * and calls the native feavercancel().
 */
package jp.torvinia.nekobatake;

import android.util.Log;

import jp.tjkapp.adfurikunsdk.movieReward.AdfurikunMovieReward;
import jp.tjkapp.adfurikunsdk.movieReward.MovieRewardData;

/**
 * 動画アクションリッスンクラス
 */
class MovieRewardActionListener implements AdfurikunMovieReward.Inf_ActionListener{

	/**
	 * 動画の再生が開始された時に呼び出される
	 */
	@Override
	public void onStartPlaying(final MovieRewardData data) {
	}

	/**
	 * 動画の再生が完了した時に呼び出される
	 * 
	 */
	@Override
	public void onFinishedPlaying(final MovieRewardData data)	{
	}

	/**
	 * 動画の再生が失敗した時に呼び出される
	 */
	@Override
	public void onFailedPlaying(final MovieRewardData data)	{
		Log.v("Nekobatake", "動画広告の再生が中断しました。("+data.adnetworkKey + ":" + data.adnetworkName + ")");
		// The static instance used here is created in Nekobatake.onCreate, so that method must
		// have run before any callback arrives.
		Nekobatake.mReward.reload();
		Log.v("Nekobatake", "動画広告の再読み込みを開始します。");
		
		Nekobatake.feavercancel();
	}
}
