package com.nordebex.client.game.physics;

/**
 * The user data of a physics body: the game object that owns it, and two flags that
 * PhysicsGameNode reads after every step. A destroyed owner's body is taken out of the world; a
 * hidden (deactivated) owner's body is set inactive until it is shown again.
 */
public class BodyOwner<T> {

  private final T data;
  private boolean destroyed;
  private boolean hidden;

  public BodyOwner(T data) {
    this.data = data;
  }

  public T getData() {
    return data;
  }

  public boolean isDestroyed() {
    return destroyed;
  }

  /**
   * Marks the body for removal from the world at the next purge.
   */
  public void dispose() {
    destroyed = true;
  }

  public boolean isDeactivated() {
    return hidden;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }
}
