/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Moves from one point to another along a single arc of the given height. */
public class JumpModifier extends EntityModifier {
	private final float fromX, toX, fromY, toY, jumpHeight;

	public JumpModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, float pJumpHeight) {
		super(pDuration, null, null);
		fromX = pFromX;
		toX = pToX;
		fromY = pFromY;
		toY = pToY;
		jumpHeight = pJumpHeight;
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage) {
		float arc = (float) Math.sin(Math.PI * pPercentage) * jumpHeight;
		pItem.setPosition(between(fromX, toX, pPercentage), between(fromY, toY, pPercentage) - arc);
	}
}
