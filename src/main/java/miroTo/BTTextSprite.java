package miroTo;

import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * A button carrying a text centred on it.
 */
public class BTTextSprite extends BTsprite {
	public Text text;
	private final boolean fit;

	public BTTextSprite(BaseScene pbs, TextureRegion tr, Text ptext, boolean pfit) {
		super(pbs, tr);
		text = ptext;
		fit = pfit;
		attachChild(text);
	}

	/**
	 * Sets and centres the text; with fit, a text wider than the button is scaled down to fit.
	 */
	public void setText(String s) {
		text.setText(s);
		text.setScale(fit && text.getWidth() > getWidth() ? getWidth() / text.getWidth() : 1);
		text.setPosition(getWidth() / 2 - text.getWidth() / 2, getHeight() / 2 - text.getHeight() / 2);
	}
}
