/*
 * Runs a two-player quick math duel on top of a tick-based network engine. Scene taps become
 * InputAnswer entries on queue 1 or 2 in client mode, or requests to the host in server mode.
 * Queue 0 carries question and round-result inputs, which handleInput applies to the score state,
 * the scoreboard view and the scene. In client mode a local BotPlayer reads the network inputs and
 * referees rounds, and with botEnabled a BotScheduler answers for side 1. setView, and setHost in
 * server mode, must come before inputs arrive, prepareRound must come before start in server mode,
 * and update must run every frame to advance all tweens.
 */
package tortavel;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import app.hud.RoundHistoryPanel;
import app.network.ApiController;
import app.settings.AudioPlayer;
import app.assets.SoundAssets;
import app.util2.DebugFlags;

import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.game.dual.tortavel.network.input.TortaVelInput;
import com.ixmeren.gamebox.game.dual.tortavel.network.input.implement.InputAnswer;
import com.ixmeren.gamebox.game.dual.tortavel.network.input.implement.InputChangeQuestion;
import com.ixmeren.gamebox.game.dual.tortavel.network.input.implement.InputFinishRound;
import com.ixmeren.gamebox.network.socket.mechanism.AbstractInput;
import com.ixmeren.gamebox.network.socket.mechanism.AbstractTickEngine;
import com.nordebex.common.data.zero.ZeroArray;

import scoreboard.ScoreboardView;

import game.dual.DorriTorScene;

import fenbebex.TortaVelEngine;

import shooting.RoundScore;

import functional.InputConsumer;

