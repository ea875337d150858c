package gesture;

/**
 * SwipeDetector calls exactly one of these per handled gesture, picked by the larger velocity
 * axis.
 */
public interface SwipeListener
{


    /**
     * Called on swipe to upper side of screen
     */
    void onSwipeUp();

    /**
     * Called on swipe to left of screen
     */
    void onSwipeLeft();

    /**
     * Called on swipe to bottom of screen
     */
    void onSwipeDown();

    /**
     * Called on swipe to right of screen
     */
    void onSwipeRight();


}
