/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.util.modifier.ease;

/** Every ease of the stand-in is linear. */
public interface IEaseFunction {
	IEaseFunction LINEAR = new IEaseFunction() {};

	default float getPercentage(float pSecondsElapsed, float pDuration) {
		return pDuration <= 0 ? 1 : Math.min(1, pSecondsElapsed / pDuration);
	}
}
