/*
 * Maps a piece type code from 1 to 19 and a rotation in degrees to the grid cells that piece
 * covers, written into a caller-supplied list of Coordinate. Each shape is built from offsets of 0
 * to 3 added to (x, y), so no cell has a coordinate smaller than x or y and every shape fits a 4x4
 * box. The type and rotation come from PieceRandom, and every rotation pickRotation can return for
 * a type from 1 to 19 yields a non-empty shape here. Unknown types leave the list empty; what an
 * unlisted rotation does differs by type.
 */
package elrabex;

import java.util.List;
import shooting.Coordinate;

public final class PieceShapes {

    // Replaces the contents of tilePositions with the cells of the given piece type at (x, y) in the given rotation.
    public static void fillCells(List<Coordinate> tilePositions, int x, int y, byte type, int rotation) {
        // Clearing first means each early return and the default case hand back an empty list
        // (type 5 aside) rather than cells left from the caller's earlier use of the same list.
        tilePositions.clear();
        // Rotation is matched by exact value, so 360 or -90 are not treated as 0 or 270.
        switch (type) {
            // Single cell; rotation is ignored.
            case 1:
                tilePositions.add(new Coordinate(x, y));
                break;
            // Two-cell bar: only 90 gives the form running to y+1, and any other value, not just
            // 0, takes the else branch to x+1, so this type never empties the list.
            case 2:
                tilePositions.add(new Coordinate(x, y));
                if (rotation == 90) {
                    tilePositions.add(new Coordinate(x, y + 1));
                } else {
                    tilePositions.add(new Coordinate(x + 1, y));
                }
                break;
            // Three-cell bar with the same rule as type 2: 90 runs to y+2, anything else runs to
            // x+2.
            case 3:
                tilePositions.add(new Coordinate(x, y));
                if (rotation == 90) {
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x, y + 2));
                } else {
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 2, y));
                }
                break;
            // Three cells of the 2x2 box at (x, y), each rotation leaving out one corner: 0 drops
            // (x+1, y+1), 90 drops (x, y+1), 180 drops (x, y) and 270 drops (x+1, y). Any other
            // rotation returns with the list still empty.
            case 4:
                if (rotation == 0) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x, y + 1));
                } else if (rotation == 90) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                } else if (rotation == 180) {
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y));
                } else if (rotation == 270) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                } else {
                    return;
                }
                break;
            case 5:
                tilePositions.add(new Coordinate(x, y));
                // A straight line of four: 0 and 180 run right to x+3, 90 and 270 run down to y+3.
                if (rotation == 0 || rotation == 180) {
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 2, y));
                    tilePositions.add(new Coordinate(x + 3, y));
                } else if (rotation == 90 || rotation == 270) {
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x, y + 2));
                    tilePositions.add(new Coordinate(x, y + 3));
                } else {
                    // By this point (x, y) is already in the list, so an unlisted rotation leaves
                    // that single cell rather than an empty list.
                    return;
                }
                break;
            // Four cells in a stepped zigzag: 0 and 180 give (x, y), (x+1, y) joined to (x+1,
            // y+1), (x+2, y+1) in a 3-wide, 2-tall box; 90 and 270 give the upright form in a
            // 2-wide, 3-tall box. Pairing the values lets the 180 and 270 that pickRotation may
            // return still produce cells.
            case 6:
                if (rotation == 0 || rotation == 180) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 2, y + 1));
                } else if (rotation == 90 || rotation == 270) {
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x, y + 2));
                } else {
                    return;
                }
                break;
            // Bar of three with a foot, in four distinct orientations: 0 is the column at x+1 plus
            // (x, y+2), 90 the row at y+1 plus (x, y), 180 the column at x plus (x+1, y), 270 the
            // row at y plus (x+2, y+1).
            case 7:
                if (rotation == 0) {
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 2));
                    tilePositions.add(new Coordinate(x, y + 2));
                } else if (rotation == 90) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 2, y + 1));
                } else if (rotation == 180) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x, y + 2));
                    tilePositions.add(new Coordinate(x + 1, y));
                } else if (rotation == 270) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 2, y));
                    tilePositions.add(new Coordinate(x + 2, y + 1));
                } else {
                    return;
                }
                break;
            // Zigzag whose 0/180 form joins (x, y)-(x, y+1) to (x+1, y+1)-(x+1, y+2), and whose
            // 90/270 form lies flat in a 3-wide, 2-tall box with the upper pair on the right.
            case 8:
                if (rotation == 0 || rotation == 180) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 2));
                } else if (rotation == 90 || rotation == 270) {
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 2, y));
                } else {
                    return;
                }
                break;
            // The cell sets here equal type 6's with the orientations swapped: these 0/180 cells
            // match type 6's 90/270 cells, and these 90/270 cells match type 6's 0/180 cells.
            case 9:
                if (rotation == 0 || rotation == 180) {
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x, y + 2));
                } else if (rotation == 90 || rotation == 270) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 2, y + 1));
                } else {
                    return;
                }
                break;
            // 2x2 square from (x, y) to (x+1, y+1); rotation is ignored, consistent with
            // pickRotation's 0 for this type.
            case 10:
                tilePositions.add(new Coordinate(x, y));
                tilePositions.add(new Coordinate(x + 1, y));
                tilePositions.add(new Coordinate(x + 1, y + 1));
                tilePositions.add(new Coordinate(x, y + 1));
                break;
            // Line of three with its middle cell sticking out: 0 has the row at y plus (x+1, y+1),
            // 90 the column at x+1 plus (x, y+1), 180 the row at y+1 plus (x+1, y), 270 the column
            // at x plus (x+1, y+1).
            case 11:
                if (rotation == 0) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 2, y));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                } else if (rotation == 90) {
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 2));
                } else if (rotation == 180) {
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 2, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y));
                } else if (rotation == 270) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x, y + 2));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                } else {
                    return;
                }
                break;
            // Plus of five cells centred on (x+1, y+1), filling the middle row and column of a 3x3
            // box; rotation is ignored.
            case 12:
                tilePositions.add(new Coordinate(x + 1, y));
                tilePositions.add(new Coordinate(x + 1, y + 1));
                tilePositions.add(new Coordinate(x + 1, y + 2));
                tilePositions.add(new Coordinate(x, y + 1));
                tilePositions.add(new Coordinate(x + 2, y + 1));
                break;
            // Only 0 and 90 are listed, the two values pickRotation gives this type; 180 or 270
            // return with the list empty. At 0 the cells run from (x, y) down column x+1 to (x+2,
            // y+2); at 90 the middle row y+1 is joined by (x, y+2) and (x+2, y).
            case 13:
                if (rotation == 0) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 2));
                    tilePositions.add(new Coordinate(x + 2, y + 2));
                } else if (rotation == 90) {
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x, y + 2));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 2, y + 1));
                    tilePositions.add(new Coordinate(x + 2, y));
                } else {
                    return;
                }
                break;
            // Mirror of type 13 across the vertical axis: at 0 column x+1 links (x, y+2) to (x+2,
            // y); at 90 row y+1 links (x, y) to (x+2, y+2). Again only 0 and 90 fill the list.
            case 14:
                if (rotation == 0) {
                    tilePositions.add(new Coordinate(x, y + 2));
                    tilePositions.add(new Coordinate(x + 1, y + 2));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 2, y));
                } else if (rotation == 90) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 2, y + 1));
                    tilePositions.add(new Coordinate(x + 2, y + 2));
                } else {
                    return;
                }
                break;
            // Five cells in a U inside a 2x3 or 3x2 box, the empty notch turning with rotation: it
            // sits at (x, y+1) for 0, (x+1, y) for 90 and (x+1, y+1) for both 180 and 270.
            case 15:
                if (rotation == 0) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 2));
                    tilePositions.add(new Coordinate(x, y + 2));
                } else if (rotation == 90) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 2, y + 1));
                    tilePositions.add(new Coordinate(x + 2, y));
                } else if (rotation == 180) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x, y + 2));
                    tilePositions.add(new Coordinate(x + 1, y + 2));
                    tilePositions.add(new Coordinate(x + 1, y));
                } else if (rotation == 270) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 2, y));
                    tilePositions.add(new Coordinate(x + 2, y + 1));
                } else {
                    return;
                }
                break;
            // Line of four with one extra cell beside its second or third cell: 0 is column x plus
            // (x+1, y+2), 90 row y plus (x+1, y+1), 180 column x+1 plus (x, y+1), 270 row y+1 plus
            // (x+2, y).
            case 16:
                if (rotation == 0) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x, y + 2));
                    tilePositions.add(new Coordinate(x, y + 3));
                    tilePositions.add(new Coordinate(x + 1, y + 2));
                } else if (rotation == 90) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 2, y));
                    tilePositions.add(new Coordinate(x + 3, y));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                } else if (rotation == 180) {
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 2));
                    tilePositions.add(new Coordinate(x + 1, y + 3));
                } else if (rotation == 270) {
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 2, y + 1));
                    tilePositions.add(new Coordinate(x + 3, y + 1));
                    tilePositions.add(new Coordinate(x + 2, y));
                } else {
                    return;
                }
                break;
            // Mirror of type 16 across the vertical axis, with 90 and 270 trading places: for
            // example 16 at 90 (row y plus (x+1, y+1)) mirrors to this type's 270 (row y plus
            // (x+2, y+1)).
            case 17:
                if (rotation == 0) {
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 2));
                    tilePositions.add(new Coordinate(x + 1, y + 3));
                    tilePositions.add(new Coordinate(x, y + 2));
                } else if (rotation == 90) {
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 2, y + 1));
                    tilePositions.add(new Coordinate(x + 3, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y));
                } else if (rotation == 180) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x, y + 2));
                    tilePositions.add(new Coordinate(x, y + 3));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                } else if (rotation == 270) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 2, y));
                    tilePositions.add(new Coordinate(x + 3, y));
                    tilePositions.add(new Coordinate(x + 2, y + 1));
                } else {
                    return;
                }
                break;
            // A 2x3 or 3x2 box minus one corner: 0 drops (x, y), 90 drops (x+2, y), 180 drops
            // (x+1, y+2) and 270 drops (x, y+1).
            case 18:
                if (rotation == 0) {
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x, y + 2));
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 2));
                } else if (rotation == 90) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 2, y + 1));
                } else if (rotation == 180) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x, y + 2));
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                } else if (rotation == 270) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 2, y));
                    tilePositions.add(new Coordinate(x + 2, y + 1));
                } else {
                    return;
                }
                break;
            // Centre (x+1, y+1) plus three of its four side neighbours and one corner of the 3x3
            // box: the missing neighbour is (x, y+1) at 0, (x+1, y) at 90, (x+2, y+1) at 180 and
            // (x+1, y+2) at 270, with the corner at (x, y), (x+2, y), (x+2, y+2) and (x, y+2) in
            // turn.
            case 19:
                if (rotation == 0) {
                    tilePositions.add(new Coordinate(x, y));
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 2));
                    tilePositions.add(new Coordinate(x + 2, y + 1));
                } else if (rotation == 90) {
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 2));
                    tilePositions.add(new Coordinate(x + 2, y + 1));
                    tilePositions.add(new Coordinate(x + 2, y));
                } else if (rotation == 180) {
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 1, y + 2));
                    tilePositions.add(new Coordinate(x + 2, y + 2));
                } else if (rotation == 270) {
                    tilePositions.add(new Coordinate(x, y + 1));
                    tilePositions.add(new Coordinate(x, y + 2));
                    tilePositions.add(new Coordinate(x + 1, y));
                    tilePositions.add(new Coordinate(x + 1, y + 1));
                    tilePositions.add(new Coordinate(x + 2, y + 1));
                } else {
                    return;
                }
                break;
            // Type codes outside 1 to 19, including 0 and negative byte values, leave the list
            // empty; PieceRandom only produces 1 to 19.
            default:
                break;
        }
    }
}
