/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifiers side by side until the longest has finished. */
public class ParallelEntityModifier implements IEntityModifier {
	private final IEntityModifierListener listener;
	private final IEntityModifier[] modifiers;
	private boolean started, finished;

	public ParallelEntityModifier(IEntityModifier... pEntityModifiers) {
		this(null, pEntityModifiers);
	}

	public ParallelEntityModifier(IEntityModifierListener pListener, IEntityModifier... pEntityModifiers) {
		listener = pListener;
		modifiers = pEntityModifiers;
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (finished) return 0;
		if (!started) {
			started = true;
			if (listener != null) listener.onModifierStarted(this, pItem);
		}
		float used = 0;
		boolean all = true;
		for (IEntityModifier modifier : modifiers) {
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
			all &= modifier.isFinished();
		}
		if (all) {
			finished = true;
			if (listener != null) listener.onModifierFinished(this, pItem);
		}
		return used;
	}
}
