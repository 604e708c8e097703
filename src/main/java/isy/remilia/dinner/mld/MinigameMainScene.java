/*
 * Runs the money-earning menu hub as one AndEngine scene built from four sheets: main, minigame,
 * movie and minigame selection, each an Entity that slides in or out horizontally by 480 pixels.
 * The phase field decides which sheet's buttons answer touches. A touch down calls checkTouch on
 * the current sheet's buttons, and a touch up or cancel calls checkRelease, which starts a slide,
 * a fade-out or a movie action. Phase is set to WAIT or MOVE while an animation runs and is
 * restored by the slide's finish listener. A fade-out ends by loading another scene through
 * ma.CallLoadingScene.
 */
package isy.remilia.dinner.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.SPUtil;
import miroTo.TextureCode;

import android.view.KeyEvent;

import org.andengine.audio.music.Music;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseSineInOut;

/**
 * Texture entries are queued in the constructor, widgets are built in prepare, and all input is
 * handled in onSceneTouchEvent.
 */
public class MinigameMainScene extends BaseScene{

	//-------------------------------------------------------------------------------------------------start:本体クラス
	public MinigameMainScene(MultiSceneActivity app) {
		super(app);
		setBackground(new Background(0.5f, 0, 0));
		// Walks every TXS constant and queues a TextureCode into arTR only when isLoad is true and
		// the code path is non-empty. All four constants meet both tests, so four entries are
		// added.
		for(int i=0;i<TXS.values().length;i++) {
			if(TXS.values()[i].isLoad()) {
				if(!TXS.values()[i].getCode().isEmpty()) {
					arTR.add(new TextureCode(TXS.values()[i].getName(),TXS.values()[i].getCode()));
				}
			}
		}
	}
	//-------------------------------------------------------------------------------------------------end:本体クラス


