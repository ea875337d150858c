package ralsatra.collision;

import app.assets.SoundAssets;
import app.board.RalsatraBoard;
import app.board.Striker;
import app.settings.AudioPlayer;
import body.UserData;
import com.ixmeren.gamebox.game.dual.ralsatra.entity.Hole;
import com.ixmeren.gamebox.game.dual.ralsatra.entity.Puck;
import com.nordebex.client.physics2d.collision.Manifold;
import contact.Contact;
import physics.collision.ContactListener;
import physics.collision.SolverBuffers;
import world.GameContext;

/**
 * Turns contacts that go to sleep into pocket events and impact sounds. It starts disabled, so
 * nothing fires until setEnabled(true) is called.
 */
public class PocketCollisionHandler {
    private boolean enabled;

    public PocketCollisionHandler(GameContext gameContext, PocketListener listener) {
        gameContext.addContactListener(new ContactListener() {
            @Override
            public void onContact(Contact contact, Manifold manifold) {
            }

            @Override
            public void onSleep(Contact contact) {
                if (!enabled) {
                    return;
                }
                // Every body in this world is assumed to carry a UserData. Any other user-data
                // type throws ClassCastException, and null throws NullPointerException.
                UserData userDataA = (UserData) contact.getFirst().getBody().getUserData();
                UserData userDataB = (UserData) contact.getSecond().getBody().getUserData();
                // A contact where either body has no tag is ignored entirely.
                if (userDataA.getTag() != null && userDataB.getTag() != null) {
                    Object tagA = userDataA.getTag();
                    Object tagB = userDataB.getTag();
                    // Which body comes first in a contact is not fixed, so every pair is tested in
                    // both orders.
                    if ((tagA instanceof Puck && tagB instanceof Hole)
                            || (tagA instanceof Hole && tagB instanceof Puck)) {
                        final Puck puck = tagA instanceof Puck ? (Puck) tagA : (Puck) tagB;
                        final Hole hole = tagA instanceof Hole ? (Hole) tagA : (Hole) tagB;
                        // Hidden pucks produce neither the listener event nor the sound.
                        if (puck.isVisible()) {
                            listener.onPuckPocketed(puck, hole);
                            AudioPlayer.playMusic(SoundAssets.puckInHole);
                        }
                    }
                    if ((tagA instanceof Striker && tagB instanceof Hole)
                            || (tagA instanceof Hole && tagB instanceof Striker)) {
                        final Striker striker = tagA instanceof Striker ? (Striker) tagA : (Striker) tagB;
                        final Hole hole = tagA instanceof Hole ? (Hole) tagA : (Hole) tagB;
                        if (striker.isVisible()) {
                            listener.onStrikerPocketed(striker, hole);
                            AudioPlayer.playMusic(SoundAssets.puckInHole);
                        }
                    }
                    if ((tagA instanceof Striker && tagB instanceof Puck)
                            || (tagA instanceof Puck && tagB instanceof Striker)) {
                        final Puck puck = tagA instanceof Puck ? (Puck) tagA : (Puck) tagB;
                        final Striker striker = tagA instanceof Striker ? (Striker) tagA : (Striker) tagB;
                        if (puck.isVisible() && striker.isVisible()) {
                            AudioPlayer.playMusic(SoundAssets.strikerHitPuck);
                        }
                    }
                    if ((tagA instanceof Puck && tagB instanceof Puck)) {
                        final Puck puck1 = (Puck) tagA;
                        final Puck puck2 = (Puck) tagB;
                        if (puck1.isVisible() && puck2.isVisible()) {
                            AudioPlayer.playMusic(SoundAssets.puckHitPuck);
                        }
                    }
                    if ((tagA instanceof Striker && tagB instanceof RalsatraBoard)
                            || (tagA instanceof RalsatraBoard && tagB instanceof Striker)) {
                        final Striker striker = tagA instanceof Striker ? (Striker) tagA : (Striker) tagB;
                        if (striker.isVisible()) {
                            AudioPlayer.playMusic(SoundAssets.strikerHitWall);
                        }
                    }
                    // Puck-to-board contact reuses the striker wall sound.
                    if ((tagA instanceof Puck && tagB instanceof RalsatraBoard)
                            || (tagA instanceof RalsatraBoard && tagB instanceof Puck)) {
                        final Puck puck = tagA instanceof Puck ? (Puck) tagA : (Puck) tagB;
                        if (puck.isVisible()) {
                            AudioPlayer.playMusic(SoundAssets.strikerHitWall);
                        }
                    }
                }
            }

            @Override
            public void onWake(Contact contact) {

            }

            @Override
            public void onPostSolve(Contact contact, SolverBuffers solverBuffers) {
            }
        });
    }

    /**
     * This gates all handling in onSleep. Contacts that sleep while it is false are never replayed
     * later.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
