package miroTo;

/**
 * name is the key the scenes pass to getSprite and the like; code is the asset path without
 * ".png".
 */
public class TextureCode {
	public String name;
	public String code;

	public TextureCode(String pname, String pcode) {
		name = pname;
		code = pcode;
	}
}
