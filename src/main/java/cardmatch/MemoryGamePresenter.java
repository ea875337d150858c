/*
 * Runs a single-player card-matching round. It takes the card buttons from the board scene,
 * handles taps in pairs, keeps the score and a countdown, saves progress to SingleGameStore and
 * posts an end-of-match summary to the ScoreboardView. setScreen must be called before loadState,
 * because loadState writes the header through the screen. After that, start enables play, and
 * update, called every frame, ticks the timer and checks for a win or a loss. pause and suspend
 * freeze update until resume is called. Card progress is stored as two comma-terminated strings,
 * one holding card values and one holding lock flags, and loadState rebuilds the board from them.
 */
package cardmatch;

import app.assets.LocaleBundle;
import app.assets.SoundAssets;
import app.loading.ScoreSlot;
import app.preferences.SingleGameStore;
import app.settings.AudioPlayer;

import com.ixmeren.gamebox.configuration.game.GameResult;
import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.resource.TextureAssets;

import scoreboard.ScoreboardView;

import game.analytics.LeaderboardHelper;
import game.widget.AnimatedButton;

import memory2.MemoryBoardScene;
import memory2.ScoreHudScene;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemoryGamePresenter {

    private final MemoryBoardScene model;
    private final ScoreHudScene tracker;
    /**
     * Shared with the board scene through getCards. firstIndex, secondIndex and the order of the
     * saved strings all index into this list.
     */
    private final List<AnimatedButton> cards;

    /**
     * Filled by parseIntList from the saved strings and handed to model.applyLayout together with
     * cardFlipped.
     */
    private final List<Integer> cardValues;
    private final List<Integer> cardFlipped;

    private String savedValues;
    private String savedFlipped;

    private int highScore;
    private int score;

    private int level;
    private int timeLeft;
    private int matchedPairs;
    /**
     * Counts the face-up cards in the current turn. It is 0 or 1 while choosing, and 2 while the
     * second card's press animation runs.
     */
    private int flipState;
    private int firstIndex;
    private int secondIndex;
    /**
     * The live countdown in seconds. timeLeft is the stored starting value, and only loadState
     * copies timeLeft into this field.
     */
    private float timeRemaining;
    /**
     * Sums frame deltas until they reach one second, which is when update takes a second off the
     * clock.
     */
    private float tickAccumulator;

    /**
     * Cleared while a chosen pair animates, so a third card cannot be turned over.
     */
    private boolean canFlip;
    /**
     * Cleared as soon as a match ends, so update stops calling finishGame and the summary is
     * posted only once.
     */
    private boolean playing;
    private boolean ready;
    private boolean started;

    private ScoreboardView screen;

    public MemoryGamePresenter(MemoryBoardScene model, ScoreHudScene tracker) {
        this.model = model;
        this.tracker = tracker;
        this.cards = model.getCards();
        this.cardValues = new ArrayList<>();
        this.cardFlipped = new ArrayList<>();
    }

    /**
     * Checked on every update. While time remains, only reaching 14 matched pairs ends the round,
     * as a win. A countdown at zero or below ends it as a loss. For example, winning with 20
     * seconds left adds a bonus of 100 points.
     */
    private void finishGame() {
        if (timeRemaining > 0) {
            if (matchedPairs == 14) {
                // Must be cleared before anything else; otherwise the next frame's update would
                // finish the game again.
                playing = false;
                addScore((int) (timeRemaining * 5f));
                LeaderboardHelper.submitLevel(score);
                nextLevel();
                // Runs the block on the libGDX render thread before the next frame. It reads score
                // and highScore at that point, and nextLevel leaves both unchanged.
                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        TextureAssets.loadBackground();
                        Map<MatchKey, Object> data = new HashMap<>(4);
                        data.put(MatchKey.GAME_TYPE, GameType.SINGLE);
                        data.put(MatchKey.MATCH_RESULT, GameResult.WIN);
                        data.put(MatchKey.SINGLE_LEFT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_best"), highScore));
                        data.put(MatchKey.SINGLE_RIGHT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_score"), score));
                        data.put(MatchKey.SCREENSHOT, TextureAssets.screenTexture);
                        screen.endMatch(data);
                    }
                });
            }
        } else {
            playing = false;
            LeaderboardHelper.submitLevel(score);
            // A local copy is needed because startNewGame sets score to 0 before the runnable
            // runs. The copy lets the summary show the score that was actually reached.
            final int score = this.score;
            startNewGame();
            Gdx.app.postRunnable(new Runnable() {

                @Override
                public void run() {
                    TextureAssets.loadBackground();
                    Map<MatchKey, Object> data = new HashMap<>(4);
                    data.put(MatchKey.GAME_TYPE, GameType.SINGLE);
                    data.put(MatchKey.MATCH_RESULT, GameResult.LOSE);
                    data.put(MatchKey.SINGLE_LEFT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_best"), highScore));
                    data.put(MatchKey.SINGLE_RIGHT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_score"), score));
                    data.put(MatchKey.SCREENSHOT, TextureAssets.screenTexture);
                    screen.endMatch(data);
                }
            });
        }
    }

    /**
     * Raises highScore whenever the running total passes it, then animates the score panel to the
     * new total.
     */
    private void addScore(int newScore) {
        score += newScore;
        if (highScore < score) {
            highScore = score;
        }
        recordScore(score);
    }

    /**
     * A null or empty value leaves target unchanged. split drops the trailing empty piece, so
     * "3,1," becomes [3, 1]. A piece that is not a number throws NumberFormatException.
     */
    private void parseIntList(String value, List<Integer> target) {
        if (value == null || value.isEmpty()) {
            return;
        }
        target.clear();
        String[] parts = value.split(",");
        for (String part : parts) {
            target.add(Integer.valueOf(part));
        }
    }

    /**
     * Resets to level 1 with 75 seconds and empty card strings, and persists that state while
     * keeping highScore.
     */
    private void startNewGame() {
        score = 0;
        level = 1;
        timeLeft = 75;
        savedValues = "";
        savedFlipped = "";
        SingleGameStore.saveGameMemory(Integer.valueOf(highScore), Integer.valueOf(score), Boolean.FALSE, level, timeLeft, Boolean.FALSE, savedValues, savedFlipped);
    }

    /**
     * Writes each card's state as an int and its lock as 1 or 0. For example, two cards with
     * states 3 and 5, where only the first is locked, give "3,5," and "1,0,". It is called after
     * every match, so a resumed game keeps its locked pairs.
     */
    private void saveState() {
        savedValues = "";
        savedFlipped = "";
        for (AnimatedButton button : cards) {
            savedValues += (int) button.getState() + ",";
            savedFlipped += (button.isLocked() ? 1 : 0) + ",";
        }
        // The cast truncates the countdown, so 42.7 seconds is stored as 42.
        SingleGameStore.saveGameMemory(Integer.valueOf(highScore), Integer.valueOf(score), Boolean.TRUE, level, (int) timeRemaining, Boolean.FALSE, savedValues, savedFlipped);
    }

    /**
     * Takes the card snapshot before changing the level, then stores level + 1 with a fresh 75
     * seconds.
     */
    private void nextLevel() {
        savedValues = "";
        savedFlipped = "";
        for (AnimatedButton button : cards) {
            savedValues += (int) button.getState() + ",";
            savedFlipped += (button.isLocked() ? 1 : 0) + ",";
        }
        timeLeft = 75;
        level += 1;
        SingleGameStore.saveGameMemory(Integer.valueOf(highScore), Integer.valueOf(score), Boolean.FALSE, level, timeLeft, Boolean.TRUE, savedValues, savedFlipped);
    }

    private void showScore(int value) {
        tracker.getScorePanel().setScore(value);
    }

    private void showHeader(int level, String time) {
        screen.setHeader(LocaleBundle.bundle.get("nomarkup_single_game_header_level"), String.valueOf(level), LocaleBundle.bundle.get("nomarkup_single_game_header_time"), time);
    }

    private void recordScore(int score) {
        tracker.getScorePanel().animateToScore(score);
    }

    public void pause() {
        ready = false;
    }

    /**
     * Ignores taps before start, while a pair animates, or while two cards are already up. Every
     * card whose hit test passes is examined.
     */
    public void onTouch(float x, float y) {
        if (!started) {
            return;
        }
        if (!canFlip) {
            return;
        }
        if (flipState >= 2) {
            return;
        }

        for (int i = 0; i < cards.size(); i++) {
            if (!cards.get(i).hitTest(x, y)) {
                continue;
            }
            if (cards.get(i).isToggled()) {
                continue;
            }
            if (!cards.get(i).isLocked()) {
                AudioPlayer.playMusic(SoundAssets.flipCard);
                if (flipState == 0) {
                    firstIndex = i;
                    cards.get(i).playPress(null);
                } else if (flipState == 1) {
                    if (firstIndex != i) {
                        canFlip = false;
                        secondIndex = i;

                        // The match is judged right away rather than after the animation, so the
                        // locks and the 5 points are already in the state that saveState writes.
                        if (cards.get(firstIndex).getState() == cards.get(secondIndex).getState()) {
                            cards.get(firstIndex).setLocked(true);
                            cards.get(secondIndex).setLocked(true);
                            addScore(5);
                            saveState();
                        }

                        // Runs when the second card's flip finishes. A matching pair shakes and
                        // counts toward matchedPairs, and a mismatched pair is pressed again to
                        // flip both back. Resetting flipState to 0 reopens tapping.
                        cards.get(secondIndex).playPress(new Runnable() {

                            @Override
                            public void run() {
                                if (cards.get(firstIndex).getState() == cards.get(secondIndex).getState()) {
                                    AudioPlayer.playMusic(SoundAssets.cardFlippedCorrect);
                                    canFlip = true;
                                    matchedPairs += 1;
                                    cards.get(firstIndex).startShake();
                                    cards.get(secondIndex).startShake();
                                } else {
                                    canFlip = true;
                                    cards.get(firstIndex).playPress(null);
                                    cards.get(secondIndex).playPress(null);
                                }
                                flipState = 0;
                            }
                        });
                    }
                }
                // Goes from 0 to 1 after the first card and from 1 to 2 after the second, which
                // makes the guard above block taps until the callback resets it.
                flipState++;
            }
        }
    }

    public void suspend() {
        ready = false;
    }

    public void loadState() {
        // Everything is read from the "GameMemory" group. A missing level defaults to 1 and a
        // missing time defaults to 75 seconds.
        boolean continued = SingleGameStore.getFlag("GameMemory", "continued");
        highScore = SingleGameStore.getInteger("GameMemory", "highestScore");
        score = SingleGameStore.getInteger("GameMemory", "currentScore");
        level = SingleGameStore.getIntegerWithDefault("GameMemory", "currentLevel", 1);
        timeLeft = SingleGameStore.getIntegerWithDefault("GameMemory", "currentTime", 75);
        savedValues = SingleGameStore.getString("GameMemory", "savedString1");
        savedFlipped = SingleGameStore.getString("GameMemory", "savedString2");
        parseIntList(savedValues, cardValues);
        parseIntList(savedFlipped, cardFlipped);
        flipState = 0;
        // -1 marks that no card has been chosen yet.
        firstIndex = -1;
        secondIndex = -1;
        tickAccumulator = 0;
        timeRemaining = timeLeft;
        // Formats the time as minutes and seconds; 75 seconds shows as "01:15".
        showHeader(level, String.format("%02d:%02d", (int) (timeRemaining / 60), (int) (timeRemaining % 60)));
        showScore(score);

        // matchedPairs takes the count that applyLayout returns, so a resumed board starts from
        // whatever count the layout reports.
        matchedPairs = model.applyLayout(level, continued, cardValues, cardFlipped);
    }

    public void resume() {
        ready = true;
    }

    public void setScreen(ScoreboardView screen) {
        this.screen = screen;
    }

    public void start() {
        started = true;
        canFlip = true;
        playing = true;
        ready = true;
    }

    public void update(float delta, long elapsedMillis) {
        if (!playing || !ready) {
            return;
        }
        finishGame();
        // Once a full second has built up, plays a tick when 1 to 11 seconds remain, then removes
        // one second only if the result stays at 0 or above. For example, 11 ticks and becomes 10
        // ("00:10"). Resetting the accumulator to 0 drops any fraction beyond one second.
        if (tickAccumulator >= 1) {
            if (timeRemaining >= 0) {
                if (timeRemaining - 1 >= 0) {
                    if (timeRemaining <= 11 && timeRemaining >= 1) {
                        AudioPlayer.playMusic(SoundAssets.stopwatchTick);
                    }
                    timeRemaining -= 1;
                    showHeader(level, String.format("%02d:%02d", (int) (timeRemaining / 60), (int) (timeRemaining % 60)));
                }
                tickAccumulator = 0;
            }
        }
        // The delta is added after the check, so the current frame's time counts toward the next
        // tick.
        tickAccumulator += delta;
    }
}
