/*
 * Starts the game in Robolectric and checks the title screen, the first run flag, the saved play
 * flag and interstitial count, touch handling on buttons, banner visibility and a scene whose
 * loading fails. Saved values are read back from the "SPRDATA" shared preferences.
 */
package isy.remilia.dinner.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import miroTo.LoadingScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private static SharedPreferences saved(Game g) {
		return g.ma.getSharedPreferences("SPRDATA", Context.MODE_PRIVATE);
	}

	@Test
	public void startsIntoTheTitleAndSavesTheFirstRun() {
		Game g = new Game().start();
		String shown = g.show();
		assertTrue(shown, shown.startsWith("scene: TitleScene\nsprite title/rd_title"));
		assertTrue(shown, shown.contains("text \"ver:1.0.0\""));
		for (String bt : new String[] {"晚饭的准备", "购物", "赚买东西的钱"}) assertTrue(bt, shown.contains("button \"" + bt + "\""));
		// Reading with a default of true shows the flag was written as false during the first
		// start.
		assertFalse(saved(g).getBoolean("firsttime", true));
		assertEquals(2, g.ma.pd.getGotItem());
		// 23 sound effects loaded; each loaded sound needs its asset file to exist.
		assertEquals(23, g.ma.gd.se.size());
	}

	@Test
	public void aFailedLoadLeavesTheLoadingSceneUp() throws InterruptedException {
		Game g = new Game().start();
		g.ma.gd.selEnd = 99; // no result/remilia_result_99 picture
		g.ma.CallLoadingScene(new ResultScene(g.ma), false);
		// Real sleeps let the loading thread run, and idling the main looper runs whatever it
		// posts back; 20 rounds give it about a second of wall time.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		}
		assertTrue(g.scene() instanceof LoadingScene);
	}

	@Test
	public void dinnerSavesThePlayFlagAndAsksForAnInterstitial() {
		Game g = new Game().start();
		g.press("晚饭的准备");
		assertTrue(g.show(), g.scene() instanceof PrepareScene);
		// Entering dinner preparation stores the play flag and counts one interstitial request.
		assertTrue(saved(g).getBoolean("onGame", false));
		assertEquals(1, saved(g).getInt("intAD", 0));
		assertFalse(g.ma.gd.callingIntAD);
	}

	@Test
	public void backEndsTheGameAndClearsThePlayFlag() {
		Game g = new Game().start().press("晚饭的准备").back();
		assertFalse(saved(g).getBoolean("onGame", true));
		assertTrue(g.events().contains("finished"));
	}

	@Test
	public void aButtonFiresOnlyWhenReleasedWhereItWasPressed() {
		Game g = new Game().start();
		// Pressed on the shop button but released on the dinner button: neither fires.
		g.touch(MotionEvent.ACTION_DOWN, 240, 590); // 购物
		g.touch(MotionEvent.ACTION_UP, 240, 520); // 晚饭的准备
		g.waitSeconds(1);
		assertTrue(g.scene() instanceof TitleScene);
		g.touch(MotionEvent.ACTION_DOWN, 240, 590);
		// Released 10 pixels off but still on the shop button, so it fires.
		g.touch(MotionEvent.ACTION_UP, 250, 600);
		g.waitSeconds(1);
		assertTrue(g.scene() instanceof ShopScene);
	}

	@Test
	public void bannersShowOnTheMoneyMenuAndHideOnTheTitle() {
		Game g = new Game().start();
		assertEquals(View.GONE, g.ma.findViewById(R.id.adview).getVisibility());
		assertEquals(View.GONE, g.ma.findViewById(R.id.admobview).getVisibility());
		g.press("赚买东西的钱");
		assertEquals(View.VISIBLE, g.ma.findViewById(R.id.adview).getVisibility());
		// Only the adview banner appears on the money menu; admobview stays hidden.
		assertEquals(View.GONE, g.ma.findViewById(R.id.admobview).getVisibility());
	}
}
