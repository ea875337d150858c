/*
 * Hosts the app's screens as scene2d groups inside screenLayer on the overlay stage and swaps them
 * with a 0.3-second parallel slide. Input runs through a multiplexer in this order: overlay stage,
 * main stage, this manager, a gesture detector and a swipe detector. Touches, pans, taps and
 * swipes reach the current screen only when it implements the matching listener. Events given to
 * addEvent wait in a concurrent queue, which a task started by show feeds to the current screen
 * when it is an EventConsumer. pause and resume only set flags, and render turns them into
 * lifecycle callbacks after drawing.
 */
package screen;

import aurelienribon.tweenengine.Timeline;

import app.config2.AppConfig;
import app.config3.GameConfig;
import app.game.config.Colors;
import app.loading.Refreshable;
import app.request.Request;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Stage;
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

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;

import functional.InputConsumer;

public final class ScreenManager implements Screen, InputProcessor {

    /**
     * Volatile because the event-loop task reads it alongside the render and input paths; it is
     * replaced only when a slide finishes, or directly by show.
     */
    private volatile com.badlogic.gdx.scenes.scene2d.Group currentScreen;
    private final CommandController commandController = CommandController.INSTANCE;
    /**
     * Set by resume and pause and cleared by render, but only while the current screen is a
     * LifecycleListener, so a flag can stay set across frames.
     */
    private volatile boolean showPending;
    private volatile boolean hidePending;
    /**
     * Used by render for every frame's clear; show and showScreenWithColor replace it.
     */
    private volatile com.badlogic.gdx.graphics.Color clearColor = Colors.teal;
    /**
     * The same instance is handed to the touch handler, and the touch methods unproject into it,
     * so it holds only the latest converted point.
     */
    private final Vector3 touchVector = new Vector3();
    /**
     * The head is removed only after the current screen accepts it. ConcurrentLinkedQueue rejects
     * null, so addEvent(null) throws NullPointerException.
     */
    private final Queue<ZeroArray> pendingEvents = new ConcurrentLinkedQueue<>();
    /**
     * Each event-loop task captures the value it set and loops while it still matches. A later
     * startEventLoop or dispose changes it and ends that task.
     */
    private volatile int eventLoopGeneration;
    /**
     * A FitViewport of 1080 by 1920 for the main stage. The touch methods also unproject through
     * it, so screens receive touch positions in that space.
     */
    private final com.badlogic.gdx.utils.viewport.Viewport viewport;
    private final Stage stage;
    private final Stage overlayStage;
    private final aurelienribon.tweenengine.TweenManager tweenManager;
    /**
     * Holds the current screen and, during a slide, the incoming one too.
     */
    private final ScreenLayer screenLayer;
    /**
     * With touch disabled, neither this group nor anything added to it receives touch. It is
     * handed to showMessage once loading is ready.
     */
    private final ScreenLayer inputBlocker;
    /**
     * Added last, so it is hit-tested before screenLayer. transitionTo enables it while a slide
     * runs and disables it when the slide completes.
     */
    private final ScreenLayer touchBlocker;

    public ScreenManager() {
        viewport = new com.badlogic.gdx.utils.viewport.FitViewport(1080, 1920);
        stage = new Stage(viewport);
        stage.getViewport().apply();

        // ExtendViewport keeps the whole design size visible and extends one axis to match the
        // window's aspect ratio.
        var overlayViewport = new com.badlogic.gdx.utils.viewport.ExtendViewport(GameConfig.designWidth, GameConfig.designHeight);
        overlayStage = new Stage(overlayViewport);
        overlayStage.getViewport().apply();

        tweenManager = new aurelienribon.tweenengine.TweenManager();

        // The order of addActor calls sets draw and hit order: screenLayer at the bottom,
        // inputBlocker above it, touchBlocker on top.
        screenLayer = new ScreenLayer();
        overlayStage.addActor(screenLayer);
        inputBlocker = new ScreenLayer();
        inputBlocker.setTouchable(Touchable.disabled);
        overlayStage.addActor(inputBlocker);
        touchBlocker = new ScreenLayer();
        overlayStage.addActor(touchBlocker);

        // Pan and tap reach the current screen only if it is a TouchEventListener. A pan always
        // passes zero for the last two arguments.
        var touchHandler = new ScreenTouchHandler(stage.getCamera(), touchVector);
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

        // Each swipe direction is forwarded only when the current screen is itself a
        // SwipeListener.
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
        // InputMultiplexer stops at the first processor that returns true. So a stage that handles
        // a touch keeps it from this manager and from both detectors.
        var gr = new InputMultiplexer(overlayStage, stage, this, new com.badlogic.gdx.input.GestureDetector(touchHandler), sd);

        Gdx.input.setInputProcessor(gr);

        // The controller's home state receives the overlay stage, screenLayer and main stage,
        // linking the pages it opens to these objects.
        var homeState = commandController.getSceneHomeState();
        homeState.setPanel(overlayStage);
        homeState.setTabLabel(screenLayer);
        homeState.setContent(stage);
    }

