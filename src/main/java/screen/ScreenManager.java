package screen;

import aurelienribon.tweenengine.Timeline;

import app.config2.AppConfig;
import app.config3.GameConfig;
import app.game.config.Colors;
import app.loading.Refreshable;
import app.request.Request;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.d_2;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.nordebex.common.data.zero.ZeroArray;

import game.screen.BaseScreen;
import game.screen.LoadingScreen;
import game.screen.OnlineGameScreen;

import gesture.ScreenTouchHandler;
import gesture.SwipeDetector;
import gesture.SwipeListener;
import gesture.TouchEventListener;

import listeners.EventConsumer;
import listeners.LifecycleListener;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import x1.g_2;
import x1.j_2;
import x1.k_2;
import x1.n_2;

import functional.InputConsumer;

/**
 * Routes frames, input, lifecycle calls and queued events to the current screen; each hook fires
 * only when that screen implements the matching interface.
 */
public final class ScreenManager implements n_2, k_2 {

    /**
     * Read by the task started in startEventLoop as well as by the callbacks here.
     */
    private volatile com.badlogic.gdx.scenes.scene2d.b_2 currentScreen;
    private final CommandController commandController = CommandController.INSTANCE;
    /**
     * Set by c() and b(); each stays true until a frame in f() finds a LifecycleListener screen to
     * deliver it to.
     */
    private volatile boolean showPending;
    private volatile boolean hidePending;
    private volatile com.badlogic.gdx.graphics.b_2 clearColor = Colors.teal;
    private final Vector3 touchVector = new Vector3();
    /**
     * addEvent writes and the event-loop task reads; events are offered in the order they arrived.
     */
    private final Queue<ZeroArray> pendingEvents = new ConcurrentLinkedQueue<>();
    private final b3.d_2 viewport;
    private final d_2 stage;
    private final d_2 overlayStage;
    private final aurelienribon.tweenengine.d_2 tweenManager;
    private final ScreenLayer screenLayer;
    private final ScreenLayer inputBlocker;
    private final ScreenLayer touchBlocker;

    public ScreenManager() {
        // Screen content uses a fixed 1080x1920 size while the overlay uses the GameConfig design
        // size; touch handlers pass coordinates through this one.
        viewport = new b3.b_2(1080, 1920);
        stage = new d_2(viewport);
        stage.i0().a();

        var overlayViewport = new b3.a_2(GameConfig.designWidth, GameConfig.designHeight);
        overlayStage = new d_2(overlayViewport);
        overlayStage.i0().a();

        tweenManager = new aurelienribon.tweenengine.d_2();

        screenLayer = new ScreenLayer();
        overlayStage.B(screenLayer);
        inputBlocker = new ScreenLayer();
        inputBlocker.S1(Touchable.disabled);
        overlayStage.B(inputBlocker);
        // Made touchable only for the length of a screen slide, and disabled again when the
        // timeline completes.
        touchBlocker = new ScreenLayer();
        overlayStage.B(touchBlocker);

        var touchHandler = new ScreenTouchHandler(stage.X(), touchVector);
        touchHandler.setPanCallback(new InputConsumer<Float, Float>() {

            @Override
            public void accept(Float x, Float y) {
                if (currentScreen != null && currentScreen instanceof TouchEventListener) {
                    TouchEventListener event = (TouchEventListener) currentScreen;
                    event.onPan(x, y, 0, 0);
                }
            }

        });
        touchHandler.setTapCallback(new InputConsumer<Float, Float>() {

            @Override
            public void accept(Float x, Float y) {
                if (currentScreen != null && currentScreen instanceof TouchEventListener) {
                    TouchEventListener event = (TouchEventListener) currentScreen;
                    event.onTap(x, y);
                }
            }

        });

        var sd = new SwipeDetector(new SwipeListener() {

            @Override
            public void onSwipeUp() {
                if (currentScreen != null && currentScreen instanceof SwipeListener) {
                    SwipeListener event = (SwipeListener) currentScreen;
                    event.onSwipeUp();
                }
            }

            @Override
            public void onSwipeLeft() {
                if (currentScreen != null && currentScreen instanceof SwipeListener) {
                    SwipeListener event = (SwipeListener) currentScreen;
                    event.onSwipeLeft();
                }
            }

            @Override
            public void onSwipeDown() {
                if (currentScreen != null && currentScreen instanceof SwipeListener) {
                    SwipeListener event = (SwipeListener) currentScreen;
                    event.onSwipeDown();
                }
            }

            @Override
            public void onSwipeRight() {
                if (currentScreen != null && currentScreen instanceof SwipeListener) {
                    SwipeListener event = (SwipeListener) currentScreen;
                    event.onSwipeRight();
                }
            }

        });
        var gr = new j_2(overlayStage, stage, this, new u2.a_2(touchHandler), sd);

        g_2.d.d(gr);

        // The shared home state receives both stages and the layer that holds screens.
        var homeState = commandController.getSceneHomeState();
        homeState.setPanel(overlayStage);
        homeState.setTabLabel(screenLayer);
        homeState.setContent(stage);
    }

