/*
 * Gives the tween engine read and write access to a libGDX Sprite's properties by integer tween
 * type. It mirrors the actor accessor for types 1 to 6 and adds type 0, which shifts two entries
 * of the sprite's vertex array. getValues returns the count of values it wrote, and setValues must
 * consume them in the same order. Type 0 stores offsets relative to the sprite's left and right
 * edges, so a tween from 0 to 0 leaves those entries at the edges.
 */
package app.tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;



/**
 * Tween types: 0 offsets of vertex values 5 and 10 from the sprite's left and right edges,
 * 1 position, 2 center, 3 scale, 4 rotation, 5 alpha, 6 color.
 */
public class SpriteAccessor implements aurelienribon.tweenengine.TweenAccessor<Sprite> {

    @Override
    public int getValues(Sprite target, int tweenType, float[] outputs) {
        switch (tweenType) {
            case 0:
                // Offsets are relative: for x 10 and width 50, entries of 15 and 60 give outputs 5
                // and 0.
                float[] vertices = target.getVertices();
                outputs[0] = vertices[5] - target.getX();
                outputs[1] = vertices[10] - target.getX() - target.getWidth();
                return 2;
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
            default:
                return -1;
        }
    }

    @Override
    public void setValues(Sprite target, int tweenType, float[] newValues) {
        float x, y;
        Color c;
        switch (tweenType) {
            case 0:
                // Writes the entries directly into the array returned by getVertices and returns
                // without calling setPosition, so x and y are left untouched.
                float x0 = target.getX();
                float x1 = x0 + target.getWidth();
                float[] vertices = target.getVertices();
                vertices[5] = x0 + newValues[0];
                vertices[10] = x1 + newValues[1];
                return;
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
                // Rebuilding the color from its current channels keeps RGB when tweening alpha,
                // and keeps alpha when tweening color.
                c.set(c.r, c.g, c.b, newValues[0]);
                target.setColor(c);
                return;
            case 6:
                c = target.getColor();
                c.set(newValues[0], newValues[1], newValues[2], c.a);
                target.setColor(c);
                return;
            default:
                return;
        }
        target.setPosition(x, y);
    }

}
