// Stand-in for gdx-fireapp core (pl.mk5.gdx.fireapp.promises.Promise): the result of a call, given
// to then() on success or to fail() with a message and the cause. The stand-in's calls end at
// once and do not fail, so a promise is made resolved.
package pl.mk5.gdx.fireapp.promises;

import pl.mk5.gdx.fireapp.functional.BiConsumer;
import pl.mk5.gdx.fireapp.functional.Consumer;

public class Promise<T> {

    private final T result;

    private Promise(T result) {
        this.result = result;
    }

    public static <T> Promise<T> resolved(T result) {
        return new Promise<>(result);
    }

    public Promise<T> then(Consumer<T> consumer) {
        consumer.accept(result);
        return this;
    }

    /** A resolved promise has no failure to report. */
    public Promise<T> fail(BiConsumer<String, Throwable> consumer) {
        return this;
    }
}
