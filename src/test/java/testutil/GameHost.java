package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.request.Request;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.hud.controller.CommandController;

import dual.player.multiplayer.online.game.box.AndroidLauncher2;

import game.node.GameNode;
import dual.player.multiplayer.online.game.box.SplashScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;

/**
 * Test plumbing for the game as the start runs it: Robolectric starts SplashScreen and follows its
 * intent to AndroidLauncher2, which runs the game in a window on thread "gdx-desktop". Every wait
 * keeps the main looper idling, so the game's runOnUiThread calls reach the activity.
 */
public final class GameHost {
    private static final String GL_THREAD = "gdx-desktop";
    /** Each test JVM keeps the game's preferences in a folder of its own, so every class starts as a first run. */
    private static final String PREFS = ".prefs-test/" + ProcessHandle.current().pid() + "/";

    static {
        System.setProperty("gamebox.prefs", PREFS);
        // A folder left by an earlier JVM with the same pid would still hold that run's saved games.
        File[] left = new File(System.getProperty("user.home"), PREFS).listFiles();
        for (File file : left == null ? new File[0] : left) {
            file.delete();
        }
    }

    private GameHost() {
    }

    /** Starts the app from its launcher activity and waits until the game loop runs. */
    public static void start() {
        Application before = Gdx.app;
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Robolectric.buildActivity(AndroidLauncher2.class, next).setup();
        waitUntil(() -> Gdx.app != before && glThread() != null, 30_000);
        onGl(() -> null);
    }

    /**
     * Starts the app as a player past the terms page (English, version 1, plus the given settings)
     * and waits for the home screen's offline tab.
     */
    public static void startAtHome(String... settings) {
        String[] values = {"displayedPolicy", "false", "currentVersion", "1", "languageCode", "en"};
        String[] all = java.util.Arrays.copyOf(values, values.length + settings.length);
        System.arraycopy(settings, 0, all, values.length, settings.length);
        presetPreferences("AppConfiguration", all);
        start();
        awaitOnGl(() -> currentScreen() instanceof game.screen.HomeScreen
                && find(app.hud3.OfflineTab.class) != null, 180_000);
    }

    /**
     * Starts the stand-in server on free loopback ports, points the LOCAL profile at it and starts
     * the app at home with no saved login (settings as for startAtHome).
     */
    public static void startOnline(standin.server.StandInServer server, String... settings) throws Exception {
        server.start(0, 0, 0, 0);
        System.setProperty("gamebox.local.httpPort", String.valueOf(server.getHttpPort()));
        System.setProperty("gamebox.local.wsPort", String.valueOf(server.getWsPort()));
        presetPreferences("SessionStorage");
        startAtHome(settings);
    }

    /**
     * Replaces the desktop backend's preferences file of that name with the given key/value pairs
     * (none: the file is removed, as on a first run). Call before start().
     */
    public static void presetPreferences(String name, String... keyValues) {
        File file = new File(System.getProperty("user.home"), PREFS + name);
        file.delete();
        if (keyValues.length == 0) {
            return;
        }
        Properties values = new Properties();
        for (int i = 0; i < keyValues.length; i += 2) {
            values.setProperty(keyValues[i], keyValues[i + 1]);
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            values.storeToXML(out, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Closes the game window and waits for the game thread to end. */
    public static void stop() {
        if (glThread() != null) {
            Gdx.app.exit();
        }
        awaitClosed();
    }

    /** Waits until the game window has closed and its thread has ended. */
    public static void awaitClosed() {
        waitUntil(() -> glThread() == null, 30_000);
    }

    /** Runs the call on the game thread and returns its result; its exception is rethrown here. */
    public static <T> T onGl(Callable<T> call) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        Gdx.app.postRunnable(() -> {
            try {
                result.set(call.call());
            } catch (Throwable t) {
                failure.set(t);
            }
            done.set(true);
        });
        waitUntil(done::get, 30_000);
        if (failure.get() instanceof RuntimeException) {
            throw (RuntimeException) failure.get();
        }
        if (failure.get() != null) {
            throw new AssertionError(failure.get());
        }
        return result.get();
    }

    /** Waits until the condition, checked on the game thread between frames, holds. */
    public static void awaitOnGl(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!onGl(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + timeoutMs + " ms");
            }
            idle(100);
        }
    }

    /** Hands a request to the controller's queue, as the program's buttons do. */
    public static void enqueue(Request request) {
        CommandController.INSTANCE.enqueueRequest(request);
    }

    /** The screen shown now (call on the game thread). */
    public static Group currentScreen() {
        return CommandController.INSTANCE.getStage();
    }

    /** First visible actor of the given type on both stages, or null (call on the game thread). */
    public static <T extends Actor> T find(Class<T> type) {
        return find(type, actor -> true);
    }

    /** First visible actor of the given type that matches, or null (call on the game thread). */
    public static <T extends Actor> T find(Class<T> type, Predicate<T> which) {
        var home = CommandController.INSTANCE.getSceneHomeState();
        T found = find(home.getPanel().getRoot(), type, which);
        return found != null ? found : find(home.getContent().getRoot(), type, which);
    }

    private static <T extends Actor> T find(Group group, Class<T> type, Predicate<T> which) {
        for (Actor child : group.getChildren()) {
            if (!child.isVisible()) {
                continue;
            }
            if (type.isInstance(child) && which.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Group) {
                T found = find((Group) child, type, which);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every actor of the type under the group, shown or not, without looking inside one (call on the game thread). */
    public static <T extends Actor> List<T> all(Group group, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            } else if (child instanceof Group) {
                found.addAll(all((Group) child, type));
            }
        }
        return found;
    }

    /**
     * A private field of the object, or with more names of the object each field holds in turn, as
     * a game's private state: field(node, "gameLogic", "currentTurn") (call on the game thread).
     */
    public static Object field(Object owner, String... names) throws ReflectiveOperationException {
        Object value = owner;
        for (String name : names) {
            Field field = value.getClass().getDeclaredField(name);
            field.setAccessible(true);
            value = field.get(value);
        }
        return value;
    }

    /** Taps the actor's centre through the game's input processor (call on the game thread). */
    public static void click(Actor actor) {
        Stage stage = actor.getStage();
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        stage.stageToScreenCoordinates(point);
        Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, 0);
        Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, 0);
    }

    /**
     * Waits until the app takes a tap again (while CommandController handles a request, a page or
     * popup still sliding in, it drops the requests of further taps), then taps the actor.
     */
    public static void tap(Actor actor) {
        awaitOnGl(() -> {
            java.lang.reflect.Field continuable = CommandController.class.getDeclaredField("continuable");
            continuable.setAccessible(true);
            return continuable.getBoolean(CommandController.INSTANCE);
        }, 15_000);
        onGl(() -> {
            click(actor);
            return null;
        });
    }

    /** One frame of the node as the game screen runs it: act, then draw (call on the game thread). */
    public static void frame(Stage stage, GameNode node) {
        node.act(1 / 60f);
        stage.getBatch().begin();
        node.draw(stage.getBatch(), 1f);
        stage.getBatch().end();
    }

    /** Runs the node for that many seconds of frames, each one on the game thread. */
    public static void play(Stage stage, GameNode node, float seconds) {
        for (int frame = 0; frame < seconds * 60; frame++) {
            onGl(() -> {
                frame(stage, node);
                return null;
            });
        }
    }

    private static void waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + timeoutMs + " ms");
            }
            idle(10);
        }
    }

    private static void idle(long sleepMs) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(sleepMs);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static Thread glThread() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals(GL_THREAD) && t.isAlive())
                .findFirst().orElse(null);
    }
}
