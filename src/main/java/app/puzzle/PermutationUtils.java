/*
 * Static helpers for building permutations of an integer list and for random choices. permute
 * collects, by depth-first recursion through permuteInto, only permutations that differ at every
 * position from all those already collected; randomSample draws distinct values, and shuffle
 * returns a randomly reordered copy of an array using the shared random field.
 */
package app.puzzle;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

public class PermutationUtils {

    public static Random random = new Random();
    public static String lineSeparator = System.getProperty("line.separator");

    /**
     * Lists already in results also take part in the position check. Example: [0,1,2] with empty
     * results yields [0,1,2], [1,2,0] and [2,0,1]; an empty list yields one empty result.
     */
    public static void permute(ArrayList<Integer> list, ArrayList<ArrayList<Integer>> results) {
        permuteInto(new ArrayList<>(), list, results);
    }

    private static void permuteInto(ArrayList<Integer> current, ArrayList<Integer> list, ArrayList<ArrayList<Integer>> results) {
        int len = list.size();

        if (len == 0) {
            results.add(current);
        }
        else {
            for (int i = 0; i < len; i++) {
                ArrayList<Integer> current2 = new ArrayList<>(current);
                current2.add(list.get(i));

                boolean exists = false;

                for (ArrayList<Integer> result : results) {
                    // Skip this prefix if it agrees with an earlier result at any position
                    for (int j = 0; j < Math.min(current2.size(), result.size()); j++) {
                        if (Objects.equals(result.get(j), current2.get(j))) {
                            exists = true;
                            break;
                        }
                    }

                    if (exists) {
                        break;
                    }
                }

                // Only a prefix that clashes with no stored result recurses, with the chosen
                // element removed from the remaining list.
                if (!exists) {
                    ArrayList<Integer> newList = new ArrayList<>();
                    newList.addAll(list.subList(0, i));
                    newList.addAll(list.subList(i + 1, len));
                    permuteInto(current2, newList, results);
                }
            }
        }
    }

    /**
     * Returns length distinct values from 0 to maxValue-1 in draw order, redrawing until an unused
     * value comes up; length must not exceed maxValue or the loop cannot end.
     */
    public static ArrayList<Integer> randomSample(int length, int maxValue) {
        Random rand = new Random();

        boolean[] used = new boolean[maxValue];

        ArrayList<Integer> result = new ArrayList<>();

        for (int i = 0; i < length; i++) {
            int r;
            do {
                r = rand.nextInt(maxValue);
            } while (used[r]);

            used[r] = true;

            result.add(r);
        }

        return result;
    }

    /**
     * Fills each output slot from the values not yet taken, so the result reorders input without
     * changing it; tmp.remove(int) removes by position, not by value.
     */
    public static int[] shuffle(int[] input) {
        ArrayList<Integer> tmp = new ArrayList<>();

        for (int e : input) {
            tmp.add(e);
        }

        int[] result = new int[input.length];

        for (int i = 0; i < input.length; i++) {
            int newIndex = random.nextInt(tmp.size());
            result[i] = tmp.get(newIndex);
            tmp.remove(newIndex);
        }

        return result;
    }

}
