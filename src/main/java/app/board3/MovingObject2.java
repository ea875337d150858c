/*
 * Holds in final fields one animated piece: a byte number, its start point as a Vector2, its
 * destination as a PackedPosition and a Matrix4 transform. The references cannot change, but the
 * vector and matrix objects themselves stay mutable.
 */
package app.board3;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;

public class MovingObject2 {
  public final byte number;
  public final Vector2 fromPosition;
  public final position.PackedPosition toPosition;
  public final Matrix4 transform;

  public MovingObject2(byte number, Vector2 fromPosition, position.PackedPosition toPosition, Matrix4 transform) {
    this.number = number;
    this.fromPosition = fromPosition;
    this.toPosition = toPosition;
    this.transform = transform;
  }

  @Override
  public String toString() {
    return "MovingObject{" +
        "number=" + number +
        ", fromPosition=" + fromPosition +
        ", toPosition=" + toPosition +
        ", transform=" + transform +
        '}';
  }
}
