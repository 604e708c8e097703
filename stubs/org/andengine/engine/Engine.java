/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Runs a fixed-step update loop, 60 steps a second, on the main thread through a Handler, and
 * updates the current scene and the camera's HUD at each step.
 */
public class Engine {
	public static final float STEP_SECONDS = 1f / 60;

	private final EngineOptions engineOptions;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final TextureManager textureManager = new TextureManager();
	private final FontManager fontManager = new FontManager();
	private final SoundManager soundManager = new SoundManager();
	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
	private Scene scene;
	private boolean running;
	private long startMillis, steps;

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			if (!running) return;
			// Each step passes a fixed 1/60 second, unlike AndEngine's Engine, which passes the
			// real time elapsed since its previous update.
			onUpdate(STEP_SECONDS);
			steps++;
			handler.postAtTime(this, startMillis + steps * 1000 / 60);
		}
	};

	public Engine(EngineOptions pEngineOptions) {
		engineOptions = pEngineOptions;
	}

	public Camera getCamera() { return engineOptions.getCamera(); }
	public TextureManager getTextureManager() { return textureManager; }
	public FontManager getFontManager() { return fontManager; }
	public SoundManager getSoundManager() { return soundManager; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return vertexBufferObjectManager; }
	public Scene getScene() { return scene; }
	public void setScene(Scene pScene) { scene = pScene; }

	public void start() {
		if (running) return;
		running = true;
		startMillis = SystemClock.uptimeMillis();
		steps = 1;
		handler.postAtTime(step, startMillis + 1000 / 60);
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(step);
	}

	public void onUpdate(float pSecondsElapsed) {
		if (scene != null) scene.onUpdate(pSecondsElapsed);
		if (getCamera().getHUD() != null) getCamera().getHUD().onUpdate(pSecondsElapsed);
	}

	public boolean onTouchEvent(TouchEvent pTouchEvent) {
		return scene != null && scene.onSceneTouchEvent(pTouchEvent);
	}
}
