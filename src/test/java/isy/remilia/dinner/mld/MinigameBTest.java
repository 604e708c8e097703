package isy.remilia.dinner.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import miroTo.SOUNDS;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Dish washing, sniper, counting and melody minigames, opened from the money earning menu. */
@RunWith(RobolectricTestRunner.class)
public class MinigameBTest {
	/** Title, money earning, minigames, the choice sheet and the game's button. */
	private static Game open(String button) {
		return new Game().start().minigame(button);
	}

	@Test
	public void saraaraiPaysOnlyBelowTheThresholdAndNothingForABrokenPlate() {
		Game g = open("蕾米莉亚刷盘子");
		g.scene().ra = new Random(0); // later plates start at 0.4, then 0.8
		g.press("开始").tap(240, 400);
		g.hold(240, 300, 0.5); // 0.7 left: released too early
		g.hold(240, 300, 0.2).waitSeconds(0.4); // ignored until the next plate comes
		assertTrue(g.show(), g.show().contains("获得金额：0日元"));
		g.hold(240, 300, 2).waitSeconds(0.6); // wiped past -0.1: broken
		g.hold(240, 300, 1.2); // 0.8 - 0.72
		g.waitSeconds(15);
		assertEquals(212, g.finish("saraarai", 0, 0));
	}

	@Test
	public void sniperStacksMultipliersUpToTwentyForTheNextMoneyBall() {
		Game g = open("蕾米莉亚狙击手");
		// the upper lane brings x3 x3 x2.5 150 50 x1.5 75 100 x1.5 50
		g.scene().ra = new Random(1984459);
		g.press("开始").waitSeconds(1.5).tap(240, 400);
		// each upper ball reaches x 110 0.7 s after the shot, one a second
		for (int i = 0; i < 10; i++) g.tap(110, 200).waitSeconds(0.9);
		// 150 x 20 (capped from 22.5), 50, 75 x 1.5 = 112, 100, 50 x 1.5 = 75
		assertEquals(3337, g.finish("sniper", 0, 0));
	}

	/** Taps the number button showing the count of faces shown, plus the given offset. */
	private void answer(Game g, int offset) {
		int faces = 0; // the faces are the 70-wide sprites
		for (IEntity e : g.visible()) {
			if (e instanceof Sprite && ((Sprite) e).getWidth() == 70) faces++;
		}
		for (IEntity e : g.visible()) {
			if (e instanceof AnimatedSprite && ((AnimatedSprite) e).getCurrentTileIndex() == (faces + offset) % 10) {
				g.tap(e.getX() + 48, e.getY() + 48).waitSeconds(0.3);
				return;
			}
		}
	}

	@Test
	public void keisokuPaysForEachRightCount() {
		Game g = open("激光闪光测量");
		g.scene().ra = new Random(7);
		g.press("开始").tap(240, 400);
		answer(g, 1);
		assertTrue(g.show(), g.show().contains("获得金额：0日元"));
		while (g.findButton("OK") == null) answer(g, 0);
		assertEquals(125 * 49, g.finish("keisoku", 0, 0));
	}

	/** Whether a note not yet hit has its centre on the bar. */
	private static boolean onBar(Game g) {
		for (int i = 0; i < g.scene().getChildCount(); i++) {
			IEntity e = g.scene().getChildByIndex(i);
			if (e.getTag() >= 10 && e.getTag() <= 30 && e.getScaleX() == 1 && Math.abs(e.getX() + 32 - 100.5f) < 10) return true;
		}
		return false;
	}

	private static Game toBar(Game g) {
		while (!onBar(g)) g.waitSeconds(0.05);
		return g;
	}

	@Test
	public void meshimachiClearStartPlaysTheMelodyWithoutTheHat() throws Exception {
		Game g = open("等待吃饭的蕾米莉亚");
		g.press("清晰开始").tap(240, 400);
		while (g.findButton("OK") == null) {
			g.waitSeconds(0.05);
			if (onBar(g)) g.tap(240, 300);
		}
		String notes = new String(g.ma.getAssets().open("data/melodyData.csv").readAllBytes());
		assertTrue(g.show(), g.show().contains("ライフ：8") && g.show().contains("COMBO " + notes.trim().split("\n").length));
		assertEquals(0, g.ma.gd.se.get(SOUNDS.HAT.ordinal()).getPlayCount());
		assertTrue(g.finish("meshimachi", 0, 0) > 0);
	}

	@Test
	public void meshimachiMissedNoteCostsMoneyAndEmptyTapsCostLives() {
		Game g = open("等待吃饭的蕾米莉亚");
		g.press("开始").tap(240, 400);
		toBar(g).tap(240, 300); // 10
		toBar(g).waitSeconds(0.3); // the second note goes by
		toBar(g).tap(240, 300).waitSeconds(0.5); // 20, then the second note's 35 leaves 0, not -15
		toBar(g).tap(240, 300); // 10
		for (int i = 0; i < 8; i++) g.tap(240, 300); // no note: the eighth lost life ends the game
		assertTrue(g.ma.gd.se.get(SOUNDS.HAT.ordinal()).getPlayCount() > 0);
		assertEquals(10, g.finish("meshimachi", 0, 0));
	}
}
