/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion {
	private final ITexture texture;
	private final float x, y, width, height;

	public TextureRegion(ITexture pTexture, float pX, float pY, float pWidth, float pHeight) {
		texture = pTexture;
		x = pX;
		y = pY;
		width = pWidth;
		height = pHeight;
	}

	public ITexture getTexture() { return texture; }
	public float getTextureX() { return x; }
	public float getTextureY() { return y; }
	public float getWidth() { return width; }
	public float getHeight() { return height; }
}
