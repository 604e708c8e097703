/*
 * Changes player data through PlayerData's money, item and MG point methods, restarts, and checks
 * what was saved and what was lost. A field set directly, without its method, does not come back.
 */
package isy.remilia.dinner.mld;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedGameTest {
	@Test
	public void playerChangesAreSavedAndComeBackAfterARestart() {
		Game g = new Game().start();
		PlayerData pd = g.ma.pd;
		assertEquals(-1, pd.haveFoods[2]);
		pd.plusMoney(500);
		pd.minusMoney(200);
		pd.plusItem(2); // never owned: -1 becomes 1
		pd.plusItem(0);
		pd.minusItem(1);
		pd.mgPoint = 3;
		pd.minusmgPoint(1);
		pd.highscore_keisoku = 7; // set without saving: lost
		g.restart();
		pd = g.ma.pd;
		assertTrue(g.scene() instanceof TitleScene);
		// 500 added, then 200 taken: 300.
		assertEquals(300, pd.money);
		assertEquals(2, pd.mgPoint);
		assertEquals(0, pd.highscore_keisoku);
		// Item 0 went from 1 to 2, item 1 from 1 to 0, item 2 from -1 to 1, and item 3 stays
		// unowned at -1.
		assertArrayEquals(new int[] {2, 0, 1, -1}, java.util.Arrays.copyOf(pd.haveFoods, 4));
		assertEquals(3, pd.getGotItem());
	}
}
