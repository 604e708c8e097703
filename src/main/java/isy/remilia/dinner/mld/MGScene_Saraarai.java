/*
 * Runs a timed dish-wiping mini-game. The player reads an instruction sheet with a start button,
 * then taps the ready sprite to start a 15-second countdown. In each round, holding a touch fades
 * a stain sprite and releasing it scores. The phase field gates both onSceneTouchEvent and
 * onManagedUpdate, and WAIT covers every animation or timer delay so touches fall through. A
 * release or a break hands off to nextstep, which resets the dish after half a second. When the
 * countdown ends, the total is banked, the high score is saved, and an end sheet slides in whose
 * OK button returns to MinigameMainScene.
 */
package isy.remilia.dinner.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.DefineAnimatedSpriteBase;
import miroTo.Intint;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.SPUtil;
import miroTo.TextureCode;

import android.view.KeyEvent;

import org.andengine.audio.music.Music;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseSineIn;
import org.andengine.util.modifier.ease.EaseSineInOut;

public class MGScene_Saraarai extends BaseScene {

	//****************************************************************************************
	//　enum
	//****************************************************************************************
	private enum EN_BGM {
		MAIN {
			public String getCode() {
				return "bgm_main";
			}
		};
		abstract public String getCode();
	}
	/**
	 * Phases this scene sets are DETAIL, READY, MAIN, WAIT, WARE and END. Touches are handled only
	 * in DETAIL, READY, MAIN and END, so WAIT and WARE ignore input until a modifier or timer
	 * callback moves the phase on.
	 */
	private enum PHASE {
		WAIT, MOVE, DETAIL, READY,MAIN, CHECK,FINISH,STOP,MISS,END,WARE
	}
	private PHASE phase;

	/**
	 * Static textures; getName is the key prepare passes to getSprite, and getCode is the asset
	 * path registered in the constructor.
	 */
	private enum TXS {
		BT_DEFAULT {
			@Override
			public String getName() {
				return "bt_default";
			}
			@Override
			public String getCode() {
				return "common/bt_default";
			}
			@Override
			public boolean isLoad() {
				return true;
			}
		},
		CUR {
			@Override
			public String getName() {
				return "cur";
			}

			@Override
			public String getCode() {
				return "common/cur";
			}
			@Override
			public boolean isLoad() {
				return true;
			}
		},
		BT_SELECT {
			@Override
			public String getName() {
				return "bt_select";
			}
			@Override
			public String getCode() {
				return "common/bt_select";
			}

			@Override
			public boolean isLoad() {
				return true;
			}
		},
		SAKUYA{
			@Override
			public String getName() {
				return "sakuya";
			}
			@Override
			public String getCode() {
				return "minigame/sakuya";
			}
			@Override
			public boolean isLoad() {
				return true;
			}
		},
		GMTITLE{
			@Override
			public String getName() {
				return "gmTitle";
			}
			@Override
			public String getCode() {
				return "minigame/gmTitle_saraarai";
			}
			@Override
			public boolean isLoad() {
				return true;
			}
		},
		REMILIA_SARA_YOGORE{
			@Override
			public String getName() {
				return "remilia_sara_yogore";
			}
			@Override
			public String getCode() {
				return "minigame/remilia_sara_yogore";
			}
			@Override
			public boolean isLoad() {
				return true;
			}
		},
		SP_READY{
			@Override
			public String getName() {
				return "sp_ready";
			}
			@Override
			public String getCode() {
				return "minigame/sp_ready";
			}
			@Override
			public boolean isLoad() {
				return true;
			}
		};
		abstract public String getName();
		abstract public String getCode();
		abstract public boolean isLoad();

	}
	/**
	 * Animated textures; the remilia_sara sheet uses tiles 0 and 1 for the wiping motion and tile
	 * 2 for a broken dish.
	 */
	private enum TLTXS {
		SP_REMILIA{
			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase(
						"remilia_sara",
						"minigame/remilia_sara",
						new Intint(2, 2));

			}
		};