    /**
     * The first screen is attached at once with no slide, and onDone runs before this returns;
     * every later call animates.
     */
    private void transitionTo(com.badlogic.gdx.scenes.scene2d.b_2 screen, Runnable onDone) {
        if (currentScreen == null) {
            currentScreen = screen;
            screenLayer.Y1(currentScreen);
            onDone.run();
            return;
        }
        touchBlocker.S1(Touchable.enabled);
        ((BaseScreen) currentScreen).refresh2();
        // With a design width of 1080, the tween targets are -1080 for the old screen and 0 for
        // the new one, both over 0.3 seconds.
        screen.J1(GameConfig.designWidth, 0);
        screenLayer.Y1(screen);
        tweenManager.b();
        // Slide the old screen out to the left while the new one slides in
        Timeline.G().
            J(aurelienribon.tweenengine.c_2.T(currentScreen, 1, 0.3F).H(u1.d_2.a).Q(-GameConfig.designWidth, 0)).
            J(aurelienribon.tweenengine.c_2.T(screen, 1, 0.3F).H(u1.d_2.a).Q(0, 0)).
            w(new t1.b_2() {

                @Override
                public void a(int type, aurelienribon.tweenengine.a_2<?> source) {
                    // Events queued for an online game screen are dropped on leaving it, so the
                    // next screen never receives them.
                    if (currentScreen instanceof OnlineGameScreen) {
                        pendingEvents.clear();
                    }
                    currentScreen.A1();
                    // Until here the old screen stays current, so input and queued events still
                    // reach it during the slide.
                    currentScreen = screen;
                    onDone.run();
                    touchBlocker.S1(Touchable.disabled);
                }

            }).
            z(tweenManager);
    }

    private void gotoExperimentPage() {
        commandController.enqueueRequest(Request.create().withCommand(Command.GOTO_PAGE_EXPERIMENT));
    }

    private void gotoStartPages() {
        commandController.enqueueRequest(Request.create().withCommand(Command.GOTO_PAGE_OFFLINE_LIST_GAME).markUrgent());
        commandController.enqueueRequest(Request.create().withCommand(Command.GOTO_PAGE_ONLINE_LOGIN).markUrgent());
        commandController.enqueueRequest(Request.create().withCommand(Command.PRELOAD_REMOTE_RESOURCES_FROM_SERVER).markUrgent());
    }

    private void gotoTermsPage() {
        commandController.enqueueRequest(Request.create().withCommand(Command.GOTO_PAGE_TERMS_POLICY));
    }

    private void startEventLoop() {
        // Hands queued events to the current screen; an event stays queued until the screen accepts it
        commandController.executeTask(new Runnable() {

            @Override
            public void run() {
                while (true) {
                    if (currentScreen != null && currentScreen instanceof EventConsumer) {
                        if (!pendingEvents.isEmpty()) {
                            var arr = pendingEvents.peek();
                            EventConsumer eventConsumer = (EventConsumer) currentScreen;
                            // The head is offered again on every pass until consume returns true,
                            // so a refused event holds back all later ones.
                            boolean done = eventConsumer.consume(arr);
                            if (done) {
                                pendingEvents.poll();
                            }
                        }
                    }
                }
            }

        });
    }

    public void showScreen(com.badlogic.gdx.scenes.scene2d.b_2 screen, Runnable onDone) {
        transitionTo(screen, onDone);
    }

    /**
     * The clear color changes at once, before the slide; refresh runs only after the new screen
     * becomes current.
     */
    public void showScreenWithColor(com.badlogic.gdx.scenes.scene2d.b_2 screen, com.badlogic.gdx.graphics.b_2 clearColor) {
        this.clearColor = clearColor;
        transitionTo(screen, new Runnable() {

            @Override
            public void run() {
                if (currentScreen instanceof Refreshable) {
                    Refreshable rf = (Refreshable) currentScreen;
                    rf.refresh();
                }
            }
        });
    }

