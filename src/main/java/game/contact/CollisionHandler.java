/*
 * Callback that receives a ball and the hole it touched.
 */
package game.contact;

import app.game.scene.Ball2;
import app.game.scene.Hole2;

public interface CollisionHandler {
    void onContact(Ball2 ball, Hole2 hole);
}
