/*
 * Shows a loading sprite on a white background while a worker thread loads the next scene's
 * resources, then switches the engine to that scene. setLoadingProcess resets the failure flag and
 * target, sets sprite visibility, and registers a timer that fires every 0.2 s. The first tick
 * starts the worker thread, which loads base data once per activity and then the target's
 * resources. Later ticks poll the thread; when it has ended without failure the timer unregisters
 * itself, calls prepare() on the target and shows it. The worker writes shutdown and tbs and the
 * timer reads them.
 */
package miroTo;

import android.util.Log;
import android.view.KeyEvent;

import isy.remilia.dinner.mld.TitleScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class LoadingScene extends BaseScene{
	/**
	 * doAnimation picks the sprite's visibility in reset(); the worker sets shutdown on any load
	 * exception, which ends the polling.
	 */
	private boolean doAnimation,shutdown;
	private Sprite sp_load;

	/**
	 * Set by the worker only when no target scene is passed; the timer shows this scene when it is
	 * non-null, otherwise the passed scene.
	 */
	BaseScene tbs;

	public LoadingScene(MultiSceneActivity pma) {
		super(pma);

		//loading画面用にサクッと呼び出す
		setBackground(new Background(1,1,1));

		sp_load = this.getSprite(LoadTextureRegion("common/remilia_load"));
		// Centres the sprite on point (240,400): a 100x60 sprite is placed at (190,370).
		sp_load.setPosition(240-sp_load.getWidth()/2,400-sp_load.getHeight()/2);

		this.attachChild(sp_load);

	}

    @Override
    public void LoadResource() {


    }

	@Override
	public void prepare() {

	}
	
	@Override
	public void plusLoadContents() {
	}

	@Override
	public void reset() {

		// The sprite is shown only when the caller asked for animation.
		if(!doAnimation){	//アニメーションなし
			setAnimationNotVisibled();
		}else {				//アニメーションあり
			setAnimationVisibled();
		}
	}

	/**
	 * アニメーションを不可視設定にするだけのもの
	 */
	public void setAnimationNotVisibled(){

		sp_load.setVisible(false);
	}
	/**
	 * アニメーションを可視設定にするだけのもの
	 */
	public void setAnimationVisibled(){

		sp_load.setVisible(true);
	}

	@Override
	public void plusEndSceneRelease() {




	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent pKeyEvent){
		// Acts only on the press of the back key, not its release, and returns false in every
		// case.
		if(pKeyEvent.getAction() == KeyEvent.ACTION_DOWN && pKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK){
			//ゲーム終了宣言
			ma.GameFinish();
		}
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		return false;
	}


    /**
     * bs null means a new TitleScene is built and loaded. shutdown and tbs are cleared
     * first so a previous failure or target does not carry over into this load.
     */
    public void setLoadingProcess(final BaseScene bs,boolean isAnimation)
    {
		shutdown=false;
		tbs=null;
		// One-shot request flag: it is cleared before intAd_call so each request triggers at most
		// one call.
		if(gd.callingIntAD) {
			gd.callingIntAD=false;
			ma.intAd_call();
		}

		doAnimation=isAnimation;
		// Visibility is set before the timer is registered, so the first frame already matches the
		// flag.
		this.reset();
		this.registerUpdateHandler(
			new TimerHandler(0.2f, true, new ITimerCallback()
			{

				// Also serves as a done marker: it is nulled once loading ends, so ticks that
				// still arrive are skipped by the guard in onTimePassed.
				private ILoadingProcess mLoadingProcess=new ILoadingProcess(){

					@Override
					public void loadingProcess(MultiSceneActivity activity) {

					}

					@Override
					public void onLoadFinish(MultiSceneActivity activity) {

						Log.d("ae","LoadScene:end");
					}

				};
			    private Thread mLoadingThread;

				@Override
				public void onTimePassed(TimerHandler pTimerHandler)
				{
					// Skips the tick while there is no engine or after loading has ended.
					if(ma.getEngine()==null||mLoadingProcess==null) return;

					if(mLoadingThread==null)
					{

				        mLoadingThread = new Thread() {
				            @Override
				            public void run() {
				            	//取り急ぎデータの読み込み
				            	if(!ma.baseDataLoaded) {
				            		try {
				            			gd.LoadData(ma);
										SPUtil.getInstance(ma).load_all(ma.pd);
				            			ma.baseDataLoaded=true;
				            			// firsttime is read with a default of true, so it is saved
				            			// as false after the first successful load and only the
				            			// first launch sees true.
				            			if(pd.firsttime) {
											pd.firsttime = false;
											SPUtil.getInstance(ma).save_common(pd.firsttime, "firsttime");
										}
										ma.setDebug();	//debug用
				    		        	Log.d("ae","///LoadScene:gd LoadData success");
				            		} catch (Exception e) {
				            			e.printStackTrace();
				            			shutdown=true;
				            			Log.d("ae","///LoadScene:gd LoadData failed");
				            		}
				            	}

				            	// With no target, a TitleScene is built, kept in tbs and its
				            	// resources are loaded. Otherwise the passed scene's resources are
				            	// loaded in place.
				            	if(bs==null) {
				            		if(pd.onGame) {
										tbs = new TitleScene(ma);
									}else {
										tbs = new TitleScene(ma);
									}
								    try {
								    	tbs.LoadResource();
						    		   	Log.d("ae","///LoadScene:success");
								    } catch (Exception e) {
								    	e.printStackTrace();
								    	Log.d("ae","///LoadScene:failed");
								    	shutdown=true;
								    }
				            	}else{
								    try {
								    	bs.LoadResource();
						    		   	Log.d("ae","///LoadScene:success");
								    } catch (Exception e) {
								    	e.printStackTrace();
								    	Log.d("ae","///LoadScene:failed");
								    	shutdown=true;
								    }

								}
					        	Log.d("ae","LoadScene:start");
				            }
				        };
				        mLoadingThread.start();
					}

					else
					{
						// Loading is done when the thread has ended and nothing failed. prepare()
						// runs before setScene so the scene is ready before it is shown.
						if(!mLoadingThread.isAlive()&&!shutdown)
						{
							//終了
							mLoadingProcess.onLoadFinish(ma);
							mLoadingProcess=null;
							mLoadingThread=null;
							LoadingScene.this.unregisterUpdateHandler(pTimerHandler);
							Log.d("ae","///LoadScene:threadStop");


							if(tbs!=null) {
								tbs.prepare();
								ma.getEngine().setScene(tbs);
							}else{
								bs.prepare();
								ma.getEngine().setScene(bs);
							}
						}
						// On failure the timer stops and no scene switch happens, so the loading
						// scene stays on screen.
						if(shutdown){
							mLoadingProcess=null;
							mLoadingThread=null;
							LoadingScene.this.unregisterUpdateHandler(pTimerHandler);
							Log.d("ae","///LoadScene:Dead End");
						}
					}
				}

				private ITimerCallback setLoadingProcess(ILoadingProcess loadingProcess) {
					mLoadingProcess=loadingProcess;
					return this;
				}
			})
		);
    }
}
