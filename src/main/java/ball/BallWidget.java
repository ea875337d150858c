/*
 * An image actor for one ball in a grid cell. Its type picks the sprite and size, and its cell
 * maps to stage coordinates at a 102-pixel pitch. Two tween managers, both advanced in act, keep
 * move tweens apart from flip and shake effects, so starting one kind kills only its own group.
 * Hit testing uses a 98-pixel square around the cell centre. Type 0 hides the widget, a positive
 * type draws at 70x70, and a negative type draws the sprite for its absolute value at 35x35.
 */
package ball;

import app.assets.AtlasAssets;
import app.board2.BallSprites;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Bounce;
import shooting.Coordinate;

public class BallWidget extends Image {
    private final BallSprites sprites;
    private final Coordinate gridPosition;
    private final TweenManager moveTweens;
    private final TweenManager flipTweens;
    private byte type;

    public BallWidget(BallSprites sprites, byte type, int row, int column) {
        super(AtlasAssets.drawableAtlas.findRegion("l98_ball_1"));
        this.sprites = sprites;
        setSize(70.f, 70.f);
        setOrigin(Align.center);
        flipTweens = new TweenManager();
        moveTweens = new TweenManager();
        // gridPosition must exist before setType runs, because setType places the widget at the
        // stored cell. That cell is (0, 0) here, and placeAt then moves the widget to the
        // requested cell.
        gridPosition = new Coordinate(0, 0);
        setType(type);
        placeAt(row, column);
    }

    /**
     * The cell centre x is row*102+83, minus half of 94 and a 4-pixel margin. For row 0, left is
     * 83-47-4=32 and right is 32+98=130.
     */
    private float left() {
        return gridPosition.i * 102 + 83 - 47f - 4f;
    }

    private float right() {
        return left() + 94f + 4f;
    }

    /**
     * The same layout applies on the column axis: column 0 gives top 426-51=375 and bottom 473.
     */
    private float top() {
        return gridPosition.j * 102 + 426 - 47f - 4f;
    }

    private float bottom() {
        return top() + 94f + 4f;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        flipTweens.update(delta);
        moveTweens.update(delta);
    }

    public byte getType() {
        return type;
    }

    public Coordinate getGridPosition() {
        return gridPosition;
    }

    public boolean isType(byte value) {
        return type == value;
    }

    /**
     * The bounds are inclusive, so a point on an edge counts. gridPosition.i pairs with x and j
     * pairs with y, matching placeAt.
     */
    public boolean contains(float x, float y) {
        return left() <= x && right() >= x && top() <= y && bottom() >= y;
    }

    /**
     * Kills any running move first, so only one move tween runs at a time.
     */
    public void moveTween(Tween source) {
        moveTweens.killAll();
        source.start(moveTweens);
    }

    /**
     * Starts at scale 0.4 and runs two 0.8 s tweens in parallel. One goes toward (1, 1) with
     * Back.OUT, the other toward the current rotation plus 360 with Bounce.OUT.
     */
    public void flipAndSpin() {
        flipTweens.killAll();
        setScale(0.4f);
        Timeline.createParallel()
                .push(Tween.to(this, 3, 0.8f).ease(Back.OUT).target(1.f, 1.f))
                .push(Tween.to(this, 4, 0.8f).ease(Bounce.OUT).target(getRotation() + 360))
                .start(flipTweens);
    }

    /**
     * Starts at scale 0 and runs a single 0.8 s Bounce.OUT tween toward (1, 1).
     */
    public void flipBack() {
        flipTweens.killAll();
        setScale(0.0f);
        Timeline.createParallel()
                .push(Tween.to(this, 3, 0.8f).ease(Bounce.OUT).target(1.f, 1.f))
                .start(flipTweens);
    }

    /**
     * Four tweens run in sequence toward 0.7, 1, 0.86 and 1, taking 0.7 s in total. A repeat count
     * of -1 loops them until another flip call or reset kills flipTweens.
     */
    public void shake() {
        flipTweens.killAll();
        Timeline.createSequence()
                .push(Tween.to(this, 3, 0.1f).ease(Linear.INOUT).target(0.7f, 0.7f))
                .push(Tween.to(this, 3, 0.15f).ease(Linear.INOUT).target(1.f, 1.f))
                .push(Tween.to(this, 3, 0.2f).ease(Linear.INOUT).target(0.86f, 0.86f))
                .push(Tween.to(this, 3, 0.25f).ease(Linear.INOUT).target(1.f, 1.f))
                .repeat(-1, -1.f)
                .start(flipTweens);
    }

    /**
     * The type is stored even when it is 0. The sprite array is indexed by the value, or by its
     * absolute value when negative, so -3 uses sprite 3. placeAt runs after setSize because
     * centring depends on the current size. A negative type is also sent to z index 0, behind its
     * siblings.
     */
    public void setType(byte value) {
        type = value;
        if (value == 0) {
            setVisible(false);
            return;
        }
        if (value > 0) {
            setDrawable(sprites.getBallSprites()[type]);
            setSize(70.f, 70.f);
            placeAt(gridPosition.i, gridPosition.j);
            setOrigin(Align.center);
        } else {
            setDrawable(sprites.getBallSprites()[Math.abs(type)]);
            setSize(35.f, 35.f);
            placeAt(gridPosition.i, gridPosition.j);
            setOrigin(Align.center);
            setZIndex(0);
        }
        setVisible(true);
    }

    /**
     * Only updates the stored cell and does not move the actor, unlike placeAt.
     */
    public void setGridPosition(int row, int column) {
        gridPosition.i = row;
        gridPosition.j = column;
    }

    /**
     * Centres the actor on its cell, so row 2, column 1 gives (287, 528).
     */
    public void placeAt(int row, int column) {
        setGridPosition(row, column);
        setPosition(row * 102 + 83, column * 102 + 426, Align.center);
    }

    /**
     * Stops flip and shake effects and restores the scale, but leaves the rotation and any move
     * tween untouched.
     */
    public void reset() {
        flipTweens.killAll();
        setScale(1.0f);
    }
}
