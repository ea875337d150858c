// Stand-in for Firebase com.google.firebase.inject.Provider: gives an instance.
package com.google.firebase.inject;

public interface Provider<T> {

    T get();
}