    /**
     * During a slide this still returns the outgoing screen.
     */
    public com.badlogic.gdx.scenes.scene2d.b_2 getCurrentScreen() { return currentScreen; }

    @Override
    public void a() {
        if (currentScreen != null) {
            if (currentScreen instanceof OnlineGameScreen) {
                pendingEvents.clear();
            }
            currentScreen.A1();
        }
        stage.a();
        overlayStage.a();
    }

    @Override
    public void b() {
        hidePending = true;
    }

    @Override
    public void c() {
        showPending = true;
    }

    @Override
    public void d() {
        // Made current directly, bypassing transitionTo, so the next showScreen call slides
        // instead of attaching.
        currentScreen = new LoadingScreen();
        clearColor = ((LoadingScreen) currentScreen).getClearColor();
        ((LoadingScreen) currentScreen).setOnReady(new Runnable() {

            @Override
            public void run() {
                commandController.showMessage(inputBlocker);
                // The experiment page takes precedence over the terms page; start pages are
                // requested only when neither applies.
                if (GameConfig.profile.isExperimentEnabled()) {
                    gotoExperimentPage();
                } else if (AppConfig.displayedPolicy) {
                    gotoTermsPage();
                } else {
                    gotoStartPages();
                }
            }

        });
        screenLayer.Y1(currentScreen);
        startEventLoop();
    }

    @Override
    public void e(int width, int height) {
        stage.i0().p(width, height, true);
        overlayStage.i0().p(width, height, true);
    }

    @Override
    public void f(float delta) {
        g_2.g.b(clearColor.a, clearColor.b, clearColor.c, clearColor.d);
        g_2.h.l(1F);
        // GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT
        g_2.h.L(16640);
        // GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
        g_2.h.S(770, 771);
        // GL_BLEND
        g_2.h.d(3042);
        tweenManager.d(delta);
        stage.i0().a();
        stage.e();
        stage.O();
        overlayStage.i0().a();
        overlayStage.e();
        overlayStage.O();
        // If both flags are set in one frame, onShow runs before onHide.
        if (showPending && currentScreen != null && currentScreen instanceof LifecycleListener) {
            LifecycleListener av = (LifecycleListener) currentScreen;
            av.onShow();
            showPending = false;
        }
        if (hidePending && currentScreen != null && currentScreen instanceof LifecycleListener) {
            LifecycleListener av = (LifecycleListener) currentScreen;
            av.onHide();
            hidePending = false;
        }
    }

    @Override
    public void g() {
    }

    @Override
    public boolean h(int screenX, int screenY, int pointer, int button) {
        // touchVector is shared with ScreenTouchHandler and overwritten on each down, drag and up;
        // false is returned when no TouchEventListener is current.
        viewport.o(touchVector.B(screenX, screenY, 0));
        if (currentScreen != null && currentScreen instanceof TouchEventListener) {
            TouchEventListener event = (TouchEventListener) currentScreen;
            return event.onTouchDown(pointer, touchVector.x, touchVector.y);
        }
        return false;
    }

    @Override
    public boolean l(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean m(int screenX, int screenY, int pointer, int button) {
        viewport.o(touchVector.B(screenX, screenY, 0));
        if (currentScreen != null && currentScreen instanceof TouchEventListener) {
            TouchEventListener event = (TouchEventListener) currentScreen;
            return event.onTouchDragged(pointer, touchVector.x, touchVector.y);
        }
        return false;
    }

    @Override
    public boolean p(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean r(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean s(int screenX, int screenY, int pointer) {
        viewport.o(touchVector.B(screenX, screenY, 0));
        if (currentScreen != null && currentScreen instanceof TouchEventListener) {
            TouchEventListener event = (TouchEventListener) currentScreen;
            return event.onTouchUp(pointer, touchVector.x, touchVector.y);
        }
        return false;
    }

    @Override
    public boolean t(int keycode) {
        return false;
    }

    @Override
    public boolean u(int keycode) {
        return false;
    }

    @Override
    public boolean x(char character) {
        return false;
    }

    /**
     * Accepted whatever the current screen is; events wait until an EventConsumer screen takes
     * them.
     */
    public void addEvent(ZeroArray data) {
        pendingEvents.add(data);
    }

}
