package app.board;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.nordebex.client.game.physics.ObjectModel;
import com.nordebex.client.physics2d.common.Vec2;

import app.assets.AtlasAssets;
import com.nordebex.client.game.physics.BodyOwner;
import com.nordebex.client.physics2d.dynamic.World;

/**
 * class describes board containing holes, poles, sides
 */
public class RalsatraBoard extends Group {
    /**
     * Builds the board sprites and four static wall bodies. All offsets are in the same units as
     * the 540, 960 center and the 1080 wide world.
     */
    public RalsatraBoard(World ctx) {
        setSize(1044f, 1044f);
        // With Align.center, 540, 960 is the board's middle, not its corner.
        setPosition(
                540f,
                960f,
                Align.center
        );

        // display sprites
        final NinePatch boardPatch = new NinePatch(AtlasAssets.drawableAtlas.findRegion("ca-board"),
                180, 180, 180, 180);
        // The 180 insets keep the four 180 by 180 corners of ca-board unscaled; only the edges and
        // middle stretch.
        final Actor boardImage = new Image(boardPatch);
        boardImage.setSize(getWidth(), getHeight());
        addActor(boardImage);

        // add holes
        Actor hole = new Image(AtlasAssets.drawableAtlas.findRegion("ca-hole"));
        // Each hole is inset 25 from its corner, using the alignment that matches that corner.
        hole.setPosition(25, getHeight() - 25, Align.topLeft);
        addActor(hole);
        hole = new Image(AtlasAssets.drawableAtlas.findRegion("ca-hole"));
        hole.setPosition(getWidth() - 25, getHeight() - 25, Align.topRight);
        addActor(hole);
        hole = new Image(AtlasAssets.drawableAtlas.findRegion("ca-hole"));
        hole.setPosition(25, 25, Align.bottomLeft);
        addActor(hole);
        hole = new Image(AtlasAssets.drawableAtlas.findRegion("ca-hole"));
        hole.setPosition(getWidth() - 25, 25, Align.bottomRight);
        addActor(hole);

        // add poles
        hole = new Image(AtlasAssets.drawableAtlas.findRegion("ca-pole"));
        // Poles sit 185 in from each edge and are centered on the other axis.
        hole.setPosition(185, getHeight() / 2, Align.center);
        addActor(hole);
        hole = new Image(AtlasAssets.drawableAtlas.findRegion("ca-pole"));
        hole.setPosition(getWidth() - 185, getHeight() / 2, Align.center);
        addActor(hole);
        hole = new Image(AtlasAssets.drawableAtlas.findRegion("ca-pole"));
        hole.setOrigin(Align.center);
        hole.setRotation(90f);
        hole.setPosition(getWidth() / 2, getHeight() - 185, Align.center);
        addActor(hole);
        hole = new Image(AtlasAssets.drawableAtlas.findRegion("ca-pole"));
        hole.setOrigin(Align.center);
        hole.setRotation(90f);
        hole.setPosition(getWidth() / 2, 185, Align.center);
        addActor(hole);

        // add pattern
        hole = new Image(AtlasAssets.drawableAtlas.findRegion("ca-pattern"));
        hole.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(hole);

        // create boundaries for board
        final Vector2 sideWallSize = new Vector2(22.f, getHeight());
        // Side walls are 22 thick and span getHeight(); top and bottom walls are 22 thick and 60
        // shorter than getWidth(). All four are STATIC polygons with the same arguments apart from
        // size and position.
        final Vector2 wallHeight = new Vector2(getWidth() - 60.f, 22.f);

        // positions of the wall bodies
        final Vec2 upperWallGap = new Vec2(
                getX() + getWidth() / 2.f + 2.f,
                getY() + getHeight() - 16.f
        );
        // The offsets are not mirrored: the upper wall sits 16 below getY() + getHeight(), the
        // lower one 14 above getY(), and both are 2 right of getWidth() / 2. Change each on its
        // own.
        final Vec2 lowerWallGap = new Vec2(
                getX() + getWidth() / 2.f + 2.f,
                getY() + 14.f
        );
        // The right wall takes its x from this one. If leftWallGap.x were 35, the right wall x
        // would be 1080 - 35 + 2 = 1047.
        final Vec2 leftWallGap = new Vec2(
                getX() + 17.f,
                getY() + getHeight() / 2.f
        );
        // right wall mirrors the left one across the 1080 wide world
        final Vec2 rightWallGap = new Vec2(
                1080.0 - leftWallGap.x + 2.0,
                getY() + getHeight() / 2.f
        );

        // all walls share one owner
        final BodyOwner owner = new BodyOwner<>(this);

        // left wall
        new ObjectModel(ctx, ObjectModel.ModelMoveType.STATIC,
                ObjectModel.ModelShape.POLYGON, sideWallSize, Vector2.Zero, 0.f,
                leftWallGap, 0.0f, 0.f, 0.f, 1.f,
                (short) 8,
                (short) -1,
                owner);
        // right wall
        new ObjectModel(ctx, ObjectModel.ModelMoveType.STATIC,
                ObjectModel.ModelShape.POLYGON, sideWallSize, Vector2.Zero, 0.f,
                rightWallGap, 0.0f, 0.f, 0.f, 1.f,
                (short) 8,
                (short) -1,
                owner);

        // upper wall
        new ObjectModel(ctx, ObjectModel.ModelMoveType.STATIC,
                ObjectModel.ModelShape.POLYGON, wallHeight, Vector2.Zero, 0.f,
                upperWallGap, 0.0f, 0.f, 0.f, 1.f,
                (short) 8,
                (short) -1,
                owner);

        // lower wall
        new ObjectModel(ctx, ObjectModel.ModelMoveType.STATIC,
                ObjectModel.ModelShape.POLYGON, wallHeight, Vector2.Zero, 0.f,
                lowerWallGap, 0.0f,  0.f, 0.f, 1.f,
                (short) 8,
                (short) -1,
                owner);
    }
}
