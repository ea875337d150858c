/*
 * Runs one two-sided puck match on a screen split at y 960. Touch callbacks and remote packets
 * become pick, drag, shoot and invalid-shoot inputs, which are queued into the tick engine under
 * actor 1 or 2. The engine returns each input through the simulation sink, and the two handlers
 * then move the drag cursors, rails and pucks. A host also forwards each local action through the
 * ApiController, and for a valid shot it sends the shot instead of queueing it. Per-side pending
 * flags and selected-puck ids are shared by the touch, remote and handler paths, and they drop
 * drags from a player whose shot is pending. The view must be set before update, resetRound or
 * setTimeLeft run, and for a host the sender must be set too.
 */
package app.bot;

import app.assets.SoundAssets;
import app.board4.BoardPuckCounter;
import app.board4.BoundedSprite;
import app.board4.InterpolatedSprite;
import app.board4.StaticSprite;
import com.nordebex.client.physics2d.dynamic.World;
import functional.InputConsumer;
import app.game.config.Colors;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import app.network.ApiController;
import com.nordebex.client.game.physics.PhysicsUtil;
import app.syrevia.SyreViaArena;
import app.syrevia.PuckGroup;
import app.syrevia.RailGroup;
import app.settings.AudioPlayer;
import app.timer.MatchTimer;
import scoreboard.ScoreboardView;
import app.util2.DebugFlags;
import app.util2.ScreenCoords;

import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.game.dual.syrevia.entity.Board;
import com.ixmeren.gamebox.game.dual.syrevia.entity.Puck;
import com.ixmeren.gamebox.game.dual.syrevia.network.input.SyreViaInput;
import com.ixmeren.gamebox.game.dual.syrevia.network.input.implement.InputDragging;
import com.ixmeren.gamebox.game.dual.syrevia.network.input.implement.InputInvalidShoot;
import com.ixmeren.gamebox.game.dual.syrevia.network.input.implement.InputPickPuck;
import com.ixmeren.gamebox.game.dual.syrevia.network.input.implement.InputShoot;
import com.ixmeren.gamebox.network.socket.mechanism.AbstractInput;
import com.nordebex.common.data.zero.ZeroArray;

