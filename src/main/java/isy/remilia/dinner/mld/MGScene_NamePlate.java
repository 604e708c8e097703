/*
 * Runs a timed matching minigame in which the player pairs a given-name plate with a family-name
 * plate, and each row of four holds one plate with the accepted spelling. prepare builds every
 * sprite up front. The phase field then steers touch handling: an instruction sheet slides away, a
 * tap on the ready sprite starts a one-second countdown from 15, and taps in MAIN select plates
 * until checking finds an accepted pair. Each accepted pair adds 180 to rMoney, pauses input for
 * half a second and deals new plates. When the count reaches zero the result sheet slides in, the
 * winnings are credited, a new best is saved, and OK fades out to MinigameMainScene.
 */
package isy.remilia.dinner.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.Col;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.SPUtil;
import miroTo.TextureCode;

import android.opengl.GLES20;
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
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseSineIn;
import org.andengine.util.modifier.ease.EaseSineInOut;

public class MGScene_NamePlate extends BaseScene {

	/**
	 * Touch handling reacts only in DETAIL, READY, MAIN and END, so WAIT and CHECK are set while
	 * an animation or timer must finish without further input.
	 */
	private enum PHASE {
		WAIT, MOVE, DETAIL, READY, MAIN, CHECK, FINISH, STOP, MISS, END
	};

	private PHASE phase;

	private enum EN_BGM {
		MAIN
		{
			@Override
			public String getCode()
			{
				return "bgm_main";
			}
		};

		abstract public String getCode();
	}

	/**
	 * Each constant pairs the lookup name later passed to getSprite and getBTTextSprite_C with the
	 * asset path registered in the constructor; isLoad decides whether it is registered at all.
	 */
	private enum TXS {
		BT_DEFAULT
		{
			@Override
			public String getName()
			{
				return "bt_default";
			}

			@Override
			public String getCode()
			{
				return "common/bt_default";
			}

			@Override
			public boolean isLoad()
			{
				return true;
			}
		},
		CUR
		{
			@Override
			public String getName()
			{
				return "cur";
			}

			@Override
			public String getCode()
			{
				return "common/cur";
			}

			@Override
			public boolean isLoad()
			{
				return true;
			}
		},
		BT_SELECT
		{
			@Override
			public String getName()
			{
				return "bt_select";
			}

			@Override
			public String getCode()
			{
				return "common/bt_select";
			}

			@Override
			public boolean isLoad()
			{
				return true;
			}
		},
		SAKUYA
		{
			@Override
			public String getName()
			{
				return "sakuya";
			}

			@Override
			public String getCode()
			{
				return "minigame/sakuya";
			}

			@Override
			public boolean isLoad()
			{
				return true;
			}
		},
		GMTITLE
		{
			@Override
			public String getName()
			{
				return "gmTitle";
			}

			@Override
			public String getCode()
			{
				return "minigame/gmTitle_nameplate";
			}

			@Override
			public boolean isLoad()
			{
				return true;
			}
		},
		REMILIA_PLATE
		{
			@Override
			public String getName()
			{
				return "remilia_plate";
			}

			@Override
			public String getCode()
			{
				return "minigame/remilia_plate";
			}

			@Override
			public boolean isLoad()
			{
				return true;
			}
		},
		SP_READY
		{
			@Override
			public String getName()
			{
				return "sp_ready";
			}

			@Override
			public String getCode()
			{
				return "minigame/sp_ready";
			}

			@Override
			public boolean isLoad()
			{
				return true;
			}
		};

		abstract public String getName();

		abstract public String getCode();

		abstract public boolean isLoad();
	}

	/**
	 * Indexes bgm by ordinal, so the order of the EN_BGM constants has to match the order of the
	 * bgm entries.
	 */
	public Music getBGM(EN_BGM en)
	{
		return bgm[en.ordinal()];
	}

	public MGScene_NamePlate(MultiSceneActivity baseActivity)
	{
		super(baseActivity);
		setBackground(new Background(1, 1, 1));

		// Registers a TextureCode for every constant whose isLoad is true and whose path is
		// non-empty; every constant here returns true with a non-empty path, so all seven are
		// added to arTR.
		for (int i = 0; i < TXS.values().length; i++)
		{
			if (TXS.values()[i].isLoad())
			{
				if (!TXS.values()[i].getCode().isEmpty())
					arTR.add(new TextureCode(TXS.values()[i].getName(), TXS.values()[i].getCode()));
			}
		}
	}

	@Override
	public void plusLoadContents()
	{

	}

