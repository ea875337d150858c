// Stand-in for gdx-fireapp core (pl.mk5.gdx.fireapp.GdxFIRDatabase): the Realtime Database
// facade, for the default database or the one at a URL; the project only names it.
package pl.mk5.gdx.fireapp;

import pl.mk5.gdx.fireapp.distributions.DatabaseDistribution;

public class GdxFIRDatabase implements DatabaseDistribution {

    private final String databaseUrl;

    GdxFIRDatabase() {
        this(null);
    }

    GdxFIRDatabase(String databaseUrl) {
        this.databaseUrl = databaseUrl;
    }
}
