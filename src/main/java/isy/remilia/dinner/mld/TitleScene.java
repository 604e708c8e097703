/*
 * Builds the title menu: a title image, a version label and three centered text buttons that each
 * lead to another scene. The constructor registers the textures, and prepare() later fetches
 * sprites by the same names. Touches pass through the phase field: only in MAIN does a press arm a
 * button and a release act on it. A release switches phase to MOVE, starts a short white fade-out
 * and, once the fade ends, releases this scene before loading the next one.
 */
package isy.remilia.dinner.mld;

import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.BaseScene;
import miroTo.GetVersionClass;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.SPUtil;
import miroTo.TextureCode;

import android.view.KeyEvent;

import org.andengine.audio.music.Music;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

//タイトル画面
public class TitleScene extends BaseScene{
	//テクスチャ
	private enum TXS{
		/**
		 * Each entry pairs a lookup name, passed to getSprite and getBTTextSprite_C in prepare(),
		 * with the texture code the constructor registers under that name.
		 */
		BT_DEFAULT{public String getName() {return "bt_default";}public String getCode() {return "common/bt_default";} public boolean isLoad() {return true;}},
		BT_ISY{public String getName() {return "bt_isy";}public String getCode() {return "title/bt_isy";} public boolean isLoad() {return true;}},
		BT_DOG{public String getName() {return "bt_dog";}public String getCode() {return "title/bt_dog";} public boolean isLoad() {return true;}},
		BT_HINA{public String getName() {return "bt_hinaseries";}public String getCode() {return "title/bt_hinaseries";} public boolean isLoad() {return true;}},
		bt_remiliaDUN{public String getName() {return "bt_remiliaDUN";}public String getCode() {return "title/bt_remiliaDUN";} public boolean isLoad() {return true;}},
		bt_remiliaPiece{public String getName() {return "bt_remiliaPiece";}public String getCode() {return "title/bt_remiliaPiece";} public boolean isLoad() {return true;}},
		SP_TITLE{public String getName() {return "sp_title";}public String getCode() {return "title/rd_title";} public boolean isLoad() {return true;}},
		sp_table{public String getName() {return "sp_table";}public String getCode() {return "common/sp_table";} public boolean isLoad() {return true;}},
		;
		
		abstract public String getName();
		abstract public String getCode();
		abstract public boolean isLoad();
	}
	/**
	 * Indexes bgm by ordinal, so the order of that array has to follow the order of the EN_BGM
	 * constants.
	 */
	public Music getBGM(EN_BGM en) {return bgm[en.ordinal()];}
	
	//サウンド
	private enum EN_BGM{
		MAIN{public String getCode() {return "bgm_main";}},
		;

		abstract public String getCode();
	}

	//フェーズ
	private enum PHASE{
		WAIT,
		MOVE,
		MAIN,
	}
	
	public TitleScene(MultiSceneActivity baseActivity) {
		super(baseActivity);
		this.setBackground(new Background(1,1,1));
		// Queues a TextureCode for each entry whose isLoad() is true and whose code is not empty;
		// every entry here passes both checks, so all of them are queued.
		for(int i=0; i<TXS.values().length; i++) {if(TXS.values()[i].isLoad() && !TXS.values()[i].getCode().isEmpty()) arTR.add(new TextureCode(TXS.values()[i].getName(), TXS.values()[i].getCode()));}
	}
	
	private PHASE phase;
	
	//制御に必要な変数
	private Sprite sp_title;
	private Text text_ver;
	private BTTextSprite bt_play,bt_shopping,bt_moneyEarn;
	private BTsprite bt_dog,bt_isy,bt_hina;
	
