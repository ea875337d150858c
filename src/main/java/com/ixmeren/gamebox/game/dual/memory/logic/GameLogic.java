package com.ixmeren.gamebox.game.dual.memory.logic;

import app.network.ApiController;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import bot.AiHelper;
import card.CardActor;
import functional.InputConsumer;
import app.util2.DebugFlags;
import app.game.memory.MemoryTickEngine;
import com.badlogic.gdx.Gdx;
import scoreboard.ScoreboardView;
import shooting.PlayersScore;
import tiles.TileBoardScene;

import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.game.dual.memory.network.input.MemoryInput;
import com.ixmeren.gamebox.game.dual.memory.network.input.implement.InputChangeTurn;
import com.ixmeren.gamebox.game.dual.memory.network.input.implement.InputInvalidPick;
import com.ixmeren.gamebox.game.dual.memory.network.input.implement.InputPick;
import com.ixmeren.gamebox.game.dual.memory.network.input.implement.InputSkipTurn;
import com.ixmeren.gamebox.network.socket.mechanism.AbstractInput;
import com.nordebex.common.data.zero.ZeroArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lớp xử lý logic game Memory
 *
 */
public class GameLogic {

    /**
     * Màn hình chơi của game
     */
    private ScoreboardView view;
    /**
     * Đối tượng lắng nghe sự kiện
     */
    private ApiController listener;
    // lượt của người chơi
    private byte turn;
    // trạng thái của trận đấu
    private GameLogic.MatchState state;
    // lần chọn hiện tại
    private byte picksThisTurn;
    // tick bắt đầu trận đấu
    private long startTime;
    // nhịp liên lạc cuối
    private short lastTick;

    // room đại diện cho mạng
    private final MemoryTickEngine room;
    // chứa các thẻ
    private final TileBoardScene board;
    // các thẻ của game
    final List<CardActor> cards;
    /**
     * When false, the local CardMatcher deals the deck and judges pairs. When true, card values
     * come from readyMatch and touches are also sent through the listener.
     */
    final boolean server;

    private final boolean aiEnabled;
    // tỷ số
    private final PlayersScore score;

    // thời gian cho toàn bộ trận đấu, tính theo giây
    private short matchDuration;
    // thời gian cho từng lượt chơi, tính theo giây
    private short turnDuration;
    private CardMatcher matcher;
    private byte myPosition;
    private AiHelper ai;

    public GameLogic(MemoryTickEngine room, TileBoardScene board, boolean server, boolean aiEnabled) {
        this.room = room;
        this.board = board;
        this.cards = board.getTiles();
        this.server = server;
        this.aiEnabled = aiEnabled;
        this.score = new PlayersScore(0, 0);
        this.matchDuration = 180;
        this.turnDuration = 15;
        // The matcher sees every queued input only when this side judges pairs itself.
        if (!server) {
            matcher = new CardMatcher(this);
            room.setInputListener(new InputConsumer<Integer, AbstractInput>() {
                @Override
                public void accept(Integer integer, AbstractInput abstractInput) {
                    matcher.onPick((MemoryInput) abstractInput);
                }
            });
        }
        // In both modes, every input that reaches simulation is applied to the board through
        // onInput.
        room.setSimulationSink(new InputConsumer<Integer, AbstractInput>() {
            @Override
            public void accept(Integer integer, AbstractInput abstractInput) {
                GameLogic.this.onInput((MemoryInput) abstractInput);
            }
        });
        // Stays 0 until setPosition is called. In server mode that matches no turn 1 or 2, so
        // touches are ignored until then.
        myPosition = 0;
        if (aiEnabled) {
            ai = new AiHelper(this);
        }
    }

    private void resetMatch() {
        picksThisTurn = 0;
        score.reset();
        board.resetTiles();
        view.setPlayerTwoScore(String.valueOf(score.player2));
        view.setPlayerOneScore(String.valueOf(score.player1));
    }

    /**
     * Thông báo đến người chơi đến lượt
     *
     * @param unlock có phát âm thanh chuyển lượt hay không
     */
    private void notifyTurn(boolean unlock) {
        // mở khóa các thẻ theo lượt
        board.setUnlockedTiles(turn);
        if (unlock)
            AudioPlayer.playMusic(SoundAssets.playerSlide);
    }

