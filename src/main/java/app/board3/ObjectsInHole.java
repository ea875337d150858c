/*
 * Mutable tally of objects in a hole: flags for white and eight, counts for blue and red.
 */
package app.board3;

public class ObjectsInHole {
  public boolean white;
  public boolean eight;
  public int blue;
  public int red;

  @Override
  public String toString() {
    return "ObjectsInHole{" +
        "white=" + white +
        ", eight=" + eight +
        ", blue=" + blue +
        ", red=" + red +
        '}';
  }
}
