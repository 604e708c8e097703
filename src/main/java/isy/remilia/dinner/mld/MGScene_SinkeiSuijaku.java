/*
 * A memory card-matching minigame: sixteen face-down cards hide eight faces dealt twice each, and
 * the player turns two at a time to find pairs against a countdown. Touches are routed by phase:
 * DETAIL shows the rules sheet, the start button slides it away to READY, the next touch starts
 * the one-second timer and enters MAIN, two picks move to WAIT for comparison, and finished()
 * slides in the END sheet whose OK button loads the minigame main scene. The phase, the pick slots
 * onum and opened, and the money counters are shared between the touch handler, the timer
 * callbacks and the per-frame update.
 */
package isy.remilia.dinner.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.Col;
import miroTo.DefineAnimatedSpriteBase;
import miroTo.Intint;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.SPUtil;
import miroTo.TextureCode;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Collections;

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

public class MGScene_SinkeiSuijaku extends BaseScene {

	/**
	 * Each back sprite card_ura[i] is placed exactly over face cards[i]; hiding the back reveals
	 * the face.
	 */
	private Sprite[]card_ura=new Sprite[16];
	private AnimatedSprite[]cards=new AnimatedSprite[16];
	/**
	 * Indices of the first and second card turned in the current pair, -1 while empty; opened
	 * counts filled slots and is 0 or 1 between touches.
	 */
	private int[]onum=new int[2];
	private int opened;
	private PHASE phase;
	/**
	 * Set by finished() so the timeout and the full-clear path cannot both end the game.
	 */
	private boolean onend=false;

	//money
	private int rMoney,tMoney;
	private Text text_money;

	private Rectangle sheet_detail;
	private Rectangle sheet_end;
	private Text text_end;

	private Sprite sp_bsaku;
	private Sprite sp_mgTitle;
	private Sprite sp_sakuya;
	private Sprite sp_ready;

	private Text text_detail;
	/**
	 * Face tile indices 0..7, two of each, shuffled; ansar.get(i) is the face of card i.
	 */
	private ArrayList<Integer>ansar;

	//BT
	private BTTextSprite bt_start;
	private BTTextSprite bt_ok;

	/**
	 * Seconds left, started at 25 in prepare and lowered by the one-second timer.
	 */
	private int count;
	private Text text_count;

	public MGScene_SinkeiSuijaku(MultiSceneActivity ma) {
		super(ma);
		setBackground(new Background(1,1,1));

		// Every TXS entry is registered unless its code is empty, since isLoad returns true for
		// all of them.
		for(int i=0;i<TXS.values().length;i++){
			if(TXS.values()[i].isLoad()&&!TXS.values()[i].getCode().isEmpty())arTR.add(new TextureCode(TXS.values()[i].getName(),TXS.values()[i].getCode()));
		}
		for(int i=0;i<TLTXS.values().length;i++){
			DefineAnimatedSpriteBase tdas=TLTXS.values()[i].getDas();
				if(tdas!=null)arTTR.add(tdas);
		}
	}

