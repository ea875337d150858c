/*
 * A mutable tally of a striker flag and three integer counts, printed together by toString.
 */
package game.hole;

public class ObjectsInHole {
    public boolean striker;
    public int blue;
    public int red;
    public int queen;

    @Override
    public String toString() {
        return "ObjectsInHole{"
                + "striker="
                + striker
                + ", blue="
                + blue
                + ", red="
                + red
                + ", queen="
                + queen
                + '}';
    }
}
