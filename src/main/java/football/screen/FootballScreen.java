/*
 * Runs a puck match as a physics game node. initialize builds the arena, the puck and rail groups,
 * a snapshot history, a tick engine and a SyreViaMatch, and the remaining callbacks forward touch,
 * network, tick and draw events to them. running gates touch input: onRemoteStart, onResumeInput
 * and onBegin set it, and onFinish, onRestart and onRemoteEnd clear it. side is set in initialize
 * and onRemoteState and is applied to the camera and round only in onRefresh. initialize must run
 * before any other callback, and setInputHandler before onRemoteState, onRemoteMove or onBegin,
 * because those use hudController.
 */
package football.screen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.nordebex.common.data.zero.ZeroArray;

import app.backup.PuckSnapshotHistory;
import app.bot.SyreViaMatch;
import app.board4.InterpolatedSprite;
import app.board4.StaticSprite;
import app.config.GameConfiguration;
import app.config3.GameConfig;
import app.math.constant.VectorConstants;
import app.network.ApiController;
import app.syrevia.SyreViaArena;
import app.syrevia.PuckGroup;
import app.syrevia.RailGroup;
import scoreboard.ScoreboardView;
import game.engine.PuckTickEngine;
import game.node.PhysicsGameNode;
import functional.Callback;
import functional.Supplier;

public final class FootballScreen extends PhysicsGameNode {

  /**
   * Static sprites drawn after the two bodies in drawContent, so they appear on top of them.
   */
  private StaticSprite leftMotion, rightMotion;

  /**
   * Saved at each tick start, interpolated at each tick end, and drawn every frame.
   */
  private InterpolatedSprite leftBody, rightBody;

  private PuckTickEngine gameLoop;

  private PuckGroup playerActor;

  private RailGroup effectActor;

  private SyreViaMatch matchController;

  private ScoreboardView hudController;

  /**
   * Optional; onUpdate calls it only when set.
   */
  private Callback<Float> timeListener;

  private boolean running;

  private final CommandController commands;

  private final OnlinePageState onlineState;

  /**
   * It is 0 after initialize and 2 for online play until onRemoteState reads the room position.
   */
  private byte side;

  /**
   * Holds the absolute angle now applied, because the camera's rotate call turns by a relative
   * amount.
   */
  private float cameraRotation;

  public FootballScreen(Stage stage, GameConfiguration config,
    Boolean isLocalMode, Boolean isOffline) {
    // Defaults: 60 ticks, start time 0, zero gravity, and the profile's physics-debugging flag as
    // the last argument.
    this(config, stage, isLocalMode, isOffline, 60, 0, VectorConstants.ZERO,
      GameConfig.profile.isPhysicsDebugging());
  }

  public FootballScreen(GameConfiguration config, Stage stage,
    Boolean isLocalMode, Boolean isOffline, int tickRate, long startTimeMs,
    Vector2 gravity, boolean isVelocityIterations) {
    super(config, stage, isLocalMode, isOffline, tickRate, startTimeMs,
      gravity, isVelocityIterations);
    commands = CommandController.INSTANCE;
    onlineState = commands.getOnlinePageState();
  }

  private void setRotation(int rotation) {
    // Only rotation 1 turns the camera to 180 degrees; every other value, including side 2, turns
    // it to 0.
    var targetRotate = rotation == 1 ? 180.0f : 0.0f;
    ((OrthographicCamera) camera).rotate(targetRotate - cameraRotation);
    cameraRotation = targetRotate;
    camera.update();
  }

  private void setSide(byte side) {
    this.side = side;
  }

  @Override
  public boolean onTouchDown(int pointer, float x, float y) {
    // Until running is set, touches are ignored and left unconsumed.
    if (!running) {
      return false;
    }
    // in local mode only the first pointer is handled
    if (pointer != 0 && localMode) {
      return false;
    }
    // Pointers above 2 are dropped, so at most three fingers reach the match online.
    if (pointer > 2) {
      return false;
    }
    matchController.onBottomTouch(x, y);
    // Returns false even after handling, so the event is never consumed here.
    return false;
  }

