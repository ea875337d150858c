/*
 * Turns libGDX gesture callbacks into world coordinates for two optional consumers. Pan and tap
 * each unproject the screen point through the shared camera into the reused touchPoint vector,
 * then pass its x and y to the matching callback. Every other gesture is ignored. Every handler
 * returns false, so a gesture is never marked as consumed. A callback can be set or replaced at
 * any time, and a null callback just skips delivery.
 */
package gesture;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import functional.InputConsumer;

public class ScreenTouchHandler implements         com.badlogic.gdx.input.GestureDetector.GestureListener
{


    private final Camera camera;

    /**
     * Reused for every event and also referenced by whoever passed it in, so each pan or tap
     * overwrites it; a consumer that keeps x and y must copy them before the next event.
     */
    private final Vector3 touchPoint;


    private InputConsumer<Float, Float> panCallback;

    private InputConsumer<Float, Float> tapCallback;


    public ScreenTouchHandler(    final Camera camera,
                                  final Vector3 touchPoint)
    {
        this.camera         = camera;
        this.touchPoint     = touchPoint;
    }



    @Override
    public boolean fling(float initialDistance, float distance, int pointer)
    {
        return false;
    }



    @Override
    public boolean pinch(        final Vector2 initPointer1,
                       final Vector2 initPointer2,
                       final Vector2 pointer1,
                       final Vector2 pointer2)
    {
        return false;
    }



    @Override
    public boolean touchDown(    final float x,
                           final float y,
                           final int count,
                           final int button)
    {
        return false;
    }



    @Override
    public boolean longPress(final float x, final float y)
    {
        return false;
    }



    @Override
    public boolean panStop(    final float x,
                           final float y,
                           final int pointer,
                           final int button)
    {
        return false;
    }



    @Override
    public void pinchStop()
    {

    }



    @Override
    public boolean zoom(final float x, final float y)
    {
        return false;
    }



    @Override
    public boolean pan(    final float x,
                           final float y,
                           final float deltaX,
                           final float deltaY)
    {
        // Screen y grows downward; unproject maps the point through the camera's current view into
        // world units and writes the result back into touchPoint in place.
        camera.unproject(touchPoint.set(x, y, 0));
        if(panCallback != null)
            panCallback.accept(touchPoint.x, touchPoint.y);
        return false;
    }



    @Override
    public boolean tap(    final float x,
                           final float y,
                           final int pointer,
                           final int button)
    {
        camera.unproject(touchPoint.set(x, y, 0));
        if(tapCallback != null)
            tapCallback.accept(touchPoint.x, touchPoint.y);
        return false;
    }



    public void setPanCallback(final InputConsumer<Float, Float> panCallback)
    {
        this.panCallback = panCallback;
    }



    public void setTapCallback(final InputConsumer<Float, Float> tapCallback)
    {
        this.tapCallback = tapCallback;
    }


}
