/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Measures itself plainly: a line is as wide as its characters (half the font size for ASCII,
 * the full size for others), and each line is one font line high.
 */
public class Text extends RectangularShape {
	private final Font font;
	private CharSequence text;

	public Text(float pX, float pY, Font pFont, CharSequence pText, int pCharactersMaximum, TextOptions pTextOptions, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		font = pFont;
		setText(pText);
	}

	public CharSequence getText() {
		return text;
	}

	public void setText(CharSequence pText) {
		text = pText;
		String[] lines = pText.toString().split("\n", -1);
		float width = 0;
		for (String line : lines) {
			float w = 0;
			for (int i = 0; i < line.length(); i++) {
				w += line.charAt(i) < 128 ? font.getSize() / 2 : font.getSize();
			}
			width = Math.max(width, w);
		}
		mWidth = width;
		mHeight = lines.length * font.getLineHeight();
	}
}
