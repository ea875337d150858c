/*
 * Bundles one board match record: a type, a colour, horizontal and vertical flags, a row and
 * column, and four counts named right, left, up and down. All values are fixed by the constructor
 * except type. Callers read them through getters.
 */
package game.board;

public class Combine {
  /**
   * The only mutable field. setType can overwrite it after construction while every other field
   * stays as built.
   */
  private int type;
  private final int colour;
  private final boolean horizontal;
  private final boolean vertical;
  private final int row;
  private final int column;
  private final int right;
  private final int left;
  private final int up;
  private final int down;

  /**
   * Stores every argument unchanged and does no range or consistency checks.
   */
  public Combine(
      int type,
      int colour,
      boolean horizontal,
      boolean vertical,
      int row,
      int column,
      int right,
      int left,
      int up,
      int down) {
    this.type = type;
    this.colour = colour;
    this.horizontal = horizontal;
    this.vertical = vertical;
    this.row = row;
    this.column = column;
    this.right = right;
    this.left = left;
    this.up = up;
    this.down = down;
  }

  public int getColour() {
    return this.colour;
  }

  public int getColumn() {
    return this.column;
  }

  public int getDown() {
    return this.down;
  }

  public int getLeft() {
    return this.left;
  }

  public int getRight() {
    return this.right;
  }

  public int getRow() {
    return this.row;
  }

  public int getType() {
    return this.type;
  }

  public int getUp() {
    return this.up;
  }

  public boolean isHorizontal() {
    return this.horizontal;
  }

  public boolean isVertical() {
    return this.vertical;
  }

  public void setType(int type) {
    this.type = type;
  }

  @Override
  public String toString() {
    // Prints all ten fields in declaration order.
    return "Combine{"
        + "type="
        + type
        + ", colour="
        + colour
        + ", horizontal="
        + horizontal
        + ", vertical="
        + vertical
        + ", row="
        + row
        + ", column="
        + column
        + ", right="
        + right
        + ", left="
        + left
        + ", up="
        + up
        + ", down="
        + down
        + '}';
  }
}
