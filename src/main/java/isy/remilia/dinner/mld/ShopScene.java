/*
 * Runs the shop screen: a main sheet pages through sixteen price kinds four at a time and links to
 * the dinner preparation, money-earning and title scenes, while a second sheet lists the foods of
 * one kind for purchase. Touches are marked on press and acted on at release, but only in the MAIN
 * or SELECT phase; WAIT covers sheet slides and MOVE covers the fade to another scene. Kinds 0 and
 * 1 open the selection sheet, whose list tar is rebuilt by updateShohin from foods of matching
 * rank, while higher kinds pay and draw a random food of that rank at once. Each purchase deducts
 * the kind's price, adds the food to the player's holdings and shows a sliding popup through
 * setBought.
 */
package isy.remilia.dinner.mld;

import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.BaseScene;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.TextureCode;

import android.view.KeyEvent;

import java.util.ArrayList;

import org.andengine.audio.music.Music;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

public class ShopScene extends BaseScene{
	private enum PHASE {WAIT, MOVE, MAIN, DETAIL, SELECT }
	/**
	 * Gates touch handling: only MAIN and SELECT react; WAIT is set while a sheet slides and MOVE
	 * once a scene change has begun.
	 */
	private PHASE phase;

	public ShopScene(MultiSceneActivity baseActivity) {
		super(baseActivity);
		setBackground( new Background(0.5f,0,0) );

		// Registers a texture for each TXS entry flagged for loading whose asset path is
		// non-empty, keyed by its sprite name, the same name prepare passes when building sprites.
		for(int i=0;i<TXS.values().length;i++){
			if(TXS.values()[i].isLoad()){
				if(!TXS.values()[i].getCode().isEmpty()){
					arTR.add( new TextureCode(TXS.values()[i].getName(),TXS.values()[i].getCode()) );
				}
			}
		}
	}

	public Music getBGM(EN_BGM en) {
		// Indexes bgm by the enum ordinal, so the array order must match the EN_BGM declaration
		// order.
		return bgm[en.ordinal()];
	}

	private Text text_money;
	private Entity sheet_kind, sheet_select;
	private BTTextSprite[] bt_kind = new BTTextSprite[4];
	private BTTextSprite bt_prepare, bt_moneyearn, bt_title;
	private BTTextSprite[] bt_shohin = new BTTextSprite[6];
	private BTsprite curL, curR;
	private BTsprite curL_kind, curR_kind;
	private BTTextSprite bt_select_back;
	private Rectangle rect_bought;
	private Text text_bought, text_select_info;
	/**
	 * Index of the chosen kind; it doubles as the food rank matched when filling tar and as the
	 * price index passed to getFoodsPrice.
	 */
	private int selKind;
	private int kmax;
	/**
	 * page indexes the six-button product list and only takes 0 or 1; page_kind indexes the
	 * four-button kind list from 0 to kmax.
	 */
	private int page, page_kind;
	/**
	 * Name of the previous lucky-bag result, used to reroll so the same food is less likely to
	 * come twice in a row; empty until the first draw.
	 */
	private String lastfood;

