// Stand-in for Google Play services Tasks (com.google.android.gms.tasks.CancellationTokenSource):
// makes a CancellationToken and cancels it.
package com.google.android.gms.tasks;

public class CancellationTokenSource {

    private final CancellationToken token = new CancellationToken();

    public CancellationTokenSource() {
    }

    public CancellationToken getToken() {
        return token;
    }

    public void cancel() {
        token.cancel();
    }
}
