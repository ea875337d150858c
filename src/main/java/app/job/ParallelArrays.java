/*
 * Finds the value paired with a key across two parallel arrays, returning the first match.
 */
package app.job;

import com.google.android.gms.common.internal.Preconditions;

public final class ParallelArrays {

    public static String lookup(String keyFind, String[] keys, String[] values) {
        Preconditions.checkNotNull(keys);
        Preconditions.checkNotNull(values);

        // Only the shorter length is scanned, so surplus entries in either array are ignored; a
        // null key matches a null entry, and no match returns null.
        int count = Math.min(keys.length, values.length);
        for (int i = 0; i < count; i++) {
            String keyTarget = keys[i];
            if ((keyFind == null && keyTarget == null) ||
                    (keyFind != null && keyFind.equals(keyTarget))) {
                return values[i];
            }
        }

        return null;
    }

}
