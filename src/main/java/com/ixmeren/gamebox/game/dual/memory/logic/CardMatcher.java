package com.ixmeren.gamebox.game.dual.memory.logic;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import app.util.board.CardDeck;


import com.ixmeren.gamebox.game.dual.memory.network.input.MemoryInput;
import com.ixmeren.gamebox.game.dual.memory.network.input.implement.InputChangeTurn;
import com.ixmeren.gamebox.game.dual.memory.network.input.implement.InputPick;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Lớp xử lý việc chọn và ghép cặp thẻ
 *
 */
class CardMatcher {
    // logic của ván chơi
    private final GameLogic logic;
    // quản lý tween
    private final TweenManager timeline;
    // chứa các quân bài hiện có
    private final List<Byte> cards;
    // lần chọn
    private byte pickCount;
    // ID của ô đầu tiên được chọn
    private byte firstCard;
    // ID của ô thứ hai được chọn
    private byte secondCard;
    // turn của các người chơi
    private short turnCount;
    // contain điểm số của người chơi #1
    private byte player1Pairs;
    // contain điểm số của người chơi #2
    private byte player2Pairs;

    /**
     * Nhận tick trễ hơn tick tương lai 10 tick
     *
     * @return tick để thêm input
     */
    private long getDelayedTick() {
        // 15 ticks ahead of the clock, 10 after local picks. Example: clock 100 puts picks at 105
        // and this turn change at 115, so it lands after the pick that caused it.
        return logic.getFutureTick() + 10;
    }

    private void resetRound() {
        clearSelection();
        player1Pairs = 0;
        player2Pairs = 0;
        turnCount = 0;
    }

    private void clearSelection() {
        firstCard = -1;
        secondCard = -1;
        pickCount = 0;
    }

    /**
     * Nhận danh sách giá trị thẻ
     *
     * @return danh sách giá trị card
     */
    public List<Byte> getCards() {
        return cards;
    }

    /**
     * Tạo bộ thẻ
     */
    public void loadCards() {
        // The same list object is refilled, so references taken through getCards see the new deck.
        cards.clear();
        List<Byte> pairs = CardDeck.createShuffledPairs();
        cards.addAll(pairs);
    }

    /**
     * Lớp xử lý chọn ô card của người dùng
     *
     * @param input đối tượng dữ liệu ô được chọn
     */
    public void onPick(MemoryInput input) {
        if (input.action != 1) {
            return;
        }
        InputPick pick = (InputPick) input;
        // A third pick is ignored until clearSelection runs.
        if (pickCount >= 2) {
            // tối đa 2 lần lấy trừ khi reset
            return;
        }
        if (pickCount == 0) {
            firstCard = pick.cardId;
            pickCount++;
        } else if (pickCount == 1) {
            // bỏ qua nếu khi chọn cùng 1 ô
            if (firstCard == pick.cardId) {
                return;
            }
            secondCard = pick.cardId;
            turnCount++;
            // tạo input đổi lượt
            final InputChangeTurn change = new InputChangeTurn(getDelayedTick(), (byte) 0, turnCount);
            change.actor = input.player;
            change.cardId1 = firstCard;
            change.cardId2 = secondCard;
            // Compares the card values, not the list positions.
            if (Objects.equals(cards.get(change.cardId1), cards.get(change.cardId2))) {
                // A correct pair keeps the turn.
                change.nextTurn = logic.getTurn();
                change.correct = true;
                // The pair is credited to the sender, which may differ from the current turn.
                if (input.player == 1) {
                    player1Pairs++;
                } else if (input.player == 2) {
                    player2Pairs++;
                }
            } else {
                // chuyển lượt cho người chơi còn lại
                change.nextTurn = (byte) (logic.getTurn() == 1 ? 2 : 1);
                change.correct = false;
            }
            change.player1Score = player1Pairs;
            change.player2Score = player2Pairs;
            // Eight pairs for either side ends the match.
            if (player1Pairs >= 8
                    || player2Pairs >= 8) {
                change.finalTurn = true;
                logic.getRoom().addInput(0, change);
                timeline.killAll();
                // The winner passed on is the player who made the last pair. This callback fires
                // only while update keeps being called.
                Tween.call(new aurelienribon.tweenengine.TweenCallback() {
                    @Override
                    public void onEvent(int arg0, BaseTween<?> arg1) {
                        // kết thúc trận đấu
                        logic.finishMatch(change.actor);
                        // reset round
                        resetRound();
                    }
                }).delay(1.5f).start(timeline);
            } else {
                change.finalTurn = false;
                logic.getRoom().addInput(0, change);
            }
            // Cleared after every completed pair attempt, whether it matched or not.
            clearSelection();
        }
    }

    /**
     * Cập nhật bộ quản lý tween
     *
     * @param dt thời gian trôi qua
     */
    public void update(float dt) {
        // Tweens advance only here. GameLogic calls this only during START in non-server mode.
        timeline.update(dt);
    }

    public CardMatcher(GameLogic logic) {
        this.logic = logic;
        timeline = new TweenManager();
        cards = new ArrayList<>();
        // Starts with no selection and an empty deck until loadCards runs.
        clearSelection();
    }

}