import game.engine.PuckTickEngine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class SyreViaMatch {

    private final boolean host;
    private final boolean online;
    private final PuckTickEngine room;
    private final SyreViaArena boardSource;
    /**
     * Shared clock read on each input: its value plus 5 stamps local inputs, and the raw value
     * goes with host requests.
     */
    private final java.util.concurrent.atomic.AtomicLong startTime;
    private final StaticSprite bottomHolder;
    private final StaticSprite topHolder;
    private final InterpolatedSprite bottomCursor;
    private final InterpolatedSprite topCursor;
    private final PuckGroup puckList;
    private final RailGroup tableView;
    private ScoreboardView view;
    private ApiController sender;
    /**
     * Whose move it is. For a host, 1 allows top-board touches and 2 allows bottom-board touches;
     * it is 0 until resetRound sets it.
     */
    private byte turn;
    /**
     * Match length in seconds used by updateCountdown; it is 60 until setTimeLeft replaces it.
     */
    private short timeLimit;
    /**
     * Tick at which the countdown started; updateCountdown subtracts it from input timestamps.
     */
    private long timeOffset;
    private boolean running;
    private byte topScore;
    private byte bottomScore;
    /**
     * Per-player pending flags: 1 is idle, 2 follows a remote shot and 3 a remote invalid shot.
     * Any value above 1 blocks that player's drags until the matching handler resets the flag to
     * 1.
     */
    private byte topPending;
    private byte bottomPending;
    private final BoardPuckCounter scorePair;
    private final BoundedSprite bottomZone;
    private final BoundedSprite topZone;
    /**
     * Vertical gap between finger and held puck: added to the touch y on the bottom side and
     * subtracted on the top side.
     */
    private final int touchOffset;
    /**
     * Force multipliers: forceFactor scales horizontal force, maxForce scales vertical force.
     */
    private final int maxForce;
    private final int forceFactor;
    /**
     * Y reference from which vertical pull is measured, directly in convertForceY and flipped in
     * convertForceYTop.
     */
    private final int midLine;
    private final MatchTimer timer;
    private PuckBot aiController;
    /**
     * Puck id for which each side's handler accepts drags. It is -1 for none, is set by action 5
     * and is cleared after a shot or invalid shot.
     */
    private byte topSelectedPuck;
    private byte bottomSelectedPuck;

    /**
     * Fixes the tuning constants and idle state, then installs the sink through which the engine
     * returns queued inputs. The PuckBot exists only when isOnline is true, which is why every
     * aiController use is null-guarded.
     */
    public SyreViaMatch(boolean host, boolean isOnline, World ctx, AtomicLong startTime, StaticSprite dragHolder, StaticSprite dragHolder1, InterpolatedSprite interpDst, InterpolatedSprite interpDst1, PuckTickEngine game, SyreViaArena board, PuckGroup pucks, RailGroup paddle) {
        this.host = host;
        this.online = isOnline;
        this.startTime = startTime;
        this.bottomHolder = dragHolder;
        this.topHolder = dragHolder1;
        this.bottomCursor = interpDst;
        this.topCursor = interpDst1;
        this.room = game;
        this.boardSource = board;
        this.puckList = pucks;
        this.tableView = paddle;
        // Drag bounds come from each board's first goal area; onDrag clamps the holders inside
        // them.
        this.bottomZone = boardSource.getBottomBoard().getGoalOne();
        this.topZone = boardSource.getTopBoard().getGoalOne();
        this.touchOffset = 200;
        this.forceFactor = 4;
        this.maxForce = 15;
        this.midLine = 550;
        this.turn = 0;
        this.timeLimit = 60;
        this.scorePair = new BoardPuckCounter();
        this.bottomPending = 1;
        this.topPending = 1;
        this.timer = new MatchTimer(ctx);
        this.bottomScore = 0;
        this.topScore = 0;
        this.bottomSelectedPuck = -1;
        this.topSelectedPuck = -1;

        // Dispatch simulated inputs to the handler of the player who sent them.
        this.room.setSimulationSink(new InputConsumer<Integer, AbstractInput>() {
            @Override
            public void accept(Integer actor, AbstractInput rawInput) {
                // Actor 1 inputs drive the top cursor and top rail, and actor 2 inputs drive the
                // bottom ones; any other actor id is ignored.
                if (actor == 1) {
                    handleBottomInput((SyreViaInput) rawInput);
                } else if (actor == 2) {
                    handleTopInput((SyreViaInput) rawInput);
                }
            }
        });

        if (isOnline) {
            this.aiController = new PuckBot(this);
        }
    }

    /**
     * Applies actor 2 inputs to the bottom cursor, bottom rail and puck. A drag moves the cursor,
     * a shot restores the puck with its position and force, an invalid shot only restores the
     * puck, and a pick records the selected puck.
     */
    private void handleTopInput(SyreViaInput input) {
        switch (input.action) {
            case 1: {
                // A drag counts only after a pick of the same puck, so a drag that arrives before
                // its pick, or for another puck, is dropped.
                if (topSelectedPuck == input.puck) {
                    // Once a remote shot from player 2 is pending, further drags are frozen until
                    // this handler clears the flag.
                    if (input.player == 2 && topPending > 1)
                        return;
                    InputDragging drag = (InputDragging) input;
                    Puck puck = puckList.getPuck(drag.puck);
                    // The puck is hidden while the cursor stands in for it during the drag.
                    puck.setRendered(false);
                    // Clamp: if the cursor's center would pass y 960, the cursor is pinned at 960
                    // minus the puck height. With height 100, touchY 700 gives 950, so y is 900;
                    // touchY 800 gives 1050, so y is 860.
                    float cursorY = drag.touchY + touchOffset + (puck.getHeight() / 2.0F);
                    float finalY = 0.0F;
                    if (cursorY > 960.0F) {
                        finalY = 960.0F - puck.getHeight();
                    } else {
                        finalY = drag.touchY + touchOffset;
                    }
                    // A hidden cursor is teleported first, so interpolation starts at the touch
                    // rather than at its old position; setTarget then moves it.
                    if (!bottomCursor.isVisible()) {
                        bottomCursor.teleport(drag.touchX, finalY);
                        bottomCursor.setRendered(true);
                    }
                    bottomCursor.setTarget(drag.touchX, finalY);
                    // The rail follows the cursor's lower edge only while the cursor is below y
                    // 337; higher up, the rail goes back to rest.
                    if (bottomCursor.getY() < 337.0F) {
                        tableView.setBottomRailPosition((float) bottomCursor.getCenterX(), (float) (bottomCursor.getCenterY() - (bottomCursor.getHeight() / 2.0F)));
                    } else {
                        tableView.resetBottomRail();
                    }
                }
            }
            break;
            case 2: {
                // The sound plays unless this is the host and the turn is not 2.
                if (host && turn != 2) {
                } else {
                    AudioPlayer.playMusic(SoundAssets.shapeAppear);
                }
                InputShoot shot = (InputShoot) input;
                Puck puck = puckList.getPuck(shot.puck);
                puck.setRendered(true);
                // The cursor is moved to the shot point, the rail is reset and the cursor hidden
                // before the puck gets its position and velocity; then the engine state is
                // reported.
                bottomCursor.teleport(shot.positionX, shot.positionY);
                tableView.setBottomRailPosition((float) bottomCursor.getCenterX(), (float) (bottomCursor.getCenterY() - (bottomCursor.getHeight() / 2.0F)));
                tableView.resetBottomRail();
                bottomCursor.setRendered(false);
                puck.setPositionAndVelocity(shot.positionX, shot.positionY, shot.forceX, shot.forceY);
                room.reportState();
                // With the shot applied, player 2 may drag again but must pick a puck anew.
                topPending = 1;
                topSelectedPuck = -1;
            }
            break;
            case 3: {
                // A release outside the shooting area: the puck is shown again where it was and no
                // force is applied.
                InputInvalidShoot invalid = (InputInvalidShoot) input;
                puckList.getPuck(invalid.puck).setRendered(true);
                tableView.resetBottomRail();
                bottomCursor.setRendered(false);
                topPending = 1;
                topSelectedPuck = -1;
            }
            break;
            case 5: {
                topSelectedPuck = input.puck;
            }
            break;
            default:
            break;
        }
    }

    /**
     * Mirror of handleTopInput for actor 1, acting on the top cursor and top rail. Here the touch
     * offset is subtracted, and the clamp keeps the cursor at or above y 960.
     */
    private void handleBottomInput(SyreViaInput input) {
        switch (input.action) {
            case 1: {
                if (bottomSelectedPuck == input.puck) {
                    if (input.player == 1 && bottomPending > 1)
                        return;
                    InputDragging drag = (InputDragging) input;
                    Puck puck = puckList.getPuck(drag.puck);
                    puck.setRendered(false);
                    float finalY = 0.0F;
                    // Example with height 100: touchY 1400 gives 1150, so y is 1200; touchY 1200
                    // gives 950, which is below 960, so y is pinned at 1060.
                    float cursorY = drag.touchY - touchOffset - (puck.getHeight() / 2.0F);
                    if (cursorY < 960.0F) {
                        finalY = puck.getHeight() + 960.0F;
                    } else {
                        finalY = drag.touchY - touchOffset;
                    }
                    if (!topCursor.isVisible()) {
                        topCursor.teleport(drag.touchX, finalY);
                        topCursor.setRendered(true);
                    }
                    topCursor.setTarget(drag.touchX, finalY);
                    // The rail tracks the cursor's upper edge only once that edge passes y 1583.
                    if (topCursor.getY() + topCursor.getHeight() > 1583.0F) {
                        tableView.setTopRailPosition((float) topCursor.getCenterX(), (float) (topCursor.getCenterY() + (topCursor.getHeight() / 2.0F)));
                    } else {
                        tableView.resetTopRail();
                    }
                }
            }
            break;
            case 2: {
                // The sound plays unless this is the host and the turn is not 1.
                if (host && turn != 1) {
                } else {
                    AudioPlayer.playMusic(SoundAssets.shapeAppear);
                }
                InputShoot shot = (InputShoot) input;
                Puck puck = puckList.getPuck(shot.puck);
                puck.setRendered(true);
                topCursor.teleport(shot.positionX, shot.positionY);
                tableView.setTopRailPosition((float) topCursor.getCenterX(), (float) (topCursor.getCenterY() + (topCursor.getHeight() / 2.0F)));
                tableView.resetTopRail();
                topCursor.setRendered(false);
                puck.setPositionAndVelocity(shot.positionX, shot.positionY, shot.forceX, shot.forceY);
                room.reportState();
                // With the shot applied, player 1 may drag again after a new pick.
                bottomPending = 1;
                bottomSelectedPuck = -1;
            }
            break;
            case 3: {
                InputInvalidShoot invalid = (InputInvalidShoot) input;
                puckList.getPuck(invalid.puck).setRendered(true);
                tableView.resetTopRail();
                topCursor.setRendered(false);
                bottomPending = 1;
                bottomSelectedPuck = -1;
            }
            break;
            case 5: {
                bottomSelectedPuck = input.puck;
            }
            break;
            default:
            break;
        }
    }

    /**
     * Converts a tick stamp into seconds left. Elapsed seconds are (k - timeOffset) / 60; the
     * result is timeLimit minus that plus 3, floored at 0. For example, a limit of 60 and 1800
     * elapsed ticks shows 33.
     */
    private void updateCountdown(long k) {
        short elapsedSeconds = (short) ((int) ((k - timeOffset) / 60L));
        short countdownSeconds = (short) (timeLimit - elapsedSeconds + 3);
        if (countdownSeconds < 0)
            countdownSeconds = 0;
        view.setTimeLeft(countdownSeconds);
        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("PUCK", "[COUNTDOWN] Match Left Time: " + countdownSeconds);
        }
    }

    /**
     * Shows the top count as player one and the bottom count as player two. A host also sends each
     * count that changed, tagged 4: the top count is stored in bottomScore and sent under byte 2,
     * and the bottom count under byte 1.
     */
    private void updateScores(long top, long bottom) {
        view.setPlayerTwoScore(String.valueOf(bottom));
        view.setPlayerOneScore(String.valueOf(top));
        if (host) {
            byte bs = (byte) top;
            // Comparing with the last stored value stops the host from resending an unchanged
            // score on every update.
            if (bottomScore != bs) {
                bottomScore = bs;
                this.sender.sendRequest(room.isDesynced(),false, room.getClock(), (byte) 2, (byte) 4, bottomScore);
            }
            byte ts = (byte) bottom;
            if (topScore != ts) {
                topScore = ts;
                this.sender.sendRequest(room.isDesynced(),false, room.getClock(), (byte) 1, (byte) 4, topScore);
            }
        }
    }

    /**
     * A client ends the match at once; a host only sends the winner byte with the clock and does
     * not call endMatch here.
     */
    private void finishMatch(byte winner) {
        if (!host) {
            endMatch(winner);
        } else
            this.sender.sendByteRequest(false, startTime.longValue(), winner);
    }

    /**
     * Passes the shared clock and an input timestamp to the engine's lag check; it runs after
     * remote shots and invalid shots.
     */
    private void sendTimeSync(long w) {
        room.checkLag(startTime.longValue(), w);
    }

    /**
     * Stops updates and the timer, informs the bot if there is one, and hands the view the game
     * type and the winner byte.
     */
    private void endMatch(byte winner) {
        running = false;
        timer.setActive(false);
        if (aiController != null) {
            aiController.onEndMatch(winner);
        }
        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("PUCK", "Match finished, the winner: " + winner);
        }
        Map<MatchKey, Object> attributes = new HashMap<>();
        attributes.put(MatchKey.GAME_TYPE, GameType.DUAL);
        attributes.put(MatchKey.WINNER_COLOR, winner);
        view.endMatch(attributes);
    }

    /**
     * Horizontal force is the offset from x 540 in world units, rounded first and then scaled by
     * 4, so every result is a multiple of 4.
     */
    private int convertForceX(float val) {
        return MathUtils.round((float) PhysicsUtil.toWorld(540.0F - val)) * forceFactor;
    }

    /**
     * Bottom-side vertical force: the offset of val from midLine in world units, rounded and then
     * multiplied by 15, so results are multiples of 15.
     */
    private int convertForceY(float val) {
        return MathUtils.round((float) PhysicsUtil.toWorld(midLine - val)) * maxForce;
    }

    /**
     * Top-side vertical force is measured from the flipped mid line, scaled by 6/5 and by 15, then
     * rounded and negated. Because rounding comes after the scaling, the result need not be a
     * multiple of 15.
     */
    private int convertForceYTop(float val) {
        double flippedForce = PhysicsUtil.toWorld(val - ScreenCoords.toFlippedY(midLine));
        flippedForce = flippedForce * 6.0D / 5.0D * maxForce;
        return MathUtils.round((float) flippedForce) * -1;
    }

    /**
     * Same stamp the touch handlers compute as clock plus 5.
     */
    private long currentTimestamp() {
        return startTime.longValue() + 5L;
    }

    /**
     * Returns the id of the first visible puck under the point in the collection's iteration
     * order, or -1 when no puck is hit.
     */
    private byte findPuckAt(float px, float py, Collection<Puck> pucks) {
        for (Puck puck : pucks)
            if (puck.isVisible() && puck.containsPoint(px, py))
                return puck.getId();
        return -1;
    }

    /**
     * Replaces the countdown base and starts the game on the view, which must already be set.
     */
    public void setTimeLeft(short timeSeconds, long timeOffset) {
        this.timeLimit = timeSeconds;
        this.timeOffset = timeOffset;
        view.startGame();
    }

    public void setSender(ApiController sender) {
        this.sender = sender;
    }

    public void setView(ScoreboardView ui) {
        this.view = ui;
    }

    /**
     * Sets running, which update, tick, setPaused, getLatency and host touch handling all check.
     * It then reports the engine state and starts the bot if there is one.
     */
    public void start() {
        running = true;
        room.reportState();
        if (aiController != null) {
            aiController.start();
        }
    }

    /**
     * Asks the sender for recovery, passing the desync flag and the engine clock.
     */
    public void requestSync() {
        sender.sendRecover(room.isDesynced(), room.getClock());
    }

    /**
     * Runs once per frame: steps the bot, recounts pucks per side into scorePair and refreshes the
     * scores. A winner is declared when a count equals exactly 10; the top count is checked first
     * and gives winner 2.
     */
    public void update(float dt) {
        if (!running) {
            return;
        }
        if (aiController != null) {
            aiController.update(dt);
        }
        puckList.countPucksOnSide(scorePair);
        updateScores(scorePair.boardTop, scorePair.boardBottom);
        byte winner = 0;
        if (scorePair.boardTop == 10L) {
            winner = 2;
        } else if (scorePair.boardBottom == 10L) {
            winner = 1;
        }
        if (winner != 0) {
            finishMatch(winner);
        }
    }

    /**
     * While paused, disables the rails and the puck highlight and tints both cursors with
     * whiteHalf. It does nothing before start or after the match has ended.
     */
    public void setPaused(boolean paused) {
        if (!running) {
            return;
        }
        tableView.setRailsEnabled(!paused);
        puckList.setPucksHighlighted(!paused);
        topCursor.setColor(!paused ? Colors.white : Colors.whiteHalf);
        bottomCursor.setColor(!paused ? Colors.white : Colors.whiteHalf);
    }

    /**
     * Returns -1 when not running; otherwise returns what the engine's backup-tick consumption
     * gives for w.
     */
    public long getLatency(long w) {
        if (!running)
            return -1L;
        return room.consumeBackupTick(w);
    }

    /**
     * Forwards the shared clock and w to the engine's fast-forward check.
     */
    public void sendPing(long w) {
        room.checkFastForward(startTime.longValue(), w);
    }

    /**
     * Only disposes the bot; running and the timer are left as they are.
     */
    public void stop() {
        if (aiController != null) {
            aiController.onDispose();
        }
    }

    /**
     * Entry points for player 1, active only in online mode. They queue inputs as actor 1 with
     * player byte 1, and the sink routes these to handleBottomInput.
     */
    public void pickPuck(byte id) {
        if (!online) {
            return;
        }
        InputPickPuck input = new InputPickPuck(currentTimestamp(), (byte) 1, id);
        room.addInput(1, input);
    }

    public void dragPuck(byte id, short x, short y) {
        if (!online) {
            return;
        }
        InputDragging input = new InputDragging(currentTimestamp(), (byte) 1, id);
        input.touchX = x;
        input.touchY = y;
        room.addInput(1, input);
    }

    /**
     * Uses the same force conversion as a top-side release: convertForceX and convertForceYTop
     * applied to the given point.
     */
    public void shootPuck(byte id, short x, short y) {
        if (!online) {
            return;
        }
        InputShoot input = new InputShoot(currentTimestamp(), (byte) 1, id);
        input.positionX = x;
        input.positionY = y;
        short fx = (short) convertForceX(x);
        short fy = (short) convertForceYTop(y);
        input.forceX = fx;
        input.forceY = fy;
        room.addInput(1, input);
    }

    /**
     * Applies a final result given from outside. A k of -1 skips the last countdown and score
     * refresh; otherwise both use the given values. The view receives the winner as a name,
     * whereas endMatch passes a winner byte.
     */
    public void onMatchFinished(String winner, long k, short bottomScore, short topScore) {
        running = false;
        timer.setActive(false);
        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("PUCK", "Match finished, the winner: " + winner);
        }
        if (k != -1L) {
            updateCountdown(k);
            view.setPlayerTwoScore(String.valueOf(bottomScore));
            view.setPlayerOneScore(String.valueOf(topScore));
        }
        Map<MatchKey, Object> attributes = new HashMap<>();
        attributes.put(MatchKey.WINNER_NAME, winner);
        view.endMatch(attributes);
    }

    /**
     * Reports the engine state on each tick while running.
     */
    public void tick(long w) {
        if (!running) {
            return;
        }
        room.reportState();
    }

    /**
     * Chooses uniformly among visible pucks at y 960 or above, and returns -1 when there are none.
     * MathUtils.random with ints includes both bounds, hence size - 1: with 3 candidates the index
     * is 0, 1 or 2.
     */
    public byte pickRandomPuck() {
        List<Byte> validPucks = new ArrayList<>();
        for (Puck puck : puckList.getPucks()) {
            if (puck.isVisible() && puck.getY() >= 960.0F) {
                validPucks.add(puck.getId());
            }
        }
        if (validPucks.isEmpty()) {
            return -1;
        }
        return validPucks.get(MathUtils.random(0, validPucks.size() - 1));
    }

    /**
     * Starts a pick: a touch inside a board's first goal area grabs the visible puck under it into
     * that side's holder and queues a pick. The bottom board queues as actor 2 and the top board
     * as actor 1. Both boards are tested in turn, the top one only offline.
     */
    public void onBottomTouch(float x, float y) {
        // A host ignores touches while desynced or not running; a client skips these checks.
        if (host && (room.isDesynced() || !running)) {
            return;
        }
        short sx = (short) MathUtils.round(x);
        short sy = (short) MathUtils.round(y);
        long clock = startTime.longValue();
        long ts = clock + 5L;
        Board board = boardSource.getBottomBoard();
        // Host rules for the bottom board: only on turn 2, and only while player 2 has no pending
        // shot.
        if (board.isInGoalOne(sx, sy, 0, 0)) {
            if (host && turn != 2)
                return;
            if (host && topPending > 1)
                return;
            // An enabled holder means a puck is already held, so a second touch picks nothing.
            if (!bottomHolder.isEnabled()) {
                byte id = findPuckAt(x, y, puckList.getPucks());
                if (id == -1)
                    return;
                Puck puck = puckList.getPuck(id);
                // The holder copies the puck's id, position and rotation, so it can stand in for
                // the puck during the drag.
                bottomHolder.setMode(puck.getId());
                bottomHolder.setPosition(puck.getX(), puck.getY());
                bottomHolder.setRotation(puck.getRotation());
                bottomHolder.setEnabled(true);
                InputPickPuck input = new InputPickPuck(ts, turn, id);
                room.addInput(2, input);
                // The host also sends the pick through the sender, tagged 5.
                if (host) {
                    sender.sendRequest(room.isDesynced(),false, clock, id, (byte) 5);
                }
            }
        }
        board = boardSource.getTopBoard();
        if (board.isInGoalOne(sx, sy, 0, 0)) {
            // The top board accepts touches only when not online.
            if (online) {
                return;
            }
            if (host && turn != 1)
                return;
            if (host && bottomPending > 1)
                return;
            if (!topHolder.isEnabled()) {
                byte id = findPuckAt(x, y, puckList.getPucks());
                if (id == -1)
                    return;
                Puck puck = puckList.getPuck(id);
                topHolder.setMode(puck.getId());
                topHolder.setPosition(puck.getX(), puck.getY());
                topHolder.setRotation(puck.getRotation());
                topHolder.setEnabled(true);
                InputPickPuck input = new InputPickPuck(ts, turn, id);
                room.addInput(1, input);
                if (host) {
                    sender.sendRequest(room.isDesynced(),false, clock, id, (byte) 5);
                }
            }
        }
    }

    /**
     * Moves the held puck. A rounded y at or below 960 is the bottom side and anything above is
     * the top side. The holder is placed touchOffset away from the touch and clamped inside that
     * side's zone, and the clamped touch is queued as a drag.
     */
    public void onDrag(float x, float y) {
        if (host && (room.isDesynced() || !running)) {
            return;
        }
        short sx = (short) MathUtils.round(x);
        short sy = (short) MathUtils.round(y);
        long clock = startTime.longValue();
        long ts = clock + 5L;
        if (sy <= 960) {
            if (!bottomHolder.isEnabled())
                return;
            if (host && turn != 2)
                return;
            // Half extents, so the clamp keeps the whole holder inside the zone rather than just
            // its center.
            float left = bottomHolder.getWidth() / 2.0F;
            float top = bottomHolder.getHeight() / 2.0F;
            float newX = sx;
            float newY = sy + touchOffset;
            float minX = bottomZone.getLeft();
            float maxX = bottomZone.getRight();
            float minY = bottomZone.getBottom();
            float maxY = bottomZone.getTop();
            if (newX - left < minX) {
                newX = minX + left;
                sx = (short) newX;
            }
            if (newX + left > maxX) {
                newX = maxX - left;
                sx = (short) newX;
            }
            // After a vertical clamp, sy is recomputed from the holder center minus the offset.
            // Example with half height 50 and minY 300: sy 50 gives center 250, whose edge 200 is
            // below 300, so the center becomes 350 and sy becomes 150.
            if (newY - top < minY) {
                newY = minY + top;
                sy = (short) ((int) (newY - touchOffset));
            }
            if (newY + top > maxY) {
                newY = maxY - top;
                sy = (short) ((int) (newY - touchOffset));
            }
            byte mode = bottomHolder.getMode();
            // The queued touchY leaves out the offset because the handler adds touchOffset again.
            bottomHolder.setCenter(sx,sy + touchOffset);
            InputDragging input = new InputDragging(ts, turn, mode);
            input.touchX = sx;
            input.touchY = sy;
            room.addInput(2, input);
            if (host) {
                // Drag requests are the only ones here sent with the second flag true.
                sender.sendRequest(room.isDesynced(),true, clock, mode, (byte) 1, input.touchX, input.touchY);
            }
        } else {
            // Top-side drags are ignored when online.
            if (online) {
                return;
            }
            if (!topHolder.isEnabled())
                return;
            if (host && turn != 1)
                return;
            float left = topHolder.getWidth() / 2.0F;
            float top = topHolder.getHeight() / 2.0F;
            float newX = sx;
            // On the top side the offset is subtracted, and it is added back when a clamped sy is
            // recomputed.
            float newY = sy - touchOffset;
            float minX = topZone.getLeft();
            float maxX = topZone.getRight();
            float minY = topZone.getBottom();
            float maxY = topZone.getTop();
            if (newX - left < minX) {
                newX = minX + left;
                sx = (short) newX;
            }
            if (newX + left > maxX) {
                newX = maxX - left;
                sx = (short) newX;
            }
            if (newY - top < minY) {
                newY = minY + top;
                sy = (short) ((int) (newY + touchOffset));
            }
            if (newY + top > maxY) {
                newY = maxY - top;
                sy = (short) ((int) (newY + touchOffset));
            }
            byte mode = topHolder.getMode();
            topHolder.setCenter(sx,sy - touchOffset);
            InputDragging input = new InputDragging(ts, turn, mode);
            input.touchX = sx;
            input.touchY = sy;
            room.addInput(1, input);
            if (host) {
                sender.sendRequest(room.isDesynced(),true, clock, mode, (byte) 1, input.touchX, input.touchY);
            }
        }
    }

    /**
     * Ends a drag. If the holder's center, together with its half size, lies in the side's second
     * goal area, position and force are computed from that center; otherwise an invalid shot is
     * recorded. The holder is disabled in both cases.
     */
    public void onRelease(float x, float y) {
        if (host && (room.isDesynced() || !running)) {
            return;
        }
        long clock = startTime.longValue();
        long ts = clock + 5L;
        // Uses the raw float y, while onDrag splits the sides on the rounded sy.
        if (y <= 960.0F) {
            if (!bottomHolder.isEnabled())
                return;
            if (host && turn != 2)
                return;
            byte mode = bottomHolder.getMode();
            Board board = boardSource.getBottomBoard();
            if (board.isInGoalTwo((float) bottomHolder.getCenterX(), (float) bottomHolder.getCenterY(), (int) bottomHolder.getWidth() / 2, (int) bottomHolder.getHeight() / 2)) {
                short sx = (short) MathUtils.round((float) bottomHolder.getCenterX());
                short sy = (short) MathUtils.round((float) bottomHolder.getCenterY());
                short fx = (short) convertForceX((float) bottomHolder.getCenterX());
                // The bottom side uses convertForceY, and the top side uses convertForceYTop.
                short fy = (short) convertForceY((float) bottomHolder.getCenterY());
                // A client queues the shot itself; a host only sends it and does not queue it
                // here. Invalid shots are queued by both.
                if (!host) {
                    InputShoot input = new InputShoot(ts, turn, mode);
                    input.positionX = sx;
                    input.positionY = sy;
                    input.forceX = fx;
                    input.forceY = fy;
                    room.addInput(2, input);
                } else
                    sender.sendRequest(room.isDesynced(),false, clock, mode, (byte) 2, sx, sy, fx, fy);
            } else {
                InputInvalidShoot input = new InputInvalidShoot(ts, turn, mode);
                room.addInput(2, input);
                if (host)
                    sender.sendRequest(room.isDesynced(),false, clock, mode, (byte) 3);
            }
            // Disabling the holder lets the next touch pick again.
            bottomHolder.setEnabled(false);
        } else {
            if (online)
                return;
            if (!topHolder.isEnabled())
                return;
            if (host && turn != 1)
                return;
            byte mode = topHolder.getMode();
            Board board = boardSource.getTopBoard();
            if (board.isInGoalTwo((float) topHolder.getCenterX(), (float) topHolder.getCenterY(), (int) topHolder.getWidth() / 2, (int) topHolder.getHeight() / 2)) {
                short sx = (short) MathUtils.round((float) topHolder.getCenterX());
                short sy = (short) MathUtils.round((float) topHolder.getCenterY());
                short fx = (short) convertForceX((float) topHolder.getCenterX());
                short fy = (short) convertForceYTop((float) topHolder.getCenterY());
                if (!host) {
                    InputShoot input = new InputShoot(ts, turn, mode);
                    input.positionX = sx;
                    input.positionY = sy;
                    input.forceX = fx;
                    input.forceY = fy;
                    room.addInput(1, input);
                } else
                    sender.sendRequest(room.isDesynced(),false, clock, mode, (byte) 2, sx, sy, fx, fy);
            } else {
                InputInvalidShoot input = new InputInvalidShoot(ts, turn, mode);
                room.addInput(1, input);
                if (host)
                    sender.sendRequest(room.isDesynced(),false, clock, mode, (byte) 3);
            }
            topHolder.setEnabled(false);
        }
    }

    /**
     * Decodes one packet: byte 1 is the puck and byte 2 the action. For a drag, shorts 3 and 4 are
     * touch x and y, byte 5 the player and long 6 the stamp. For a shot, shorts 3 to 6 are
     * position and force, byte 7 the player and long 8 the stamp. For an invalid shot or a pick,
     * byte 3 is the player and long 4 the stamp.
     */
    public void onRemoteInput(ZeroArray data, boolean s) {
        SyreViaInput input = null;
        long timestamp = 0;
        byte player = 0;
        byte puck = data.getByte(1);
        byte action = data.getByte(2);
        switch (action) {
            case 1: {
                player = data.getByte(5);
                // Drags from a player whose shot is pending are dropped.
                if (player == 1 && bottomPending > 1)
                    return;
                if (player == 2 && topPending > 1)
                    return;
                timestamp = data.getLong(6);
                InputDragging drag = new InputDragging(timestamp, player, puck);
                drag.touchX = data.getShort(3);
                drag.touchY = data.getShort(4);
                input = drag;
            }
            break;
            case 2: {
                player = data.getByte(7);
                // Marks the shot pending (2) before queueing, so later drags from that player are
                // refused until the handler resets the flag to 1.
                if (player == 1)
                    bottomPending = 2;
                if (player == 2)
                    topPending = 2;
                timestamp = data.getLong(8);
                InputShoot shot = new InputShoot(timestamp, player, puck);
                shot.positionX = data.getShort(3);
                shot.positionY = data.getShort(4);
                shot.forceX = data.getShort(5);
                shot.forceY = data.getShort(6);
                // With s set, the countdown is refreshed from the shot's stamp.
                if (s) {
                    updateCountdown(timestamp);
                }
                input = shot;
            }
            break;
            case 3: {
                player = data.getByte(3);
                if (player == 1)
                    bottomPending = 3;
                if (player == 2)
                    topPending = 3;
                timestamp = data.getLong(4);
                InputInvalidShoot invalid = new InputInvalidShoot(timestamp, player, puck);
                if (s) {
                    updateCountdown(timestamp);
                }
                input = invalid;
            }
            break;
            case 5: {
                player = data.getByte(3);
                timestamp = data.getLong(4);
                input = new InputPickPuck(timestamp, player, puck);
            }
            break;
            // Unknown actions are logged when debug flags are on, then dropped.
            default: {
                if (DebugFlags.isEnabled()) {
                    Gdx.app.error("PUCK", "Unexpected action: " + action);
                }
                return;
            }
        }
        // A player byte other than 1 or 2 builds an input that is never queued; the time sync
        // below still runs for shots and invalid shots.
        if (player == 1) {
            room.addInput(1, input);
        } else if (player == 2) {
            room.addInput(2, input);
        }
        // Only shots and invalid shots trigger the lag check.
        if (action == 2 || action == 3) {
            sendTimeSync(timestamp);
        }
    }

    /**
     * Prepares a round for the given turn: clears holders, cursors, selections, pending flags and
     * scores, re-places pucks and rails, and restarts the timer.
     */
    public void resetRound(byte turn) {
        this.turn = turn;
        topHolder.reset();
        bottomHolder.reset();
        topCursor.reset();
        bottomCursor.reset();
        // Cursor interpolation: a client never interpolates the bottom cursor and interpolates the
        // top one only when online. A host interpolates the bottom cursor on turn 1 and the top
        // cursor on turn 2; any other turn leaves both unchanged.
        if (!host) {
            if (!online) {
                topCursor.setInterpolating(false);
            } else {
                topCursor.setInterpolating(true);
            }
            bottomCursor.setInterpolating(false);
        } else if (this.turn == 1) {
            topCursor.setInterpolating(false);
            bottomCursor.setInterpolating(true);
        } else if (this.turn == 2) {
            topCursor.setInterpolating(true);
            bottomCursor.setInterpolating(false);
        }
        puckList.placePucks();
        tableView.resetRails();
        // Zeroing the stored scores first means updateScores(0, 0) below finds no change, so a
        // host sends nothing.
        bottomScore = 0;
        topScore = 0;
        bottomSelectedPuck = -1;
        topSelectedPuck = -1;
        bottomPending = 1;
        topPending = 1;
        updateScores(0, 0);
        timer.setActive(true);
        if (aiController != null) {
            float botX = 540.0F;
            // The bot's base point is x 540, 81 below the top zone's top.
            float botY = topZone.getTop() - 81.0F;
            aiController.setBasePosition(botX, botY);
        }
    }

    /**
     * Online only: picks a random upper-half puck and, if the bot exists, passes it under
     * KEY_PUCK; with no candidate nothing happens.
     */
    public void notifyAi() {
        if (!online) {
            return;
        }
        byte puckId = pickRandomPuck();
        if (puckId == -1) {
            return;
        }
        if (aiController != null) {
            Map<String, Object> event = new HashMap<>(1);
            event.put("KEY_PUCK", puckList.getPuck(puckId));
            aiController.onPuckEvent(event);
        }
    }
}
