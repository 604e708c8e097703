/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.opengl.texture.bitmap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/** A texture whose size comes from the PNG header of its stream; a missing stream throws. */
public class BitmapTexture implements ITexture {
	private final int width, height;

	public BitmapTexture(TextureManager pTextureManager, IInputStreamOpener pInputStreamOpener) throws IOException {
		InputStream in = pInputStreamOpener.open();
		try {
			DataInputStream data = new DataInputStream(in);
			data.skipBytes(16);
			width = data.readInt();
			height = data.readInt();
		} finally {
			in.close();
		}
	}

	@Override public int getWidth() { return width; }
	@Override public int getHeight() { return height; }
	@Override public void load() { }
	@Override public void unload() { }
}