	@Override
	public void prepare() {
		ma.Ad_stop();
		ma.ADmob_call();

		// Main-sheet input is accepted at once; there is no entry animation to wait for.
		phase = PHASE.MAIN;
		selKind = 0;


		//左上
		text_money = getTEXT_C(gd.font_22,50);
		text_money.setText("所持金额：" + pd.money + "日元");
		text_money.setPosition(10,16);
		text_money.setColor(1,1,1);
		attachChild(text_money);


		//以下種類選択の画面遷移
		sheet_kind = new Entity();
		attachChild(sheet_kind);

		curL_kind = getBTsprite(TXS.CUR.getName());
		curL_kind.setPosition(10,200);
		sheet_kind.attachChild(curL_kind);

		curR_kind = getBTsprite(TXS.CUR.getName());
		curR_kind.setFlippedHorizontal(true);
		// Mirrors the left cursor: on the 480-wide layout the right margin equals the left margin
		// of 10.
		curR_kind.setPosition(480-curL_kind.getX()-curR_kind.getWidth(),curL_kind.getY());
		sheet_kind.attachChild(curR_kind);

		page_kind = 0;
		// Integer division gives 3, so page_kind runs 0 to 3 and the four buttons cover kind
		// indices 0 to 15.
		kmax = 15/bt_kind.length;	//最大-1

		//種類選択ボタン
		for(int i = 0; i < bt_kind.length; i++) {
			bt_kind[i] = getBTTextSprite_C(TXS.BT_MIDDLE.getName(),gd.font_22,true);
			// Centred on x 240 in rows at y 100, 170, 240 and 310.
			bt_kind[i].setPosition(240-bt_kind[i].getWidth()/2, 100+i*70);
			sheet_kind.attachChild(bt_kind[i]);
			// The first two kinds are labelled as single items, the rest as lucky bags;
			// updateSheet_main rewrites these labels for the current page right after.
			if(i<2){
				bt_kind[i].setText("等级:"+gd.getRank(i)+"\n"+gd.getFoodsPrice(i)+"日元的物品");
			}else{
				bt_kind[i].setText("等级:"+gd.getRank(i)+"\n"+gd.getFoodsPrice(i)+"日元的福袋");
			}
		}
		updateSheet_main();



		//「調理測定」ボタン	-	420
		bt_prepare = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_22, false);
		bt_prepare.setPosition( 240-bt_prepare.getWidth()/2, 420);
		bt_prepare.setText("回来准备晚饭");
		sheet_kind.attachChild(bt_prepare);

