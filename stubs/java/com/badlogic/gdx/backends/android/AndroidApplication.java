package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.view.View;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Stand-in for libGDX's Android backend (gdx-backend-android AndroidApplication). That backend
 * needs a device, so initializeForView runs the game on libGDX's desktop backend (LWJGL3) in a
 * portrait window on a thread of its own, and hands the activity a plain View. It reports itself
 * as the Android application type, as the real backend does.
 */
public class AndroidApplication extends Activity {

    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        Lwjgl3ApplicationConfiguration desktop = new Lwjgl3ApplicationConfiguration();
        desktop.setTitle(String.valueOf(getTitle()));
        desktop.setWindowedMode(540, 960);
        desktop.setBackBufferConfig(8, 8, 8, 8, 16, config.stencil, 0);
        // A phone keeps its own preferences: a second game on this machine names another folder.
        desktop.setPreferencesConfig(System.getProperty("gamebox.prefs", ".prefs/"), Files.FileType.External);
        // The game asks Gdx.app.getType() for its platform: this backend answers Android.
        new Thread(() -> new Lwjgl3Application(listener, desktop) {
            @Override
            public ApplicationType getType() {
                return ApplicationType.Android;
            }
        }, "gdx-desktop").start();
        return new View(this);
    }
}
