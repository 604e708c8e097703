/*
 * Plays a scripted dinner scene from a per-dish CSV event list. plusLoadContents parses the script
 * into fed, flags each character pose and extra sprite it names, and queues only those textures.
 * prepare then builds the sprites and draws event 0, so it depends on the flags and events filled
 * in first. evnum is the shared cursor into the events and drawUpdate renders whatever it points
 * at: self-finishing events call setstep so onManagedUpdate draws the next one on the following
 * update, talk and wait events hold until a tap, and choice events hold until a button is
 * released. An END event stores its value in gd, fades to white and loads the result scene.
 */
package isy.remilia.dinner.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.DefineAnimatedSpriteBase;
import miroTo.Intint;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.TextureCode;

import android.content.res.AssetManager;
import android.util.Log;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.JumpModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseElasticOut;

public class MainScene extends BaseScene {

	//----メインシーン

	//----テクスチャ列挙子
	private enum TXS{
		/**
		 * Each constant pairs a texture key with an asset path; the food path is built from
		 * gd.selCode, so the dish picked before this scene decides which food image loads. isLoad
		 * returns true for all four, so plusLoadContents queues every one.
		 */
		BT_SELECT{public String getName(){return"bt_default";}public String getCode(GameData gd){return"common/bt_default";}public boolean isLoad(){return true;}},
		sp_foods{public String getName(){return"sp_foods";}public String getCode(GameData gd){return"foods/foods_" + gd.selCode;}public boolean isLoad(){return true;}},
		sp_table{public String getName(){return "sp_table";}public String getCode(GameData gd){return "common/sp_table";}public boolean isLoad(){return true;}},
		rd_back{public String getName(){return "rd_back";}public String getCode(GameData gd){return "common/rd_back";}public boolean isLoad(){return true;}},
		;
		public abstract String getName();
		public abstract String getCode(GameData gd); //テクスチャコードを変数
		public abstract boolean isLoad(); // 端末固有のリソースの場合false
	};

	// アニメのある、animated sprite
	private enum TLTXS{
		/**
		 * drawUpdate uses tiles 0 to 4 of this window as balloon styles, picked by the TALK
		 * event's balloon field.
		 */
		WINDOW_TALK{public DefineAnimatedSpriteBase getDas(){return new DefineAnimatedSpriteBase("window_talk", "common/window_talk", new Intint(1, 5));}},
		;
		public abstract DefineAnimatedSpriteBase getDas();
	};

	/**
	 * getName is the label written in the event CSV and matched by gethc, while getstrName is both
	 * the texture key and the suffix of the asset path remilia/remilia_<strName>. Ordinals index
	 * rspf and the remilia array, so the order of constants ties all three together.
	 */
	private enum REMICODE{
		NORMAL			{public String getName(){return "通常";}public String getstrName(){return "normal";}},
		NORMALM			{public String getName(){return "通常口";}public String getstrName(){return "normalM";}},
		SMILE			{public String getName(){return "笑顔";}public String getstrName(){return "smile";}},
		SMILEKS			{public String getName(){return "笑顔カス";}public String getstrName(){return "smileKasu";}},
		SMILETAN		{public String getName(){return "笑顔舌";}public String getstrName(){return "smileTan";}},
		UTAGAI			{public String getName(){return "疑い";}public String getstrName(){return "utagai";}},
		BIKKURI			{public String getName(){return "びっくり";}public String getstrName(){return "bikkuri";}},
		ODOROKI			{public String getName(){return "驚き";}public String getstrName(){return "odoroki";}},
		NAKI			{public String getName(){return "泣き";}public String getstrName(){return "naki";}},
		JITOME			{public String getName(){return "ジト目";}public String getstrName(){return "jitome";}},
		KIRAKIRA		{public String getName(){return "きらきら";}public String getstrName(){return "kirakira";}},

