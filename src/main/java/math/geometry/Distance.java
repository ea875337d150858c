/*
 * Computes straight-line distance as the square root of summed squared differences.
 */
package math.geometry;

public final strictfp class Distance {

	public static double distance(final double x1, final double y1, final double x2, final double y2) {
		return Math.sqrt((y2 - y1) * (y2 - y1) + (x2 - x1) * (x2 - x1));
	}
}
