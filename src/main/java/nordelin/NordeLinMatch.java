/*
 * Runs one two-player throwing match. Touches and bot or network messages become timed inputs
 * queued on the tick engine, which hands them back through the sink registered in the constructor
 * to score throws, change ball speed and update the scoreboard. In local play the class also feeds
 * random speed changes from a shuffled deck on its own tween timeline and decides the winner
 * itself. In networked play it forwards throws and results through the ApiController. The view,
 * and the sender when networked, must be set before startMatch, setTimerInfo or any scoring, and
 * start must run before touches, ticks or bot updates take effect.
 */
package nordelin;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import app.assets.SoundAssets;
import app.ballgame.BallLaunchScene;
import app.ballgame.SingleBallScene;
import app.hud.RoundHistoryPanel;
import app.network.ApiController;
import app.settings.AudioPlayer;
import app.tick.KunaiTickEngine;
import app.util2.DebugFlags;

import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.game.dual.nordelin.network.input.NordeLinInput;
import com.ixmeren.gamebox.game.dual.nordelin.network.input.implement.InputChangeSpeed;
import com.ixmeren.gamebox.game.dual.nordelin.network.input.implement.InputThrow;
import com.ixmeren.gamebox.network.socket.mechanism.AbstractInput;
import com.nordebex.common.data.zero.ZeroArray;

import scoreboard.ScoreboardView;

import kunai.SpeedData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import functional.InputConsumer;

import shooting.RoundScore;



import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.Gdx;

public final class NordeLinMatch {

    /**
     * Shared clock, read for the current time when stamping inputs, checking lag and ending a
     * networked match.
     */
    private final AtomicLong clock;
    private final KunaiTickEngine room;
    private final SingleBallScene gameState;
    private final BallLaunchScene actionGate;
    private final RoundScore score;
    private final TweenManager tweenManager;
    private final List<SpeedData> deck;
    private final boolean networked;
    private final boolean hasBot;
    /**
     * Created in the constructor only when hasBot is true and otherwise left null, which every use
     * of it checks.
     */
    private NordeLinBot bot;
    /**
     * Side this device controls in networked play, 1 or 2. startMatch sets it, and throwKunaiAt
     * uses it to drop touches on the other half; while it is still 0, every networked touch is
     * dropped.
     */
    private byte playerSide;
    /**
     * Match length in the units the countdown shows; it stays 60 until setTimerInfo replaces it.
     */
    private short matchDuration;
    private long startTime;
    private ApiController networkSender;
    private ScoreboardView view;
    /**
     * True from start until the first endMatch. It gates touches, ticks, bot updates, input
     * enabling, time queries and endMatch itself.
     */
    private boolean matchRunning;

    public NordeLinMatch(boolean networked, boolean hasBot, AtomicLong clock, KunaiTickEngine room,
                            SingleBallScene gameState, BallLaunchScene actionGate) {
        this.networked = networked;
        this.hasBot = hasBot;
        this.clock = clock;
        this.room = room;
        this.gameState = gameState;
        this.actionGate = actionGate;
        playerSide = 0;
        matchDuration = 60;
        score = new RoundScore();
        tweenManager = new TweenManager();
        deck = new ArrayList<>();
        // Slots 1 and 2 carry throws for players one and two, and slot 0 carries speed changes,
        // matching the slots this class passes to room.addInput. Any other slot is ignored.
        room.setSimulationSink(new InputConsumer<Integer, AbstractInput>() {
            @Override
            public void accept(Integer integer, AbstractInput input) {
                if (integer == 1) {
                    NordeLinMatch.this.handlePlayerOneThrow((NordeLinInput) input);
                } else if (integer == 2) {
                    NordeLinMatch.this.handlePlayerTwoThrow((NordeLinInput) input);
                } else if (integer == 0) {
                    NordeLinMatch.this.handleSpeedChange((NordeLinInput) input);
                }
            }
        });
        if (hasBot) {
            bot = new NordeLinBot(this);
        }
    }

    private void handlePlayerTwoThrow(NordeLinInput input) {
        // Only action 1 counts as a throw. Scoring runs in the callback given to throwBall and
        // ends with checkWinner, so the point is counted before the winner test.
        if (input.action == 1) {
            actionGate.throwBall((byte) 2, new Runnable() {
                @Override
                public void run() {
                    NordeLinMatch.this.score.player2++;
                    if (NordeLinMatch.this.networked) {
                        // Reports the new player-two score together with the engine's desync flag
                        // and clock.
                        NordeLinMatch.this.networkSender.sendRequest(NordeLinMatch.this.room.isDesynced(), false,
                                NordeLinMatch.this.room.getClock(), (byte) 3, (byte) 2, NordeLinMatch.this.score.player2);
                    }
                    NordeLinMatch.this.view.setRoundWinner((byte) 2);
                    NordeLinMatch.this.view.setPlayerTwoScore(String.valueOf(NordeLinMatch.this.score.player2));
                    NordeLinMatch.this.view.advancePlayerTwoRound();
                    NordeLinMatch.this.gameState.stopBall();
                    NordeLinMatch.this.room.reportState();
                    NordeLinMatch.this.checkWinner();
                }
            });
        }
    }

