/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/** Fires once its time has passed, and again each period while auto-reset is on. */
public class TimerHandler implements IUpdateHandler {
	private final float timerSeconds;
	private final ITimerCallback callback;
	private boolean autoReset;
	private boolean timerCallbackTriggered;
	private float secondsPassed;

	public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pCallback) {
		timerSeconds = pTimerSeconds;
		autoReset = pAutoReset;
		callback = pCallback;
	}

	public void setAutoReset(boolean pAutoReset) {
		autoReset = pAutoReset;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (autoReset) {
			secondsPassed += pSecondsElapsed;
			while (autoReset && secondsPassed >= timerSeconds) {
				secondsPassed -= timerSeconds;
				callback.onTimePassed(this);
			}
		} else if (!timerCallbackTriggered) {
			secondsPassed += pSecondsElapsed;
			if (secondsPassed >= timerSeconds) {
				timerCallbackTriggered = true;
				callback.onTimePassed(this);
			}
		}
	}
}
