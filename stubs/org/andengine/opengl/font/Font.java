/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

/** Knows its size; letters need no preparing. */
public class Font {
	private final ITexture texture;
	private final float size;

	public Font(ITexture pTexture, float pSize) {
		texture = pTexture;
		size = pSize;
	}

	public float getSize() {
		return size;
	}

	public float getLineHeight() {
		return size;
	}

	public void load() {
		texture.load();
	}

	public void prepareLetters(char... pCharacters) {
	}
}
