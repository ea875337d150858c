/*
 * Holds a BasePopup and a Vector2 position in two public mutable fields, both set by the
 * constructor.
 */
package app.hud.bubble;

import com.badlogic.gdx.math.Vector2;

import popup.BasePopup;

class BubbleEntry {
    public BasePopup actor;
    public Vector2 position;

    public BubbleEntry(BasePopup actor, Vector2 position) {
        this.actor = actor;
        this.position = position;
    }
}
