/*
 * Base scene2d group for a game that runs on a fixed tick clock. act calls super.act and then
 * advance, once per frame or fastForwardTimes times when fast-forwarding, and subclasses implement
 * advance to turn frame time into whole ticks. The tick number lives in an AtomicLong that
 * getTickCounter hands to other objects. setPendingTick only stages a new value, which
 * applyPendingTick later writes into that counter. draw draws the children first and then
 * renderContent, and most hooks are empty defaults for subclasses.
 */
package game.node;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.game.support.hud.ActionOnItemState;
import com.ixmeren.gamebox.game.support.hud.SingleGameItemConfiguration;
import com.nordebex.common.data.zero.ZeroArray;

import java.util.concurrent.atomic.AtomicLong;

import app.config.GameConfiguration;
import app.hud4.DorriTorSideGadgetsConfiguration;
import app.hud4.HudLayoutConfiguration;
import app.hud4.RoundConfiguration;
import app.network.ApiController;
import app.util2.DebugFlags;
import functional.Callback;
import scoreboard.ScoreboardView;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.Gdx;

public abstract class GameNode extends com.badlogic.gdx.scenes.scene2d.Group {

    protected final GameConfiguration gameConfig;
    protected final Stage stage;
    protected final com.badlogic.gdx.graphics.Camera camera;
    protected final com.badlogic.gdx.utils.viewport.Viewport assets;
    protected final boolean localMode;
    protected final boolean secondaryFlag;
    /**
     * Seconds per tick, 1 / ticksPerSecond; at 60 ticks per second this is about 0.0167 s.
     */
    protected final float tickDuration;
    protected final int ticksPerSecond;
    protected final AtomicLong tickCounter;
    /**
     * Holds the start tick at first and later the staged remote tick; the live count is
     * tickCounter, which getTickValue reads.
     */
    protected long tickValue;
    /**
     * elapsed and finished are kept by subclasses: time is added until its total reaches 1 s,
     * after which finished stays true.
     */
    protected float elapsed;
    /**
     * Frame time not yet spent on whole ticks, carried over to the next frame.
     */
    protected float accumulator;
    protected boolean finished;
    protected boolean tickPending;
    protected int fastForwardTimes;
    /**
     * Counts ticks since the last onSnapshot call; subclasses reset it to 0 when it reaches 10.
     */
    protected int ticksSinceReport;

    public GameNode(GameConfiguration configuration, Stage stage, boolean isLocal, boolean secondaryFlag, int ticksPerSecond, long tickValue) {
        super();
        setName(configuration.name);
        setSize(1080, 1920);
        this.gameConfig = configuration;
        this.stage = stage;
        this.camera = stage.getCamera();
        this.assets = stage.getViewport();
        this.localMode = isLocal;
        this.secondaryFlag = secondaryFlag;
        this.tickDuration = 1.0f / ticksPerSecond;
        this.ticksPerSecond = ticksPerSecond;
        this.tickValue = tickValue;
        this.tickCounter = new AtomicLong(tickValue);
        this.accumulator = 0;
        this.elapsed = 0;
        this.finished = false;
        this.tickPending = false;
        // A value of 1 means normal speed. Any other value makes act run the update that many times
        // per call.
        this.fastForwardTimes = 1;
        this.ticksSinceReport = 0;
    }

    public GameConfiguration getConfig() {
        return gameConfig;
    }

    public long getTickValue() {
        return tickCounter.longValue();
    }

    public SingleGameItemConfiguration getItemConfiguration() {
        return new SingleGameItemConfiguration("ic_item_change", SingleGameItemConfiguration.Effect.ROTATION);
    }

    public void onBoundsChanged(float x, float y, float width, float height) {
    }

    public void onPointerMoved(float x, float y) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    @Override
    public void act(float delta) {
        if (fastForwardTimes == 1) {
            super.act(delta);
            advance(delta);
        } else {
            // Every repetition uses the same delta, so with fastForwardTimes at 3 a 16 ms frame
            // feeds 48 ms of time into advance.
            for (int i = 0; i < this.fastForwardTimes; i++) {
                super.act(delta);
                advance(delta);
            }
        }
    }

    public boolean isFastForwarding() {
        return this.fastForwardTimes != 1;
    }

    public void onMessage(String s, int id) {
    }

    public ActionOnItemState getActionState() {
        return ActionOnItemState.INACTIVATED;
    }

