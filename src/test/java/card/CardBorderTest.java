package card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.assets.AtlasAssets;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import org.junit.Test;

import testutil.HeadlessGdx;

/**
 * The border a memory card draws over its face in the turn's colour (CardActor) is a frame: its
 * middle is clear, so a flipped card shows its face.
 */
public class CardBorderTest {

    @Test
    public void borderRegionIsAFrameWithAClearMiddle() {
        HeadlessGdx.init();
        AtlasRegion border = AtlasAssets.drawableAtlas.findRegion("memory-border");
        TextureData data = border.getTexture().getTextureData();
        data.prepare();
        Pixmap page = data.consumePixmap();
        int x = border.getRegionX();
        int y = border.getRegionY();
        int size = border.getRegionWidth();

        assertEquals(0, page.getPixel(x + size / 2, y + size / 2) & 0xff);
        assertNotEquals(0, page.getPixel(x + 5, y + size / 2) & 0xff);
        page.dispose();
    }
}
