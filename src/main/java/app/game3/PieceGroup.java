/*
 * Builds the colored ring as a fixed 534 by 534 group placed at (x, y) with alignment value 1.
 * Four copies of one piece image sit at the group's center. Each has its own alignment value and a
 * rotation of 0, 270, 90 or 180 degrees.
 */
package app.game3;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.assets.AtlasAssets;

import app.game.config.Colors;

public class PieceGroup extends Group {

    public PieceGroup(byte isHome, float x, float y) {
        setSize(534f, 534f);
        setPosition(x, y, 1);

        Color color = Colors.skyBlue;
        // Only role 2 gets coral red; any other value keeps sky blue.
        if (isHome == 2) {
            color = Colors.coralRed;
        }

        Actor box = new Image(AtlasAssets.drawableAtlas.findRegion("stb_piece"));
        box.setPosition(getWidth() / 2f, getHeight() / 2f, 20);
        box.setColor(color);
        addActor(box);

        // The rotated copies set an origin before rotating; the first, unrotated copy does not.
        box = new Image(AtlasAssets.drawableAtlas.findRegion("stb_piece"));
        (box).setOrigin(1);
        box.setRotation(270f);
        box.setPosition(getWidth() / 2f, getHeight() / 2f, 12);
        box.setColor(color);
        addActor(box);

        box = new Image(AtlasAssets.drawableAtlas.findRegion("stb_piece"));
        (box).setOrigin(1);
        box.setRotation(90f);
        box.setPosition(getWidth() / 2f, getHeight() / 2f, 18);
        box.setColor(color);
        addActor(box);

        box = new Image(AtlasAssets.drawableAtlas.findRegion("stb_piece"));
        (box).setOrigin(1);
        box.setRotation(180f);
        box.setPosition(getWidth() / 2f, getHeight() / 2f, 10);
        box.setColor(color);
        addActor(box);
    }
}
