/*
 * Runs a counting minigame: after an instruction sheet and a ready prompt, a random number of
 * faces is shown, and the player taps the digit button matching how many are visible, earning 125
 * per correct answer during a 20-second countdown. The PHASE field gates every touch: DETAIL, then
 * WAIT while the sheet slides away, then READY, then MAIN (with WAIT between answers), then END
 * once the result sheet has slid in. prepare must run first, since it builds every sprite the
 * handlers use. At the end the earnings are added to the player data, the high score is saved if
 * beaten, and OK fades to the minigame menu scene.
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

import android.opengl.GLES20;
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

public class MGScene_Keisoku extends BaseScene {

	private Sprite sp_mgTitle;
	
	private Rectangle sheet_detail;
	private Text text_detail;
	private BTTextSprite bt_start;
	
	private BTTextSprite bt_ok;
	private Rectangle sheet_end;
	private Text text_end;
	private Sprite sp_bsaku;
	
	private Text text_money,text_count;
	/**
	 * rMoney is the amount actually earned; tMoney is the amount displayed, which updateMoney
	 * moves toward rMoney a step per frame.
	 */
	private int rMoney,tMoney;
	
	private Rectangle rect_nega;
	
	private Sprite[] face = new Sprite[9];
	private Sprite sp_ready;
	
	private Sprite sp_sakuya;
	
	private PHASE phase;
	private AnimatedSprite[] nums = new AnimatedSprite[10];
	
	private boolean isFall;
	/**
	 * The number of faces left visible after setfaces, and so the correct answer for the current
	 * round.
	 */
	private int facenum;
	private int count;
	
	/**
	 * Makes minigameFinished apply the reward, sound and high score once, even if it is reached
	 * again.
	 */
	private boolean ended;
	
	private enum PHASE{WAIT,MOVE,DETAIL,READY,MAIN,CHECK,FINISH,STOP,MISS,END}
	
	//画像の定義
	private enum TXS{
		BT_DEFAULT{public String getName(){return "bt_default";}public String getCode(){return "common/bt_default";}public boolean isLoad(){return true;}},
		CUR{public String getName(){return "cur";}public String getCode(){return "common/cur";}public boolean isLoad(){return true;}},
		BT_SELECT{public String getName(){return "bt_select";}public String getCode(){return "common/bt_select";}public boolean isLoad(){return true;}},
		SAKUYA{public String getName(){return "sakuya";}public String getCode(){return "minigame/sakuya";}public boolean isLoad(){return true;}},
		GMTITLE{public String getName(){return "gmTitle";}public String getCode(){return "minigame/gmTitle_keisoku";}public boolean isLoad(){return true;}},
		REMILIA_PLATE{public String getName(){return "remilia_plate";}public String getCode(){return "minigame/remilia_plate";}public boolean isLoad(){return true;}},
		SP_READY{public String getName(){return "sp_ready";}public String getCode(){return "minigame/sp_ready";}public boolean isLoad(){return true;}},
		SP_FACE{public String getName(){return "keisokuface";}public String getCode(){return "minigame/keisokuface";}public boolean isLoad(){return true;}},
		;
		public abstract String getName();
		public abstract String getCode();
		public abstract boolean isLoad();
	}
	
	private enum TLTXS{
		NUMS{public DefineAnimatedSpriteBase getDas(){return new DefineAnimatedSpriteBase("keisoku_num","minigame/keisoku_num",new Intint(5,2));}},
		;
		public abstract DefineAnimatedSpriteBase getDas();
	}
	
	private enum EN_BGM{
		MAIN{public String getCode(){return "bgm_main";}},
		;
		public abstract String getCode();
	}
	
	public Music getBGM(EN_BGM en){return bgm[en.ordinal()];}
	
	public MGScene_Keisoku(MultiSceneActivity baseActivity) {
		super(baseActivity);
		this.setBackground(new Background(1.0f,1.0f,1.0f));
		
		// Only entries with isLoad true and a non-empty code are queued for loading; every entry
		// declared here meets both.
		for(int i=0;i<TXS.values().length;i++){if(TXS.values()[i].isLoad() && !TXS.values()[i].getCode().isEmpty())arTR.add(new TextureCode(TXS.values()[i].getName(),TXS.values()[i].getCode()));}
		for(int i=0;i<TLTXS.values().length;i++){DefineAnimatedSpriteBase tdas = TLTXS.values()[i].getDas(); if(tdas!=null)arTTR.add(tdas);}
		
	}

	@Override
	public void prepare() {
		ma.Ad_stop();
		ma.ADmob_stop();
		phase=PHASE.DETAIL;
		
		ended = false;
		
		text_money = getTEXT_L(gd.font_26, 20);
		text_money.setText("获得金额：0日元");
		text_money.setPosition(10, 790 - text_money.getHeight());
		text_money.setColor(0,0,0);
		attachChild(text_money);
		rMoney=0;
		tMoney=0;
		
		text_count = getTEXT_L(gd.font_26, 20);
		text_count.setText("剩余：20秒");
		text_count.setPosition(280, 790 - text_count.getHeight());
		text_count.setColor(0,0,0);
		attachChild(text_count);
		count =20;
		
		for(int i=0; i<face.length; i++){
			face[i] = getSprite(TXS.SP_FACE.getName());
			face[i].setVisible(false);
			face[i].setAlpha(0.8f);
			attachChild(face[i]);
		}
		
		for(int i=0; i<nums.length; i++) {
			// A button's tile index doubles as its digit: the touch handler compares
			// getCurrentTileIndex directly with facenum.
			nums[i] = getAnimatedSprite(TLTXS.NUMS.getDas().mytc.name);
			// Lays out two rows of five buttons, 96 px apart. For example, i=7 gives x=192 and
			// y=596. Faces are placed above y=500, so they never cover the buttons.
			nums[i].setPosition((i%5)*96, (i/5)*96+500);
			nums[i].setCurrentTileIndex(i);
			attachChild(nums[i]);
		}
		// Button positions stay fixed; shuffling only changes which digit each one shows.
		shuffleNums();
		
		sp_ready = getSprite(TXS.SP_READY.getName());
		sp_ready.setPosition(240-sp_ready.getWidth()/2, 400-sp_ready.getHeight()/2);
		attachChild(sp_ready);
		
		rect_nega = new Rectangle(0,0,480,800,ma.getVertexBufferObjectManager());
		rect_nega.setVisible(false);
		attachChild(rect_nega);
		// inverts the colours of what lies beneath
		rect_nega.setBlendFunction(GLES20.GL_ONE_MINUS_DST_COLOR, GLES20.GL_ZERO);
		
		// Attached after the game sprites so it draws over them until it is slid off-screen.
		sheet_detail = new Rectangle(0,0,480,800,ma.getVertexBufferObjectManager());
		sheet_detail.setColor(0.5f,0,0);
		attachChild(sheet_detail);
		
		sp_mgTitle = getSprite(TXS.GMTITLE.getName());
		sp_mgTitle.setPosition(0,0);
		sheet_detail.attachChild(sp_mgTitle);
		
		text_detail = getTEXT_L(gd.font_22, 200);
		text_detail.setText(
				"在画面上会出现大小姐的脸\n请数数数量，然后按那个数的\n按钮。\n正确答案越多\n就能拿到越多的钱。\n数字按钮\n每次位置都会更换\n，请注意\n0和8也要注意不要看错\n。");
		text_detail.setPosition(50, 200);
		sheet_detail.attachChild(text_detail);
		
		sp_sakuya = getSprite(TXS.SAKUYA.getName());
		sp_sakuya.setPosition(480-sp_sakuya.getWidth() , 800-sp_sakuya.getHeight());
		sheet_detail.attachChild(sp_sakuya);
		
		bt_start = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_26, false);
		bt_start.setText("开始");
		bt_start.setPosition(240-bt_start.getWidth()/2 , 650);
		sheet_detail.attachChild(bt_start);
		
		
		
		isFall = false;
		facenum = 1;
		
		// Attached last so it covers everything once it slides in, and starts hidden until
		// minigameFinished shows it.
		sheet_end = new Rectangle(0,0,480,800,ma.getVertexBufferObjectManager());
		sheet_end.setColor(0.5f,0,0);
		sheet_end.setVisible(false);
		attachChild(sheet_end);
		
		sp_bsaku = getSprite(TXS.SAKUYA.getName());
		sp_bsaku.setPosition(480-sp_bsaku.getWidth() , 800-sp_bsaku.getHeight());
		sp_bsaku.setColor(0,0,0);
		sheet_end.attachChild(sp_bsaku);
		
		text_end = getTEXT_C(gd.font_26, 50);
		sheet_end.attachChild(text_end);
		
		bt_ok = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_26, false);
		bt_ok.setText("OK");
		bt_ok.setPosition(240-bt_ok.getWidth()/2 , 500);
		sheet_end.attachChild(bt_ok);


		gd.pse(SOUNDS.DODON);

	}

	@Override
	public void plusLoadContents() {
		
	}

	@Override
	public void plusEndSceneRelease() {
		
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// Only the press of the back key reacts; the method returns false in every case.
		if(e.getAction() == KeyEvent.ACTION_DOWN){
			if(e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				ma.GameFinish();
			}
		}
		return false;

	}
	

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(phase == PHASE.MAIN) {
		}
		updateMoney();
		batchDetLoop();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		pos.x = pte.getX();
		pos.y = pte.getY();
		
		if(pte.getAction()==TouchEvent.ACTION_DOWN){
			if(phase==PHASE.DETAIL){
				bt_start.checkTouch();
			}else if(phase==PHASE.READY){
				sp_ready.registerEntityModifier(new ScaleModifier(0.2f,1,5,1,0,EaseBackIn.getInstance()));
				phase=PHASE.MAIN;
				gd.pse(SOUNDS.FUESTART);
				setfaces();
				// A repeating 1-second timer drives the countdown. Twenty ticks after READY is
				// tapped, count reaches 0, the game ends, and auto-reset is switched off so the
				// timer stops firing.
				registerUpdateHandler(new TimerHandler(1.0f,true, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						count-=1;
						text_count.setText("剩余："+count+"秒");
						if(count<=0) {
							minigameFinished();
							pTimerHandler.setAutoReset(false);
						}
					}
				}));
			}else if(phase==PHASE.MAIN){
				// A hit switches to WAIT, so further taps do nothing until the 0.3-second timer
				// restores MAIN with new digits and new faces; a wrong answer costs no money, only
				// the sound.
				for(int i=0;i<nums.length;i++) {
					if(Col.hitcheck(this, nums[i])) {
						if(nums[i].getCurrentTileIndex()==facenum) {
							phase = PHASE.WAIT;
							gd.pse(SOUNDS.SEIKAI);
							rMoney+=125;
						}else {
							phase = PHASE.WAIT;
							gd.pse(SOUNDS.BOO);
						}
						registerUpdateHandler(new TimerHandler(0.3f,false, new ITimerCallback() {
							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								phase = PHASE.MAIN;
								shuffleNums();
								setfaces();
							}
						}));
					}
				}
			}else if(phase==PHASE.END){
				bt_ok.checkTouch();
			}
		}else if(pte.getAction()==TouchEvent.ACTION_UP || pte.getAction()==TouchEvent.ACTION_CANCEL){
			if(phase==PHASE.DETAIL){
				if(bt_start.checkRelease()){
					phase = PHASE.WAIT;
					gd.pse(SOUNDS.DECIDE);
					// The sheet slides left off-screen in 0.5 seconds. READY is entered only when
					// the slide finishes, so taps during it are ignored.
					sheet_detail.registerEntityModifier(new MoveXModifier(0.5f,0,-480, new IEntityModifier.IEntityModifierListener() {@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
						@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							phase = PHASE.READY;
						}
					},EaseSineIn.getInstance()));
				}
			}else if(phase==PHASE.END){
				if(bt_ok.checkRelease()){
					phase = PHASE.WAIT;
					gd.pse(SOUNDS.BUY);
					gd.callingIntAD = true;
					setFadeOut(0.3f, Color.WHITE,new IEntityModifier.IEntityModifierListener() {@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
						@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							EndSceneRelease();
							ma.CallLoadingScene(new MinigameMainScene(ma),false);
						}
					});
				}
			}
			lastbt = null;
		}
		
		return false;
	}
	
	private void updateMoney(){
		// Counts up by 10 while at least 10 behind, then by 1. For example, with rMoney 125 and
		// tMoney 0, twelve frames reach 120 and five more frames reach 125.
		if(tMoney<rMoney){
			if(rMoney-tMoney>=10)tMoney+=10;
			else tMoney++;
			text_money.setText("获得金额："+tMoney+"日元");
		}else if(tMoney>rMoney){
			tMoney--;
			text_money.setText("获得金额："+tMoney+"日元");
		}
	}
	
	private void minigameFinished(){
		print("minigameFinished");
		if(!ended){
			phase=PHASE.WAIT;
			// Starts off the right edge so the MoveXModifier below can slide it from 480 to 0.
			sheet_end.setPosition(480,0);
			sheet_end.setVisible(true);
			if(!ended){
				pd.plusMoney(rMoney);
			}
			gd.pse(SOUNDS.FUE);
			// A strictly greater score is needed, so a tie leaves the stored high score untouched.
			if(rMoney>pd.highscore_keisoku){
				pd.highscore_keisoku=rMoney;
				SPUtil.getInstance(ma).save_common(pd.highscore_keisoku,"highscore_keisoku");
			}
			ended = true;
			text_end.setText("结束\n\n获得金额："+rMoney+"日元\n最高记录："+pd.highscore_keisoku);
			text_end.setPosition(240 - text_end.getWidth()/2,160);
			// END, the only phase in which OK reacts, is set only after the slide-in completes.
			sheet_end.registerEntityModifier(new MoveXModifier(0.4f,480,0, new IEntityModifier.IEntityModifierListener() {@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
				@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					phase = PHASE.END;
				}
			},EaseSineInOut.getInstance()));
			onDeleteUpdateHandlers = true;
		}
	}
	
	private void shuffleNums() {
		// Starts from the identity array 0..9 and applies 30 random swaps. When x equals y a swap
		// changes nothing. The result is always a permutation, so each digit appears on exactly
		// one button.
		int[] a = new int[10];
		for(int i=0; i<10; i++) {
			a[i]=i;
		}
		for(int i=0; i<30; i++) {
			int x = ra.nextInt(10);
			int y = ra.nextInt(10);
			int tmp=a[x];
			a[x]=a[y];
			a[y]=tmp;
		}
		for(int i=0; i<nums.length; i++) {
			nums[i].setCurrentTileIndex(a[i]);
		}
	}
	
	private void setfaces() {
		// Draws between 1 and 9 faces, which matches the nine sprites in face.
		facenum=ra.nextInt(9)+1;
		for(int i=0; i<face.length; i++) {
			face[i].setVisible(false);
		}
		for(int i=0; i<facenum; i++) {
			face[i].setVisible(true);
			// Places each face fully inside the 480 px width and above y=500, using the sprite's
			// own size as the margin.
			face[i].setPosition(ra.nextInt((int)(480-face[i].getWidth())), ra.nextInt((int)(500-face[i].getHeight()) ));
		}
		// hide overlapping faces and leave them out of the count
		int m =0;
		// Only the earlier face of a colliding pair is hidden, and the last face is never hidden,
		// so facenum stays at least 1 and the 0 button is never correct. For example, with facenum
		// 5, faces 0 and 3 overlapping, and faces 2 and 4 overlapping, faces 0 and 2 are hidden, m
		// is 2, and the answer becomes 3.
		for(int i=0; i<facenum; i++) {
			for(int k=i+1; k<facenum; k++) {
				if(face[i].isVisible() && face[k].isVisible() && face[i].collidesWith(face[k])) {
					face[i].setVisible(false);
					m+=1;
				}
			}
		}
		facenum-=m;
	}
	
	
}
