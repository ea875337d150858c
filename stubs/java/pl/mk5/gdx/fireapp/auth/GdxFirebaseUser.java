// Stand-in for gdx-fireapp core (pl.mk5.gdx.fireapp.auth.GdxFirebaseUser): the signed-in user.
package pl.mk5.gdx.fireapp.auth;

public class GdxFirebaseUser {

    private final UserInfo userInfo;

    GdxFirebaseUser(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
