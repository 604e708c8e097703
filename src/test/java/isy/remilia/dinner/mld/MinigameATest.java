/*
 * Plays four minigames from the menu through Game. Each test fixes the scene's Random, waits for
 * READY, and plays by tapping. finish then checks the money earned against the game's pay rule,
 * and checks that the record and money were saved. A restart shows the saved record and money
 * carrying over.
 */
package isy.remilia.dinner.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The minigames TimeStop, NamePlate, SinkeiSuijaku and Hatudensyo, opened from the menu. */
@RunWith(RobolectricTestRunner.class)
public class MinigameATest {
	/** From the title to the game's button, past its sheet; READY is tapped after a pause. */
	private static Game open(Game g, String button) {
		g.minigame(button);
		// The seed is set after the sheet opens and before the game starts, so layouts and drops
		// repeat from run to run.
		g.scene().ra = new Random(5);
		g.press("开始");
		String left = text(g, "剩余");
		g.waitSeconds(2);
		// The remaining time must not move before READY is tapped.
		assertEquals(left, text(g, "剩余"));
		return g.tap(240, 780);
	}

	private static String text(Game g, String start) {
		for (IEntity e : g.visible()) {
			if (e instanceof Text && ((Text) e).getText().toString().startsWith(start)) return ((Text) e).getText().toString();
		}
		return null;
	}

	private static <T> List<T> children(Game g, Class<T> c) {
		List<T> out = new ArrayList<T>();
		for (int i = 0; i < g.scene().getChildCount(); i++) {
			// Only direct children of the scene are looked at, not the HUD or nested entities.
			if (c.isInstance(g.scene().getChildByIndex(i))) out.add(c.cast(g.scene().getChildByIndex(i)));
		}
		return out;
	}

	/** Waits for the next item and stops it once its centre passes y (never when y is 600); returns the rule's pay. */
	private static int drop(Game g, float y) {
		AnimatedSprite s = children(g, AnimatedSprite.class).get(0);
		while (s.getY() >= 0) g.waitSeconds(0.01);
		float c;
		while ((c = s.getY() + s.getHeight() / 2) <= Math.min(y, 599)) g.waitSeconds(0.01);
		if (y >= 600) return 0;
		g.tap(240, 400);
		int n = (int) c;
		// Rule: a centre at 500 or less pays 0, 501 to 580 pays 630−n (540 gives 90), and above
		// 580 pays (600−n)×4+150 (585 gives 210).
		return n <= 500 ? 0 : n > 580 ? (600 - n) * 4 + 150 : 630 - n;
	}

	@Test
	public void timeStopPaysByHowLateTheItemIsStoppedAndKeepsTheBest() {
		Game g = open(new Game().start(), "蕾米莉亚时间静止");
		int[] pays = {drop(g, 450), drop(g, 540), drop(g, 585), drop(g, 600)};
		assertEquals(0, pays[0]);
		// Steps of 0.01 seconds can overshoot the target, so 540 may land as late as 553 (77);
		// likewise 585 may reach 598 (158).
		assertTrue(pays[1] >= 77 && pays[1] <= 90);
		assertTrue(pays[2] >= 158 && pays[2] <= 210);
		int sum = pays[1] + pays[2];
		for (int i = 0; i < 6; i++) sum += drop(g, 585);
		g.waitSeconds(2);
		assertEquals(sum, g.finish("timestop", 0, 0));
		open(g.restart(), "蕾米莉亚时间静止");
		for (int i = 0; i < 10; i++) drop(g, 600);
		g.waitSeconds(2);
		// A run that earns 0 keeps the first run's record and money, which came back from storage
		// after the restart.
		assertEquals(0, g.finish("timestop", sum, sum));
	}

	/**
	 * Each array lists the texts taken as right for its row: FIRST for the upper row, above y 370,
	 * and LAST for the lower one.
	 */
	private static final String[] FIRST = {"蕾米莉亚", "芙兰朵露"}, LAST = {"斯卡雷特", "斯卡 雷特"};

