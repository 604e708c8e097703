/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * A modifier that lasts its duration: it tells its listener when it starts, sets its entity from
 * the eased share of the time passed, and tells the listener when it has finished.
 */
public abstract class EntityModifier implements IEntityModifier {
	private final float duration;
	private final IEntityModifierListener listener;
	private final IEaseFunction ease;
	private float secondsElapsed;
	private boolean started, finished;

	protected EntityModifier(float pDuration, IEntityModifierListener pListener, IEaseFunction pEase) {
		duration = pDuration;
		listener = pListener;
		ease = pEase == null ? IEaseFunction.LINEAR : pEase;
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (finished) {
			return 0;
		}
		if (!started) {
			started = true;
			onStart(pItem);
			if (listener != null) listener.onModifierStarted(this, pItem);
		}
		float used = Math.min(pSecondsElapsed, duration - secondsElapsed);
		secondsElapsed += used;
		onSetValue(pItem, ease.getPercentage(secondsElapsed, duration));
		if (secondsElapsed >= duration) {
			finished = true;
			if (listener != null) listener.onModifierFinished(this, pItem);
		}
		return used;
	}

	protected void onStart(IEntity pItem) {
	}

	protected abstract void onSetValue(IEntity pItem, float pPercentage);

	protected static float between(float pFrom, float pTo, float pPercentage) {
		return pFrom + (pTo - pFrom) * pPercentage;
	}
}
