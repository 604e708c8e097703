/*
 * Shows the end-of-game result screen, with a picture chosen by the ending number gd.selEnd that
 * is revealed in timed steps, a tweet button, and a tap that leads to the next scene. The TXS
 * entries are registered as textures in the constructor and fetched by name in prepare().
 * onManagedUpdate counts frames to reveal the sprites, and onSceneTouchEvent stays inert until
 * that count reaches the last reveal step. The phase field stops a second tap from starting
 * another fade-out.
 */
package isy.remilia.dinner.mld;

import miroTo.BTsprite;
import miroTo.BaseScene;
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

public class ResultScene extends BaseScene {

	/**
	 * Each entry pairs the name later passed to getSprite/getBTsprite with a texture path;
	 * SP_REMILIA's path ends in gd.selEnd, so each ending loads its own picture.
	 */
	private enum TXS {
		SP_KAN {
			@Override public String getCode(GameData gd) {return "common/sp_end";}
			@Override public String getName() {return "sp_end";}
			@Override public boolean isLoad() {return true;}
		},
		SP_REMILIA {
			@Override public String getCode(GameData gd) {return "result/remilia_result_"+gd.selEnd;}
			@Override public String getName() {return "sp_remilia";}
			@Override public boolean isLoad() {return true;}
		},
		BT_TWEET {
			@Override public String getCode(GameData gd) {return "common/bt_tweet";}
			@Override public String getName() {return "bt_tweet";}
			@Override public boolean isLoad() {return true;}
		}
		;
		public abstract String getCode(GameData gd);
		public abstract String getName();
		public abstract boolean isLoad();
	}

	/**
	 * Entries index the inherited bgm array by ordinal, so their order must match that array.
	 */
	private enum EN_BGM {
		MAIN {
			@Override public String getCode() {return "bgm_main";}
		}
		;
		public abstract String getCode();
	}

	private enum PHASE {
		WAIT,
		MOVE,
		MAIN
	}

	private PHASE phase;

	private Text text_notice;

	private BTsprite bt_tweet;
	private Sprite sp_remilia, sp_kan;

	// frames between each reveal step
	private final int interval = 45;
	/**
	 * Frames counted since the scene started updating; it drives both the reveal steps and the
	 * touch gate.
	 */
	private int count;

	public ResultScene(MultiSceneActivity ma) {
		super(ma);
		setBackground(new Background(1f, 1f, 1f));

		count = 0;
		for(int i=0 ;i<TXS.values().length ;i++ ){
			// Only entries with isLoad() true and a non-empty path are queued, and gd must already
			// be set by the super constructor because getCode reads gd.selEnd.
			if(TXS.values()[i].isLoad() && !TXS.values()[i].getCode(gd).isEmpty())
				arTR.add(new TextureCode(TXS.values()[i].getName(), TXS.values()[i].getCode(gd)));
		}
	}

	public Music getBGM(EN_BGM en){
		return bgm[en.ordinal()];
	}


	@Override
	public void prepare() {
		ma.Ad_stop();
		ma.ADmob_call();
		this.setBackground(new Background(0.5f, 0f, 0f));

		// Starts directly in MAIN, so touches are handled as soon as count allows.
		phase = PHASE.MAIN;

		text_notice = getTEXT_C(gd.font_22, 26);
		text_notice.setText("大小姐的话");
		// Centres on x=240; a sprite 200 wide, for example, is placed at x=140.
		text_notice.setPosition(240f-text_notice.getWidth()/2f, 20f);
		text_notice.setColor(1f, 1f, 1f);
		this.attachChild(text_notice);

		sp_remilia = getSprite(TXS.SP_REMILIA.getName());
		sp_remilia.setPosition(240f-sp_remilia.getWidth()/2f, 90f);
		// Hidden here and shown later by onManagedUpdate.
		sp_remilia.setVisible(false);
		this.attachChild(sp_remilia);


		sp_kan = getSprite(TXS.SP_KAN.getName());
		sp_kan.setPosition(240f-sp_kan.getWidth()/2f, 400f);
		sp_kan.setVisible(false);
		this.attachChild(sp_kan);


		bt_tweet = getBTsprite(TXS.BT_TWEET.getName());
		bt_tweet.setPosition(10f, 10f);
		bt_tweet.setVisible(false);
		this.attachChild(bt_tweet);

		SPUtil.getInstance(ma).save_common(false, "onPresent");
	}

