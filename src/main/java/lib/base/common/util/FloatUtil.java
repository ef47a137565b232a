/*
 * Compares floats within an absolute tolerance of 0.000001 instead of testing them for exact
 * equality.
 */
package lib.base.common.util;

public class FloatUtil {

    private static final float EPSILON = 0.000001f;

    public static boolean isEqual(float a, float b) {
        return Math.abs(a - b) < EPSILON;
    }
}
