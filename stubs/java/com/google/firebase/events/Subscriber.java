// Stand-in for Firebase com.google.firebase.events.Subscriber: subscribes handlers to events of a
// type, run on the given executor.
package com.google.firebase.events;

import java.util.concurrent.Executor;

public interface Subscriber {

    <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler);
}
