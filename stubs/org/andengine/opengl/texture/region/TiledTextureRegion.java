/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** A region cut into columns x rows tiles; its size is that of one tile. */
public class TiledTextureRegion extends TextureRegion {
	private final int columns;

	public TiledTextureRegion(ITexture pTexture, float pX, float pY, float pWidth, float pHeight, int pTileColumns, int pTileRows) {
		super(pTexture, pX, pY, pWidth / pTileColumns, pHeight / pTileRows);
		columns = pTileColumns;
	}

	public TextureRegion getTextureRegion(int pTileIndex) {
		return new TextureRegion(getTexture(), getTextureX() + (pTileIndex % columns) * getWidth(),
				getTextureY() + (pTileIndex / columns) * getHeight(), getWidth(), getHeight());
	}
}
