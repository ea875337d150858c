// Stand-in for gdx-fireapp core (pl.mk5.gdx.fireapp.distributions.AppDistribution): the type
// under which the API cache keeps the app facade; the project calls none of its members.
package pl.mk5.gdx.fireapp.distributions;

public interface AppDistribution {
}
