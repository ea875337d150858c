// Stand-in for gdx-fireapp core (pl.mk5.gdx.fireapp.distributions.AuthDistribution): the type
// under which the API cache keeps the auth facade; the project calls none of its members.
package pl.mk5.gdx.fireapp.distributions;

public interface AuthDistribution {
}
