/*
 * Runs a 3D ModelBatch pass inside 2D drawing: it ends the caller's batch, draws the callback's
 * models with a fixed perspective camera, then restarts the caller's batch.
 */
package shooting;

import functional.Callback;

import com.badlogic.gdx.graphics.g3d.ModelBatch;

public class StageRenderer implements com.badlogic.gdx.utils.Disposable {
    private final ModelBatch stage;
    private final com.badlogic.gdx.graphics.PerspectiveCamera camera;

    public StageRenderer(float viewportWidth, float viewportHeight) {
        // 67-degree field of view, near 1, far 240, camera on the z axis at 14.5; nothing changes
        // these after construction.
        camera = new com.badlogic.gdx.graphics.PerspectiveCamera((float) 67, viewportWidth, viewportHeight);
        camera.near = 1;
        camera.far = 240f;
        camera.lookAt(0, 0, 0f);
        camera.position.set(0f, 0f, 14.5F);
        camera.update();
        stage = new ModelBatch();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    public void render(com.badlogic.gdx.graphics.g2d.Batch bufferedBatch, Callback<ModelBatch> callback) {
        // The caller's batch must be drawing on entry, and it is drawing again on return.
        bufferedBatch.end();

        stage.begin(camera);
        callback.accept(stage);
        stage.end();

        bufferedBatch.begin();
    }
}
