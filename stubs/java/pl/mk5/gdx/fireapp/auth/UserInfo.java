// Stand-in for gdx-fireapp core (pl.mk5.gdx.fireapp.auth.UserInfo): the signed-in user's
// details, with the ID token a server checks.
package pl.mk5.gdx.fireapp.auth;

public class UserInfo {

    private final String idToken;

    UserInfo(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
