/*
 * Registers, in the constructor, a contact listener on the given world; only its beginContact does
 * anything. It reads the data each body's BodyOwner holds and checks the pair against six type
 * combinations. Puck–hole and striker–hole contacts are reported to the PocketListener and play
 * the pocket sound. Striker–puck, puck–puck, striker–board and puck–board contacts only play
 * impact sounds. The enabled field is the only state shared between the setter and the listener.
 */
package ralsatra.collision;

import app.assets.SoundAssets;
import app.board.RalsatraBoard;
import app.board.Striker;
import app.settings.AudioPlayer;
import com.nordebex.client.game.physics.BodyOwner;
import com.ixmeren.gamebox.game.dual.ralsatra.entity.Hole;
import com.ixmeren.gamebox.game.dual.ralsatra.entity.Puck;
import com.nordebex.client.physics2d.collision.Manifold;
import com.nordebex.client.physics2d.dynamic.contacts.Contact;
import com.nordebex.client.physics2d.callbacks.ContactListener;
import com.nordebex.client.physics2d.callbacks.ContactImpulse;
import com.nordebex.client.physics2d.dynamic.World;

/**
 * Turns contacts that begin into pocket events and impact sounds. It starts disabled, so
 * nothing fires until setEnabled(true) is called.
 */
public class PocketCollisionHandler {
    /**
     * Defaults to false and is read on every beginContact.
     */
    private boolean enabled;

    public PocketCollisionHandler(World gameContext, PocketListener listener) {
        gameContext.setContactListener(new ContactListener() {
            @Override
            public void preSolve(Contact contact, Manifold manifold) {
            }

            @Override
            public void beginContact(Contact contact) {
                if (!enabled) {
                    return;
                }
                // Every body in this world is assumed to carry a BodyOwner. Any other user-data
                // type throws ClassCastException, and null throws NullPointerException.
                BodyOwner userDataA = (BodyOwner) contact.getFixtureA().getBody().getUserData();
                BodyOwner userDataB = (BodyOwner) contact.getFixtureB().getBody().getUserData();
                // A contact is skipped unless both owners carry data.
                if (userDataA.getData() != null && userDataB.getData() != null) {
                    Object tagA = userDataA.getData();
                    Object tagB = userDataB.getData();
                    // Each pair test accepts either fixture order. The ternaries then pick the
                    // body of each type from A or B.
                    if ((tagA instanceof Puck && tagB instanceof Hole)
                            || (tagA instanceof Hole && tagB instanceof Puck)) {
                        final Puck puck = tagA instanceof Puck ? (Puck) tagA : (Puck) tagB;
                        final Hole hole = tagA instanceof Hole ? (Hole) tagA : (Hole) tagB;
                        // Only a visible puck is reported and sounded, so contacts with invisible
                        // pucks are dropped.
                        if (puck.isVisible()) {
                            listener.onPuckPocketed(puck, hole);
                            AudioPlayer.playMusic(SoundAssets.puckInHole);
                        }
                    }
                    // Same check as for pucks, but the listener gets onStrikerPocketed.
                    if ((tagA instanceof Striker && tagB instanceof Hole)
                            || (tagA instanceof Hole && tagB instanceof Striker)) {
                        final Striker striker = tagA instanceof Striker ? (Striker) tagA : (Striker) tagB;
                        final Hole hole = tagA instanceof Hole ? (Hole) tagA : (Hole) tagB;
                        if (striker.isVisible()) {
                            listener.onStrikerPocketed(striker, hole);
                            AudioPlayer.playMusic(SoundAssets.puckInHole);
                        }
                    }
                    // Plays a sound only when both bodies are visible; the listener is not called.
                    if ((tagA instanceof Striker && tagB instanceof Puck)
                            || (tagA instanceof Puck && tagB instanceof Striker)) {
                        final Puck puck = tagA instanceof Puck ? (Puck) tagA : (Puck) tagB;
                        final Striker striker = tagA instanceof Striker ? (Striker) tagA : (Striker) tagB;
                        if (puck.isVisible() && striker.isVisible()) {
                            AudioPlayer.playMusic(SoundAssets.strikerHitPuck);
                        }
                    }
                    // Both tags must be pucks here, so no order swap is needed.
                    if ((tagA instanceof Puck && tagB instanceof Puck)) {
                        final Puck puck1 = (Puck) tagA;
                        final Puck puck2 = (Puck) tagB;
                        if (puck1.isVisible() && puck2.isVisible()) {
                            AudioPlayer.playMusic(SoundAssets.puckHitPuck);
                        }
                    }
                    // Wall contact for a visible striker plays the wall sound.
                    if ((tagA instanceof Striker && tagB instanceof RalsatraBoard)
                            || (tagA instanceof RalsatraBoard && tagB instanceof Striker)) {
                        final Striker striker = tagA instanceof Striker ? (Striker) tagA : (Striker) tagB;
                        if (striker.isVisible()) {
                            AudioPlayer.playMusic(SoundAssets.strikerHitWall);
                        }
                    }
                    // A visible puck hitting the board plays the same strikerHitWall sound as a
                    // striker does.
                    if ((tagA instanceof Puck && tagB instanceof RalsatraBoard)
                            || (tagA instanceof RalsatraBoard && tagB instanceof Puck)) {
                        final Puck puck = tagA instanceof Puck ? (Puck) tagA : (Puck) tagB;
                        if (puck.isVisible()) {
                            AudioPlayer.playMusic(SoundAssets.strikerHitWall);
                        }
                    }
                }
            }

            // Ending contacts, pre-solve and post-solve are left empty, so only the start of a
            // contact matters.
            @Override
            public void endContact(Contact contact) {

            }

            @Override
            public void postSolve(Contact contact, ContactImpulse solverBuffers) {
            }
        });
    }

    /**
     * This gates all handling in beginContact. Contacts that begin while it is false are never replayed
     * later.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
