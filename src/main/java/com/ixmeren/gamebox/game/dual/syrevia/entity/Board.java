/*
 * Builds one player's half of the table as a 1080 by 1920 group: a nine-patch board image, static
 * polygon walls created in the given physics World, and two tinted goal sprites. The constructor
 * places the image according to Position first and then derives every wall position from the
 * placed image, so the placement must come before the wall math. TOP flips the image and mirrors
 * the goals, while BOTTOM alone gets corner walls. The goal tests hand a box to each goal sprite's
 * own bounds check.
 */
package com.ixmeren.gamebox.game.dual.syrevia.entity;

import app.assets.AtlasAssets;

import com.nordebex.client.game.physics.BodyOwner;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.resource.TextureAssets;
import com.nordebex.client.game.physics.ObjectModel;
import com.nordebex.client.physics2d.common.Vec2;

import app.board4.BoundedSprite;

import com.nordebex.client.physics2d.dynamic.World;

public class Board extends Group {

    public static enum Position {
        TOP, BOTTOM
    }

    private final BoundedSprite goalOne;
    private final BoundedSprite goalTwo;

    public Board(World context, Board.Position position) {
        setSize(1080.0f, 1920.0f);

        // Board
        NinePatch drawable = new NinePatch(AtlasAssets.drawableAtlas.findRegion("puck-board"), 55, 55, 55, 55);
        // The 55-pixel insets on every side keep those border strips of the region unscaled when
        // setSize stretches the image to 800 by 800.
        Image board = new Image(drawable);
        board.setSize(800.0f, 800.0f);
        addActor(board);

        // Wall sizes follow the board's own measures. For example, if getWidth() is 800, bottomSize
        // is 740 wide and each corner piece is 340 wide.
        Vector2 leftSize = new Vector2(40.0f, board.getHeight() - 40.0f);
        Vector2 bottomSize = new Vector2(board.getWidth() - 60.0f, 10.0f);
        Vector2 cornerSize = new Vector2(board.getWidth() / 2.0f - 60.0f, 40.0f);

        float x;
        float y = 960.0f;
        if (position == Board.Position.BOTTOM) {
            // x is the same for both sides and centres the board in the 1080-wide area. BOTTOM
            // lowers y from 960 by getHeight(), while TOP keeps 960 and gets the setOrigin and
            // setScale calls instead.
            x = (1080.0f - board.getWidth()) / 2.0f;
            y -= board.getHeight();
        } else {
            // Origin 1 is Align.center in scene2d, so scaling by -1 on both axes turns the image
            // half a turn about its middle, and it stays over the same area instead of moving out
            // of place.
            board.setOrigin(1);
            board.setScale(-1.0f, -1.0f);
            x = (1080.0f - board.getWidth()) / 2.0f;
        }
        // With an 800 board, x is 140 for both sides. y is 160 for BOTTOM, covering 160..960, and
        // 960 for TOP, covering 960..1760, so the two halves meet at 960.
        board.setPosition(x, y);

        // The bottom wall is centred at x 540 and 20 in from the outer edge: y 180 for BOTTOM and
        // 960 + 800 - 20 = 1740 for TOP.
        Vec2 bottomShapePos = new Vec2(board.getX() + board.getWidth() / 2.0f,
                position == Board.Position.BOTTOM ? board.getY() + 20.0f : board.getY() + board.getHeight() - 20.0f);
        // Side walls are centred 10 in from the board's left edge at mid-height, and the right one
        // mirrors the left across the 1080 width. For an 800 board that gives x 150 and 930.
        Vec2 leftShapePos = new Vec2(board.getX() + 10.0f, board.getY() + board.getHeight() / 2.0f);
        Vec2 rightShapePos = new Vec2(1080.0f - leftShapePos.x, board.getY() + board.getHeight() / 2.0f);
        Vec2 cornerLeftPos = new Vec2(board.getX() + cornerSize.x / 2.0f, board.getY() + board.getHeight());
        // Corner centres lie on the getY() + getHeight() edge, half a corner width in from each
        // side. The right one adds 1 after mirroring, so a 340 corner gives x 310 and 771.
        Vec2 cornerRightPos = new Vec2(1080.0f - (board.getX() + cornerSize.x / 2.0f) + 1.0f, board.getY() + board.getHeight());

        // Every wall is built with this one owner wrapping the Board. The models are not kept in
        // fields, so the Board has no later handle on them.
        BodyOwner owner = new BodyOwner<>(this);
        new ObjectModel(context, ObjectModel.ModelMoveType.STATIC, ObjectModel.ModelShape.POLYGON, bottomSize,
                Vector2.Zero, 0.0f, bottomShapePos, 0.0f, 0.0f, 0.0f, 0.1f, (short) 3, (short) -1, owner);
        new ObjectModel(context, ObjectModel.ModelMoveType.STATIC, ObjectModel.ModelShape.POLYGON, leftSize,
                Vector2.Zero, 0.0f, leftShapePos, 0.0f, 0.0f, 0.0f, 0.1f, (short) 3, (short) -1, owner);
        new ObjectModel(context, ObjectModel.ModelMoveType.STATIC, ObjectModel.ModelShape.POLYGON, leftSize,
                Vector2.Zero, 0.0f, rightShapePos, 0.0f, 0.0f, 0.0f, 0.1f, (short) 3, (short) -1, owner);

        // Only BOTTOM gets the two corner pieces along the getY() + getHeight() edge.
        if (position == Board.Position.BOTTOM) {
            new ObjectModel(context, ObjectModel.ModelMoveType.STATIC, ObjectModel.ModelShape.POLYGON, cornerSize,
                    Vector2.Zero, 0.0f, cornerLeftPos, 0.0f, 0.0f, 0.0f, 0.1f, (short) 3, (short) -1, owner);
            new ObjectModel(context, ObjectModel.ModelMoveType.STATIC, ObjectModel.ModelShape.POLYGON, cornerSize,
                    Vector2.Zero, 0.0f, cornerRightPos, 0.0f, 0.0f, 0.0f, 0.1f, (short) 3, (short) -1, owner);
        }

        // Goals
        Vector2 goalOneSize = new Vector2(731.0f, 745.0f);
        Vector2 goalTwoSize = new Vector2(731.0f, 156.0f);

        Vector2 goalOnePosition = new Vector2(174.0f, 182.0f);
        Vector2 goalTwoPosition = new Vector2(174.0f, 182.0f);

        // Both goals start at (174, 182). For TOP their y is mirrored within the 1920 height, so
        // goal one moves to 1920 - 182 - 745 = 993 and goal two to 1920 - 182 - 156 = 1582.
        if (position == Board.Position.TOP) {
            goalOnePosition.y = 1920.0f - goalOnePosition.y - goalOneSize.y;
            goalTwoPosition.y = 1920.0f - goalTwoPosition.y - goalTwoSize.y;
        }

        // The goal sizes only feed the TOP mirroring above; each BoundedSprite is given just a
        // position, a texture and a tint.
        goalOne = new BoundedSprite(goalOnePosition.x, goalOnePosition.y, TextureAssets.panelTexture,
                Color.BLUE);
        goalTwo = new BoundedSprite(goalTwoPosition.x, goalTwoPosition.y, TextureAssets.bannerTexture,
                Color.RED);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // super.draw paints the child board image first, so the goal sprites drawn afterwards
        // appear on top of it.
        super.draw(batch, parentAlpha);
        goalOne.draw(batch);
        goalTwo.draw(batch);
    }

    public BoundedSprite getGoalOne() {
        return goalOne;
    }

    public boolean isInGoalOne(float x, float y, int width, int height) {
        return goalOne.isInside(x, y, width, height);
    }

    public boolean isInGoalTwo(float x, float y, int width, int height) {
        return goalTwo.isInside(x, y, width, height);
    }

}
