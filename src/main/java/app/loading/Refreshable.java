/*
 * Declares one no-argument method, refresh(), with no return value.
 */
package app.loading;

public interface Refreshable {
    void refresh();
}
