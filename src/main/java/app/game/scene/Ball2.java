/*
 * Couples a textured 3D sphere with a dynamic circular physics body and a flat light sprite, and
 * keeps the three in step. The ball's number picks the texture and is the only thing equals and
 * hashCode compare. Each update call damps slow motion and rolls the sphere by the distance
 * travelled. It then copies the physics position into the model translation and the light, so
 * render and draw show the state of the last update. setActive and updateFromInfo switch activity,
 * visibility and rotation locking together, and draw and render skip the ball while it is not
 * visible.
 */
package app.game.scene;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.nordebex.client.game.physics.ObjectInfo;
import com.nordebex.client.game.physics.ObjectModel;
import com.nordebex.client.physics2d.common.Vec2;

import app.assets.AtlasAssets;
import game.body.BodySprite;
import com.nordebex.client.physics2d.dynamic.World;
import com.nordebex.client.game.physics.BodyOwner;
import com.nordebex.client.game.physics.PhysicsUtil;

import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

import java.util.Objects;

import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;

public class Ball2 implements Disposable {

    /**
     * Read only by draw, render and isVisible; it has no effect on the physics body.
     */
    private boolean visible;
    /**
     * Null until setHole is called and again after reset.
     */
    private Hole2 hole;
    protected final ObjectModel physicsModel;
    private final ModelInstance ballInstance;
    private final com.badlogic.gdx.graphics.g3d.Model ballModel;
    private final com.badlogic.gdx.graphics.g3d.Material ballNode;
    private final byte number;
    /**
     * One shared blending attribute; setHighlighted re-adds this same instance instead of creating
     * a new one.
     */
    private final com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute blend;
    private final BodySprite light;

    public Ball2(World gameContext, byte number, float x, float y, short groupIndex) {
        this.number = number;
        final ModelBuilder modelBuilder = new ModelBuilder();
        this.ballModel =
                modelBuilder.createSphere(
                        0.55f,
                        0.55f,
                        0.55f,
                        30,
                        30,
                        new com.badlogic.gdx.graphics.g3d.Material(
                                com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute.createDiffuse(AtlasAssets.drawableAtlas.findRegion("bi_ball_" + this.number))
                        ),
                        25L);
        this.blend = new com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute(770, 771);
        this.ballInstance = new ModelInstance(this.ballModel);
        // The groupIndex value is used as a rotation angle in degrees about the (1,1,0) axis,
        // setting the sphere's starting orientation; setCategory applies the same kind of rotation
        // later.
        this.ballInstance.transform.setToRotation(1f, 1f, 0f, groupIndex);
        this.ballInstance.calculateTransforms();
        // setHighlighted adds blending to and removes it from this material.
        this.ballNode = this.ballInstance.materials.get(0);
        final BodyOwner<Ball2> owner = new BodyOwner<>(this);
        // The circle radius of 27.5 matches the 55-unit square returned by getBounds.
        this.physicsModel = new ObjectModel(gameContext, ObjectModel.ModelMoveType.DYNAMIC, ObjectModel.ModelShape.CIRCLE, new Vector2(), new Vector2(), 27.5f, new Vec2(x, y), 0.0F, 0.0F, 0.0F, 1.0F, (short) 4, (short) -1, owner);
        this.physicsModel.setGravityScale(0.7f);
        this.light = new BodySprite(AtlasAssets.drawableAtlas.findRegion("bi_light"), 0.5, 0.5, x, y);
        this.setVisible(true);
    }

    private void syncLight() {
        light.setPosition((float) ((physicsModel.getX() + 0.03f) * 100.0), (float) ((physicsModel.getY() - 0.1f) * 100.0));
    }

    /**
     * If update runs afterwards, it replaces this translation with the physics position, so the
     * hole placement lasts only until then.
     */
    private void positionAt(Hole2 hole) {
        ballInstance.transform.setTranslation(hole.getX() - 5.4f, hole.getY() - 9.6f, 0f);
        ballInstance.calculateTransforms();
        this.light.setPosition((hole.getX() + 0.03f) * 100.0F, (hole.getY() - 0.1f) * 100.0F);
    }

    public void reset() {
        this.hole = null;
        setActive(true);
    }

    /**
     * An info marked not visible deactivates the body and locks its rotation; unlike setActive,
     * this leaves the velocity as applyInfo set it.
     */
    public void updateFromInfo(ObjectInfo info) {
        final boolean shouldActive = info.visible;
        this.physicsModel.applyInfo(info, true);
        this.physicsModel.setFixedRotation(!shouldActive);
        this.physicsModel.setActive(shouldActive);
        setVisible(shouldActive);
    }

    public void setCategory(Short short2) {
        this.ballInstance.transform.setToRotation(1f, 1f, 0f, short2);
        this.ballInstance.calculateTransforms();
    }

