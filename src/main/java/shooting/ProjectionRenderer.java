package shooting;

import com.badlogic.gdx.math.Matrix4;

import functional.Callback;

import platform.GameLog;

/**
 * Draws through its own batch with a projection copied from a camera, bracketed inside the
 * caller's batch.
 */
public class ProjectionRenderer implements com.badlogic.gdx.utils.j_2 {
    private final com.badlogic.gdx.graphics.g2d.k_2 batch;
    private Matrix4 projection;

    public ProjectionRenderer(com.badlogic.gdx.graphics.a_2 initialCamera) {
        batch = new com.badlogic.gdx.graphics.g2d.k_2();
        // The camera's matrix is copied, so later camera moves have no effect until
        // updateProjection is called.
        projection = new Matrix4(initialCamera.f);
    }

    @Override
    public void a() {
        batch.a();
        // After disposal the projection is null, so render must not be called again.
        projection = null;
    }

    public void render(com.badlogic.gdx.graphics.g2d.a_2 bufferedBatch, Callback<com.badlogic.gdx.graphics.g2d.a_2> callback) {
        bufferedBatch.d();

        GameLog.gl.d(34964);
        // 3042 = GL_BLEND, 770 / 771 = GL_SRC_ALPHA / GL_ONE_MINUS_SRC_ALPHA
        GameLog.gl.d(3042);
        GameLog.gl.S(770, 771);

        // The projection is applied on every render, so an updateProjection call takes effect on
        // the next frame.
        batch.L0(projection);

        batch.i();
        callback.accept(batch);
        batch.d();

        GameLog.gl.H(3042);

        bufferedBatch.i();
    }

    public void updateProjection(com.badlogic.gdx.graphics.a_2 newCamera) {
        projection = new Matrix4(newCamera.f);
    }
}
