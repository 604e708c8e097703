/*
 * Subclasses register texture names in arTR and arTTR, either up front or in plusLoadContents.
 * LoadResource then loads them into the regions map, and every get* factory reads that map, so it
 * must run first. Each loaded texture is also kept in textures, so EndSceneRelease can unload all
 * of them. Buttons check touches against pos and record the armed one in lastbt. Entities faded
 * out with getIML_delete wait in delent until batchDetLoop detaches them.
 */
package miroTo;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import isy.remilia.dinner.mld.GameData;
import isy.remilia.dinner.mld.PlayerData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * The scenes' base: a Scene that is its own touch listener. The textures registered in arTR and
 * arTTR are loaded by LoadResource and looked up by name; the scene's HUD goes on the camera when
 * the scene is made.
 */
public abstract class BaseScene extends Scene implements IOnSceneTouchListener {
	public MultiSceneActivity ma;
	public GameData gd;
	public PlayerData pd;
	public ArrayList<TextureCode> arTR = new ArrayList<TextureCode>();
	public ArrayList<DefineAnimatedSpriteBase> arTTR = new ArrayList<DefineAnimatedSpriteBase>();
	/**
	 * It starts empty; a scene without music can leave it as is.
	 */
	public Music[] bgm = new Music[0];
	/**
	 * This is the last touch point, which Col.hitcheck tests buttons against.
	 */
	public POS pos = new POS();
	/**
	 * BTsprite.checkTouch sets this, and checkRelease fires only for the button stored here.
	 */
	public BTsprite lastbt;
	public HUD myhud = new HUD();
	public Random ra = new Random();
	/**
	 * The finish listener only queues entities here, so the actual detach happens in batchDetLoop
	 * rather than inside the modifier callback.
	 */
	public ArrayList<IEntity> delent = new ArrayList<IEntity>();
	public boolean onDeleteUpdateHandlers;

	/**
	 * Plain and tiled regions share one map. arTTR is loaded after arTR, so a duplicate name ends
	 * up with the tiled region, though both textures stay loaded.
	 */
	private final HashMap<String, TextureRegion> regions = new HashMap<String, TextureRegion>();
	/**
	 * This list holds every texture this scene loaded; it is unloaded and cleared in
	 * EndSceneRelease.
	 */
	private final ArrayList<ITexture> textures = new ArrayList<ITexture>();

	public BaseScene(MultiSceneActivity pma) {
		ma = pma;
		gd = pma.gd;
		pd = pma.pd;
		setOnSceneTouchListener(this);
		// Building a scene puts its HUD on the camera straight away, even before the scene is
		// shown.
		ma.camera.setHUD(myhud);
	}

	public abstract void prepare();

	public abstract void plusLoadContents();

	public abstract void plusEndSceneRelease();

	public abstract boolean dispatchKeyEvent(KeyEvent e);

	/**
	 * plusLoadContents first, as it may register more textures, then every registered texture.
	 */
	public void LoadResource() {
		plusLoadContents();
		for (TextureCode tc : arTR) {
			regions.put(tc.name, LoadTextureRegion(tc.code));
		}
		for (DefineAnimatedSpriteBase das : arTTR) {
			// The texture is cut into tiles.x columns by tiles.y rows; for example, 4 by 2 on a
			// 256×128 image gives 8 tiles of 64×64.
			regions.put(das.mytc.name, TextureRegionFactory.extractTiledFromTexture(loadTexture(das.mytc.code), das.tiles.x, das.tiles.y));
		}
	}

	public void reset() {
	}

	/**
	 * Loads assets/<code>.png; a missing file throws.
	 */
	public TextureRegion LoadTextureRegion(String code) {
		return TextureRegionFactory.extractFromTexture(loadTexture(code));
	}

