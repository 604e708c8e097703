/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Moves by a distance from wherever the entity stands when the modifier starts. */
public class MoveByModifier extends EntityModifier {
	private final float dx, dy;
	private float startX, startY;

	public MoveByModifier(float pDuration, float pX, float pY) {
		this(pDuration, pX, pY, null);
	}

	public MoveByModifier(float pDuration, float pX, float pY, IEntityModifierListener pListener) {
		super(pDuration, pListener, null);
		dx = pX;
		dy = pY;
	}

	@Override
	protected void onStart(IEntity pItem) {
		startX = pItem.getX();
		startY = pItem.getY();
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage) {
		pItem.setPosition(startX + dx * pPercentage, startY + dy * pPercentage);
	}
}
