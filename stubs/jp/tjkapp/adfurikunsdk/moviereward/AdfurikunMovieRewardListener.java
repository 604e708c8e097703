/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package jp.tjkapp.adfurikunsdk.moviereward;

public interface AdfurikunMovieRewardListener {
	void onFinishedPlaying();
}
