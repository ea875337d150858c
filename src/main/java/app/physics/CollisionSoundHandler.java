package app.physics;

import app.assets.SoundAssets;
import app.match2.FootballPlayer;
import app.settings.AudioPlayer;

import com.nordebex.client.physics2d.collision.Manifold;

import contact.ContactPair;

import physics.collision.ContactListener;
import physics.collision.SolverBuffers;

import physicsdata.BodyData;

import world.GameContext;

/**
 * Plays the player-on-player sound from contact callbacks. It stays silent until
 * setSoundEnabled(true), since soundEnabled starts false.
 */
public class CollisionSoundHandler {
    private boolean soundEnabled;

    public CollisionSoundHandler(GameContext gameContext) {
        gameContext.addContactListener(new ContactListener() {
            @Override
            public void onContact(ContactPair contact, Manifold manifold) {
            }

            @Override
            public void onWake(ContactPair contact) {
            }

            @Override
            public void onPostSolve(ContactPair contact, SolverBuffers solverBuffers) {
            }

            @Override
            public void onSleep(ContactPair contact) {
                if (CollisionSoundHandler.this.soundEnabled) {
                    // Every body in a contact must carry BodyData as user data, or this cast
                    // throws.
                    Object first = ((BodyData) contact.getFirst().getBody().getUserData()).getOwner();
                    Object second = ((BodyData) contact.getSecond().getBody().getUserData()).getOwner();
                    // Only contacts where both owners are FootballPlayer play the sound.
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
