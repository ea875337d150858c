/*
 * Turns mark inputs into moves on one shared GameState and, after each move, sends an
 * InputChangeTurn through the session carrying the cell, both scores and whether the round ended.
 * A win or draw schedules endMatch and resetGame on turnTweens 1.5 s later. With an AI set, a
 * human move that does not end the round hands the board's moves to a single worker thread. The
 * worker posts its chosen move back to the game thread, where a tween on aiTweens applies it after
 * a delay. Nothing delayed fires unless update is called each frame.
 */
package com.ixmeren.gamebox.game.dual.gomoku.logic;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;

import com.ixmeren.gamebox.game.dual.gomoku.network.input.GomokuInput;
import com.ixmeren.gamebox.game.dual.gomoku.network.input.implement.InputChangeTurn;
import com.ixmeren.gamebox.game.dual.gomoku.network.input.implement.InputMark;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ai.PlayerScore;

/** Runs rounds on a {@link GameState} for {@link GameLogic}, with an optional AI opponent. */
class GomokuController {

    /**
     * Supplies the start time, the session that receives turn inputs, the pending winning moves
     * and endMatch.
     */
    private final GameLogic gameLogic;

    /**
     * Runs AI move choices off the game thread, one at a time in submission order, because the
     * queue is unbounded and there is only one thread.
     */
    private final ExecutorService executor;
    /**
     * Holds the delayed match end after a win or draw. Each scheduling call runs killAll first, so
     * only the latest end callback stays pending.
     */
    private final TweenManager turnTweens;
    /**
     * Holds AI replies and the fill-ratio draw. Like turnTweens, it is cleared before each new
     * call is scheduled.
     */
    private final TweenManager aiTweens;
    /**
     * Mutated only from game-thread code paths: input handling and tween callbacks run through
     * update.
     */
    private final GameState state;

    /**
     * Null means no AI opponent, and handleInput then never submits work. setAiEnabled replaces
     * it.
     */
    private PlayerScore ai;

    /**
     * Incremented before each InputChangeTurn is built, so the first turn after a reset carries id
     * 1.
     */
    private short turnCounter;

    /**
     * Written into every turn input. resetGame sets both scores back to 0 when a match ends.
     */
    private byte player1Score;
    private byte player2Score;

    public GomokuController(GameLogic gameLogic) {
        this.gameLogic = gameLogic;
        // One core thread and one maximum thread. allowCoreThreadTimeOut lets that thread exit
        // after 60 seconds idle; a new one is created on the next submit.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        this.executor = pool;
        this.turnTweens = new TweenManager();
        this.aiTweens = new TweenManager();
        this.state = new GameState(10);
    }

    /**
     * Depends only on the logic's start time, so every turn sent during one match carries the same
     * tick.
     */
    private long nextTick() {
        return gameLogic.getStartTime() + 10L;
    }

