package app.board4;

/**
 * A simple data container for the Board4 game.
 * <p>
 * Holds the puck counters for the two halves of the board:
 * <ul>
 *   <li>{@code boardTop} — counter for the top side</li>
 *   <li>{@code boardBottom} — counter for the bottom side</li>
 * </ul>
 */
public class BoardPuckCounter {

    /** The counter for the top side of the board. */
    public long boardTop;

    /** The counter for the bottom side of the board. */
    public long boardBottom;

    /**
     * Both counters are public fields, so the string shows whatever values they hold at the moment
     * of the call.
     */
    @Override
    public String toString() {
        return "BoardPuckCounter{" +
                "boardTop=" + boardTop +
                ", boardBottom=" + boardBottom +
                '}';
    }
}
