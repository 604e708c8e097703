package isy.remilia.dinner.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.BaseScene;
import miroTo.DefineAnimatedSpriteBase;
import miroTo.LoadingScene;
import miroTo.SPUtil;
import miroTo.TextureCode;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives MainActivity under Robolectric as a player would: touches go to the render view as
 * MotionEvents, Back to the activity, and engine time passes on the main looper. Loading scenes
 * are sat out with real time for their thread.
 */
public class Game {
	public ActivityController<MainActivity> controller;
	public MainActivity ma;
	private int toastsSeen;

	/** A new game is a new process: SPUtil's single instance is made again from the new context. */
	public Game() {
		try {
			Field f = SPUtil.class.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public Game start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		ma = controller.get();
		sitOutLoading();
		return this;
	}

	public BaseScene scene() {
		return (BaseScene) ma.getEngine().getScene();
	}

	/** Engine time outside loading scenes, which are sat out as they come. */
	public Game waitSeconds(double seconds) {
		for (long left = Math.round(seconds * 1000); left > 0; left -= 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, left)));
			sitOutLoading();
		}
		return this;
	}

	public void sitOutLoading() {
		long end = System.currentTimeMillis() + 60000;
		while (ma.getEngine().getScene() instanceof LoadingScene && !ma.isFinishing()) {
			if (System.currentTimeMillis() > end) throw new IllegalStateException("still loading after 60 s");
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** A finger down and up at camera point x,y. */
	public Game tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitSeconds(0.05);
		touch(MotionEvent.ACTION_UP, x, y);
		return waitSeconds(0.05);
	}

	/** A finger kept down at camera point x,y for the given seconds, then lifted. */
	public Game hold(float x, float y, double seconds) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitSeconds(seconds);
		touch(MotionEvent.ACTION_UP, x, y);
		return waitSeconds(0.05);
	}

	/** A tap on the centre of the entity. */
	public Game tapOn(IEntity e) {
		float[] b = ((RectangularShape) e).getSceneBounds();
		return tap((b[0] + b[2]) / 2, (b[1] + b[3]) / 2);
	}

	/** One MotionEvent at camera point x,y, delivered to the render view as a device would. */
	public void touch(int action, float x, float y) {
		View view = ma.findViewById(R.id.renderview);
		float px = view.getWidth() > 0 ? x * view.getWidth() / 480f : x;
		float py = view.getHeight() > 0 ? y * view.getHeight() / 800f : y;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, px, py, 0));
	}

	/** Taps the centre of the visible button showing text, then lets a second pass. */
	public Game press(String text) {
		BTsprite bt = findButton(text);
		if (bt == null) throw new IllegalArgumentException("no visible button \"" + text + "\"\n" + show());
		return tapOn(bt).waitSeconds(1);
	}

	/** From the title through the money earning menu to the minigame choice sheet. */
	public Game minigameChoice() {
		return press("赚买东西的钱").press("玩迷你游戏").press("选择小游戏");
	}

	/** The sheet of the minigame's button, chosen with one MG point. */
	public Game minigame(String button) {
		ma.pd.mgPoint = 1;
		return minigameChoice().press(button);
	}

	/**
	 * Reads the minigame's end sheet, checks that the money earned is banked and the record kept,
	 * both saved under the key, and presses OK back to the menu; returns the money earned.
	 */
	public int finish(String key, int moneyBefore, int recordBefore) {
		String s = waitSeconds(0.5).show();
		Matcher m = Pattern.compile("结束\\\\n\\\\n获得金额：(\\d+)日元\\\\n最高记录：(\\d+)").matcher(s);
		assertTrue(s, m.find());
		int earned = Integer.parseInt(m.group(1)), record = Math.max(earned, recordBefore);
		SharedPreferences sp = ma.getSharedPreferences("SPRDATA", 0);
		assertEquals(record, Integer.parseInt(m.group(2)));
		assertEquals(record, sp.getInt("highscore_" + key, 0));
		assertEquals(moneyBefore + earned, ma.pd.money);
		assertEquals(moneyBefore + earned, sp.getInt("money", 0));
		press("OK");
		assertEquals(MinigameMainScene.class, scene().getClass());
		return earned;
	}

	public boolean dark(String text) {
		return findButton(text).getRed() < 1;
	}

	public Game back() {
		ma.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ma.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}

	/** The activity finishes and a new one starts; saved data stays. */
	public Game restart() {
		controller.pause().stop().destroy();
		return start();
	}

	public BTsprite findButton(String text) {
		for (IEntity e : visible()) {
			if (e instanceof BTTextSprite && text.equals(((BTTextSprite) e).text.getText().toString())) return (BTsprite) e;
		}
		return null;
	}

	/** Toasts, started activities and the end of the activity since the last call. */
	public List<String> events() {
		List<String> out = new ArrayList<String>();
		while (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen++;
			out.add("toast " + ShadowToast.getTextOfLatestToast());
		}
		Intent intent;
		while ((intent = shadowOf(ma).getNextStartedActivity()) != null) {
			out.add("intent " + intent.getAction() + " " + intent.getStringExtra(Intent.EXTRA_TEXT));
		}
		if (ma.isFinishing()) out.add("finished");
		return out;
	}

	public String show() {
		StringBuilder sb = new StringBuilder("scene: " + scene().getClass().getSimpleName() + "\n");
		for (IEntity e : visible()) {
			RectangularShape s = (RectangularShape) e;
			float[] b = s.getSceneBounds();
			String place = " " + Math.round(Math.min(b[0], b[2])) + "," + Math.round(Math.min(b[1], b[3]))
					+ " " + Math.round(Math.abs(b[2] - b[0])) + "x" + Math.round(Math.abs(b[3] - b[1]));
			if (e instanceof BTTextSprite) {
				sb.append("button \"").append(escape(((BTTextSprite) e).text.getText())).append('"').append(place);
			} else if (e instanceof BTsprite) {
				sb.append("button \"\"").append(place);
			} else if (e instanceof Text) {
				sb.append("text \"").append(escape(((Text) e).getText())).append('"').append(place);
			} else {
				sb.append("sprite ").append(code(((Sprite) e).getTextureRegion())).append(place);
			}
			if (e instanceof BTsprite && ((BTsprite) e).getRed() < 1) sb.append(" dark");
			sb.append('\n');
		}
		return sb.toString();
	}

	/** Shown texts, buttons and sprites of the scene and its HUD, in drawing order. */
	public List<IEntity> visible() {
		List<IEntity> out = new ArrayList<IEntity>();
		collect(scene(), out);
		collect(ma.camera.getHUD(), out);
		return out;
	}

	private void collect(IEntity e, List<IEntity> out) {
		if (e == null || !e.isVisible() || e.getAlpha() <= 0) return;
		if (e instanceof Text || e instanceof Sprite) {
			float[] b = ((RectangularShape) e).getSceneBounds();
			if (Math.max(b[0], b[2]) > 0 && Math.min(b[0], b[2]) < 480 && Math.max(b[1], b[3]) > 0 && Math.min(b[1], b[3]) < 800) out.add(e);
			if (e instanceof BTTextSprite) return;
		}
		for (int i = 0; i < e.getChildCount(); i++) collect(e.getChildByIndex(i), out);
	}

	private static String escape(CharSequence s) {
		return s.toString().replace("\n", "\\n");
	}

	@SuppressWarnings("unchecked")
	private String code(TextureRegion tr) {
		try {
			Field f = BaseScene.class.getDeclaredField("regions");
			f.setAccessible(true);
			String name = null;
			for (Map.Entry<String, TextureRegion> en : ((Map<String, TextureRegion>) f.get(scene())).entrySet()) {
				if (en.getValue().getTexture() == tr.getTexture()) name = en.getKey();
			}
			for (TextureCode tc : scene().arTR) if (tc.name.equals(name)) return tc.code;
			for (DefineAnimatedSpriteBase das : scene().arTTR) if (das.mytc.name.equals(name)) return das.mytc.code;
			return name;
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