    /**
     * true removes blending so the ball renders opaque; false sets opacity 0.5 and adds the blend
     * only if the material lacks one.
     */
    public void setHighlighted(boolean val) {
        if (val) this.ballNode.remove(com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute.Type);
        else {
            this.blend.opacity = 0.5f;
            if (!this.ballNode.has(com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute.Type)) this.ballNode.set(this.blend);
        }
    }

    /**
     * Motion is stopped first, so a ball that is deactivated or reactivated never keeps its old
     * velocity.
     */
    public void setActive(boolean z) {
        stopMotion();
        this.physicsModel.setFixedRotation(!z);
        this.physicsModel.setActive(z);
        setVisible(z);
    }

    public void setHole(Hole2 hole) {
        this.hole = hole;
        positionAt(hole);
    }

    public void stopMotion() {
        this.physicsModel.setLinearVelocity(0.0, 0.0);
    }

    public void setVisible(boolean bool) {
        this.visible = bool;
    }

    public void setPosition(float x, float y) {
        stopMotion();
        physicsModel.setPosition(x, y);
    }

    public void update(float dt) {
        // below unit speed the velocity is damped here and dropped to zero once it is tiny
        if (physicsModel.getLinearVelocity().length() < 1) {
            // Example: a speed of 0.5 and dt of 0.016 give 0.5 - 0.0032 = 0.4968; the max keeps
            // the length from going negative.
            final Vector2 vector2 = new Vector2((float) physicsModel.getLinearVelocity().x, (float) physicsModel.getLinearVelocity().y)
                    .setLength((float) Math.max(0.0, physicsModel.getLinearVelocity().length() - dt / 5F));
            if (vector2.len() < 0.002F) {
                vector2.setLength(0.0F);
            }
            physicsModel.getBody().setLinearVelocity(new Vec2(vector2.x, vector2.y));
        }
        // roll the ball around the axis perpendicular to its velocity
        if (!physicsModel.getLinearVelocity().isZero()) {
            // The angle is in degrees: a speed of 0.5 and dt of 0.016 give 0.016 × 0.5 × 180 =
            // 1.44 degrees this frame.
            final Quaternion quaternion = new Quaternion(
                    new Vector3((float) -physicsModel.getLinearVelocity().y, (float) physicsModel.getLinearVelocity().x, 0f).nor(),
                    (float) (dt * physicsModel.getLinearVelocity().length() * 180.0));
            float[] arr = new float[16];
            quaternion.toMatrix(arr);
            this.ballInstance.transform.mul(new Matrix4(arr));
            this.ballInstance.calculateTransforms();
        }
        // Multiplying by a pure rotation leaves the translation unchanged, so setting it here
        // keeps the sphere tied to the physics body, with the same (-5.4, -9.6) offset used in
        // positionAt.
        this.ballInstance.transform.setTranslation((float) (physicsModel.getX() - 5.4f), (float) (physicsModel.getY() - 9.6f), 0f);
        this.ballInstance.calculateTransforms();
        syncLight();
    }

    @Override
    public void dispose() {
        // Only the model is released here; the physics body is not removed.
        ballModel.dispose();
    }

    public ObjectInfo getInfo() {
        return this.physicsModel.toObjectInfo();
    }

    /**
     * Balls with the same number are equal even when they are different objects, which matches
     * hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Ball2)) return false;
        final Ball2 ball2 = (Ball2) o;
        return this.number == ball2.number;
    }

    public void draw(Batch batch) {
        if (!this.visible) return;
        light.draw(batch);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.number);
    }

    public void render(ModelBatch modelBatch) {
        if (!this.visible) return;
        modelBatch.render(this.ballInstance);
    }

    public Rectangle getBounds() {
        final Vector2 vector2 = getPosition();
        // A 55 by 55 square centred on the pixel position; for a ball at (100, 200) it spans
        // (72.5, 172.5) to (127.5, 227.5).
        return new Rectangle(vector2.x - 27.5F, vector2.y - 27.5F, 55, 55);
    }

    public Vector2 getPosition() {
        return new Vector2((float) PhysicsUtil.toPixels(physicsModel.getX()), (float) PhysicsUtil.toPixels(physicsModel.getY()));
    }

    public Hole2 getHole() {
        return this.hole;
    }

    public byte getNumber() {
        return this.number;
    }

    /**
     * Returns the live matrix, so changes to it move the rendered sphere until the next update.
     */
    public Matrix4 getTransform() {
        return this.ballInstance.transform;
    }

    @Override
    public String toString() {
        return "Ball{" + "number=" + this.number + '}';
    }

    public boolean isStopped() {
        return this.physicsModel.hasStopped();
    }

    public boolean isVisible() {
        return this.visible;
    }

}
