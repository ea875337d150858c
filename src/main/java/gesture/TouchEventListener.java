package gesture;

/**
 * onTap and onPan take no pointer index, unlike the other three, so they cannot tell fingers
 * apart.
 */
public interface TouchEventListener
{


    /**
     * Called on touch down event
     */
    public boolean onTouchDown(int pointer, float x, float y);

    /**
     * Called on touch up event
     */
    public boolean onTouchUp(int pointer, float x, float y);

    /**
     * Called when hold a finger on screen and drag
     */
    public boolean onTouchDragged(int pointer, float x, float y);

    /**
     * Called when tap screen with a finger
     */
    public boolean onTap(float x, float y);

    /**
     * Called when use finger to pan the screen
     */
    public boolean onPan(float x, float y, float deltaX, float deltaY);


}
