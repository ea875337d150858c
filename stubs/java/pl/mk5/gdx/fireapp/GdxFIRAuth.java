// Stand-in for gdx-fireapp core (pl.mk5.gdx.fireapp.GdxFIRAuth): Firebase authentication, here
// only through Google, which always signs the device's one Google account in.
package pl.mk5.gdx.fireapp;

import pl.mk5.gdx.fireapp.auth.GoogleAuth;
import pl.mk5.gdx.fireapp.distributions.AuthDistribution;

public class GdxFIRAuth implements AuthDistribution {

    private static final GdxFIRAuth instance = new GdxFIRAuth();

    private final GoogleAuth google = new GoogleAuth();

    GdxFIRAuth() {
    }

    public static GdxFIRAuth inst() {
        return instance;
    }

    public GoogleAuth google() {
        return google;
    }
}
