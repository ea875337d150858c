// Stand-in for Google Play services Tasks (com.google.android.gms.tasks.Continuation): work that
// runs once a task is complete.
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {

    TContinuationResult then(Task<TResult> task) throws Exception;
}
