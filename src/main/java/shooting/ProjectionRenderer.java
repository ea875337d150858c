/*
 * Draws a callback's sprites with its own SpriteBatch and a private copy of a camera's projection,
 * pausing the caller's batch for the duration.
 */
package shooting;

import com.badlogic.gdx.math.Matrix4;

import functional.Callback;

import com.badlogic.gdx.Gdx;

public class ProjectionRenderer implements com.badlogic.gdx.utils.Disposable {
    private final com.badlogic.gdx.graphics.g2d.SpriteBatch batch;
    private Matrix4 projection;

    public ProjectionRenderer(com.badlogic.gdx.graphics.Camera initialCamera) {
        batch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
        // Matrix4's copy constructor copies the values, so later camera changes take effect only
        // after updateProjection.
        projection = new Matrix4(initialCamera.combined);
    }

    @Override
    public void dispose() {
        batch.dispose();
        projection = null;
    }

    public void render(com.badlogic.gdx.graphics.g2d.Batch bufferedBatch, Callback<com.badlogic.gdx.graphics.g2d.Batch> callback) {
        // The caller's batch must be drawing on entry; it is ended here to flush it and restarted
        // at the end so the caller can keep drawing.
        bufferedBatch.end();

        Gdx.gl.glEnable(34964);
        // 3042 = GL_BLEND, 770 / 771 = GL_SRC_ALPHA / GL_ONE_MINUS_SRC_ALPHA
        Gdx.gl.glEnable(3042);
        Gdx.gl.glBlendFunc(770, 771);

        batch.setProjectionMatrix(projection);

        batch.begin();
        callback.accept(batch);
        batch.end();

        // Blending is left disabled on return, whatever its state was before.
        Gdx.gl.glDisable(3042);

        bufferedBatch.begin();
    }

    public void updateProjection(com.badlogic.gdx.graphics.Camera newCamera) {
        projection = new Matrix4(newCamera.combined);
    }
}
