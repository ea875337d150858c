package com.ixmeren.gamebox.configuration;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

/**
 * Platform the game runs on. The name goes in the Platform header of every HTTP request and the
 * id follows the world-service data in the login request (1000).
 */
public enum Platform {

    ANDROID((byte) 1, "android"),
    IOS((byte) 2, "ios"),
    DESKTOP((byte) 3, "desktop");

    private final byte id;
    private final String name;

    Platform(byte id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Read from Gdx.app, so libGDX must be started. Every type other than Android and iOS counts
     * as DESKTOP.
     */
    public static Platform current() {
        Application.ApplicationType type = Gdx.app.getType();
        if (type == Application.ApplicationType.Android) {
            return ANDROID;
        }
        if (type == Application.ApplicationType.iOS) {
            return IOS;
        }
        return DESKTOP;
    }

    public byte getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
