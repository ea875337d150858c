package game.screen;

import com.badlogic.gdx.graphics.a_2;

import gesture.TouchEventListener;

/**
 * Every touch and gesture callback returns false. M0 and V0 only call through to BaseScreen, and
 * refresh2 does nothing.
 */
public final class PlaceholderScreen extends BaseScreen implements TouchEventListener {
    public PlaceholderScreen(a_2 cam, a_2 hudCam) {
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
    public void M0(float delta) {
        super.M0(delta);
    }

    @Override
    public boolean onTap(float x, float y) {
        return false;
    }

    @Override
    public void V0(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        super.V0(batch, parentAlpha);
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
