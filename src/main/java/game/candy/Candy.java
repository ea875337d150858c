/*
 * Base board piece: a scene2d group holding the candy image, plus a clock overlay for bonus-time
 * candies. It stores its logical row, column, colour and type apart from where it is drawn, and
 * the two only meet through SyvoTro.cellToVector in instant placement and the move, swap and fall
 * animations. Animations run on three private tween managers that only act() advances. Each
 * animation first kills the manager it starts on, so a newer animation replaces an older one.
 * Subclasses change the picture by overriding getRegion and then calling refreshImage.
 */
package game.candy;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import game.board.Pose;
import syvotro.SyvoTro;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import aurelienribon.tweenengine.equations.Elastic;
import aurelienribon.tweenengine.equations.Linear;
import app.effects.CandyTextures;

import java.util.Objects;

public class Candy extends com.badlogic.gdx.scenes.scene2d.Group {
    private byte colour;
    private byte type;
    private int row;
    private int column;
    protected final CandyTextures assets;
    /**
     * Taken from a shared counter, so each candy gets its own id; equals and hashCode rest on this
     * alone.
     */
    private final Long candyId;
    /**
     * Bonus seconds; only 5, 10 and 15 have a clock overlay texture.
     */
    private final int additionalTime;
    private boolean falling;
    /**
     * Raised by the prepareRemoval callback once its tweens finish, so isRemovable reports whether
     * that animation has ended.
     */
    private boolean removable;
    private int combineTo;
    private boolean inTrash;
    protected final com.badlogic.gdx.scenes.scene2d.ui.Image image;
    /**
     * Separate managers keep moves, the bounce loop and the appear/remove tweens apart, so killing
     * one kind leaves the others running.
     */
    private final TweenManager fallTween;
    private final TweenManager swapTween;
    private final TweenManager fadeTween;

    /**
     * Initialise candy object
     */
    public Candy(final CandyTextures assets, final byte colour, final int row, final int column, final int additionalTime) {
        this.assets = assets;
        this.candyId = CandyTextures.idCounter.getAndIncrement();
        this.additionalTime = additionalTime;
        this.setTouchable(Touchable.disabled);
        this.setSize(135, 135);
        this.setOrigin(1);
        // Type code 3 marks a plain candy; subclasses overwrite it with 4, 5 or 6 after this
        // constructor returns.
        this.setColourAndType((byte) 3, colour);
        this.setRowAndColumn(row, column);
        this.falling = false;
        this.removable = false;
        this.combineTo = 0;
        this.inTrash = false;
        // getRegion is overridable, so a subclass version runs here before that subclass's own
        // fields are set; subclasses therefore call refreshImage at the end of their constructors.
        this.image = new com.badlogic.gdx.scenes.scene2d.ui.Image(this.getRegion(colour));
        this.image.setOrigin(1);
        this.addActor(this.image);
        this.image.setPosition(this.getWidth() / 2F, this.getHeight() / 2F, 1);
        // Added after the main image, so it draws on top; getSpecialRegion returns null for
        // positive values other than 5, 10 and 15.
        if (additionalTime > 0) {
            final com.badlogic.gdx.scenes.scene2d.Actor clockTimerNode = new com.badlogic.gdx.scenes.scene2d.ui.Image(this.getSpecialRegion(additionalTime));
            this.addActor(clockTimerNode);
            clockTimerNode.setOrigin(1);
            clockTimerNode.setScale(1.5F);
            clockTimerNode.setPosition(this.getWidth() / 2F, this.getHeight() / 2F, 1);
        }
        this.fallTween = new TweenManager();
        this.swapTween = new TweenManager();
        this.fadeTween = new TweenManager();
        // Snap straight to the cell's screen point; later animations start from here.
        this.placeAt(row, column);
    }

    /**
     * Maps 5, 10 and 15 to clock textures 0, 1 and 2; anything else yields null.
     */
    private TextureRegionDrawable getSpecialRegion(final int additionalTime) {
        switch (additionalTime) {
            case 5: {
                return assets.getClockTimers()[0];
            }
            case 10: {
                return assets.getClockTimers()[1];
            }
            case 15: {
                return assets.getClockTimers()[2];
            }
            default: {
                return null;
            }
        }
    }

    public byte getColour() {
        return this.colour;
    }

