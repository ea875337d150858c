// Stand-in for the game's server: the quick-math quiz (game 110). The first question comes with
// the start message; the first answer to the current round decides it: right scores for the one
// who answered, wrong for the other. The round result (3) carries the next question; three points
// win the match.
package standin.server;

import com.nordebex.common.data.zero.ZeroArray;

import app.quiz.Question;
import puzzle.EquationGenerator;

final class TortaVelReferee extends Referee {

    static final short MATCH_SECONDS = 60;
    static final int WIN_SCORE = 3;

    private Question question = EquationGenerator.generate(random(1, 2));
    private final int fake1 = EquationGenerator.offsetFrom(question.answer);
    private final int fake2 = EquationGenerator.offsetFrom(question.answer);
    private int round;

    @Override
    void start(ZeroArray message, int seat) {
        message.putLong(0).putShort(MATCH_SECONDS).putString(question.expression)
                .putInt(question.answer).putInt(fake1).putInt(fake2);
    }

    @Override
    void started() {
        limitTime(MATCH_SECONDS);
    }

    // answer [round, answer]
    @Override
    void input(int seat, ZeroArray message) {
        if (message.getByte(1) != 1 || message.getByte(2) != round) {
            return;
        }
        int answer = message.getInt(3);
        int winner = answer == question.answer ? seat : Match.other(seat);
        score[winner]++;
        round++;
        boolean continued = score[winner] < WIN_SCORE;
        ZeroArray result = Match.move(3).putByte((byte) winner).putByte((byte) round).putByte((byte) seat).putInt(answer)
                .putByte((byte) score[1]).putByte((byte) score[2]).putBool(continued).putLong(match.deadline());
        if (continued) {
            question = EquationGenerator.generate(random(1, 2));
            result.putString(question.expression).putInt(question.answer)
                    .putInt(EquationGenerator.offsetFrom(question.answer)).putInt(EquationGenerator.offsetFrom(question.answer));
        } else {
            endAfter(2000, winner);
        }
        match.broadcast(result);
    }
}
