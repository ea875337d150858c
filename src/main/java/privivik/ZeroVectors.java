package privivik;

import com.badlogic.gdx.math.Vector2;

/** Shared zero vector constant. */
public final class ZeroVectors {

	/**
	 * Vector2 is mutable, so callers must not modify this shared instance.
	 */
	public static final Vector2 ZERO = new Vector2(0.0F, 0.0F);
}