		EAT_NORMAL		{public String getName(){return "食べ通常";}public String getstrName(){return "eat_normal";}},
		EAT_SMILE		{public String getName(){return "食べ笑顔";}public String getstrName(){return "eat_smile";}},
		EAT_NOODLE		{public String getName(){return "食べ麺";}public String getstrName(){return "eat_noodle";}},
		EAT_UTAGAI		{public String getName(){return "食べ疑い";}public String getstrName(){return "eat_utagai";}},
		EAT_MOGU_SMILE	{public String getName(){return "もぐもぐ笑顔";}public String getstrName(){return "eat_mogu_smile";}},
		EAT_MOGU		{public String getName(){return "もぐもぐ通常";}public String getstrName(){return "eat_mogu";}},
		EAT_MOGU_AJIWAI	{public String getName(){return "もぐもぐ味わい";}public String getstrName(){return "eat_mogu_ajiwai";}},
		EAT_MOGU_EYEC	{public String getName(){return "もぐもぐ目閉じ";}public String getstrName(){return "eat_mogu_eyec";}},
		EAT_HAND_EYEC	{public String getName(){return "食べ手目閉じ";}public String getstrName(){return "eat_hand_eyec";}},
		EAT_HAND_UTAGAI	{public String getName(){return "食べ手疑い";}public String getstrName(){return "eat_hand_utagai";}},
		EAT_HAND_JITOME	{public String getName(){return "食べ手ジト目";}public String getstrName(){return "eat_hand_jitome";}},
		EAT_HAND_NORMAL	{public String getName(){return "食べ手通常";}public String getstrName(){return "eat_hand_normal";}},

		HANDB_NAKI		{public String getName(){return "手縛り泣き";}public String getstrName(){return "handb_naki";}},
		HANDB_MOUTHC	{public String getName(){return "手縛り口閉じ";}public String getstrName(){return "handb_mouthc";}},
		HANDB_ODEN		{public String getName(){return "手縛りおでん";}public String getstrName(){return "handb_oden";}},
		DRINK_JITOME	{public String getName(){return "飲みジト目";}public String getstrName(){return "drink_jitome";}},
		DRINK_EYEC		{public String getName(){return "飲み目閉じ";}public String getstrName(){return "drink_eyec";}},
		HANDD_JITOME	{public String getName(){return "手下げジト目";}public String getstrName(){return "handd_jitome";}},
		HANDD_NAKI		{public String getName(){return "手下げ泣き";}public String getstrName(){return "handd_naki";}},
		HANDD_EAT_JITOME{public String getName(){return "手下げ食べジト目";}public String getstrName(){return "handd_eat_jitome";}},

		SPOON_NORMAL	{public String getName(){return "スプーン通常";}public String getstrName(){return "spoon_normal";}},
		SPOON_JITOME	{public String getName(){return "スプーンジト目";}public String getstrName(){return "spoon_jitome";}},
		HASI_NORMAL		{public String getName(){return "箸通常";}public String getstrName(){return "hasi";}},

		DAMAGE			{public String getName(){return "ダメージ";}public String getstrName(){return "damage";}},

		CAKE			{public String getName(){return "ケーキ";}public String getstrName(){return "cake";}},
		CANDY			{public String getName(){return "キャンディー";}public String getstrName(){return "candy";}},
		OKONOMI			{public String getName(){return "お好み焼き";}public String getstrName(){return "okonomi";}},
		RINGOAME		{public String getName(){return "リンゴあめ";}public String getstrName(){return "ringoame";}},
		PIZZA			{public String getName(){return "ピザ";}public String getstrName(){return "pizza";}},
		UDON			{public String getName(){return "うどん顔";}public String getstrName(){return "udon";}},
		GAMU			{public String getName(){return "ガム";}public String getstrName(){return "gamu";}},

		;

		public abstract String getName();
		public abstract String getstrName();
	};

	private enum PHASE{
		WAIT,
		MOVE,
		MAIN,
	};