import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class TortaVelMatch {

    /**
     * Chooses between the local referee path with a BotPlayer and the remote host path; botPlayer
     * stays null when this is true.
     */
    private final boolean server;

    /**
     * When set, side 1 belongs to the bot: human taps on side 1 are dropped, and only submitAnswer
     * queues side 1 answers.
     */
    private final boolean botEnabled;

    /**
     * Shared tick counter; answers and questions are scheduled a few ticks past its current value.
     */
    private final AtomicLong clock;

    private final TortaVelEngine network;

    private final DorriTorScene scene;

    private final TweenManager tweens;

    /**
     * Score state whose round field tags outgoing answers; BotPlayer rejects answers whose tag
     * does not match its open round.
     */
    private final RoundScore state;

    private BotScheduler botScheduler;

    private ScoreboardView view;

    private ApiController host;

    private boolean started;

    /**
     * Set by prepareRound; in server mode it gates the scene listener, letting side 2 submit only
     * when it is 2 and side 1 only when it is 1.
     */
    private byte round;

    /**
     * Match length used by updateCountdown; 60 until applyMatchTime replaces it.
     */
    private short timeLimit;

    /**
     * Question stored by prepareRound and sent by start in server mode, together with the three
     * answer fields below.
     */
    private String question;

    private int answer;

    private int fakeAnswer1;

    private int fakeAnswer2;

    private BotPlayer botPlayer;

    /**
     * Tick at which the match time began, set by applyMatchTime; zero until then.
     */
    private long startTime;

    public TortaVelMatch(boolean server, boolean botEnabled, AtomicLong clock, TortaVelEngine network, DorriTorScene scene) {
        this.server = server;
        this.botEnabled = botEnabled;
        this.clock = clock;
        this.network = network;
        this.scene = scene;
        this.round = 0;
        this.timeLimit = 60;
        this.tweens = new TweenManager();
        this.state = new RoundScore();
        // Only client mode builds the local referee; every network input reaches it, and it
        // ignores all but answers.
        if (!server) {
            this.botPlayer = new BotPlayer(this);
            this.network.setInputListener(new InputConsumer<Integer, AbstractInput>() {
                @Override
                public void accept(Integer simulationTick, AbstractInput t) {
                    botPlayer.onInput((TortaVelInput) t);
                }
            });
        }

        // Only queue 0, which carries questions and round results, changes the match here.
        this.network.setSimulationSink(new InputConsumer<Integer, AbstractInput>() {
            @Override
            public void accept(Integer queue, AbstractInput t) {
                if (queue == 0) {
                    handleInput((TortaVelInput) t);
                }
            }
        });

        // With a bot, its scheduler is created and board 1 is passed to finishBoard at
        // construction.
        if (botEnabled) {
            this.botScheduler = new BotScheduler(this);
            this.scene.finishBoard((byte) 1);
        }

        scene.setListener(new InputConsumer<Byte, Integer>() {
            @Override
            public void accept(Byte side, Integer answer) {
                // Taps are dropped while the server side is out of sync, and before start.
                if (server && network.isDesynced()) {
                    return;
                }
                if (!started) {
                    return;
                }
                long now = clock.longValue();
                // Answers are scheduled five ticks ahead of the current clock.
                long tick = now + 5L;
                // The round tag comes from the score state. The field of the same name is read as
                // TortaVelMatch.this.round.
                byte round = state.round;
                if (side == 2) {
                    if (server && TortaVelMatch.this.round != 2) {
                        return;
                    }
                    // Client mode queues the answer as player 2 on queue 2; server mode sends it
                    // to the host with the state round instead.
                    if (!server) {
                        var input = new InputAnswer(tick, (byte) 2);
                        input.answer = answer;
                        input.round = round;
                        TortaVelMatch.this.network.addInput(2, input);
                    } else {
                        host.sendRequest(network.isDesynced(), false, now, (byte) 1, round, answer);
                    }
                } else {
                    // The bot owns side 1, so a human tap there is ignored.
                    if (botEnabled) {
                        return;
                    }
                    if (server && TortaVelMatch.this.round != 1) {
                        return;
                    }
                    if (!server) {
                        var input = new InputAnswer(tick, (byte) 1);
                        input.answer = answer;
                        input.round = round;
                        TortaVelMatch.this.network.addInput(1, input);
                    } else {
                        host.sendRequest(network.isDesynced(), false, now, (byte) 1, round, answer);
                    }
                }
            }
        });
    }

    /**
     * Remaining seconds are the limit minus whole elapsed ticks divided by 60, plus 3, clamped at
     * 0: with timeLimit 60, startTime 1000 and tick 1600, delta is 10 and time is 53.
     */
    private void updateCountdown(long tick) {
        short delta = (short) ((tick - startTime) / 60);
        short time = (short) (timeLimit - delta + 3);
        if (time < 0) {
            time = 0;
        }
        this.view.setTimeLeft(time);
        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("QUICK_MATH", "[COUNTDOWN] Match Left Time: " + time);
        }
    }

    /**
     * Passes the local clock and the payload tick to the engine's lag check.
     */
    private void sendTimeSyncInternal(long tick) {
        network.checkLag(clock.longValue(), tick);
    }

    public long getNow() {
        return clock.longValue();
    }

    public AbstractTickEngine getNetwork() {
        return network;
    }

    /**
     * Decodes a question (action 2) or a round result (action 3) from the payload, whose action
     * byte sits at index 1. The input is queued on queue 0 and lag is checked against its tick;
     * any other action is logged when debugging and dropped.
     */
    public void decodeInput(ZeroArray data, boolean forInGameRequest) {
        byte action = data.getByte(1);
        TortaVelInput result;
        long tick;
        switch (action) {
            // Question layout: text at 2, answer at 3, fake answers at 4 and 5, and tick at 6.
            case 2 -> {
                String question = data.getString(2);
                int answer = data.getInt(3);
                int fakeAnswer1 = data.getInt(4);
                int fakeAnswer2 = data.getInt(5);
                {
                    tick = data.getLong(6);
                    var input = new InputChangeQuestion(tick, (byte) 0);
                    input.question = question;
                    input.answer = answer;
                    input.fakeAnswer1 = fakeAnswer1;
                    input.fakeAnswer2 = fakeAnswer2;
                    // Only in-game requests move the countdown.
                    if (forInGameRequest) {
                        updateCountdown(tick);
                    }
                    result = input;
                }
            }
            case 3 -> {
                // Round finish layout: fields at 2 to 8, tick at 9. The next question at 10 to 13
                // is read only when has(10) holds; otherwise those fields keep their defaults.
                tick = data.getLong(9);
                var input = new InputFinishRound(tick, (byte) 0);
                input.winner = data.getByte(2);
                input.round = data.getByte(3);
                input.actor = data.getByte(4);
                input.answer = data.getInt(5);
                input.player1Score = data.getByte(6);
                input.player2Score = data.getByte(7);
                input.continued = data.getBool(8);
                if (data.has(10)) {
                    input.nextQuestion = data.getString(10);
                    input.nextAnswer = data.getInt(11);
                    input.nextFakeAnswer1 = data.getInt(12);
                    input.nextFakeAnswer2 = data.getInt(13);
                }
                if (forInGameRequest) {
                    updateCountdown(tick);
                }
                result = input;
            }
            default -> {
                if (DebugFlags.isEnabled()) {
                    Gdx.app.error("QUICK_MATH", "Unexpected action: " + action);
                }
                return;
            }
        }
        this.network.addInput(0, result);
        if (result.action == 2 || result.action == 3) {
            sendTimeSyncInternal(tick);
        }
    }

    public void setHost(ApiController host) {
        this.host = host;
    }

    public void setView(ScoreboardView view) {
        this.view = view;
    }

    public void setViewListener(RoundHistoryPanel.HistoryData data) {
        view.setHistory(data);
    }

    /**
     * Before start this does nothing; afterward it asks the engine to report its state.
     */
    public void resumeRound(long tick) {
        if (!started) {
            return;
        }
        this.network.reportState();
    }

    private void handleInput(TortaVelInput input) {
        switch (input.action) {
            // The values returned by checkPlacement are what the bot chooses among.
            case 2 -> {
                scheduleBotAnswers(scene.checkPlacement(((InputChangeQuestion) input).question, ((InputChangeQuestion) input).answer, ((InputChangeQuestion) input).fakeAnswer1, ((InputChangeQuestion) input).fakeAnswer2));
            }
            case 3 -> {
                var finishInput = (InputFinishRound) input;
                // Scores and round are taken from the result, replacing the local values with the
                // referee's.
                state.player1 = finishInput.player1Score;
                state.player2 = finishInput.player2Score;
                state.round = finishInput.round;
                view.setPlayerTwoScore(String.valueOf(state.player2));
                view.setPlayerOneScore(String.valueOf(state.player1));
                view.setRoundWinner(finishInput.winner);
                view.nextRound();
                this.scene.highlightPlayer(finishInput.winner);
                this.scene.updateBoard(finishInput.actor, finishInput.answer);
                this.scene.refreshBoard((byte) 1);
                this.scene.refreshBoard((byte) 2);
                // The eat sound plays on every client result, and on the server only when the
                // match continues.
                if (finishInput.continued || !server) {
                    AudioPlayer.playMusic(SoundAssets.blockEat);
                }
                // Runs on each round result, cancelling the bot's pending answer to the finished
                // question.
                if (botScheduler != null) {
                    botScheduler.onMatchEnd(finishInput.winner);
                }
                /* NEXT ROUND */
                if (finishInput.continued) {
                    tweens.killAll();
                    Timeline.createSequence()
                                            .push(Tween.call(new TweenCallback() {
                                                @Override
                                                public void onEvent(int type, BaseTween<?> source) {
                                                    requestNextRound();
                                                }
                                            }).delay(1f))
                                            .push(Tween.call(new TweenCallback() {
                                                @Override
                                                public void onEvent(int type, BaseTween<?> source) {
                                                    state.round = finishInput.round;
                                                    String question = finishInput.nextQuestion;
                                                    int answer = finishInput.nextAnswer;
                                                    int fakeAnswer1 = finishInput.nextFakeAnswer1;
                                                    int fakeAnswer2 = finishInput.nextFakeAnswer2;
                                                    List<Integer> answerList = scene.checkPlacement(question, answer, fakeAnswer1, fakeAnswer2);
                                                    scheduleBotAnswers(answerList);
                                                    AudioPlayer.playMusic(SoundAssets.whistle);
                                                }
                                            }).delay(0.5f))
                                            .setCallbackTriggers(8)
                                            .start(tweens);
                }
            }
        }
    }

    private void requestNextRound() {
        this.scene.resetGame();
    }

    /**
     * Does nothing without a bot; otherwise it passes the option list to the scheduler under
     * KEY_ANSWER, which replaces any pending answer.
     */
    private void scheduleBotAnswers(List<Integer> answerList) {
        if (!botEnabled) {
            return;
        }
        if (botScheduler != null) {
            Map<String, Object> data = new HashMap<>(1);
            data.put(BotScheduler.KEY_ANSWER, answerList);
            this.botScheduler.scheduleAnswer(data);
        }
    }

    /**
     * Client mode has BotPlayer generate and publish the first question; server mode queues the
     * question stored by prepareRound five ticks ahead.
     */
    public void start() {
        this.started = true;
        this.network.reportState();
        if (!server) {
            this.botPlayer.start();
        } else {
            var input = new InputChangeQuestion(getNow() + 5, (byte) 0);
            input.question = this.question;
            input.answer = this.answer;
            input.fakeAnswer1 = this.fakeAnswer1;
            input.fakeAnswer2 = this.fakeAnswer2;
            this.network.addInput(0, input);
        }
        AudioPlayer.playMusic(SoundAssets.whistle);
        if (this.botScheduler != null) {
            this.botScheduler.start();
        }
    }

    /**
     * Needs setHost first; sends the engine's sync state and clock to the host.
     */
    public void submitResult() {
        host.sendRecover(network.isDesynced(), network.getClock());
    }

    /**
     * Match and BotPlayer tweens advance even when not started, so the end-of-match delay still
     * runs after started turns false; the bot scheduler advances only while started.
     */
    public void update(float delta) {
        tweens.update(delta);
        if (!server) {
            this.botPlayer.update(delta);
        }
        if (!started) {
            return;
        }
        if (botScheduler != null) {
            this.botScheduler.update(delta);
        }
    }

    public RoundScore getState() {
        return state;
    }

    /**
     * Copies the values into the existing state object rather than keeping the argument, then
     * refreshes both scores.
     */
    public void restoreState(RoundScore state) {
        this.state.round = state.round;
        this.state.player1 = state.player1;
        this.state.player2 = state.player2;
        this.view.setPlayerTwoScore(String.valueOf(state.player2));
        this.view.setPlayerOneScore(String.valueOf(state.player1));
    }

    /**
     * Passes the flag to the scene only while started.
     */
    public void setPauseState(boolean enable) {
        if (!started) {
            return;
        }
        this.scene.setBoardsEnabled(enable);
    }

    public RoundHistoryPanel.HistoryData getViewState() {
        return view.getHistory();
    }

    /**
     * Returns -1 before start; otherwise returns the engine's consumeBackupTick value for the
     * client tick.
     */
    public long getTimeLeft(long clientTick) {
        if (!started) {
            return -1;
        }
        return network.consumeBackupTick(clientTick);
    }

    public void sendTimeUpdate(long remote) {
        network.checkFastForward(clock.longValue(), remote);
    }

    public void stopBot() {
        if (this.botScheduler != null) {
            this.botScheduler.onDisposed();
        }
    }

    /**
     * Bot entry point: queues the answer as player 1 on queue 1, five ticks ahead and tagged with
     * the current state round; ignored without a bot.
     */
    public void submitAnswer(int i) {
        if (!botEnabled) {
            return;
        }
        final long tick = clock.longValue() + 5;
        {
            var input = new InputAnswer(tick, (byte) 1);
            input.answer = i;
            input.round = state.round;
            this.network.addInput(1, input);
        }
    }

    /**
     * Client-mode match end from BotPlayer: stops accepting taps and hands the winner to the view
     * under WINNER_COLOR.
     */
    public void endWithWinner(byte winner) {
        started = false;
        var data = new HashMap<MatchKey, Object>();
        data.put(MatchKey.GAME_TYPE, GameType.DUAL);
        data.put(MatchKey.WINNER_COLOR, winner);
        this.view.endMatch(data);
    }

    /**
     * A currentTick of -1 skips the countdown and score refresh; scores are narrowed to byte, so
     * only values up to 127 keep their value.
     */
    public void applyEndMatch(String name, byte color, long currentTick, short player1Score, short player2Score) {
        this.started = false;
        if (currentTick != -1) {
            updateCountdown(currentTick);
            state.player1 = (byte) player1Score;
            state.player2 = (byte) player2Score;
            this.view.setPlayerTwoScore(String.valueOf(state.player2));
            this.view.setPlayerOneScore(String.valueOf(state.player1));
        }
        this.view.setRoundWinner(color);
        var data = new HashMap<MatchKey, Object>();
        data.put(MatchKey.WINNER_NAME, name);
        this.view.endMatch(data);
    }

    /**
     * Must run after setView, since it starts the view's game.
     */
    public void applyMatchTime(short time, long startTime) {
        this.timeLimit = time;
        this.startTime = startTime;
        this.view.startGame();
    }

    /**
     * Resets scores and round history, stores the question for start, and resets the scene.
     */
    public void prepareRound(byte round, String question, int answer, int fakeAnswer1, int fakeAnswer2) {
        this.round = round;
        state.reset();
        view.setPlayerTwoScore(String.valueOf(state.player2));
        view.setPlayerOneScore(String.valueOf(state.player1));
        view.resetRounds();
        this.question = question;
        this.answer = answer;
        this.fakeAnswer1 = fakeAnswer1;
        this.fakeAnswer2 = fakeAnswer2;
        requestNextRound();
    }

}