	@Override
	public void plusEndSceneRelease()
	{

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e)
	{
		// Only the key-down of the back button acts, and the method returns false whether or not
		// it acted.
		if (e.getAction() == KeyEvent.ACTION_DOWN && e.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			ma.GameFinish();
		}
		return false;
	}

	private Sprite sp_mgTitle;
	private Sprite sp_ready;
	private Sprite sp_sakuya;

	private Rectangle sheet_detail;
	private Rectangle rect_nega;
	private Text text_detail;
	private BTTextSprite bt_start;

	private Rectangle sheet_end;
	private Sprite sp_bsaku;
	private Text text_end;
	private BTTextSprite bt_ok;

	/**
	 * Indexes 0..3 of each row pair a plate sprite with its label; selnamae and selmyoji hold the
	 * picked index, or -1 for none.
	 */
	private Sprite[] sp_namae = new Sprite[4];
	private Text[] text_namae = new Text[4];
	private int selnamae;
	private Sprite[] sp_myoji = new Sprite[4];
	private Text[] text_myoji = new Text[4];
	private int selmyoji;

	private Text text_money;
	/**
	 * rMoney is the real total that is credited at the end; tMoney is the displayed figure that
	 * updateMoney raises toward it.
	 */
	private int rMoney;
	private int tMoney;
	private Text text_count;
	/**
	 * Seconds left, decremented by the countdown timer that starts on the READY tap.
	 */
	private int count;

	private boolean isFall;

	@Override
	public void prepare()
	{
		ma.Ad_stop();
		ma.ADmob_stop();

		// Starts on the instruction sheet; nothing else reacts to touch until its start button is
		// released.
		phase = PHASE.DETAIL;

		// Builds two 2x2 grids. For the first row, i=0..3 gives (0,10), (250,10), (0,170),
		// (250,170); the second row is the same grid shifted down by 370.
		for (int i = 0; i < 4; i++)
		{
			sp_namae[i] = getSprite(TXS.REMILIA_PLATE.getName());
			sp_namae[i].setPosition(i % 2 * 250, i / 2 * 160 + 10);
			attachChild(sp_namae[i]);
			text_namae[i] = getTEXT_C(gd.font_22, 20);
			text_namae[i].setColor(0, 0, 0);
			sp_namae[i].attachChild(text_namae[i]);
			sp_myoji[i] = getSprite(TXS.REMILIA_PLATE.getName());
			sp_myoji[i].setPosition(i % 2 * 250, i / 2 * 160 + 380);
			attachChild(sp_myoji[i]);
			text_myoji[i] = getTEXT_C(gd.font_22, 20);
			text_myoji[i].setColor(0, 0, 0);
			sp_myoji[i].attachChild(text_myoji[i]);
		}

		selnamae = -1;
		selmyoji = -1;

		text_money = getTEXT_L(gd.font_26, 20);
		text_money.setText("获得金额：0日元");
		// Subtracting the height puts the text's bottom edge at y=790, near the bottom of the
		// 480x800 layout.
		text_money.setPosition(10, 790 - text_money.getHeight());
		text_money.setColor(0, 0, 0);
		attachChild(text_money);
		rMoney = 0;
		tMoney = 0;

		text_count = getTEXT_L(gd.font_26, 20);
		text_count.setText("剩余：15秒");
		text_count.setPosition(280, 790 - text_count.getHeight());
		text_count.setColor(0, 0, 0);
		attachChild(text_count);
		count = 15;

		sp_ready = getSprite(TXS.SP_READY.getName());
		// Centres the sprite on (240,400), the middle of the layout; it stays shown until the
		// READY tap scales it away.
		sp_ready.setPosition(240 - sp_ready.getWidth() / 2, 400 - sp_ready.getHeight() / 2);
		attachChild(sp_ready);

		rect_nega = new Rectangle(0, 0, 480, 800, ma.getVertexBufferObjectManager());
		rect_nega.setVisible(false);
		attachChild(rect_nega);
		// This blend scales the source colour by one minus the colour already drawn and discards
		// the destination, so a white fill draws the inverse of whatever lies beneath; it starts
		// hidden.
		rect_nega.setBlendFunction(GLES20.GL_ONE_MINUS_DST_COLOR, GLES20.GL_ZERO);

		// Attached after the plates and labels, so this sheet draws over them until it slides off
		// to x=-480.
		sheet_detail = new Rectangle(0, 0, 480, 800, ma.getVertexBufferObjectManager());
		sheet_detail.setColor(0.5f, 0, 0);
		attachChild(sheet_detail);
		sp_mgTitle = getSprite(TXS.GMTITLE.getName());
		sp_mgTitle.setPosition(0, 0);
		sheet_detail.attachChild(sp_mgTitle);
		text_detail = getTEXT_L(gd.font_22, 200);
		text_detail.setText("大小姐好像还不太擅长平假名和片假名。\n让我来告诉你正确名字的组合吧。\n越是在短时间内成功，报酬就越多。");
		text_detail.setPosition(50, 200);
		sheet_detail.attachChild(text_detail);
		sp_sakuya = getSprite(TXS.SAKUYA.getName());
		sp_sakuya.setPosition(480 - sp_sakuya.getWidth(), 800 - sp_sakuya.getHeight());
		sheet_detail.attachChild(sp_sakuya);

		bt_start = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_26, false);
		bt_start.setText("开始");
		bt_start.setPosition(240 - bt_start.getWidth() / 2, 650);
		sheet_detail.attachChild(bt_start);