    /**
     * Xử lý đầu vào đến từ mạng
     *
     * @param input dữ liệu trả về từ mạng
     */
    private void onInput(MemoryInput input) {
        // Action codes: 1 pick, 2 change turn, 3 skip turn. Code 4, an invalid pick, and any other
        // code leave the board untouched.
        switch (input.action) {
            case 1: {
                byte card = ((InputPick) input).cardId;
                // -1 means no card. A card already face up is not flipped again, so a repeated
                // pick cannot turn it back down.
                if (card != -1 && !cards.get(card).isFlipped()) {
                    cards.get(card).flip(null);
                }
                break;
            }
            case 2: {
                final InputChangeTurn change = (InputChangeTurn) input;
                final byte nextTurn = change.nextTurn;
                final boolean finalTurn = change.finalTurn;
                // không có thẻ nào được chọn, chỉ đổi lượt
                if (change.cardId1 == -1 && change.cardId2 == -1) {
                    changeTurn(nextTurn, true);
                    break;
                }
                refreshTurn();
                // lật cả hai thẻ nếu chưa lật
                if (!cards.get(change.cardId1).isFlipped()) {
                    cards.get(change.cardId1).flip(null);
                }
                if (!cards.get(change.cardId2).isFlipped()) {
                    cards.get(change.cardId2).flip(null);
                }
                // Delayed so both faces stay visible for a moment before the pair is kept or
                // turned back.
                board.runAfterDelay(new PendingTurnChange(this, change, finalTurn, nextTurn));
                break;
            }
            case 3: {
                refreshTurn();
                final InputSkipTurn skip = (InputSkipTurn) input;
                final byte nextTurn = skip.nextTurn;
                final byte c1 = skip.cardId1;
                final byte c2 = skip.cardId2;

                // A skipped turn turns its face-up picks back down before the turn passes.
                if (c1 != -1) {
                    if (cards.get(c1).isFlipped()) {
                        cards.get(skip.cardId1).flip(null);
                    }
                }
                if (c2 != -1) {
                    if (cards.get(c2).isFlipped()) {
                        cards.get(skip.cardId2).flip(null);
                    }
                }
                board.runAfterDelay(new Runnable() {
                    @Override
                    public void run() {
                        changeTurn(nextTurn, true);
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    private void refreshTurn() {
        view.stopTurnTimer(turn);
    }

    /**
     * Cập nhật thời gian còn lại của trận đấu
     *
     * @param currentTicks tick hiện tại
     */
    private void updateCountdown(long currentTicks) {
        // 60 ticks per second. Example: 1800 ticks after startTime gives delta 30, so timeLeft is
        // 180 - 30 + 3 = 153. The + 3 adds three seconds to the display.
        short delta = (short) ((currentTicks - startTime) / 60L);
        // Thời gian còn lại cho toàn trò chơi, tính bằng s
        short timeLeft = (short) (matchDuration - delta + 3);
        // Keeps the display at 0 once the match time has run out.
        if (timeLeft < 0) {
            timeLeft = 0;
        }
        view.setTimeLeft(timeLeft);
        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("DUAL_MEMORY", "[COUNTDOWN] Match Left Time: " + timeLeft);
        }
    }

    /**
     * Đổi lượt chơi
     *
     * @param playerId id của người chơi đến lượt
     * @param unlock có phát âm thanh chuyển lượt hay không
     */
    final void changeTurn(byte playerId, boolean unlock) {
        // Runs before turn is reassigned, so it shows the outgoing turn.
        refreshTurn();
        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("DUAL_MEMORY", turn == playerId ? "Keep turn: " + playerId : "Changed turn to: " + playerId);
        }
        turn = playerId;
        // Only server mode starts a per-turn timer.
        if (server) {
            view.startTurnTimer(playerId, turnDuration);
        }
        notifyTurn(unlock);
        if (ai != null) {
            ai.onTurnChanged(turn);
        }
        // Cleared last so the incoming player can always pick two cards, even when the same player
        // keeps the turn.
        picksThisTurn = 0;
    }

    /**
     * Đồng bộ tick của game với tick nhận được
     *
     * @param recommendTime tick nhận được từ mạng
     */
    private void syncTime(long recommendTime) {
        room.checkLag(now(), recommendTime);
    }

    /**
     * Thiết lập điểm
     *
     * @param player1Score điểm của người chơi 1
     * @param player2Score điểm của người chơi 2
     */
    final void setScore(int player1Score, int player2Score) {
        score.player1 = player1Score;
        score.player2 = player2Score;
        view.setPlayerTwoScore(String.valueOf(player2Score));
        view.setPlayerOneScore(String.valueOf(score.player1));
    }

    /**
     * Nhận về tick hiện tại
     *
     * @return tick hiện tại
     */
    private long now() {
        return room.getClock();
    }

    private void startMatch(byte turn) {
        state = MatchState.START;
        room.reportState();
        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("DUAL_MEMORY", "Match started");
        }
        if (!server) {
            // A turn change with both card ids -1 on channel 0. It carries lastTick, which
            // readyMatch resets to 0.
            InputChangeTurn startInput = new InputChangeTurn(getFutureTick(), (byte) 0, lastTick);
            startInput.nextTurn = turn;
            startInput.cardId1 = -1;
            startInput.cardId2 = -1;
            startInput.correct = false;
            // Scores are narrowed to byte on the wire.
            startInput.player1Score = (byte) score.player1;
            startInput.player2Score = (byte) score.player2;
            room.addInput(0, startInput);
        }
    }

    /**
     * Đọc input từ bootstrap
     *
     * @param input      dữ liệu đầu vào
     * @param recommend có cập nhật đồng hồ đếm ngược hay không
     */
    public void readInput(ZeroArray input, boolean recommend) {
        // Shared layout: slot 1 is the action, slot 2 is the short counter kept as lastTick. The
        // remaining slots differ per action, as read below.
        byte action = input.getByte(1);
        short tick = input.getShort(2);
        byte player;
        long tickTime;

        MemoryInput buffer;

        switch (action) {
            case 1: {
                player = input.getByte(5);
                tickTime = input.getLong(4);
                InputPick pick = new InputPick(tickTime, player, tick);
                pick.cardId = input.getByte(3);
                if (recommend) {
                    updateCountdown(tickTime);
                }
                buffer = pick;
                break;
            }
            case 2: {
                // Turn changes and skips come from no player, so they always go to channel 0.
                player = 0;
                tickTime = input.getLong(10);
                InputChangeTurn change = new InputChangeTurn(tickTime, player, tick);
                change.actor = input.getByte(3);
                change.nextTurn = input.getByte(4);
                change.cardId1 = input.getByte(5);
                change.cardId2 = input.getByte(6);
                change.correct = input.getBool(7);
                change.player1Score = input.getByte(8);
                change.player2Score = input.getByte(9);
                change.finalTurn = input.getBool(11);
                // Later local picks carry this counter.
                lastTick = tick;
                if (recommend) {
                    updateCountdown(tickTime);
                }
                buffer = change;
                break;
            }
            case 3: {
                player = 0;
                tickTime = input.getLong(6);
                InputSkipTurn change = new InputSkipTurn(tickTime, player, tick);
                change.nextTurn = input.getByte(3);
                change.cardId1 = input.getByte(4);
                change.cardId2 = input.getByte(5);
                lastTick = tick;
                if (recommend) {
                    updateCountdown(tickTime);
                }
                buffer = change;
                break;
            }
            // Read and queued, but onInput ignores action 4.
            case 4: {
                player = input.getByte(3);
                tickTime = input.getLong(4);
                buffer = new InputInvalidPick(tickTime, player, tick);
                break;
            }
            default: {
                if (DebugFlags.isEnabled()) {
                    Gdx.app.error("DUAL_MEMORY", "Unexpected action: " + action);
                }
                // Unknown actions are neither queued nor used to sync time.
                return;
            }
        }
        // chuyển input vào luồng của người gửi
        if (player == 1) {
            room.addInput(1, buffer);
        }
        else if (player == 2) {
            room.addInput(2, buffer);
        }
        else if (player == 0) {
            room.addInput(0, buffer);
        }
        syncTime(tickTime);
    }

    /**
     * Chuẩn bị cho trò chơi mới
     *
     * @param turn ai sẽ là người bắt đầu
     * @param cardValues danh sách giá trị của các thẻ
     */
    public void readyMatch(int turn, List<Byte> cardValues) {
        // In non-server mode cardValues is ignored and the matcher shuffles its own deck. turn is
        // only logged here; the first turn is set by beginMatch.
        state = MatchState.READY;
        lastTick = 0;
        resetMatch();
        if (!server) {
            matcher.loadCards();
            board.applyTileValues(matcher.getCards());
            if(ai !=null)
                ai.prepare(cards, score);
        } else {
            board.applyTileValues(cardValues);
        }
        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("DUAL_MEMORY", "Match ready, the first turn: " + turn);
        }
    }

    public void resetAi() {
        if (!aiEnabled)
            return;
        if (ai != null) {
            ai.reset(null);
        }
    }

    /**
     * Thiết lập thời gian cho trò chơi
     *
     * @param matchTime thời gian cho toàn bộ trận đấu, tính bằng giây
     * @param turnTime thời gian cho từng lượt đi, tính bằng giây
     * @param startTime tick bắt đầu trò chơi
     */
    public void setTiming(short matchTime, short turnTime, long startTime) {
        matchDuration = matchTime;
        turnDuration = turnTime;
        this.startTime = startTime;
        // Called after all three fields are set, so the view reads the new timing.
        view.startGame();
    }

    public void clearPicks() {
        picksThisTurn = 0;
    }

    public void setListener(ApiController listener) {
        this.listener = listener;
    }

    public void setView(ScoreboardView view) {
        this.view = view;
    }

    /**
     * Bắt đầu trò chơi
     *
     * @param turn ID của người chơi để bắt đầu
     */
    public void beginMatch(byte turn) {
        if (ai != null) {
            ai.start();
        }
        startMatch(turn);
    }

    /**
     * Gửi tình trạng của trò chơi đến server
     */
    public void sendState() {
        listener.sendRecover(room.isDesynced(), now());
    }

    /**
     * Cập nhật bộ xử lý thẻ và bot AI
     *
     * @param delta thời gian trôi qua
     */
    public void updateAi(float delta) {
        if (state == MatchState.START && !server) {
            matcher.update(delta);
            if (ai != null) {
                ai.step(delta);
            }
        }
    }

    public void setPosition(byte position) {
        this.myPosition = position;
        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("DUAL_MEMORY", "My position: " + position);
        }
    }

    /**
     * Đồng bộ điểm server cho program
     *
     * @param scores điểm số
     */
    public void syncScore(PlayersScore scores) {
        score.player1 = scores.player1;
        score.player2 = scores.player2;
        view.setPlayerTwoScore(String.valueOf(scores.player2));
        view.setPlayerOneScore(String.valueOf(scores.player1));
    }

    /**
     * Khóa hoặc mở khóa các thẻ
     *
     * @param lock có khóa các thẻ hay không
     */
    public void setInputLocked(boolean lock) {
        // Has no effect outside START. lock true disables every tile.
        if (state == MatchState.START) {
            board.setAllTileState(!lock);
        }
    }

    public long getTimeLeft(long tickTime) {
        if (state == MatchState.START) {
            return room.consumeBackupTick(tickTime);
        }
        // -1 means the match is not running.
        return -1;
    }

    /**
     * Đồng bộ tick của game với tick nhận được
     *
     * @param tickTime tick nhận được
     */
    public void reportTime(long tickTime) {
        room.checkFastForward(now(), tickTime);
    }

    public void pauseAi() {
        if (ai != null) {
            ai.pause();
        }
    }

    public void pickCard(int cardId) {
        if (!aiEnabled)
            return;
        // Sets the count to 1 whatever it was before, as the first pick of a turn.
        picksThisTurn = 1;
        // gửi ACT_PICK input
        InputPick pick = new InputPick(getFutureTick(), turn, lastTick);
        pick.cardId = (byte) cardId;
        // Bot picks always go to channel 1 and use the current turn as the player.
        room.addInput(1, pick);
    }

    public void continuePick(int cardId) {
        if (!aiEnabled)
            return;
        picksThisTurn += 1;
        // gửi ACT_PICK input
        InputPick pick = new InputPick(getFutureTick(), turn, lastTick);
        pick.cardId = (byte) cardId;
        room.addInput(1, pick);
    }

    public void surrender() {
        if (!aiEnabled)
            return;
        // người chơi 2 thắng
        finishMatch((byte) 2);
    }

    public void finishMatch(byte winner) {
        // State passes through PROCESSING_FINISH while the turn display refreshes, then settles on
        // END.
        state = MatchState.PROCESSING_FINISH;
        refreshTurn();
        state = MatchState.END;
        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("DUAL_MEMORY", "Match finished, the winner: " + winner);
        }
        if (ai != null) {
            ai.finish(winner);
        }
        Map<MatchKey, Object> results = new HashMap<>();
        results.put(MatchKey.GAME_TYPE, GameType.DUAL);
        results.put(MatchKey.WINNER_COLOR, winner);
        view.endMatch(results);
    }

