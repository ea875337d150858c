/*
 * Hands the given physics world one contact listener in the constructor. The only state is the
 * active flag, written by setActive and read on each begin-contact callback, so turning it off
 * mutes the sound without unhooking the listener.
 */
package app.timer;

import app.assets.SoundAssets;
import app.settings.AudioPlayer;

import com.ixmeren.gamebox.game.dual.syrevia.entity.Puck;
import com.nordebex.client.game.physics.BodyOwner;
import com.nordebex.client.physics2d.callbacks.ContactImpulse;
import com.nordebex.client.physics2d.callbacks.ContactListener;
import com.nordebex.client.physics2d.collision.Manifold;
import com.nordebex.client.physics2d.dynamic.World;
import com.nordebex.client.physics2d.dynamic.contacts.Contact;

/**
 * Contact listener of a sling-puck match: while the match runs, two visible pucks that meet play
 * the puck-hit-puck sound. It starts inactive, so nothing plays until setActive(true).
 */
public class MatchTimer {
    private boolean active;

    public MatchTimer(World gameContext) {
        gameContext.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                if (!active) {
                    return;
                }
                // Every body that touches another must carry a BodyOwner as its user data, or this
                // cast fails.
                Object first = ((BodyOwner) contact.getFixtureA().getBody().getUserData()).getData();
                Object second = ((BodyOwner) contact.getFixtureB().getBody().getUserData()).getData();
                // Both sides must own pucks and both must be visible; a puck meeting anything
                // else, or a hidden puck, plays nothing.
                if (first instanceof Puck && second instanceof Puck
                        && ((Puck) first).isVisible() && ((Puck) second).isVisible()) {
                    AudioPlayer.playMusic(SoundAssets.puckHitPuck);
                }
            }

            // Only the start of a contact matters; the other callbacks exist for the interface and
            // do nothing.
            @Override
            public void endContact(Contact contact) {
            }

            @Override
            public void preSolve(Contact contact, Manifold manifold) {
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
            }
        });
    }

    /**
     * Takes effect from the next begin-contact; contacts already under way are not replayed.
     */
    public void setActive(boolean active) {
        this.active = active;
    }
}
