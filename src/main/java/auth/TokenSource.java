package auth;

import authtoken.TokenResult;

import com.google.android.gms.tasks.Task;

public interface TokenSource {

    /**
     * Fetches the ID token asynchronously; the result arrives through the returned Task.
     */
    Task<TokenResult> getIdToken(boolean forceRefresh);

}
