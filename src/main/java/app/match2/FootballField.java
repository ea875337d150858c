/*
 * A square 870 by 870 pitch group, centred on the given point, that draws a nine-patch field image
 * with a marker group on top. It also keeps a world-space rectangle for containment tests.
 * containsPlayer passes only when a player's whole bounding rectangle lies inside that rectangle.
 * updateMarkers dims or brightens the marker group and tints its four circle images in one call.
 */
package app.match2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.assets.AtlasAssets;
import app.game.config.Colors;

public class FootballField extends Group {
    private final Rectangle pitchBounds;
    private final FieldMarkers markers;

    public FootballField(float x, float y) {
        setSize(870f, 870f);
        // Alignment 1 is the centre, so (x, y) is the field's midpoint. The pitch rectangle below
        // relies on this too, offsetting each side by half of 870.
        setPosition(x, y, 1);

        // store field bounds for player containment checks
        pitchBounds = new Rectangle(x - 435f, y - 435f, 870f, 870f);

        // The nine-patch keeps its 10-pixel borders unstretched while the image is sized to cover
        // the whole group.
        var greenField = new NinePatch(AtlasAssets.drawableAtlas.findRegion("garena_field"), 10, 10, 10, 10);
        var fieldImage = new Image(greenField);
        fieldImage.setSize(getWidth(), getHeight());
        addActor(fieldImage);

        markers = new FieldMarkers();
        addActor(markers);
        markers.setColor(Colors.whiteHalf);
        // The 791 by 304 marker group is centred in the field group, so horizontally it spans from
        // 39.5 to 830.5.
        markers.setPosition(getWidth() / 2f, getHeight() / 2f, 1);
    }

    public boolean containsPlayer(FootballPlayer player) {
        return pitchBounds.contains(player.getBoundingRectangle());
    }

    public Rectangle getPitchBounds() {
        return pitchBounds;
    }

    public void updateMarkers(boolean active, Color color) {
        markers.setColor(active ? Colors.whiteHalf : Colors.whiteThreeQuarter);
        markers.tintCircles(color);
    }

    public static class FieldMarkers extends Group {
        private final Image centerCircle;
        private final Image topLeftCircle;
        private final Image bottomRightCircle;
        private final Image bottomLeftCircle;

        public FieldMarkers() {
            setSize(791f, 304f);

            centerCircle = new Image(AtlasAssets.drawableAtlas.findRegion("ftbal_circle"));
            addActor(centerCircle);
            // Each of the four images has one corner pinned at the marker centre, each with a
            // different alignment, so they fill one quadrant apiece. This image's bottom-right
            // corner sits at the centre, which puts it in the upper-left quadrant, unflipped.
            centerCircle.setPosition(getWidth() / 2f, getHeight() / 2f, 20);

            topLeftCircle = new Image(AtlasAssets.drawableAtlas.findRegion("ftbal_circle"));
            addActor(topLeftCircle);
            // With the origin at the image centre, scaling mirrors the image in place. Here a
            // horizontal flip, with the bottom-left corner at the centre, puts the mirrored copy
            // in the upper-right quadrant.
            topLeftCircle.setOrigin(1);
            topLeftCircle.setScale(-1f, 1f);
            topLeftCircle.setPosition(getWidth() / 2f, getHeight() / 2f, 12);

            bottomRightCircle = new Image(AtlasAssets.drawableAtlas.findRegion("ftbal_circle"));
            addActor(bottomRightCircle);
            // A vertical flip with the top-right corner at the centre puts this copy in the
            // lower-left quadrant.
            bottomRightCircle.setOrigin(1);
            bottomRightCircle.setScale(1f, -1f);
            bottomRightCircle.setPosition(getWidth() / 2f, getHeight() / 2f, 18);

            bottomLeftCircle = new Image(AtlasAssets.drawableAtlas.findRegion("ftbal_circle"));
            addActor(bottomLeftCircle);
            // Flipping on both axes with the top-left corner at the centre puts this copy in the
            // lower-right quadrant.
            bottomLeftCircle.setOrigin(1);
            bottomLeftCircle.setScale(-1f, -1f);
            bottomLeftCircle.setPosition(getWidth() / 2f, getHeight() / 2f, 10);
        }

        public void tintCircles(Color color) {
            centerCircle.setColor(color);
            topLeftCircle.setColor(color);
            bottomRightCircle.setColor(color);
            bottomLeftCircle.setColor(color);
        }
    }
}
