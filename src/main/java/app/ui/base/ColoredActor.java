/*
 * Scene2d group type whose subclasses each report their own background colour.
 */
package app.ui.base;

import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class ColoredActor extends Group {

	public abstract com.badlogic.gdx.graphics.Color getBackgroundColor();

}
