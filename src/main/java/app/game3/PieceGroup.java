package app.game3;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.assets.AtlasAssets;

import app.game.config.Colors;

public class PieceGroup extends Group {

    public PieceGroup(byte isHome, float x, float y) {
        // 534 is twice the 267 that Ball2 and BlackPiece use as their outer radius.
        Q1(534f, 534f);
        K1(x, y, 1);

        Color color = Colors.skyBlue;
        // Only 2 selects coral red. 1 and every other value keep sky blue.
        if (isHome == 2) {
            color = Colors.coralRed;
        }

        Actor box = new Image(AtlasAssets.drawableAtlas.h("stb_piece"));
        box.K1(k1() / 2f, a1() / 2f, 20);
        box.o(color);
        Y1(box);

        box = new Image(AtlasAssets.drawableAtlas.h("stb_piece"));
        (box).H1(1);
        box.L1(270f);
        box.K1(k1() / 2f, a1() / 2f, 12);
        box.o(color);
        Y1(box);

        box = new Image(AtlasAssets.drawableAtlas.h("stb_piece"));
        (box).H1(1);
        box.L1(90f);
        box.K1(k1() / 2f, a1() / 2f, 18);
        box.o(color);
        Y1(box);

        box = new Image(AtlasAssets.drawableAtlas.h("stb_piece"));
        (box).H1(1);
        box.L1(180f);
        box.K1(k1() / 2f, a1() / 2f, 10);
        box.o(color);
        Y1(box);
    }
}
