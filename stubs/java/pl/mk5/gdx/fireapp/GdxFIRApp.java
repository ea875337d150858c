// Stand-in for gdx-fireapp core (pl.mk5.gdx.fireapp.GdxFIRApp): starts Firebase.
package pl.mk5.gdx.fireapp;

import pl.mk5.gdx.fireapp.distributions.AppDistribution;

public class GdxFIRApp implements AppDistribution {

    private static final GdxFIRApp instance = new GdxFIRApp();

    GdxFIRApp() {
    }

    public static GdxFIRApp inst() {
        return instance;
    }

    /** The stand-in's Firebase lives in memory and has nothing to set up. */
    public void configure() {
    }
}