	/**
	 * Same label/key split as the pose table; the asset path is extra/<strName> and ordinals index
	 * exspf.
	 */
	private enum EXTRASP{
		EXTRA_PURIN		{public String getName(){return "プリン";}public String getstrName(){return "extra_purin";}},
		;
		public abstract String getName();
		public abstract String getstrName();
	};

	/***************************************************************************/

	//----メインシーン

	private PHASE phase;
	/**
	 * Index into fed.eo of the event being shown; moved by taps, setstep, JUMP events and choice
	 * jumps.
	 */
	private int evnum;
	/**
	 * Updates since the last advance, capped at 10; a press is ignored until it reaches 10, so one
	 * tap cannot skip several lines.
	 */
	private int tcount;
	/**
	 * Set when the current event finished by itself; the next update clears it and calls
	 * drawUpdate.
	 */
	private boolean onstep;
	/**
	 * Turns true only after all three choice buttons are settled, and false again when a choice is
	 * released.
	 */
	private boolean okTouch;
	private int chooseNum;
	/**
	 * Counts choice buttons that finished sliding in or were skipped as empty; reaching 3 enables
	 * okTouch.
	 */
	private int count_choose;

	private Rectangle rect_menu;

	private FoodsEventData fed;

	private Sprite sp_table; //テーブル
	private Sprite sp_foods; //料理

	private Sprite[] remilia; //レミリア
	/**
	 * Indexed by pose ordinal and set by GRAP events, so only named poses get a texture and a
	 * sprite; the rest stay null.
	 */
	private boolean[] rspf; // ロードするか

	private Sprite extrasp;

	private Text text_menu; //メニュー

	private AnimatedSprite window_talk; //ウィンドウ
	private Text text_talk;
	private BTTextSprite[] bt_choices = new BTTextSprite[3]; //選択肢

	/**
	 * Talk window at 20 and choice buttons at 30 draw above sprites left at the default once
	 * prepare calls sortChildren.
	 */
	private final int
		ZTAG_REMILIA = 0,
		ZTAG_TALKS = 20,
		ZTAG_CHOICES = 30
	;

	/**
	 * Indexed by extra-sprite ordinal and set by EXTRA events while the script is read.
	 */
	private boolean[] exspf;

	/*************************************************************************************************************************************************************************/

	public MainScene(MultiSceneActivity baseActivity){
		super(baseActivity);
		// Sized here so readEvent can set flags before prepare builds sprites from them.
		rspf = new boolean[REMICODE.values().length];
		exspf = new boolean[EXTRASP.values().length];
	}

	/**
	 * Compares the CSV label with each getName in order; an unknown label falls back to the first
	 * constant, NORMAL, and readEvent flags that same fallback, so its sprite exists when drawn.
	 */
	private REMICODE gethc(String code){
		for(int i = 0; i < REMICODE.values().length; i++){
			if(code.equals(REMICODE.values()[i].getName())){
				return REMICODE.values()[i];
			}
		}
		return REMICODE.values()[0];
	}

	/**
	 * Same lookup for extra sprites; unknown names map to EXTRA_PURIN.
	 */
	private EXTRASP getex(String code){
		for(int i = 0; i < EXTRASP.values().length; i++){
			if(code.equals(EXTRASP.values()[i].getName())){
				return EXTRASP.values()[i];
			}
		}
		return EXTRASP.values()[0];
	}

