/*
 * Reads and writes tweenable properties of a scene2d Actor for the tween engine, chosen by an
 * integer tween type. getValues fills the output array and returns how many values it wrote.
 * setValues applies the same number of values back in the same order, so each type must stay
 * symmetric between the two methods. The center and top-center types convert to and from the
 * actor's lower-left position using its current width and height.
 */
package app.tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;



/**
 * Tween types: 1 position, 2 center, 3 scale, 4 rotation, 5 alpha, 6 color, 7 top center.
 */
public class ActorAccessor implements aurelienribon.tweenengine.TweenAccessor<Actor> {

    @Override
    public int getValues(Actor target, int tweenType, float[] outputs) {
        // Returns the value count, or -1 for an unknown type. For type 2, an actor at x 20 with
        // width 100 reports 70.
        switch (tweenType) {
            case 1:
                outputs[0] = target.getX();
                outputs[1] = target.getY();
                return 2;
            case 2:
                outputs[0] = target.getX() + target.getWidth() / 2;
                outputs[1] = target.getY() + target.getHeight() / 2;
                return 2;
            case 3:
                outputs[0] = target.getScaleX();
                outputs[1] = target.getScaleY();
                return 2;
            case 4:
                outputs[0] = target.getRotation();
                return 1;
            case 5:
                outputs[0] = target.getColor().a;
                return 1;
            case 6:
                outputs[0] = target.getColor().r;
                outputs[1] = target.getColor().g;
                outputs[2] = target.getColor().b;
                return 3;
            case 7:
                outputs[0] = target.getX() + target.getWidth() / 2;
                outputs[1] = target.getY() + target.getHeight();
                return 2;
            default:
                return -1;
        }
    }

    @Override
    public void setValues(Actor target, int tweenType, float[] newValues) {
        // Position-style types only compute x and y, then break out to a single setPosition call;
        // every other type applies its values and returns.
        float x, y;
        Color c;
        switch (tweenType) {
            case 1:
                x = newValues[0];
                y = newValues[1];
                break;
            case 2:
                x = newValues[0] - target.getWidth() / 2;
                y = newValues[1] - target.getHeight() / 2;
                break;
            case 3:
                target.setScale(newValues[0], newValues[1]);
                return;
            case 4:
                target.setRotation(newValues[0]);
                return;
            case 5:
                c = target.getColor();
                // Only alpha changes here, and only the RGB channels change in type 6, so alpha
                // and color tweens can run on the same actor without overwriting each other.
                c.set(c.r, c.g, c.b, newValues[0]);
                target.setColor(c);
                return;
            case 6:
                c = target.getColor();
                c.set(newValues[0], newValues[1], newValues[2], c.a);
                target.setColor(c);
                return;
            case 7:
                x = newValues[0] - target.getWidth() / 2;
                y = newValues[1] - target.getHeight();
                break;
            default:
                return;
        }
        target.setPosition(x, y);
    }

}
