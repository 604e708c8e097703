/*
 * Plays the dinner through Game as a player would: preparing and paging the food list, selling,
 * the chosen food's script with its branches, and the result screen. Each check matches text in
 * Game.show, where newlines appear escaped as \\n. Each test starts a new Game, with food counts
 * and money set directly on pd where a case needs them.
 */
package isy.remilia.dinner.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Preparing, the dinner and its result, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class DinnerTest {
	/**
	 * L and R are the x of the left and right arrows; ONE and THREE are the y of the one-step and
	 * three-step rows.
	 */
	static final float L = 35, R = 445, ONE = 190, THREE = 310;

	static void see(Game g, String s) {
		String shown = g.show();
		assertTrue("want " + s + "\n" + shown, shown.contains(s));
	}

	static void notSee(Game g, String s) {
		String shown = g.show();
		assertFalse("unwanted " + s + "\n" + shown, shown.contains(s));
	}

	static String page(int n) {
		// The trailing quote is the one show closes a text with, so the label must end there.
		return "页面" + n + "/7\"";
	}

	@Test
	public void prepareListsFoodsAndOpensDetail() {
		Game g = new Game().start().press("晚饭的准备");
		see(g, page(1));
		see(g, "button \"白米饭  1个\"");
		see(g, "button \"番茄汤  1个\"");
		see(g, "button \"??? (等级:C)\"");
		g.press("??? (等级:C)");
		notSee(g, "就这个");
		g.press("白米饭  1个");
		see(g, "「白米饭」\\n等级：C\\n刚煮好的白米饭。\\n香喷喷但是没有配菜。\\n\\n所持数：1\\n退货额：100日元\\n所持金额：0日元");
		g.press("还是算了吧");
		notSee(g, "就这个");
		g.press("番茄汤  1个");
		see(g, "「番茄汤」");
	}

	@Test
	public void arrowsStepWrapAndClampPages() {
		Game g = new Game().start().press("晚饭的准备");
		float[][] taps = { { L, ONE }, { R, ONE }, { R, ONE }, { L, THREE }, { L, THREE }, { L, ONE }, { R, THREE },
				{ R, THREE }, { R, THREE }, { L, THREE } };
		// Starting from page 1, the one-step row wraps (1→7, 7→1). The three-step row clamps when
		// it would pass an end (2→1, 6→7) and wraps when already at one (1→7, 7→1); 1→4→1 is a
		// plain step.
		int[] pages = { 7, 1, 2, 1, 7, 6, 7, 1, 4, 1 };
		for (int i = 0; i < taps.length; i++) {
			g.tap(taps[i][0], taps[i][1]);
			see(g, page(pages[i]));
		}
		see(g, "button \"白米饭  1个\"");
	}

	@Test
	public void sellRefundsAThirdOfThePriceAndDropsTheCount() {
		Game g = new Game().start();
		// The counts are set in memory only; food 11 is on page 3, two right taps away.
		g.ma.pd.haveFoods[0] = 2;
		g.ma.pd.haveFoods[11] = 1;
		g.press("晚饭的准备").press("白米饭  2个").press("rnm！退钱！");
		// Selling one rice refunds 100, so money goes from 0 to 100 and the count to 1.
		see(g, "所持数：1\\n退货额：100日元\\n所持金额：100日元");
		g.press("rnm！退钱！");
		// With the last rice sold, the sell button goes; a food with count 0 still lists but
		// offers no 就这个.
		notSee(g, "rnm！退钱！");
		g.press("白米饭  0个");
		notSee(g, "就这个");
		g.tap(R, ONE).tap(R, ONE).press("烤全鸡  1个");
		see(g, "退货额：433日元");
		g.press("rnm！退钱！");
		// The total is 100 + 433 = 633.
		assertEquals(633, g.ma.pd.money);
		// After a restart the same values come back, so selling must have saved money and each
		// count.
		g.restart();
		assertEquals(633, g.ma.pd.money);
		assertEquals(0, g.ma.pd.haveFoods[0]);
		assertEquals(0, g.ma.pd.haveFoods[11]);
	}

	@Test
	public void dinnerPlaysTheChosenFoodsScript() {
		Game g = new Game().start().press("晚饭的准备").press("白米饭  1个").press("就这个").waitSeconds(0.3);
		// Choosing a food uses it up at once: the count drops from 1 to 0.
		assertEquals(0, g.ma.pd.haveFoods[0]);
		see(g, "text \"今天的菜单：白米饭\"");
		see(g, "sprite remilia/remilia_normal");
		see(g, "sprite foods/foods_rice");
		see(g, "text \"晚饭准备好了吗？\\n我已经饿坏了。\"");
		g.tap(240, 780).tap(240, 780); // the second tap comes too soon
		see(g, "sprite remilia/remilia_jitome");
		see(g, "text \"……只有一碗白米饭？\\n配菜在哪里？\"");
		g.waitSeconds(1);
		// The answer buttons only show after the next tap.
		notSee(g, "请细细品尝");
		g.tap(240, 780).waitSeconds(1).press("请细细品尝");
		notSee(g, "配菜马上就来");
		see(g, "sprite remilia/remilia_eat_smile");
		notSee(g, "foods_rice");
		see(g, "text \"嚼着嚼着\\n好像有点甜……\"");
		g.waitSeconds(0.3).tap(240, 780).waitSeconds(0.3).tap(240, 780).waitSeconds(1.5);
		// The rice script ends with selEnd 2 and moves to the result scene.
		assertEquals(2, g.ma.gd.selEnd);
		assertTrue(g.scene() instanceof ResultScene);
		notSee(g, "今天的菜单");
	}

	@Test
	public void eventsJumpToLabels() {
		Game g = new Game().start().press("晚饭的准备").press("番茄汤  1个").press("就这个").waitSeconds(0.3);
		g.tap(240, 780).waitSeconds(1);
		see(g, "button \"是特制的哦\"");
		// This answer jumps to the script's disappointed branch, which then skips the talk window
		// and the soup sprite.
		g.press("是番茄汤哦");
		see(g, "text \"……什么嘛。\\n害我白高兴一场。\"");
		g.tap(240, 780).waitSeconds(0.3);
		notSee(g, "common/window_talk");
		notSee(g, "foods_tomasoup");
		see(g, "sprite remilia/remilia_eat_smile");
		g.tap(240, 780).waitSeconds(0.3);
		see(g, "text \"嗯，酸酸甜甜的，\\n味道还不错。\"");
		g.tap(240, 780).waitSeconds(1).press("今天就这些");
		see(g, "text \"清淡一点\\n偶尔也挺好的。\"");
		notSee(g, "extra_purin");
		g.tap(240, 780).waitSeconds(1);
		// The tomato soup path ends with selEnd 1.
		assertEquals(1, g.ma.gd.selEnd);
	}

	@Test
	public void resultShowsInStepsThenTweetsOrReturns() {
		Game g = new Game().start();
		g.ma.pd.haveFoods[4] = 1;
		g.press("晚饭的准备").tap(R, ONE).press("咖喱饭  1个").press("就这个").waitSeconds(0.3);
		g.tap(240, 780).waitSeconds(0.3).tap(240, 780);
		// This waits frame by frame, at most 120 frames (two seconds), for the result scene.
		for (int i = 0; i < 120 && !(g.scene() instanceof ResultScene); i++) g.waitSeconds(1 / 60.0);
		g.waitSeconds(0.7);
		// The result picture appears between 0.7 and 0.8 seconds after the scene starts.
		notSee(g, "result/remilia_result_1");
		g.waitSeconds(0.1);
		see(g, "sprite result/remilia_result_1");
		notSee(g, "common/sp_end");
		g.tap(240, 700).waitSeconds(0.7);
		assertTrue(g.scene() instanceof ResultScene);
		see(g, "sprite common/sp_end");
		// This drains earlier events, so the next call sees only what the share tap starts.
		g.events();
		g.tap(60, 35);
		String ev = g.events().toString();
		assertTrue(ev, ev.contains("intent android.intent.action.SEND 吃晚饭「咖喱饭」を出しました。\nお嬢様は満足されたご様子です。"));
		assertTrue(g.scene() instanceof ResultScene);
		g.tap(240, 700).waitSeconds(1).tap(R, ONE);
		// The used curry still lists, with a count of 0.
		see(g, "button \"咖喱饭  0个\"");
	}
}
