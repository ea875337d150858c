/*
 * An inert screen that fills a BaseScreen slot with no content of its own and consumes no input.
 */
package game.screen;

import com.badlogic.gdx.graphics.Camera;

import gesture.TouchEventListener;

/**
 * Every touch and gesture callback returns false. act and draw only call through to BaseScreen, and
 * refresh2 does nothing.
 */
public final class PlaceholderScreen extends BaseScreen implements TouchEventListener {
    /**
     * Both camera arguments are ignored. The implicit BaseScreen constructor still sizes the
     * group, takes topBar and hudLayer from the home state and resets the HUD camera zoom to 1.
     */
    public PlaceholderScreen(Camera cam, Camera hudCam) {
    }

    @Override
    public boolean onTouchDown(int screenX, float x, float y) {
        return false;
    }

    @Override
    public boolean onTouchUp(int screenX, float x, float y) {
        return false;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public boolean onTap(float x, float y) {
        return false;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public boolean onTouchDragged(int screenX, float x, float y) {
        return false;
    }

    @Override
    public boolean onPan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public void refresh2() {

    }
}
