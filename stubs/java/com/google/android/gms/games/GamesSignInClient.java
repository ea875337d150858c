// Stand-in for Play Games Services v2 (com.google.android.gms.games.GamesSignInClient): sign-in
// always goes through; the player stays signed in for the rest of the process.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient {

    private static volatile boolean signedIn;

    GamesSignInClient() {
    }

    public Task<AuthenticationResult> signIn() {
        signedIn = true;
        return isAuthenticated();
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(signedIn));
    }
}