    /**
     * Applies the AI's move as player 1 (actor 1, next turn 2). A result of 1 is an AI win, 3 is a
     * draw and 0 continues play. Any other result sends nothing, although turnCounter has already
     * been incremented.
     */
    private void applyAiMove(Move move) {
        state.makeMove(new Move(move.row, move.col));
        int result = state.checkResult();

        turnCounter++;
        InputChangeTurn turn = new InputChangeTurn(nextTick(), (byte) 0, turnCounter);
        turn.actor = 1;
        turn.nextTurn = 2;
        turn.row = (byte) move.row;
        turn.col = (byte) move.col;

        switch (result) {
            case 1:
                // The AI plays as player 1 and has won.
                turn.finalTurn = true;
                player1Score++;
                turn.player1Score = player1Score;
                turn.player2Score = player2Score;
                gameLogic.getSession().addInput(0, turn);
                // Hands the winning cells to the logic before the delayed endMatch, so they are
                // set during the 1.5 s wait.
                gameLogic.setPendingMoves(state.getWinningMoves());
                turnTweens.killAll();
                Tween.call((t, s) -> {
                    // Passes winner code 1. The draw branch below passes 0.
                    gameLogic.endMatch((byte) result);
                    resetGame();
                }).delay(1.5f).start(turnTweens);
                break;
            case 3:
                turn.finalTurn = true;
                turn.player1Score = player1Score;
                turn.player2Score = player2Score;
                gameLogic.getSession().addInput(0, turn);
                turnTweens.killAll();
                Tween.call((t, s) -> {
                    gameLogic.endMatch((byte) 0);
                    resetGame();
                }).delay(1.5f).start(turnTweens);
                break;
            case 0:
                turn.finalTurn = false;
                turn.player1Score = player1Score;
                turn.player2Score = player2Score;
                gameLogic.getSession().addInput(0, turn);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the move ended the round by win or draw. handleInput uses this to skip the
     * AI reply.
     */
    private boolean applyMark(InputMark mark) {
        state.makeMove(new Move(mark.row, mark.col));
        int result = state.checkResult();

        turnCounter++;
        InputChangeTurn turn = new InputChangeTurn(nextTick(), (byte) 0, turnCounter);
        turn.actor = mark.player;
        // Player 1 yields to 2 and any other value yields to 1. For example, mark.player 2 gives
        // nextTurn 1.
        turn.nextTurn = (mark.player == 1) ? (byte) 2 : (byte) 1;
        turn.row = mark.row;
        turn.col = mark.col;

        switch (result) {
            case 1:
            case 2:
                // A player won: credit the mover and restart after a delay.
                turn.finalTurn = true;
                // Only players 1 and 2 are credited. Another player value still ends the round,
                // but neither score changes.
                if (mark.player == 1) {
                    player1Score++;
                } else if (mark.player == 2) {
                    player2Score++;
                }
                turn.player1Score = player1Score;
                turn.player2Score = player2Score;
                gameLogic.getSession().addInput(0, turn);
                gameLogic.setPendingMoves(state.getWinningMoves());
                turnTweens.killAll();
                Tween.call((t, s) -> {
                    // Forwards the result code (1 or 2) as the winner.
                    gameLogic.endMatch((byte) result);
                    resetGame();
                }).delay(1.5f).start(turnTweens);
                return true;
            case 3:
                turn.finalTurn = true;
                turn.player1Score = player1Score;
                turn.player2Score = player2Score;
                gameLogic.getSession().addInput(0, turn);
                turnTweens.killAll();
                Tween.call((t, s) -> {
                    gameLogic.endMatch((byte) 0);
                    resetGame();
                }).delay(1.5f).start(turnTweens);
                return true;
            case 0:
                turn.finalTurn = false;
                turn.player1Score = player1Score;
                turn.player2Score = player2Score;
                gameLogic.getSession().addInput(0, turn);
                return false;
            default:
                return false;
        }
    }

    /**
     * Zeroes both scores and the turn counter, clears the board and sets its current index to 2.
     * The AI is reset only when one is set.
     */
    private void resetGame() {
        player1Score = 0;
        player2Score = 0;
        turnCounter = 0;
        state.clear();
        state.setCurrentIndex(2);
        if (ai != null) {
            ai.reset();
        }
    }

    public void setAiEnabled(boolean enabled) {
        // Resets first, so the outgoing AI's reset runs before it is replaced or dropped.
        resetGame();
        if (enabled) {
            ai = new PlayerScore();
            ai.configure(1, 10);
        } else {
            ai = null;
        }
    }

    /**
     * Only action 1 is handled, and the input is cast to InputMark. Inputs with any other action
     * are ignored.
     */
    public void handleInput(GomokuInput m) {
        if (m.action == 1) {
            boolean finishRound = applyMark((InputMark) m);
            if (!finishRound && ai != null) {
                // Checked after the human's move and before any AI choice. At a ratio of 0.75 or
                // more, the round ends as a draw (code 0) without asking the AI.
                if (state.getFillRatio() >= 0.75f) {
                    // Too much of the board is filled: end the round without a winner.
                    aiTweens.killAll();
                    Tween.call((t, s) -> {
                        gameLogic.endMatch((byte) 0);
                        resetGame();
                    }).delay(1.5f).start(aiTweens);
                    return;
                }
                // If getMoves is empty, no work is submitted and no AI reply is scheduled.
                if (!state.getMoves().isEmpty()) {
                    // Read on the game thread: a reset or setAiEnabled may change them while the
                    // worker chooses.
                    final PlayerScore bot = ai;
                    final List<Move> moves = state.getMoves();
                    final float fillRatio = state.getFillRatio();
                    executor.submit(new Runnable() {

                        @Override
                        public void run() {
                            // Runs on the worker thread with the values captured above, not the
                            // live fields.
                            Move chosen = bot.chooseMove(moves, fillRatio);

                            // aiTweens runs on the game thread, so the reply is timed from there.
                            Gdx.app.postRunnable(() -> {
                            // Drops any earlier AI reply still waiting, so only this choice is
                            // applied.
                            aiTweens.killAll();
                            // A level of 3 or below waits 1.5 s; a higher level waits 0.5 s. For
                            // example, level 2 gives 1.5.
                            float delay = (bot.getLevel() <= 3)
                                    ? 1.5f
                                    : 0.5f;
                            Tween.call((type, source) -> {
                                if (chosen != null) {
                                    applyAiMove(chosen);
                                } else {
                                    // AI has no move.
                                    gameLogic.endMatch((byte) 2);
                                    resetGame();
                                }
                            }).delay(delay).start(aiTweens);
                            });
                        }
                    });
                }
            }
        }
    }

    /**
     * Must run on the game thread each frame. It advances AI tweens before turn tweens, so if both
     * fire in the same frame, the AI callback runs first.
     */
    public void update(float delta) {
        if (aiTweens != null) {
            aiTweens.update(delta);
        }
        if (turnTweens != null) {
            turnTweens.update(delta);
        }
    }
}
