package scoreboard;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import app.assets.AtlasAssets;

/**
 * The goal flash drawn over the soccer field: after a goal a ball icon in the side's colour
 * (blue for team one, red for team two) grows from the centre spot and fades out within 1.5 s.
 */
public class ScoreBoard {

    private static final float DURATION = 1.5F;

    private final Sprite blueFlash;
    private final Sprite redFlash;
    private Sprite shown;
    private float elapsed;

    public ScoreBoard() {
        blueFlash = createFlash("ic_football_blue");
        redFlash = createFlash("ic_football_red");
    }

    private static Sprite createFlash(String region) {
        Sprite sprite = new Sprite(AtlasAssets.drawableAtlas.findRegion(region));
        sprite.setOriginCenter();
        // (540, 960) is the field's centre spot.
        sprite.setOriginBasedPosition(540.0F, 960.0F);
        return sprite;
    }

    /**
     * Starts the flash in blue when playerOne is true, in red otherwise; a flash still showing
     * starts over.
     */
    public void setPlayerWon(boolean playerOne) {
        shown = playerOne ? blueFlash : redFlash;
        elapsed = 0;
        update(0);
    }

    public void update(float delta) {
        if (shown == null) return;
        elapsed += delta;
        if (elapsed >= DURATION) {
            shown = null;
            return;
        }
        float progress = elapsed / DURATION;
        shown.setScale(1.0F + 2.0F * progress);
        shown.setAlpha(1.0F - progress);
    }

    public void draw(Batch batch) {
        if (shown != null) {
            shown.draw(batch);
        }
    }
}
