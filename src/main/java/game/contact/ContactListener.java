package game.contact;

import app.assets.SoundAssets;
import app.settings.AudioPlayer;

import com.nordebex.client.physics2d.collision.Manifold;

import physics.collision.SolverBuffers;

import dynamics.Contact;

import entity.BodyData;

import app.game.scene.Ball2;
import app.game.scene.Hole2;
import app.game.scene.Table2;

import world.GameContext;

public class ContactListener {

	/**
	 * False by default, so no contacts are handled until setEnabled(true).
	 */
	private boolean enabled;

	public ContactListener(GameContext context, CollisionHandler handler) {
		context.addContactListener(new collision.ContactListener() {

			@Override
			public void onContact(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void onWake(Contact contact) {
			}

			@Override
			public void onSleep(Contact contact) {
				if (!enabled) {
					return;
				}
				// Every body's user data is cast to BodyData. Any other type throws
				// ClassCastException.
				BodyData dataA = (BodyData) contact.getFixtureA().getBody().getUserData();
				BodyData dataB = (BodyData) contact.getFixtureB().getBody().getUserData();

				// Bodies with no attached game object are ignored.
				if (dataA.getData() == null || dataB.getData() == null) {
					return;
				}

				Object bodyDataA = dataA.getData();
				Object bodyDataB = dataB.getData();

				// Fixture order is not fixed, so both orders are checked.
				if ((bodyDataA instanceof Ball2 && bodyDataB instanceof Hole2)
					|| (bodyDataA instanceof Hole2 && bodyDataB instanceof Ball2)) {
					Ball2 ball = bodyDataA instanceof Ball2 ? (Ball2) bodyDataA : (Ball2) bodyDataB;
					Hole2 hole = bodyDataA instanceof Hole2 ? (Hole2) bodyDataA : (Hole2) bodyDataB;

					// Hidden balls neither notify the handler nor play a sound.
					if (ball.isVisible()) {
						handler.onContact(ball, hole);
						AudioPlayer.playMusic(SoundAssets.ballInHole);
					}
				}

				// The hit sound plays only when both balls are visible.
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
			public void onPostSolve(Contact contact, SolverBuffers solverBuffers) {

			}
		});
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
