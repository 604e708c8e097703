/*
 * Abstract base activity that holds game state shared by the scenes: the camera, the loading
 * scene, GameData, PlayerData and the base-data flag. Subclasses supply the ad, debug and reset
 * hooks. CallLoadingScene configures the loader and then shows it.
 */
package miroTo;

import android.util.Log;
import android.widget.Toast;

import isy.remilia.dinner.mld.GameData;
import isy.remilia.dinner.mld.PlayerData;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.ui.activity.SimpleLayoutGameActivity;

public abstract class MultiSceneActivity extends SimpleLayoutGameActivity{
	public int CAMERA_WIDTH;
	public int CAMERA_HEIGHT;
	public BoundCamera camera;

	public LoadingScene loadscene;

	public GameData gd;

	public PlayerData pd;

	public AdfurikunMovieReward amrd;

	/**
	 * Set true by LoadingScene's worker after base data and saved settings load; it stays false
	 * after a failure.
	 */
	public boolean baseDataLoaded;

    @Override
    protected void onCreateResources() {

    }

	/**
	 * 確実にゲームを終了させる
	 */
	public void GameFinish(){
		//データのセーブ
		pd.onGame=false;

		// onGame is saved as false before finishing, so load_system reads false at the next start.
		SPUtil.getInstance(this).save_common(pd.onGame,"onGame");

		Log.d("ae","correctly finish");
		// finish() is posted to the UI thread so GameFinish can be called from engine threads,
		// such as from dispatchKeyEvent.
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				finish();
			}
		});
		System.gc();

	}

	public void CallLoadingScene(BaseScene nextscene,boolean isAnimation) {
		// The loader is configured before it is shown, so its timer and sprite state are in place
		// when it appears.
		loadscene.setLoadingProcess(nextscene,isAnimation);
		this.getEngine().setScene(loadscene);
	}

	public abstract void backToInitial();

	public abstract void Ad_call();

	public abstract void Ad_stop();

	public abstract void setDebug();

	public abstract void ADmob_call();

	public abstract void ADmob_stop();

	public abstract void Wall_call();

	public abstract void intAd_call();

	public void callToast(final String s){
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// Posted to the UI thread so callToast works when called from engine threads.
				Toast.makeText(MultiSceneActivity.this,s, Toast.LENGTH_SHORT).show();
			}
		});
	}
} //MultiSceneActivity
