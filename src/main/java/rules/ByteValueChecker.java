/*
 * True only for 4, 5 or 6; any other byte gives false.
 */
package rules;

public final class ByteValueChecker {

    public static boolean isSpecialValue(byte value) {
        return value == 4 || value == 5 || value == 6;
    }
}
