/*
 * Declares one no-argument method, run2(), with no return value.
 */
package app.loading;

public interface Callback {
    void run2();
}
