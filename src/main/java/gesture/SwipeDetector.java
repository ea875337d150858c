/*
 * Sorts each fling into one of four swipes and forwards it to a SwipeListener, by wrapping a
 * private adapter in a libGDX GestureDetector that can be registered as an input processor.
 */
package gesture;

public class SwipeDetector extends         com.badlogic.gdx.input.GestureDetector
{


    public SwipeDetector(final SwipeListener listener)
    {
        super(new DirectionalHandler(listener));
    }


    private static class DirectionalHandler extends         com.badlogic.gdx.input.GestureDetector.GestureAdapter
    {

        private final SwipeListener listener;


        public DirectionalHandler(final SwipeListener listener)
        {
            this.listener         = listener;
        }




        @Override
        public boolean fling(final float velocityX, final float velocityY, final int pointer)
        {
            // The larger absolute velocity wins; a tie such as velocityX 5 and velocityY -5 takes
            // the vertical branch, and since -5 is not above zero it calls onSwipeDown.
            if(Math.abs(velocityX) > Math.abs(velocityY))
            {
                // horizontal
                if(velocityX > 0)
                    listener.onSwipeRight();
                else
                    listener.onSwipeLeft();
            }
            else
            {
                // vertical
                if(velocityY > 0)
                    listener.onSwipeUp();
                else
                    listener.onSwipeDown();
            }
            return super.fling(velocityX, velocityY, pointer);
        }


    }


}
