package game.body;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.nordebex.client.game.physics.ObjectModel;
import com.nordebex.client.physics2d.common.Vec2;
import com.nordebex.client.game.physics.PhysicsUtil;

/**
 * Sprite bound to an {@link ObjectModel}.
 *
 * <p>Provides:
 * <ul>
 *   <li>Physics-to-render position synchronization</li>
 *   <li>Interpolation state management</li>
 *   <li>Visibility control</li>
 * </ul>
 *
 */
public strictfp class BodySprite extends Sprite {

    private boolean visible = true;
    /**
     * Set by the first interpolated applyModel call and never reset, so setOriginCenter() runs at
     * most once per sprite.
     */
    private boolean started = false;

    /**
     * Total elapsed time accumulated through {@link #addElapsed(double)}.
     */
    private float elapsed = 0f;

    /**
     * The texture region used by this sprite.
     */
    private TextureRegion region;

    /**
     * Model transform in physics units, taken at the last saveModelState; it is the alpha = 0 end
     * of the blend.
     */
    private double savedX, savedY, savedAngle;
    /**
     * Blended transform in physics units from updateInterpolation; it is converted to pixels only
     * in applyInterpolated.
     */
    private double renderX, renderY, renderAngle;

    /**
     * Returns the current world position of this sprite.
     *
     * <p><b>Warning:</b> allocates a new {@link Vector2}.
     */
    public Vector2 getPosition() {
        return new Vector2(getX(), getY());
    }

    /**
     * Returns the center of this sprite in world-space.
     */
    public Vec2 getCenter() {
        return new Vec2(getCenterX(), getCenterY());
    }

    /** Returns the world-space X coordinate of the sprite center. */
    public double getCenterX() {
        return getX() + getWidth() / 2f;
    }

    /** Returns the world-space Y coordinate of the sprite center. */
    public double getCenterY() {
        return getY() + getHeight() / 2f;
    }

    /** Creates an empty, unsynchronized BodySprite. */
    public BodySprite() {}

    /**
     * Creates a BodySprite with an explicit size and initial world position.
     *
     * @param x     initial world X
     * @param y     initial world Y
     * @param width sprite width in world units
     * @param height sprite height in world units
     */
    public BodySprite(double x, double y, float width, float height) {
        this();
        setSize(width, height);
        setPosition((float) x, (float) y);
    }

    /**
     * Creates a BodySprite using a raw {@link Texture}. The texture is wrapped in
     * a {@link TextureRegion} and assigned as the sprite's drawable region.
     *
     * @param texture  source texture
     * @param width    factor applied to the sprite width
     * @param height   factor applied to the sprite height
     * @param originXCenterRatio horizontal value
     * @param originYCenterRatio vertical value
     */
    public BodySprite(
            Texture texture,
            double width,
            double height,
            double originXCenterRatio,
            double originYCenterRatio) {
        this();
        region = new TextureRegion(texture);
        setRegion(region);
        setSize(region.getRegionWidth(), region.getRegionHeight());
        // The factors multiply the region-based values K0 set just above. A width factor of 0.5 on
        // a region 200 across gives 100.
        setOrigin((float) (width * getWidth()), (float) (height * getHeight()));
        setOriginBasedPosition((float) originXCenterRatio, (float) originYCenterRatio);
    }

    /**
     * Creates a BodySprite from an existing {@link TextureRegion}.
     *
     * @param region   the texture region for rendering
     * @param x        initial world X
     * @param y        initial world Y
     */
    public BodySprite(TextureRegion region, double x, double y) {
        this();
        this.region = region;
        setRegion(region);
        setSize(region.getRegionWidth(), region.getRegionHeight());
        setPosition((float) x, (float) y);
    }

    /**
     * Creates a BodySprite from a {@link TextureRegion} with additional scaling.
     *
     * @param region   the texture region for rendering
     * @param width    factor applied to the sprite width
     * @param height   factor applied to the sprite height
     * @param originX  horizontal value
     * @param originY  vertical value
     */
    public BodySprite(
            TextureRegion region,
            double width,
            double height,
            double originX,
            double originY) {
        this();
        this.region = region;
        setRegion(region);
        setSize(region.getRegionWidth(), region.getRegionHeight());
        setOrigin((float) (width * getWidth()), (float) (height * getHeight()));
        setOriginBasedPosition((float) originX, (float) originY);
    }

    /**
     * Interpolates transform values between the saved state and the model's
     * current state.
     */
    public void updateInterpolation(ObjectModel model, double alpha) {
        // Linear blend: alpha 0 gives the saved state, alpha 1 the model's current one. With
        // savedX 2, model x 4 and alpha 0.25, renderX is 2.5.
        renderX     = model.getX() * alpha + savedX * (1 - alpha);
        renderY     = model.getY() * alpha + savedY * (1 - alpha);
        renderAngle = model.getAngle() * alpha + savedAngle * (1 - alpha);
    }

    /** @return true if the sprite should be rendered. */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets the active texture region.
     */
    public void assignRegion(TextureRegion newRegion) {
        this.region = newRegion;
        setRegion(newRegion);
    }

    /** Enables or disables automatic rendering for this sprite. */
    public void setRendered(boolean visible) {
        this.visible = visible;
    }

    /**
     * Saves the model's current transform state (x, y, angle).
     * The sprite’s world-space position will not be modified.
     */
    public void saveModelState(ObjectModel model) {
        // These are the starting values of the blend, so they must be taken before the model moves
        // on.
        savedX = model.getX();
        savedY = model.getY();
        savedAngle = model.getAngle();
    }

    /**
     * Adds to the accumulated elapsed time.
     *
     * @param delta time to add
     */
    public void addElapsed(double delta) {
        // Accumulated as a float, so precision drops as the total grows.
        elapsed += (float) delta;
    }

    /**
     * Applies physics state from an {@link ObjectModel}.
     *
     * <p>The position is always taken from the raw physics coordinates; the
     * angle only when {@code interpolated} is set. Interpolated values are
     * applied via {@link #applyInterpolated()}.</p>
     *
     * @param model the physics object providing transform data
     * @param interpolated whether interpolation is enabled
     */
    public void applyModel(ObjectModel model, boolean interpolated) {

        // An inactive model leaves the sprite untouched, including the started flag.
        if (!model.isActive()) {
            return;
        }

        double px = model.getX();
        double py = model.getY();
        double angle = model.getAngle();

        if (interpolated && !started) {
            setOriginCenter();
            started = true;
        }

        // Position always comes from the raw model, even with interpolation on; applyInterpolated
        // later overwrites it.
        setCenter(
                (float) PhysicsUtil.toPixels(px),
                (float) PhysicsUtil.toPixels(py)
        );

        // Without interpolation, this call leaves the sprite's rotation as it was.
        if (interpolated) {
            // radians to degrees
            setRotation((float)(angle * MathUtils.radiansToDegrees));
        }
    }

    /**
     * Applies interpolated render values to the sprite's world position and angle.
     * Should be called immediately before rendering.
     */
    public void applyInterpolated() {
        // Uses the values from the last updateInterpolation. Before any such call they are 0,
        // which puts the sprite at the origin.
        setCenter(
                (float) PhysicsUtil.toPixels(renderX),
                (float) PhysicsUtil.toPixels(renderY)
        );

        // radians to degrees
        setRotation((float) (renderAngle * MathUtils.radiansToDegrees));
    }

    /**
     * Draw override that skips drawing while the sprite is hidden.
     */
    @Override
    public void draw(Batch batch) {
        // Hiding only skips drawing; position and angle updates still apply.
        if (!visible)
            return;
        super.draw(batch);
    }
}