	@Override
	public void plusLoadContents() {

	}
	public Music getBGM(EN_BGM en){
		// Indexed by enum ordinal, so reordering EN_BGM changes which track is returned.
		return bgm[en.ordinal()];
	}
	@Override
	public void prepare() {

		ma.Ad_stop();
		ma.ADmob_stop();

		phase=PHASE.DETAIL;
		opened=0;
		onum[0]=-1;
		onum[1]=-1;
		for(int i=0;i<cards.length;i++){
			cards[i]=this.getAnimatedSprite(TLTXS.RSCARDS.getDas().mytc.name);
			// Column i%4 and row i/4 in 120-pixel cells shifted 10 down; card 6 lands at column 2,
			// row 1, i.e. (240, 130).
			cards[i].setPosition((i%4)*120, (i/4)*120+0+10);
			attachChild(cards[i]);

			// Attached after the face so the back is drawn on top of it.
			card_ura[i]=this.getSprite(TXS.SP_CARD.getName());
			card_ura[i].setPosition((i%4)*120, (i/4)*120+0+10);
			attachChild(card_ura[i]);
		}

		ansar=new ArrayList<Integer>();
		for(int i=0;i<cards.length;i++){
			// i%8 over 16 cards yields each face exactly twice, so every card has one partner
			// after the shuffle.
			ansar.add(i%8);
		}
		Collections.shuffle(ansar);
		// Must follow the shuffle because setCards reads ansar.
		setCards();

		//MONEY
		text_money=getTEXT_L(gd.font_26, 20);
		text_money.setText("获得金额：0日元");
		// Anchored so the text's bottom edge sits at y=790.
		text_money.setPosition(10,790-text_money.getHeight());
		text_money.setColor(0, 0, 0);
		attachChild(text_money);
		rMoney=0;
		tMoney=0;

		//COUNT
		count=25;
		text_count=getTEXT_L(gd.font_26, 20);
		text_count.setText("剩余："+count+"秒");
		text_count.setPosition(280,790-text_count.getHeight());
		text_count.setColor(0, 0, 0);
		attachChild(text_count);

		//READY
		sp_ready=this.getSprite(TXS.SP_READY.getName());
		sp_ready.setPosition(240-sp_ready.getWidth()/2, 400-sp_ready.getHeight()/2);
		attachChild(sp_ready);

		//DETAIL
		sheet_detail=new Rectangle(0, 0, 480, 800,ma.getVertexBufferObjectManager());
		sheet_detail.setColor(0.5f, 0, 0);
		attachChild(sheet_detail);

		sp_mgTitle=this.getSprite(TXS.GMTITLE.getName());
		sp_mgTitle.setPosition(0, 0);
		sheet_detail.attachChild(sp_mgTitle);

		text_detail=getTEXT_L(gd.font_22, 200);
		text_detail.setText("某个地方的厄神玩了相似的游戏\n我们也玩。\n请准备两个表情相同的大小姐。\n在限定时间内将增加\n2数量的报酬。\n如果全部拿到的话，就会追加\n奖金。");
		text_detail.setPosition(50, 200);
		sheet_detail.attachChild(text_detail);

		sp_sakuya=this.getSprite(TXS.SAKUYA.getName());
		sp_sakuya.setPosition(480-sp_sakuya.getWidth(), 800-sp_sakuya.getHeight());
		sheet_detail.attachChild(sp_sakuya);

		bt_start=getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_26, false);
		bt_start.setText("开始");
		bt_start.setPosition(240-bt_start.getWidth()/2,650);
		sheet_detail.attachChild(bt_start);

		// Hidden until finished() moves it to x=480 and slides it in.
		sheet_end=new Rectangle(0, 0, 480, 800,ma.getVertexBufferObjectManager());
		sheet_end.setColor(0.5f, 0, 0);
		sheet_end.setVisible(false);
		attachChild(sheet_end);

		sp_bsaku=this.getSprite(TXS.SAKUYA.getName());
		sp_bsaku.setPosition(480-sp_bsaku.getWidth(), 800-sp_bsaku.getHeight());
		// Tinted black so the same character image appears as a silhouette on the end sheet.
		sp_bsaku.setColor(0, 0, 0);
		sheet_end.attachChild(sp_bsaku);

		text_end=getTEXT_C(gd.font_26, 100);
		sheet_end.attachChild(text_end);

