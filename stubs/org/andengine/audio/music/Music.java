/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.audio.music;

/** The scenes keep an array of these; none is loaded or played. */
public class Music {
}
