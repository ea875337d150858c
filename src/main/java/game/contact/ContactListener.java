/*
 * Installs a physics contact listener on the World that reacts only when a contact begins, and
 * only while enabled. A visible ball meeting a hole is reported to the CollisionHandler and plays
 * the pocket sound. Two visible balls touching play a hit sound, and a visible ball meeting a
 * table plays the cushion sound.
 */
package game.contact;

import app.assets.SoundAssets;
import app.settings.AudioPlayer;

import com.nordebex.client.physics2d.collision.Manifold;

import com.nordebex.client.physics2d.callbacks.ContactImpulse;

import com.nordebex.client.physics2d.dynamic.contacts.Contact;

import com.nordebex.client.game.physics.BodyOwner;

import app.game.scene.Ball2;
import app.game.scene.Hole2;
import app.game.scene.Table2;

import com.nordebex.client.physics2d.dynamic.World;

public class ContactListener {

	/**
	 * Starts false, so no contacts are handled until setEnabled(true) is called.
	 */
	private boolean enabled;

	public ContactListener(World context, CollisionHandler handler) {
		context.setContactListener(new com.nordebex.client.physics2d.callbacks.ContactListener() {

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void beginContact(Contact contact) {
				if (!enabled) {
					return;
				}
				// Every body's user data is cast to BodyOwner. Any other type throws
				// ClassCastException.
				BodyOwner dataA = (BodyOwner) contact.getFixtureA().getBody().getUserData();
				BodyOwner dataB = (BodyOwner) contact.getFixtureB().getBody().getUserData();

				// Contacts where either body's owner holds no data are ignored.
				if (dataA.getData() == null || dataB.getData() == null) {
					return;
				}

				Object bodyDataA = dataA.getData();
				Object bodyDataB = dataB.getData();

				// Both fixture orders are checked, since either body can come first in the
				// contact.
				if ((bodyDataA instanceof Ball2 && bodyDataB instanceof Hole2)
					|| (bodyDataA instanceof Hole2 && bodyDataB instanceof Ball2)) {
					Ball2 ball = bodyDataA instanceof Ball2 ? (Ball2) bodyDataA : (Ball2) bodyDataB;
					Hole2 hole = bodyDataA instanceof Hole2 ? (Hole2) bodyDataA : (Hole2) bodyDataB;

					// Invisible balls trigger neither the handler nor the sound.
					if (ball.isVisible()) {
						handler.onContact(ball, hole);
						AudioPlayer.playMusic(SoundAssets.ballInHole);
					}
				}

				// Both balls must be visible for the hit sound.
				if ((bodyDataA instanceof Ball2 && bodyDataB instanceof Ball2)) {
					if (((Ball2) bodyDataA).isVisible() && ((Ball2) bodyDataB).isVisible()) {
						AudioPlayer.playMusic(SoundAssets.ballHitBall);
					}
				}

				if ((bodyDataA instanceof Ball2 && bodyDataB instanceof Table2)
					|| (bodyDataA instanceof Table2 && bodyDataB instanceof Ball2)) {
					Ball2 ball = bodyDataA instanceof Ball2 ? (Ball2) bodyDataA : (Ball2) bodyDataB;
					if (ball.isVisible()) {
						AudioPlayer.playMusic(SoundAssets.ballHitCushion);
					}
				}
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse solverBuffers) {

			}
		});
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
