/*
 * Tracks and shows per-round results for two teams, blue as team 1 and red as team 2. HistoryData
 * holds a result flag per round and a current round counter for each team, clamped to 1 through
 * total+1. The advance methods move those counters, and refreshRow passes a team's flags and
 * current round to its CardRow. load rebuilds the display from saved arrays by replaying each
 * completed round in order, and the local team's row sits below the vertical centre with the other
 * above it.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import app.config3.GameConfig;
import app.hud4.RoundConfiguration;
import app.util2.ScaleHelper;

import java.util.Arrays;

public class RoundHistoryPanel extends Group {
    private final HistoryData history;
    private final CardRow blueRow;
    private final CardRow redRow;


    public RoundHistoryPanel(byte myTeam, RoundConfiguration configuration) {
        // Only 50 units wide; the height is the scaled design height, so both rows are placed
        // relative to its middle.
        setSize(50, ScaleHelper.scaleValue(GameConfig.designHeight));
        history = new HistoryData(configuration.getTotalRound());

        blueRow = new CardRow(configuration.getTotalRound(),
                configuration.getRoundInactiveTexture(), configuration.getRoundActiveBlueTexture());
        addActor(blueRow);

        redRow = new CardRow(configuration.getTotalRound(),
                configuration.getRoundInactiveTexture(), configuration.getRoundActiveRedTexture());
        addActor(redRow);



        // Rows sit 200 scaled units from the centre: the row aligned by its bottom goes above and
        // the one aligned by its top goes below. For a myTeam other than 1 or 2 neither row is
        // positioned.
        if(myTeam == 2) {
            blueRow.setPosition(0, getHeight() / 2f + ScaleHelper.scaleValue(200), Align.bottom);
            redRow.setPosition(0, getHeight() / 2f - ScaleHelper.scaleValue(200), Align.top);
        } else if(myTeam == 1) {
            redRow.setPosition(0, getHeight() / 2f + ScaleHelper.scaleValue(200), Align.bottom);
            blueRow.setPosition(0, getHeight() / 2f - ScaleHelper.scaleValue(200), Align.top);
        }
    }

    // team 1 is blue, team 2 is red
    public void refreshRow(byte team) {
        if(team == 1) {
            // A team value other than 1 or 2 does nothing.
            blueRow.select(history.getBlueHistories(),
                    history.getRoundBlue());
        } else if(team == 2) {
            redRow.select(history.getRedHistories(),
                    history.getRoundRed());
        }
    }

    public HistoryData getHistory() {
        return history;
    }

    public void nextRound() {
        advanceBlue();
        advanceRed();
    }

    public void advanceBlue() {
        // The byte result goes through setRoundBlue's clamp; for example with total 5, advancing
        // from round 6 gives 7, which is clamped back to 6.
        byte round = (byte) (history.getRoundBlue() + 1);
        history.setRoundBlue(round);
    }

    public void advanceRed() {
        byte round = (byte) (history.getRoundRed() + 1);
        history.setRoundRed(round);
    }

    /**
     * Sets both counters back to 1, clears all flags and resets the faces of both card rows.
     */
    public void reset() {
        history.clear();
        blueRow.resetFaces();
        redRow.resetFaces();
    }

    public void load(boolean[] blueHistories, boolean[] redHistories,
                     byte blueRound, byte redRound) {
        reset();

        // Replays rounds 1 to blueRound-1: a true flag refreshes the row at the current round
        // before advancing. Example: blueRound 3 with {true, false} refreshes at round 1, advances
        // to 2, skips the refresh, then advances to 3. Both arrays must hold at least round-1
        // entries.
        for (int i = 0; i < blueRound - 1; i++) {
            if (blueHistories[i])  {
                refreshRow((byte) 1);
            }
            advanceBlue();
        }

        for (int i = 0; i < redRound - 1; i++) {
            if (redHistories[i]) {
                refreshRow((byte) 2);
            }
            advanceRed();
        }

    }

    /**
     * Shared through getHistory; the getters hand out the live arrays, so writes by callers change
     * the stored history.
     */
    public static final class HistoryData {
        private final byte total;
        private final boolean[] blueHistories;
        private final boolean[] redHistories;
        private byte roundBlue;
        private byte roundRed;

        /**
         * Both rounds start at 1, and both flag arrays are sized to total and start all false.
         */
        public HistoryData(byte total) {
            this.total = total;
            blueHistories = new boolean[total];
            redHistories = new boolean[total];
            roundBlue = 1;
            roundRed = 1;
        }

        public void setBlueHistories(boolean[] blueHistories) {
            // Copies exactly total entries, so the source array must be at least that long.
            if(total >= 0)
                System.arraycopy(blueHistories, 0, this.blueHistories,0, total);
        }

        public void setRedHistories(boolean[] redHistories) {
            if(total>= 0)
                System.arraycopy(redHistories, 0, this.redHistories,0, total);
        }

        public boolean[] getBlueHistories() {
            return blueHistories;
        }

        public boolean[] getRedHistories() {
            return redHistories;
        }

        public byte getRoundBlue() {
            return roundBlue;
        }

        public byte getRoundRed() {
            return roundRed;
        }

        public void clear() {
            setRoundBlue((byte) 1);
            setRoundRed((byte) 1);
            for (int i = 0; i < total; i++) {
                blueHistories[i] = false;
                redHistories[i] = false;
            }
        }

        public void setRoundBlue(byte roundBlue) {
            // Clamps into 1..total+1, where total+1 means every round is done; for example with
            // total 3, 0 becomes 1 and 9 becomes 4.
            if(roundBlue < 1) {
                roundBlue = 1;
            } else if(roundBlue > total + 1) {
                roundBlue = (byte) (total + 1);
            }
            this.roundBlue = roundBlue;
        }

        public void setRoundRed(byte roundRed) {
            if(roundRed < 1) {
                roundRed = 1;
            } else if (roundRed > total + 1) {
                roundRed = (byte) (total + 1);
            }
            this.roundRed = roundRed;
        }

        @Override
        public String toString() {
            return "HistoryData{" +
                    "total=" + total +
                    ", blueHistories=" + Arrays.toString(blueHistories) +
                    ", redHistories=" + Arrays.toString(redHistories) +
                    ", roundBlue=" + roundBlue +
                    ", roundRed=" + roundRed +
                    '}';
        }
    }
}
