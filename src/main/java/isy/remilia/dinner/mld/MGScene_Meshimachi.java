/*
 * Runs a rhythm minigame in which note sprites scroll left along three lanes and the player taps
 * when one crosses a fixed red bar. Note timings are read from a CSV asset into a list of (frame
 * count, lane) pairs, and each frame spawns the notes whose count matches the frame counter. The
 * phase field gates both touch handling and the per-frame logic: DETAIL, then WAIT while the intro
 * sheet slides away, then READY, MAIN, WAIT while the result sheet slides in, and END. Hits and
 * misses adjust the shared money, combo and life fields, and minigameFinished settles the payout
 * once.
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

import android.content.res.AssetManager;
import android.util.Log;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.andengine.audio.music.Music;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Line;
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

public class MGScene_Meshimachi extends BaseScene{

	/**
	 * Only WAIT, DETAIL, READY, MAIN and END are ever assigned here; WAIT blocks input while a
	 * sheet animation runs.
	 */
	private enum PHASE{WAIT,MOVE,DETAIL,READY,MAIN,CHECK,FINISH,STOP,MISS,END,WARE}
	private PHASE phase;

	/**
	 * rMoney is the real earned amount; tMoney is the displayed value that updateMoney moves
	 * toward rMoney a little each frame.
	 */
	private int tMoney,rMoney;


	/**
	 * The three horizontal lanes, indexed by the note's y value from codeline (0, 1, 2).
	 */
	private Line[] lines = new Line[3];

	private Rectangle bar;

	private Rectangle sheet_end;
	private Text text_end;
	private Sprite sp_bsaku;
	private BTTextSprite bt_ok;

	/**
	 * 終了時
	 */
	private boolean ended;


	/**
	 * x:カウント y:0:赤・1:青・2:緑
	 */
	private ArrayList<Intint> codeline;

	private Rectangle sheet_detail;
	private Text text_detail;
	private Sprite sp_mgTitle;

	private Sprite sp_sakuya;
	private BTTextSprite bt_start,bt_clear;

	private AnimatedSprite sp_remilia;
	private Sprite sp_ready;

	private boolean clearstart;
	private int count;
	private int animecount;
	private int life;
	private int combo;
	private Text text_combo;

	private Text text_money;
	private Text text_life;
	public MGScene_Meshimachi(MultiSceneActivity baseActivity) {
		super(baseActivity);
		setBackground(new Background(Color.WHITE));
		InitializeResource();
	}




	private final int ZTAG_LINE=10;
	private final int ZTAG_BAR=15;
	private final int ZTAG_MARU=20;
	private final int ZTAG_UIS=100;
	private final int TAG_RED=10;
	private final int TAG_BLUE=20;
	private final int TAG_GREEN=30;

	/**
	 * Sprite textures loaded by name; only entries whose flag is true and whose code is non-empty
	 * are registered in InitializeResource.
	 */
	private enum TXS{
		BT_DEFAULT("bt_default","common/bt_default",true),
		CUR	("cur"		,"common/cur",true),BT_SELECT("bt_select","common/bt_select",true),
		SAKUYA		("sakuya"	,"minigame/sakuya",		true),
		GMTITLE      		("gmTitle"	,"minigame/gmTitle_meshimachi",			true),
		SP_READY	("sp_ready"	,"minigame/sp_ready",	true),
		;
		public String getName(){return n;}
		public String getCode(){return c;}
		public boolean isLoad(){return b;}
		TXS(String n, String c, boolean b){
			this.n=n;this.c=c;this.b=b;
		}
		private String n;private String c;private boolean b;
	};
	/**
	 * Tiled textures; TONES holds one tile per lane colour, chosen by lane index in tonecreate.
	 */
	private enum TLTXS{
		SP_REMILIA  ("remilia_sara"		,"minigame/remilia_melody"	,new Intint(2,2)),
		TONES("tones","minigame/tones",new Intint(2,2)),
		;
		/**
		 * Builds a new definition object on each call, so callers use it here only to look up the
		 * name.
		 */
		public DefineAnimatedSpriteBase getDas(){
			return new DefineAnimatedSpriteBase(n,c,s);
		}
		TLTXS(String n, String c, Intint s){
			this.n=n;this.c=c;this.s=s;
		}
		private String n;private String c;private Intint s;
	};
	private enum EN_BGM {
		MAIN("bgm_main");
		public String getCode(){return n;}
		EN_BGM(String n){
			this.n=n;
		}
		private String n;
	}
	/**
	 * Runs from the constructor, before prepare, so that the texture lists are filled when the
	 * base scene loads its content.
	 */
	private void InitializeResource(){
		int i;
		for (i=0;i<TXS.values().length;i++){
			if (TXS.values()[i].isLoad() && !TXS.values()[i].getCode().isEmpty()){
				arTR.add(new TextureCode(TXS.values()[i].getName(),TXS.values()[i].getCode()));
			}
		}

		DefineAnimatedSpriteBase tdas;
		for (i=0;i<TLTXS.values().length;i++){
			tdas=TLTXS.values()[i].getDas();
			if (tdas!=null){
				arTTR.add(tdas);
			}
		}
	}
	/**
	 * Indexes the inherited bgm array by enum ordinal, so the array order must match EN_BGM's
	 * declaration order.
	 */
	public Music getBGM(EN_BGM en){
		return  bgm[en.ordinal()];
	}
	@Override
	public void prepare() {
		// Builds the playing field, the intro sheet and the hidden result sheet, and resets all
		// counters; phase starts at DETAIL so only the intro buttons respond.
		ma.Ad_stop();ma.ADmob_stop();
		phase=PHASE.DETAIL;

		sp_remilia=getAnimatedSprite(TLTXS.SP_REMILIA.getDas().mytc.name);
		sp_remilia.setPosition(240-sp_remilia.getWidth()/2,100);
		this.attachChild(sp_remilia);

		text_money=getTEXT_L(gd.font_26,20);
		text_money.setText("获得金额：" +0+"日元");
		text_money.setPosition(10,790-text_money.getHeight());
		text_money.setColor(Color.BLACK);
		this.attachChild(text_money);
		rMoney=0;
		tMoney=0;
		count=0;
		animecount=0;
		// Eight misses end the game.
		life=8;

		text_life=getTEXT_L(gd.font_26,20);
		text_life.setText("ライフ："+life);
		text_life.setPosition(280,790-text_life.getHeight());
		text_life.setColor(Color.BLACK);
		this.attachChild(text_life);

		ended=false;
		clearstart=false;

		combo=0;
		text_combo=getTEXT_L(gd.font_26,40);
		text_combo.setText("COMBO " + combo);
		text_combo.setRotation(-15);
		text_combo.setPosition(280,790-text_life.getHeight());
		text_combo.setColor(Color.BLACK);
		text_combo.setVisible(false);
		this.attachChild(text_combo);

		codeline=new ArrayList<Intint>();
		// Must run after codeline is created, and before any frame in MAIN calls create().
		readcode();
		for (int i=0;i<lines.length;i++){
			// Lanes sit at y 520, 590 and 660 across the full 480-pixel width.
			lines[i] = new Line(0, i*70+520, 480, i*70+520, ma.getVertexBufferObjectManager());
			lines[i].setLineWidth(3);
			lines[i].setColor(Color.BLACK);
			lines[i].setZIndex(ZTAG_LINE);
			this.attachChild(lines[i]);
		}

		// The bar spans y 490 to 680, covering all three lanes; its horizontal centre, 99 + 3/2 =
		// 100.5, is the hit point used in touch handling.
		bar=new Rectangle(99, 490, 3, 190, ma.getVertexBufferObjectManager());
		bar.setColor(Color.RED);
		bar.setZIndex(ZTAG_BAR);
		this.attachChild(bar);

		sp_ready=getSprite(TXS.SP_READY.getName());
		sp_ready.setPosition(240-sp_ready.getWidth()/2,400-sp_ready.getHeight()/2);
		this.attachChild(sp_ready);


		// Drawn at ZTAG_UIS so it covers the field until it slides off to x = -480.
		sheet_detail=new Rectangle(0,0, 480, 800, ma.getVertexBufferObjectManager());
		sheet_detail.setColor(0.5f, 0,0);
		sheet_detail.setZIndex(ZTAG_UIS);
		this.attachChild(sheet_detail);
		sp_mgTitle=getSprite(TXS.GMTITLE.getName());
		sp_mgTitle.setPosition(0,0);
		sheet_detail.attachChild(sp_mgTitle);

		text_detail=getTEXT_L(gd.font_22,200);
		text_detail.setText("大小姐在等饭的时候\n在玩敲打餐具的游戏。\n圆圈在流动。\n在圆圈的中心与左边竖线重叠的时候，触摸屏幕来演奏吧。\n失误太多就会失败。\n触摸屏幕的哪里都可以（提示:即使有两个同时重叠也只用触摸一次屏幕）\n如果你做到连击圆圈\n得到的钱逐渐增加。 \n有时因为设备原因和坏境原因，\n演奏的声音可能有时间偏差。\n\n这时候就可以使用「清晰开始」模式\n（吐槽:顺带一提，目前我没发现这两开始有什么不同）");
		text_detail.setPosition(50,200);
		sheet_detail.attachChild(text_detail);
		sp_sakuya=getSprite(TXS.SAKUYA.getName());
		sp_sakuya.setPosition(480-sp_sakuya.getWidth(),800-sp_sakuya.getHeight());
		sheet_detail.attachChild(sp_sakuya);
		bt_start=getBTTextSprite_C(TXS.BT_DEFAULT.getName(),gd.font_26,false);
		bt_start.setText("开始");
		bt_start.setPosition(240-bt_start.getWidth()/2,600);
		sheet_detail.attachChild(bt_start);
		bt_clear=getBTTextSprite_C(TXS.BT_DEFAULT.getName(),gd.font_26,false);
		bt_clear.setText("清晰开始");
		bt_clear.setPosition(240-bt_clear.getWidth()/2,700);
		sheet_detail.attachChild(bt_clear);

		// Starts hidden; minigameFinished places it off-screen to the right and slides it in.
		sheet_end=new Rectangle(0,0, 480, 800, ma.getVertexBufferObjectManager());
		sheet_end.setColor(0.5f, 0,0);
		sheet_end.setVisible(false);
		sheet_end.setZIndex(ZTAG_UIS);
		this.attachChild(sheet_end);
		sp_bsaku=getSprite(TXS.SAKUYA.getName());
		sp_bsaku.setPosition(480-sp_bsaku.getWidth(),800-sp_bsaku.getHeight());
		sp_bsaku.setColor(Color.BLACK);
		sheet_end.attachChild(sp_bsaku);
		text_end=getTEXT_C(gd.font_26,50);
		sheet_end.attachChild(text_end);
		bt_ok=getBTTextSprite_C(TXS.BT_DEFAULT.getName(),gd.font_26,false);
		bt_ok.setText("OK");
		bt_ok.setPosition(240-bt_ok.getWidth()/2,500);
		sheet_end.attachChild(bt_ok);



		gd.pse(SOUNDS.DODON);
		// Applies the z-index values set above so the lines, bar, notes and sheets stack in order.
		sortChildren();
	}
	@Override
	public void plusLoadContents() {
	}
	@Override
	public void plusEndSceneRelease() {
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		if (e.getAction()==KeyEvent.ACTION_DOWN){
			if (e.getKeyCode()==KeyEvent.KEYCODE_BACK){
				// The back key calls GameFinish in any phase; returning false leaves the event
				// unconsumed.
				ma.GameFinish();
			}
		}
		return false;
	}
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (phase==PHASE.MAIN){
			// The timing unit is one update frame, not seconds, so the chart's counts and the
			// thresholds below are frame numbers.
			count++;
			if (!clearstart){
				if (count<3860){
					// In normal start mode a hat sound plays every 20 frames as a beat guide until
					// frame 3860; the clear start mode skips it.
					if (count%20==0){
						gd.pse(SOUNDS.HAT);
					}
				}}
			// ended keeps the finish from running again on later frames.
			if (count>3900&&!ended){
				minigameFinished();
			}
			// create spawns one note per call, so looping until it returns false spawns every note
			// due on this frame, such as two lanes sharing one count.
			while(create()){}
			// After a hit the character shows a lane-specific tile for 5 frames, then returns to
			// tile 0.
			if (animecount>0){
				animecount--;
				if (animecount==0){
					sp_remilia.setCurrentTileIndex(0);
				}
			}
		}

		// These run in every phase, so the money counter keeps animating on the result screen.
		updateMoney();
		batchDetLoop();
	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		pos.x=pte.getX();
		pos.y=pte.getY();
		if(pte.getAction()==TouchEvent.ACTION_DOWN){
			if (phase==PHASE.DETAIL){
				bt_start.checkTouch();
				bt_clear.checkTouch();
			} else if (phase==PHASE.READY){
				// Any tap on the ready sign starts play and shrinks the sign away.
				sp_ready.registerEntityModifier(new ScaleModifier(0.2f,1,5,1,0,EaseBackIn.getInstance()));
				phase=PHASE.MAIN;
				gd.pse(SOUNDS.FUESTART);
			} else if (phase==PHASE.END){
				bt_ok.checkTouch();
			}
			else if (phase==PHASE.MAIN){
				// Taps after frame 3860 are ignored, so late taps cost no life.
				if (count<3860){
					boolean ok=false;
					int tag;
					for (int i=0;i<getChildCount();i++){
						tag=getChildByIndex(i).getTag();
						if (tag==TAG_RED||tag==TAG_BLUE||tag==TAG_GREEN){
							Sprite sp=(Sprite)getChildByIndex(i);
							float bx=bar.getX()+bar.getWidth()/2;
										// A note counts as hit when its centre is within 15 pixels
										// of the bar centre; scaleX == 1 skips notes already
										// struck, which are scaling toward 1.5 and fading out.
										if (bx>sp.getX()+sp.getWidth()/2-15 && bx<sp.getX()+sp.getWidth()/2+15 && sp.getScaleX()==1){
								ok=true;
								// Clearing modifiers stops the scroll, so its finish listener
								// never applies the miss penalty to a note that was hit.
								sp.clearEntityModifiers();
								sp.registerEntityModifier(new ParallelEntityModifier(
										new AlphaModifier(0.2f,1,0),
										new ScaleModifier(0.2f,1,1.5f,getIML_delete())));
								if (tag==TAG_RED){
									gd.pse(SOUNDS.GLASS);
									sp_remilia.setCurrentTileIndex(1);animecount=5;
								}
								else if (tag==TAG_BLUE){
									gd.pse(SOUNDS.UTUWA);
									sp_remilia.setCurrentTileIndex(2);animecount=5;
								}
								else {
									gd.pse(SOUNDS.CHAWAN);
									sp_remilia.setCurrentTileIndex(3);animecount=5;
								}
								pluscombo();
								int base=10;
								if (count>1200){base=14;}
								if (count>1800){base=18;}
								if (count>3000){base=25;}
								// Compound assignment truncates the double to int: for example,
								// base 10 and combo 20 give 10 + 5 * 0.7 = 13.5, so 13 is added.
								// The base rises at frames 1200, 1800 and 3000.
								rMoney+=(base+5* (combo*0.035));
							}
						}
					}
					// One tap may hit several overlapping notes; only a tap that hits none costs a
					// life and resets the combo.
					if (!ok){
						life--;
						if (life<0){life=0;}
						text_life.setText("ライフ："+life);
						gd.pse(SOUNDS.MELODYFAIL);
						combo=0;text_combo.setVisible(false);
						// Reaching zero life ends the game early; the ended flag inside
						// minigameFinished still stops a double payout.
						if (life==0){
							minigameFinished();
						}
					}
				}
			}
		}
		else if(pte.getAction()==TouchEvent.ACTION_UP || pte.getAction()==TouchEvent.ACTION_CANCEL){
			if (phase==PHASE.MAIN){

			}
			if (phase==PHASE.DETAIL){
				if (bt_start.checkRelease()){
					phase=PHASE.WAIT;
					gd.pse(SOUNDS.DECIDE);
					sheet_detail.registerEntityModifier(new MoveXModifier(0.5f,0, -480,
							new IEntityModifier.IEntityModifierListener() {
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									// READY is set only after the slide completes, so taps during
									// the animation do nothing.
									phase=PHASE.READY;
								}
							}	,EaseSineIn.getInstance()));
				}
				else if (bt_clear.checkRelease()){
					phase=PHASE.WAIT;
					gd.pse(SOUNDS.DECIDE);
					// The only difference from the normal start is this flag, which turns off the
					// beat-guide hat sound.
					clearstart=true;
					sheet_detail.registerEntityModifier(new MoveXModifier(0.5f,0, -480,
							new IEntityModifier.IEntityModifierListener() {
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									phase=PHASE.READY;
								}
							}	,EaseSineIn.getInstance()));
				}
			}
			else if (phase==PHASE.END){
				if (bt_ok.checkRelease()){
					phase=PHASE.WAIT;
					gd.pse(SOUNDS.BUY);
					// Sets the shared callingIntAD flag before leaving, then fades out, releases
					// the scene and loads the minigame menu scene.
					gd.callingIntAD=true;
					setFadeOut(0.3f, Color.WHITE,new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							EndSceneRelease();
							ma.CallLoadingScene(new MinigameMainScene(ma),false);
						}
					});
				}}
			lastbt=null;
		}
		return false;
	}

	private void updateMoney(){
		if (tMoney<rMoney){
			// Moves the display 10 per frame while the gap is at least 10, then 1 per frame; for
			// example, 0 toward 25 goes 10, 20, 21 … 25.
			if (rMoney-tMoney>=10){tMoney+=10;}
			else {tMoney++;}
			text_money.setText("获得金额："+tMoney+"日元");
		}else if (tMoney>rMoney){
			tMoney--;										//減る時は１ずつしか
			text_money.setText("获得金额："+tMoney+"日元");
		}
	}
	/**
	 * Pays out the money, records the high score and starts the result sheet; the ended check
	 * makes repeat calls do nothing.
	 */
	private void minigameFinished(){
		print("minigameFinished");
		if (!ended){
			phase=PHASE.WAIT;

			sheet_end.setPosition(480,0);
			sheet_end.setVisible(true);

			if (!ended){  //通ったら入れる
				// A final combo of 275 or more doubles the payout before it is added to the
				// player's money.
				if (combo>=275){rMoney*=2;}
				pd.plusMoney(rMoney);
			}
			gd.pse(SOUNDS.FUE);
			// A new high score is kept in pd and also saved through SPUtil under the key
			// "highscore_meshimachi".
			if (rMoney>pd.highscore_meshimachi){
				pd.highscore_meshimachi=rMoney;
				SPUtil.getInstance(ma).save_common(pd.highscore_meshimachi, "highscore_meshimachi");
			}

			ended=true;
			text_end.setText("结束\n\n获得金额：" +rMoney+"日元"+"\n最高记录："+pd.highscore_meshimachi);
			text_end.setPosition(240-text_end.getWidth()/2,160);
			sheet_end.registerEntityModifier(new MoveXModifier(0.4f,480,0,new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					phase=PHASE.END;
				}
			},EaseSineInOut.getInstance()));
			//終わり
			onDeleteUpdateHandlers=true;
			int tag;
			// Notes still on screen are queued to delent, the inherited removal list, instead of
			// being detached while the child list is being iterated.
			for (int i=0;i<this.getChildCount();i++){
				tag=getChildByIndex(i).getTag();
				if (tag==TAG_RED||tag==TAG_BLUE||tag==TAG_GREEN){
							delent.add(getChildByIndex(i));
				}
			}
		}
	}
	/**
	 * Scans from the start each call and spawns at most one note whose count equals the current
	 * frame, removing it so it cannot spawn twice.
	 */
	private boolean create(){
		//codelineから、 今のカウントの音を1つ取り出して置く
		int deln=-1;
		for (int i=0;i<codeline.size();i++){
			if (codeline.get(i).x==count){
				tonecreate(codeline.get(i).y);
				deln=i;
				break;
			}
		}
		if (deln!=-1){
			codeline.remove(deln);
			return true;
		}
		else return false;
	}
	private void tonecreate(int n){
		// The lane index n selects both the tile colour and the lane, so n must be 0, 1 or 2.
		Sprite sp=getSprite(getTiledTextureRegion(TLTXS.TONES.getDas().mytc.name).getTextureRegion(n));
		// Vertically centres the note on the lane line's stroke, starting just off the right edge.
		sp.setPosition(480, lines[n].getY1()+lines[n].getLineWidth()/2-sp.getHeight()/2);
		sp.setZIndex(ZTAG_MARU);
		if (n==0){

			sp.setTag(TAG_RED);
		}
		else if (n==1){

			sp.setTag(TAG_BLUE);
		}
		else {

			sp.setTag(TAG_GREEN);
		}
		this.attachChild(sp);
		this.sortChildren();
		// Scrolls from x 480 to -126 over 3 seconds. If the scroll finishes, the note was never
		// hit, so 35 money is taken (floored at 0), the combo resets, and the sprite is queued for
		// removal.
		sp.registerEntityModifier(new MoveXModifier(3,480,-126,new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				rMoney-=35;
				if (rMoney<0){rMoney=0;}
				combo=0;
				text_combo.setVisible(false);
				delent.add(pItem);
			}
		}));
	}
	/**
	 * Each line of the asset must hold two comma-separated integers, a frame count and a lane;
	 * only IOException is caught, so a missing file leaves codeline empty and nothing spawns.
	 */
	private void readcode(){
		AssetManager assets = ma.getResources().getAssets();
		String line;
		try
		{
			InputStream is = assets.open("data/melodyData.csv");
			BufferedReader br = new BufferedReader(new InputStreamReader(is,"UTF-8"));
			while ((line = br.readLine()) != null) {
				StringTokenizer st = new StringTokenizer(line, ",");
				Intint ii=new Intint();
				ii.x=Integer.parseInt(st.nextToken());
				ii.y=Integer.parseInt(st.nextToken());
				codeline.add(ii);
			}
			br.close();
		}
		catch (IOException e1) {
			Log.d("mgsmm", "read error");
			e1.printStackTrace();
		}
	}
	private void pluscombo(){
		combo++;
		text_combo.clearEntityModifiers();
		text_combo.setVisible(true);
		text_combo.setText("COMBO " + combo);
		text_combo.setPosition(30,400);
		// Each hit restarts a 0.2-second pop in which the text shrinks from scale 3 and tilts to
		// -15 degrees.
		text_combo.registerEntityModifier(new ParallelEntityModifier(new RotationModifier(0.2f,0,-15),new ScaleModifier(0.2f,3,1)));
	}
}
