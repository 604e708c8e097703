/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.audio.music;

/** Remembers whether it plays and at what volume. */
public class Music {
	private float volume = 1;
	private boolean playing;

	public float getVolume() { return volume; }
	public void setVolume(float pVolume) { volume = pVolume; }
	public boolean isPlaying() { return playing; }
	public void play() { playing = true; }
	public void stop() { playing = false; }
}
