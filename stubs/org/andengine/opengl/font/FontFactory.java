/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
	/** The asset must exist: a missing font file throws. */
	public static Font createFromAsset(FontManager pFontManager, ITexture pTexture, AssetManager pAssetManager, String pAssetPath, float pSize, boolean pAntiAlias, int pColor) {
		try {
			InputStream in = pAssetManager.open(pAssetPath);
			in.close();
		} catch (IOException e) {
			throw new IllegalArgumentException("cant open font " + pAssetPath, e);
		}
		return new Font(pTexture, pSize);
	}
}
