package miroTo;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * A button: checkTouch arms it when the touch point is on it, and checkRelease fires for the armed
 * button alone. A darkened button does not respond.
 */
public class BTsprite extends Sprite {
	protected BaseScene bs;
	private boolean dark;

	public BTsprite(BaseScene pbs, TextureRegion tr) {
		super(0, 0, tr, pbs.ma.getVertexBufferObjectManager());
		bs = pbs;
	}

	/**
	 * Arms the button under the touch point when it and its parents are shown and it is not dark.
	 */
	public boolean checkTouch() {
		if (dark || !isShown() || !Col.hitcheck(bs, this)) return false;
		bs.lastbt = this;
		return true;
	}

	/**
	 * True only for the armed button, with the touch point still on it.
	 */
	public boolean checkRelease() {
		return bs.lastbt == this && Col.hitcheck(bs, this);
	}

	public boolean isShown() {
		for (IEntity e = this; e != null; e = e.getParent()) {
			if (!e.isVisible()) return false;
		}
		return true;
	}

	public void setBindColor_Dark() {
		dark = true;
		setColor(0.4f, 0.4f, 0.4f);
	}

	public void setBindColor_Reset() {
		dark = false;
		setColor(1, 1, 1);
	}
}
