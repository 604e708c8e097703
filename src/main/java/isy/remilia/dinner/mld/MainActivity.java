/*
 * Sets up a fixed-portrait 480×800 engine and opens on the loading scene. Game and player data and
 * a rewarded-movie client are created before that scene; a finished movie adds money and MG points
 * and saves both. Back key presses go to the current BaseScene. The ad hooks show or hide the
 * banner views on the UI thread.
 */
package isy.remilia.dinner.mld;

import miroTo.BaseScene;
import miroTo.LoadingScene;
import miroTo.MultiSceneActivity;
import miroTo.SPUtil;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieRewardListener;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;

public class MainActivity extends MultiSceneActivity {
	// 動画1本の報酬
	public static final int REWARD_MONEY = 1000;
	/**
	 * Each finished movie adds 5 to mgPoint as well as REWARD_MONEY to money.
	 */
	public static final int REWARD_MGPOINT = 5;
	private static final String MOVIE_APPID = "dinner_movie";

	@Override
	protected EngineOptions onCreateEngineOptions() {
		// RatioResolutionPolicy keeps this 480:800 ratio on any screen, so scenes can lay out in
		// these camera units alone.
		CAMERA_WIDTH = 480;
		CAMERA_HEIGHT = 800;
		camera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
	}

	@Override
	protected Scene onCreateScene() {
		// gd and pd are made first because the reward listener below and the scenes read them from
		// the activity.
		gd = new GameData(this);
		pd = new PlayerData(this);
		loadscene = new LoadingScene(this);
		amrd = new AdfurikunMovieReward(MOVIE_APPID, this);
		amrd.setAdfurikunMovieRewardListener(new AdfurikunMovieRewardListener() {
			@Override
			public void onFinishedPlaying() {
				//報酬
				gd.gotReward = true;
				// plusMoney saves money itself, but mgPoint is changed as a plain field, so the
				// next line has to save it under "mgPoint".
				pd.plusMoney(REWARD_MONEY);
				pd.mgPoint += REWARD_MGPOINT;
				SPUtil.getInstance(MainActivity.this).save_common(pd.mgPoint, "mgPoint");
			}
		});
		// This is the same call as backToInitial, so a fresh start and a return to the start take
		// the same loading path.
		CallLoadingScene(null, true);
		return loadscene;
	}

	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.renderview;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// Back is consumed whenever a BaseScene is current, whatever the scene does with it, so
		// the default Back behaviour never runs then; other keys fall through.
		if (e.getKeyCode() == KeyEvent.KEYCODE_BACK && getEngine().getScene() instanceof BaseScene) {
			((BaseScene) getEngine().getScene()).dispatchKeyEvent(e);
			return true;
		}
		return super.dispatchKeyEvent(e);
	}

	@Override
	public void backToInitial() {
		CallLoadingScene(null, true);
	}

	// バナー広告の枠を出し入れする
	private void setAdVisible(final int id, final boolean visible) {
		// View visibility must be changed on the UI thread, and these hooks may be called from the
		// engine thread; GONE also frees the banner's layout space.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void Ad_call() {
		setAdVisible(R.id.adview, true);
	}

	@Override
	public void Ad_stop() {
		setAdVisible(R.id.adview, false);
	}

	@Override
	public void ADmob_call() {
		setAdVisible(R.id.admobview, true);
	}

	@Override
	public void ADmob_stop() {
		setAdVisible(R.id.admobview, false);
	}

	@Override
	public void Wall_call() {
	}

	/**
	 * Counts the interstitial requests and saves the count (for debugging).
	 */
	@Override
	public void intAd_call() {
		// save_all writes the whole PlayerData, not just this counter.
		pd.intAD++;
		SPUtil.getInstance(this).save_all(pd);
	}

	/**
	 * Logs the saved values (for debugging).
	 */
	@Override
	public void setDebug() {
		SPUtil.getInstance(this).checkAll();
		Log.d("ae", "intAD:" + pd.intAD);
	}
}
