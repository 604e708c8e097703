/*
 * Runs a touch minigame in which ten items drop one at a time toward a sleeping figure, and each
 * touch freezes the current drop and scores it by how low it was caught. The constructor queues
 * texture and animated-sprite definitions from the two texture enums. prepare then builds every
 * sprite, sheet and button, and from there the phase field steers both the per-frame update and
 * the touch handler. Touches move the scene from the instruction sheet through the ready prompt
 * into play. The update loop starts each drop, and modifier listeners set the phase back to MAIN
 * once a hit shake or a freeze animation finishes. After the last drop the earned money is banked,
 * a new best is saved, and the OK button fades out to the minigame menu scene.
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

import android.opengl.GLES20;
import android.view.KeyEvent;

import org.andengine.audio.music.Music;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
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

//MultiSceneActivity基盤シーン
public class MGScene_TimeStop extends BaseScene {
	/************************************************************************************/
	/**************************************ENUM　枠　ここから*****************************/
	/************************************************************************************/

	/************************************ｂＧＭ*****************************************/
	private enum EN_BGM {
		/**
		 * getBGM indexes bgm by ordinal, so reordering or inserting constants here changes which
		 * track each key returns.
		 */
		MAIN() {
			@Override
			public String getCode() {
				return "bgm_main";
			}
		};
		public abstract String getCode();
	}

	/************************************ＢＧＭ*****************************************/
	public Music getBGM(EN_BGM en) {
		// Looks up by declaration position, not by getCode.
		return bgm[en.ordinal()];
	}

	/************************************テクスチャ*****************************************/
	private enum TXS {
		/**
		 * Each constant supplies the key that getSprite looks up (getName), the asset path
		 * (getCode) and a load flag; the constructor registers only constants whose flag is true
		 * and whose code is non-empty.
		 */
		BT_DEFAULT() {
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
		CUR() {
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
		BT_SELECT() {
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
		SAKUYA() {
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
		GMTITLE() {
			@Override
			public String getName() {
				return "gmTitle";
			}

			@Override
			public String getCode() {
				return "minigame/gmTitle_timestop";
			}

			@Override
			public boolean isLoad() {
				return true;
			}
		},
		REMILIA_SLEEP() {
			@Override
			public String getName() {
				return "remilia_sleep";
			}

			@Override
			public String getCode() {
				return "minigame/remilia_sleep";
			}

			@Override
			public boolean isLoad() {
				return true;
			}
		},
		SP_READY() {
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
		}
		;
		public abstract String getName();

		public abstract String getCode();

		public abstract boolean isLoad();
	}

	private enum TLTXS {
		SP_FALLITEMS() {
			@Override
			public DefineAnimatedSpriteBase getDas() {
				// A new definition is built on every call, so prepare's lookup through
				// getDas().mytc.name reads the name from a fresh instance rather than from the one
				// queued in the constructor.
				return new DefineAnimatedSpriteBase("sp_fallitems", "minigame/sp_fallitems", new Intint(
						2, 2));
			}
		}
		;
		public abstract DefineAnimatedSpriteBase getDas();
	}

	/**
	 * Touches in WAIT, STOP or MISS match no branch in onSceneTouchEvent, which is why WAIT is set
	 * while a sheet slides or the scene fades: it keeps input out until the listener moves the
	 * phase on.
	 */
	private enum PHASE {
		WAIT,
		MOVE,
		DETAIL,
		READY,
		MAIN,
		FINISH,
		STOP,
		MISS,
		END
	}

	/************************************************************************************/
	/**************************************ENUM　枠　ここまで*****************************/
	/************************************************************************************/

	/*******************************whereever 既定オーバーライド　ここから******************************/
	public MGScene_TimeStop(MultiSceneActivity baseActivity) {
		super(baseActivity);
		this.setBackground(new Background(1.0f, 1.0f , 1.0f));
		for (int i = 0; i < TXS.values().length; i++) {
			if (TXS.values()[i].isLoad() && !TXS.values()[i].getCode().isEmpty()) {
				this.arTR.add(new TextureCode(TXS.values()[i].getName(), TXS.values()[i].getCode()));
			}
		}
		// Null definitions are skipped, so only real ones reach arTTR.
		for (int i = 0; i < TLTXS.values().length; i++) {
			DefineAnimatedSpriteBase tdas = TLTXS.values()[i].getDas();
			if (tdas != null) {
				this.arTTR.add(tdas);
			}
		}
	}

	@Override
	public void prepare() {
		ma.Ad_stop();
		ma.ADmob_stop();

		// Starts on the instruction sheet, where touches reach only the start button.
		phase = PHASE.DETAIL;

		// リミリア
		sp_remilia = getSprite(TXS.REMILIA_SLEEP.getName());
		// The scoring in onSceneTouchEvent uses fixed y values from 500 up, so moving this sprite
		// shifts how catches score relative to it.
		sp_remilia.setPosition(240.0f - sp_remilia.getWidth() / 2, 500);
		attachChild(sp_remilia);

		// 落ちるもの
		sp_fall = getAnimatedSprite(TLTXS.SP_FALLITEMS.getDas().mytc.name);
		// Parked above the screen; each drop resets y to minus its own height anyway.
		sp_fall.setPosition(240.0f - sp_fall.getWidth() / 2, -100);
		this.attachChild(sp_fall);

		// テキスト
		text_money = getTEXT_L(gd.font_26, 20);
		text_money.setText("获得金额：" + 0 + "日元");
		text_money.setPosition(10, 790 - text_money.getHeight());
		text_money.setColor(0.0f, 0.0f, 0.0f);
		this.attachChild(text_money);
		// rMoney is the earned total and tMoney the shown value that updateMoney counts up toward
		// it; both must start at zero together.
		rMoney = 0;
		tMoney = 0;

		text_count = getTEXT_L(gd.font_26, 20);
		text_count.setText("剩余：" + 10);
		text_count.setPosition(280, 790 - text_count.getHeight());
		text_count.setColor(0.0f, 0.0f, 0.0f);
		this.attachChild(text_count);
		// Ten drops per game; onManagedUpdate decrements before each one starts.
		count = 10;

		// レディー
		sp_ready = getSprite(TXS.SP_READY.getName());
		// Centered on the 480 by 800 area at 240, 400.
		sp_ready.setPosition(240.0f - sp_ready.getWidth() / 2.0f, 400.0f - sp_ready.getHeight() / 2.0f);
		this.attachChild(sp_ready);

		// 白
		rect_nega = new Rectangle(0, 0, 480, 800, ma.getVertexBufferObjectManager());
		rect_nega.setVisible(false);
		this.attachChild(rect_nega);
		// With this blend the output is the rectangle color times one minus the color already
		// drawn, and the old color is dropped, so a white rectangle shows the scene inverted; it
		// is visible only while a drop is frozen.
		rect_nega.setBlendFunction(GLES20.GL_ONE_MINUS_DST_COLOR, GLES20.GL_ZERO);


		// 説明シート
		sheet_detail = new Rectangle(0, 0, 480, 800, ma.getVertexBufferObjectManager());
		sheet_detail.setColor(0.5f, 0.0f, 0.0f);
		this.attachChild(sheet_detail);

		sp_mgTitle = getSprite(TXS.GMTITLE.getName());
		sp_mgTitle.setPosition(0, 0);
		sheet_detail.attachChild(sp_mgTitle);

		text_detail = getTEXT_L(gd.font_22, 200);
		text_detail.setText("看着睡着的大小姐的脸\n" +
							"天上会落下各种各样的东西。\n" +
							"用触摸停止时间\n" +
							"在击中之前排除它们吧。\n" +
							"几乎要砸中的时候按会得\n" +
							"高分。\n" +
							"在脸上停止时间\n" +
							"而不是帽子上面\n" +
							"（青石吐槽:咲夜又时停搬物了）");
		text_detail.setPosition(50, 200);
		sheet_detail.attachChild(text_detail);

		sp_sakuya = getSprite(TXS.SAKUYA.getName());
		sp_sakuya.setPosition(480 - sp_sakuya.getWidth(), 800 - sp_sakuya.getHeight());
		sheet_detail.attachChild(sp_sakuya);

		// スタートボタン
		bt_start = this.getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_26, false);
		bt_start.setText("开始");
		bt_start.setPosition(240.0f - bt_start.getWidth() / 2.0f, 650.0f);
		sheet_detail.attachChild(bt_start);

		// No drop is active yet; the update loop starts the first one once the phase reaches MAIN.
		isFall = false;

		// エンドシート
		sheet_end = new Rectangle(0, 0, 480, 800, ma.getVertexBufferObjectManager());
		sheet_end.setColor(0.5f, 0.0f, 0.0f);
		sheet_end.setVisible(false);
		this.attachChild(sheet_end);

		sp_bsaku = getSprite(TXS.SAKUYA.getName());
		sp_bsaku.setPosition(480 - sp_bsaku.getWidth(), 800 - sp_bsaku.getHeight());
		// The same texture as the instruction sheet's figure, tinted black.
		sp_bsaku.setColor(0.0f, 0.0f, 0.0f);
		sheet_end.attachChild(sp_bsaku);

		// Left empty until the game ends, when it is filled and centered from its measured width.
		text_end = getTEXT_C(gd.font_26, 50);
		sheet_end.attachChild(text_end);

		// OKボタン
		bt_ok = this.getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_26, false);
		bt_ok.setText("OK");
		bt_ok.setPosition(240.0f - bt_ok.getWidth() / 2.0f, 500.0f);
		sheet_end.attachChild(bt_ok);

		gd.pse(SOUNDS.DODON);
	}

	@Override
	public void plusLoadContents() {
	}

	@Override
	public void plusEndSceneRelease() {
	}

	/*********************************タッチ等*******************************************/
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// Back on key-down ends the game through the activity; the method returns false either
		// way.
		if (e.getAction() == KeyEvent.ACTION_DOWN) {
			switch (e.getKeyCode()) {
				case KeyEvent.KEYCODE_BACK: {
					ma.GameFinish();
				}
				break;
			}
		}
		return false;
	}
	/*******************************whereever 既定オーバーライド　ここまで******************************/


	/************************************何かループ処理***************************************/
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// A drop starts only in MAIN with none active. isFall stays true while the item moves,
		// shakes the figure or plays its freeze animation, so no second drop can start.
		if (phase == PHASE.MAIN && !isFall) {
			if (count > 0) {
				isFall = true;
				count--;
				text_count.setText("剩余：" + count);

				sp_fall.setY(-sp_fall.getHeight());
				sp_fall.setScale(1.0f);
				// Picks tile index 0 to 3 at random.
				sp_fall.setCurrentTileIndex(ra.nextInt(4));
				// The duration is 1.5 minus a tenth times 0 to 7, so 0.8 to 1.5 seconds. The end y
				// lines the item's center up with the figure's center.
				sp_fall.registerEntityModifier(new MoveYModifier(1.5f - ra.nextInt(8) * 0.1f,
					-sp_fall.getHeight(),
					sp_remilia.getY() + sp_remilia.getHeight() / 2.0f - sp_fall.getHeight() / 2.0f,
					new IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						// Reaching the end means no touch cleared this modifier, so the drop
						// counts as a miss and earns nothing; MISS ignores touches during the
						// shake.
						phase = PHASE.MISS;
						gd.pse(SOUNDS.HIT);
						// Each triple moves left, right twice as far, then left again, and the
						// last pair is -2, +2, so every step nets zero and the figure ends where
						// it started. Amplitudes fall 10, 8, 6, 4, 2 over 14 steps of 0.02 s,
						// followed by a 0.4 s pause.
						sp_remilia.registerEntityModifier(new SequenceEntityModifier(
							new MoveByModifier(0.02f, -10.0f, 0),
							new MoveByModifier(0.02f, 20.0f, 0),
							new MoveByModifier(0.02f, -10.0f, 0),
							new MoveByModifier(0.02f, -8.0f, 0),
							new MoveByModifier(0.02f, 16.0f, 0),
							new MoveByModifier(0.02f, -8.0f, 0),
							new MoveByModifier(0.02f, -6.0f, 0),
							new MoveByModifier(0.02f, 12.0f, 0),
							new MoveByModifier(0.02f, -6.0f, 0),
							new MoveByModifier(0.02f, -4.0f, 0),
							new MoveByModifier(0.02f, 8.0f, 0),
							new MoveByModifier(0.02f, -4.0f, 0),
							new MoveByModifier(0.02f, -2.0f, 0),
							new MoveByModifier(0.02f, 2.0f, 0),
							new DelayModifier(0.4f, new IEntityModifierListener(){
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							}
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								// The next drop starts only after the shake and pause.
								isFall = false;
								phase = PHASE.MAIN;
							}
							})
						));
					}
				}));

			} else {
				// With count at zero and no drop active, the game ends; setting WAIT keeps this
				// branch from running again on the next frame.
				phase = PHASE.WAIT;
				sheet_end.setPosition(480.0f,  0.0f);
				sheet_end.setVisible(true);
				gd.pse(SOUNDS.FUE);
				// The full earned amount is banked; the best score is replaced and saved only when
				// strictly beaten.
				pd.plusMoney(rMoney);
				if (rMoney > pd.highscore_timestop) {
					pd.highscore_timestop = rMoney;
					SPUtil.getInstance(ma).save_common(pd.highscore_timestop, "highscore_timestop");
				}
				text_end.setText("结束\n\n" +
								 "获得金额：" + rMoney + "日元" + "\n" +
								 "最高记录：" + pd.highscore_timestop);
				text_end.setPosition(240.0f - text_end.getWidth() / 2.0f, 160);
				// Slides in from the right over 0.4 s; END is set only when it lands, so OK can't
				// be pressed early.
				sheet_end.registerEntityModifier(new MoveXModifier(0.4f, 480.0f, 0.0f, new IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						phase = PHASE.END;
					}
				}, EaseSineInOut.getInstance()));
			}
		}

		// Runs every frame whatever the phase, so the counter keeps catching up even on the end
		// sheet.
		updateMoney();

		this.batchDetLoop();
	}

	/*********************************以下　基本タッチ*********************************************/
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		// pos records the coordinates of every event, not just presses.
		pos.x = pte.getX();
		pos.y = pte.getY();
		if(pte.getAction() == TouchEvent.ACTION_DOWN){
			if (phase == PHASE.DETAIL) {
				// Buttons are armed on down and act on release, further down.
				bt_start.checkTouch();
			} else if (phase == PHASE.READY) {
				// Scales x from 1 to 5 and y from 1 to 0 over 0.2 s, flattening the prompt, while
				// the press itself starts play.
				sp_ready.registerEntityModifier(new ScaleModifier(0.2f, 1.0f, 5.0f, 1.0f, 0.0f, EaseBackIn.getInstance()));
				phase = PHASE.MAIN;
				gd.pse(SOUNDS.FUESTART);
			} else if (phase == PHASE.MAIN) {
				// Clearing the item's modifiers stops the drop, so its miss listener never runs.
				phase = PHASE.STOP;
				rect_nega.setVisible(true);
				sp_fall.clearEntityModifiers();
				// n is the item's center y. n = 540 gives 630 − 540 = 90; n = 590 gives (600 −
				// 590) × 4 + 150 = 190; n = 580 gives 50 but 581 gives 226; n at or below 500
				// earns nothing.
				int n = (int)(sp_fall.getY() + sp_fall.getHeight() / 2);
				if (n > 500) {
					int gp = 0;
					if (n > 580) {
						gp = (600 - n) * 4 + 150;
					} else {
						gp = 630 - n;
					}
					rMoney += gp;
				}
				gd.pse(SOUNDS.SWING);
				// Holds 0.4 s, then stretches x to 4 and flattens y to 0 over 0.2 s. The listener
				// clears isFall and hides the inversion so the update loop starts the next drop,
				// which resets the scale to 1.
				sp_fall.registerEntityModifier(new SequenceEntityModifier(
					new DelayModifier(0.4f),
					new ScaleModifier(0.2f, 1.0f, 4.0f, 1.0f, 0.0f, new IEntityModifierListener() {
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							isFall = false;
							phase = PHASE.MAIN;
							rect_nega.setVisible(false);
						}
					})
				));
			} else if (phase == PHASE.END) {
				bt_ok.checkTouch();
			}
		} else if(pte.getAction() == TouchEvent.ACTION_UP || pte.getAction() == TouchEvent.ACTION_CANCEL){
			if (phase == PHASE.DETAIL) {
				if (bt_start.checkRelease()) {
					phase = PHASE.WAIT;
					// Slides the sheet to x -480 over 0.5 s; READY is set only once it is gone.
					sheet_detail.registerEntityModifier(new MoveXModifier(0.5f, 0.0f, -480.0f, new IEntityModifierListener() {
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							phase = PHASE.READY;
						}
					}, EaseSineIn.getInstance()));
					gd.pse(SOUNDS.DECIDE);
				}
			} else if (phase == PHASE.END) {
				if (bt_ok.checkRelease()) {
					phase = PHASE.WAIT;
					gd.pse(SOUNDS.BUY);
					gd.callingIntAD = true;
					// After a 0.3 s white fade, this scene's resources are released before the
					// menu scene is requested.
					setFadeOut(0.3f, Color.WHITE, new IEntityModifierListener(){
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							EndSceneRelease();
							ma.CallLoadingScene(new MinigameMainScene(ma), false);
						}
					});
				}
			}
			// Cleared on every up or cancel, whatever the phase.
			lastbt = null;
		}
		return false;
	}


	/**************************************以下その他関数***********************************************/
	private void updateMoney() {
		// The shown amount rises by one per frame, so a 190 gain takes 190 frames to appear; the
		// end text reads rMoney directly and isn't affected.
		if (tMoney < rMoney) {
			tMoney++;
			text_money.setText("获得金额：" + tMoney + "日元");
		}
	}

	/**************************************自己定義オブジェクト、スプライトとか*******************************/
	private AnimatedSprite sp_fall;
	/**
	 * Black-tinted figure on the end sheet.
	 */
	private Sprite sp_bsaku;

	private Sprite sp_mgTitle;
	private Sprite sp_remilia;
	private Sprite sp_ready;
	private Sprite sp_sakuya;

	private Rectangle sheet_detail;
	private Text text_detail;
	private BTTextSprite bt_start;

	private Rectangle sheet_end;
	private Text text_end;
	private Text text_money;
	private Text text_count;
	private BTTextSprite bt_ok;

	/**
	 * Inversion overlay shown only during a freeze.
	 */
	private Rectangle rect_nega;

	/**
	 * Current step of the flow; written by both the touch handler and the modifier listeners.
	 */
	private PHASE phase;
	/**
	 * True from the start of a drop until its shake or freeze animation finishes.
	 */
	private boolean isFall;

	/**
	 * Drops not yet started, mirrored in text_count.
	 */
	private int count;

	/**
	 * Money earned this game; updated at once on each catch.
	 */
	private int rMoney;
	/**
	 * Amount currently shown, trailing rMoney by one per frame.
	 */
	private int tMoney;
}
