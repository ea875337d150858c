// Stand-in for gdx-fireapp core (pl.mk5.gdx.fireapp.GdxFIRStorage): the Cloud Storage facade; the
// project only names it.
package pl.mk5.gdx.fireapp;

import pl.mk5.gdx.fireapp.distributions.StorageDistribution;

public class GdxFIRStorage implements StorageDistribution {

    GdxFIRStorage() {
    }
}
