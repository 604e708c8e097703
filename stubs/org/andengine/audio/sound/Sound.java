/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.audio.sound;

/** Remembers how often it was played. */
public class Sound {
	private int playCount;

	public void setVolume(float pVolume) { }
	public int getPlayCount() { return playCount; }

	public void play() {
		playCount++;
	}
}