    /**
     * With no current screen, the new one is added at once and onDone runs synchronously.
     * Otherwise onDone runs from the timeline callback after the slide, so it must be non-null.
     */
    private void transitionTo(com.badlogic.gdx.scenes.scene2d.Group screen, Runnable onDone) {
        if (currentScreen == null) {
            currentScreen = screen;
            screenLayer.addActor(currentScreen);
            onDone.run();
            return;
        }
        // A huge delta completes any running timeline and fires its callback, so an earlier
        // transition settles currentScreen before this one reads it.
        tweenManager.update(Float.MAX_VALUE);
        touchBlocker.setTouchable(Touchable.enabled);
        ((BaseScreen) currentScreen).refresh2();
        // For example, with a design width W, the new screen starts at x = W and slides to 0 while
        // the old one slides from 0 to -W.
        screen.setPosition(GameConfig.designWidth, 0);
        screenLayer.addActor(screen);
        // killAll clears the manager after the forced update, so only the new timeline runs.
        tweenManager.killAll();
        // Slide the old screen out to the left while the new one slides in
        Timeline.createParallel().
            push(aurelienribon.tweenengine.Tween.to(currentScreen, 1, 0.3F).ease(aurelienribon.tweenengine.equations.Linear.INOUT).target(-GameConfig.designWidth, 0)).
            push(aurelienribon.tweenengine.Tween.to(screen, 1, 0.3F).ease(aurelienribon.tweenengine.equations.Linear.INOUT).target(0, 0)).
            setCallback(new aurelienribon.tweenengine.TweenCallback() {

                // Runs at completion. It clears queued events when leaving an OnlineGameScreen,
                // detaches the old screen, then swaps currentScreen before onDone, so onDone sees
                // the new screen.
                @Override
                public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                    if (currentScreen instanceof OnlineGameScreen) {
                        pendingEvents.clear();
                    }
                    currentScreen.remove();
                    currentScreen = screen;
                    onDone.run();
                    touchBlocker.setTouchable(Touchable.disabled);
                }

            }).
            start(tweenManager);
    }

    /**
     * Queued without markUrgent, unlike the start pages.
     */
    private void gotoExperimentPage() {
        commandController.enqueueRequest(Request.create().withCommand(Command.GOTO_PAGE_EXPERIMENT));
    }

    /**
     * Queues three urgent requests in this order: offline game list, online login, then the remote
     * resource preload.
     */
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
        final int generation = ++eventLoopGeneration;
        // The task loops with no pause for as long as its generation matches, so it ends only
        // after eventLoopGeneration changes.
        commandController.executeTask(new Runnable() {

            @Override
            public void run() {
                while (generation == eventLoopGeneration) {
                    // currentScreen is read once per pass, so the instanceof check and the cast
                    // apply to the same screen even if a slide swaps it meanwhile.
                    var screen = currentScreen;
                    if (screen != null && screen instanceof EventConsumer) {
                        if (!pendingEvents.isEmpty()) {
                            var arr = pendingEvents.peek();
                            EventConsumer eventConsumer = (EventConsumer) screen;
                            // The head is offered again on every pass until handleMessage returns true,
                            // so a refused event holds back all later ones.
                            boolean done = eventConsumer.handleMessage(arr);
                            // Only after acceptance is the head polled. Apart from clear, this
                            // loop is the only remover, so poll drops the event just handled.
                            if (done) {
                                pendingEvents.poll();
                            }
                        }
                    }
                }
            }

        });
    }

    /**
     * Thin wrapper over transitionTo; onDone is run without a null check.
     */
    public void showScreen(com.badlogic.gdx.scenes.scene2d.Group screen, Runnable onDone) {
        transitionTo(screen, onDone);
    }

    /**
     * The clear color changes at once, before the slide begins. Once the slide ends, the new
     * screen is refreshed if it is Refreshable.
     */
    public void showScreenWithColor(com.badlogic.gdx.scenes.scene2d.Group screen, com.badlogic.gdx.graphics.Color clearColor) {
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

    public com.badlogic.gdx.scenes.scene2d.Group getCurrentScreen() { return currentScreen; }

    @Override
    public void dispose() {
        // Stops the event-loop task at its next generation check.
        eventLoopGeneration++;
        if (currentScreen != null) {
            // Pending events are dropped only when the screen being removed is an
            // OnlineGameScreen, as at the end of a slide.
            if (currentScreen instanceof OnlineGameScreen) {
                pendingEvents.clear();
            }
            currentScreen.remove();
        }
        stage.dispose();
        overlayStage.dispose();
    }

    @Override
    public void pause() {
        // Only a flag; onHide runs from a later render.
        hidePending = true;
    }

    @Override
    public void resume() {
        showPending = true;
    }

    /**
     * The LoadingScreen is installed directly, without a slide, and the event loop starts. Its
     * ready callback picks the first page: the experiment page for an experimental profile, else
     * terms when AppConfig.displayedPolicy is true, else the start pages.
     */
    @Override
    public void show() {
        currentScreen = new LoadingScreen();
        clearColor = ((LoadingScreen) currentScreen).getClearColor();
        ((LoadingScreen) currentScreen).setOnReady(new Runnable() {

            @Override
            public void run() {
                commandController.showMessage(inputBlocker);
                if (GameConfig.profile.isExperimental()) {
                    gotoExperimentPage();
                } else if (AppConfig.displayedPolicy) {
                    gotoTermsPage();
                } else {
                    gotoStartPages();
                }
            }

        });
        // Because currentScreen is now non-null, the first showScreen call slides rather than
        // swapping instantly.
        screenLayer.addActor(currentScreen);
        // Calling show again starts a new loop; the previous one exits because its generation no
        // longer matches.
        startEventLoop();
    }

    @Override
    public void resize(int width, int height) {
        // The true argument recentres each camera; both stages must follow the new window size.
        stage.getViewport().update(width, height, true);
        overlayStage.getViewport().update(width, height, true);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
        Gdx.gl20.glClearDepthf(1F);
        // GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT
        Gdx.gl20.glClear(16640);
        // GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
        Gdx.gl20.glBlendFunc(770, 771);
        // GL_BLEND
        Gdx.gl20.glEnable(3042);
        // Tweens advance before the stages act, so slide positions are current when drawn.
        tweenManager.update(delta);
        // Each stage re-applies its own viewport before drawing because they differ. The overlay
        // stage draws last, on top.
        stage.getViewport().apply();
        stage.act();
        stage.draw();
        overlayStage.getViewport().apply();
        overlayStage.act();
        overlayStage.draw();
        // The show flag is checked before the hide flag, so if both are set in one frame, onShow
        // runs before onHide.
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
    public void hide() {
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Converts window pixels into the main viewport's 1080 by 1920 world coordinates, stored
        // in touchVector.
        viewport.unproject(touchVector.set(screenX, screenY, 0));
        if (currentScreen != null && currentScreen instanceof TouchEventListener) {
            TouchEventListener event = (TouchEventListener) currentScreen;
            // A true result ends dispatch, so the gesture and swipe detectors never see this
            // touch.
            return event.onTouchDown(pointer, touchVector.x, touchVector.y);
        }
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    /**
     * The screens' handlers take a lifted finger as onTouchDragged and a drag as onTouchUp.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Its result likewise decides whether the detectors later in the multiplexer receive the
        // release.
        viewport.unproject(touchVector.set(screenX, screenY, 0));
        if (currentScreen != null && currentScreen instanceof TouchEventListener) {
            TouchEventListener event = (TouchEventListener) currentScreen;
            return event.onTouchDragged(pointer, touchVector.x, touchVector.y);
        }
        return false;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Each drag point is unprojected the same way before the screen's handler gets it.
        viewport.unproject(touchVector.set(screenX, screenY, 0));
        if (currentScreen != null && currentScreen instanceof TouchEventListener) {
            TouchEventListener event = (TouchEventListener) currentScreen;
            return event.onTouchUp(pointer, touchVector.x, touchVector.y);
        }
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Events wait here until the event loop finds an EventConsumer screen that accepts them, in
     * arrival order.
     */
    public void addEvent(ZeroArray data) {
        pendingEvents.add(data);
    }

}
