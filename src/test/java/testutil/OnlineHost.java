package testutil;

import app.callback.GameEventListener;
import app.config3.GameConfig;
import app.game.config.GameDataLoader;
import app.main.MainScreen;
import app.request.Request;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Net;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Game;
import screen.ScreenManager;
import app.hud.popup.ServerApi;
import app.network.NetworkClient;
import app.preferences.SessionStore;
import com.ixmeren.gamebox.configuration.Platform;
import com.ixmeren.gamebox.constant.AppProfile;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.nordebex.common.data.zero.ZeroArray;
import crypto.RsaEncryptor;
import standin.server.StandInServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * The client side of the online tests without a window: the stand-in server started once per test
 * JVM on free loopback ports, the client pointed at it (profile LOCAL with those ports, set before
 * the client's URL classes load), and a desktop libGDX without graphics: Gdx.app runs posted
 * runnables on one thread in order (the render thread's part), Gdx.net and Gdx.files are the
 * desktop backend's, preferences live in a temporary folder. The HUD requests that server pushes
 * enqueue are collected in {@link #requests}.
 */
public final class OnlineHost {

    public static final StandInServer server = new StandInServer();
    public static final BlockingQueue<Request> requests = new LinkedBlockingQueue<>();
    /** What each socket close told the client: true for its own logout. */
    public static final BlockingQueue<Boolean> disconnections = new LinkedBlockingQueue<>();
    private static final ExecutorService renderThread = Executors.newSingleThreadExecutor();
    private static boolean started;

    private OnlineHost() {
    }

    /** Starts everything on the first call; later calls only return. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        server.start(0, 0, 0, 0);
        System.setProperty("gamebox.profile", AppProfile.LOCAL.name());
        System.setProperty("gamebox.local.httpPort", String.valueOf(server.getHttpPort()));
        System.setProperty("gamebox.local.wsPort", String.valueOf(server.getWsPort()));

        File preferences = Files.createTempDirectory("gamebox-prefs").toFile();
        Map<String, Preferences> stores = new HashMap<>();
        Gdx.app = (Application) Proxy.newProxyInstance(OnlineHost.class.getClassLoader(), new Class<?>[]{Application.class},
                (proxy, method, args) -> switch (method.getName()) {
                    case "postRunnable" -> {
                        renderThread.execute((Runnable) args[0]);
                        yield null;
                    }
                    case "getType" -> Application.ApplicationType.Desktop;
                    case "getPreferences" -> stores.computeIfAbsent((String) args[0], name ->
                            new Lwjgl3Preferences(new Lwjgl3FileHandle(new File(preferences, name), com.badlogic.gdx.Files.FileType.Absolute)));
                    default -> null;
                });
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(OnlineHost.class.getClassLoader(), new Class<?>[]{Graphics.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null);
        Gdx.files = new Lwjgl3Files();
        Gdx.net = new Lwjgl3Net(new Lwjgl3ApplicationConfiguration());

        if (GameConfig.profile != AppProfile.LOCAL) {
            throw new IllegalStateException("GameConfig.profile must follow -Dgamebox.profile; it is " + GameConfig.profile);
        }

        // What MainScreen.create does for the online jobs: the game data (VERSION) and the signup key.
        new GameDataLoader().load();
        MainScreen.encryptionManager = new RsaEncryptor();
        MainScreen.encryptionManager.init2();

        // The game box without its screens: a screen manager that shows nothing (made without its
        // constructor, which needs a window), so handlers that look at the current screen find
        // none. Setting its listener registers the server-command handlers.
        CommandController commands = CommandController.INSTANCE;
        MainScreen game = new MainScreen((GameEventListener) Proxy.newProxyInstance(OnlineHost.class.getClassLoader(),
                new Class<?>[]{GameEventListener.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false
                        : method.getReturnType() == int.class ? 0 : null));
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        Object screens = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, ScreenManager.class);
        Field screen = Game.class.getDeclaredField("screen");
        screen.setAccessible(true);
        screen.set(game, screens);
        commands.setGameBox(game);
        commands.setRequestConsumer(requests::add);
        commands.activate();
        commands.start();
        started = true;
    }

    /**
     * Logs in the way the online login does (createLoginCallback): with the saved email and
     * password, or as a new guest when there are none; then the world service, the socket and its
     * login (1000), the messaging channel and the datagram channel. Returns the 1000 reply.
     */
    public static ZeroArray login() throws Exception {
        signIn();
        return connectWorld();
    }

    /** The web part of the login, up to the saved world service; the client opens no channel yet. */
    public static void signIn() throws Exception {
        ServerApi api = CommandController.INSTANCE.getRestfulController();
        if (SessionStore.getEmail().isEmpty()) {
            OnlineHost.<Void>await(done -> api.loginWithVerification(() -> done.complete(null),
                    message -> done.completeExceptionally(new AssertionError(message)),
                    () -> done.completeExceptionally(new AssertionError("guest signup failed"))));
        }
        OnlineHost.<Void>await(done -> api.loginWithSavedCredentials(() -> done.complete(null),
                message -> done.completeExceptionally(new AssertionError(message)),
                () -> done.completeExceptionally(new AssertionError("login failed"))));
        OnlineHost.<Void>await(done -> api.fetchServiceInfo(() -> done.complete(null),
                () -> done.completeExceptionally(new AssertionError("no world service"))));
    }

    /** The socket part of the login, once the world service is saved. Returns the 1000 reply. */
    public static ZeroArray connectWorld() throws Exception {
        CommandController commands = CommandController.INSTANCE;
        NetworkClient client = commands.getSocketController();
        ZeroArray reply = OnlineHost.<ZeroArray>await(done -> client.connectHttp(SessionStore.getWorldServiceIp(), SessionStore.getWorldServicePort(), () -> {
            client.disconnect(disconnections::add);
            client.submitSyncWithCallback(done::complete, (short) 1000, SessionStore.getWorldServiceData(), Platform.current().getId());
        }, message -> done.completeExceptionally(new AssertionError(message))));
        client.connectWebSocket();
        client.connectDatagram(() -> client.setOpen(true), SessionStore.getWorldServiceIp(),
                commands.getOnlinePageState().getUdpPort(), SessionStore.getWorldServiceData());
        return reply;
    }

    /** Sends a synchronous socket request and waits for its reply. */
    public static ZeroArray request(Object... parameters) throws Exception {
        NetworkClient client = CommandController.INSTANCE.getSocketController();
        return OnlineHost.<ZeroArray>await(done -> client.submitSyncWithCallback(done::complete, parameters));
    }

    /** Runs call with a future to complete and waits up to five seconds for its value. */
    public static <T> T await(Consumer<CompletableFuture<T>> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        call.accept(result);
        return result.get(5, TimeUnit.SECONDS);
    }

    /** Runs call on the render thread, where the app builds and drives its views, and waits for its value. */
    public static <T> T onRenderThread(Callable<T> call) throws Exception {
        return renderThread.submit(call).get(5, TimeUnit.SECONDS);
    }

    /** The next HUD request, or null after five seconds. */
    public static Request nextRequest() throws InterruptedException {
        return requests.poll(5, TimeUnit.SECONDS);
    }
}
