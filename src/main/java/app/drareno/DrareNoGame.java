/*
 * Runs the score, level and best-score bookkeeping for a single-player round played on a
 * DrareNoStage. loadProgress reads saved values, refreshes the header and resets the stage to the
 * saved level. startGame then sets the running flag and registers obstacle and game-over callbacks
 * with the stage, which add points, change the ball type, or end the round. Ending a round clears
 * the running flag, saves progress and queues a result map for the scoreboard half a second later.
 * That delay only elapses while updateTweens is called, and setHud must run before loadProgress or
 * any scoring, since those paths call hud directly.
 */
package app.drareno;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.ixmeren.gamebox.configuration.game.GameResult;
import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.game.single.drareno.entity.component.Obstacle;



import app.assets.LocaleBundle;
import app.assets.SoundAssets;
import app.braretia.DrareNoStage;
import app.loading.ScoreSlot;
import app.preferences.SingleGameStore;
import app.settings.AudioPlayer;

import com.badlogic.gdx.audio.Sound;

import com.badlogic.gdx.Gdx;

import functional.InputConsumer;

import game.analytics.LeaderboardHelper;
import game.drareno.obstacle.StarPoint;

import java.util.HashMap;

import scoreboard.ScoreboardView;

public class DrareNoGame {
    private ScoreboardView hud;
    private int score;
    private int level;
    private int bestScore;
    /**
     * Guards taps and both end handlers, so only the first win or loss signal of a round takes
     * effect.
     */
    private boolean gameRunning;
    private final DrareNoStage world;
    /**
     * Holds only the delayed end-of-round callbacks; they advance solely through updateTweens.
     */
    private final TweenManager tweens;

    public DrareNoGame(DrareNoStage drareNoStage) {
        this.world = drareNoStage;
        this.tweens = new TweenManager();
    }

    /**
     * Raises bestScore only when the new total passes it, e.g. score 10, best 12, adding 5 gives
     * score 15 and best 15; the header always shows the new total.
     */
    private void addScore(int i) {
        int i2 = this.score + i;
        this.score = i2;
        if (this.bestScore < i2) {
            this.bestScore = i2;
        }
        updateHeader(this.level, i2);
    }

    private void onGameLost() {
        if (this.gameRunning) {
            this.world.drawBall();
            this.gameRunning = false;
            // Captured before resetProgress zeroes score, so the end screen shows the lost round's
            // score rather than 0.
            final int finalScore = this.score;
            LeaderboardHelper.submitLevel(finalScore);
            // Persists score 0 and level 1 with the current best, so a reload after a loss starts
            // over from level 1.
            resetProgress();
            // Drops any pending result callback before the new one is queued.
            this.tweens.killAll();
            Tween.call(new aurelienribon.tweenengine.TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    // The tween fires inside updateTweens; posting defers the scoreboard change to
                    // the next frame on the render thread.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            HashMap hashMap = new HashMap(4);
                            hashMap.put(MatchKey.GAME_TYPE, GameType.SINGLE);
                            hashMap.put(MatchKey.MATCH_RESULT, GameResult.LOSE);
                            hashMap.put(MatchKey.SINGLE_LEFT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_best"), DrareNoGame.this.bestScore));
                            hashMap.put(MatchKey.SINGLE_RIGHT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_score"), finalScore));
                            DrareNoGame.this.hud.endMatch(hashMap);
                        }
                    });
                }
            }).delay(0.5f).start(this.tweens);
        }
    }

    private void onGameWon() {
        if (this.gameRunning) {
            this.gameRunning = false;
            LeaderboardHelper.submitLevel(this.score);
            // Unlike a loss, the score is kept and the level raised and saved, so the next
            // loadProgress resumes at the next level with the score carried over.
            incrementLevel();
            this.tweens.killAll();
            Tween.call(new aurelienribon.tweenengine.TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            HashMap hashMap = new HashMap(4);
                            hashMap.put(MatchKey.GAME_TYPE, GameType.SINGLE);
                            hashMap.put(MatchKey.MATCH_RESULT, GameResult.WIN);
                            hashMap.put(MatchKey.SINGLE_LEFT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_best"), DrareNoGame.this.bestScore));
                            hashMap.put(MatchKey.SINGLE_RIGHT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_score"), DrareNoGame.this.score));
                            DrareNoGame.this.hud.endMatch(hashMap);
                        }
                    });
                }
            }).delay(0.5f).start(this.tweens);
        }
    }

    private void resetProgress() {
        this.score = 0;
        this.level = 1;
        // Argument order is best, current score, level, matching the keys read back in
        // loadProgress.
        SingleGameStore.saveGameDrareNo(this.bestScore, this.score, this.level);
    }

    private void incrementLevel() {
        this.level++;
        SingleGameStore.saveGameDrareNo(this.bestScore, this.score, this.level);
    }

    private void updateHeader(int i, int i2) {
        this.hud.setHeader(LocaleBundle.bundle.get("nomarkup_single_game_header_level"), String.valueOf(i), LocaleBundle.bundle.get("nomarkup_single_game_header_score"), String.valueOf(i2));
    }

    /**
     * Tap coordinates are ignored; taps only make the ball jump while a round is running.
     */
    public void onTap(float f, float f2) {
        if (this.gameRunning) {
            this.world.jump();
        }
    }

    public void loadProgress() {
        this.bestScore = SingleGameStore.getInteger("GameDrareNo", "highestScore");
        this.score = SingleGameStore.getInteger("GameDrareNo", "currentScore");
        // The level falls back to 1 when nothing is stored under currentLevel.
        this.level = SingleGameStore.getIntegerWithDefault("GameDrareNo", "currentLevel", 1);
        updateHeader(this.level, this.score);
        // Runs after the header update so the stage is rebuilt for the level just loaded.
        this.world.resetWithState(this.level);
    }

    public void setHud(ScoreboardView scoreboardView) {
        this.hud = scoreboardView;
    }

    public void startGame() {
        this.gameRunning = true;
        this.world.checkObstacles(new InputConsumer<Obstacle.Type, Object>() {
            @Override
            public void accept(Obstacle.Type type, Object obj) {
                Sound music2;
                // COLOR_SWITCHER carries a Byte ball type and STAR_POINT a StarPoint.Info;
                // WINNING_POINT plays its own sound and any other type counts as a loss, and both
                // return before the shared pickup sound below.
                switch (type) {
                    case COLOR_SWITCHER:
                        byte byteValue = (Byte) obj;
                        DrareNoGame.this.world.setBallType(byteValue);
                        music2 = SoundAssets.queenInHole;
                        break;
                    case STAR_POINT:
                        StarPoint.Info info = (StarPoint.Info) obj;
                        DrareNoGame.this.addScore(info.score);
                        DrareNoGame.this.world.drawText(info.textureRegion, info.posX, info.posY);
                        music2 = SoundAssets.blockEat;
                        break;
                    case WINNING_POINT:
                        AudioPlayer.playMusic(SoundAssets.correctLink);
                        DrareNoGame.this.onGameWon();
                        return;
                    default:
                        DrareNoGame.this.onGameLost();
                        return;
                }
                AudioPlayer.playMusic(music2);
            }
        });
        // A game-over from the stage also ends as a loss; if a loss obstacle already fired, the
        // running check makes this a no-op.
        this.world.setGameOverCallback(new Runnable() {
            @Override
            public void run() {
                DrareNoGame.this.onGameLost();
            }
        });
    }

    /**
     * The delta is passed straight to the tween manager; callers must call this every frame for
     * the result screen to appear.
     */
    public void updateTweens(float f) {
        this.tweens.update(f);
    }
}
