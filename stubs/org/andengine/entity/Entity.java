/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * Keeps place, size, colour, alpha, scale, visibility, z-index, tag, user data and
 * children. Each update runs the update handlers, then the entity modifiers, then the children.
 * The lists are walked by index, so callbacks may add to them during an update.
 */
public class Entity implements IEntity {
	protected float mX, mY, mWidth, mHeight;
	private float red = 1, green = 1, blue = 1, alpha = 1;
	private float scaleX = 1, scaleY = 1;
	private boolean visible = true;
	private int tag = -1, zIndex;
	private Object userData;
	private IEntity parent;
	private final ArrayList<IEntity> children = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> modifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	@Override public float getX() { return mX; }
	@Override public float getY() { return mY; }
	@Override public void setX(float pX) { mX = pX; }
	@Override public void setY(float pY) { mY = pY; }
	@Override public void setPosition(float pX, float pY) { mX = pX; mY = pY; }
	public void setPosition(IEntity pOther) { setPosition(pOther.getX(), pOther.getY()); }
	@Override public float getWidth() { return mWidth; }
	@Override public float getHeight() { return mHeight; }
	@Override public boolean isVisible() { return visible; }
	@Override public void setVisible(boolean pVisible) { visible = pVisible; }
	@Override public float getAlpha() { return alpha; }
	@Override public void setAlpha(float pAlpha) { alpha = pAlpha; }
	public float getRed() { return red; }
	@Override public void setColor(float pRed, float pGreen, float pBlue) { red = pRed; green = pGreen; blue = pBlue; }
	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) { setColor(pRed, pGreen, pBlue); alpha = pAlpha; }
	@Override public void setColor(Color pColor) { setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue()); alpha = pColor.getAlpha(); }
	@Override public float getScaleX() { return scaleX; }
	@Override public float getScaleY() { return scaleY; }
	@Override public void setScale(float pScale) { scaleX = pScale; scaleY = pScale; }
	@Override public void setScale(float pScaleX, float pScaleY) { scaleX = pScaleX; scaleY = pScaleY; }
	/**
	 * Rotation is ignored here, unlike AndEngine's Entity, which stores it and applies it when
	 * drawing.
	 */
	@Override public void setRotation(float pRotation) { }
	@Override public int getTag() { return tag; }
	@Override public void setTag(int pTag) { tag = pTag; }
	@Override public Object getUserData() { return userData; }
	@Override public void setUserData(Object pUserData) { userData = pUserData; }
	@Override public int getZIndex() { return zIndex; }
	@Override public void setZIndex(int pZIndex) { zIndex = pZIndex; }
	@Override public IEntity getParent() { return parent; }
	@Override public void setParent(IEntity pParent) { parent = pParent; }
	@Override public int getChildCount() { return children.size(); }
	@Override public IEntity getChildByIndex(int pIndex) { return children.get(pIndex); }

	@Override
	public void attachChild(IEntity pEntity) {
		if (pEntity.getParent() != null) {
			throw new IllegalStateException("pEntity already has a parent");
		}
		children.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(IEntity pEntity) {
		if (!children.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		return true;
	}

	@Override
	public void detachChildren() {
		for (IEntity child : children) {
			child.setParent(null);
		}
		children.clear();
	}

	@Override
	public boolean detachSelf() {
		return parent != null && parent.detachChild(this);
	}

	@Override
	public void sortChildren() {
		Collections.sort(children, new Comparator<IEntity>() {
			@Override
			public int compare(IEntity a, IEntity b) {
				return Integer.compare(a.getZIndex(), b.getZIndex());
			}
		});
	}

	@Override
	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		modifiers.add(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		modifiers.clear();
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		updateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
		return updateHandlers.remove(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		updateHandlers.clear();
	}

	@Override
	public final void onUpdate(float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(float pSecondsElapsed) {
		for (int i = 0; i < updateHandlers.size(); i++) {
			updateHandlers.get(i).onUpdate(pSecondsElapsed);
		}
		for (int i = 0; i < modifiers.size(); i++) {
			IEntityModifier modifier = modifiers.get(i);
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished() && i < modifiers.size() && modifiers.get(i) == modifier) {
				modifiers.remove(i--);
			}
		}
		for (int i = 0; i < children.size(); i++) {
			children.get(i).onUpdate(pSecondsElapsed);
		}
	}
}
