/*
 * A timed tap-to-charge minigame scene. The constructor queues textures from the enum tables, and
 * prepare builds the gauge bars, the shaking character sprite, the money and countdown texts, an
 * instruction sheet and a hidden result sheet. The phase field drives all input and per-frame
 * logic: DETAIL, then WAIT while the sheet slides away, READY, MAIN, WAIT again, and finally END.
 * rMoney is the amount earned and tMoney the amount shown, which counts up toward it. A one-second
 * repeating timer started on entering MAIN counts down, then pays out, saves the high score and
 * slides in the result sheet.
 */
package isy.remilia.dinner.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.DefineAnimatedSpriteBase;
import miroTo.Intint;
import miroTo.MultiSceneActivity;
import miroTo.POS;
import miroTo.SOUNDS;
import miroTo.SPUtil;
import miroTo.TextureCode;

import android.view.KeyEvent;

import org.andengine.audio.music.Music;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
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

public class MGScene_Hatudensyo extends BaseScene{
	private enum PHASE{
		WAIT,
		MOVE,
		DETAIL,
		READY,
		MAIN,
		END,
	}
	private enum TXS{
		BT_DEFAULT(true),
		CUR(true),
		BT_SELECT(true),
		SAKUYA(true),

		GMTITLE(true),
		SP_READY(true),
		BACK(true),
		RECT_GAGE(true),
		RECT_SAFE(true),
		RECT_ELEC(true),
		;

		/**
		 * Returns the key that getSprite looks textures up by; it is the lowercase constant name
		 * except for BACK and GMTITLE, e.g. RECT_GAGE gives "rect_gage".
		 */
		public String getName(){
			switch(TXS.this){
			case BACK         :return "back_hatuden";
			case GMTITLE      :return "gmTitle";
			default        :return TXS.this.name().toLowerCase();
			}
		}
		/**
		 * Returns the asset path: shared buttons and cursor come from "common/", the rest are
		 * prefixed "minigame/", e.g. GMTITLE gives "minigame/gmTitle_hatudensyo".
		 */
		public String getCode(){
			String xs="minigame/";
			switch(TXS.this){
			case BACK         :xs+= "back_hatuden";break;
			case BT_DEFAULT   :xs="common/bt_default";break;
			case BT_SELECT    :xs="common/bt_select";break;
			case CUR          :xs="common/cur";break;
			case GMTITLE      :xs+= "gmTitle_hatudensyo";break;
			case RECT_ELEC    :xs+= "rect_elec";break;
			case RECT_GAGE    :xs+= "rect_gage";break;
			case RECT_SAFE    :xs+= "rect_safe";break;
			case SAKUYA       :xs+= "sakuya";break;
			case SP_READY     :xs+= "sp_ready";break;
			default        :break;
			}
			return xs;
		}

		/**
		 * Constants whose flag is false are skipped by the constructor's registration loop.
		 */
		private boolean load;
		private TXS(boolean b){
			load=b;
		}
		public boolean isLoad(){
			return load;
		}
	}
	private enum TLTXS{
		SP_REMILIA,
		;

		/**
		 * Builds a new definition on every call, so the constructor and prepare each get their own
		 * object; prepare only reads its texture name.
		 */
		public DefineAnimatedSpriteBase getDas(){
			DefineAnimatedSpriteBase das=null;
			String key="remilia_hatuden";
			String code="minigame/remilia_hatuden";
			Intint sets=null;

			switch(TLTXS.this){
			case SP_REMILIA :
				sets=new Intint(2,1);
				das=new DefineAnimatedSpriteBase(key,code,sets);
				break;
			default :break;
			}
			return das;
		}
	}
	private enum EN_BGM{
		MAIN,
		;
		public String getCode(){
			String code="bgm_";
			switch(EN_BGM.this){
			case MAIN  :code+="main";break;
			default :break;
			}
			return code;
		}
	}

	/**
	 * Rest position of sp_remilia; each tap's shake starts from here and snaps back here.
	 */
	private POS def;

	private Sprite backs;
	/**
	 * Background opacity, kept between 0 and 0.8; it rises while the red line sits inside the
	 * green box.
	 */
	private float backAlpha;

	private Sprite rect_gage;
	private Sprite rect_safe;
	private Sprite rect_elec;

	private AnimatedSprite sp_remilia;

	private BTTextSprite bt_start;
	private BTTextSprite bt_ok;

	private Sprite sp_ready;
	private Sprite sp_mgTitle;
	private Sprite sp_sakuya;
	private Sprite sp_bsaku;

