/*
 * Builds a block piece from a numbered pattern by adding one Block child per pattern cell, then
 * scales and rotates the group. Its own TweenManager animates it, and only act advances that
 * manager. The constructor parks the shape below its slot, and moveToTarget slides it up. While
 * dragging, placeAbove and isHitBy rely on getCenter and the rotation-aware size.
 * playPlaceAnimation returns the shape to its slot and scale, then runs a callback; setPattern can
 * be called again to reuse the shape.
 */
package com.ixmeren.gamebox.game.single.block1010.entity;

import app.blocks.BlockAssets;
import app.game.block.Block;
import app.game.block.Spacer;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixmeren.gamebox.game.single.block1010.configuration.Block1010Configuration;
import com.ixmeren.gamebox.game.single.block1010.configuration.ShapePattern;

import java.util.ArrayList;
import java.util.List;

import aurelienribon.tweenengine.TweenCallback;

import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quart;

/**
 * A selectable piece built from Block children; it owns its own TweenManager, so its moves and
 * place animation advance only through act.
 */
public class Shape extends Group {

    public enum PositionType {
        LEFT, CENTER, RIGHT
    }

    private final BlockAssets board;
    private final TweenManager tweens;
    private final List<Block> blocks;

    /**
     * startPosition is the spawn point below the screen at y -333, and moveTo always jumps back to
     * it first; targetPosition is the slot itself.
     */
    private Vector2 startPosition, targetPosition;

    /**
     * The pattern's width and height, swapped for 90 and 270 degree rotations; only setPattern
     * assigns it.
     */
    private Vector2 size;

    /**
     * Resting scale chosen per pattern, which unhighlighting and the place animation return to.
     */
    private float scale;
    private int rotation;
    private byte patternId;
    private byte colorId;
    private boolean selected;

    public Shape(BlockAssets board, PositionType position, byte patternId, int rotation, byte colorId) {
        this.board = board;
        this.tweens = new TweenManager();
        this.blocks = new ArrayList<>();

        // Color must be stored before setPattern, because setPattern passes colorId to every new
        // Block.
        setColorId(colorId);
        setPattern(patternId, rotation);

        // Shapes start below the screen and slide up into their slot
        switch (position) {
            case LEFT:
                startPosition = new Vector2(Block1010Configuration.SLOT_LEFT.x, -333f);
                targetPosition = new Vector2(Block1010Configuration.SLOT_LEFT);
                break;
            case CENTER:
                startPosition = new Vector2(Block1010Configuration.SLOT_CENTER.x, -333f);
                targetPosition = new Vector2(Block1010Configuration.SLOT_CENTER);
                break;
            case RIGHT:
                startPosition = new Vector2(Block1010Configuration.SLOT_RIGHT.x, -333f);
                targetPosition = new Vector2(Block1010Configuration.SLOT_RIGHT);
                break;
        }

        setPosition(startPosition.x, startPosition.y);
    }

    /**
     * Each block gets remove before the list is emptied, so no old block stays referenced after a
     * pattern change.
     */
    private void clearBlocks() {
        for(Block block : blocks) {
            block.remove();
        }
        blocks.clear();
    }

    /**
     * Converts the group's local midpoint into parent coordinates, then subtracts half of size,
     * giving the lower-left corner of a box centered on the shape. Example: midpoint (300, 200)
     * and size (90, 30) give (255, 185).
     */
    public Vector2 getCenter() {
        Vector2 localCenter = new Vector2(getWidth() / 2f, getHeight() / 2f);
        Vector2 world = localToParentCoordinates(localCenter);
        world.x -= size.x / 2f;
        world.y -= size.y / 2f;
        return world;
    }

    public Vector2 getSize() {
        return size;
    }

    public byte getPatternId() {
        return patternId;
    }

