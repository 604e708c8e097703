package miroTo;

import org.andengine.entity.shape.RectangularShape;

//当たり判定
public class Col {
	/**
	 * True when the scene's last touch point lies inside the shape, its parents' places included.
	 */
	public static boolean hitcheck(BaseScene bs, RectangularShape sp) {
		return sp.contains(bs.pos.x, bs.pos.y);
	}

	/**
	 * True when two circles, given by centre and radius, overlap.
	 */
	public static boolean checkHitCircle(float x1, float y1, float r1, float x2, float y2, float r2) {
		float dx = x1 - x2, dy = y1 - y2;
		return dx * dx + dy * dy <= (r1 + r2) * (r1 + r2);
	}
}
