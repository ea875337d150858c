/*
 * Draws one tug-of-war puller with three droplet images hidden at zero scale until a splash plays.
 * playSplash restarts the droplet tweens on this object's own manager, which moves only when
 * update is fed a time step.
 */
package ui.pullbattle;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.assets.AtlasAssets;

import aurelienribon.tweenengine.equations.Elastic;
import aurelienribon.tweenengine.equations.Linear;

public class PullMan extends Group {
	private final Image[] droplets;
	private final TweenManager tweenManager = new TweenManager();

	public PullMan(byte playerSide) {
		setSize(348, 404);
		setOrigin(1);

		// Side 1 uses the blue figure; any other value gets the red one.
		addActor(new Image(AtlasAssets.drawableAtlas.findRegion(playerSide == 1 ? "pullbattle_man_blue" : "pullbattle_man_red")));

		droplets = new Image[3];
		Image droplet21 = new Image(AtlasAssets.drawableAtlas.findRegion("pullbattle_droplets2"));
		addActor(droplet21);
		// Origin 2 is libGDX Align.top, so each droplet scales from its top edge.
		droplet21.setOrigin(2);
		// Positions are offsets from a shared point at 75, 211, putting this droplet at 191, 107.
		droplet21.setPosition(75 + 116, 211 - 104);
		droplets[0] = droplet21;

		Image droplet11 = new Image(AtlasAssets.drawableAtlas.findRegion("pullbattle_droplets1"));
		droplet11.setOrigin(2);
		droplet11.setPosition(75 + 130, 211 - 62);
		addActor(droplet11);
		droplets[1] = droplet11;

		Image droplet22 = new Image(AtlasAssets.drawableAtlas.findRegion("pullbattle_droplets2"));
		droplet22.setOrigin(2);
		droplet22.setPosition(75 + 175, 211 - 58);
		addActor(droplet22);
		droplets[2] = droplet22;

		for (var droplet2 : droplets) {
			droplet2.setColor(Color.WHITE);
			droplet2.setScale(0f);
		}

		// Rotating side 1 by 180 degrees turns the figure and its droplets around together.
		if (playerSide == 1) setRotation(180);
	}

	public void playSplash() {
		tweenManager.killAll();
		for (var droplet2 : droplets) {
			droplet2.setColor(Color.WHITE);
			droplet2.setScale(0f);
		}

		Timeline timeline = Timeline.createParallel();
		// Both tweens of each droplet start at once in the parallel timeline: a 0.2-second elastic
		// one toward 1, 1 and a 1-second linear one toward 0.
		for (Image droplet : droplets) {
			timeline.push(Tween.to(droplet, 3, 0.2f)
							.ease(Elastic.OUT)
							.target(1, 1))
					.push(Tween.to(droplet, 5, 1f).ease(Linear.INOUT)
							.target(0));
		}
		timeline.start(tweenManager);
	}

	public void update(float delta) {
		tweenManager.update(delta);
	}
}
