package app.hud4;

import com.badlogic.gdx.graphics.g2d.m_2;

/**
 * Immutable round settings: how many rounds there are and the three round-indicator textures.
 */
public class RoundConfiguration {

    /**
     * A byte, so counts range from -128 to 127. OnlineGameOverlay only builds a round tracker when
     * this is above 0.
     */
    private final byte totalRound;
    private final m_2 roundInactiveTexture;
    private final m_2 roundActiveBlueTexture;
    private final m_2 roundActiveRedTexture;

    /**
     * No rounds and no textures. With this config OnlineGameOverlay creates no round tracker.
     */
    public RoundConfiguration() {
        this.totalRound = 0;
        this.roundInactiveTexture = null;
        this.roundActiveBlueTexture = null;
        this.roundActiveRedTexture = null;
    }


    public m_2 getRoundActiveBlueTexture() {
        return roundActiveBlueTexture;
    }

    public m_2 getRoundActiveRedTexture() {
        return roundActiveRedTexture;
    }

    public m_2 getRoundInactiveTexture() {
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

    public RoundConfiguration(byte totalRound, m_2 roundInactiveTexture, m_2 roundActiveBlueTexture, m_2 roundActiveRedTexture) {
        this.totalRound = totalRound;
        this.roundInactiveTexture = roundInactiveTexture;
        this.roundActiveBlueTexture = roundActiveBlueTexture;
        this.roundActiveRedTexture = roundActiveRedTexture;
    }
}
