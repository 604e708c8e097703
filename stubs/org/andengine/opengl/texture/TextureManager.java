/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.opengl.texture;

import java.util.HashSet;

/** Keeps the textures that are loaded. */
public class TextureManager {
	private final HashSet<ITexture> loaded = new HashSet<ITexture>();

	public synchronized boolean loadTexture(ITexture pTexture) {
		return loaded.add(pTexture);
	}

	public synchronized boolean unloadTexture(ITexture pTexture) {
		return loaded.remove(pTexture);
	}
}
