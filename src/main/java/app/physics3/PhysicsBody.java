package app.physics3;

import com.nordebex.client.physics2d.collision.Collision;
import com.nordebex.client.physics2d.collision.TimeOfImpact;
import com.nordebex.client.physics2d.common.Rot;
import com.nordebex.client.physics2d.common.Vec2;

import app.board.BoardPosition;

/**
 * Exposes rotation, position, collision and time-of-impact data alongside those position
 * accessors.
 */
public interface PhysicsBody {

    /**
     * All seven accessors here carry a BoardPosition, whatever their names suggest.
     */
    Accessor<BoardPosition> getJoints();

    Accessor<BoardPosition> getFixtures();

    void setFlags(int flags);

    Accessor<BoardPosition> getProxies();

    Accessor<BoardPosition> getSensors();

    Accessor<BoardPosition> getListeners();

    Accessor<BoardPosition> getBodies();

    Accessor<BoardPosition> getContacts();

    Rot getRotation();

    Collision getCollision();

    TimeOfImpact getTimeOfImpact();

    Vec2 getPosition();

    com.nordebex.client.physics2d.collision.a_2 getManifold();

    void setMode(int mode);
}