		//「賭け」ボタン	-	500
		bt_moneyearn = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_22, false);
		bt_moneyearn.setPosition( 240-bt_moneyearn.getWidth()/2, 500);
		bt_moneyearn.setText("赚买东西的钱");
		sheet_kind.attachChild(bt_moneyearn);

		//「タイトルへ」ボタン	-	580
		bt_title = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_22, false);
		bt_title.setPosition( 240-bt_title.getWidth()/2, 580);
		bt_title.setText("返回标题");
		sheet_kind.attachChild(bt_title);




		//---------------------
		//--------商品選択の画面遷移--------
		//---------------------

		sheet_select = new Entity();
		// Hidden until setSelect places it at x 480 and slides it in.
		sheet_select.setVisible(false);
		attachChild(sheet_select);

		text_select_info = getTEXT_C(gd.font_22, 30);
		text_select_info.setText("你要买什么？");
		text_select_info.setColor(1,1,1);
		text_select_info.setPosition(470-text_select_info.getWidth(),16);
		sheet_select.attachChild(text_select_info);

		for(int i = 0; i < bt_shohin.length; i++){
			bt_shohin[i] = getBTTextSprite_C(TXS.BT_SELECT.getName(),gd.font_22,true);
			// Centred rows from y 60 down to y 410.
			bt_shohin[i].setPosition( 240 -bt_shohin[i].getWidth()/2, 60+i*70);
			sheet_select.attachChild(bt_shohin[i]);
		}

		bt_select_back = getBTTextSprite_C(TXS.BT_DEFAULT.getName(),gd.font_26,false);
		bt_select_back.setPosition(240 - bt_select_back.getWidth()/2, 600);
		bt_select_back.setText("返回");
		sheet_select.attachChild(bt_select_back);

		curL = getBTsprite(TXS.CUR.getName());
		curL.setPosition(10,240);
		sheet_select.attachChild(curL);

		curR = getBTsprite(TXS.CUR.getName());
		curR.setFlippedHorizontal(true);
		curR.setPosition(480-curL.getX()-curR.getWidth(), curL.getY());
		sheet_select.attachChild(curR);

		page = 0;
		lastfood = "";


		//-------
		//設定ここまで
		//-------

		rect_bought = new Rectangle(0, 0, 400, 150, ma.getVertexBufferObjectManager());
		rect_bought.setColor(0.7f,0,0,0.5f);
		rect_bought.setVisible(false);
		attachChild(rect_bought);

		text_bought = getTEXT_C(gd.font_22,140);
		// Attached to the rectangle so the text moves and fades with it.
		rect_bought.attachChild( text_bought );

	}

	@Override
	public void plusLoadContents() {
	}

	@Override
	public void plusEndSceneRelease() {
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		if(e.getAction() == KeyEvent.ACTION_DOWN){
			switch(e.getKeyCode()){
			case KeyEvent.KEYCODE_BACK:
				// Back on press ends the game; the method returns false on every path.
				ma.GameFinish();
				return false;
			}
		}
		return false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Runs after the base update on every frame.
		batchDetLoop();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		// Records the touch point in pos ahead of the button checks below.
		pos.x = pte.getX();
		pos.y = pte.getY();

		// Press only marks buttons; the action happens on release or cancel, and only for buttons
		// of the sheet the phase names.
		if( pte.getAction() == TouchEvent.ACTION_DOWN ){

			if( phase == PHASE.MAIN ){
				bt_prepare.checkTouch();
				bt_moneyearn.checkTouch();
				bt_title.checkTouch();

				for(int i = 0; i < bt_kind.length ; i++) bt_kind[i].checkTouch();

				curL_kind.checkTouch();
				curR_kind.checkTouch();
			}else if( phase == PHASE.SELECT ){
				for(int i = 0; i < bt_shohin.length ; i++) bt_shohin[i].checkTouch();

				bt_select_back.checkTouch();

				curL.checkTouch();
				curR.checkTouch();
			}
		}


		else if( pte.getAction() == TouchEvent.ACTION_UP
				|| pte.getAction() == TouchEvent.ACTION_CANCEL ){

			if( phase == PHASE.MAIN ){
				if( bt_prepare.checkRelease() ){
					// MOVE is set first so no further touch acts during the 0.3 second fade; the
					// scene is released and replaced only when the fade finishes.
					phase = PHASE.MOVE;
					gd.pse( SOUNDS.DECIDE );
					setFadeOut(0.3f, Color.WHITE, new IEntityModifier.IEntityModifierListener() {
						@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
						@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							EndSceneRelease();
							ma.CallLoadingScene(new PrepareScene(ma), false);
						}
					});
				}else if( bt_moneyearn.checkRelease() ){
					phase = PHASE.MOVE;
					gd.pse( SOUNDS.DECIDE );
					setFadeOut(0.3f, Color.WHITE, new IEntityModifier.IEntityModifierListener() {
						@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
						@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							EndSceneRelease();
							ma.CallLoadingScene(new MinigameMainScene(ma), false);
						}
					});
				}else if( bt_title.checkRelease() ){
					phase = PHASE.MOVE;
					gd.pse( SOUNDS.CANCEL );
					setFadeOut(0.3f, Color.WHITE, new IEntityModifier.IEntityModifierListener() {
						@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
						@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							EndSceneRelease();
							ma.CallLoadingScene(new TitleScene(ma), false);
						}
					});
				}else if( curL_kind.checkRelease() ){
					page_kind--;
					// Wraps past either end: left from page 0 goes to page 3, right from page 3
					// goes to page 0.
					if(page_kind < 0) page_kind = kmax;
					updateSheet_main();
					gd.pse( SOUNDS.CUR );
				}else if( curR_kind.checkRelease() ) {
					page_kind++;
					if(page_kind > kmax) page_kind = 0;
					updateSheet_main();
					gd.pse( SOUNDS.CUR );
				}else{
					int p;
					for(int i = 0; i < bt_kind.length; i++){
						// Maps the button slot to a kind index: on page 2, slot 1 gives 4*2+1 = 9.
						p = bt_kind.length*page_kind + i;
						if( p < 2 ){
							if( bt_kind[i].checkRelease() ){
								selKind = p;
								setSelect();
								gd.pse( SOUNDS.DECIDE );
							}
						}else{
							if( bt_kind[i].checkRelease() ){
								selKind = p;
								// Refills tar with every food whose rank equals the kind; it must
								// be non-empty here, since nextInt(0) throws.
								tar.clear();
								for(int k = 0; k < gd.fd.size(); k++){
									if( gd.fd.get(k).rank == selKind ){
										tar.add(gd.fd.get(k).name);
									}
								}
								String gname = tar.get(ra.nextInt(tar.size()));
								// Up to ten rerolls while the draw equals the last result; if the
								// rank holds a single food, the repeat stays.
								for(int k = 0; k < 10 && lastfood.equals(gname); k++){
									gname = tar.get(ra.nextInt(tar.size()));
								}
								lastfood = gname;
								// Shows the popup, deducts the price, refreshes the money text and
								// adds the item, then updateSheet_main darkens kinds the new
								// balance no longer covers.
								setBought(gname);
								gd.pse( SOUNDS.BUY );
								pd.minusMoney(gd.getFoodsPrice(selKind));
								updateMoney();
								pd.plusItem(gd.getFDnum(gname));
								updateSheet_main();
							}
						}
					}
				}
			}else if( phase == PHASE.SELECT ){

				if( bt_select_back.checkRelease() ){
					gd.pse( SOUNDS.CANCEL );
					detSelect();
				}else if( curL.checkRelease() || curR.checkRelease() ){
					// Both cursors toggle between the two pages, so the list shows at most twelve
					// foods.
					page++;
					if(page > 1) page = 0;
					updateShohin();
					gd.pse( SOUNDS.CUR );
				}else{
					for(int i = 0; i < bt_shohin.length; i++){
						if( bt_shohin[i].checkRelease() ){
							gd.pse( SOUNDS.BUY );

							pd.minusMoney(gd.getFoodsPrice(selKind));

							updateMoney();
							// Slot to tar index: slot 2 on page 1 gives 2+1*6 = 8; tar still holds
							// the list built by the last updateShohin.
							int fnum = i+page*bt_shohin.length;
							setBought( tar.get(fnum) );
							pd.plusItem(gd.getFDnum(tar.get(fnum)));

							// Refreshes the held counts, then leaves the sheet once the balance
							// falls below this kind's price.
							updateShohin();
							if(pd.money < gd.getFoodsPrice(selKind)) detSelect();
							// Stops at the first released button, so one release buys one item.
							break;
						}
					}
				}
			}
			// Resets lastbt after every release or cancel, in any phase.
			lastbt = null;
		}


		return false;
	}

	private void updateMoney(){
		text_money.setText("所持金额：" + pd.money + "日元");
	}

	/**
	 * Relabels the four kind buttons for page_kind; a button is darkened when money is below its
	 * price and restored otherwise, and slots at index 16 or above are hidden.
	 */
	private void updateSheet_main(){
		int p;
		for(int i = 0; i < bt_kind.length; i++){
			p = bt_kind.length*page_kind + i;
			if( p >= 16 ){
				bt_kind[i].setVisible(false);
			}else{
				bt_kind[i].setVisible(true);
				if( p < 2 ){
					bt_kind[i].setText("等级:"+gd.getRank(p)+"\n"+gd.getFoodsPrice(p)+"日元的物品");
				}else{
					bt_kind[i].setText("等级:"+gd.getRank(p)+"\n"+gd.getFoodsPrice(p)+"日元的福袋");
				}

				if( pd.money >= gd.getFoodsPrice(p) ){
					bt_kind[i].setBindColor_Reset();
				}else{
					bt_kind[i].setBindColor_Dark();
				}
			}
		}
	}


	/**
	 * Slides the product sheet in over 0.4 seconds while the kind sheet slides out to the left;
	 * phase stays WAIT until the slide-in finishes and then becomes SELECT.
	 */
	private void setSelect(){
		phase = PHASE.WAIT;
		sheet_select.setVisible(true);
		sheet_select.setPosition(480,0);
		sheet_select.registerEntityModifier( new MoveXModifier(0.4f, 480,0, new IEntityModifier.IEntityModifierListener(){
			@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
			@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) { phase = PHASE.SELECT; }
		},EaseBackOut.getInstance() ));
		sheet_kind.registerEntityModifier( new MoveXModifier(0.3f, 0,-480, getIML_vis_false(),EaseBackIn.getInstance() ));

		// Kind 0 hides the page cursors, so its list stays on page 0; other kinds can flip to page
		// 1.
		if(selKind == 0)	{
			curL.setVisible(false);
			curR.setVisible(false);
		}else{
			curL.setVisible(true);
			curR.setVisible(true);
		}

		updateShohin();

	}
	/**
	 * Mirror of setSelect: the kind sheet slides back from the left and phase returns to MAIN once
	 * it lands, while the product sheet slides out to the right.
	 */
	private void detSelect(){
		phase = PHASE.WAIT;
		sheet_kind.setVisible(true);
		sheet_kind.setPosition(-480,0);
		sheet_kind.registerEntityModifier( new MoveXModifier(0.4f, -480,0, new IEntityModifier.IEntityModifierListener(){
			@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
			@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) { phase = PHASE.MAIN; }
		},EaseBackOut.getInstance() ));
		sheet_select.registerEntityModifier( new MoveXModifier(0.3f, 0,480, getIML_vis_false(),EaseBackIn.getInstance() ));

		// Resets kind and page so the next setSelect starts on page 0, and relabels the kind
		// buttons for the current balance.
		selKind = 0;
		page = 0;
		updateSheet_main();
	}



	/**
	 * Food names of the current rank, shared by updateShohin, the lucky-bag draw and the
	 * slot-to-name lookup on purchase.
	 */
	ArrayList<String> tar = new ArrayList<String>();

	private void updateShohin(){
		tar.clear();

		for(int i = 0; i < gd.fd.size(); i++){
			if( gd.fd.get(i).rank == selKind ){

				tar.add(gd.fd.get(i).name);
			}
		}

		int p;
		for(int i = 0; i < bt_shohin.length; i++){
			p = i+page*bt_shohin.length;
			if(p < tar.size()){
				bt_shohin[i].setVisible(true);
				// A held count of -1 is shown as 0.
				if( pd.haveFoods[gd.getFDnum(tar.get(p))] != -1 ){
					bt_shohin[i].setText(tar.get(p)+"　所持:"+pd.haveFoods[gd.getFDnum(tar.get(p))]);
				}else{
					bt_shohin[i].setText(tar.get(p)+"　所持:0");
				}
			}else{
				bt_shohin[i].setVisible(false);
			}
		}
	}

	private void setBought(String s){
		// Clears any running popup animation so repeated purchases restart it from the start.
		rect_bought.clearEntityModifiers();
		rect_bought.setVisible(true);
		int yt = 450;
		rect_bought.setPosition(240-rect_bought.getWidth()/2, yt);
		rect_bought.setAlpha(0);
		// Rises from y 450 to 410 while fading in to 0.8 alpha over 0.15 seconds, holds for 1
		// second, then drops to y 800 over 0.5 seconds, about 1.65 seconds in all.
		rect_bought.registerEntityModifier( new SequenceEntityModifier(
				new ParallelEntityModifier(
						new MoveYModifier(0.15f,yt,yt-40),
						new AlphaModifier(0.15f, 0,0.8f)
				),
				new DelayModifier(1),
				new MoveYModifier(0.5f,yt-40,800, getIML_vis_false(),EaseBackIn.getInstance() )));

		// Centred in the rectangle only after the text is set, because the text size depends on
		// its content.
		text_bought.setText("【"+s+"】已购买\n\n" + gd.getFD(s).info);
		text_bought.setPosition(rect_bought.getWidth()/2-text_bought.getWidth()/2,
				rect_bought.getHeight()/2-text_bought.getHeight()/2);
	}





	/**
	 * Background music entries; each supplies the code string for its track, and its ordinal
	 * indexes bgm.
	 */
	private enum EN_BGM {
		MAIN{
			@Override public String getCode() { return "bgm_main"; }
		};
		public abstract String getCode();
	}
	/**
	 * Textures this scene needs; each entry gives a load flag, the sprite name used for lookup and
	 * the asset path read by the constructor.
	 */
	private enum TXS {
		BT_DEFAULT{
			@Override public boolean isLoad(){ return true; }
			@Override public String getName() { return "bt_default"; }
			@Override public String getCode() { return "common/bt_default"; }
		},
		CUR{
			@Override public boolean isLoad(){ return true; }
			@Override public String getName() { return "cur"; }
			@Override public String getCode() { return "common/cur"; }
		},
		BT_SELECT{
			@Override public boolean isLoad(){ return true; }
			@Override public String getName() { return "bt_select"; }
			@Override public String getCode() { return "common/bt_select"; }
		},
		BT_MIDDLE{
			@Override public boolean isLoad(){ return true; }
			@Override public String getName() { return "bt_middle"; }
			@Override public String getCode() { return "common/bt_middle"; }
		}
		;
		public abstract boolean isLoad();
		public abstract String getName();
		public abstract String getCode();
	}
}
