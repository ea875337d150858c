/*
 * Immutable holder of a round count and three texture regions, which OnlineGameOverlay passes to
 * its RoundHistoryPanel.
 */
package app.hud4;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class RoundConfiguration {

    /**
     * This is a byte, so counts above 127 cannot be stored. OnlineGameOverlay builds a round
     * tracker only when the count is above zero.
     */
    private final byte totalRound;
    private final TextureRegion roundInactiveTexture;
    private final TextureRegion roundActiveBlueTexture;
    private final TextureRegion roundActiveRedTexture;

    public RoundConfiguration() {
        // Zero rounds and null textures. An OnlineGameOverlay given this default builds no round
        // tracker, so it does not pass these nulls on.
        this.totalRound = 0;
        this.roundInactiveTexture = null;
        this.roundActiveBlueTexture = null;
        this.roundActiveRedTexture = null;
    }


    public TextureRegion getRoundActiveBlueTexture() {
        return roundActiveBlueTexture;
    }

    public TextureRegion getRoundActiveRedTexture() {
        return roundActiveRedTexture;
    }

    public TextureRegion getRoundInactiveTexture() {
        return roundInactiveTexture;
    }

    public byte getTotalRound() {
        return totalRound;
    }

    @Override
    public String toString() {
        return "RoundConfiguration{" +
                "totalRound=" + totalRound +
                ", roundInactiveTexture=" + roundInactiveTexture +
                ", roundActiveBlueTexture=" + roundActiveBlueTexture +
                ", roundActiveRedTexture=" + roundActiveRedTexture +
                '}';
    }

    public RoundConfiguration(byte totalRound, TextureRegion roundInactiveTexture, TextureRegion roundActiveBlueTexture, TextureRegion roundActiveRedTexture) {
        this.totalRound = totalRound;
        this.roundInactiveTexture = roundInactiveTexture;
        this.roundActiveBlueTexture = roundActiveBlueTexture;
        this.roundActiveRedTexture = roundActiveRedTexture;
    }
}
