/*
 * Installs a contact listener on a physics world that reacts only when contacts begin, and only
 * while contactsEnabled is true; the flag starts false. It reads each body's BodyOwner data and
 * checks the pair's types. It sets which team last touched the ball and sets the touch side to 0
 * when the ball meets the field. It also plays sounds for ball kicks, player collisions and post
 * hits.
 */
package app.game.soccer;

import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import com.nordebex.client.physics2d.callbacks.ContactListener;
import com.nordebex.client.physics2d.callbacks.ContactImpulse;
import com.ixmeren.gamebox.game.dual.soccer.entity.Member;
import com.nordebex.client.physics2d.collision.Manifold;
import com.nordebex.client.physics2d.dynamic.contacts.Contact;
import football.objects.FootballBall;
import football.objects.FootballField;
import com.nordebex.client.game.physics.BodyOwner;
import com.nordebex.client.physics2d.dynamic.World;

public class SoccerCollisionHandler {
    private boolean contactsEnabled;

    /**
     * Registers the listener here, but nothing reacts until setContactsEnabled(true) is called.
     */
    public SoccerCollisionHandler(World gameContext) {
        gameContext.setContactListener(new ContactListener() {
            @Override
            public void preSolve(Contact contact, Manifold manifold) {
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse solverBuffers) {
            }

            @Override
            public void beginContact(Contact contact) {
                if (!SoccerCollisionHandler.this.contactsEnabled) {
                    return;
                }
                BodyOwner userData = (BodyOwner) contact.getFixtureA().getBody().getUserData();
                BodyOwner userData2 = (BodyOwner) contact.getFixtureB().getBody().getUserData();
                // Bodies whose owner has no data are ignored; each body must carry a BodyOwner as
                // user data, since a null or other object fails before this check.
                if (userData.getData() == null || userData2.getData() == null) {
                    return;
                }
                Object object = userData.getData();
                Object object2 = userData2.getData();
                boolean firstIsBall = object instanceof FootballBall;
                // Both fixture orders are checked, so either body may be the ball; the Member's
                // team id becomes the ball's touch side.
                if (firstIsBall && (object2 instanceof Member) || ((object instanceof Member) && (object2 instanceof FootballBall))) {
                    (firstIsBall ? (FootballBall) object : (FootballBall) object2).setTouchSide(((Member) (object instanceof Member ? object : object2)).getTeamId());
                    AudioPlayer.playMusic(SoundAssets.playerShootBall);
                }
                if ((object instanceof Member) && (object2 instanceof Member)) {
                    AudioPlayer.playMusic(SoundAssets.playerHitPlayer);
                }
                // These checks are independent of each other, so one contact can match several of
                // them and trigger more than one effect.
                if ((firstIsBall && (object2 instanceof FootballField)) || ((object instanceof FootballField) && (object2 instanceof FootballBall))) {
                    (firstIsBall ? (FootballBall) object : (FootballBall) object2).setTouchSide((byte) 0);
                }
                if ((firstIsBall && (object2 instanceof FootballField.GoalPost)) || ((object instanceof FootballField.GoalPost) && (object2 instanceof FootballBall))) {
                    AudioPlayer.playMusic(SoundAssets.ballHitPost);
                }
            }

            @Override
            public void endContact(Contact contact) {
            }
        });
    }

    public void setContactsEnabled(boolean contactsEnabled) {
        this.contactsEnabled = contactsEnabled;
    }
}
