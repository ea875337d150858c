/*
 * Base for suspending value sinks that receive values through emit.
 */
package app.sequence;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class ValueCollector<T> {
    public abstract Object emit(T value, Continuation<? super Unit> continuation);
}
