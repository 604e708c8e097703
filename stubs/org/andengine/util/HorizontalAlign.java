/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER
}
