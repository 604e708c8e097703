/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Sets one value of its entity, from a start value to an end value. */
public abstract class SingleValueSpanEntityModifier extends EntityModifier {
	private final float from, to;

	protected SingleValueSpanEntityModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener, IEaseFunction pEase) {
		super(pDuration, pListener, pEase);
		from = pFrom;
		to = pTo;
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage) {
		onSetValue(pItem, pPercentage, between(from, to, pPercentage));
	}

	protected abstract void onSetValue(IEntity pItem, float pPercentage, float pValue);
}
