/*
 * Buys in the shop by pressing its buttons by their text and checks the money, the owned food
 * counts and which buttons are dark. The helper shop() starts a new game with a chosen amount of
 * money and opens the shop.
 */
package isy.remilia.dinner.mld;

import static org.junit.Assert.*;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/**
	 * C is the rank C button at 300 yen; OWN comes before the owned count in each food button,
	 * after a full-width space.
	 */
	static final String C = "等级:C\n300日元的物品", OWN = "\u3000所持:";
	Game g;

	void shop(int money) {
		g = new Game().start();
		g.ma.pd.money = money;
		g.press("购物");
	}

	@Test
	public void buyRankZeroUntilBroke() {
		shop(1000);
		assertTrue(g.show().contains("所持金额：1000日元"));
		g.tap(30, 230);
		assertTrue(g.dark("等级:終幕\n4000日元的福袋"));
		g.tap(450, 230);
		g.press(C).press("白米饭" + OWN + "1");
		String s = g.show();
		// 1000 - 300 = 700, and the count goes from 1 to 2.
		assertTrue(s, s.contains("所持金额：700日元") && s.contains("白米饭" + OWN + "2") && s.contains("【白米饭】已购买"));
		g.press("白米饭" + OWN + "2").press("煎鸡蛋" + OWN + "0");
		// Two more 300 yen buys: 700 - 600 = 100, below the 300 of rank C, which is then dark.
		assertTrue(g.show().contains("所持金额：100日元"));
		assertTrue(g.dark(C));
		g.restart().press("晚饭的准备");
		// One rice owned at the start plus two bought makes 3.
		assertNotNull(g.findButton("白米饭  3个"));
		assertNotNull(g.findButton("煎鸡蛋  1个"));
	}

	@Test
	public void unaffordableKindsAreDarkAndInert() {
		shop(1299);
		String a = "等级:A\n1300日元的福袋";
		assertFalse(g.dark("等级:B\n600日元的物品"));
		// 1299 is one yen short of rank A's 1300.
		assertTrue(g.dark(a));
		int[] have = g.ma.pd.haveFoods.clone();
		g.press(a);
		assertEquals(1299, g.ma.pd.money);
		assertArrayEquals(have, g.ma.pd.haveFoods);
		g.ma.pd.money = 1300;
		// Turning the page away and back redraws the buttons, so the raised money now lights rank
		// A.
		g.tap(450, 230).tap(30, 230);
		assertFalse(g.dark(a));
	}

	@Test
	public void grabBagGivesAFoodOfItsRank() {
		shop(100000);
		GameData gd = g.ma.gd;
		g.scene().ra = new Random(1);
		for (int r = 2; r < 16; r++) {
			// At r = 4, 8 and 12 the next page of bags is opened, so four bags share a page.
			if (r % 4 == 0) g.tap(450, 230);
			int[] have = g.ma.pd.haveFoods.clone();
			int money = g.ma.pd.money;
			g.press("等级:" + gd.getRank(r) + "\n" + gd.getFoodsPrice(r) + "日元的福袋");
			assertEquals(money - gd.getFoodsPrice(r), g.ma.pd.money);
			int got = 0;
			for (int i = 0; i < have.length; i++) {
				if (have[i] != g.ma.pd.haveFoods[i]) {
					got++;
					assertEquals(r, gd.fd.get(i).rank);
				}
			}
			// Each bag adds exactly one food, and its rank is the bag's rank.
			assertEquals(1, got);
		}
	}

	@Test
	public void listPagesAndLeavesWhenNextIsUnaffordable() {
		shop(1200);
		g.press("等级:B\n600日元的物品");
		g.tap(450, 270);
		// 1200 - 600 leaves 600, so the list stays open with the new count.
		g.press("奶油浓汤" + OWN + "0");
		assertNotNull(g.findButton("奶油浓汤" + OWN + "1"));
		g.tap(30, 270);
		g.press("咖喱饭" + OWN + "0");
		// The second 600 yen buy leaves 0, less than any item, so the list closes and rank C is
		// dark.
		assertEquals(0, g.ma.pd.money);
		assertNull(g.findButton("咖喱饭" + OWN + "1"));
		assertTrue(g.dark(C));
	}
}
