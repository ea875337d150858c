/*
 * Holds the game's textures as static state: a snapshot of the current frame, plain white or black
 * UI textures, per-player avatar textures and three caches of textures decoded from image files.
 * Masked textures are made by combining a file image with the pixels of an atlas region through a
 * bitwise AND, so the region acts as a stencil. Textures are created on demand by the get and load
 * methods and freed only by the dispose methods, which also clear the maps so the next lookup
 * rebuilds. loadUiTextures reads the cloud image from AssetHelper.service, which preloadDrawables
 * registers.
 */
package com.ixmeren.gamebox.resource;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import app.assets2.AssetHelper;

import com.badlogic.gdx.files.FileHandle;

import com.badlogic.gdx.Gdx;

import app.assets.LabelStyles;

public final class TextureAssets extends AssetHelper {

    /**
     * Keys of both avatar maps, so each side holds at most one primary and one secondary avatar
     * texture.
     */
    public enum AvatarOwner {
        ME, OPPONENT
    }

    /**
     * Latest snapshot from loadBackground; null before the first call and after disposeBackground.
     */
    public static Texture screenTexture;
    public static Texture cloudTexture;
    public static Texture labelBackground;
    public static Texture panelTexture;
    public static Texture bannerTexture;
    public static Texture buttonTexture;
    public static Texture barTexture;
    public static Texture iconTexture;
    public static Texture whiteTexture;
    public static Map<AvatarOwner, Texture> primaryAvatarTextures = new HashMap<>(2);
    public static Map<AvatarOwner, Texture> secondaryAvatarTextures = new HashMap<>(2);
    /**
     * Caches keyed by FileHandle. A failed creation is cached as null, so that image is not
     * retried until its cache is cleared.
     */
    public static Map<FileHandle, Texture> textureCache = new HashMap<>();
    /**
     * Same null-caching rule as textureCache, filled by getPathTexture with unmasked textures.
     */
    public static Map<FileHandle, Texture> pathTextureCache = new HashMap<>();
    /**
     * Keyed by file alone, so each entry is masked with whatever region the first request for that
     * file passed.
     */
    public static Map<FileHandle, Texture> maskedTextureCache = new HashMap<>();