		bt_ok=getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_26, false);
		bt_ok.setText("OK");
		bt_ok.setPosition(240-bt_ok.getWidth()/2,500);
		sheet_end.attachChild(bt_ok);

		gd.pse(SOUNDS.DODON);

	}

	@Override
	public void plusEndSceneRelease() {

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent pKeyEvent) {
		// Back key on press ends the game through the activity; false is returned in every case.
		if(pKeyEvent.getAction()==KeyEvent.ACTION_DOWN){
			switch(pKeyEvent.getKeyCode()){
			case KeyEvent.KEYCODE_BACK:
				ma.GameFinish();
				return false;
			}
		}
		return false;
	}


	//===========================================================================
	@Override
	protected void onManagedUpdate(float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);
		if(phase==PHASE.MAIN){
		}
		// Both run every frame whatever the phase, so the money display keeps counting up after
		// the game ends.
		updateMoney();
		batchDetLoop();
	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
				// Touch coordinates are stored in the inherited pos before any button or card hit
				// test.
				pos.x=pte.getX();pos.y=pte.getY();
				if(pte.getAction()== TouchEvent.ACTION_DOWN){
					if(phase==PHASE.DETAIL){
						bt_start.checkTouch();
					}
					else if(phase==PHASE.READY){
						// Any touch in READY shrinks the ready sprite and starts the countdown;
						// the phase switches to MAIN at once so the next touch turns cards.
						sp_ready.registerEntityModifier(new ScaleModifier(0.2f, 1,5,1,0,EaseBackIn.getInstance()));
						phase=PHASE.MAIN;
						gd.pse(SOUNDS.FUESTART);
						registerUpdateHandler(new TimerHandler(1.0f,true,new ITimerCallback(){
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							count--;
							text_count.setText("剩余："+count+"秒");
							// At zero, auto-reset is cleared so the timer stops repeating; onend
							// skips finishing twice if a full clear already ended the game.
							if(count<=0&&!onend){
								pTimerHandler.setAutoReset(false);
								finished();
							}
						}}));
					}else if(phase==PHASE.MAIN){
						for(int i=0;i<card_ura.length;i++){
							// The visibility test skips cards already turned or cleared, so one
							// card cannot fill both slots of a pair.
							if(Col.hitcheck(this, card_ura[i])&&card_ura[i].isVisible()){
								card_ura[i].setVisible(false);
								gd.pse(SOUNDS.CUR);
								onum[opened]=i;
								opened++;
								// WAIT blocks further card touches while both faces stay shown for
								// 0.5 s before comparison.
								if(opened>=2){
									opened=0;
									phase=PHASE.WAIT;
									registerUpdateHandler(new TimerHandler(0.5f,false, new ITimerCallback(){
										@Override
										public void onTimePassed(TimerHandler pTimerHandler) {
											// A match needs equal tile indices at two different
											// positions.
											if(cards[onum[0]].getCurrentTileIndex()==cards[onum[1]].getCurrentTileIndex()&&onum[0]!=onum[1]){
												//@ATARU
												gd.pse(SOUNDS.SEIKAI);
												// Eight pairs give 8×150 = 1200, plus the 600 clear
												// bonus, 1800 at most.
												rMoney+=150;
												for(int i=0;i<2;i++){
													cards[onum[i]].clearEntityModifiers();
													// Shrinks the face from scale 1 to 0 in 0.2 s, then
													// hides it; a hidden face counts as cleared below.
													cards[onum[i]].registerEntityModifier(new ScaleModifier(0.2f,1,0,new IEntityModifier.IEntityModifierListener(){
														@Override
														public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

														}
														@Override
														public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
															pItem.setVisible(false);
														}}, EaseBackIn.getInstance()));
												}

												// This runs 0.1 s after the 0.2 s shrink, so both
												// matched cards are already invisible when the loop
												// counts them.
												registerUpdateHandler(new TimerHandler(0.3f,false, new ITimerCallback(){
													@Override
													public void onTimePassed(TimerHandler pTimerHandler) {
														onum[0]=-1;onum[1]=-1;
														phase=PHASE.MAIN;
														int c=0;
														for(int i=0;i<cards.length;i++){
															// Re-covers every face still showing and counts
															// hidden faces as cleared.
															if(cards[i].isVisible())card_ura[i].setVisible(true);
															else c++;
														}
														// c reaches 16 only when all eight pairs are gone.
														if(c==cards.length&&!onend){
															//完全クリア、おめでとう
															rMoney+=600;
															finished();
														}
													}
												}));
											}else{
												//@BOO
												onum[0]=-1;onum[1]=-1;
												// On a mismatch both turned faces are still visible,
												// so the loop puts both backs back.
												gd.pse(SOUNDS.BOO);
												phase=PHASE.MAIN;
												for(int i=0;i<cards.length;i++){
													if(cards[i].isVisible())card_ura[i].setVisible(true);
												}
											}
										}}));

								}
							}
						}
					}else if(phase==PHASE.END){
						// In END a press only arms the OK button; the action happens on release.
						bt_ok.checkTouch();
					}
				}else if(pte.getAction()== TouchEvent.ACTION_UP||pte.getAction()== TouchEvent.ACTION_CANCEL){
					if(phase==PHASE.DETAIL){
						// Releasing start slides the rules sheet left over 0.5 s; WAIT ignores
						// touches until the slide ends and sets READY.
						if(bt_start.checkRelease()){
							//@PUSE
							phase=PHASE.WAIT;
							gd.pse(SOUNDS.DECIDE);
							sheet_detail.registerEntityModifier(new MoveXModifier(0.5f,0,-480,new IEntityModifier.IEntityModifierListener(){
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

								}
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									phase=PHASE.READY;
								}

							},EaseSineIn.getInstance()));
						}
					}else if(phase==PHASE.END){
						if(bt_ok.checkRelease()){
							//@PUSE
							phase=PHASE.WAIT;
							gd.pse(SOUNDS.BUY);
							// The flag is set before the fade; when the fade ends the scene is
							// released and the minigame main scene loaded.
							gd.callingIntAD=true;
							setFadeOut(0.3f,Color.WHITE,new IEntityModifier.IEntityModifierListener(){
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

								}
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									EndSceneRelease();
									ma.CallLoadingScene(new MinigameMainScene(ma), false);
								}});
						}
					}
						// The inherited lastbt is cleared on every up or cancel, whichever phase
						// is active.
						lastbt=null;
				}
		return false;
	}

	private void updateMoney() {
		// One yen per frame, so a 150 win takes 150 frames to finish showing.
		if(tMoney<rMoney){
			tMoney++;
			text_money.setText("获得金额："+tMoney+"日元");
		}
	}


	//######################################
	public void setCards(){
		// Resets each card to its dealt face with the face and its back both visible.
		for(int i=0;i<cards.length;i++){
			cards[i].setCurrentTileIndex(ansar.get(i));
			cards[i].setVisible(true);
			card_ura[i].setVisible(true);
		}
	}

	private void finished() {
		// onend is set first so pending timer callbacks see the game as over; touches stay ignored
		// in WAIT until the end sheet finishes sliding in and sets END.
		onend=true;
		gd.pse(SOUNDS.FUE);
		phase=PHASE.WAIT;
		sheet_end.setPosition(480,0);
		sheet_end.setVisible(true);

		// The whole rMoney is credited; the high score is stored only when strictly beaten.
		pd.plusMoney(rMoney);

		if(rMoney>pd.highscore_sinkei){
			pd.highscore_sinkei=rMoney;
			SPUtil.getInstance(ma).save_common(pd.highscore_sinkei, "highscore_sinkei");
		}

		text_end.setText("结束\n\n获得金额："+rMoney+"日元\n最高记录："+pd.highscore_sinkei);
		text_end.setPosition(240-text_end.getWidth()/2, 160);

		sheet_end.registerEntityModifier(new MoveXModifier(0.4f, 480,0, new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				phase=PHASE.END;
			}
		}, EaseSineInOut.getInstance()));
		onDeleteUpdateHandlers=true;
	}
	//######  TEXTURE ENUM  #############
		private enum TXS{
			/**
			 * Each entry pairs a texture name with its asset path.
			 */
			BT_DEFAULT("bt_default","common/bt_default"),
			CUR("cur","common/cur"),
			BT_SELECT("bt_select","common/bt_select"),

			SAKUYA("sakuya","minigame/sakuya"),
			GMTITLE("gmTitle","minigame/gmTitle_sinkeisuijaku"),
			REMILIA_PLATE("remilia_plate","minigame/remilia_plate"),
			SP_READY("sp_ready","minigame/sp_ready"),
			SP_CARD("sp_card","minigame/sp_card");

			String name;String code;
			private TXS(String name,String code){
				this.name=name;this.code=code;
			}
			public boolean isLoad(){
				return true;
			}
			public String getName(){
				return name;
			}
			public String getCode(){
				return code;
			}
		}
		private enum TLTXS{
			/**
			 * Each call builds a new definition; the Intint(4,2) sheet gives 8 tiles, matching the
			 * faces 0..7 dealt in prepare.
			 */
			RSCARDS(){
				@Override public DefineAnimatedSpriteBase getDas(){
					return new DefineAnimatedSpriteBase("rscards","minigame/rscards",new Intint(4,2));
				}
			};
			public abstract DefineAnimatedSpriteBase getDas();
		}
	//######################################
		private enum EN_BGM{
			MAIN(){
				@Override public String getCode(){
					return "bgm_main";
		}};
			public abstract String getCode();
		};
		//PHASE-------------------------------------------------------------------
		private enum PHASE{
			/**
			 * Of these, prepare and the touch and timer code assign only WAIT, DETAIL, READY, MAIN
			 * and END.
			 */
			WAIT,
					MOVE,
					DETAIL,
					READY,
					MAIN,
					CHECK,
					FINISH,
					STOP,
					MISS,
					END;
		}
}
