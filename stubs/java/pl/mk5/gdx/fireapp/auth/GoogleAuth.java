// Stand-in for gdx-fireapp core (pl.mk5.gdx.fireapp.auth.GoogleAuth): Firebase sign-in with the
// device's Google account, which always succeeds. The account is made once per process; its ID
// token names it, so a server sees the same player at each sign-in.
package pl.mk5.gdx.fireapp.auth;

import java.util.UUID;

import pl.mk5.gdx.fireapp.promises.Promise;

public class GoogleAuth {

    private static final String ACCOUNT_ID_TOKEN = "google-" + UUID.randomUUID();

    public GoogleAuth() {
    }

    public Promise<GdxFirebaseUser> signIn() {
        return Promise.resolved(new GdxFirebaseUser(new UserInfo(ACCOUNT_ID_TOKEN)));
    }

    /** The stand-in keeps no session: a later signIn signs the same account in again. */
    public Promise<Void> signOut() {
        return Promise.resolved(null);
    }
}
