/*
 * Plays a short match of each two-player game by id over raw client connections to a server
 * started once for the class. Each test first calls startMatch to seat two guests in one room and
 * keep each guest's start message. It then sends moves built by move(), reads the replies with
 * nextMove and ends with assertWinner, which reads both players' end and record messages. The
 * player and start arrays belong to the test instance and are filled again by each test, while the
 * server and the encryptor are shared.
 */
package standin.server;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.fasterxml.jackson.databind.JsonNode;
import com.nordebex.common.data.zero.ZeroArray;
import crypto.RsaEncryptor;
import logs.LogDataDecoder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testutil.RawPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A match of each two-player game between two players in a room, as the stand-in server referees
 * it: the start message, the moves the server relays or makes itself, the end (3004) with the
 * players' records (3007), and the match in the history with its replay log.
 */
public class OnlineMatchTest {

    private static final StandInServer server = new StandInServer();
    private static final RsaEncryptor encryptor = new RsaEncryptor();

    /** The players by seat (the owner in 1) and the start message each was sent. */
    private final RawPlayer[] p = new RawPlayer[3];
    /**
     * Index 0 of both arrays stays unused, so seats 1 and 2 index them directly and 3 - seat gives
     * the other seat.
     */
    private final ZeroArray[] start = new ZeroArray[3];

