/*
 * Callbacks PocketCollisionHandler makes when a visible striker or puck touches a hole.
 */
package ralsatra.collision;

import app.board.Striker;
import com.ixmeren.gamebox.game.dual.ralsatra.entity.Hole;
import com.ixmeren.gamebox.game.dual.ralsatra.entity.Puck;

public interface PocketListener {
    void onStrikerPocketed(Striker striker, Hole hole);
    void onPuckPocketed(Puck puck, Hole hole);
}
