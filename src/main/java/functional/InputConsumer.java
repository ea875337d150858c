package functional;

/**
 * Receives two values, such as a row and a column of a grid or a player key and its input.
 */
public interface InputConsumer<A, B> {
    void accept(A first, B second);
}
