package functional;

/**
 * Receives one value; the project passes it wherever a result, an event or a progress value is
 * handed on.
 */
public interface Callback<T> {
    void accept(T value);
}
