/*
 * Exercises the money earning menu through the Game helper: watching a movie for money, moving
 * from that menu to the shop, dinner and title, and spending MG points on minigames. It also
 * covers the random game slot and the toast when a movie cannot be played. Each test checks the
 * scene's class name or the player data after pressing buttons by their text.
 */
package isy.remilia.dinner.mld;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Random;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MinigameMenuTest {
	/**
	 * Parallel to SCENES: the button GAMES[i] must open the scene class "MGScene_" + SCENES[i], so
	 * both arrays have to keep the same order and length.
	 */
	static final String[] GAMES = {"蕾米莉亚时间静止", "蕾米莉亚牌", "蕾米莉亚神经衰弱", "蕾米莉亚发电电",
			"蕾米莉亚刷盘子", "蕾米莉亚狙击手", "激光闪光测量", "等待吃饭的蕾米莉亚"};
	static final String[] SCENES = {"TimeStop", "NamePlate", "SinkeiSuijaku", "Hatudensyo",
			"Saraarai", "Sniper", "Keisoku", "Meshimachi"};
	Game g = new Game();

	String scene() {
		return g.scene().getClass().getSimpleName();
	}

	@Test
	public void earnWithMovieThenChooseAGame() {
		// With the ad stub every movie counts as ready and finishes as soon as it plays.
		g.start().press("赚买东西的钱").press("看视频").press("利用する");
		assertNull(g.show(), g.findButton("还是算了吧"));
		g.back();
		assertTrue(g.events().contains("finished"));
		g.restart().press("赚买东西的钱").press("看视频").press("看视频").press("还是算了吧");
		assertTrue(g.show().contains("拥有金额：1000日元"));
		g.restart().press("赚买东西的钱");
		assertTrue(g.show().contains("拥有金额：1000日元"));
		g.press("玩迷你游戏").press("选择小游戏");
		// The sheet shows 5 points here, which is why one choice below leaves 4.
		assertTrue(g.show().contains("当前MG点：5"));
		g.press("返回").press("还是算了吧").press("去购物");
		assertEquals("ShopScene", scene());
		g.press("赚买东西的钱").press("准备晚餐");
		assertEquals("PrepareScene", scene());
		g.press("赚钱").press("回到标题");
		assertEquals("TitleScene", scene());
		g.minigameChoice().press("等待吃饭的蕾米莉亚");
		assertEquals("MGScene_Meshimachi", scene());
		assertEquals(4, g.ma.pd.mgPoint);
	}

	@Test
	public void eachGameCostsAPointAndDarkensAtZero() {
		// One point for each of the eight games, so the loop spends them all.
		g.start().ma.pd.mgPoint = SCENES.length;
		for (int i = 0; i < SCENES.length; i++) {
			g.minigameChoice().tapOn(g.findButton(GAMES[i])).press(GAMES[i]);
			assertEquals("MGScene_" + SCENES[i], scene());
			g.restart();
			// Each opened game costs one point: after the first (i = 0) 7 are left, after the last
			// 0.
			assertEquals(SCENES.length - 1 - i, g.ma.pd.mgPoint);
		}
		g.minigameChoice();
		// At zero points the first game's button is dark, and pressing it stays on the minigame
		// menu without going negative.
		assertTrue(g.dark(GAMES[0]));
		g.press(GAMES[0]);
		assertEquals("MinigameMainScene", scene());
		assertEquals(0, g.ma.pd.mgPoint);
	}

	@Test
	public void randomSlot7NeedsTwentyFoods() {
		g.start();
		// Runs with 19 and then 20 owned foods: with 19 the forced slot 7 falls back to TimeStop,
		// and only with 20 does it open Meshimachi.
		for (int got = 19; got < 21; got++) {
			Arrays.fill(g.ma.pd.haveFoods, 0, got, 1);
			g.press("赚买东西的钱").press("玩迷你游戏");
			// Every nextInt(n) draw gives 7, whatever n is, so the slot is fixed.
			g.scene().ra = new Random() {
				public int nextInt(int n) {
					return 7;
				}
			};
			g.press("游戏");
			assertEquals(got < 20 ? "MGScene_TimeStop" : "MGScene_Meshimachi", scene());
			g.restart();
		}
	}

	@Test
	public void noMovieReadyToasts() {
		g.start().ma.pd.useReward = true;
		g.press("赚买东西的钱").press("看视频");
		// Reading the events here keeps them out of the list checked at the end, which then holds
		// only the two failed presses.
		g.events();
		g.ma.amrd = new AdfurikunMovieReward("", g.ma) {
			public boolean isPrepared() {
				return false;
			}
		};
		g.press("看视频");
		g.ma.amrd = null;
		g.press("看视频");
		String toast = "toast 動画再生に失敗しました\n少し待つか再起動してみてください";
		assertEquals(Arrays.asList(toast, toast), g.events());
		assertEquals(0, g.ma.pd.money);
	}
}
