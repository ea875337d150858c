/*
 * Mutable holder for a game configuration and seven independent boolean flags, each with its own
 * getter and setter. Every flag starts false and the configuration starts null. No setter touches
 * any other field, so setting replay, for example, leaves end as it was. Callers must clear stale
 * flags themselves.
 */
package app.model;

import app.config.GameConfiguration;

public class OfflineGameState {
    /**
     * Stays null until setGameConfiguration is called; toString then shows the configuration
     * through string concatenation.
     */
    private GameConfiguration gameConfiguration;

    private boolean replay;
    private boolean resume;
    private boolean home;
    private boolean next;
    private boolean pause;
    private boolean end;
    private boolean refusedWatchingRewardAds;

    public GameConfiguration getGameConfiguration() {
        return gameConfiguration;
    }

    public boolean isEnd() {
        return end;
    }

    public boolean isHome() {
        return home;
    }

    public boolean isNext() {
        return next;
    }

    public boolean isPause() {
        return pause;
    }

    public boolean isRefusedWatchingRewardAds() {
        return refusedWatchingRewardAds;
    }

    public boolean isReplay() {
        return replay;
    }

    public boolean isResume() {
        return resume;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public void setGameConfiguration(GameConfiguration gameConfiguration) {
        this.gameConfiguration = gameConfiguration;
    }

    public void setHome(boolean home) {
        this.home = home;
    }

    public void setNext(boolean next) {
        this.next = next;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public void setRefusedWatchingRewardAds(boolean refusedWatchingRewardAds) {
        this.refusedWatchingRewardAds = refusedWatchingRewardAds;
    }

    public void setReplay(boolean replay) {
        this.replay = replay;
    }

    public void setResume(boolean resume) {
        this.resume = resume;
    }

    /**
     * Lists every field, including the nested configuration's text, or null when none has been
     * set.
     */
    @Override
    public String toString() {
        return "OfflineGameState{" +
                "gameConfiguration=" + gameConfiguration +
                ", replay=" + replay +
                ", resume=" + resume +
                ", home=" + home +
                ", next=" + next +
                ", pause=" + pause +
                ", end=" + end +
                ", refusedWatchingRewardAds=" + refusedWatchingRewardAds +
                '}';
    }
}
