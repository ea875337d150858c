// Stand-in for the game's server: card pairs (game 106). The server deals the 30 cards (15 pairs)
// in the start message and gives the first turn (change turn 2 with no cards). The player on turn
// picks two cards (1, sent to both with the seat); the server judges the pair: a pair scores and
// keeps the turn, a miss passes it. Eight pairs win; a turn that runs out is skipped (3).
package standin.server;

import com.nordebex.common.data.zero.ZeroArray;

import java.util.List;

import app.util.board.CardDeck;

final class MemoryReferee extends Referee {

    static final short MATCH_SECONDS = 300;
    static final short TURN_SECONDS = 15;
    static final int WIN_PAIRS = 8;
    /** Ticks a judged pair waits after the second pick, so both cards are seen turned. */
    private static final long SHOW_TICKS = 30;

    private final int first = randomSeat();
    private final byte[] cards = new byte[30];
    private final boolean[] taken = new boolean[30];
    private int firstPick = -1;

    MemoryReferee() {
        List<Byte> deck = CardDeck.createShuffledPairs();
        for (int i = 0; i < cards.length; i++) {
            cards[i] = deck.get(i);
        }
    }

    @Override
    void start(ZeroArray message, int seat) {
        message.putLong(0).putByte((byte) first).putShort(MATCH_SECONDS).putShort(TURN_SECONDS).putByteArray(cards);
    }

    @Override
    void started() {
        limitTime(MATCH_SECONDS);
        afterCountdown(() -> changeTurn(0, first, -1, -1, false, false));
    }

    private void changeTurn(int actor, int next, int card1, int card2, boolean correct, boolean last) {
        turn = next;
        firstPick = -1;
        long tick = match.deadline() + (card1 < 0 ? 0 : SHOW_TICKS);
        match.broadcast(Match.move(2).putShort(seq).putByte((byte) actor).putByte((byte) next).putByte((byte) card1)
                .putByte((byte) card2).putBool(correct).putByte((byte) score[1]).putByte((byte) score[2]).putLong(tick).putBool(last));
        if (last) {
            stopTurnTimer();
            endAfter(2500, leader());
            return;
        }
        armSkip();
    }

    /** A turn that runs out passes to the other player (skip 3, with the card picked, if any). */
    private void armSkip() {
        startTurnTimer(TURN_SECONDS, () -> {
            seq++;
            int other = Match.other(turn);
            match.broadcast(Match.move(3).putShort(seq).putByte((byte) other).putByte((byte) firstPick).putByte((byte) -1)
                    .putLong(match.deadline()));
            turn = other;
            firstPick = -1;
            armSkip();
        });
    }

    // pick [seq, card, futureTick]
    @Override
    void input(int seat, ZeroArray message) {
        int card = message.getByte(3);
        if (message.getByte(1) != 1 || message.getShort(2) != seq || seat != turn
                || card < 0 || card >= cards.length || taken[card] || card == firstPick) {
            match.broadcast(Match.move(4).putShort(seq).putByte((byte) seat).putLong(match.deadline()));
            return;
        }
        match.broadcast(Match.copy(message).putByte((byte) seat));
        if (firstPick < 0) {
            firstPick = card;
            return;
        }
        int card1 = firstPick;
        boolean correct = cards[card1] == cards[card];
        if (correct) {
            taken[card1] = true;
            taken[card] = true;
            score[seat]++;
        }
        seq++;
        boolean last = score[seat] >= WIN_PAIRS || score[1] + score[2] == cards.length / 2;
        changeTurn(seat, correct ? seat : Match.other(seat), card1, card, correct, last);
    }
}
