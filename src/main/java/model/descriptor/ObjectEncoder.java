package model.descriptor;

import java.io.IOException;

/**
 * A mapping from an object of a certain type to its encoded form.
 */
public interface ObjectEncoder<T> {

	/**
	 * Writes the encoded form of object into to. Failures writing to the target surface as
	 * IOException.
	 */
	void encode(T object, Object to) throws IOException;
}
