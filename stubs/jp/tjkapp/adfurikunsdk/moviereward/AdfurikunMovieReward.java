/* Stand-in for the Adfurikun reward movie ad SDK, which no registry serves: only the members this project calls; a movie is ready at once and play() finishes at once. */
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;

public class AdfurikunMovieReward {
	private AdfurikunMovieRewardListener listener;

	public AdfurikunMovieReward(String pAppId, Activity pActivity) {
	}

	public void setAdfurikunMovieRewardListener(AdfurikunMovieRewardListener pListener) {
		listener = pListener;
	}

	public boolean isPrepared() {
		return true;
	}

	public void play() {
		if (listener != null) listener.onFinishedPlaying();
	}
}
