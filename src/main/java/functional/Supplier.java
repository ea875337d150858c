package functional;

/**
 * Hands out a value each time it is asked, such as whether a game is still fast-forwarding.
 */
public interface Supplier<T> {
    T get();
}
