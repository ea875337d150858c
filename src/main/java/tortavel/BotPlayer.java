/*
 * Referees a locally simulated math duel: start publishes the first question, and onInput turns
 * each answer into a round result with updated scores and either the next question or a match end.
 * Results go to the match network on queue 0 with a deadline ten ticks past the match clock.
 * Per-match state is guarded by the playerAnswers lock, and the end-of-match callback runs only
 * when update advances this object's tweens.
 */
package tortavel;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.ixmeren.gamebox.game.dual.tortavel.network.input.TortaVelInput;
import com.ixmeren.gamebox.game.dual.tortavel.network.input.implement.InputAnswer;
import com.ixmeren.gamebox.game.dual.tortavel.network.input.implement.InputChangeQuestion;
import com.ixmeren.gamebox.game.dual.tortavel.network.input.implement.InputFinishRound;

import java.util.Arrays;

import app.quiz.Question;

import puzzle.EquationGenerator;

import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.MathUtils;

class BotPlayer {

    /**
     * Evaluates to 3 (floor of 2.5 is 2, plus 1), so with five answer slots the first player to
     * win three rounds takes the match.
     */
    private static final int WIN_SCORE = MathUtils.floor(2.5f) + 1;

    private final TortaVelMatch match;

    private final TweenManager tweens;

    /**
     * One slot per round holding the winning player index, with 0 meaning undecided; answerCount
     * is the index of the open round.
     */
    private final byte[] playerAnswers;

    private volatile byte answerCount;

    private volatile byte playerOneScore;

    private volatile byte playerTwoScore;

    /**
     * Set by start and replaced after each continued round; onInput reads it, so start must run
     * before any answer arrives.
     */
    private Question currentQuestion;

    public BotPlayer(TortaVelMatch match) {
        this.match = match;
        this.tweens = new TweenManager();
        this.playerAnswers = new byte[5];
        this.answerCount = 0;
    }

    private long getDeadline() {
        return match.getNow() + 10;
    }

    private void reset() {
        synchronized (playerAnswers) {
            Arrays.fill(playerAnswers, (byte) 0);
            this.answerCount = 0;
            playerOneScore = 0;
            playerTwoScore = 0;
        }
    }

    public void onInput(TortaVelInput input) {
        // Only action 1 is handled, and it is cast to InputAnswer; other actions are ignored.
        if (input.action != 1) {
            return;
        }
        var inputAnswer = (InputAnswer) input;
        var round = inputAnswer.round;
        synchronized (playerAnswers) {
            // An answer tagged for another round, such as a late duplicate for a round already
            // decided, is dropped.
            if (round != answerCount) {
                return;
            }
            if (answerCount >= playerAnswers.length || playerAnswers[answerCount] != 0) {
                return;
            }
            byte playerIndex;
            // A correct answer wins the round for its sender and a wrong one gives it to the
            // opponent, e.g. a wrong answer from player 1 makes playerIndex 2.
            if (currentQuestion.answer == inputAnswer.answer) {
                playerIndex = inputAnswer.player;
            } else {
                playerIndex = inputAnswer.player == 2 ? (byte) 1 : 2;
            }
            playerAnswers[answerCount] = playerIndex;
            answerCount++;
            if (playerIndex == 1) {
                playerOneScore++;
            } else if (playerIndex == 2) {
                playerTwoScore++;
            }
            InputFinishRound finishInput = new InputFinishRound(getDeadline(), (byte) 0);
            finishInput.actor = inputAnswer.player;
            // After the increment this is the number of decided rounds, which is also the tag the
            // next answers must carry.
            finishInput.round = answerCount;
            finishInput.player1Score = playerOneScore;
            finishInput.player2Score = playerTwoScore;
            finishInput.answer = inputAnswer.answer;
            finishInput.winner = playerIndex;
            // Scores of 3 to 1, for example, end the match: the result goes out without a next
            // question, pending tweens are cancelled, and the winner is reported 1.5 seconds
            // later.
            if (playerOneScore >= WIN_SCORE || playerTwoScore >= WIN_SCORE) {
                finishInput.continued = false;
                match.getNetwork().addInput(0, finishInput);
                tweens.killAll();
                Tween.call(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                BotPlayer.this.match.endWithWinner(playerIndex);
                                reset();
                            }
                        })
                        .delay(1.5f)
                        .start(tweens);
                return;
            }
            finishInput.continued = true;
            // A continued round carries a fresh question and two distractors in the same result,
            // so clients need no separate question input.
            int op = MathUtils.random(1, 2);
            currentQuestion = EquationGenerator.generate(op);
            int answer = currentQuestion.answer;
            int fakeAnswer1 = EquationGenerator.offsetFrom(answer);
            int fakeAnswer2 = EquationGenerator.offsetFrom(answer);
            finishInput.nextQuestion = currentQuestion.expression;
            finishInput.nextAnswer = answer;
            finishInput.nextFakeAnswer1 = fakeAnswer1;
            finishInput.nextFakeAnswer2 = fakeAnswer2;
            match.getNetwork().addInput(0, finishInput);
        }
    }

    public void start() {
        final int op = MathUtils.random(1, 2);
        currentQuestion = EquationGenerator.generate(op);
        int answer = currentQuestion.answer;
        int fakeAnswer1 = EquationGenerator.offsetFrom(answer);
        int fakeAnswer2 = EquationGenerator.offsetFrom(answer);
        final var input = new InputChangeQuestion(getDeadline(), (byte) 0);
        input.question = currentQuestion.expression;
        input.answer = answer;
        input.fakeAnswer1 = fakeAnswer1;
        input.fakeAnswer2 = fakeAnswer2;
        match.getNetwork().addInput(0, input);
    }

    public void update(float delta) {
        tweens.update(delta);
    }

}
