// Stand-in for gdx-fireapp core (pl.mk5.gdx.fireapp.distributions.CrashDistribution): the type
// under which the API cache keeps the crash facade; the project calls none of its members.
package pl.mk5.gdx.fireapp.distributions;

public interface CrashDistribution {
}
