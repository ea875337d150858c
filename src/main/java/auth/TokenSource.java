/*
 * Supplies a Firebase ID token asynchronously, optionally forcing a refresh.
 */
package auth;

import com.google.firebase.auth.GetTokenResult;

import com.google.android.gms.tasks.Task;

public interface TokenSource {

    Task<GetTokenResult> getIdToken(boolean forceRefresh);

}