	//-------------------------------------------------------------------------------------------------start:オーバーライドメソッド
	@Override
	public void prepare() {
		
		ma.Ad_call();
		ma.ADmob_stop();
		// Starting in MAIN lets the main sheet's buttons respond from the first touch.
		phase = PHASE.MAIN;
		
		
		text_info = getTEXT_C(gd.font_26,50);
		text_info.setText("赚买东西的钱");
		// Each widget is centered on x=240, half of the 480 offset the sheets slide by. For
		// example, a width of 200 gives x = 240 - 100 = 140.
		text_info.setPosition(240-text_info.getWidth()/2, 16);
		attachChild(text_info);
	
		// Grouping the main menu under one Entity lets a single MoveXModifier slide all five
		// buttons and the detail text together.
		sheet_main = new Entity();
		attachChild(sheet_main);
		
		text_detail_main  = getTEXT_C(gd.font_22,100);
		text_detail_main.setText("小游戏或\n看视频可以赚购物费。\n拥有金额："+pd.money+"日元");
		text_detail_main.setPosition(240-text_detail_main.getWidth()/2, 60);
		sheet_main.attachChild(text_detail_main);
		
		bt_minigame = getBTTextSprite_C(TXS.BT_SELECT.getName(),gd.font_22, false);
		bt_minigame.setText("玩迷你游戏");
		bt_minigame.setPosition(240-bt_minigame.getWidth()/2, 170);
		sheet_main.attachChild(bt_minigame);
		
		bt_movie = getBTTextSprite_C(TXS.BT_SELECT.getName(),gd.font_22, false);
		bt_movie.setText("看视频");
		bt_movie.setPosition(240-bt_movie.getWidth()/2, 240);
		sheet_main.attachChild(bt_movie);
		
		bt_prepare = getBTTextSprite_C(TXS.BT_DEFAULT.getName(),gd.font_22, false);
		bt_prepare.setText("准备晚餐");
		bt_prepare.setPosition(240-bt_prepare.getWidth()/2, 400);
		sheet_main.attachChild(bt_prepare);
		
		bt_shop = getBTTextSprite_C(TXS.BT_DEFAULT.getName(),gd.font_22, false);
		bt_shop.setText("去购物");
		bt_shop.setPosition(240-bt_shop.getWidth()/2, 470);
		sheet_main.attachChild(bt_shop);
		
		bt_title = getBTTextSprite_C(TXS.BT_DEFAULT.getName(),gd.font_22, false);
		bt_title.setText("回到标题");
		bt_title.setPosition(240-bt_title.getWidth()/2, 540);
		sheet_main.attachChild(bt_title);
		
		// Sheet starts hidden at x=0. Its entry modifier moves it from 480 to 0, so it must be
		// made visible just before sliding.
		sheet_minigame = new Entity();
		sheet_minigame.setVisible(false);
		attachChild(sheet_minigame);
		
		text_detail_minigame = getTEXT_L(gd.font_22,100);
		text_detail_minigame.setText("玩迷你游戏赚钱。\n结果越好\n可以赚越多钱。\n小游戏会随机选择");
		text_detail_minigame.setPosition(240-text_detail_minigame.getWidth()/2, 100);
		sheet_minigame.attachChild(text_detail_minigame);
		
		bt_play_minigame = getBTTextSprite_C(TXS.BT_SELECT.getName(),gd.font_22, false);
		bt_play_minigame.setText("游戏");
		bt_play_minigame.setPosition(240-bt_play_minigame.getWidth()/2, 250);
		sheet_minigame.attachChild(bt_play_minigame);
		
		bt_select_minigame = getBTTextSprite_C(TXS.BT_SELECT.getName(),gd.font_22, false);
		bt_select_minigame.setText("选择小游戏");
		bt_select_minigame.setPosition(240-bt_select_minigame.getWidth()/2, 350);
		sheet_minigame.attachChild(bt_select_minigame);

		bt_back_minigame = getBTTextSprite_C(TXS.BT_SELECT.getName(),gd.font_22, false);
		bt_back_minigame.setText("还是算了吧");
		bt_back_minigame.setPosition(240-bt_back_minigame.getWidth()/2, 450);
		sheet_minigame.attachChild(bt_back_minigame);
		
		sheet_movie = new Entity();
		// Placed one full width to the right and hidden, ready to slide in to x=0.
		sheet_movie.setPosition(480,0);
		sheet_movie.setVisible(false);
		attachChild(sheet_movie);
		
		text_movie_info = getTEXT_C(gd.font_22,200);
		sheet_movie.attachChild(text_movie_info);
		
		bt_movie_ok = getBTTextSprite_C(TXS.BT_DEFAULT.getName(),gd.font_22, false);
		bt_movie_ok.setPosition(240-bt_movie_ok.getWidth()/2, 400);
		sheet_movie.attachChild(bt_movie_ok);
		
		bt_movie_cancel = getBTTextSprite_C(TXS.BT_DEFAULT.getName(),gd.font_22, false);
		bt_movie_cancel.setPosition(240-bt_movie_cancel.getWidth()/2, 500);
		sheet_movie.attachChild(bt_movie_cancel);
		
		// Must run after text_movie_info, bt_movie_ok and bt_movie_cancel exist, because it sets
		// their texts and recenters the info text.
		updateMovieSheet();
		
		sheet_select = new Entity();
		sheet_select.setPosition(480,0);
		sheet_select.setVisible(false);
		attachChild(sheet_select);
		
		text_select_info = getTEXT_C(gd.font_22,200);
		sheet_select.attachChild(text_select_info);
		

		
		bt_select_back = getBTTextSprite_C(TXS.BT_DEFAULT.getName(),gd.font_22, false);
		bt_select_back.setText("返回");
		bt_select_back.setPosition(240-bt_select_back.getWidth()/2, 540);
		sheet_select.attachChild(bt_select_back);
		
		// Lays the eight buttons out in a two-column grid: i%2 picks x = 20 or 240, and i/2 picks
		// the row at y = 200 + 80*row. For example, i=5 gives x=240, y=360.
		for(int i=0;i<bt_select_games.length;i++) {
			bt_select_games[i] = getBTTextSprite_C(TXS.BT_MIDDLE.getName(),gd.font_22, true);
			bt_select_games[i].setPosition((i%2)*220+20, (i/2)*80+200);
			sheet_select.attachChild(bt_select_games[i]);
		}
		
		
		bt_select_games[0].setText("蕾米莉亚时间静止");
		bt_select_games[1].setText("蕾米莉亚牌");
		bt_select_games[2].setText("蕾米莉亚神经衰弱");
		bt_select_games[3].setText("蕾米莉亚发电电");
		bt_select_games[4].setText("蕾米莉亚刷盘子");
		bt_select_games[5].setText("蕾米莉亚狙击手");
		bt_select_games[6].setText("激光闪光测量");
		bt_select_games[7].setText("等待吃饭的蕾米莉亚");
		
		


	}

