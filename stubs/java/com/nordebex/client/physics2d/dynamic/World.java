// Stand-in for the maker's double-precision physics library (com.nordebex.client.physics2d, a port
// of JBox2D 2.2) class dynamic.World: hands the work to a JBox2D World and keeps the stand-in's
// Body list (newest first, as JBox2D's) for getBodyList()/Body.next.
package com.nordebex.client.physics2d.dynamic;

import com.nordebex.client.physics2d.callbacks.ContactImpulse;
import com.nordebex.client.physics2d.callbacks.ContactListener;
import com.nordebex.client.physics2d.collision.Manifold;
import com.nordebex.client.physics2d.common.Vec2;
import com.nordebex.client.physics2d.dynamic.contacts.Contact;

/**
 * Passes each call to a JBox2D world and keeps its own doubly linked list of body wrappers, newest
 * first.
 */
public class World {

    private final org.jbox2d.dynamics.World world;
    private Body bodyList;

    public World(Vec2 gravity) {
        world = new org.jbox2d.dynamics.World(new org.jbox2d.common.Vec2((float) gravity.x, (float) gravity.y));
    }

    public Body createBody(BodyDef def) {
        org.jbox2d.dynamics.BodyDef bd = new org.jbox2d.dynamics.BodyDef();
        bd.type = org.jbox2d.dynamics.BodyType.valueOf(def.type.name());
        Body body = new Body(world.createBody(bd));
        body.next = bodyList;
        if (bodyList != null) {
            bodyList.prev = body;
        }
        bodyList = body;
        return body;
    }

    /** As in JBox2D, the destroyed body keeps its next, so a loop over the list may go on. */
    public void destroyBody(Body body) {
        world.destroyBody(body.body);
        if (body.prev != null) {
            body.prev.next = body.next;
        }
        if (body.next != null) {
            body.next.prev = body.prev;
        }
        if (body == bodyList) {
            bodyList = body.next;
        }
    }

    public Body getBodyList() {
        return bodyList;
    }

    public int getBodyCount() {
        return world.getBodyCount();
    }

    public void step(float timeStep, int velocityIterations, int positionIterations) {
        world.step(timeStep, velocityIterations, positionIterations);
    }

    public void clearForces() {
        world.clearForces();
    }

    public void setAutoClearForces(boolean flag) {
        world.setAutoClearForces(flag);
    }

    public void setContactListener(final ContactListener listener) {
        // Each callback wraps JBox2D's objects anew, so the Contact given to endContact is a
        // different object from the one given to beginContact, whereas JBox2D passes the same
        // contact.
        world.setContactListener(new org.jbox2d.callbacks.ContactListener() {
            @Override
            public void beginContact(org.jbox2d.dynamics.contacts.Contact contact) {
                listener.beginContact(new Contact(contact));
            }

            @Override
            public void endContact(org.jbox2d.dynamics.contacts.Contact contact) {
                listener.endContact(new Contact(contact));
            }

            @Override
            public void preSolve(org.jbox2d.dynamics.contacts.Contact contact, org.jbox2d.collision.Manifold oldManifold) {
                listener.preSolve(new Contact(contact), new Manifold(oldManifold));
            }

            @Override
            public void postSolve(org.jbox2d.dynamics.contacts.Contact contact, org.jbox2d.callbacks.ContactImpulse impulse) {
                listener.postSolve(new Contact(contact), new ContactImpulse(impulse));
            }
        });
    }
}