    @BeforeClass
    public static void startServer() throws Exception {
        Gdx.files = new Lwjgl3Files();
        encryptor.init2();
        server.start(0, 0, 0, 0);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** Two new players in a room of the game, ready; the owner starts the match. */
    private void startMatch(int gameId) throws Exception {
        p[1] = RawPlayer.guest(server.getHttpPort(), encryptor);
        p[2] = RawPlayer.guest(server.getHttpPort(), encryptor);
        // The room id comes back as the long at index 2 of the owner's 2002 message and is passed
        // on as a string.
        p[1].request(2010, (short) 2010, (short) gameId);
        String roomId = String.valueOf(p[1].next(2002).getLong(2));
        assertEquals(gameId, (short) p[2].request(2009, (short) 2009, roomId).getShort(1));
        p[2].request(2008, (short) 2008, roomId);
        assertTrue("the owner sees the guest", p[1].next(2002).has(7));
        p[2].request(2004, (short) 2004);
        assertTrue(p[1].next(2011).getBool(2));
        p[1].send(RawPlayer.message((short) 3000));
        // Both start messages are kept because several tests read the deal from them, such as the
        // answer at index 4 or the cards at index 5.
        start[1] = p[1].next(3000);
        start[2] = p[2].next(3000);
    }

    /** Both players are told the winner (seat 0: a draw), and both records count the match. */
    private void assertWinner(int seat) throws Exception {
        // The record checked is the one about the owner's email, waited for with a limit of 5000,
        // so its count at index 2 must be 1 only when seat 1 won.
        for (int i = 1; i <= 2; i++) {
            ZeroArray end = p[i].next(3004);
            assertEquals(seat == 0 ? MatchCommands.DRAW : p[seat].email, end.getString(1));
            ZeroArray record = p[i].next(m -> m.getShort(0) == 3007 && m.getString(1).equals(p[1].email), 5000);
            assertEquals(seat == 1 ? 1 : 0, (int) record.getInt(2));
        }
    }

    /**
     * Puts the short 3001 in front of the parameters, so move((byte) 1, x) makes the message
     * [3001, 1, x].
     */
    private static ZeroArray move(Object... parameters) {
        Object[] all = new Object[parameters.length + 1];
        all[0] = (short) 3001;
        System.arraycopy(parameters, 0, all, 1, parameters.length);
        return RawPlayer.message(all);
    }

    @Test
    public void gomokuFiveInARowWinsAndIsKeptForTheReplay() throws Exception {
        startMatch(109);
        // Byte 4 of the turn names the seat that moves first; 3 - first gives the other one, for
        // example 1 gives 2.
        ZeroArray turn = p[1].nextMove(2);
        int first = turn.getByte(4);
        int second = 3 - first;
        // The first player lays row 0, the other row 1; a stone on a taken cell is refused.
        for (int col = 0; ; col++) {
            p[first].send(move((byte) 1, turn.getShort(2), (byte) 0, (byte) col));
            turn = p[1].nextMove(2);
            if (col == 4) {
                assertTrue("five in a row ends the game", turn.getBool(10));
                break;
            }
            p[second].send(move((byte) 1, turn.getShort(2), (byte) 0, (byte) col));
            assertEquals(second, (int) p[1].nextMove(3).getByte(3));
            p[second].send(move((byte) 1, turn.getShort(2), (byte) 1, (byte) col));
            turn = p[1].nextMove(2);
            assertFalse(turn.getBool(10));
        }
        assertWinner(first);

        // The owner's history holds only this match, and its log, fetched by the other player,
        // must run from the 3000 start to the 3004 end.
        JsonNode mine = p[1].get("matches/me").get("list");
        assertEquals(1, mine.size());
        assertEquals(109, mine.get(0).get("gameId").asInt());
        assertEquals(p[first].email, mine.get(0).get("emailWinner").asText());
        @SuppressWarnings("unchecked")
        List<ZeroArray> log = (List<ZeroArray>) LogDataDecoder.decode(p[2].getBytes("matches/my-logs/" + mine.get(0).get("logId").asText()));
        assertEquals(3000, (short) log.get(0).getShort(0));
        assertEquals(3004, (short) log.get(log.size() - 1).getShort(0));
    }

    @Test
    public void quickMathRightAnswerScoresWrongAnswerScoresForTheOther() throws Exception {
        startMatch(110);
        int answer = start[1].getInt(4);
        p[1].send(move((byte) 1, (byte) 0, answer));
        ZeroArray result = p[2].nextMove(3);
        assertEquals(1, (int) result.getByte(2));
        // The next answer is read from index 11 of the result. Adding 1 makes the second player's
        // answer wrong, and the point still goes to seat 1.
        p[2].send(move((byte) 1, (byte) 1, result.getInt(11) + 1));
        result = p[2].nextMove(3);
        assertEquals("a wrong answer scores for the other", 1, (int) result.getByte(2));
        p[1].send(move((byte) 1, (byte) 2, result.getInt(11)));
        result = p[2].nextMove(3);
        assertFalse("three points end the match", result.getBool(8));
        assertWinner(1);
    }

    @Test
    public void memoryPairKeepsTheTurnAndEightPairsWin() throws Exception {
        startMatch(106);
        // Groups card positions by value; taking each list two at a time gives pairs, and play
        // stops after 8 pairs. Each pair must set flag 7 and keep the turn, and the last must set
        // flag 11.
        byte[] cards = start[1].getByteArray(5);
        Map<Byte, List<Integer>> places = new HashMap<>();
        for (int i = 0; i < cards.length; i++) {
            places.computeIfAbsent(cards[i], v -> new ArrayList<>()).add(i);
        }
        ZeroArray turn = p[1].nextMove(2);
        int player = turn.getByte(4);
        int pairs = 0;
        for (List<Integer> same : places.values()) {
            for (int i = 0; i + 1 < same.size() && pairs < 8; i += 2, pairs++) {
                p[player].send(move((byte) 1, turn.getShort(2), same.get(i).byteValue(), 0L));
                p[player].send(move((byte) 1, turn.getShort(2), same.get(i + 1).byteValue(), 0L));
                turn = p[1].nextMove(2);
                assertTrue(turn.getBool(7));
                assertEquals("a pair keeps the turn", player, (int) turn.getByte(4));
            }
        }
        assertTrue(turn.getBool(11));
        assertWinner(player);
    }

    @Test
    public void roundGamesEndAtTwoRoundsWon() throws Exception {
        // Round 0 is reported for seat 2 by both players, then round 1 by seat 1. The round count
        // at index 5 must read 1 and then 2, so the doubled report counts once.
        for (int game : new int[]{103, 108}) {
            startMatch(game);
            p[2].send(move((byte) 1));
            ZeroArray pull = p[1].nextMove(1);
            assertEquals("a pull goes to both with the seat", 2, (int) pull.getByte(2));
            p[1].send(move((byte) 2, (byte) 0, (byte) 2));
            p[2].send(move((byte) 2, (byte) 0, (byte) 2));
            p[1].send(move((byte) 2, (byte) 1, (byte) 2));
            assertEquals(1, (int) p[1].nextMove(2).getByte(5));
            assertEquals("a round is counted once", 2, (int) p[1].nextMove(2).getByte(5));
            assertWinner(2);
        }
    }

    @Test
    public void fruitSliceFirstSliceWinsTheRound() throws Exception {
        startMatch(104);
        p[1].nextMove(3);
        // Seat 2 slices first in each of three rounds. The result names seat 2 at index 2, and its
        // flag at index 7 is true only for rounds 0 and 1.
        for (byte round = 0; round < 3; round++) {
            p[2].send(move((byte) 2, round, (byte) 5));
            // The two players' sockets are read on different threads: give the first slice time to land.
            Thread.sleep(300);
            p[1].send(move((byte) 2, round, (byte) 5));
            ZeroArray result = p[1].nextMove(4);
            assertEquals(2, (int) result.getByte(2));
            assertEquals(round < 2, result.getBool(7));
        }
        assertWinner(2);
    }

    @Test
    public void targetShootingCountsHits() throws Exception {
        startMatch(107);
        // A miss (false) leaves byte 6 of the relay at 0; then 20 hits from seat 1 win the match.
        assertEquals(20, start[1].getShortArray(3).size());
        p[1].send(move((byte) 1, false, (short) 10, (short) 20));
        assertEquals(0, (int) p[2].nextMove(1).getByte(6));
        for (int hit = 0; hit < 20; hit++) {
            p[1].send(move((byte) 1, true, (short) 10, (short) 20));
        }
        assertWinner(1);
    }

    @Test
    public void hostReportedGamesEndOnTheReport() throws Exception {
        startMatch(101);
        // No move ends these matches on its own; only the owner's 3003 report, carrying the
        // winner's seat, ends them.
        p[1].send(move((byte) 1, (byte) 1, (short) 300, (short) 400));
        ZeroArray drag = p[2].nextMove(1);
        assertEquals(1, (int) drag.getByte(5));
        p[1].send(RawPlayer.message((short) 3003, (byte) 1));
        assertWinner(1);

        startMatch(105);
        assertTrue("the server changes the speed", p[1].nextMove(2).getByte(2) >= 4);
        p[1].send(RawPlayer.message((short) 3003, (byte) 2));
        assertWinner(2);
    }

    @Test
    public void carromAndBilliardTakeOneTurnResultPerTurn() throws Exception {
        // Game 100 uses kinds 5 and 3, and game 111 uses 3 and 2. Both players send the same turn
        // result, and only one turn change, numbered 2, may follow.
        for (int game : new int[]{100, 111}) {
            int changeTurn = game == 100 ? 5 : 3;
            int shoot = game == 100 ? 3 : 2;
            startMatch(game);
            ZeroArray turn = p[1].nextMove(changeTurn);
            int player = turn.getByte(3);
            p[player].send(move((byte) shoot, (short) 1, (short) 1, (short) 2, (short) 3, (short) 4, 99L));
            assertEquals(player, (int) p[1].nextMove(shoot).getByte(8));
            Object[] result = game == 100
                    ? new Object[]{(byte) 5, (short) 1, (byte) (3 - player), (short) 540, (short) 625, (byte) 1, (byte) 0}
                    : new Object[]{(byte) 3, (short) 1, (byte) (3 - player), (byte) 1, (byte) 0};
            p[1].send(move(result));
            p[2].send(move(result));
            assertEquals(2, (short) p[1].nextMove(changeTurn).getShort(2));
            p[1].send(RawPlayer.message((short) 3003, (byte) 1));
            assertWinner(1);
            assertTrue("the second copy was dropped", p[1].none(m -> m.getShort(0) == 3001 && m.getByte(1) == changeTurn));
        }
    }

    @Test
    public void soccerThreeGoalsWin() throws Exception {
        // The first turn, number 1, comes unasked and names the side given in the start message.
        // Each goal by team 2 raises the count at index 7 and hands the kick-off to team 1.
        startMatch(102);
        ZeroArray turn = p[1].nextMove(3);
        assertEquals(1, (short) turn.getShort(2));
        assertEquals("the first turn, given without a request", start[1].getByte(2), turn.getByte(3));
        for (byte round = 0; round < 3; round++) {
            p[1].send(move((byte) 5, turn.getShort(2), round, (byte) 2));
            turn = p[1].nextMove(5);
            assertEquals(round + 1, (int) turn.getByte(7));
            assertEquals("the other team kicks off", 1, (int) turn.getByte(5));
        }
        assertWinner(2);
    }

    @Test
    public void match3SwipeOutOfTurnIsRefusedAndNinetyPointsWin() throws Exception {
        // A swipe from the seat that is not on turn is answered by naming that seat. Reporting 90
        // points for the seat on turn ends the match in its favour.
        startMatch(112);
        assertEquals(63, start[1].getByteArray(6).length);
        ZeroArray turn = p[1].nextMove(4);
        int player = turn.getByte(3);
        p[3 - player].send(move((byte) 2, turn.getShort(2), (byte) 0, (byte) 1, (byte) 1, 0L));
        assertEquals(3 - player, (int) p[1].nextMove(3).getByte(3));
        p[player].send(move((byte) 2, turn.getShort(2), (byte) 0, (byte) 1, (byte) 1, 0L));
        assertEquals(player, (int) p[1].nextMove(2).getByte(7));
        p[player].send(move((byte) 1, turn.getShort(2), (short) (player == 1 ? 90 : 0), (short) (player == 2 ? 90 : 0)));
        assertWinner(player);
    }

    @Test
    public void emojiGoToBothAndLeavingLosesTheMatch() throws Exception {
        // Emoji 4 from seat 2 reaches seat 1 along with the sender's seat. Seat 2 then leaves with
        // 2003 false, so seat 1 wins and is told the leaver's email.
        startMatch(103);
        p[2].send(RawPlayer.message((short) 3002, (byte) 4));
        ZeroArray emoji = p[1].next(3002);
        assertEquals(4, (int) emoji.getByte(1));
        assertEquals(2, (int) emoji.getByte(2));
        p[2].send(RawPlayer.message((short) 2003, false));
        assertWinner(1);
        assertEquals(p[2].email, p[1].next(2003).getString(1));
    }
}
