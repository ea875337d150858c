// Stand-in for Firebase com.google.firebase.inject.Deferred: an instance that may arrive later;
// handlers run once it is there.
package com.google.firebase.inject;

public interface Deferred<T> {

    interface DeferredHandler<T> {

        void handle(Provider<T> provider);
    }

    void whenAvailable(DeferredHandler<T> handler);
}
