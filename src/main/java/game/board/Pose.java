/*
 * An immutable board cell reference, made of a row and column, with an optional direction.
 */
package game.board;

public class Pose {

  private final int row;
  private final int column;
  private final int direction;

  public Pose(int row, int column)
  {
    this.row = row;
    this.column = column;
    // Without a direction argument, direction is set to -1.
    this.direction = -1;
  }

  public Pose(int row, int column, int direction)
  {
    this.row = row;
    this.column = column;
    this.direction = direction;
  }

  /**
   * Compares only row and column and ignores direction.
   */
  public boolean matches(int row, int column) {
    return this.row == row
        && this.column == column;
  }

  public int getColumn() {
    return column;
  }

  public int getDirection() {
    return direction;
  }

  public int getRow() {
    return row;
  }

  @Override
  public String toString() {
    return "Pose{"
        + "row=" + row
        + ", column=" + column
        + ", direction=" + direction
        + '}';
  }

}