	@Override
	public void prepare() {
		setBackground(new SpriteBackground(getSprite(TXS.rd_back.getName())));

		ma.Ad_stop();
		ma.ADmob_call();

		// tcount starts at 0, so the first tap counts only after ten updates.
		phase = PHASE.MAIN;
		evnum = 0;
		tcount = 0;
		onstep = false;
		okTouch = false;
		chooseNum = -1;

		// The 480x40 bar lives in the HUD, not the scene; the title is centred in it at x = 240 -
		// width/2, y = 20 - height/2.
		rect_menu = new Rectangle(0, 0, 480, 40, ma.getVertexBufferObjectManager());
		rect_menu.setColor(0.2f, 0, 0);
		myhud.attachChild(rect_menu);

		//----メニュー
		text_menu = getTEXT_C(gd.font_22, 40);
		text_menu.setText("今天的菜单：" + gd.fd.get(gd.selFoodsNum).name);
		text_menu.setColor(1, 1, 1);
		text_menu.setPosition(240f - (text_menu.getWidth() / 2), 20f - (text_menu.getHeight() / 2));
		rect_menu.attachChild(text_menu);

		//テーブル
		sp_table = getSprite(TXS.sp_table.getName());
		// Table top edge is y=480; poses and food are placed relative to this y.
		sp_table.setPosition(0, 480);
		attachChild(sp_table);

		//----レミリア
		remilia = new Sprite[REMICODE.values().length];
		for(int i=0; i<remilia.length; i++){
			if(rspf[i]){
				remilia[i] = getSprite(REMICODE.values()[i].getstrName());
				// Centred on the 480-wide screen and bottom-aligned to the table top; a 300x400
				// sprite lands at (90, 80).
				remilia[i].setPosition(240f - (remilia[i].getWidth() / 2), sp_table.getY() - remilia[i].getHeight());
				remilia[i].setVisible(false);
				attachChild(remilia[i]);
			}
			else{
				// Unflagged poses stay null; the GRAP case skips null entries when hiding.
				remilia[i] = null;
			}
		}

		//料理
		sp_foods = getSprite(TXS.sp_foods.getName());
		attachChild(sp_foods);
		// Food is centred horizontally with its vertical midpoint on the table edge, so half of it
		// overlaps the table.
		sp_foods.setPosition(240f - (sp_foods.getWidth() / 2), sp_table.getY() - (sp_foods.getHeight() / 2));

		//----その他
		for(int i=0; i<exspf.length; i++){
			// The break keeps only the first flagged extra; every EXTRA event in drawUpdate shows
			// that one sprite.
			if(exspf[i]){
				extrasp = getSprite(EXTRASP.values()[i].getstrName());
				extrasp.setPosition(0, 0);
				extrasp.setVisible(false);
				attachChild(extrasp);
				break;
			}
		}

		//----会話ウィンドウ
		window_talk = getAnimatedSprite(TLTXS.WINDOW_TALK.getDas().mytc.name);
		text_talk = getTEXT_C(gd.font_22, 100);
		text_talk.setColor(0, 0, 0);
		window_talk.attachChild(text_talk);
		window_talk.setVisible(false);
		window_talk.setZIndex(ZTAG_TALKS);
		attachChild(window_talk);
		// y=60 is the resting position every balloon animation in drawUpdate ends on.
		window_talk.setPosition(240f - (window_talk.getWidth() / 2), 60f);

		//----選択ボタン
		for(int i=0; i< bt_choices.length; i++){
			bt_choices[i] = getBTTextSprite_C(TXS.BT_SELECT.getName(), gd.font_22, false);
			bt_choices[i].setZIndex(ZTAG_CHOICES);
			// Buttons are centred and stacked 70 apart at y 500, 570 and 640; drawUpdate later
			// overrides x to slide them in.
			bt_choices[i].setPosition(480f / 2f - bt_choices[i].getWidth() / 2, i * 70 + 500);
			bt_choices[i].setVisible(false);
			attachChild(bt_choices[i]);
		}

		// Draws event 0 straight away; sortChildren then applies the z indices set above.
		drawUpdate();
		sortChildren();
	}