    public void onActivate() {
    }

    public void onDeactivate() {
    }

    /**
     * This only calls remove. Subclasses hook their teardown into their remove override.
     */
    public void onDispose() {
        remove();
    }

    public void onFinish() {
    }

    public void onEnter() {
    }

    public void onRemoteState(ZeroArray data) {
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // renderContent runs after the children are drawn, so its output appears over them.
        renderContent(batch);
    }

    public void onExit() {
    }

    public void onSideChanged(byte side) {
    }

    public void onReset() {
    }

    public void onRemoteAction(ZeroArray actions, boolean clientCausedStuck) {
    }

    public void onRemoteStart(ZeroArray data) {
    }

    public void onRemoteStop() {
    }

    public void onRemoteMove(ZeroArray data) {
    }

    public void setFrameListener(Callback<Float> listener) {
    }

    public void onRemoteEnd() {
    }

    public void onTickEnd(float alpha) {
    }

    public void onTickStart(float alpha) {
    }

    public void setPendingTick(long remoteTick) {
        // The value is only staged here; a second call before applyPendingTick replaces the first
        // value.
        this.tickPending = true;
        this.tickValue = remoteTick;
    }

    protected void applyPendingTick() {
        if (!this.tickPending) {
            return;
        }
        // The counter jumps straight to the staged value rather than stepping toward it.
        this.tickCounter.set(this.tickValue);
        if (DebugFlags.isEnabled()) {
            Gdx.app.log("NODE", "[TICK] The new tick value was set to: "
                    + tickCounter.longValue());
        }
        this.tickPending = false;
    }

    public void onInput(ApiController network) {
    }

    public void onTick(long currentTick) {
    }

    /**
     * This changes only the speed, never the counter. Lag in ticks is turned into seconds. If the
     * MathUtils.c result is above -5 and the lag is at most 1 s, the speed becomes 2. If the lag is -5 s
     * or less, the speed becomes 1. Otherwise the MathUtils.c result is kept.
     */
    public void fastForward(long targetTick) {
        long currentTick = getTickValue();
        long diff = targetTick - currentTick;
        // At 60 ticks per second, a target 90 ticks ahead gives 1.5 s and ceil 2; the first test
        // fails because 1.5 > 1, so the speed stays 2, and a target 300 ahead gives 5. A target 30
        // behind gives -0.5 s and ceil 0, which passes the first test and becomes 2. A target 360
        // behind gives -6 s and becomes 1. The result is never below 1.
        float diffInSeconds = diff / (float) ticksPerSecond;
        fastForwardTimes = MathUtils.ceil(diffInSeconds);
        if (fastForwardTimes > -5 && diffInSeconds <= 1) {
            fastForwardTimes = 2;
        } else if (diffInSeconds <= -5) {
            fastForwardTimes = 1;
        }
        if (DebugFlags.isEnabled()) {
            Gdx.app.log("NODE", "[FAST-FORWARD][" + currentTick + "] enabled: "
                    + fastForwardTimes + " times");
        }
    }

    public void onSnapshot(long currentTick) {
    }

    public AtomicLong getTickCounter() {
        // The live counter itself is returned; OnlineGameNode passes it to its ticker and its
        // match logic, which then share the node's count.
        return tickCounter;
    }

    public HudLayoutConfiguration createSize() {
        return new HudLayoutConfiguration(3, 1);
    }

    public RoundConfiguration createIcons() {
        // null is the default when a game supplies no round configuration; createOverlay does the
        // same.
        return null;
    }

    public DorriTorSideGadgetsConfiguration createOverlay() {
        return null;
    }

    public abstract void drawContent(com.badlogic.gdx.graphics.g2d.Batch batch);

    public abstract boolean onTouchDown(int pointer, float screenX, float screenY);

    public abstract boolean onTouchUp(int pointer, float screenX, float screenY);

    public abstract boolean onTouchDragged(int pointer, float screenX, float screenY);

    public abstract void initialize();

    public abstract void onRestart();

    public abstract void onResumeInput();

    public abstract void onRefresh();

    /**
     * Called from act once per repetition; implementations turn delta into fixed ticks.
     */
    protected abstract void advance(float delta);

    protected abstract void renderContent(com.badlogic.gdx.graphics.g2d.Batch batch);

    public abstract void setInputHandler(ScoreboardView inputHandler);

    public abstract void onBegin();

    public abstract void onUpdate(float delta);
}