  @Override
  public boolean onTouchDragged(int pointer, float x, float y) {
    if (!running) {
      return false;
    }
    if (pointer != 0 && localMode) {
      return false;
    }
    if (pointer > 2) {
      return false;
    }
    // Mended: ScreenManager hands the lift here (and a drag to onTouchUp), as to every other
    // node; this called onDrag, so a pulled puck was never shot.
    matchController.onRelease(x, y);
    return false;
  }

  @Override
  public boolean onTouchUp(int pointer, float x, float y) {
    if (!running) {
      return false;
    }
    if (pointer != 0 && localMode) {
      return false;
    }
    if (pointer > 2) {
      return false;
    }
    matchController.onDrag(x, y);
    return false;
  }

  @Override
  public void initialize() {
    side = 0;

    leftMotion = new StaticSprite(0f, 0f);
    rightMotion = new StaticSprite(0f, 0f);

    leftBody = new InterpolatedSprite(0f, 0f);
    rightBody = new InterpolatedSprite(0f, 0f);

    var arenaActor = new SyreViaArena(physicsWorld);
    addActor(arenaActor);

    playerActor = new PuckGroup(physicsWorld);
    addActor(playerActor);

    effectActor = new RailGroup();
    addActor(effectActor);

    // The history tracks the pucks, rails and both interpolated bodies, so a rollback can restore
    // all of them together.
    final var snapshotManager = new PuckSnapshotHistory(playerActor,
      effectActor, leftBody, rightBody);

    // The tick engine must exist before matchController, which takes it as an argument. The lag
    // listener reads matchController only when it fires.
    gameLoop = new PuckTickEngine(localMode, getTickCounter(),
      snapshotManager);
    gameLoop.setFastForwardThreshold(0.5f);
    // A rollback request from the engine becomes a fast-forward of this node to the given time.
    // The restored supplier reports whether that fast-forward is still running.
    gameLoop.setRollbackRequest(new Callback<>() {

      @Override
      public void accept(Long timeMs) {
        fastForward(timeMs);
      }

    });

    gameLoop.setRestoredSupplier(new Supplier<Boolean>() {

      @Override
      public Boolean get() {
        return isFastForwarding();
      }

    });

    gameLoop.setLagListener(new Callback<>() {

      @Override
      public void accept(Boolean isPauser) {
        matchController.setPaused(isPauser);
      }

    });

    matchController = new SyreViaMatch(localMode, secondaryFlag, physicsWorld,
      getTickCounter(), leftMotion, rightMotion, leftBody, rightBody, gameLoop,
      arenaActor, playerActor, effectActor);

    // An online match starts at side 2 until onRemoteState reads the real room position.
    if (!localMode) {
      setSide((byte) 2);
    }
  }

  @Override
  public void onActivate() {
    matchController.requestSync();
  }

  @Override
  public void onDeactivate() {
    // Only the engine's queues are cleared; the match keeps its state until onActivate requests a
    // sync.
    gameLoop.clearQueues();
  }

  @Override
  public void onDispose() {
    // Resets the tick engine before the match controller, so no further tick reaches a stopped
    // match.
    gameLoop.reset();
    matchController.stop();
    remove();
  }

  @Override
  public void onFinish() {
    running = false;
  }

  @Override
  public void onRemoteState(ZeroArray paramsArray) {
    // Converts the server timestamp to the local clock by subtracting the profile's simulated lag.
    var pendingTime = paramsArray.getLong(1) - GameConfig.profile.getSimulatedLagMillis();
    var timeLeft = paramsArray.getShort(2);
    // The side is re-read from the player's room position on every state update. It takes effect on
    // the next onRefresh.
    setSide((byte) onlineState.getUserInfoMe().positionInRoom.get());

    // The same time left is given to both the HUD and the match, with the corrected time for the
    // match.
    setPendingTick(pendingTime);
    hudController.setTotalTime(timeLeft);
    matchController.setTimeLeft(timeLeft, pendingTime);
  }