	/** Taps the plate in the names' row whose text is (or, when not right, is not) a right spelling. */
	private static void plate(Game g, boolean right, String[] names) {
		for (IEntity e : g.visible()) {
			if (!(e instanceof Text)) continue;
			String t = ((Text) e).getText().toString();
			if (e.getParent() instanceof Sprite && (t.equals(names[0]) || t.equals(names[1])) == right
					&& (((Text) e).getSceneBounds()[1] < 370) == (names == FIRST)) {
				g.tapOn(e);
				return;
			}
		}
		throw new AssertionError(g.show());
	}

	@Test
	public void namePlatePaysOnlyForTheRightPairSelected() {
		Game g = open(new Game().start(), "蕾米莉亚牌");
		plate(g, false, FIRST);
		plate(g, true, LAST);
		plate(g, true, FIRST);
		g.waitSeconds(1);
		plate(g, true, FIRST);
		plate(g, true, FIRST);
		plate(g, true, LAST);
		g.waitSeconds(15);
		assertEquals(180, g.finish("nameplate", 0, 0));
	}

	/** Flips the cards at a and b and waits for the judgement. */
	private static void flip(Game g, List<AnimatedSprite> cards, int a, int b) {
		g.tapOn(cards.get(a));
		g.tapOn(cards.get(b));
		g.waitSeconds(1);
	}

	private static int pairOf(List<AnimatedSprite> cards, int a) {
		for (int i = 0; i < cards.size(); i++) {
			if (i != a && cards.get(i).getCurrentTileIndex() == cards.get(a).getCurrentTileIndex()) return i;
		}
		throw new AssertionError();
	}

	@Test
	public void sinkeiSuijakuPaysPairsAndABonusForAll() {
		Game g = open(new Game().start(), "蕾米莉亚神经衰弱");
		List<AnimatedSprite> cards = children(g, AnimatedSprite.class);
		// The first flip is meant to miss, so it takes card 1, or card 2 when card 1 is card 0's
		// pair.
		flip(g, cards, 0, pairOf(cards, 0) == 1 ? 2 : 1);
		// After a miss, every sprite is still shown: the cards turn back and are not removed.
		for (Sprite s : children(g, Sprite.class)) assertTrue(s.isVisible());
		// Matched cards are hidden, so the loop only pairs cards still showing.
		for (int i = 0; i < 16; i++) if (cards.get(i).isVisible()) flip(g, cards, i, pairOf(cards, i));
		g.waitSeconds(1);
		// Eight pairs at 150 each, plus 600 for clearing them all, make 1800.
		assertEquals(8 * 150 + 600, g.finish("sinkei", 0, 0));
	}

	@Test
	public void sinkeiSuijakuWithoutAllPairsEndsOnTimeWithoutBonus() {
		Game g = open(new Game().start(), "蕾米莉亚神经衰弱");
		List<AnimatedSprite> cards = children(g, AnimatedSprite.class);
		g.tapOn(cards.get(0));
		// Tapping the same card twice does not make a pair.
		g.tapOn(cards.get(0));
		flip(g, cards, 0, pairOf(cards, 0));
		g.waitSeconds(25);
		// Only one pair was made, so the game ends on time with 150 and no bonus.
		assertEquals(150, g.finish("sinkei", 0, 0));
	}

	@Test
	public void hatudensyoPaysWhileTheLineIsInTheBox() {
		Game g = open(new Game().start(), "蕾米莉亚发电电");
		g.waitSeconds(2);
		assertEquals("获得金额：0日元", text(g, "获得金额"));
		List<Sprite> s = children(g, Sprite.class);
		Sprite safe = s.get(2), elec = s.get(3);
		while (text(g, "结束") == null) {
			// The helper taps whenever elec's top is below the middle of safe, and otherwise
			// waits.
			if (elec.getY() > safe.getY() + safe.getHeight() / 2) g.tap(240, 400);
			else g.waitSeconds(0.1);
		}
		g.waitSeconds(2);
		// Only a positive amount is checked, since the tapping is coarse.
		assertTrue(g.finish("hatsudensyo", 0, 0) > 0);
	}
}