    /**
     * Mirror of handlePlayerTwoThrow for player one, in the same order: score, network report,
     * view, ball stop, state report, winner check.
     */
    private void handlePlayerOneThrow(NordeLinInput input) {
        if (input.action == 1) {
            actionGate.throwBall((byte) 1, new Runnable() {
                @Override
                public void run() {
                    NordeLinMatch.this.score.player1++;
                    if (NordeLinMatch.this.networked) {
                        NordeLinMatch.this.networkSender.sendRequest(NordeLinMatch.this.room.isDesynced(), false,
                                NordeLinMatch.this.room.getClock(), (byte) 3, (byte) 1, NordeLinMatch.this.score.player1);
                    }
                    NordeLinMatch.this.view.setRoundWinner((byte) 1);
                    NordeLinMatch.this.view.setPlayerOneScore(String.valueOf(NordeLinMatch.this.score.player1));
                    NordeLinMatch.this.view.advancePlayerOneRound();
                    NordeLinMatch.this.gameState.stopBall();
                    NordeLinMatch.this.room.reportState();
                    NordeLinMatch.this.checkWinner();
                }
            });
        }
    }

    private void handleSpeedChange(NordeLinInput input) {
        // Action 2 is a speed change. The same mode goes to both the ball scene and the launch
        // gate so the two stay in step.
        if (input.action == 2) {
            byte mode = ((InputChangeSpeed) input).speed;
            gameState.setBallType(mode);
            actionGate.setMode(mode);
        }
    }

    private void updateCountdown(long time) {
        // Example: with startTime 1000, time 1600 and matchDuration 60, elapsed is 10 and left is
        // 60 - 10 + 3 = 53. Once elapsed passes the duration plus 3, left is clamped to 0.
        short elapsed = (short) ((time - startTime) / 60L);
        short left = (short) (matchDuration - elapsed + 3);
        if (left < 0) {
            left = 0;
        }
        view.setTimeLeft(left);
        if (DebugFlags.isEnabled()) {
            Gdx.app.log("KUNAI_MASTER", "[COUNTDOWN] Match Left Time: " + left);
        }
    }

    private void endMatch(byte scenario) {
        // Ensures a match ends only once, even if a later throw callback reaches checkWinner
        // again.
        if (!matchRunning) {
            return;
        }
        matchRunning = false;
        if (!networked) {
            finishLocally(scenario);
        } else {
            // Networked matches only send the scenario to the server here; the view is not ended
            // in this branch.
            networkSender.sendByteRequest(false, clock.longValue(), scenario);
        }
    }

    private void checkWinner() {
        // A player wins on reaching exactly 7. Player two is tested first, so if both are at 7,
        // player two is reported.
        int winner = 0;
        if (score.player2 == 7) {
            winner = 2;
        } else if (score.player1 == 7) {
            winner = 1;
        }
        if (winner != 0) {
            endMatch((byte) winner);
        }
    }

    private void reportTime(long time) {
        // Hands the local clock and the remote input time to the engine's lag check.
        room.checkLag(clock.longValue(), time);
    }

    private void finishLocally(byte scenario) {
        // Stops the deck timeline and the bot's tweens before the view is ended, so no further
        // speed changes or bot throws get queued.
        tweenManager.killAll();
        if (bot != null) {
            bot.onMatchEnd(scenario);
        }
        Map<MatchKey, Object> map = new HashMap<>();
        map.put(MatchKey.GAME_TYPE, GameType.DUAL);
        map.put(MatchKey.WINNER_COLOR, scenario);
        view.endMatch(map);
    }

    /** Random non-zero offset in [-v, v]. */
    private int randomOffset(int v) {
        // MathUtils.random(0, 2v - 1) is inclusive, so offset starts in [-v, v - 1], and moving
        // non-negative values up by one removes 0. For v = 7, draws 0 to 6 give -7 to -1 and draws
        // 7 to 13 give 1 to 7.
        int offset = -v + MathUtils.random(0, v * 2 - 1);
        return offset >= 0 ? offset + 1 : offset;
    }

