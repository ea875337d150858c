/*
 * Pairs a TweenManager with an active flag and a target object.
 */
package shooting;

public class TweenState {
    public final aurelienribon.tweenengine.TweenManager timeline = new aurelienribon.tweenengine.TweenManager();
    public boolean active;
    public Object target;
}
