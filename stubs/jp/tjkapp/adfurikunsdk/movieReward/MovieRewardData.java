/*
 * Stand-in for the Adfurikun ad SDK's description of one reward movie.
 */
package jp.tjkapp.adfurikunsdk.movieReward;

public class MovieRewardData {
	public final String adnetworkKey;
	public final String adnetworkName;

	MovieRewardData(String adnetworkKey, String adnetworkName) {
		this.adnetworkKey = adnetworkKey;
		this.adnetworkName = adnetworkName;
	}
}