	/**
	 * Current tile index of sp_remilia, toggled between 0 and 1 on each tap.
	 */
	private int anim;
	/**
	 * Gauge level in pixels, 0 to 200; rect_elec is drawn at y = 400 - elec.
	 */
	private int elec;
	/**
	 * Money earned so far, 1.5 per frame of overlap.
	 */
	private float rMoney;
	/**
	 * Money currently displayed, stepped toward rMoney by updateMoney.
	 */
	private float tMoney;

	private Text text_money;
	private Text text_count;
	private Text text_detail;
	private Text text_end;

	private PHASE phase;
	private boolean moves;
	/**
	 * Ensures the end-of-game payout runs only once, even if the timer fires again.
	 */
	private boolean ended;

	private int count;

	private Rectangle sheet_detail;
	private Rectangle sheet_end;

	/**
	 * Indexes the inherited bgm array by the constant's ordinal, so array order must match EN_BGM.
	 */
	public Music getBGM(EN_BGM en){
		return bgm[en.ordinal()];
	}
	/**
	 * Only registers texture codes into the inherited lists; sprites are created later in prepare,
	 * after loading.
	 */
	public MGScene_Hatudensyo(MultiSceneActivity baseActivity){
		super(baseActivity);

		setBackground(new Background(0.3f,0.3f,0.3f));

		//通常画像
		for(int i=0;i<TXS.values().length;i++){
			if(!TXS.values()[i].isLoad())continue;
			if(TXS.values()[i].getCode().isEmpty())continue;
			arTR.add(new TextureCode(TXS.values()[i].getName(),TXS.values()[i].getCode()));
		}
		//タイル系画像
		for(int i=0;i<TLTXS.values().length;i++){
			DefineAnimatedSpriteBase tdas = TLTXS.values()[i].getDas();
			if(tdas==null)continue;
			arTTR.add(tdas);
		}
	}

	@Override
	public void prepare(){
		ma.Ad_stop();
		ma.ADmob_stop();

		//フェーズ初期化
		phase=PHASE.DETAIL;

		//背景
		backs=getSprite(TXS.BACK.getName());
		// The background starts invisible and scaled up 4x around its centre on the 480x800
		// screen; MAIN fades it in.
		backs.setAlpha(0);
		backs.setScale(4);
		backs.setPosition(240-backs.getWidth()/2,400-backs.getHeight()/2);
		this.attachChild(backs);

		backAlpha=0;

		rect_gage=getSprite(TXS.RECT_GAGE.getName());
		rect_gage.setPosition(400,200);
		this.attachChild(rect_gage);

		// The green box starts at y 250 and is later kept between y 200 and 400.
		rect_safe=getSprite(TXS.RECT_SAFE.getName());
		rect_safe.setPosition(400,250);
		this.attachChild(rect_safe);

		rect_elec=getSprite(TXS.RECT_ELEC.getName());
		rect_elec.setPosition(380,400);
		this.attachChild(rect_elec);

		sp_remilia=getAnimatedSprite(TLTXS.SP_REMILIA.getDas().mytc.name);
		// Centres the sprite horizontally at y 250.
		def=new POS(240-sp_remilia.getWidth()/2,250);
		sp_remilia.setPosition(def.x,def.y);
		this.attachChild(sp_remilia);

		anim=0;
		elec=0;

		//お金表示
		text_money=getTEXT_L(gd.font_26,20);
		text_money.setText("获得金额：0日元");
		text_money.setPosition(10,790-text_money.getHeight());
		text_money.setColor(0,0,0);
		this.attachChild(text_money);

		rMoney=0;
		tMoney=0;

		//カウント表示
		moves=true;
		ended=false;
		count=15;
		text_count=getTEXT_L(gd.font_26,20);
		text_count.setText("剩余："+count+"秒");
		text_count.setPosition(280,790-text_count.getHeight());
		text_count.setColor(0,0,0);
		this.attachChild(text_count);

		//レディーに
		sp_ready=getSprite(TXS.SP_READY.getName());
		sp_ready.setPosition(240-sp_ready.getWidth()/2,400-sp_ready.getHeight()/2);
		this.attachChild(sp_ready);

		//説明開始
		sheet_detail=new Rectangle(0,0,480,800,ma.getVertexBufferObjectManager());
		sheet_detail.setColor(0.5f,0,0);
		this.attachChild(sheet_detail);

			sp_mgTitle=getSprite(TXS.GMTITLE.getName());
			sp_mgTitle.setPosition(0,0);
			sheet_detail.attachChild(sp_mgTitle);

			text_detail=getTEXT_L(gd.font_22,200);
			text_detail.setText("请大小姐手动提供红魔馆的电力。\n"
					+ "连续打可以积累量规，但\n"
					+ "电压过高也不行。\n"
					+ "请将红线收入绿色框中。\n"
					+ "在正确的位置继续保持\n"
					+ "报酬会增加。");
			text_detail.setPosition(50,200);
			sheet_detail.attachChild(text_detail);

			sp_sakuya=getSprite(TXS.SAKUYA.getName());
			sp_sakuya.setPosition(480-sp_sakuya.getWidth(),800-sp_sakuya.getHeight());
			sheet_detail.attachChild(sp_sakuya);

			bt_start=getBTTextSprite_C(TXS.BT_DEFAULT.getName(),gd.font_26,false);
			bt_start.setText("开始");
			bt_start.setPosition(240-bt_start.getWidth()/2,650);
			sheet_detail.attachChild(bt_start);

		//終了
		sheet_end=new Rectangle(0,0,480,800,ma.getVertexBufferObjectManager());
		sheet_end.setColor(0.5f,0,0);
		sheet_end.setVisible(false);
		this.attachChild(sheet_end);

			sp_bsaku=getSprite(TXS.SAKUYA.getName());
			sp_bsaku.setPosition(480-sp_bsaku.getWidth(),800-sp_bsaku.getHeight());
			// Reuses the Sakuya texture tinted black.
			sp_bsaku.setColor(0,0,0);
			sheet_end.attachChild(sp_bsaku);

			text_end=getTEXT_C(gd.font_26,50);
			sheet_end.attachChild(text_end);

			bt_ok=getBTTextSprite_C(TXS.BT_DEFAULT.getName(),gd.font_26,false);
			bt_ok.setText("OK");
			bt_ok.setPosition(240-bt_ok.getWidth()/2,500);
			sheet_end.attachChild(bt_ok);

		//動き出したとき音
		gd.pse(SOUNDS.DODON);
	}
	@Override
	public void plusLoadContents(){
	}
	@Override
	public void plusEndSceneRelease(){
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent e){
		// The back key finishes the game in any phase; the event is never reported as consumed.
		if(e.getAction()==KeyEvent.ACTION_DOWN){
			if(e.getKeyCode()==KeyEvent.KEYCODE_BACK){
				ma.GameFinish();
			}
		}
		return false;
	}
	@Override
	protected void onManagedUpdate(float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);

