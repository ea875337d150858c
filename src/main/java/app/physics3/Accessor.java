/*
 * Declares a generic read/write pair for a single value of type E.
 */
package app.physics3;

public interface Accessor<E> {

    void setValue(E value);

    E getValue();
}