    public static void loadBackground() {
        final Pixmap pixels = Pixmap.createFromFrameBuffer(0, 0,
                Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        final ByteBuffer buffer = pixels.getPixels();
        // The framebuffer copy is RGBA8888 with four bytes per pixel and alpha last. For a 2x2
        // screen, maxIndex is 16 and the loop writes the alpha bytes at indices 3, 7, 11 and 15.
        final int maxIndex = Gdx.graphics.getWidth()
                * Gdx.graphics.getHeight() * 4;
        // Make every pixel fully opaque
        for (int i = 3; i < maxIndex; i+=4) {
            buffer.put(i, (byte) 255);
        }
        // Dispose old background
        disposeBackground();
        screenTexture = new Texture(pixels);
        pixels.dispose();
    }

    /**
     * Builds a new RGBA8888 pixmap the size of the mask, each pixel being the bitwise AND of the
     * source and mask RGBA values at the same spot. For example, a mask pixel of 0xFFFFFF00 gives
     * alpha 0 and a transparent result whatever the source, while 0xFFFFFFFF keeps the source
     * pixel unchanged. The caller owns and must dispose the returned pixmap.
     */
    private static Pixmap applyMask(Pixmap pixels, Pixmap mask, float alpha) {
        Pixmap result = new Pixmap(mask.getWidth(), mask.getHeight(), Pixmap.Format.RGBA8888);
        // Without blending, drawPixel stores each computed value exactly, so partly transparent
        // results are not mixed with the empty pixels already in the new pixmap.
        result.setBlending(Pixmap.Blending.None);
        result.setColor(new Color(1F, 1F, 1F, alpha));
        for(int x = 0; x < mask.getWidth(); x++) {
            for(int y = 0; y < mask.getHeight(); y++) {
                int color = mask.getPixel(x, y);
                result.drawPixel(x, y, pixels.getPixel(x, y) & color);
            }
        }
        return result;
    }


    /**
     * The null checks let this run even before loadUiTextures has filled the simple texture
     * fields.
     */
    public static void disposeAll() {
        // First dispose simple textures
        if(cloudTexture != null)
            cloudTexture.dispose();
        if(labelBackground != null)
            labelBackground.dispose();
        if(panelTexture != null)
            panelTexture.dispose();
        if(bannerTexture != null)
            bannerTexture.dispose();
        if(buttonTexture != null)
            buttonTexture.dispose();
        if(barTexture != null)
            barTexture.dispose();
        if(iconTexture != null)
            iconTexture.dispose();
        if(whiteTexture != null)
            whiteTexture.dispose();
        // dispose textures related to background
        disposeBackground();
        // dispose textures related to avatars
        disposePrimaryAvatars();
        disposeSecondaryAvatars();
        // dispose cached image textures
        disposeFileTextures();
        disposePathTextures();
        disposeMaskedTextures();
    }

    /**
     * Null entries are failed loads cached as misses, so they are skipped; clearing the map
     * afterwards lets the next getPathTexture call try that file again.
     */
    public static void disposePathTextures() {
        if(!pathTextureCache.isEmpty()) {
            for (Texture texture : pathTextureCache.values()) {
                if (texture != null) texture.dispose();
            }
            pathTextureCache.clear();
        }
    }

    public static void disposeMaskedTextures() {
        if(!maskedTextureCache.isEmpty()) {
            for (Texture texture : maskedTextureCache.values()) {
                if (texture != null) texture.dispose();
            }
            maskedTextureCache.clear();
        }
    }

    private static void disposeSecondaryAvatars() {
        if(!secondaryAvatarTextures.isEmpty()) {
            for (Texture texture : secondaryAvatarTextures.values()) {
                if (texture != null) texture.dispose();
            }
            secondaryAvatarTextures.clear();
        }
    }

    private static void disposePrimaryAvatars() {
        if(!primaryAvatarTextures.isEmpty()) {
            for (Texture texture : primaryAvatarTextures.values()) {
                if (texture != null) texture.dispose();
            }
            primaryAvatarTextures.clear();
        }
    }

    /**
     * Nulling the field stops a later call, including the one inside disposeAll, from disposing
     * the same texture twice.
     */
    private static void disposeBackground() {
        if(screenTexture != null) {
            screenTexture.dispose();
            screenTexture = null;
        }
    }

    public static void disposeFileTextures() {
        if (!textureCache.isEmpty()) {
            for (Texture texture : textureCache.values()) {
                if (texture != null) texture.dispose();
            }
            textureCache.clear();
        }
    }

    /**
     * Copies just the region's rectangle out of its atlas texture into a new pixmap of the same
     * format. The texture data is prepared first if needed, and the consumed atlas pixmap is freed
     * only when the texture data reports that it owns it.
     */
    private static Pixmap toPixmap(TextureRegion texture) {
        final TextureData textureData = texture.getTexture().getTextureData();
        if (!textureData.isPrepared()) textureData.prepare();
        Pixmap pixmap = new Pixmap(texture.getRegionWidth(), texture.getRegionHeight(),
                textureData.getFormat());
        final Pixmap source = textureData.consumePixmap();
        pixmap.drawPixmap(source, 0, 0,
                texture.getRegionX(), texture.getRegionY(),
                texture.getRegionWidth(), texture.getRegionHeight());
        if (textureData.disposePixmap()) source.dispose();
        return pixmap;
    }

    /**
     * Testing containsKey instead of checking get for null means a cached failure is returned as
     * null rather than being retried.
     */
    public static Texture getPathTexture(FileHandle avatarImage) {
        if(pathTextureCache.containsKey(avatarImage)) {
            return pathTextureCache.get(avatarImage);
        }
        Texture texture = createTexture(avatarImage);
        pathTextureCache.put(avatarImage, texture);
        return texture;
    }

    /**
     * The region only matters on the first call for a file; later calls return the cached result
     * even when they pass a different region.
     */
    public static Texture getMaskedTexture(FileHandle avatarImage,
                                    TextureRegion region) {
        if(maskedTextureCache.containsKey(avatarImage)) {
            return maskedTextureCache.get(avatarImage);
        }
        Texture texture = createMaskedTexture(avatarImage, region);
        maskedTextureCache.put(avatarImage, texture);
        return texture;
    }

    /**
     * Unlike getMaskedTexture, this rebuilds on every call and first disposes the owner's previous
     * texture, so anything still drawing the old texture must be given the returned one. A failed
     * build stores null for that owner.
     */
    public static Texture loadSecondaryAvatar(AvatarOwner avatarOwner,
                                              FileHandle avatarImg,
                                           TextureRegion region) {
        if(secondaryAvatarTextures.containsKey(avatarOwner)) {
            if(secondaryAvatarTextures.get(avatarOwner) != null){
                secondaryAvatarTextures.get(avatarOwner).dispose();
            }
        }
        Texture texture = createMaskedTexture(avatarImg, region);
        secondaryAvatarTextures.put(avatarOwner, texture);
        return texture;
    }

    /**
     * Works like loadSecondaryAvatar but on the primary map; the two maps are separate, so one
     * owner can hold a texture in each.
     */
    public static Texture loadPrimaryAvatar(AvatarOwner avatarOwner, FileHandle avatarImg,
                                            TextureRegion region) {
        if(primaryAvatarTextures.containsKey(avatarOwner)) {
            if(primaryAvatarTextures.get(avatarOwner) != null){
                primaryAvatarTextures.get(avatarOwner).dispose();
            }
        }
        Texture texture = createMaskedTexture(avatarImg, region);
        primaryAvatarTextures.put(avatarOwner, texture);
        return texture;
    }

    /**
     * Returns null when either input is null or when any step throws. On success the texture has
     * the region's size, because applyMask iterates over the mask.
     */
    private static Texture createMaskedTexture(FileHandle avatarImage,
                                    TextureRegion region) {
        Texture texture = null;
        // Create avatarTexture
        if (avatarImage != null && region != null) {
            try {
                Pixmap avatarPixmap = new Pixmap(avatarImage);
                Pixmap regionPixmap = toPixmap(region);
                Pixmap result = applyMask(avatarPixmap, regionPixmap,
                        1F);
                texture = new Texture(result);
                texture.setFilter(com.badlogic.gdx.graphics.Texture.
                                TextureFilter.Linear,
                        com.badlogic.gdx.graphics.Texture.
                                TextureFilter.Linear);
                result.dispose();
                regionPixmap.dispose();
                avatarPixmap.dispose();
            } catch (Exception e) {
                texture = null;
            }
        }
        return texture;
    }

    /**
     * Decodes the file into a pixmap, uploads it with linear filtering and frees the pixmap. A
     * null handle and a decode failure both give null, which the callers then cache.
     */
    private static Texture createTexture(FileHandle avatarImage) {
        if(avatarImage == null) {
            return null;
        }
        Texture texture = null;
        try {
            Pixmap pixmap = new Pixmap(avatarImage);
            texture = new Texture(pixmap);
            texture.setFilter(com.badlogic.gdx.graphics.Texture.
                            TextureFilter.Linear,
                    com.badlogic.gdx.graphics.Texture.
                            TextureFilter.Linear);
            pixmap.dispose();
        } catch (Exception e) {
            texture = null;
        }
        return texture;
    }

    private static Texture createPixelTexture() {
        return createWhiteTexture(1,1);
    }

    private static Texture createWhiteTexture(int width, int height) {
        Pixmap pixmap = new Pixmap(width,
                height, Pixmap.Format.RGBA8888);
        pixmap.setBlending(Pixmap.Blending.None);
        pixmap.setColor(1F, 1F, 1F, 1F);
        pixmap.fill();
        Texture texture = new Texture(pixmap);
        texture.setFilter(com.badlogic.gdx.graphics.Texture.
                        TextureFilter.Linear,
                com.badlogic.gdx.graphics.Texture.
                        TextureFilter.Linear);
        pixmap.dispose();
        return texture;
    }

    public static Texture getFileTexture(FileHandle avatarImage) {
        if(textureCache.containsKey(avatarImage)) {
            return textureCache.get(avatarImage);
        }
        Texture texture = createTexture(avatarImage);
        textureCache.put(avatarImage, texture);
        return texture;
    }

    public static void loadUiTextures() {
        // The path matches the folder, name and extension that preloadDrawables registers.
        cloudTexture = (Texture) AssetHelper.service.get("drawable/loading/season/cloud-4.png");
        cloudTexture.setFilter(com.badlogic.gdx.graphics.Texture.
                        TextureFilter.Linear,
                com.badlogic.gdx.graphics.Texture.
                        TextureFilter.Linear);
        // The label is never added to a stage; it only measures its text in that style. That size,
        // truncated to whole pixels, becomes the size of the black background texture.
        Actor backgroundLabel = new Label(
                "[#000000]|", LabelStyles.regularSize42Style);
        Pixmap pixmap = new Pixmap((int)
                backgroundLabel.getWidth(), (int) backgroundLabel.getHeight(),
                com.badlogic.gdx.graphics.Pixmap.
                        Format.RGB888);
        pixmap.setColor(Color.BLACK);
        pixmap.fill();
        labelBackground = new Texture(pixmap);
        pixmap.dispose();
        // Solid white textures at fixed pixel sizes; whiteTexture below is a single pixel.
        panelTexture = createWhiteTexture(731,745);
        bannerTexture = createWhiteTexture(731,156);
        buttonTexture = createWhiteTexture(280,38);
        barTexture = createWhiteTexture(170,16);
        iconTexture = createWhiteTexture(30,30);
        whiteTexture = createPixelTexture();
    }

    /**
     * Only registers the cloud image with AssetHelper; loadUiTextures reads the texture back
     * later.
     */
    public static void preloadDrawables() {
        String[] cloudDrawables = {
                "cloud-4"
        };
        AssetHelper.registerAll("drawable/loading/season/", "png", Texture.class,
                cloudDrawables);
    }
}