    public void throwKunaiAt(float x, float y) {
        // Touches are ignored while the engine reports desync in networked play.
        if (networked && room.isDesynced()) {
            return;
        }
        if (!matchRunning) {
            return;
        }
        long time = clock.longValue();
        // Local inputs are stamped 5 clock units after now; the networked branch sends the
        // unshifted time.
        long snap_time = time + 5L;
        // Touches at y <= 960 act for player two, the rest for player one.
        if (y <= 960.0F) {
            if (networked && playerSide != 2) {
                return;
            }
            // A true isBallReady blocks a new launch for that side.
            if (actionGate.isBallReady((byte) 2)) {
                return;
            }
            actionGate.launchBall((byte) 2);
            // Locally the throw is queued in the engine and scored once the sink passes it to
            // handlePlayerTwoThrow. When networked, the ball is reset and only a request is sent,
            // so nothing is queued here.
            if (!networked) {
                InputThrow input = new InputThrow(snap_time, (byte) 2);
                room.addInput(2, input);
            } else {
                actionGate.resetBall((byte) 2);
                this.networkSender.sendRequest(room.isDesynced(), false, time, (byte) 1);
            }
        } else {
            // With a bot, player one belongs to the bot, so touches on the lower half are ignored.
            if (hasBot) {
                return;
            }
            if (networked && playerSide != 1) {
                return;
            }
            if (actionGate.isBallReady((byte) 1)) {
                return;
            }
            actionGate.launchBall((byte) 1);
            if (!networked) {
                InputThrow input = new InputThrow(snap_time, (byte) 1);
                room.addInput(1, input);
            } else {
                actionGate.resetBall((byte) 1);
                this.networkSender.sendRequest(room.isDesynced(), false, time, (byte) 1);
            }
        }
    }

    public void readInput(ZeroArray data, boolean setup) {
        // Message layout: byte 1 is the action, byte 2 the player or speed mode, and a long at
        // index 3 the input time.
        byte action = data.getByte(1);
        byte who = 0;
        NordeLinInput input;
        long time;
        switch (action) {
            case 1:
                who = data.getByte(2);
                time = data.getLong(3);
                input = new InputThrow(time, who);
                // During setup, each message also refreshes the countdown from its time.
                if (setup) {
                    updateCountdown(time);
                }
                break;
            case 2:
                // Speed changes leave who at 0, so they go to engine slot 0 below.
                byte mode = data.getByte(2);
                time = data.getLong(3);
                InputChangeSpeed speed = new InputChangeSpeed(time, (byte) 0);
                input = speed;
                speed.speed = mode;
                if (setup) {
                    updateCountdown(time);
                }
                break;
            default:
                if (DebugFlags.isEnabled()) {
                    Gdx.app.error("KUNAI_MASTER", "Unexpected action: " + action);
                }
                return;
        }
        if (who == 1) {
            room.addInput(1, input);
        } else if (who == 2) {
            room.addInput(2, input);
        } else if (who == 0) {
            room.addInput(0, input);
        }
        // Every accepted message runs the lag check; unknown actions return earlier and skip it.
        reportTime(time);
    }

