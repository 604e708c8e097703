/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.input.touch.TouchEvent;

/** A plain View that hands its touches, mapped from view pixels to camera points, to the engine. */
public class RenderSurfaceView extends View {
	private Engine engine;

	public RenderSurfaceView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setRenderer(Engine pEngine) {
		engine = pEngine;
	}

	@Override
	public boolean onTouchEvent(MotionEvent pEvent) {
		if (engine == null) return false;
		float sx = getWidth() > 0 ? engine.getCamera().getWidth() / getWidth() : 1;
		float sy = getHeight() > 0 ? engine.getCamera().getHeight() / getHeight() : 1;
		engine.onTouchEvent(new TouchEvent(engine.getCamera().getXMin() + pEvent.getX() * sx,
				engine.getCamera().getYMin() + pEvent.getY() * sy, pEvent.getActionMasked()));
		return true;
	}
}
