/*
 * Tracks a player's seat position, running score, and how many moves remain in the current turn.
 * reset restores moves and score together, while resetMove refills only the moves.
 */
package game.board;

public class PlayerInfo {

  private byte position;
  private short score;
  private byte defaultMove;
  private byte move;

  public PlayerInfo(byte position) {
    this.position = position;
    this.score = 0;
    // Both the default move count and the current move count start at 2, so a new player has two
    // moves.
    this.defaultMove = 2;
    this.move = 2;
  }

  public void decrementMove() {
    // There is no lower bound, so calling this past zero leaves move negative.
    move--;
  }

  public byte getMove() {
    return move;
  }

  public byte getPosition() {
    return position;
  }

  public short getScore() {
    return score;
  }

  public void addScore(short score) {
    // The cast back to short wraps on overflow: 32767 plus 1 gives -32768.
    this.score = (short) (this.score + score);
  }

  public void reset() {
    resetMove();
    score = 0;
  }

  public void resetMove() {
    // Uses the latest value from setDefaultMove, so changing the default takes effect at the next
    // reset.
    move = defaultMove;
  }

  public void setDefaultMove(byte defaultMove) {
    this.defaultMove = defaultMove;
  }

  public void setScore(short score) {
    this.score = score;
  }

  @Override
  public String toString() {
    return "PlayerInfo{"
        + "position="
        + position
        + ", score="
        + score
        + ", move="
        + move
        + '}';
  }
}
