/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

/** An entity with a size; scale works about its centre, as in AndEngine. */
public class RectangularShape extends Entity {
	public RectangularShape(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
	}

	/** Left, top, right and bottom in scene coordinates, parents' places and scales included. */
	public float[] getSceneBounds() {
		float[] b = scaledAboutCentre(this, 0, 0, mWidth, mHeight);
		for (IEntity p = getParent(); p != null; p = p.getParent()) {
			b = scaledAboutCentre(p, b[0], b[1], b[2], b[3]);
		}
		return b;
	}

	private static float[] scaledAboutCentre(IEntity e, float l, float t, float r, float btm) {
		float cx = e.getWidth() / 2, cy = e.getHeight() / 2;
		return new float[] {
			e.getX() + cx + (l - cx) * e.getScaleX(), e.getY() + cy + (t - cy) * e.getScaleY(),
			e.getX() + cx + (r - cx) * e.getScaleX(), e.getY() + cy + (btm - cy) * e.getScaleY() };
	}

	public boolean contains(float pX, float pY) {
		float[] b = getSceneBounds();
		return pX >= Math.min(b[0], b[2]) && pX <= Math.max(b[0], b[2])
			&& pY >= Math.min(b[1], b[3]) && pY <= Math.max(b[1], b[3]);
	}

	public boolean collidesWith(RectangularShape pOther) {
		float[] a = getSceneBounds(), b = pOther.getSceneBounds();
		return Math.min(a[0], a[2]) < Math.max(b[0], b[2]) && Math.min(b[0], b[2]) < Math.max(a[0], a[2])
			&& Math.min(a[1], a[3]) < Math.max(b[1], b[3]) && Math.min(b[1], b[3]) < Math.max(a[1], a[3]);
	}
}
