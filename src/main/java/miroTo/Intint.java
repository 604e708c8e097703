/*
 * A mutable pair of ints, here used for tile counts.
 */
package miroTo;

public class Intint {
	public int x, y;

	public Intint() {
	}

	public Intint(int px, int py) {
		x = px;
		y = py;
	}
}