    /**
     * Colours 0 to 5 have names; 6 and any other value fall through to the placeholder text.
     */
    public String getColourName() {
        switch (this.colour) {
            case 0: {
                return "Pink";
            }
            case 1: {
                return "Orange";
            }
            case 2: {
                return "Blue";
            }
            case 3: {
                return "Yellow";
            }
            case 4: {
                return "Brown";
            }
            case 5: {
                return "Violet";
            }
            case 6:
            default: {
                return "It might be a special candy";
            }
        }
    }

    public int getColumn() {
        return this.column;
    }

    public int getCombineTo() {
        return this.combineTo;
    }

    public String getPositionText() {
        return String.format("(%d, %d)", this.row, this.column);
    }

    /**
     * Uses the same alignment code as placeAt, removes a 10-unit offset, divides by 145 and
     * truncates: an x of 300 gives (300 - 10) / 145 = 2. The row comes from y and the column from
     * x, hence Pose(y, x).
     */
    public Pose getGridPosition() {
        final int x = (int) ((this.getX(1) - 10) / 145F);
        final int y = (int) ((this.getY(1) - 10) / 145F);
        return new Pose(y, x);
    }

    public Vector2 getScreenPosition() {
        return new Vector2(this.getX(1), this.getY(1));
    }

    public int getRow() {
        return this.row;
    }

    /**
     * Colours outside 0 to 5 yield null, and refreshImage cannot size a null region, so plain
     * candies need a colour in that range.
     */
    protected TextureRegionDrawable getRegion(final int colour) {
        if (colour > 5 || colour < 0) {
            return null;
        }
        return this.assets.getNormalCandies()[colour];
    }

    public byte getType() {
        return this.type;
    }

    public boolean isFalling() {
        return this.falling;
    }

    public boolean isInTrash() {
        return this.inTrash;
    }

    /**
     * Clamps delta to 0.25 s, so a 0.6 s frame stall advances every tween by only 0.25 s instead
     * of skipping most of an animation.
     */
    @Override
    public void act(float delta) {
        if (delta > 0.25F) {
            delta = 0.25F;
        }
        this.fallTween.update(delta);
        this.swapTween.update(delta);
        this.fadeTween.update(delta);
    }

    public boolean isRemovable() {
        return this.removable;
    }

    public boolean isActivatable() {
        return false;
    }

    /**
     * Moves linearly over 0.2 s to the given cell without updating row or column; a null
     * onComplete is allowed.
     */
    public void animateMoveTo(final int row, final int column, final Runnable onComplete) {
        this.fallTween.killAll();
        final Vector2 position = SyvoTro.cellToVector(row, column);
        Timeline.createSequence().push(Tween.to(this, 2, 0.2f).ease(Linear.INOUT).target(position.x, position.y)).setCallback(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public void onEvent(final int type, final BaseTween<?> source) {
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        }).setCallbackTriggers(8).start(this.fallTween);
    }

    /**
     * Steps through 0.7, 1, 0.86 and 1, taking 0.1 + 0.15 + 0.2 + 0.25 = 0.7 s per cycle, and
     * keeps looping (repeat count -1) until resetScale, fadeOut or prepareRemoval kills swapTween.
     */
    public void playBounce() {
        this.swapTween.killAll();
        Timeline.createSequence().push(Tween.to(this, 3, 0.1f).ease(Linear.INOUT).target(0.7F, 0.7F)).push(Tween.to(this, 3, 0.15f).ease(Linear.INOUT).target(1, 1)).push(Tween.to(this, 3, 0.2f).ease(Linear.INOUT).target(0.86F, 0.86F)).push(Tween.to(this, 3, 0.25f).ease(Linear.INOUT).target(1, 1)).repeat(-1, -1).start(this.swapTween);
    }

    /**
     * Size comes from the texture region itself, and the image is centred again because setSize
     * keeps its lower-left corner in place.
     */
    public void refreshImage() {
        final TextureRegionDrawable region = this.getRegion(this.getColour());
        this.image.setDrawable(region);
        this.image.setSize(region.getRegion().getRegionWidth(), region.getRegion().getRegionHeight());
        this.image.setPosition(this.getWidth() / 2F, this.getHeight() / 2F, 1);
    }

    /**
     * Note the parameter order: type first, then colour.
     */
    public void setColourAndType(final byte type, final byte colour) {
        this.type = type;
        this.colour = colour;
    }

    public void setCombineTo(final int combineTo) {
        this.combineTo = combineTo;
    }

    public void setFalling(final boolean state) {
        this.falling = state;
    }

