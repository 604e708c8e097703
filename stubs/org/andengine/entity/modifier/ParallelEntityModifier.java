/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifiers side by side until the longest has finished. */
public class ParallelEntityModifier implements IEntityModifier {
	private final IEntityModifier[] modifiers;
	private boolean finished;

	public ParallelEntityModifier(IEntityModifier... pEntityModifiers) {
		modifiers = pEntityModifiers;
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (finished) return 0;
		float used = 0;
		boolean all = true;
		for (IEntityModifier modifier : modifiers) {
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
			all &= modifier.isFinished();
		}
		finished = all;
		return used;
	}
}