    /**
     * Hides the shape and clears patternId to 0; blocks, size and position stay until the next
     * setPattern.
     */
    public void reset() {
        setVisible(false);
        patternId = 0;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Killing running tweens first keeps two moves from fighting; the shape's center (alignment 1)
     * then snaps to the start point and eases to (x, y) over half a second.
     */
    public void moveTo(float x, float y) {
        tweens.killAll();
        setPosition(startPosition.x, startPosition.y, 1);
        Tween.to(this, 2, 0.5f)
                .target(x, y)
                .ease(Quart.OUT)
                .start(tweens);
    }

    public void moveToTarget() {
        moveTo(targetPosition.x, targetPosition.y);
    }

    public void setColorId(byte colorId) {
        this.colorId = colorId;
    }

    /**
     * Highlighting sets the group scale to 0; unhighlighting restores the pattern's resting scale.
     */
    public void setHighlighted(boolean highlighted) {
        setScale(highlighted ? 0 : scale);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Old blocks are removed and rotation reset first, so size, origin and the new children are
     * laid out unrotated. Then one Block per cell is added with the stored colorId, scale is
     * applied, and rotation comes last. Example: id 3 at 90 degrees gets scale 0.5, and a W by H
     * pattern gets size H by W.
     */
    public void setPattern(byte patternId, int rotationAngle) {
        clearBlocks();
        setRotation(0);

        this.patternId = patternId;
        this.rotation = rotationAngle;

        ShapePattern pattern;

        switch (patternId) {
            case 1:
                pattern = ShapePattern._1;
                scale = 1.0f;
                break;
            case 2:
                pattern = ShapePattern._2;
                scale = 0.7f;
                break;
            case 3:
                pattern = ShapePattern._3;
                scale = 0.5f;
                break;
            case 4:
                pattern = ShapePattern._3_1;
                scale = 0.5f;
                break;
            case 5:
                pattern = ShapePattern._4;
                scale = 0.4f;
                break;
            case 6:
                pattern = ShapePattern._4_1;
                scale = 0.4f;
                break;
            case 7:
                pattern = ShapePattern._4_2;
                scale = 0.4f;
                break;
            case 8:
                pattern = ShapePattern._4_3;
                scale = 0.4f;
                break;
            case 9:
                pattern = ShapePattern._4_4;
                scale = 0.4f;
                break;
            case 10:
                pattern = ShapePattern._4_5;
                scale = 0.5f;
                break;
            case 11:
                pattern = ShapePattern._4_6;
                scale = 0.5f;
                break;
            case 12:
                pattern = ShapePattern._5;
                scale = 0.4f;
                break;
            case 13:
                pattern = ShapePattern._5_1;
                scale = 0.4f;
                break;
            case 14:
                pattern = ShapePattern._5_2;
                scale = 0.4f;
                break;
            case 15:
                pattern = ShapePattern._5_3;
                scale = 0.4f;
                break;
            case 16:
                pattern = ShapePattern._5_4;
                scale = 0.4f;
                break;
            case 17:
                pattern = ShapePattern._5_5;
                scale = 0.4f;
                break;
            case 18:
                pattern = ShapePattern._5_6;
                scale = 0.4f;
                break;
            case 19:
                pattern = ShapePattern._5_7;
                scale = 0.4f;
                break;
            // Ids outside 1 to 19, including the 0 left by reset, use pattern _0 and keep whatever
            // scale the previous pattern set.
            default:
                pattern = ShapePattern._0;
                break;
        }

        setSize(pattern.size().x, pattern.size().y);
        setOrigin(1);

        for(Vector2 cell : pattern.cells()) {
            Block block = new Block(board);
            addActor(block);
            block.setType(colorId);
            block.setPosition(cell.x, cell.y);
            blocks.add(block);
        }

        setScale(scale);

        // Blocks are counter-rotated so they stay upright inside the rotated shape
        if(rotationAngle != 0) {
            setRotation(rotationAngle);
            for(Block block : blocks) {
                block.setRotation(-rotationAngle);
            }
        }

        // Only right angles assign size; any other angle leaves the previous size in place.
        switch (rotationAngle) {
            case 90:
            case 270:
                size = new Vector2(getHeight(), getWidth());
                break;
            case 180:
            case 0:
                size = new Vector2(getWidth(), getHeight());
                break;
            default:
                break;
        }
    }

    @Override
    public void act(float delta) {
        // Tweens step after the children act, so the shape moves only while something calls act on
        // it.
        super.act(delta);
        tweens.update(delta);
    }

    /**
     * Cancels any move, then over 0.25 seconds tweens scale back to the resting scale and position
     * back to the slot, in parallel. Trigger 8 is the tween engine's completion flag, so
     * onComplete runs once both finish.
     */
    public void playPlaceAnimation(Runnable onComplete) {
        tweens.killAll();

        Timeline.createParallel()
                .push(Tween.to(this, 3, 0.25f)
                        .target(scale, scale)
                        .ease(Linear.INOUT))
                .push(Tween.to(this, 2, 0.25f)
                        .target(targetPosition.x, targetPosition.y)
                        .ease(Linear.INOUT))
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        onComplete.run();
                    }
                })
                .setCallbackTriggers(8)
                .start(tweens);
    }

    /**
     * True only when the spacer lies strictly inside a 94 by 94 box whose lower-left corner is
     * getCenter. Example: with corner (100, 100), a 20-wide spacer at x 110 passes, but one at x
     * 180 fails because its right edge, 200, is outside.
     */
    public boolean isHitBy(Spacer spacer) {
        Vector2 center = getCenter();

        float gemLeft = spacer.getX();
        float gemRight = spacer.getX() + spacer.getWidth();
        float gemBottom = spacer.getY();
        float gemTop = spacer.getY() + spacer.getHeight();

        float shapeLeft = center.x;
        float shapeRight = center.x + 94f;
        float shapeBottom = center.y;
        float shapeTop = center.y + 94f;

        return gemLeft > shapeLeft && gemLeft < shapeRight
                && gemRight > shapeLeft && gemRight < shapeRight
                && gemBottom > shapeBottom && gemBottom < shapeTop
                && gemTop > shapeBottom && gemTop < shapeTop;
    }

    /**
     * Centers the shape on targetX, 150 units plus half its height above targetY; size.y 60 and
     * targetY 400 put the center at y 580.
     */
    public void placeAbove(float targetX, float targetY) {
        setPosition(targetX, targetY + size.y / 2f + 150f, 1);
    }

    public byte getColorId() {
        return colorId;
    }

    public int getBlockCount() {
        return blocks.size();
    }

    public int getVariant() {
        return rotation;
    }

    public float getScale() {
        return scale;
    }
}
