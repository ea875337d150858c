package gesture;

import com.badlogic.gdx.graphics.a_2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import function.InputConsumer;

/**
 * Only h and i do anything. Every method, including those two, returns false.
 */
public class ScreenTouchHandler implements         u2.a_2.c_2
{


    private final a_2 camera;

    /**
     * Shared with the caller and overwritten by every h or i call, so it only holds the latest
     * point.
     */
    private final Vector3 touchPoint;


    private InputConsumer<Float, Float> panCallback;

    private InputConsumer<Float, Float> tapCallback;


    public ScreenTouchHandler(    final a_2 camera,
                                  final Vector3 touchPoint)
    {
        this.camera         = camera;
        this.touchPoint     = touchPoint;
    }



    @Override
    public boolean a(float initialDistance, float distance, int pointer)
    {
        return false;
    }



    @Override
    public boolean b(        final Vector2 initPointer1,
                       final Vector2 initPointer2,
                       final Vector2 pointer1,
                       final Vector2 pointer2)
    {
        return false;
    }



    @Override
    public boolean c(    final float x,
                           final float y,
                           final int count,
                           final int button)
    {
        return false;
    }



    @Override
    public boolean d(final float x, final float y)
    {
        return false;
    }



    @Override
    public boolean e(    final float x,
                           final float y,
                           final int pointer,
                           final int button)
    {
        return false;
    }



    @Override
    public void f()
    {

    }



    @Override
    public boolean g(final float x, final float y)
    {
        return false;
    }



    @Override
    public boolean h(    final float x,
                           final float y,
                           final float deltaX,
                           final float deltaY)
    {
        // touchPoint is given to camera.e before the callback reads it, so the callback gets
        // touchPoint's x and y, not the raw arguments.
        camera.e(touchPoint.B(x, y, 0));
        // Until a setter runs, the callback is skipped but the camera call still happens.
        if(panCallback != null)
            panCallback.accept(touchPoint.x, touchPoint.y);
        return false;
    }



    @Override
    public boolean i(    final float x,
                           final float y,
                           final int pointer,
                           final int button)
    {
        // Same order as h. pointer and button are not passed on.
        camera.e(touchPoint.B(x, y, 0));
        if(tapCallback != null)
            tapCallback.accept(touchPoint.x, touchPoint.y);
        return false;
    }



    /**
     * Passing null switches the callback off again.
     */
    public void setPanCallback(final InputConsumer<Float, Float> panCallback)
    {
        this.panCallback = panCallback;
    }



    public void setTapCallback(final InputConsumer<Float, Float> tapCallback)
    {
        this.tapCallback = tapCallback;
    }


}
