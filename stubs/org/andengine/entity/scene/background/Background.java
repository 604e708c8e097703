/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public class Background {
	public Background(float pRed, float pGreen, float pBlue) {
	}

	public Background(Color pColor) {
	}
}
