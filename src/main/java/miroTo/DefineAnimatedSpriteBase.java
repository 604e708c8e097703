package miroTo;

/**
 * A tiled texture: its name and asset code, and its tiles as columns (x) by rows (y).
 */
public class DefineAnimatedSpriteBase {
	public TextureCode mytc;
	public Intint tiles;

	public DefineAnimatedSpriteBase(String name, String code, Intint ptiles) {
		mytc = new TextureCode(name, code);
		tiles = ptiles;
	}
}
