/*
 * Splits a segment into evenly spaced points rounded to whole offsets from start.
 */
package math.geometry;

import com.badlogic.gdx.math.Vector2;

public final strictfp class LineSegment {

	private final Vector2 start;
	private final Vector2 end;

	public LineSegment(final Vector2 start, final Vector2 end) {
		this.start = start;
		this.end = end;
	}

	public Vector2[] samplePoints(final int count) {
		final Vector2[] points = new Vector2[count];

		final int adx = (int) (end.y - start.y);
		final int ady = (int) (end.x - start.x);
		final double slope = (double) (end.y - start.y) / (end.x - start.x);
		final int last = count - 1;
		// count must be at least one. With start (0,0), end (4,2) and count 3, slope is 0.5 and
		// i=1 gives y=1, x=2, so the points are (0,0), (2,1) and end.
		for (double i = 0; i < last; i++) {
			final double y = slope == 0 ? 0 : adx * (i / last);
			final double x = slope == 0 ? ady * (i / last) : y / slope;

			points[(int) i] = new Vector2((int) Math.round(x) + start.x, (int) Math.round(y) + start.y);
		}

		points[last] = end;

		return points;
	}
}