		abstract public DefineAnimatedSpriteBase getDas();
	}

	//****************************************************************************************
	//　variable
	//****************************************************************************************
	private BTTextSprite bt_start,bt_ok;
	private Sprite sp_mgTitle,sp_sakuya,sp_yogore;
	private AnimatedSprite sp_remilia;
	private Sprite sp_ready;
	private Rectangle sheet_detail;
	private Text text_detail;
	private Rectangle sheet_end;
	private Sprite sp_bsaku;
	private Text text_end;
	private Text text_money,text_count;

	private Rectangle rect_desk;
	/**
	 * Dirtiness of the current dish, also used as the stain sprite's alpha. It drops by 0.01 per
	 * MAIN frame while touching, scores if released below 0.2, and breaks the dish once below
	 * -0.1.
	 */
	private float saracount;

	private boolean isFall;

	private int count;//　残り秒数

	/**
	 * Frames since the last wiping animation toggle; reset to 0 on every toggle and at each new
	 * dish.
	 */
	private int wcount;
	private boolean touching;

	/**
	 * rMoney is the real total earned this game; tMoney is the displayed total, which updateMoney
	 * raises by 1 per frame until it matches.
	 */
	private int rMoney,tMoney;

	public Music getBGM(EN_BGM en){
		// Indexes by ordinal, so the inherited bgm array must follow EN_BGM's declaration order.
		return bgm[en.ordinal()];
	}
	//****************************************************************************************
	//
	//　constractor
	//
	//****************************************************************************************
	public MGScene_Saraarai(MultiSceneActivity baseActivity) {
		super(baseActivity);
		setBackground(new Background(1f, 1f, 1f));

		//テクスチャコード読み込み
		for (int i = 0; i < TXS.values().length; i++) {
			// Registers only constants that are flagged for loading and have a non-empty asset
			// path, keyed by getName so prepare can fetch them by the same name.
			if (TXS.values()[i].isLoad() && !TXS.values()[i].getCode().isEmpty()) {
				arTR.add(new TextureCode(TXS.values()[i].getName(),
						TXS.values()[i].getCode()));
			}
		}

		for (int i = 0; i < TLTXS.values().length; i++) {

			DefineAnimatedSpriteBase tdas = TLTXS.values()[i].getDas();
			if (tdas != null) {
				arTTR.add(tdas);
			}
		}
	}

	@Override
	public void prepare() {
		ma.Ad_stop();
		ma.ADmob_stop();
		// The scene opens on the instruction sheet, so the first touches go to bt_start.
		phase = PHASE.DETAIL;
		//机の黒い線
		rect_desk = new Rectangle(0, 0, 480, 4, ma.getVertexBufferObjectManager());
		rect_desk.setPosition(0,500);
		rect_desk.setColor(0, 0, 0);
		attachChild(rect_desk);
		sp_remilia = getAnimatedSprite(TLTXS.SP_REMILIA.getDas().mytc.name);
		// Centres the character horizontally and rests its bottom edge on the desk line at y=500.
		sp_remilia.setPosition(240-sp_remilia.getWidth()/2,rect_desk.getY()-sp_remilia.getHeight());
		attachChild(sp_remilia);
		sp_yogore = getSprite(TXS.REMILIA_SARA_YOGORE.getName());
		// The stain overlay is placed at the character's position so its alpha fade reads as the
		// dish getting clean.
		sp_yogore.setPosition(sp_remilia);
		attachChild(sp_yogore);
		wcount = 0;
		touching = false;
		// The first dish starts fully dirty; later dishes get a random start in nextstep.
		saracount = 1.0f;

		text_money = getTEXT_L(gd.font_26,20);
		text_money.setText("获得金额：0日元");
		text_money.setPosition(10,790 - text_money.getHeight());
		text_money.setColor(0,0,0);
		attachChild(text_money);
		rMoney = 0;
		tMoney = 0;
		text_count = getTEXT_L(gd.font_26,20);
		text_count.setText("剩余：15秒");
		text_count.setPosition(280,790 - text_count.getHeight());
		text_count.setColor(0,0,0);
		attachChild(text_count);
		count = 15;
		sp_ready = getSprite(TXS.SP_READY.getName());
		sp_ready.setPosition(240 - sp_ready.getWidth()/2,400 - sp_ready.getHeight()/2);
		attachChild(sp_ready);

		//---------------　説明
		sheet_detail = new Rectangle(0, 0, 480, 800, ma.getVertexBufferObjectManager());
		sheet_detail.setColor(0.5f, 0, 0);
		attachChild(sheet_detail);
		sp_mgTitle = getSprite(TXS.GMTITLE.getName());
		sp_mgTitle.setPosition(0,0);
		sheet_detail.attachChild(sp_mgTitle);

		text_detail = getTEXT_L(gd.font_22,200);
		text_detail.setText("因为厨房很忙\n也请大小姐帮忙。\n触摸的时候会继续擦拭盘子\n在你觉得漂亮了的时候\n请松开手指。\n过度擦拭的话\n会碎的。\n一旦碎掉，就再也恢复不了那个盘子了\n请小心。");
		text_detail.setPosition(50,200);
		sheet_detail.attachChild(text_detail);

		sp_sakuya = getSprite(TXS.SAKUYA.getName());
		sp_sakuya.setPosition(480-sp_sakuya.getWidth(),800 - sp_sakuya.getHeight());
		sheet_detail.attachChild(sp_sakuya);
		bt_start = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_26, false);
		bt_start.setText("开始");
		bt_start.setPosition(240-bt_start.getWidth()/2,650);
		sheet_detail.attachChild(bt_start);

		isFall = false;

		//--------------- 最後のシート
		sheet_end = new Rectangle(0, 0, 480, 800, ma.getVertexBufferObjectManager());
		sheet_end.setColor(0.5f, 0, 0);
		sheet_end.setVisible(false);
		attachChild(sheet_end);
		sp_bsaku = getSprite(TXS.SAKUYA.getName());
		sp_bsaku.setPosition(480-sp_bsaku.getWidth(),800 - sp_bsaku.getHeight());
		// The same texture as the instruction sheet's character, tinted black.
		sp_bsaku.setColor(0,0,0);
		sheet_end.attachChild(sp_bsaku);
		text_end = getTEXT_C(gd.font_26,50);
		sheet_end.attachChild(text_end);
		bt_ok = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_26, false);
		bt_ok.setText("OK");
		bt_ok.setPosition(240-bt_ok.getWidth()/2,500);
		sheet_end.attachChild(bt_ok);
		gd.pse(SOUNDS.DODON);
	}

	@Override
	public void plusLoadContents() {}

	@Override
	public void plusEndSceneRelease() {}

	@Override
	public boolean dispatchKeyEvent(KeyEvent pKeyEvent) {
		if (pKeyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if(pKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK){
				// Ends the whole game on Back from any phase; returning false leaves the event
				// unconsumed.
				ma.GameFinish();
			}
		}
		return false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		if(phase == PHASE.MAIN){
			if(touching){
				// Counts frames, so the animation speed and the dirtiness drain both depend on
				// frame rate.
				wcount++;
				// Every 31 held frames, the wipe sound replays and the pose toggles between tiles
				// 0 and 1.
				if(wcount > 30){
					wcount = 0;
					gd.pse(SOUNDS.WIPE);
					if(sp_remilia.getCurrentTileIndex() == 0){
						sp_remilia.setCurrentTileIndex(1);
					}else 	if(sp_remilia.getCurrentTileIndex() == 1){
						sp_remilia.setCurrentTileIndex(0);
					}
				}

				// From 1.0, a dish reaches the scoring threshold of 0.2 after about 81 held frames
				// and breaks after about 111.
				saracount -= 0.01;
				// Alpha is clamped at 0, because saracount is allowed to go negative before the
				// break threshold.
				if(saracount < 0.0f){
					//もう何も映さない
					sp_yogore.setAlpha(0);
				}else{
					sp_yogore.setAlpha(saracount);
				}

				if(saracount < -0.1){
					touching = false;
					// WARE leaves both the touch handler and this update block inactive until
					// nextstep restores MAIN.
					phase = PHASE.WARE;
					sp_remilia.setCurrentTileIndex(2);
					gd.pse(SOUNDS.WARE);
					nextstep();
				}
			}
		}
		updateMoney();

		batchDetLoop();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		pos.x = pte.getX();		pos.y = pte.getY();

		if(pte.getAction() == TouchEvent.ACTION_DOWN){
			if (phase == PHASE.DETAIL) {
				bt_start.checkTouch();
			}else if(phase == PHASE.READY){
				// Over 0.2 s, the ready sprite stretches from 1 to 5 in X while flattening from 1
				// to 0 in Y.
				sp_ready.registerEntityModifier(new ScaleModifier(0.2f, 1, 5, 1, 0, EaseBackIn
						.getInstance()));
				phase = PHASE.MAIN;

				gd.pse(SOUNDS.FUESTART);
				//---------------------------1秒ごとに残り時間を減らす
				registerUpdateHandler(new TimerHandler(1.0f, true,
						new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						count--;
						text_count.setText("剩余：" + count + "秒");
						if (count <= 0) {
							// Setting WAIT here stops wiping even mid-hold, and a later release no
							// longer scores.
							phase = PHASE.WAIT;

							sheet_end.setPosition(480, 0);
							sheet_end.setVisible(true);

							// The earned total is added to the player's money only once, when time
							// runs out.
							pd.plusMoney(rMoney);

							gd.pse(SOUNDS.FUE);

							if(rMoney > pd.highscore_saraarai){
								pd.highscore_saraarai = rMoney;
								SPUtil.getInstance(ma).save_common(
										pd.highscore_saraarai,"highscore_saraarai");
							}
							text_end.setText("结束\n\n获得金额："+rMoney+"日元\n最高记录："+pd.highscore_saraarai);
							text_end.setPosition(240-text_end.getWidth()/2, 160);

							// Slides the end sheet from x=480 to 0 over 0.4 s; only when it
							// finishes does END enable the OK button.
							sheet_end.registerEntityModifier(
									new MoveXModifier(
											0.4f, 480, 0,
											new IEntityModifier.IEntityModifierListener() {
												@Override
												public void onModifierStarted(
														IModifier<IEntity> arg1,IEntity arg2) {}

												@Override
												public void onModifierFinished(
														IModifier<IEntity> arg1,IEntity arg2) {
													phase = PHASE.END;
												}
											}, EaseSineInOut.getInstance()));

							pTimerHandler.setAutoReset(false);
							// Removes every update handler on the scene, including this timer and
							// any pending nextstep timer, so the phase cannot return to MAIN after
							// the game ends.
							clearUpdateHandlers();
						}
					}
				}));

			}else if(phase == PHASE.MAIN){//メイン
				// Wiping starts on the next frame; the pose switches at once to the wiping tile.
				touching = true;
				gd.pse(SOUNDS.WIPE);
				sp_remilia.setCurrentTileIndex(1);	
			}else if(phase == PHASE.END){
				bt_ok.checkTouch();
			}
		}else if(pte.getAction() == TouchEvent.ACTION_UP || pte.getAction() == TouchEvent.ACTION_CANCEL){

			if(phase == PHASE.MAIN){
				// A release after a break finds touching already false and phase WARE, so it does
				// nothing.
				if(touching){
					touching = false;
					if(saracount < 0.2f){
						//スコア追加
						phase = PHASE.WAIT;
						gd.pse(SOUNDS.KIRARI);
						// The compound assignment truncates the double result to int. For example,
						// releasing at 0.1 adds about 150 * 1.4 = 210, and releasing at -0.05 adds 232.
						// Going lower pays more but risks the break below -0.1.
						rMoney += 150*(1.5-saracount);
						nextstep();
					}else{
						phase = PHASE.WAIT;
						gd.pse(SOUNDS.BOO);
						nextstep();
					}
				}
			}

			// This check is a separate if, so it runs after the MAIN block. A MAIN release
			// leaves the phase at MAIN or WAIT, so it does not reach this branch.
			if(phase == PHASE.DETAIL){
				// Only a release that counts on the start button starts the slide. The sheet moves
				// from 0 to -480 over 0.5 s, and READY is set only after it has left the screen.
				if(bt_start.checkRelease()){
					phase = PHASE.WAIT;
					gd.pse(SOUNDS.DECIDE);

					sheet_detail.registerEntityModifier(
							new MoveXModifier(
									0.5f, 0, -480,
									new IEntityModifier.IEntityModifierListener() {
										@Override
										public void onModifierStarted(
												IModifier<IEntity> arg1,IEntity arg2) {}

										@Override
										public void onModifierFinished(
												IModifier<IEntity> arg1,IEntity arg2) {
											phase = PHASE.READY;
										}
									}, EaseSineIn.getInstance()));
				}
			}else if(phase == PHASE.END){
				if(bt_ok.checkRelease()){
					phase = PHASE.WAIT;
					gd.pse(SOUNDS.BUY);
					// The fade covers the scene before it is released and the loading scene is
					// called.
					gd.callingIntAD = true;
					setFadeOut(0.3f, Color.WHITE,
							new IEntityModifier.IEntityModifierListener() {
								@Override
								public void onModifierStarted(
										IModifier<IEntity> arg0,IEntity arg1) {}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> arg0,IEntity arg1) {
									EndSceneRelease();
									ma.CallLoadingScene(
											new MinigameMainScene(ma),false);
								}
							});
				}
			}
			// Cleared on every release, whatever the phase.
			lastbt = null;
		}
		return false;
	}

	//********************************************************************************************************
	//
	//表示金額を実際の金額まで1ずつ増やす
	//
	//********************************************************************************************************
	private void updateMoney(){
		// Closes the gap by 1 per frame, so a 210 gain takes 210 frames to count up.
		if(tMoney < rMoney){
			tMoney++;
			text_money.setText("获得金额："+tMoney + "日元");
		}
	}

	private void nextstep(){
		// A one-shot 0.5 s pause shared by scored, failed and broken dishes before the next dish
		// appears.
		registerUpdateHandler(new TimerHandler(0.5f, false,
				new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				phase = PHASE.MAIN;
				wcount = 0;
				// The first dish starts at 1.0. Here, if nextInt(6) yields 0 to 5, the offset is
				// -0.6 to -0.1, so each new dish starts between 0.4 and 0.9. For example, 3 gives
				// 1.0 - 0.3 = 0.7.
				saracount = 1.0f + (ra.nextInt(6) - 6)*0.1f;
				sp_remilia.setCurrentTileIndex(0);

				sp_yogore.setAlpha(saracount);

			}
		}));
	}

}
