/*
 * Installs a contact listener on the physics World when constructed and plays the player-hit sound
 * when a contact begins between two bodies whose owner data are both FootballPlayer. Sound plays
 * only while soundEnabled is set, and since the field starts false, setSoundEnabled(true) must be
 * called before any sound is heard. The pre-solve, post-solve and end callbacks do nothing.
 */
package app.physics;

import app.assets.SoundAssets;
import app.match2.FootballPlayer;
import app.settings.AudioPlayer;

import com.nordebex.client.physics2d.collision.Manifold;

import com.nordebex.client.physics2d.dynamic.contacts.Contact;

import com.nordebex.client.physics2d.callbacks.ContactListener;
import com.nordebex.client.physics2d.callbacks.ContactImpulse;

import com.nordebex.client.game.physics.BodyOwner;

import com.nordebex.client.physics2d.dynamic.World;

public class CollisionSoundHandler {
    private boolean soundEnabled;

    public CollisionSoundHandler(World gameContext) {
        gameContext.setContactListener(new ContactListener() {
            @Override
            public void preSolve(Contact contact, Manifold manifold) {
            }

            @Override
            public void endContact(Contact contact) {
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse solverBuffers) {
            }

            @Override
            public void beginContact(Contact contact) {
                if (CollisionSoundHandler.this.soundEnabled) {
                    // Every body in a contact must carry BodyOwner as user data, or this cast
                    // throws.
                    Object first = ((BodyOwner) contact.getFixtureA().getBody().getUserData()).getData();
                    Object second = ((BodyOwner) contact.getFixtureB().getBody().getUserData()).getData();
                    // Contacts where either side is anything other than a FootballPlayer stay
                    // silent.
                    if (first != null && second != null && (first instanceof FootballPlayer) && (second instanceof FootballPlayer)) {
                        AudioPlayer.playMusic(SoundAssets.playerHitPlayer);
                    }
                }
            }
        });
    }

    public void setSoundEnabled(boolean z) {
        this.soundEnabled = z;
    }
}