	// ロード予約のテクスチャをロード
	@Override
	public void plusLoadContents() {
		// Pose flags are cleared before the script is read, so only this script's GRAP events
		// decide which pose textures load.
		int i;

		for(i = 0; i < rspf.length; ++i){
			rspf[i] = false;
		}

		//----文章データ読み込み
		fed = new FoodsEventData();
		readEvent();
		// Glyphs for each event's talk text and all three choice texts are prepared in the font
		// before the scene shows them.
		for(i = 0; i < fed.eo.size(); ++i){
			gd.font_22.prepareLetters(fed.eo.get(i).talks.toCharArray());
			for(int k = 0; k < 3; k++){
				gd.font_22.prepareLetters(fed.eo.get(i).choices_text[k].toCharArray());
			}
		}

		// Static textures go into arTR as key/path pairs, skipping empty paths.
		for(i = 0; i < TXS.values().length; ++i){
			if(TXS.values()[i].isLoad()){
				if(!TXS.values()[i].getCode(gd).isEmpty()) arTR.add(new TextureCode(TXS.values()[i].getName(), TXS.values()[i].getCode(gd)));
			}
		}

		for(i = 0; i < TLTXS.values().length; ++i){
			DefineAnimatedSpriteBase tdas = TLTXS.values()[i].getDas();
			if(tdas != null) arTTR.add(tdas);
		}

		//レミリアテクスチャロード
		for(i = 0; i < REMICODE.values().length; ++i){
			// Only poses flagged by readEvent are queued, keyed by getstrName, the same key
			// prepare passes to getSprite.
			if(rspf[i]){
				if(!REMICODE.values()[i].getstrName().isEmpty()) arTR.add(new TextureCode(REMICODE.values()[i].getstrName(), "remilia/remilia_" + REMICODE.values()[i].getstrName()));
			}
		}

		for(i = 0; i < EXTRASP.values().length; ++i){
			if(exspf[i]){
				if(!EXTRASP.values()[i].getstrName().isEmpty()) arTR.add(new TextureCode(EXTRASP.values()[i].getstrName(), "extra/" + EXTRASP.values()[i].getstrName()));
			}
		}
	}

	@Override
	public void plusEndSceneRelease() {
		//無し
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e){
		// A back press on key-down ends the game; the method returns false in every case.
		if (e.getAction() == KeyEvent.ACTION_DOWN) {
			switch (e.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK: // 戻るボタン
				ma.GameFinish();
				break;
			}
		}
		return false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// Only in MAIN; after END switches to MOVE, counting and auto-advance stop during the
		// fade.
		if(this.phase == PHASE.MAIN){
			if(tcount < 10) tcount++;

			// Self-finishing events chain one per update: each sets onstep via setstep and this
			// draws the next.
			if(onstep){
				onstep = false;
				drawUpdate();
			}
		}

		batchDetLoop();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		pos.x = pte.getX();
		pos.y = pte.getY();

		if(pte.getAction() == TouchEvent.ACTION_DOWN){
			switch(this.phase){
			case MAIN:
				// At most one advance per ten updates.
				if(tcount < 10) break;
				ENUM_EKIND ekind = fed.eo.get(evnum).kind;
				// TALK and WAIT both advance on a tap, and drawUpdate renders the new event at
				// once.
				if(ekind == ENUM_EKIND.TALK){
					tcount = 0;
					evnum++;
					drawUpdate();
				}
				else if(ekind == ENUM_EKIND.CHOOSE){
					// Presses reach the buttons only after their slide-in; the choice itself is
					// taken on release below.
					if(!okTouch) //もしまだ選択できなければ中断
						break;
					for(BTTextSprite bts : bt_choices){
						bts.checkTouch();
					}
				}
				else if(ekind == ENUM_EKIND.WAIT){
					tcount = 0;
					evnum++;
					drawUpdate();
				}
				break;//MAIN
			}//switch-in
		}
		// タッチが終わった時の処理
		else if(pte.getAction() == TouchEvent.ACTION_UP || pte.getAction() == TouchEvent.ACTION_CANCEL){
			switch(this.phase){
			case MAIN:
				ENUM_EKIND ekind = fed.eo.get(evnum).kind;
				if(ekind == ENUM_EKIND.CHOOSE){
					for(int i=0; i<bt_choices.length; i++){
						// The first button reporting a release wins: the cursor jumps to the LABEL
						// event named by its jump field, and the break stops checking the others.
						if(bt_choices[i].checkRelease()){
							tcount = 0;
							evnum = getLabelNum(fed.eo.get(evnum).choices_jump[i]);
							// Keeps further presses out until the next CHOOSE event's buttons
							// settle.
							okTouch = false;
							gd.pse(SOUNDS.CHOOSE);
							chooseNum = i;
							//選んだ以外のボタンのアニメ
							for(int k=0; k< bt_choices.length; k++){
								if(k != chooseNum){
									bt_choices[k].clearEntityModifiers();
									bt_choices[k].registerEntityModifier(new MoveXModifier(0.3f, bt_choices[k].getX(), 480f, EaseBackIn.getInstance()));
								}
								else{
									bt_choices[k].clearEntityModifiers();
									bt_choices[k].setScale(1.0f);
									float bx = bt_choices[k].getX(), by = bt_choices[k].getY();
									bt_choices[k].registerEntityModifier(new SequenceEntityModifier(new JumpModifier(0.3f, bx, bx, by, by, 30f),
											new DelayModifier(0.1f),
											new AlphaModifier(0.2f, 1.0f, 0.0f, new IEntityModifier.IEntityModifierListener() {
												public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
												public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
													pItem.setVisible(false);
													// Drawing waits for the fade to end so the jumped-to
													// event appears after the animation; evnum already
													// points at the label.
													tcount = 0;
													drawUpdate();
												}}
											)));
								}
							}
							break;
						}
					}
				}
				break;
			}
			// lastbt is cleared on every release or cancel, whatever the phase.
			lastbt = null;
		}

