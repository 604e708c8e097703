/*
 * A mutable float point; BaseScene keeps the last touch here.
 */
package miroTo;

//タッチ位置
public class POS {
	public float x, y;

	public POS() {
	}

	public POS(float px, float py) {
		x = px;
		y = py;
	}
}
