// Stand-in for Firebase com.google.firebase.events.EventHandler: receives events of one type.
package com.google.firebase.events;

public interface EventHandler<T> {

    void handle(Event<T> event);
}
