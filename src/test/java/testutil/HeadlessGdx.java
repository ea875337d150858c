/*
 * Replaces libGDX's global backends with do-nothing dynamic proxies and fills the game's static
 * asset and tween registries, so code under test finds them set. init is the only entry point; the
 * ready flag and its synchronized lock make every later call return at once. Each proxy method
 * answers with a zero of its return type, except the few GL calls that shader setup checks.
 */
package testutil;

import app.assets.AtlasAssets;
import app.settings.AudioPlayer;
import app.tween.ActorAccessor;
import app.tween.SpriteAccessor;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.ixmeren.gamebox.resource.TextureAssets;

import game.body.BodySprite;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Lets game pieces be built and run in a plain JUnit test, without a window: files come from the
 * class path, GL calls do nothing (shaders compile and link), the game's atlas and plain white
 * textures are loaded into AtlasAssets and TextureAssets, sounds are off and the tween accessors are
 * those the game registers at start.
 */
public final class HeadlessGdx {
    /**
     * Set only after the last step, so an init that throws part way runs again in full on the next
     * call.
     */
    private static boolean ready;

    private HeadlessGdx() {
    }

    public static synchronized void init() {
        if (ready) {
            return;
        }
        // Pixmap, used by white, works through native code, so the natives load before any texture
        // is made.
        GdxNativesLoader.load();
        Gdx.files = new Lwjgl3Files();
        GL20 gl = proxy(GL20.class, (proxy, method, args) -> {
            switch (method.getName()) {
                // Shader setup treats a handle of 0 as failure, so both calls hand back 1.
                case "glCreateShader":
                case "glCreateProgram":
                    return 1;
                case "glGetShaderiv":
                case "glGetProgramiv":
                    // Index 0 of the buffer gets 1 for compile and link status, so shaders count
                    // as built; any other query, such as the info log length, reads 0.
                    int pname = (Integer) args[1];
                    ((IntBuffer) args[2]).put(0,
                            pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                    return null;
                default:
                    return nothing(method.getReturnType());
            }
        });
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        // Graphics and Application answer every call with a zero or null, so a width reads 0 and a
        // delta time 0f.
        Gdx.graphics = proxy(Graphics.class, (proxy, method, args) -> nothing(method.getReturnType()));
        Gdx.app = proxy(Application.class, (proxy, method, args) -> nothing(method.getReturnType()));
        AtlasAssets.drawableAtlas = new TextureAtlas(Gdx.files.internal("drawable/drawable.txt"));
        // The plain white textures TextureAssets.loadUiTextures makes, at the same sizes.
        TextureAssets.panelTexture = white(731, 745);
        TextureAssets.bannerTexture = white(731, 156);
        TextureAssets.buttonTexture = white(280, 38);
        TextureAssets.barTexture = white(170, 16);
        TextureAssets.iconTexture = white(30, 30);
        TextureAssets.whiteTexture = white(1, 1);
        AudioPlayer.setAudioEnabled(false);
        Tween.registerAccessor(BodySprite.class, new SpriteAccessor());
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());
        Tween.registerAccessor(Group.class, new ActorAccessor());
        Tween.registerAccessor(Image.class, new ActorAccessor());
        ready = true;
    }

    private static Texture white(int width, int height) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(1f, 1f, 1f, 1f);
        pixmap.fill();
        Texture texture = new Texture(pixmap);
        // The pixmap's native memory is freed once the texture is built from it.
        pixmap.dispose();
        return texture;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(HeadlessGdx.class.getClassLoader(), new Class<?>[] {type}, handler);
    }

    /** 0, false or null, as the return type asks. */
    private static Object nothing(Class<?> type) {
        // A proxy must return a box of the exact primitive type: null for a primitive return
        // throws NullPointerException, and an Integer for a float return throws
        // ClassCastException; object and void returns get null.
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        if (type == char.class) {
            return (char) 0;
        }
        return null;
    }
}
