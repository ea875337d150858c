/*
 * Holds two static TextureAtlas handles. registerAtlases passes their folder, extension and base
 * names to the inherited registerAll. loadAtlases fetches each one from the shared service under
 * that folder, name and extension joined, then casts it. unloadAtlases disposes any handle that is
 * non-null.
 */
package app.assets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import app.assets2.AssetHelper;

/**
 * This class is responsible for loading&unloading atlas assets.
 */
public final class AtlasAssets extends AssetHelper {

    public static TextureAtlas logoAtlas;
    public static TextureAtlas drawableAtlas;

    public static void unloadAtlases() {
        if(logoAtlas != null) {
            logoAtlas.dispose();
        }
        if(drawableAtlas != null) {
            drawableAtlas.dispose();
        }
    }

    public static void loadAtlases() {

        logoAtlas = (TextureAtlas) service.get("drawable/loading/logo/Logo.atlas");
        drawableAtlas = (TextureAtlas) service.get("drawable/drawable.txt");
    }

    public static void registerAtlases() {
        String[] logoAtlasRequiredAssets = {"Logo"};
        registerAll("drawable/loading/logo/", "atlas", TextureAtlas.class, logoAtlasRequiredAssets);

        String[] atlasRequiredAssets = {"drawable"};
        // The pack file ends in .txt but is still registered and cast as TextureAtlas, because the
        // class argument, not the extension, sets the expected type.
        registerAll("drawable/", "txt", TextureAtlas.class, atlasRequiredAssets);
    }
}
