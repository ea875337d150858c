// Stand-in for gdx-fireapp core (pl.mk5.gdx.fireapp.GdxFIRCrash): the Crashlytics facade; the
// project only names it.
package pl.mk5.gdx.fireapp;

import pl.mk5.gdx.fireapp.distributions.CrashDistribution;

public class GdxFIRCrash implements CrashDistribution {

    GdxFIRCrash() {
    }
}
