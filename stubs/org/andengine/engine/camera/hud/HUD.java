/* Stand-in for AndEngine (org.andengine), which no registry serves: only the members this project calls, no drawing. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** A scene drawn over the camera's current scene. */
public class HUD extends Scene {
}