	private ITexture loadTexture(final String code) {
		try {
			// BitmapTexture reads the image through this opener, so the asset is looked up by code
			// plus ".png".
			ITexture tex = new BitmapTexture(ma.getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return ma.getAssets().open(code + ".png");
				}
			});
			// load registers the texture with the texture manager; the texture is tracked right
			// after so it can be unloaded later.
			tex.load();
			textures.add(tex);
			return tex;
		} catch (IOException e) {
			// The checked IOException is wrapped as unchecked so callers need no try, and the
			// message names the code.
			throw new IllegalStateException("cant load texture:" + code, e);
		}
	}

	public TextureRegion getTextureRegion(String name) {
		TextureRegion tr = regions.get(name);
		// This fails fast with the name instead of handing back null to a sprite constructor.
		if (tr == null) throw new IllegalArgumentException("texture not loaded:" + name);
		return tr;
	}

	public TiledTextureRegion getTiledTextureRegion(String name) {
		// A name registered through arTR is not tiled, and this cast then throws
		// ClassCastException.
		return (TiledTextureRegion) getTextureRegion(name);
	}

	public Sprite getSprite(String name) {
		return getSprite(getTextureRegion(name));
	}

	public Sprite getSprite(TextureRegion tr) {
		return new Sprite(0, 0, tr, ma.getVertexBufferObjectManager());
	}

	public AnimatedSprite getAnimatedSprite(String name) {
		return new AnimatedSprite(0, 0, getTiledTextureRegion(name), ma.getVertexBufferObjectManager());
	}

	public BTsprite getBTsprite(String name) {
		return new BTsprite(this, getTextureRegion(name));
	}

	/**
	 * A button with its text centred on it. With fit set, a text wider than the button is scaled
	 * down to fit.
	 */
	public BTTextSprite getBTTextSprite_C(String name, Font font, boolean fit) {
		// The button's Text holds up to 100 characters.
		return new BTTextSprite(this, getTextureRegion(name), getTEXT_C(font, 100), fit);
	}

	public Text getTEXT_C(Font font, int length) {
		return new Text(0, 0, font, "", length, new TextOptions(HorizontalAlign.CENTER), ma.getVertexBufferObjectManager());
	}

	public Text getTEXT_L(Font font, int length) {
		return new Text(0, 0, font, "", length, new TextOptions(HorizontalAlign.LEFT), ma.getVertexBufferObjectManager());
	}

	/**
	 * Covers the screen with the colour, fading in over the given seconds; the listener hears when
	 * the screen is covered.
	 */
	public void setFadeOut(float seconds, Color col, IEntityModifier.IEntityModifierListener iml) {
		// The rectangle covers the camera from 0,0 and is attached last, so it draws over every
		// earlier child of the scene.
		Rectangle rect = new Rectangle(0, 0, ma.camera.getWidth(), ma.camera.getHeight(), ma.getVertexBufferObjectManager());
		rect.setColor(col);
		rect.setAlpha(0);
		attachChild(rect);
		// Alpha goes from 0 to 1 over the given seconds, and the listener's finish means the
		// screen is fully covered.
		rect.registerEntityModifier(new AlphaModifier(seconds, 0, 1, iml));
	}

	/**
	 * Detaches everything and unloads this scene's textures, then the scene's own release.
	 */
	public void EndSceneRelease() {
		detachChildren();
		myhud.detachChildren();
		// Entities are detached first; the texture lists are then cleared, so a repeated call
		// unloads nothing twice, and getTextureRegion throws until LoadResource runs again.
		for (ITexture tex : textures) tex.unload();
		textures.clear();
		regions.clear();
		// The subclass release runs last, when the textures are already gone.
		plusEndSceneRelease();
	}

	/**
	 * Detaches the entities queued in delent; once onDeleteUpdateHandlers is set, also clears the
	 * update handlers.
	 */
	public void batchDetLoop() {
		for (IEntity e : delent) e.detachSelf();
		delent.clear();
		if (onDeleteUpdateHandlers) {
			// The flag is reset before clearing, so each request clears the update handlers once.
			onDeleteUpdateHandlers = false;
			clearUpdateHandlers();
		}
	}

	public IEntityModifier.IEntityModifierListener getIML_vis_false() {
		return new IEntityModifier.IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// The entity is hidden but stays attached.
				pItem.setVisible(false);
			}
		};
	}

	public IEntityModifier.IEntityModifierListener getIML_delete() {
		return new IEntityModifier.IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// Detaching is left to batchDetLoop.
				delent.add(pItem);
			}
		};
	}

	public void sendTweet(String text) {
		// The text goes to whatever app handles a plain-text ACTION_SEND.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		ma.startActivity(intent);
	}

	public void print(String text) {
		Log.d("ae", text);
	}
}