		return false;
	}

	/**
	 * Returns a listener that hides its entity once the modifier ends.
	 */
	private IEntityModifier.IEntityModifierListener getDel(){
		return new IEntityModifier.IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
				pItem.setVisible(false);
			}
		};
	}


	//---------------------------------------------------------その他関数

	private void readEvent(){
		// Reads data/eventdata/fed_<selCode>.csv, one event per line split on commas, with the
		// first field giving the kind and the rest depending on it. StringTokenizer skips empty
		// fields, so an empty column shifts later fields left.
		StringTokenizer st;
		BufferedReader br;
		String line;
		AssetManager as = ma.getResources().getAssets();

		try {
			//読み込む
			InputStream stream_in = as.open("data/eventdata/fed_" + gd.selCode + ".csv");
			// Decoded as UTF-8 since the pose labels and balloon names compared in code are
			// Japanese strings.
			br = new BufferedReader(new InputStreamReader(stream_in, "UTF-8"));

			//1文ずつ処理
			while((line = br.readLine()) != null){
				st = new StringTokenizer(line, ",");
				EventOne teo = new EventOne();

				//種別
				String en = st.nextToken();
				teo.kind = ENUM_EKIND.get(en); //種別セット

				if(teo.kind == ENUM_EKIND.TALK){
					//台詞データ
					teo.talks = st.nextToken();
					// @n in the text becomes a line break, so Hi@nthere shows on two lines; the
					// balloon field after it is optional and defaults to empty, which drawUpdate
					// treats as the plain fade-in style.
					teo.talks = teo.talks.replaceAll("@n", "\n"); //改行記号展開

					//バルーン指定
					if(st.hasMoreTokens())
						teo.balloon = st.nextToken();
					else
						teo.balloon = "";

					gd.font_22.prepareLetters(teo.talks.toCharArray()); //台詞読み込み
				}
				else if(teo.kind == ENUM_EKIND.GRAP){
					teo.tstr = st.nextToken();
					// Marking the pose here is what makes plusLoadContents queue its texture.
					rspf[gethc(teo.tstr).ordinal()] = true;
				}
				else if(teo.kind == ENUM_EKIND.CHOOSE){
					// Reads up to three text/jump pairs; missing pairs become empty strings, which
					// drawUpdate shows as hidden buttons. A line with two pairs leaves index 2
					// empty.
					for(int i=0; i<3; i++){
						if(st.hasMoreTokens()){
							teo.choices_text[i] = st.nextToken();
							teo.choices_text[i] = teo.choices_text[i].replaceAll("@n", "\n");
							teo.choices_jump[i] = st.nextToken();
						}
						else{
							teo.choices_text[i] = "";
							teo.choices_jump[i] = "";
						}
					}
				}
				else if(teo.kind == ENUM_EKIND.END){
					//----ENDなら終了到達パラメータがある
					teo.tval = Integer.parseInt(st.nextToken());
				}
				else if(teo.kind == ENUM_EKIND.JUMP){
					// Target label name, resolved to an index by getLabelNum when drawn.
					teo.tstr = st.nextToken();
				}
				else if(teo.kind == ENUM_EKIND.EXTRA){
					teo.tstr = st.nextToken();
					exspf[getex(teo.tstr).ordinal()] = true;
				}
				else if(teo.kind == ENUM_EKIND.LABEL){
					// Names that JUMP events and choice jumps point at.
					teo.label = st.nextToken();
				}

				fed.eo.add(teo);
			}

			br.close();
		} catch (IOException e) {
			// The error is only logged; events parsed before it stay in fed.
			Log.d("gd", "read error");
			e.printStackTrace();
		}
	}

	/**
	 * Renders the event at evnum. All buttons are first reset and hidden, so only a CHOOSE event
	 * shows them; cases needing no input call setstep so the next event follows on the next
	 * update.
	 */
	public void drawUpdate(){
		ENUM_EKIND ekind = fed.eo.get(evnum).kind;
		EventOne tvo = fed.eo.get(evnum);
		int i;

		for(i = 0; i < bt_choices.length; ++i){
			bt_choices[i].setAlpha(1.0f);
			bt_choices[i].setScale(1.0f);
			bt_choices[i].setVisible(false);
		}

		switch(ekind){
		case TALK:
			//会話テキスト更新
			window_talk.setVisible(true);
			window_talk.clearEntityModifiers();
			window_talk.setY(60f);
			window_talk.setScale(1.0f);
			window_talk.setAlpha(1.0f);
			// Each style ends at y=60, full scale and alpha: empty fades in moving down from 50 on
			// tile 0, とげ bounces its scale up from 0 on tile 1, 波 drops elastically from 70 on
			// tile 2, 丸 appears at once on tile 3, 考え fades in from 70 on tile 4. Any other name
			// keeps the last tile and is not animated.
			if(tvo.balloon.isEmpty()){
				window_talk.setAlpha(0);
				window_talk.setY(50f);
				window_talk.setCurrentTileIndex(0);
				window_talk.registerEntityModifier(new ParallelEntityModifier(new MoveYModifier(0.2f, 50f, 60f),
						new AlphaModifier(0.2f, 0.0f, 1.0f)));
			}
			else if(tvo.balloon.equals("とげ")){
				window_talk.setScale(0.0f);
				window_talk.registerEntityModifier(new ScaleModifier(0.2f, 0.0f, 1.0f, EaseBounceOut.getInstance()));
				window_talk.setCurrentTileIndex(1);
			}
			else if(tvo.balloon.equals("波")){
				window_talk.setAlpha(0.0f);
				window_talk.setY(70f);
				window_talk.setCurrentTileIndex(2);
				window_talk.registerEntityModifier(new ParallelEntityModifier(new MoveYModifier(0.3f, 70.0f, 60.0f, EaseElasticOut.getInstance()),
						new AlphaModifier(0.3f, 0.0f, 1.0f)));
			}
			else if(tvo.balloon.equals("丸")){
				window_talk.setCurrentTileIndex(3);
			}
			else if(tvo.balloon.equals("考え")){
				window_talk.setCurrentTileIndex(4);
				window_talk.setAlpha(0.0f);
				window_talk.setY(70f);
				window_talk.registerEntityModifier(new ParallelEntityModifier(new MoveYModifier(0.3f, 70.0f, 60.0f),
						new AlphaModifier(0.3f, 0.0f, 1.0f)));
			}
			text_talk.setText(tvo.talks);
			// Centring follows setText because the text size depends on the new string.
			text_talk.setPosition(window_talk.getWidth() / 2f - text_talk.getWidth() / 2f, window_talk.getHeight() / 2f - text_talk.getHeight() / 2f);
			gd.pse(SOUNDS.PON);
			break;
		case GRAP:
			//すべて非表示に
			for(Sprite sp : remilia){
				// Hiding every pose before showing one keeps exactly one visible; the shown entry
				// exists because readEvent flagged the same ordinal.
				if(sp == null) continue;
				if(sp.isVisible()) sp.setVisible(false);
			}

			//該当リソース表示
			remilia[gethc(tvo.tstr).ordinal()].setVisible(true);
			setstep();
			break;
		case FOODS:
			// Each FOODS event flips the food sprite, so a second one shows it again.
			if(sp_foods.isVisible()) sp_foods.setVisible(false);
			else sp_foods.setVisible(true);
			setstep();
			break;
		case CHOOSE:
			//ボタンアニメーション
			count_choose = 0;

			// count_choose restarts at 0 for this set of buttons.
			for(i = 0; i < bt_choices.length; ++i){
				if(!tvo.choices_text[i].isEmpty()){
					bt_choices[i].setVisible(true);
					bt_choices[i].clearEntityModifiers();
					// Each button starts further left at x = -width - i*30 and slides to 240 -
					// width/2 over 0.3 + i*0.1 s, so they land at 0.3, 0.4 and 0.5 s.
					bt_choices[i].setX(-bt_choices[i].getWidth() - i * 30);
					bt_choices[i].registerEntityModifier(new MoveXModifier(0.3f + i * 0.1f, bt_choices[i].getX(), 240 - bt_choices[i].getWidth() / 2,
							new IEntityModifier.IEntityModifierListener() {
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									count_choose++;
									// Empty buttons are counted at once in the else branch, so
									// with two choices the third adds 1 immediately and the two
									// finished slides bring the count to 3.
									if(count_choose >= 3){
										okTouch = true;
									}}}, EaseBackOut.getInstance()));
					bt_choices[i].setText(tvo.choices_text[i]);
				}
				else{
					bt_choices[i].setVisible(false);
					count_choose++;
				}
			}
			gd.pse(SOUNDS.SWING);
			break;
		case END:
			// The result scene reads gd.selEnd.
			gd.selEnd = tvo.tval;
			// MOVE stops both update-driven steps and touch handling, which act only in MAIN.
			this.phase = PHASE.MOVE;
			setFadeOut(0.8f, Color.WHITE, new IEntityModifier.IEntityModifierListener(){
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					EndSceneRelease();
					ma.CallLoadingScene(new ResultScene(ma), false);
				}});
			gd.pse(SOUNDS.PON);
			break;
		case DELTALK:
			window_talk.setVisible(false);
			setstep();
			break;
		case WAIT:
			gd.pse(SOUNDS.PON);
			break;
		case JUMP:
			// Sets evnum directly rather than via setstep; the next update draws the target LABEL
			// event, which then steps past itself.
			evnum = getLabelNum(fed.eo.get(evnum).tstr);
			onstep = true;
			break;
		case EXTRA:
			extrasp.setVisible(true);
			setstep();
			break;
		case LABEL:
			setstep();
			break;
		default :
			break;
		}
	}

	/**
	 * Moves to the next event and asks the next update to draw it.
	 */
	private void setstep(){
		evnum++;
		onstep = true;
	}

	/**
	 * Returns the index of the first event whose label equals s, or -1 when none matches.
	 */
	private int getLabelNum(String s){
		int i;
		for(i = 0; i < fed.eo.size(); ++i){
			if(s.equals(fed.eo.get(i).label)) return i;
		}
		return -1;
	}
}
