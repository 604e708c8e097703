/*
 * Runs a timed shooting minigame on a 480×800 layout, with its flow driven by the PHASE field:
 * DETAIL shows the rules sheet, READY waits for a tap, MAIN accepts shots, WAIT blocks input
 * during transitions, and END waits for the OK button. Releasing the start button slides the rules
 * sheet away and starts two one-second timers that each spawn a randomly chosen ball crossing the
 * screen in its own lane. A tap in READY starts a 20-second countdown, and each tap in MAIN fires
 * one of 10 shots that checks for hits only after it has shrunk away. Score balls add their value
 * times a running multiplier, and multiplier balls raise that multiplier. minigameFinished runs
 * once, when time runs out or the last shot resolves, and it slides in the result sheet.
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

import java.text.DecimalFormat;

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
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseSineIn;
import org.andengine.util.modifier.ease.EaseSineInOut;

public class MGScene_Sniper extends BaseScene{
	
	private Rectangle sheet_detail;
	private Rectangle sheet_end;
	private Text text_end;
	private Text text_money;
	private Text text_x;
	private Text text_count;
	private Text text_bullet;
	private Text text_detail;
	
	private Sprite sp_mgTitle;
	private Sprite sp_sakuya;
	private Sprite sp_bsaku;
	private Sprite sp_ready;
	
	private BTTextSprite bt_start;
	private BTTextSprite bt_ok;
	
	/**
	 * rMoney is the real total used for payout and the high score, while tMoney is only the
	 * displayed value that updateMoney moves toward rMoney a step at a time.
	 */
	private int rMoney;
	private int tMoney;
	private int count;
	private int bullet;
	/**
	 * Multiplier for the next score ball hit. It starts at 1, is multiplied by multiplier balls up
	 * to a cap of 20, and returns to 1 once a score ball is hit.
	 */
	private float xmoney;
	private final DecimalFormat nfNum = new DecimalFormat("0.##");
	/**
	 * Set by minigameFinished so that the countdown timer and the last-shot check cannot both
	 * finish the game.
	 */
	private boolean ended;
	private PHASE phase;
	
	private boolean isFall;
	
	/**
	 * Tags 10–13 mark score balls and 20–23 mark multiplier balls; the hit test accepts any tag
	 * from TAG_BALL_50 to TAG_BALL_NEXT3, so both groups can be hit.
	 */
	private final int TAG_BALL_50=10;
	private final int TAG_BALL_75=11;
	private final int TAG_BALL_100=12;
	private final int TAG_BALL_150=13;
	
	private final int TAG_BALL_NEXT15=20;
	private final int TAG_BALL_NEXT2=21;
	private final int TAG_BALL_NEXT25=22;
	private final int TAG_BALL_NEXT3=23;
	private final int TAG_SHOOT=100;
	
	/**
	 * Z values: balls draw below shots, and shots draw below the ready sprite and the end sheet;
	 * sortChildren is called after each attach so these take effect.
	 */
	private final int ZTAG_BALLS=10;
	private final int ZTAG_SHOOT=50;
	private final int ZTAG_UIS=100;
	
	
	/**
	 * Only WAIT, DETAIL, READY, MAIN and END are assigned or tested in this class; touch handling
	 * ignores every phase it does not test, which is how WAIT blocks input during animations.
	 */
	private enum PHASE{
		WAIT,
		MOVE,
		DETAIL,
		READY,
		MAIN,
		FINISH,
		STOP,
		MISS,
		END,
		
	}
	
	/**
	 * Each entry pairs a sprite key, used with getSprite, with a texture path; the constructor
	 * registers those with a non-empty path and isLoad true.
	 */
	private enum TXS{
		BT_DEFAULT{
			public String getName(){
				return "bt_default";
			}
			public String getCode(){
				return "common/bt_default";
			}
			public boolean isLoad(){
				return true;
			}
		},
		CUR{
			public String getName(){
				return "cur";
			}
			public String getCode(){
				return "common/cur";
			}
			public boolean isLoad(){
				return true;
			}
		},
		BT_SELECT{
			public String getName(){
				return "bt_select";
			}
			public String getCode(){
				return "common/bt_select";
			}
			public boolean isLoad(){
				return true;
			}
		},
		SAKUYA{
			public String getName(){
				return "sakuya";
			}
			public String getCode(){
				return "minigame/sakuya";
			}
			public boolean isLoad(){
				return true;
			}
		},
		GMTITLE{
			public String getName(){
				return "gmTitle";
			}
			public String getCode(){
				return "minigame/gmTitle_sniper";
			}
			public boolean isLoad(){
				return true;
			}
		},
		SP_READY{
			public String getName(){
				return "sp_ready";
			}
			public String getCode(){
				return "minigame/sp_ready";
			}
			public boolean isLoad(){
				return true;
			}
		},
		SP_BALL_50{
			public String getName(){
				return "sp_ball_50";
			}
			public String getCode(){
				return "minigame/sp_ball_50";
			}
			public boolean isLoad(){
				return true;
			}
		},
		SP_BALL_75{
			public String getName(){
				return "sp_ball_75";
			}
			public String getCode(){
				return "minigame/sp_ball_75";
			}
			public boolean isLoad(){
				return true;
			}
		},
		SP_BALL_100{
			public String getName(){
				return "sp_ball_100";
			}
			public String getCode(){
				return "minigame/sp_ball_100";
			}
			public boolean isLoad(){
				return true;
			}
		},
		SP_BALL_150{
			public String getName(){
				return "sp_ball_150";
			}
			public String getCode(){
				return "minigame/sp_ball_150";
			}
			public boolean isLoad(){
				return true;
			}
		},
		SP_BALL_NEXT15{
			public String getName(){
				return "sp_ball_next15";
			}
			public String getCode(){
				return "minigame/sp_ball_next15";
			}
			public boolean isLoad(){
				return true;
			}
		},
		SP_BALL_NEXT2{
			public String getName(){
				return "sp_ball_next2";
			}
			public String getCode(){
				return "minigame/sp_ball_next2";
			}
			public boolean isLoad(){
				return true;
			}
		},
		SP_BALL_NEXT25{
			public String getName(){
				return "sp_ball_next25";
			}
			public String getCode(){
				return "minigame/sp_ball_next25";
			}
			public boolean isLoad(){
				return true;
			}
		},
		SP_BALL_NEXT3{
			public String getName(){
				return "sp_ball_next3";
			}
			public String getCode(){
				return "minigame/sp_ball_next3";
			}
			public boolean isLoad(){
				return true;
			}
		},
		SP_SHOOT{
			public String getName(){
				return "sp_shoot";
			}
			public String getCode(){
				return "minigame/sp_shoot";
			}
			public boolean isLoad(){
				return true;
			}
		},;
		public abstract String getName();
		public abstract String getCode();
		public abstract boolean isLoad();
		}

	/**
	 * Animated textures; the single entry is a 2×2 frame grid, and the constructor skips any entry
	 * whose getDas returns null.
	 */
	private enum TLTXS{
		SP_FALLITEMS	{
			public DefineAnimatedSpriteBase getDas(){
				return new DefineAnimatedSpriteBase("sp_fallitems", "minigame/sp_fallitems", new Intint(2,2));
			}
			},
			
		;
			
		public abstract DefineAnimatedSpriteBase getDas();
	}
	
	/**
	 * The entry order must match the bgm array, because getBGM indexes that array by ordinal.
	 */
	private enum EN_BGM{
		MAIN{
			public String getCode(){
				return "bgm_main";
			}
		};
		public abstract String getCode();
	}
	
	/**
	 * Only queues texture descriptors into arTR and arTTR; the sprites and texts are built later
	 * in prepare.
	 */
	public MGScene_Sniper(MultiSceneActivity ma) {
		super(ma);
		setBackground(new Background(1,1,1));
		
		for(int i=0;i<TXS.values().length;i++){
			if(TXS.values()[i].isLoad()){
				if(TXS.values()[i].getCode().isEmpty()){
					continue;
				}
				arTR.add(new TextureCode(TXS.values()[i].getName(),TXS.values()[i].getCode()));
			}
		}
		for(int i=0;i<TLTXS.values().length;i++){
			DefineAnimatedSpriteBase tdas = TLTXS.values()[i].getDas();
			if(tdas == null){
				continue;
			}
			arTTR.add(tdas);
		}
	}
	