  @Override
  public void onRestart() {
    running = false;
  }

  @Override
  public void onRemoteAction(ZeroArray paramsArray, boolean persist) {
    matchController.onRemoteInput(paramsArray, persist);
  }

  @Override
  public void onRemoteStart(ZeroArray paramsArray) {
    running = true;

    // The time at index 1 is sent back through sendPing.
    var clientTime = paramsArray.getLong(1);
    matchController.sendPing(clientTime);
  }

  @Override
  public void onRemoteStop() {
    matchController.requestSync();
  }

  @Override
  public void onResumeInput() {
    running = true;
  }

  @Override
  public void onRemoteMove(ZeroArray paramsArray) {
    hudController.stopMatchTimer();

    var endName = paramsArray.getString(1);
    // These defaults are used when the array holds at most two elements. With more, indices 2 to 4
    // are read, so the array must then hold at least five.
    long clientTime = -1;
    short handState = 0, stepCount = 0;

    if (paramsArray.size() > 2) {
      clientTime = paramsArray.getLong(2);
      handState = paramsArray.getShort(3);
      stepCount = paramsArray.getShort(4);
      matchController.onMatchFinished(endName, clientTime, handState,
        stepCount);
    } else {
      matchController.onMatchFinished(endName, clientTime, handState,
        stepCount);
    }
  }

  @Override
  public void setFrameListener(Callback<Float> listener) {
    this.timeListener = listener;
  }

  @Override
  public void onRemoteEnd() {
    running = false;
  }

  @Override
  public void onTickEnd(float alpha) {
    // Alpha blends the saved previous state with the current one for drawing between ticks.
    leftBody.interpolate(alpha);
    rightBody.interpolate(alpha);
    playerActor.stepPhysics(alpha);
  }

  @Override
  public void onTickStart(float delta) {
    // Saves each body's state before the tick moves it, so onTickEnd has both states to blend.
    leftBody.savePrevious();
    rightBody.savePrevious();
    playerActor.resetPucks();
  }

  @Override
  public void onRefresh() {
    // Applies whichever side the last initialize or onRemoteState chose, both to the camera angle
    // and to the new round.
    setRotation(side);
    matchController.resetRound(side);
  }

  @Override
  public void drawContent(Batch buffer) {
    // Bodies are drawn first and the motion sprites after them, so the sprites appear on top.
    leftBody.draw(buffer);
    rightBody.draw(buffer);
    leftMotion.draw(buffer);
    rightMotion.draw(buffer);
  }

  @Override
  public void onInput(ApiController controller) {
    matchController.setSender(controller);
  }

  @Override
  public void setInputHandler(ScoreboardView view) {
    hudController = view;
    matchController.setView(view);
  }

  @Override
  public void onBegin() {
    running = true;

    hudController.startMatchTimer();
    matchController.start();
  }

  @Override
  public void onUpdate(float delta) {
    if (timeListener != null) {
      timeListener.accept(delta);
    }

    matchController.update(delta);

    // The frame delta is passed on unchanged as the argument.
    effectActor.setRailsWidth(delta);
  }

  @Override
  public void onTick(long deltaMs) {
    gameLoop.simulateTick(deltaMs);
    // The tick is simulated before the latency is read, so the value reflects this tick.
    long pendingTime = matchController.getLatency(deltaMs);

    // -1 means no correction is needed
    if (pendingTime != -1) {
      setPendingTick(pendingTime);
    }
  }

  @Override
  public void onSnapshot(long localTimeMs) {
    // Forwards the local snapshot time to the match.
    matchController.tick(localTimeMs);
  }

}
