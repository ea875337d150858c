// Stand-in for the debug renderer of the maker's double-precision physics library
// (com.nordebex.client.physics2d), whose real name is unknown: a Box2DDebugRenderer-like overlay
// (new, drawWorld(World, Matrix4), dispose). This one draws each body's position and heading with
// libGDX's ShapeRenderer, in world units under the given matrix.
package com.nordebex.client.physics2d.debug;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.nordebex.client.physics2d.common.Vec2;
import com.nordebex.client.physics2d.dynamic.Body;
import com.nordebex.client.physics2d.dynamic.World;

public class PhysicsDebugDraw {

    private static final float MARK = 0.1f;

    private final ShapeRenderer renderer = new ShapeRenderer();

    public void drawWorld(World world, Matrix4 projection) {
        renderer.setProjectionMatrix(projection);
        renderer.begin(ShapeRenderer.ShapeType.Line);
        for (Body body = world.getBodyList(); body != null; body = body.next) {
            renderer.setColor(body.isActive() ? (body.isAwake() ? Color.GREEN : Color.GRAY) : Color.DARK_GRAY);
            Vec2 p = body.getPosition();
            float x = (float) p.x;
            float y = (float) p.y;
            float angle = (float) body.getAngle();
            renderer.circle(x, y, MARK, 12);
            renderer.line(x, y, x + MARK * (float) Math.cos(angle), y + MARK * (float) Math.sin(angle));
        }
        renderer.end();
    }

    public void dispose() {
        renderer.dispose();
    }
}