		// Set here, but never read.
		isFall = false;

		// Attached last so it covers everything once shown; it stays hidden until the countdown
		// ends, when it is moved to x=480 and slid in.
		sheet_end = new Rectangle(0, 0, 480, 800, ma.getVertexBufferObjectManager());
		sheet_end.setColor(0.5f, 0, 0);
		sheet_end.setVisible(false);
		attachChild(sheet_end);
		sp_bsaku = getSprite(TXS.SAKUYA.getName());
		sp_bsaku.setPosition(480 - sp_bsaku.getWidth(), 800 - sp_bsaku.getHeight());
		// Same image as sp_sakuya, tinted black.
		sp_bsaku.setColor(0, 0, 0);
		sheet_end.attachChild(sp_bsaku);
		text_end = getTEXT_C(gd.font_26, 50);
		sheet_end.attachChild(text_end);
		bt_ok = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_26, false);
		bt_ok.setText("OK");
		bt_ok.setPosition(240 - bt_ok.getWidth() / 2, 500);
		sheet_end.attachChild(bt_ok);

		gd.pse(SOUNDS.DODON);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);// yobanaito aegamen ha koudousinai
		// Only MAIN has a case, and it does nothing; the two calls below run every frame in every
		// phase.
		switch (phase)
		{
		case MAIN:
			break;
		}

		updateMoney();
		batchDetLoop();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte)
	{
		// Stores the touch point in pos before any phase branch runs.
		pos.x = pte.getX();
		pos.y = pte.getY();

		// Buttons are split across events: checkTouch runs on the press and checkRelease on the
		// release, and only the release starts the action.
		if (pte.getAction() == TouchEvent.ACTION_DOWN)
		{
			if (phase == PHASE.DETAIL)
			{
				bt_start.checkTouch();
			}
			else if (phase == PHASE.READY)
			{
				// Stretches the ready sprite to five times its width while flattening its height
				// to zero over 0.2 seconds.
				sp_ready.registerEntityModifier(new ScaleModifier(0.2f, 1, 5, 1, 0, EaseBackIn.getInstance()));
				phase = PHASE.MAIN;
				updateNamae();
				updateMyoji();
				gd.pse(SOUNDS.FUESTART);
				// The timer repeats each second. From count=15 the label reads 14 after the first
				// tick, and the game ends on the fifteenth tick, when count reaches 0.
				registerUpdateHandler(new TimerHandler(1f, true, new ITimerCallback()
				{
					@Override
					public void onTimePassed(TimerHandler pTimerHandler)
					{
						count--;
						text_count.setText("剩余：" + count + "秒");
						if (count <= 0)
						{
							// WAIT blocks plate taps while the result sheet slides in; the slide's
							// finish listener switches to END so OK can be pressed.
							phase = PHASE.WAIT;
							sheet_end.setPosition(480, 0);
							sheet_end.setVisible(true);
							pd.plusMoney(rMoney);
							gd.pse(SOUNDS.FUE);
							// Only a strictly higher total replaces and persists the stored best;
							// a tie leaves it as it is.
							if (rMoney > pd.highscore_nameplate)
							{
								pd.highscore_nameplate = rMoney;
								SPUtil.getInstance(ma).save_common(pd.highscore_nameplate, "highscore_nameplate");
							}
							text_end.setText("结束\n\n获得金额：" + rMoney + "日元\n最高记录：" + pd.highscore_nameplate);
							text_end.setPosition(240 - text_end.getWidth() / 2, 160);
							sheet_end.registerEntityModifier(new MoveXModifier(0.4f, 480, 0, new IEntityModifier.IEntityModifierListener()
							{
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
								{
								}

								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
								{
									phase = PHASE.END;
								}
							}, EaseSineInOut.getInstance()));

							// Stops this timer from repeating. clearUpdateHandlers then removes
							// every update handler registered on the scene, including a pending
							// half-second reset from checking.
							pTimerHandler.setAutoReset(false);
							clearUpdateHandlers();
						}
					}
				}));
			}
			else if (phase == PHASE.MAIN)
			{
				// A tap on the plate already selected deselects it. A tap on another plate clears
				// every tint in that row, marks the new plate red and tests the pair. Example:
				// with selnamae=2, tapping plate 2 gives -1 and tapping plate 0 gives 0.
				for (int i = 0; i < 4; i++)
				{
					if (Col.hitcheck(this, sp_namae[i]))
					{
						if (selnamae == i)
						{
							selnamae = -1;
							sp_namae[i].setColor(1, 1, 1);
							gd.pse(SOUNDS.CUR);
						}
						else
						{
							for (int k = 0; k < 4; k++)
								sp_namae[k].setColor(1, 1, 1);
							selnamae = i;
							sp_namae[i].setColor(1, 0, 0);
							checking();
							gd.pse(SOUNDS.CUR);
						}
					}
				}
				for (int i = 0; i < 4; i++)
				{
					if (Col.hitcheck(this, sp_myoji[i]))
					{
						if (selmyoji == i)
						{
							selmyoji = -1;
							sp_myoji[i].setColor(1, 1, 1);
							gd.pse(SOUNDS.CUR);
						}
						else
						{
							for (int k = 0; k < 4; k++)
								sp_myoji[k].setColor(1, 1, 1);
							selmyoji = i;
							sp_myoji[i].setColor(1, 0, 0);
							checking();
							gd.pse(SOUNDS.CUR);
						}
					}
				}
			}
			else if (phase == PHASE.END)
			{
				bt_ok.checkTouch();
			}
		}
		else if (pte.getAction() == TouchEvent.ACTION_UP || pte.getAction() == TouchEvent.ACTION_CANCEL)
		{
			if (phase == PHASE.DETAIL)
			{
				if (bt_start.checkRelease())
				{
					// Set before the slide so that a second release cannot restart it; READY is
					// reached only when the 0.5-second move to x=-480 finishes.
					phase = PHASE.WAIT;
					gd.pse(SOUNDS.DECIDE);
					sheet_detail.registerEntityModifier(new MoveXModifier(0.5f, 0, -480, new IEntityModifier.IEntityModifierListener()
					{
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
						{
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
						{
							phase = PHASE.READY;
						}
					}, EaseSineIn.getInstance()));
				}
			}
			else if (phase == PHASE.END)
			{
				if (bt_ok.checkRelease())
				{
					// WAIT stops OK from firing twice during the 0.3-second fade; when the fade
					// ends, the scene is released and MinigameMainScene is loaded.
					phase = PHASE.WAIT;
					gd.pse(SOUNDS.BUY);
					gd.callingIntAD = true;
					setFadeOut(0.3f, Color.WHITE, new IEntityModifier.IEntityModifierListener()
					{
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
						{
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
						{
							EndSceneRelease();
							ma.CallLoadingScene(new MinigameMainScene(ma), false);
						}
					});
				}
			}
			// Cleared on every release or cancel, whatever the phase.
			lastbt = null;
		}
		return false;
	}

	private void updateMoney()
	{
		// Counts up one per frame, so a jump of 180 takes 180 frames to show in full; nothing
		// changes once the display matches rMoney.
		if (tMoney < rMoney)
		{
			tMoney++;
			text_money.setText("获得金额：" + tMoney + "日元");
		}
	}

	private void updateNamae()
	{
		// Six decoys are shuffled, and slot n, drawn from 0..3, gets the accepted spelling. The
		// other slots take the shuffled entry at their own index, so three decoys show, and none
		// of them equals the accepted text. Example: n=1 shows ar.get(0), the answer, ar.get(2)
		// and ar.get(3).
		ArrayList<String> ar = new ArrayList<String>();
		// Picks one of two names at random; checking accepts either name, so the branch only
		// decides which word set appears.
		if (ra.nextBoolean())
		{
			ar.add("蕾咪莉亚");
			ar.add("蕾米丽亚");
			ar.add("蕾米利亚");
			ar.add("蕾亚莉米");
			ar.add("雷米莉亚");
			ar.add("蕾米莉娅");
			Collections.shuffle(ar);
			int n = ra.nextInt(4);
			for (int i = 0; i < 4; i++)
			{
				sp_namae[i].setColor(1, 1, 1);
				if (i != n)
					text_namae[i].setText(ar.get(i));
				else
					text_namae[i].setText("蕾米莉亚");
				// Centres the label horizontally on its plate at y=128 inside it; for example, a
				// 230-wide plate and a 90-wide label give x=70.
				text_namae[i].setPosition(sp_namae[i].getWidth() / 2 - text_namae[i].getWidth() / 2, 128 - text_namae[i].getHeight() / 2);
			}
		}
		else
		{
			ar.add("夫兰朵露");
			ar.add("芙兰朵路");
			ar.add("扶兰朵露");
			ar.add("芙三朵露");
			ar.add("芙兰木露");
			ar.add("芙兰米露");

			Collections.shuffle(ar);
			int n = ra.nextInt(4);
			for (int i = 0; i < 4; i++)
			{
				sp_namae[i].setColor(1, 1, 1);
				if (i != n)
					text_namae[i].setText(ar.get(i));
				else
					text_namae[i].setText("芙兰朵露");
				text_namae[i].setPosition(sp_namae[i].getWidth() / 2 - text_namae[i].getWidth() / 2, 128 - text_namae[i].getHeight() / 2);
			}
		}
	}

	private void updateMyoji()
	{
		ArrayList<String> ar = new ArrayList<String>();
		// Deals the same way as updateNamae, but with eight decoys. The second branch uses spaced
		// forms, and its accepted text differs from the first branch's only by the space, which is
		// why checking accepts both.
		if (ra.nextBoolean())
		{
			ar.add("斯卡雷侍");
			ar.add("斯卡雷寺");
			ar.add("撕卡雷特");
			ar.add("嘶卡雷特");
			ar.add("斯咔雷特");
			ar.add("斯佧雷特");
			ar.add("斯卡蕾特");
			ar.add("斯卡田特");
			Collections.shuffle(ar);
			int n = ra.nextInt(4);
			for (int i = 0; i < 4; i++)
			{
				sp_myoji[i].setColor(1, 1, 1);
				if (i != n)
					text_myoji[i].setText(ar.get(i));
				else
					text_myoji[i].setText("斯卡雷特");
				text_myoji[i].setPosition(sp_myoji[i].getWidth() / 2 - text_myoji[i].getWidth() / 2, 128 - text_myoji[i].getHeight() / 2);
			}
		}
		else
		{
			ar.add("撕卡 雷特");
			ar.add("嘶卡 雷特");
			ar.add("斯卡 镭特");
			ar.add("斯咔 雷特");
			ar.add("斯佧 雷特");
			ar.add("斯特 雷卡");
			ar.add("斯卡 蕾特");
			ar.add("斯卡 雷侍");
			Collections.shuffle(ar);
			int n = ra.nextInt(4);
			for (int i = 0; i < 4; i++)
			{
				sp_myoji[i].setColor(1, 1, 1);
				if (i != n)
					text_myoji[i].setText(ar.get(i));
				else
					text_myoji[i].setText("斯卡 雷特");
				text_myoji[i].setPosition(sp_myoji[i].getWidth() / 2 - text_myoji[i].getWidth() / 2, 128 - text_myoji[i].getHeight() / 2);
			}
		}
	}

	private void checking()
	{
		// Nothing is tested until both rows have a selection; a wrong pair leaves both plates
		// selected and triggers nothing further.
		if (selnamae == -1 || selmyoji == -1)
			return;
		CharSequence sn = text_namae[selnamae].getText();
		CharSequence sm = text_myoji[selmyoji].getText();
		// Any accepted given name with any accepted family name counts, whichever branch dealt
		// them.
		if ((sn.equals("蕾米莉亚") || sn.equals("芙兰朵露"))
				&& (sm.equals("斯卡雷特") || sm.equals("斯卡 雷特")))
		{
			// CHECK freezes plate taps for 0.5 seconds while the countdown keeps running. The
			// one-shot timer then clears both selections and deals a fresh set, which also resets
			// the red tints.
			phase = PHASE.CHECK;
			// The reward per pair is fixed, so speed only pays through more pairs: four pairs in
			// 15 seconds give 720.
			rMoney += 180;
			gd.pse(SOUNDS.SEIKAI);
			registerUpdateHandler(new TimerHandler(0.5f, false, new ITimerCallback()
			{
				@Override
				public void onTimePassed(TimerHandler pTimerHandler)
				{
					phase = PHASE.MAIN;
					selnamae = -1;
					selmyoji = -1;
					updateNamae();
					updateMyoji();
				}
			}));
		}
	}

}