    public void startMatch(byte playerSide) {
        this.playerSide = playerSide;
        // Score and round display reset for local and networked matches alike, before any deck
        // work.
        score.reset();
        view.setPlayerTwoScore(String.valueOf(score.player2));
        view.setPlayerOneScore(String.valueOf(score.player1));
        view.resetRounds();
        actionGate.clearBalls();
        if (!networked) {
            deck.clear();
            // Local only: builds 50 entries, each with a speed from 4 to 10 and an offset from
            // randomOffset(7), then shuffles them.
            for (int i = 0; i < 50; i++) {
                SpeedData data = new SpeedData((byte) MathUtils.random(4, 10), (byte) randomOffset(7));
                deck.add(data);
            }
            Collections.shuffle(deck);
            // Clears any deck timeline left from an earlier startMatch, so only one feeds speeds.
            tweenManager.killAll();
            // A one-element array lets the anonymous callback advance the shared cursor.
            byte[] cursor = new byte[1];
            long time = clock.longValue() + 5L;
            // The first speed change is queued directly, so the first deck entry applies without
            // waiting for the timeline.
            InputChangeSpeed input = new InputChangeSpeed(time, (byte) 0);
            input.speed = deck.get(cursor[0]).getSpeed();
            room.addInput(0, input);
            cursor[0]++;
            // Repeats forever, feeding the next speed from the shuffled deck.
            ((Timeline) Timeline.createSequence()
                    .push(Tween.call(new aurelienribon.tweenengine.TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                            // In each cycle the callback runs before the pause. The pause length
                            // is read from deck.get(cursor[0]) once, when the sequence is built,
                            // so every cycle waits that same duration.
                            long tx = NordeLinMatch.this.clock.longValue() + 5L;
                            InputChangeSpeed ix = new InputChangeSpeed(tx, (byte) 0);
                            ix.speed = NordeLinMatch.this.deck.get(cursor[0]).getSpeed();
                            NordeLinMatch.this.room.addInput(0, ix);
                            cursor[0]++;
                            // Wraps after the last of the 50 entries and reshuffles, so the byte
                            // cursor never passes the deck size.
                            if (cursor[0] >= NordeLinMatch.this.deck.size()) {
                                cursor[0] = 0;
                                Collections.shuffle(NordeLinMatch.this.deck);
                            }
                        }
                    })).pushPause(deck.get(cursor[0]).getDuration())
                    .repeat(-1, -1.0F))
                    .start(tweenManager);
        }
    }

    public void updateBotReady() {
        // Called from the bot's timer. It reports the bot as ready when isBallReady is false for
        // player one.
        if (!hasBot) {
            return;
        }
        if (bot != null) {
            boolean isReady = !actionGate.isBallReady((byte) 1);
            Map<String, Object> data = new HashMap<>(1);
            data.put("KEY_READY", isReady);
            bot.handleReadyState(data);
        }
    }

    public void setTimerInfo(short total, long time) {
        // These two values drive updateCountdown; view.startGame needs the view already set.
        matchDuration = total;
        startTime = time;
        view.startGame();
    }

    public void setSink(RoundHistoryPanel.HistoryData sink) {
        view.setHistory(sink);
    }

    public void setNetworkSender(ApiController sender) {
        networkSender = sender;
    }

    public void setView(ScoreboardView sink) {
        view = sink;
    }

    public void start() {
        // Must follow startMatch. It opens the matchRunning gate, reports engine state, plays the
        // whistle and starts the bot loop.
        matchRunning = true;
        room.reportState();
        AudioPlayer.playMusic(SoundAssets.whistle);
        if (bot != null) {
            bot.start();
        }
    }

    public void sendRoomInfo() {
        networkSender.sendRecover(room.isDesynced(), room.getClock());
    }

    public void update(float delta) {
        // Match tweens keep advancing after the match ends, but the bot's timer only runs while
        // matchRunning is true.
        tweenManager.update(delta);
        if (!matchRunning) {
            return;
        }
        if (bot != null) {
            bot.update(delta);
        }
    }

    public void restoreScore(RoundScore score) {
        // Copies fields into the owned score object instead of replacing it, so getScore keeps
        // returning the same instance. Only the player scores are pushed to the view.
        this.score.round = score.round;
        this.score.player1 = score.player1;
        this.score.player2 = score.player2;
        view.setPlayerTwoScore(String.valueOf(score.player2));
        view.setPlayerOneScore(String.valueOf(score.player1));
    }

    public void setInputEnabled(boolean isDead) {
        if (!matchRunning) {
            return;
        }
        // A true isDead disables the balls.
        actionGate.setBallsEnabled(!isDead);
    }

    public long queryTime(long remote_time) {
        if (!matchRunning) {
            // Returns -1 when the match is not running; otherwise returns the engine's answer for
            // the remote time.
            return -1L;
        }
        return room.consumeBackupTick(remote_time);
    }

    public void syncClock(long time) {
        room.checkFastForward(clock.longValue(), time);
    }

    public void pauseBot() {
        if (bot != null) {
            bot.stop();
        }
    }

    public void botThrowKunai() {
        if (!hasBot) {
            return;
        }
        // Queues a player-one throw 5 clock units ahead, the same path a local lower-half touch
        // takes. Readiness was already checked by updateBotReady.
        actionGate.launchBall((byte) 1);
        long time = clock.longValue() + 5L;
        InputThrow input = new InputThrow(time, (byte) 1);
        room.addInput(1, input);
    }

    public void finishMatch(String name, byte scenario, long time, short p1, short p2) {
        tweenManager.killAll();
        // A time of -1 skips the countdown and score refresh. Otherwise p1 and p2 are narrowed to
        // bytes before display, and the result map carries only the winner name.
        if (time != -1L) {
            updateCountdown(time);
            score.player1 = (byte) p1;
            score.player2 = (byte) p2;
            view.setPlayerTwoScore(String.valueOf(score.player2));
            view.setPlayerOneScore(String.valueOf(score.player1));
        }
        view.setRoundWinner(scenario);
        Map<MatchKey, Object> map = new HashMap<>();
        map.put(MatchKey.WINNER_NAME, name);
        view.endMatch(map);
    }

    public void tick(long stamp) {
        // Engine state is reported each tick only while the match runs.
        if (!matchRunning) {
            return;
        }
        room.reportState();
    }

    public RoundScore getScore() {
        return score;
    }

    public RoundHistoryPanel.HistoryData getHudState() {
        return view.getHistory();
    }
}