	@Override
	public void plusLoadContents() {
	}



	@Override
	public void plusEndSceneRelease() {
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent pKeyEvent) {
		// Back on key-down ends the game; false is returned in every case.
		if(pKeyEvent.getAction() == KeyEvent.ACTION_DOWN){
			if(pKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK)
				ma.GameFinish();
		}
		return false;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// With interval 45, frame 45 plays the sound and shows the ending picture, and frame 90
		// shows the last sprite and the tweet button.
		count ++;
		if(count == interval){
			gd.pse(SOUNDS.DODON);
			sp_remilia.setVisible(true);
		}
		else if(count == interval*2){
			sp_kan.setVisible(true);
			bt_tweet.setVisible(true);
		}


		batchDetLoop();
	}


	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		pos.x = pte.getX();
		pos.y = pte.getY();

		if(pte.getAction() == TouchEvent.ACTION_DOWN){

			if(phase == PHASE.MAIN){
				// touches are ignored until everything is shown
				if(count >= interval*2 && !bt_tweet.checkTouch()){
					// Leaving MAIN blocks both this branch and the tweet branch while the fade
					// runs.
					phase = PHASE.MOVE;
					gd.pse(SOUNDS.DECIDE);
					gd.callingIntAD = true;
					setFadeOut(0.3f, Color.WHITE, new IEntityModifier.IEntityModifierListener() {
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							// Resources are released only after the fade finishes, then the next
							// scene is loaded.
							EndSceneRelease();
							ma.CallLoadingScene(new PrepareScene(ma), true);
						}
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
					});
				}
			}
		}
		else if (pte.getAction() == TouchEvent.ACTION_UP || pte.getAction() == TouchEvent.ACTION_CANCEL){

			if(phase == PHASE.MAIN){
				if (bt_tweet.checkRelease()){
					gd.pse(SOUNDS.DECIDE);

					String str = "吃晚饭「"+gd.fd.get(gd.selFoodsNum).name+"」を出しました。\n";
					     // Appends one reaction sentence per ending from 0 to 11; any other selEnd
					     // adds none.
					     if(gd.selEnd == 0)  str += "お嬢様にお褒めの言葉をいただきました。";
					else if(gd.selEnd == 1)  str += "お嬢様は満足されたご様子です。";
					else if(gd.selEnd == 2)  str += "お嬢様はそこそこ満足されたようです。";
					else if(gd.selEnd == 3)  str += "お嬢様は夕ご飯に不満があったようです。";
					else if(gd.selEnd == 4)  str += "お嬢様は量が少ないと文句を言っています。";
					else if(gd.selEnd == 5)  str += "お嬢様がお怒りです。";
					else if(gd.selEnd == 6)  str += "お嬢様に心配されてしまいました。";
					else if(gd.selEnd == 7)  str += "お嬢様は何か言いたげです。";
					else if(gd.selEnd == 8)  str += "お嬢様に謝罪されました。";
					else if(gd.selEnd == 9)  str += "お嬢様は苦みに顔をしかめています。";
					else if(gd.selEnd == 10) str += "お嬢様の口には合わなかったようです。";
					else if(gd.selEnd == 11) str += "お嬢様に食事を拒否されました。";


					str += "\n-レミリアいじり悪魔の晩餐 https://dinner-app.example/share #レミリアいじり悪魔の晩餐";

					sendTweet(str);


				}
			}

			// Clears the pressed-button record on every release or cancel, whatever the phase.
			lastbt = null;


		}


		return false;
	}

}
