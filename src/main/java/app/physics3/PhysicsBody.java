/*
 * Defines what a physics body exposes to callers: Contact accessors, setters for integer flags and
 * mode, and getters for rotation, position, collision, time of impact and a distance object.
 */
package app.physics3;

import com.nordebex.client.physics2d.collision.Collision;
import com.nordebex.client.physics2d.collision.TimeOfImpact;
import com.nordebex.client.physics2d.common.Rot;
import com.nordebex.client.physics2d.common.Vec2;

import com.nordebex.client.physics2d.dynamic.contacts.Contact;

public interface PhysicsBody {

    /**
     * All seven accessors here carry a Contact, whatever their names suggest.
     */
    Accessor<Contact> getJoints();

    Accessor<Contact> getFixtures();

    void setFlags(int flags);

    Accessor<Contact> getProxies();

    Accessor<Contact> getSensors();

    Accessor<Contact> getListeners();

    Accessor<Contact> getBodies();

    Accessor<Contact> getContacts();

    Rot getRotation();

    Collision getCollision();

    TimeOfImpact getTimeOfImpact();

    Vec2 getPosition();

    /**
     * Returns a Distance from the collision package, whatever the method name suggests.
     */
    com.nordebex.client.physics2d.collision.Distance getManifold();

    void setMode(int mode);
}
