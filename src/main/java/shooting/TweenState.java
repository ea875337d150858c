package shooting;

/**
 * The timeline is created once per instance; active starts false and target null.
 */
public class TweenState {
    public final aurelienribon.tweenengine.d_2 timeline = new aurelienribon.tweenengine.d_2();
    public boolean active;
    public Object target;
}