	//初期化
	@Override
	public void prepare() {
		//Ad消去
		ma.Ad_stop();
		ma.ADmob_stop();
		
		//初期化
		phase = PHASE.MAIN;
		
		//タイトル
		sp_title = getSprite(TXS.SP_TITLE.getName());
		// Placed at the scene origin, so the title image starts at the top-left corner.
		sp_title.setPosition(0, 0);
		attachChild(sp_title);
		
		//ver
		text_ver = getTEXT_L(gd.font_22, 20);
		text_ver.setText("ver:"+GetVersionClass.getVersionName(ma));
		text_ver.setColor(1, 1, 1);
		// Set to white, matching the title image beneath it rather than the white background.
		text_ver.setPosition(360, 180);
		attachChild(text_ver);
		
		//PLAY
		bt_play = getBTTextSprite_C(TXS.BT_DEFAULT.getName(),gd.font_22,false);
		bt_play.setText("晚饭的准备");
		// Centers the button on x = 240, so a 200-wide button starts at x = 140; the three buttons
		// sit 70 apart vertically, at 490, 560 and 630.
		bt_play.setPosition(240-bt_play.getWidth()/2,490);
		attachChild(bt_play);

		//shopping
		bt_shopping = getBTTextSprite_C(TXS.BT_DEFAULT.getName(),gd.font_22,false);
		bt_shopping.setText("购物");
		bt_shopping.setPosition(240-bt_shopping.getWidth()/2,560);
		attachChild(bt_shopping);

		//moneyEarn
		bt_moneyEarn = getBTTextSprite_C(TXS.BT_DEFAULT.getName(),gd.font_22,false);
		bt_moneyEarn.setText("赚买东西的钱");
		bt_moneyEarn.setPosition(240-bt_moneyEarn.getWidth()/2,630);
		attachChild(bt_moneyEarn);

		//onPresentを下げる
		SPUtil.getInstance(ma).save_common(false, "onPresent");

	}

	@Override
	public void plusLoadContents() {
	}
	
	@Override
	public void plusEndSceneRelease() {
	}
	
	//戻るボタン処理
	@Override
	public boolean dispatchKeyEvent (KeyEvent e){
	    if (e.getAction() == KeyEvent.ACTION_DOWN){
	        switch (e.getKeyCode()){
                case KeyEvent.KEYCODE_BACK:
                    // On a back-key press the game is finished from the title screen.
                    ma.GameFinish();
                    break;
	        }
	    }
	    // Returns false whichever key arrives.
	    return false;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Runs on every frame, after the base update.
		batchDetLoop();
	}
	
	//タッチ時処理
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		// The touch position is stored before the button checks, which run on the same touch.
		pos.x = pte.getX(); pos.y = pte.getY();
		if(pte.getAction()==TouchEvent.ACTION_DOWN) {
			// Presses are accepted only in MAIN, so once a release has set MOVE, no button can be
			// armed during the fade.
			if(phase==PHASE.MAIN) {
				bt_play.checkTouch();
				bt_shopping.checkTouch();
				bt_moneyEarn.checkTouch();
			}
		}
		else if(pte.getAction()==TouchEvent.ACTION_UP || pte.getAction()==TouchEvent.ACTION_CANCEL){
			if(phase==PHASE.MAIN) {
				// The else-if chain lets at most one button act on a single release, even if more
				// than one reports a release.
				if(bt_play.checkRelease()) {
					// The onGame flag is set and saved before the fade starts, so it is stored
					// even if the scene change never completes.
					phase = PHASE.MOVE; pd.onGame = true;SPUtil.getInstance(ma).save_common(pd.onGame, "onGame");
					gd.callingIntAD = true;
					setFadeOut(0.3f,Color.WHITE, new IEntityModifier.IEntityModifierListener(){
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
							// The scene is released before the loading scene is called, inside the
							// listener, so the change waits for the 0.3-second fade to end.
							EndSceneRelease();
							ma.CallLoadingScene(new PrepareScene(ma), false);}
					});
					gd.pse(SOUNDS.DECIDE);
				}
				else if(bt_shopping.checkRelease()) {
					phase = PHASE.MOVE;
					setFadeOut(0.3f,Color.WHITE, new IEntityModifier.IEntityModifierListener(){
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
							EndSceneRelease();
							ma.CallLoadingScene(new ShopScene(ma), false);}
					});
					gd.pse(SOUNDS.DECIDE);
				}
				else if(bt_moneyEarn.checkRelease()) {
					phase = PHASE.MOVE;
					setFadeOut(0.3f,Color.WHITE, new IEntityModifier.IEntityModifierListener(){
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
							EndSceneRelease();
							ma.CallLoadingScene(new MinigameMainScene(ma), false);}
					});
					gd.pse(SOUNDS.DECIDE);
				}
			}
			// Cleared on every up or cancel, whatever the phase, so no button stays armed into the
			// next touch.
			lastbt = null;
		}
		return false;
	}
	
	//モディファイア終了時の非表示用関数
	public IEntityModifier.IEntityModifierListener getDel() {
		return new IEntityModifier.IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// Hides the entity the modifier ran on once it finishes; the entity stays attached
				// to the scene.
				pItem.setVisible(false);
			}
		};
	}
	
}