	@Override
	public void plusLoadContents() {


	}

	@Override
	public void plusEndSceneRelease() {

	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key calls ma.GameFinish on key down in every phase. The method returns false
		// either way.
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
				ma.GameFinish();
			}
		}
		return false;
	}
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// The superclass update runs first so entity modifiers advance before batchDetLoop.
		super.onManagedUpdate(pSecondsElapsed);

		batchDetLoop();

	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		// pos is updated on every touch event before any checkTouch or checkRelease call.
		pos.x = pte.getX();
		pos.y = pte.getY();
		// Only the current phase's buttons are checked. WAIT, MOVE and MOVIEUSING match no branch,
		// so touches during slides, fades or after enabling movies are ignored.
		if (pte.getAction() == TouchEvent.ACTION_DOWN) {
			if(phase == PHASE.MAIN) {
				bt_minigame.checkTouch();
				bt_movie.checkTouch();
				bt_prepare.checkTouch();
				bt_shop.checkTouch();
				bt_title.checkTouch();
			}else if(phase == PHASE.MINIGAME) {
				bt_play_minigame.checkTouch();
				bt_select_minigame.checkTouch();
				bt_back_minigame.checkTouch();
			}else if(phase == PHASE.MOVIE) {
				bt_movie_ok.checkTouch();
				bt_movie_cancel.checkTouch();
			}else if(phase == PHASE.SELECT_MINIGAME){
				for(BTTextSprite btts:bt_select_games) {
					btts.checkTouch();
				}
				bt_select_back.checkTouch();
			}

		} else if (pte.getAction() == TouchEvent.ACTION_UP || pte.getAction() == TouchEvent.ACTION_CANCEL) {
			// The else-if chains mean at most one button acts per release event.
			if(phase == PHASE.MAIN) {
				if(bt_minigame.checkRelease()) {
					// WAIT blocks input during the 0.3 s slide. The finish listener on the
					// incoming sheet then sets MINIGAME.
					phase = PHASE.WAIT;
					gd.pse(SOUNDS.DECIDE);
					// The main sheet leaves to the left (0 to -480) while the minigame sheet
					// enters from the right (480 to 0). Both use sine easing over the same 0.300
					// s.
					sheet_main.registerEntityModifier(new MoveXModifier(0.300f,0,-480,getIML_vis_false(),EaseSineInOut.getInstance()));
					sheet_minigame.setVisible(true);
					sheet_minigame.registerEntityModifier(new MoveXModifier(0.300f,480,0,new IEntityModifier.IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}
						
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							phase = PHASE.MINIGAME;
	
						}
					},EaseSineInOut.getInstance()));
				}else if(bt_movie.checkRelease()) {
					// Same slide as the minigame branch, but the listener ends in MOVIE and the
					// sound plays after the modifiers are registered.
					phase = PHASE.WAIT;
					sheet_main.registerEntityModifier(new MoveXModifier(0.300f,0,-480,getIML_vis_false(),EaseSineInOut.getInstance()));
					sheet_movie.setVisible(true);
					sheet_movie.registerEntityModifier(new MoveXModifier(0.300f,480,0,new IEntityModifier.IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}
						
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							phase = PHASE.MOVIE;
	
						}
					},EaseSineInOut.getInstance()));
					gd.pse(SOUNDS.DECIDE);
				}else if(bt_prepare.checkRelease()) {
					// MOVE has no touch branch, so nothing else can be pressed while the 0.3 s
					// white fade runs.
					phase = PHASE.MOVE;
					gd.pse(SOUNDS.DECIDE);
					
					this.setFadeOut(0.300f, Color.WHITE, new IEntityModifier.IEntityModifierListener(){
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							// In these three branches the scene is released before the next one is
							// loaded.
							EndSceneRelease();
							ma.CallLoadingScene(new PrepareScene(ma), false);
						}
					});
				
				}else if(bt_shop.checkRelease()) {
					phase = PHASE.MOVE;
					gd.pse(SOUNDS.DECIDE);
					
					this.setFadeOut(0.300f, Color.WHITE, new IEntityModifier.IEntityModifierListener(){
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							EndSceneRelease();
							ma.CallLoadingScene(new ShopScene(ma), false);
						}
					});
				
				}else if(bt_title.checkRelease()) {
					phase = PHASE.MOVE;
					gd.pse(SOUNDS.CANCEL);
					
					this.setFadeOut(0.300f, Color.WHITE, new IEntityModifier.IEntityModifierListener(){
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							EndSceneRelease();
							ma.CallLoadingScene(new TitleScene(ma), false);
						}
					});
				
				}
			}else if(phase == PHASE.MINIGAME) {
				if(bt_play_minigame.checkRelease()) {
					phase = PHASE.WAIT;
					// A 0.6 s fade, twice the menu fades, precedes the random minigame.
					this.setFadeOut(0.600f, Color.WHITE, new IEntityModifier.IEntityModifierListener(){
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							
							EndSceneRelease();
							// nextInt(8) yields 0 to 7 evenly. Values 0 to 6 map directly to a
							// minigame. For 7, MGScene_Meshimachi is loaded only when
							// pd.getGotItem() is at least 20; a value of 19, for example, loads
							// MGScene_TimeStop instead.
							int n = ra.nextInt(8);
							if(n==0) {
								ma.CallLoadingScene(new MGScene_TimeStop(ma), false);
							}else if(n==1) {
								ma.CallLoadingScene(new MGScene_NamePlate(ma), false);
							}else if(n==2) {
								ma.CallLoadingScene(new MGScene_SinkeiSuijaku(ma), false);
							}else if(n==3) {
								ma.CallLoadingScene(new MGScene_Hatudensyo(ma), false);
							}else if(n==4) {
								ma.CallLoadingScene(new MGScene_Saraarai(ma), false);
							}else if(n==5) {
								ma.CallLoadingScene(new MGScene_Sniper(ma), false);
							}else if(n==6) {
								ma.CallLoadingScene(new MGScene_Keisoku(ma), false);
							}else if(n==7) {
								if(pd.getGotItem()<20) {
									ma.CallLoadingScene(new MGScene_TimeStop(ma), false);
								}else {
									ma.CallLoadingScene(new MGScene_Meshimachi(ma), false);
								}
							}
						}
					});
					gd.pse(SOUNDS.DECIDE);
				}else if(bt_select_minigame.checkRelease()) {
					phase = PHASE.WAIT;
					gd.pse(SOUNDS.DECIDE);
					// The text shows pd.mgPoint as it is when the sheet opens, so it is refreshed
					// on each visit.
					text_select_info.setText("消费1个小游戏点，可以玩自己喜欢的小游戏。\n"
										   + "请用自己擅长的东西来挣钱或练习。\n"
										   + "看视频的话可以同时拿到5分。\n"
										   + "当前MG点："+pd.mgPoint
										   );
					// Recentering follows setText because the width depends on the new text. The
					// 0.9 scale shrinks it about its center.
					text_select_info.setPosition(240-text_select_info.getWidth()/2, 80);
					text_select_info.setScale(0.900f);
					for(BTTextSprite btts:bt_select_games) {
						// Every game button is colored by the same test: a reset color when
						// pd.mgPoint is above 0 and a dark one at 0 or below.
						if(pd.mgPoint>0) {
							btts.setBindColor_Reset();
						}else {
							btts.setBindColor_Dark();
						}
					}
					sheet_minigame.registerEntityModifier(new MoveXModifier(0.300f,0,-480,getIML_vis_false(),EaseSineInOut.getInstance()));
					sheet_select.setVisible(true);
					sheet_select.registerEntityModifier(new MoveXModifier(0.300f,480,0,new IEntityModifier.IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}
						
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							phase = PHASE.SELECT_MINIGAME;
	
						}
					},EaseSineInOut.getInstance()));
				}else if(bt_back_minigame.checkRelease()) {
					phase = PHASE.WAIT;
					gd.pse(SOUNDS.CANCEL);
					// Reverses the entry slide: the minigame sheet goes back right to 480 while
					// the main sheet returns from -480 to 0.
					sheet_minigame.registerEntityModifier(new MoveXModifier(0.300f,0,480,getIML_vis_false(),EaseSineInOut.getInstance()));
					sheet_main.setVisible(true);
					sheet_main.registerEntityModifier(new MoveXModifier(0.300f,-480,0,new IEntityModifier.IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}
						
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							phase = PHASE.MAIN;
	
						}
					},EaseSineInOut.getInstance()));
				
				}
			}else if(phase == PHASE.MOVIE) {
				if(bt_movie_ok.checkRelease()) {
					// The first OK, with useReward false, turns movies on and saves the flag
					// through SPUtil under "useReward". It then hides both buttons and enters
					// MOVIEUSING, which has no touch branch, so only the back key still acts.
					if(!pd.useReward) {
						phase = PHASE.MOVIEUSING;
						pd.useReward = true;
						SPUtil.getInstance(ma).save_common(pd.useReward,"useReward");
						bt_movie_ok.setVisible(false);
						bt_movie_cancel.setVisible(false);
						text_movie_info.setText(
								"视频变成了可以使用的状态。\n"
								+"以返回键退出游戏\n"
								+"请重新启动游戏。");
						text_movie_info.setPosition(240-text_movie_info.getWidth()/2, 60);
						
					}else {
						// When movies are already enabled, playback starts only if ma.amrd is
						// non-null and isPrepared(). Otherwise a toast is shown. Phase stays MOVIE
						// in both cases, so the buttons remain usable.
						if(ma.amrd!=null && ma.amrd.isPrepared()) {
							print("動画再生開始");
							ma.amrd.play();
						}else {
							print("動画準備できてません");
							ma.callToast("動画再生に失敗しました\n少し待つか再起動してみてください");
						}
					}
					gd.pse(SOUNDS.DECIDE);
				}else if(bt_movie_cancel.checkRelease()) {
					phase = PHASE.WAIT;
					// The money text is rebuilt before the main sheet slides back, so it shows
					// pd.money as it is at this moment.
					text_detail_main.setText("小游戏或\n看视频可以赚购物费。\n拥有金额："+pd.money+"日元");
					sheet_main.setVisible(true);
					sheet_main.registerEntityModifier(new MoveXModifier(0.300f,-480,0,new IEntityModifier.IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}
						
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							phase = PHASE.MAIN;
	
						}
					},EaseSineInOut.getInstance()));
					// The movie sheet exits right (0 to 480) as the main sheet comes in from -480,
					// mirroring its entry.
					sheet_movie.registerEntityModifier(new MoveXModifier(0.300f,0,480,getIML_vis_false(),EaseSineInOut.getInstance()));

					gd.pse(SOUNDS.CANCEL);
					
				
				}
			}else if(phase == PHASE.SELECT_MINIGAME) {
				if(bt_select_back.checkRelease()) {
					phase = PHASE.WAIT;
					gd.pse(SOUNDS.CANCEL);
					// The select sheet slides out right while the minigame sheet returns from
					// -480. The listener restores MINIGAME.
					sheet_select.registerEntityModifier(new MoveXModifier(0.300f,0,480,getIML_vis_false(),EaseSineInOut.getInstance()));
					sheet_minigame.setVisible(true);
					sheet_minigame.registerEntityModifier(new MoveXModifier(0.300f,-480,0,new IEntityModifier.IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}
						
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							phase = PHASE.MINIGAME;
	
						}
					},EaseSineInOut.getInstance()));
				}else {
					// Scans buttons in index order. The first one released is copied into final ti
					// so the fade listener can read it, and break stops further checks.
					for(int i=0;i<bt_select_games.length;i++) {
						if(bt_select_games[i].checkRelease()) {
							
							final int ti = i;
							phase = PHASE.WAIT;
							// One point is deducted with pd.minusmgPoint(1) at selection time,
							// before the fade starts.
							pd.minusmgPoint(1);
							gd.pse(SOUNDS.DECIDE);
							
							this.setFadeOut(0.600f, Color.WHITE, new IEntityModifier.IEntityModifierListener(){
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								}
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									if(ti==0) {
										ma.CallLoadingScene(new MGScene_TimeStop(ma), false);
									}else if(ti==1) {
										ma.CallLoadingScene(new MGScene_NamePlate(ma), false);
									}else if(ti==2) {
										ma.CallLoadingScene(new MGScene_SinkeiSuijaku(ma), false);
									}else if(ti==3) {
										ma.CallLoadingScene(new MGScene_Hatudensyo(ma), false);
									}else if(ti==4) {
										ma.CallLoadingScene(new MGScene_Saraarai(ma), false);
									}else if(ti==5) {
										ma.CallLoadingScene(new MGScene_Sniper(ma), false);
									}else if(ti==6) {
										ma.CallLoadingScene(new MGScene_Keisoku(ma), false);
									}else if(ti==7) {
										ma.CallLoadingScene(new MGScene_Meshimachi(ma), false);
									}
									// In this branch the scene is released after the next scene's
									// loading call, not before it as in the menu fades.
									EndSceneRelease();
								}
							});
							break;
						}
					}
				}
			}
			// lastbt is reset after every release or cancel, whatever the phase and whether or not
			// a button fired.
			lastbt = null;
		}
		return false;
	}
	/**
	 * Picks the movie sheet's texts from pd.useReward: an offer to watch when it is true, an
	 * enable prompt when it is false. Both branches recenter the info text at y=60 after setText,
	 * since its width changes.
	 */
	public void updateMovieSheet() {
		if(pd.useReward) {
			text_movie_info.setText(
					"用视频代替迷你游戏也可以获得\n"
					+"游戏内的货币。\n"
					+"遇到困难或麻烦时请使用。\n"
					+"看视频吗？");
			text_movie_info.setPosition(240-text_movie_info.getWidth()/2, 60);
			bt_movie_ok.setText("看视频");
			bt_movie_cancel.setText("还是算了吧");
		}else {
			text_movie_info.setText(
					"游戏中的货币可以通过玩迷你游戏来赚。\n"
					+"通过视频也可以获得。\n"
					+"\n"
					+"启用视频功能后，\n"
					+"游戏的保存尺寸会变大。\n"
					+"请注意。\n"
					+"可以使用吗？");
			text_movie_info.setPosition(240-text_movie_info.getWidth()/2, 60);
			bt_movie_ok.setText("利用する");
			bt_movie_cancel.setText("还是算了吧");
		}
	}
	/**
	 * Indexes bgm by enum ordinal, so the order of EN_BGM constants must match the array slots.
	 * The only constant, MAIN, maps to index 0.
	 */
	public Music getBGM(EN_BGM en) {
		return bgm[en.ordinal()];
	}
	//-------------------------------------------------------------------------------------------------end:オーバーライドメソッド

	//-------------------------------------------------------------------------------------------------start:インナーエナム
	private enum PHASE{
		WAIT,
		MOVE,
		MAIN,
		MINIGAME,
		MOVIE,
		MOVIEUSING,
		SELECT_MINIGAME
	}
	/**
	 * Each constant supplies a texture name and asset path. The constructor reads all three
	 * methods for every constant to fill arTR.
	 */
	private enum TXS{
		BT_DEFAULT{
			public String getCode() {
				return "common/bt_default";
			}
			public String getName() {
				return "bt_default";
			}
			public boolean isLoad() {
				return true;
			}
		},
		CUR{
			public String getCode() {
				return "common/cur";
			}
			public String getName() {
				return "cur";
			}
			public boolean isLoad() {
				return true;
			}
		},
		BT_SELECT{
			public String getCode() {
				return "common/bt_select";
			}
			public String getName() {
				return "bt_select";
			}
			public boolean isLoad() {
				return true;
			}
		},BT_MIDDLE{
			public String getCode() {
				return "common/bt_middle";
			}
			public String getName() {
				return "bt_middle";
			}
			public boolean isLoad() {
				return true;
			}
		};

		public abstract boolean isLoad();
		public abstract String getName();
		public abstract String getCode();
	}
	private enum EN_BGM{
		MAIN{
			public String getCode() {
				return "bgm_main";
			}
		};
		public abstract String getCode();
	}
	//-------------------------------------------------------------------------------------------------end:インナーエナム

	//-------------------------------------------------------------------------------------------------start:フィールド
	//***** BTSprite&TextSprite *****//
	private BTTextSprite bt_minigame,bt_movie,bt_shop,bt_title,bt_prepare;
	private BTTextSprite bt_play_minigame,bt_select_minigame,bt_back_minigame;
	private BTTextSprite bt_movie_ok,bt_movie_cancel;
	private BTTextSprite bt_select_back;

	private BTTextSprite bt_select_games[] = new BTTextSprite[8];
	/**
	 * Written by the touch handler and by slide finish listeners. Read only by onSceneTouchEvent.
	 */
	private PHASE phase;
	/**
	 * Each sheet groups one screen's widgets so a single modifier moves them together.
	 */
	private Entity sheet_main,sheet_minigame,sheet_movie,sheet_select;
	private Text text_info,text_detail_main,text_detail_minigame,text_movie_info,text_select_info;
	//-------------------------------------------------------------------------------------------------end:フィールド
}