		// Per-frame logic, so decay and earnings depend on frame rate: a full gauge of 200 drains
		// to 0 after 200 frames without taps.
		if(phase==PHASE.MAIN){
			elec--;
			if(elec<0)elec=0;

			rect_elec.setY(400-elec);
			// The box drifts randomly by -3 to +3 pixels per frame and is then clamped inside the
			// gauge.
			rect_safe.setY(rect_safe.getY()+(ra.nextInt(7)-3));

			if(rect_safe.getY()<200)rect_safe.setY(200);
			if(rect_safe.getY()+rect_safe.getHeight()>400)rect_safe.setY(400-rect_safe.getHeight());

			if(rect_safe.collidesWith(rect_elec)){
				rMoney+=1.5F;
				// Fading in at 0.005 per frame reaches the 0.8 cap after 160 frames of overlap;
				// fading out is twice as fast.
				backAlpha+=0.005F;
				if(backAlpha>0.8F)backAlpha=0.8F;
			}else{
				backAlpha-=0.01F;
				if(backAlpha<0)backAlpha=0;
			}
			backs.setAlpha(backAlpha);
		}
		// Runs in every phase, so the displayed money keeps counting up after time runs out.
		updateMoney();
		batchDetLoop();
	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene,TouchEvent pte){
		pos.x=pte.getX();
		pos.y=pte.getY();

		if(pte.getAction()==TouchEvent.ACTION_DOWN){
			if(phase==PHASE.DETAIL){
				bt_start.checkTouch();
			}else if(phase==PHASE.READY){
				// Stretches the ready sign to 5x width while flattening it to zero height over 0.2
				// s; the phase changes at once, so the timer below is registered only once.
				sp_ready.registerEntityModifier(new ScaleModifier(0.2F,1,5,1,0,EaseBackIn.getInstance()));
				phase=PHASE.MAIN;

				//開始音
				gd.pse(SOUNDS.FUESTART);

				//カウントスタート
				registerUpdateHandler(new TimerHandler(1,true,new ITimerCallback(){
					@Override
					public void onTimePassed(TimerHandler pTimerHandler){
						count--;
						text_count.setText("剩余："+count+"秒");
						// With count starting at 15, this fires on the fifteenth tick.
						if(count<=0&&!ended){
							phase=PHASE.WAIT;
							sheet_end.setPosition(480,0);
							sheet_end.setVisible(true);
							ended=true;
							//終了音
							gd.pse(SOUNDS.FUE);
							//お金加算
							if(rMoney<tMoney)rMoney=tMoney;
							pd.plusMoney((int)rMoney);
							//ハイスコア
							if(rMoney>pd.highscore_hatsudensyo){
								pd.highscore_hatsudensyo=(int)rMoney;
								SPUtil.getInstance(ma).save_common(pd.highscore_hatsudensyo, "highscore_hatsudensyo");
							}
							text_end.setText(
									"结束\n\n"
									+ "获得金额："+(int)rMoney+"日元\n"
									+ "最高记录："+pd.highscore_hatsudensyo);
							// Centred only after setText, because the width depends on the text.
							text_end.setPosition(240-text_end.getWidth()/2,160);
							sheet_end.registerEntityModifier(new MoveXModifier(0.4F,480,0,new IEntityModifier.IEntityModifierListener(){
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){
								}
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem){
									// OK becomes tappable only once the slide-in finishes.
									phase=PHASE.END;
								}
							},EaseSineInOut.getInstance()));

							// Stops the one-second timer from repeating after the game ends.
							pTimerHandler.setAutoReset(false);
							onDeleteUpdateHandlers=true;
						}
					}
				}));
			}else if(phase==PHASE.MAIN){
				//クリック音
				gd.pse(SOUNDS.CUR);
				//電力アップ
				elec+=10;
				// Each tap adds 10, so 20 quick taps fill the gauge to its 200 cap.
				if(elec>200)elec=200;
				rect_elec.setY(400-elec);
				//アニメーション
				anim++;
				if(anim>1)anim=0;
				sp_remilia.setCurrentTileIndex(anim);
				//タッチ処理
				sp_remilia.setPosition(def.x,def.y);
				sp_remilia.clearEntityModifiers();
				// Each triple of moves sums to zero with shrinking amplitude, making a 0.28 s
				// damped shake; the listener still snaps back to def at the end.
				sp_remilia.registerEntityModifier(new SequenceEntityModifier(
						new MoveByModifier(0.02F,-5,0),
						new MoveByModifier(0.02F,10,0),
						new MoveByModifier(0.02F,-5,0),
						new MoveByModifier(0.02F,-4,0),
						new MoveByModifier(0.02F,8,0),
						new MoveByModifier(0.02F,-4,0),
						new MoveByModifier(0.02F,-3,0),
						new MoveByModifier(0.02F,6,0),
						new MoveByModifier(0.02F,-3,0),
						new MoveByModifier(0.02F,-2,0),
						new MoveByModifier(0.02F,4,0),
						new MoveByModifier(0.02F,-2,0),
						new MoveByModifier(0.02F,-1,0),
						new MoveByModifier(0.02F,1,0,new IEntityModifier.IEntityModifierListener(){
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){
							}
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem){
								pItem.setPosition(def.x,def.y);
							}
						})
						));
			}else if(phase==PHASE.END){
				bt_ok.checkTouch();
			}
		}else if(pte.getAction()==TouchEvent.ACTION_UP||pte.getAction()==TouchEvent.ACTION_CANCEL){
			if(phase==PHASE.DETAIL){
				if(bt_start.checkRelease()){
					// WAIT ignores taps while the instruction sheet slides off to x -480; READY is
					// set only when the slide ends.
					phase=PHASE.WAIT;
					//決定音
					gd.pse(SOUNDS.DECIDE);

					sheet_detail.registerEntityModifier(new MoveXModifier(0.5F,0,-480,new IEntityModifier.IEntityModifierListener(){
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){
						}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem){
							phase=PHASE.READY;
						}
					},EaseSineIn.getInstance()));
				}
			}else if(phase==PHASE.END){
				if(bt_ok.checkRelease()){
					// Switching to WAIT keeps a second OK release from starting another fade.
					phase=PHASE.WAIT;
					//購入音
					gd.pse(SOUNDS.BUY);
					//広告呼び出し
					gd.callingIntAD=true;

					setFadeOut(0.3F,Color.WHITE,new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							// The scene releases itself before the minigame menu scene is loaded.
							EndSceneRelease();
							ma.CallLoadingScene(new MinigameMainScene(ma), false);
						}
					});
				}
			}
			// Cleared on every release or cancel so no button stays pressed.
			lastbt=null;
		}
		return false;
	}

	/**
	 * Once per frame, moves tMoney toward rMoney by 10 while the gap is at least 10, otherwise by
	 * 1. For example, rMoney 25 from 0 shows 10, 20, then 21 to 25. The text is rewritten only
	 * when tMoney changes.
	 */
	private void updateMoney(){
		if(tMoney<rMoney){
			if(rMoney-tMoney>=10){
				tMoney+=10;
			}else tMoney+=1;
			text_money.setText("获得金额："+(int)tMoney+"日元");
		}
	}
}
