/*
 * Holds three public int counters, i, j and k, with a readable toString.
 */
package shooting;

public class LoopIndex {
    public int i, j, k;

    @Override
    public String toString() {
        return "LoopIndex{" +
            "i=" + i +
            ", j=" + j +
            ", k=" + k +
            '}';
    }
}
