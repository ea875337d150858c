/*
 * Mutable pair of grid indices with value equality; (-1, -1) marks an invalid cell, while the
 * no-argument constructor gives (0, 0), which counts as valid. Both fields feed hashCode, so
 * changing them after insertion into a hash-based collection breaks lookups.
 */
package shooting;

import java.util.Objects;

public class Coordinate {
    public int i, j;

    public Coordinate(int i, int j) {
        this.i = i;
        this.j = j;
    }

    public boolean isInvalid() {
        return i == -1 && j == -1;
    }

    public void copyFrom(Coordinate c) {
        this.i = c.i;
        this.j = c.j;
    }

    public Coordinate() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a Coordinate.
        if (o == null || getClass() != o.getClass()) return false;
        Coordinate that = (Coordinate) o;
        return i == that.i && j == that.j;
    }

    @Override
    public int hashCode() {
        return Objects.hash(i, j);
    }

    @Override
    public String toString() {
        return "Coordinate{" +
            "i=" + i +
            ", j=" + j +
            '}';
    }

    public Coordinate(Coordinate other) {
        this.i = other.i;
        this.j = other.j;
    }
}
