/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;

/** Stand-in for the reward movie SDK: ready once created, and play() reports the movie finished at once. */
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
