package app.ui.base;

import com.badlogic.gdx.scenes.scene2d.b_2;

/**
 * Actors that expose a background color for callers to read.
 */
public abstract class ColoredActor extends b_2 {

	public abstract com.badlogic.gdx.graphics.b_2 getBackgroundColor();

}