    public void stopFalling() {
        this.falling = false;
    }

    public void setInTrash(final boolean state) {
        this.inTrash = state;
    }

    protected void placeAt(final int row, final int column) {
        final Vector2 position = SyvoTro.cellToVector(row, column);
        this.setPosition(position.x, position.y, 1);
    }

    public void setRowAndColumn(final int row, final int column) {
        this.row = row;
        this.column = column;
    }

    public void setRow(final int row) {
        this.row = row;
    }

    public void setType(final byte type) {
        this.type = type;
    }

    public void resetScale() {
        this.swapTween.killAll();
        this.setScale(1);
    }

    /**
     * The getClass check means a Candy never equals a SpecialCandy, even with the same id.
     */
    @Override
    public boolean equals(final Object candy) {
        if (this == candy) {
            return true;
        }
        if (candy == null || this.getClass() != candy.getClass()) {
            return false;
        }
        final Candy candy1 = (Candy) candy;
        return Objects.equals(this.candyId, candy1.candyId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.candyId);
    }

    @Override
    public String toString() {
        return "Candy{" +
                "id=" + this.candyId +
                ", additionalTime=" + this.additionalTime +
                ", falling=" + this.falling +
                ", inTrash=" + this.inTrash +
                ", removable=" + this.removable +
                ", combineTo=" + this.combineTo +
                ", colour=" + this.getColourName() +
                ", type=" + this.type +
                ", row=" + this.row +
                ", column=" + this.column +
                "} ";
    }

    /**
     * Stops the bounce and any move, sets scale 0.3 and alpha 0, then runs two parallel 0.24 s
     * linear tweens toward (1, 1) and 1.
     */
    public void fadeOut() {
        this.resetScale();
        this.fallTween.killAll();
        this.fadeTween.killAll();
        this.setScale(0.3f);
        this.setColor(1, 1, 1, 0);
        Timeline.createParallel().push(Tween.to(this, 3, 0.24f).ease(Linear.INOUT).target(1, 1)).push(Tween.to(this, 5, 0.24f).ease(Linear.INOUT).target(1)).start(this.fadeTween);
    }

    /**
     * Targets the stored row and column, so set those first. The candy becomes visible only after
     * the pause, so callers can hide it until its fall starts; Elastic.OUT overshoots and then
     * settles. onComplete must not be null.
     */
    public void animateFallTo(final float delay, final float duration, final Runnable onComplete) {
        this.fallTween.killAll();

        final Vector2 position = SyvoTro.cellToVector(this.row, this.column);
        Timeline.createSequence().pushPause(delay).push(Tween.call(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public void onEvent(final int type, final BaseTween<?> source) {
                Candy.this.setVisible(true);
            }
        })).push(Tween.to(this, 2, duration).ease(Elastic.OUT).target(position.x, position.y)).setCallback(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public void onEvent(final int type, final BaseTween<?> source) {
                onComplete.run();
            }
        }).setCallbackTriggers(8).start(this.fallTween);
    }

    /**
     * Runs parallel 0.24 s tweens toward (0.3, 0.3) and 0, then sets removable; fallTween is
     * killed so no move keeps running on a candy that is being removed.
     */
    public void prepareRemoval() {
        this.resetScale();
        this.fallTween.killAll();
        this.fadeTween.killAll();
        Timeline.createSequence().push(Timeline.createParallel().push(Tween.to(this, 3, 0.24f).ease(Linear.INOUT).target(0.3f, 0.3f)).push(Tween.to(this, 5, 0.24f).ease(Linear.INOUT).target(0))).setCallback(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public void onEvent(final int type, final BaseTween<?> source) {
                Candy.this.removable = true;
            }
        }).start(this.fadeTween);
    }

    /**
     * Like animateMoveTo but with a 0.4 s elastic ease, and onComplete is required; updating row
     * and column is left to the caller.
     */
    public void animateSwapTo(final int row, final int column, final Runnable onComplete) {
        this.fallTween.killAll();
        final Vector2 position = SyvoTro.cellToVector(row, column);
        Timeline.createSequence().push(Tween.to(this, 2, 0.4f).ease(Elastic.OUT).target(position.x, position.y)).setCallback(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public void onEvent(final int type, final BaseTween<?> source) {
                onComplete.run();
            }
        }).setCallbackTriggers(8).start(this.fallTween);
    }

    public int getAdditionalTime() {
        return this.additionalTime;
    }
}