public Music getBGM(EN_BGM en){
		
		return bgm[en.ordinal()];
		
	}

	/**
	 * Builds the whole HUD, the rules sheet and the hidden result sheet, and resets every counter,
	 * so all of it must run before the first touch or update reads these fields.
	 */
	@Override
	public void prepare() {
		
		ma.Ad_stop();
		ma.ADmob_stop();
		
		// The scene opens on the rules sheet, so only the start button responds to touch at first.
		phase = PHASE.DETAIL;
		
		text_money=getTEXT_L(gd.font_26, 20);
		text_money.setText("获得金额："+0+"日元");
		text_money.setPosition(10,790-text_money.getHeight());
		text_money.setColor(0,0,0);
		attachChild(text_money);
		rMoney=0;
		tMoney=0;
		
		count=20;
		ended = false;
		text_count=getTEXT_L(gd.font_26, 20);
		text_count.setText("剩余："+count+"秒");
		text_count.setPosition(480-200,790-text_count.getHeight());
		text_count.setColor(0,0,0);
		attachChild(text_count);
		
		bullet=10;
		text_bullet=getTEXT_L(gd.font_26, 20);
		text_bullet.setText("剩余："+bullet+"発");
		text_bullet.setPosition(10,790-60-text_bullet.getHeight());
		text_bullet.setColor(1,0,1);
		attachChild(text_bullet);
		
		// The "Next ×" label stays hidden while the multiplier is 1 and is shown again by each
		// multiplier hit.
		xmoney=1;
		text_x=getTEXT_C(gd.font_26, 30);
		text_x.setText("");
		text_x.setVisible(false);
		text_x.setColor(1,0,0);
		text_x.setPosition(480/2-text_x.getWidth()/2,600);
		attachChild(text_x);
		
		sp_ready = getSprite(TXS.SP_READY.getName());
		sp_ready.setPosition(480/2-sp_ready.getWidth()/2, 400-sp_ready.getHeight()/2);
		attachChild(sp_ready);
		sp_ready.setZIndex(ZTAG_UIS);
		
		// The rules sheet covers the full screen; its children move with it when it slides off to
		// x -480.
		sheet_detail = new Rectangle(0, 0, 480, 800, ma.getVertexBufferObjectManager());
		sheet_detail.setColor(0.5f,0,0);
		attachChild(sheet_detail);
		
		sp_mgTitle = getSprite(TXS.GMTITLE.getName());
		sp_mgTitle.setPosition(0, 0);
		sheet_detail.attachChild(sp_mgTitle);
		
		text_detail = getTEXT_L(gd.font_22, 300);
		text_detail.setText("请射击飞来的球。\n击打触过的地方，\n击中要花点时间\n请注意。\n只有数字的部分可以拿到钱。\n有的球可以增加下次拿到的钱\n可以叠加。\n例如，例如×2之后\n×再打到2.5的话\n是5倍\n（最大20倍）。");
		text_detail.setPosition(50, 180);
		sheet_detail.attachChild(text_detail);
		
		sp_sakuya = getSprite(TXS.SAKUYA.getName());
		sp_sakuya.setPosition(480-sp_sakuya.getWidth(), 800-sp_sakuya.getHeight());
		sheet_detail.attachChild(sp_sakuya);
		
		bt_start = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_26,false);
		bt_start.setText("开始");
		bt_start.setPosition(480/2-bt_start.getWidth()/2, 650);
		sheet_detail.attachChild(bt_start);
		
		isFall=false;
		
		// The result sheet starts hidden, and minigameFinished places it at x 480 before sliding
		// it in; its high Z keeps it above balls and shots.
		sheet_end = new Rectangle(0, 0, 480, 800, ma.getVertexBufferObjectManager());
		sheet_end.setColor(0.5f,0,0);
		sheet_end.setVisible(false);
		sheet_end.setZIndex(ZTAG_UIS);
		attachChild(sheet_end);
		
		// The same character image tinted black to make a silhouette on the result sheet.
		sp_bsaku = getSprite(TXS.SAKUYA.getName());
		sp_bsaku.setPosition(480-sp_bsaku.getWidth(), 800-sp_bsaku.getHeight());
		sp_bsaku.setColor(0, 0, 0);
		sheet_end.attachChild(sp_bsaku);
		
		text_end = getTEXT_C(gd.font_26, 50);
		sheet_end.attachChild(text_end);
		
		bt_ok = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_26,false);
		bt_ok.setText("OK");
		bt_ok.setPosition(480/2-bt_ok.getWidth()/2, 500);
		sheet_end.attachChild(bt_ok);
		
		gd.pse(SOUNDS.DODON);
		
	}

	@Override
	public void plusLoadContents() {
		
	}

	@Override
	public void plusEndSceneRelease() {
		

	}

	/**
	 * Returns false whether or not the back key was handled.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		if (e.getAction() == KeyEvent.ACTION_DOWN) {
			
			 if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
		          
				 ma.GameFinish();
	
	}
		
	}
		return false;
		
	}
	/**
	 * Every frame, advances the displayed money by one updateMoney step and then calls
	 * batchDetLoop.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		//処理
		if(phase == PHASE.MAIN){
			
		}
		updateMoney();
		//余計なものを消す
		batchDetLoop();
		
	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		// The touch point is saved into pos before branching, so the MAIN branch can centre the
		// shot on it.
		pos.x=pte.getX();
		pos.y=pte.getY();
		
		if(pte.getAction() == TouchEvent.ACTION_DOWN){
			if(phase == PHASE.DETAIL){
				bt_start.checkTouch();
			}
			else if(phase == PHASE.READY){
				// Stretches the ready sprite to 5× width while flattening its height to 0 over 0.2
				// s, then switches to MAIN so the next tap fires a shot.
				sp_ready.registerEntityModifier(new ScaleModifier(0.2f,1.0f, 5.0f,1.0f,0.0f,EaseBackIn.getInstance()));
				phase = PHASE.MAIN;
				gd.pse(SOUNDS.FUESTART);
				// Countdown: runs every second, and once count reaches 0 it stops repeating and
				// ends the game, unless the last shot already did.
				registerUpdateHandler(new TimerHandler(1.0f,true,new ITimerCallback(){
					public void onTimePassed(TimerHandler pTimerHandler){
						count--;
						text_count.setText("剩余："+count+"秒");
						if(count<=0){
							if(!ended){
								pTimerHandler.setAutoReset(false);
								minigameFinished();
							}
							
						}
						
					}
				}));
			}
			else if(phase == PHASE.MAIN){
				// With no shots left, a tap does nothing; the game ends through the last shot's
				// listener or the timer.
				if(bullet >0){
					Sprite sp = getSprite(TXS.SP_SHOOT.getName());
					sp.setPosition(pos.x -sp.getWidth()/2, pos.y-sp.getHeight()/2);
					sp.setZIndex(ZTAG_SHOOT);
					sp.setTag(TAG_SHOOT);
					attachChild(sp);
					// Stores the shot count from before the decrement below, so the final shot
					// carries 1 and the listener can tell it is the last.
					sp.setUserData(bullet);
					sortChildren();
					// The shot shrinks from scale 1 to 0 over 0.7 s and is resolved only when this
					// finishes. Balls keep moving meanwhile, so the player must aim ahead of them.
					sp.registerEntityModifier(new ScaleModifier(0.7f,1.0f,0.0f, new IEntityModifier.IEntityModifierListener() {
					
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						
					}
					
					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// Scans every child, so one shot can hit several overlapping balls; each
						// ball hit is queued into delent and stops moving.
						for(int i =0;i<getChildCount();i++){
							if(getChildByIndex(i).getTag()>=TAG_BALL_50 && getChildByIndex(i).getTag()<=TAG_BALL_NEXT3){
								Sprite ball  = (Sprite)getChildByIndex(i);
								Sprite shot = (Sprite)pItem;
								// The test uses each ball's centre with radius half its width, and
								// the shot's centre with radius 1; shrinking keeps the shot's
								// position, so its centre is the tapped point.
								if(Col.checkHitCircle(ball.getX()+ball.getWidth()/2, ball.getY()+ball.getHeight()/2,ball.getWidth()/2,shot.getX()+shot.getWidth()/2,shot.getY()+shot.getHeight()/2,1)){
									ball.clearEntityModifiers();
									delent.add(ball);
									gd.pse(SOUNDS.HARETSU);
									if(ball.getTag()==TAG_BALL_50){
										// The compound assignment truncates the float product to
										// int. For example, a 75 ball at ×2.5 is 187.5 and adds
										// 187. Every score ball then resets the multiplier to 1.
										rMoney+=50.0f*xmoney;
										xmoney = 1;
										text_x.setVisible(false);
									}	
									else if(ball.getTag()==TAG_BALL_75){
										rMoney+=75.0f*xmoney;
										xmoney = 1;
										text_x.setVisible(false);
									}	
									else if(ball.getTag()==TAG_BALL_100){
										rMoney+=100.0f*xmoney;
										xmoney = 1;
										text_x.setVisible(false);
									}
									else if(ball.getTag()==TAG_BALL_150){
										rMoney+=150.0f*xmoney;
										xmoney = 1;
										text_x.setVisible(false);
									}
									else if(ball.getTag()==TAG_BALL_NEXT15){
										// Multipliers stack by product and are capped at 20. For
										// example, ×2 then ×2.5 gives 5, and three ×3 hits give 9
										// and then 27, which is capped to 20. The label shows up
										// to two decimals, so 1.5×1.5 reads "×2.25".
										xmoney*=1.5f;
										if(xmoney>20.0f){
											xmoney=20.0f;
										}
										text_x.setVisible(true);
										text_x.setText("Next ×"+nfNum.format(xmoney));
										text_x.setPosition(480/2-text_x.getWidth()/2,600);
									}
									else if(ball.getTag()==TAG_BALL_NEXT2){
										xmoney*=2.0f;
										if(xmoney>20.0f){
											xmoney=20.0f;
										}
										text_x.setVisible(true);
										text_x.setText("Next ×"+nfNum.format(xmoney));
										text_x.setPosition(480/2-text_x.getWidth()/2,600);
									}
									else if(ball.getTag()==TAG_BALL_NEXT25){
										xmoney*=2.5f;
										if(xmoney>20.0f){
											xmoney=20.0f;
										}
										text_x.setVisible(true);
										text_x.setText("Next ×"+nfNum.format(xmoney));
										text_x.setPosition(480/2-text_x.getWidth()/2,600);
									}
									else if(ball.getTag()==TAG_BALL_NEXT3){
										xmoney*=3.0f;
										if(xmoney>20.0f){
											xmoney=20.0f;
										}
										text_x.setVisible(true);
										text_x.setText("Next ×"+nfNum.format(xmoney));
										text_x.setPosition(480/2-text_x.getWidth()/2,600);
									}
								}
							}
						}
						// Only the final shot, stored with userData 1, ends the game once it
						// resolves, whether or not it hit anything.
						if((int)pItem.getUserData()==1){
							if(!ended){
								minigameFinished();
							}
							
						}
						delent.add(pItem);
					}
				}));
				// The count drops when the shot is fired, not when it resolves, so the label
				// reaches 0 while the last shot is still shrinking.
				bullet--;
				text_bullet.setText("剩余："+bullet+"発");
				gd.pse(SOUNDS.SWING);
				}
			}
			else if(phase == PHASE.END){
				bt_ok.checkTouch();
			}
		}
		else if(pte.getAction() == TouchEvent.ACTION_UP || pte.getAction() == TouchEvent.ACTION_CANCEL){
			if(phase == PHASE.DETAIL){
				// The phase becomes WAIT during the 0.5 s slide so that taps are ignored until
				// READY is set at its end.
				if(bt_start.checkRelease()){
					phase = PHASE.WAIT;
					sheet_detail.registerEntityModifier(new MoveXModifier(0.5f, 0, -480, new IEntityModifier.IEntityModifierListener() {
					
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						
					}
					
					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// Balls start spawning as soon as READY is set, so they already fly before
						// the tap that starts MAIN and the countdown.
						phase=PHASE.READY;
						registerUpdateHandler(new TimerHandler(1.0f,true,new ITimerCallback(){
							public void onTimePassed(TimerHandler pTimerHandler){
								// The bound is 33, split by cumulative thresholds. 0–8 gives 50
								// and 9–14 gives 75 (9 and 6 of 33). 15–16 gives 100 and 17–18
								// gives 150. 19–24 gives ×1.5, 25–29 gives ×2, 30–31 gives ×2.5,
								// and 32 alone gives ×3.
								int n = ra.nextInt(9+6+2+2+6+5+2+1);
								Sprite sp;
								if(n < 9){
									sp =getSprite(TXS.SP_BALL_50.getName());
									sp.setTag(TAG_BALL_50);
								}
								else if(n < 15){
									sp =getSprite(TXS.SP_BALL_75.getName());
									sp.setTag(TAG_BALL_75);
								}
								else if(n < 17){
									sp =getSprite(TXS.SP_BALL_100.getName());
									sp.setTag(TAG_BALL_100);
								}
								else if(n < 19){
									sp =getSprite(TXS.SP_BALL_150.getName());
									sp.setTag(TAG_BALL_150);
								}
								else if(n < 25){
									sp =getSprite(TXS.SP_BALL_NEXT15.getName());
									sp.setTag(TAG_BALL_NEXT15);
								}
								else if(n < 30){
									sp =getSprite(TXS.SP_BALL_NEXT2.getName());
									sp.setTag(TAG_BALL_NEXT2);
								}
								else if(n < 32){
									sp =getSprite(TXS.SP_BALL_NEXT25.getName());
									sp.setTag(TAG_BALL_NEXT25);
								}
								else{
									sp =getSprite(TXS.SP_BALL_NEXT3.getName());
									sp.setTag(TAG_BALL_NEXT3);
								}
								// Upper lane: each ball starts just off the right edge at y≈200
								// and moves to x -200 over 3 s, then is queued into delent.
								sp.setPosition(480, 200-sp.getHeight()/2);
								attachChild(sp);
								sp.setZIndex(ZTAG_BALLS);
								sortChildren();
								sp.registerEntityModifier(new MoveXModifier(3.0f, 480, -200,new IEntityModifier.IEntityModifierListener() {
								
								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									
								}
								
								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									delent.add(pItem);
									
									
								}
							}));
								
							}
						}));
						// Second spawner with the same odds, fired on its own one-second timer, so
						// up to two balls can appear each second.
						registerUpdateHandler(new TimerHandler(1.0f,true,new ITimerCallback(){
							public void onTimePassed(TimerHandler pTimerHandler){
								int n = ra.nextInt(9+6+2+2+6+5+2+1);
								Sprite sp;
								if(n < 9){
									sp =getSprite(TXS.SP_BALL_50.getName());
									sp.setTag(TAG_BALL_50);
								}
								else if(n < 15){
									sp =getSprite(TXS.SP_BALL_75.getName());
									sp.setTag(TAG_BALL_75);
								}
								else if(n < 17){
									sp =getSprite(TXS.SP_BALL_100.getName());
									sp.setTag(TAG_BALL_100);
								}
								else if(n < 19){
									sp =getSprite(TXS.SP_BALL_150.getName());
									sp.setTag(TAG_BALL_150);
								}
								else if(n < 25){
									sp =getSprite(TXS.SP_BALL_NEXT15.getName());
									sp.setTag(TAG_BALL_NEXT15);
								}
								else if(n < 30){
									sp =getSprite(TXS.SP_BALL_NEXT2.getName());
									sp.setTag(TAG_BALL_NEXT2);
								}
								else if(n < 32){
									sp =getSprite(TXS.SP_BALL_NEXT25.getName());
									sp.setTag(TAG_BALL_NEXT25);
								}
								else{
									sp =getSprite(TXS.SP_BALL_NEXT3.getName());
									sp.setTag(TAG_BALL_NEXT3);
								}
								// Lower lane: each ball runs the other way, from x -200 to 480 at
								// y≈450.
								sp.setPosition(-200, 450-sp.getHeight()/2);
								attachChild(sp);
								sp.setZIndex(ZTAG_BALLS);
								sortChildren();
								sp.registerEntityModifier(new MoveXModifier(3.0f, -200, 480,new IEntityModifier.IEntityModifierListener() {
								
								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									
								}
								
								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									delent.add(pItem);
									
									
								}
							}));
								
							}
						}));
					}
				}, EaseSineIn.getInstance()));
					
					gd.pse(SOUNDS.DECIDE);
					
				}
			}
			else if(phase== PHASE.END){
				// The phase becomes WAIT before the 0.3 s white fade so that a second tap cannot
				// start the scene change twice.
				if(bt_ok.checkRelease()){
					phase = PHASE.WAIT;
					gd.pse(SOUNDS.BUY);
					gd.callingIntAD = true;
					setFadeOut(0.3f, Color.WHITE, new IEntityModifier.IEntityModifierListener() {
					
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						
					}
					
					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						EndSceneRelease();
						
						ma.CallLoadingScene(new MinigameMainScene(ma),false);
						
					}
				});
				}
			}
				// lastbt is cleared on every release or cancel, in any phase, after the button
				// checks above have used it.
				lastbt = null;

		}
		return false;
	}
	
	/**
	 * Steps by 10 while the gap is at least 10, then by 1. For example, going from 0 to 187 takes
	 * 18 frames of +10 and 7 frames of +1. Nothing is done once the values are equal.
	 */
	private void updateMoney(){
		if(tMoney < rMoney){
			if(rMoney-tMoney >= 10){
				tMoney+=10;
			}
			else{
				tMoney++;
			}
			text_money.setText("获得金额："+tMoney+"日元");
		}
	}
	
	/**
	 * Called from the countdown timer and from the last shot's listener, each guarded by ended.
	 * WAIT blocks touches until the 0.4 s slide-in sets END.
	 */
	private void minigameFinished(){
		
		print("minigameFinished");
		phase = PHASE.WAIT;
		
		sheet_end.setPosition(480,0);
		sheet_end.setVisible(true);
		
		// This guard, together with ended being set below, means rMoney is passed to plusMoney at
		// most once per game.
		if(!ended){
			pd.plusMoney(rMoney);
		}
		gd.pse(SOUNDS.FUE);
		
		// The high score changes only on a strictly greater total, and the new value is saved
		// under the key "highscore_sniper".
		if(rMoney > pd.highscore_sniper){
			pd.highscore_sniper = rMoney;
			SPUtil.getInstance(ma).save_common(pd.highscore_sniper,"highscore_sniper");
		}
		ended =true;
		
		text_end.setText("结束\n\n获得金额："+rMoney+"日元\n最高记录："+pd.highscore_sniper);
		text_end.setPosition(480/2-text_end.getWidth()/2, 160);
		
		sheet_end.registerEntityModifier(new MoveXModifier(0.4f, 480, 0,new IEntityModifier.IEntityModifierListener() {
		
		@Override
		public void onModifierStarted(
				IModifier<IEntity> pModifier, IEntity pItem) {
			
		}
		
		@Override
		public void onModifierFinished(
				IModifier<IEntity> pModifier, IEntity pItem) {
			phase = PHASE.END;
			
		}
	}, EaseSineInOut.getInstance()));
		// Set right after the result sheet starts moving; the countdown and spawner timers
		// registered above are left to BaseScene.
		onDeleteUpdateHandlers = true;
	
		// Shots still shrinking when the game ends are queued into delent.
		for(int i =0;i<getChildCount();i++){
			if(getChildByIndex(i).getTag()==TAG_SHOOT){
				delent.add(getChildByIndex(i));
			}
		}
	}
}
