/*
 * One player's board, built around a single point. The ring and score label are stage actors, so
 * the stage draws them and runs act on them. The black piece, ball and circle effect are drawn and
 * updated only through draw and update here. resetRound or applyPosition sets the ball speed and
 * piece angle, and saveState and restoreState snapshot them together with the ball center.
 */
package app.game3;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.assets.SoundAssets;

import app.settings.AudioPlayer;

import app.game.config.Colors;

public class GameBoard {

    private final PieceGroup ring;
    private final ScoreLabel scoreLabel;
    private final BlackPiece blackPiece;
    private final Ball2 ball;

    private final CircleEffect effect;


    /**
     * role sets the colors: PieceGroup checks it against 2 and ScoreLabel against 1. Every part is
     * created at the same (x, y).
     */
    public GameBoard(Group stage, byte role, float x, float y) {
        ring = new PieceGroup(role, x, y);
        stage.addActor(ring);

        scoreLabel = new ScoreLabel(role, x, y);
        stage.addActor(scoreLabel);

        blackPiece = new BlackPiece(x, y);

        ball = new Ball2(x, y);

        effect = new CircleEffect(x, y);
    }

    /**
     * Drawn piece first, then effect, then ball, so the ball appears over both.
     */
    public void draw(Batch batch) {
        blackPiece.draw(batch);
        effect.draw(batch);
        ball.draw(batch);
    }

    public BackupData saveState() {
        return new BackupData(
                ball.getSpeed(),
                ball.getCenterX(),
                ball.getCenterY(),
                blackPiece.getDegrees()
        );
    }

    public double getBallX() {
        return ball.getCenterX();
    }

    public double getBallY() {
        return ball.getCenterY();
    }


    public boolean isBallIdle() {
        return !ball.isLaunched();
    }

    public boolean isBlocked() {
        return blackPiece.collidesWith(ball);
    }

    /**
     * The effect plays at the given coordinates, not at the ball's current center.
     */
    public void onHit(short x, short y) {
        scoreLabel.show();
        effect.play(x, y);
        AudioPlayer.playMusic(SoundAssets.blockDropped);
    }

    public void launchBall() {
        ball.launch();
        AudioPlayer.playMusic(SoundAssets.ballHitPost);
    }

    /**
     * Label, effect and launch are cleared before the new speed and angle are applied, so a
     * pending launch timer cannot fire into the new round.
     */
    public void resetRound(ShotParams position) {
        scoreLabel.reset();
        effect.reset();
        ball.stopLaunch();
        applyPosition(position);
    }

    public void restoreState(BackupData backup) {
        ball.setSpeed(backup.ballSpeed);
        ball.setOriginBasedPosition((float) backup.ballX, (float) backup.ballY);
        blackPiece.setDegrees(backup.targetDegrees);
    }

    /**
     * On the active turn the ring and ball are white; otherwise both take the half-black color.
     */
    public void setHighlight(boolean turn) {
        Actor actor = turn ? ring : ring;
        Color color = turn ? Colors.white : Colors.blackHalf;

        actor.setColor(color);
        ball.setColor(color);
    }

    public void update(float delta) {
        ball.update(delta);
        blackPiece.addElapsed(delta);
        effect.update(delta);
    }

    public void applyPosition(ShotParams position) {
        ball.setSpeed(position.getSpeed());
        blackPiece.setDegrees(position.getDegrees());
    }

    /**
     * Immutable snapshot; the copy constructor copies all four fields.
     */
    public static class BackupData {
        private final int ballSpeed;
        private final double ballX;
        private final double ballY;
        private final int targetDegrees;

        public BackupData(int ballSpeed, double ballX, double ballY, int targetDegrees) {
            this.ballSpeed = ballSpeed;
            this.ballX = ballX;
            this.ballY = ballY;
            this.targetDegrees = targetDegrees;
        }

        @Override
        public String toString() {
            return "BackupData{" +
                    "ballSpeed=" + ballSpeed +
                    ", ballX=" + ballX +
                    ", ballY=" + ballY +
                    ", targetDegrees=" + targetDegrees +
                    '}';
        }

        public BackupData(BackupData original) {
            this.ballSpeed = original.ballSpeed;
            this.ballX = original.ballX;
            this.ballY = original.ballY;
            this.targetDegrees = original.targetDegrees;
        }
    }
}