    /**
     * Xử lý kết thúc trận đấu từ xa
     *
     * @param winner tên của người chiến thắng
     * @param time tick kết thúc, -1 nếu không có
     * @param player1Score điểm số của người chơi 1
     * @param player2Score điểm số của người chơi 2
     */
    public void finishRemote(String winner, final long time, short player1Score, short player2Score) {
        state = MatchState.PROCESSING_FINISH;
        refreshTurn();
        state = MatchState.END;
        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("DUAL_MEMORY", "Match finished, the winner: " + winner);
        }
        // cập nhật đồng hồ và điểm số khi có tick hợp lệ
        if(time != -1L) {
            updateCountdown(time);
            setScore(player1Score, player2Score);
        }
        Map<MatchKey, Object> ret = new HashMap<>();
        ret.put(MatchKey.WINNER_NAME, winner);
        view.endMatch(ret);
    }

    public void tick(long t) {
        if (state == MatchState.START) {
            room.reportState();
        }
    }

    public byte getTurn() {
        return turn;
    }

    public PlayersScore getScore() {
        return score;
    }

    public long getFutureTick() {
        // Local inputs are scheduled 5 ticks ahead of the clock. Example: clock 100 schedules for
        // 105.
        return room.getClock() + 5L;
    }

    public MemoryTickEngine getRoom() {
        return room;
    }

    /**
     * Xử lý khi người chạm vào màn chơi
     *
     * @param x vị trí x của sự kiện
     * @param y vị trí y của sự kiện
     */
    public void onTouch(float x, float y) {
        // With the bot on, turn 1 is driven through pickCard, so touches count only on other
        // turns.
        if (aiEnabled) {
            // only my turn can pick card
            if (turn == 1) {
                return;
            }
        }
        // trò chơi máy chủ yêu cầu xác thực
        if (server) {
            // không phải lượt của mình
            if (myPosition != turn) {
                return;
            }
            // bỏ qua khi mất đồng bộ
            if(room.isDesynced())
                return;
        }
        // Skips the scan once two cards are picked.
        if (picksThisTurn >= 2) {
            return;
        }
        // kiểm tra các ô chạm
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).contains(x, y)) {
                // chỉ cho phép chọn card chưa chọn
                if (cards.get(i).isFlipped() || cards.get(i).isShown())
                    continue;
                // Checked again inside the loop because overlapping cards can all contain the
                // touch point.
                if (picksThisTurn >= 2) {
                     return;
                }
                picksThisTurn++;
                // gửi ACT_PICK input
                InputPick pick = new InputPick(getFutureTick(), turn, lastTick);
                pick.cardId = (byte) i;
                // A turn other than 1 or 2 queues nothing, but the pick still counts.
                if (turn == 1) {
                    room.addInput(1, pick);
                } else if (turn == 2) {
                    room.addInput(2, pick);
                }
                if (server) {
                    // The request repeats the pick's card id and lastTick. getFutureTick is read
                    // again here.
                    listener.sendRequest(room.isDesynced(), false, now(), (byte) 1, lastTick, pick.cardId, getFutureTick());
                }
            }
        }
    }

    private enum MatchState {
        READY,
        START,
        PROCESSING_FINISH,
        END
    }

}
