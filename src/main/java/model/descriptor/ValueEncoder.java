package model.descriptor;

import java.io.IOException;

/**
 * A mapping from a value of a specified Java type to an encoded form.
 */
public interface ValueEncoder<T> {
  /**
   * Maps the {@code value} to its encoded form.
   */
	void encode(T value, Object to) throws IOException;
}
