package com.badlogic.gdx.backends.android;

/**
 * Stand-in for libGDX's Android backend (gdx-backend-android AndroidApplicationConfiguration):
 * the fields the launcher sets.
 */
public class AndroidApplicationConfiguration {

    public boolean useImmersiveMode;

    public int stencil;
}
