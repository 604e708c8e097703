/* Stand-in for the Adfurikun reward movie ad SDK, which no registry serves: the listener this project implements. */
package jp.tjkapp.adfurikunsdk.moviereward;

public interface AdfurikunMovieRewardListener {
	void onFinishedPlaying();
}
