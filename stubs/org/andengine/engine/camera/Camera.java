/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class Camera {
	private final float x, y, width, height;
	private HUD hud;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		x = pX;
		y = pY;
		width = pWidth;
		height = pHeight;
	}

	public float getXMin() { return x; }
	public float getYMin() { return y; }
	public float getWidth() { return width; }
	public float getHeight() { return height; }
	public HUD getHUD() { return hud; }
	public void setHUD(HUD pHUD) { hud = pHUD; }
}
