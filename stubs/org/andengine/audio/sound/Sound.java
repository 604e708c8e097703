/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.audio.sound;

/** Remembers how often it was played and at what volume. */
public class Sound {
	private float volume = 1;
	private int playCount;

	public float getVolume() { return volume; }
	public void setVolume(float pVolume) { volume = pVolume; }
	public int getPlayCount() { return playCount; }

	public void play() {
		playCount++;
	}
}
