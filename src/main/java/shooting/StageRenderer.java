package shooting;

import functional.Callback;

import scene.SceneBatch;

public class StageRenderer implements com.badlogic.gdx.utils.j_2 {
    private final SceneBatch stage;
    private final com.badlogic.gdx.graphics.j_2 camera;

    public StageRenderer(float viewportWidth, float viewportHeight) {
        // Camera settings are fixed here and never changed later, so a new viewport size needs a
        // new StageRenderer.
        camera = new com.badlogic.gdx.graphics.j_2((float) 67, viewportWidth, viewportHeight);
        camera.h = 1;
        camera.i = 240f;
        camera.a(0, 0, 0f);
        camera.a.B(0f, 0f, 14.5F);
        camera.g();
        stage = new SceneBatch();
    }

    @Override
    public void a() {
        stage.a();
    }

    public void render(com.badlogic.gdx.graphics.g2d.a_2 bufferedBatch, Callback<SceneBatch> callback) {
        // The caller's batch is bracketed around the stage pass, the same way ProjectionRenderer
        // does it.
        bufferedBatch.d();

        stage.begin(camera);
        callback.accept(stage);
        stage.end();

        bufferedBatch.i();
    }
}
