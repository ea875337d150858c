/*
 * Holds fifteen numbered Ball2 objects laid out in a triangular rack plus one AimingBall, and
 * drives their per-frame update and drawing. Balls are kept in three views: a map by number that
 * also holds the aiming ball, a list of all fifteen, and left (1–7) and right (9–15) groups. Ball
 * 8 is only in the map and the full list. applyResults re-racks every ball with new categories,
 * updateSlots advances them each frame, and drawing is split across drawScene, drawWheel and
 * drawOverlay. A turn label is added to the given screen layer in the constructor and removed
 * again in dispose.
 */
package game.board2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.ixmeren.gamebox.hud.controller.CommandController;

import app.game.config.Colors;
import app.config3.GameConfig;
import app.util2.ScaleHelper;
import app.game.scene.AimingBall;
import app.game.scene.Ball2;
import privivik.BallAnimations;
import screen.ScreenLayer;
import shooting.StageRenderer;
import com.nordebex.client.physics2d.dynamic.World;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import functional.Callback;

import com.badlogic.gdx.graphics.g3d.ModelBatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import effects.EffectLayer;

/**
 * Board drawing: wraps the StageRenderer and owns the 15 balls, the
 * aiming ball, the shared effect layer and the turn label.
 */
public final class BoardStage 
extends com.badlogic.gdx.scenes.scene2d.Group
implements Disposable
{
	private final StageRenderer stage;
	/**
	 * Rack coordinates keyed by ball number 1–15, built once and reused by applyResults to put
	 * balls back in place.
	 */
	private final Map<Byte, Vector2> slotPositions;
	/**
	 * Keyed by number and also holding the aiming ball under its own number, so loops over this
	 * map (setHighlight, dispose) include it while loops over allSlots do not.
	 */
	private final Map<Byte, Ball2> slots;
	private final List<Ball2> allSlots;
	/**
	 * Balls 1–7 only; ball 8 goes into neither side list.
	 */
	private final List<Ball2> leftSlots;
	private final List<Ball2> rightSlots;
	private final EffectLayer effects;
	private final AimingBall centerWheel;
	private final Image label;
	private final BallAnimations textures;
	private final CommandController controller;

	public BoardStage(CommandController controller, World gameContext, ScreenLayer screenLayer, com.badlogic.gdx.graphics.Camera camera, BallAnimations textures) {
		// Fixed 1080 by 1920 render area. The rack is centered at (540, 1280) with 56-unit
		// spacing, and the aiming ball starts at (540, 650), the same spot applyResults resets it
		// to.
		this.stage = new StageRenderer(1080.0F, 1920.0F);
		this.slotPositions = this.createSlotPositions(540.0F, 1280.0F, 56.0F);
		this.slots = new HashMap();
		this.allSlots = new ArrayList();
		this.leftSlots = new ArrayList();
		this.rightSlots = new ArrayList();
		this.effects = new EffectLayer();
		this.textures = textures;
		this.controller = controller;
		for (byte i = 1; i <= 15; i++) {
			Vector2 position = slotPositions.get(i);
			Ball2 slotBall = new Ball2(gameContext, i, position.x, position.y, (short) 0);
			// Numbers below 8 go left and numbers above 8 go right, so both side lists skip 8.
			if (i < 8) {
				leftSlots.add(slotBall);
			} else if (i > 8) {
				rightSlots.add(slotBall);
			}
			slots.put(i, slotBall);
			allSlots.add(slotBall);
		}

		centerWheel = new AimingBall(gameContext, camera, 540.0F, 650.0F, (short) 0);
		slots.put(centerWheel.getNumber(), centerWheel);
		// The label starts with the first animation drawable and a centered origin. It is anchored
		// by its bottom-center at y 0 and stays hidden until showResult makes it visible.
		label = new Image(textures.getAnimations()[0]);
		label.setOrigin(1);
		label.setPosition(GameConfig.halfDesignWidth, 0.0F, 4);
		label.setVisible(false);
		screenLayer.addActor(label);
	}

	public EffectLayer getEffects() {
		return effects;
	}

	// Rack layout of the 15 balls around the given center.
	private Map<Byte, Vector2> createSlotPositions(float centerX, float centerY, float radius) {
		// Five rows one radius apart vertically, holding 5, 4, 3, 2 and 1 balls from top to
		// bottom, with balls in a row one radius apart. With center (540, 1280) and radius 56,
		// ball 11 sits at (428, 1392), ball 8 at the center and ball 9 at (540, 1168).
		Map<Byte, Vector2> positions = new HashMap();
		positions.put((byte) 11, new Vector2(centerX - radius * 2.0F, centerY + radius * 2.0F));
		positions.put((byte) 2, new Vector2(centerX - radius, centerY + radius * 2.0F));
		positions.put((byte) 13, new Vector2(centerX, centerY + radius * 2.0F));
		positions.put((byte) 4, new Vector2(centerX + radius, centerY + radius * 2.0F));
		positions.put((byte) 5, new Vector2(centerX + radius * 2.0F, centerY + radius * 2.0F));
		positions.put((byte) 6, new Vector2(centerX - radius - radius / 2.0F, centerY + radius));
		positions.put((byte) 10, new Vector2(centerX - radius / 2.0F, centerY + radius));
		positions.put((byte) 3, new Vector2(centerX + radius / 2.0F, centerY + radius));
		positions.put((byte) 14, new Vector2(centerX + radius + radius / 2.0F, centerY + radius));
		positions.put((byte) 15, new Vector2(centerX - radius, centerY));
		positions.put((byte) 8, new Vector2(centerX, centerY));
		positions.put((byte) 1, new Vector2(centerX + radius, centerY));
		positions.put((byte) 7, new Vector2(centerX - radius / 2.0F, centerY - radius));
		positions.put((byte) 12, new Vector2(centerX + radius / 2.0F, centerY - radius));
		positions.put((byte) 9, new Vector2(centerX, centerY - radius * 2.0F));
		return positions;
	}

	public Map<Byte, Ball2> getSlots() {
		return slots;
	}

	public AimingBall getCenterWheel() {
		return centerWheel;
	}

	/**
	 * True while any of balls 1–7 is still visible; hasRightWin does the same for 9–15.
	 */
	public boolean hasLeftWin() {
		for (Ball2 ball : leftSlots) {
			if (ball.isVisible()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Ball 8 lies in neither side list, so its visibility is read separately.
	 */
	public boolean isSlot8Active() {
		return slots.get((byte) 8).isVisible();
	}

	public boolean hasRightWin() {
		for (Ball2 ball : rightSlots) {
			if (ball.isVisible()) {
				return true;
			}
		}

		return false;
	}

	public void stopWheel() {
		centerWheel.hideEffect();
	}

	/**
	 * True only when all fifteen balls and the aiming ball report stopped; returns false at the
	 * first one that has not.
	 */
	public boolean allStopped() {
		for (Ball2 ball : allSlots) {
			if (!ball.isStopped()) {
				return false;
			}
		}

		return centerWheel.isStopped();
	}

	public void updateWheel(float power) {
		centerWheel.setCuePower(power);
	}

	public void startWheel() {
		centerWheel.clearAim();
	}

	/**
	 * The list is read by ball number: indexes 1–15 give each ball's category and index 0 gives
	 * the aiming ball's, so it needs at least 16 entries. Every ball is moved back to its rack
	 * position before reset.
	 */
	public void applyResults(List<Short> results) {
		
		for (byte id = 1; id <= 15; id++) {
			Vector2 position = slotPositions.get(id);
			Ball2 slotBall = slots.get(id);
			short category = results.get(id);
			slotBall.setCategory(category);
			slotBall.setPosition(position.x, position.y);
			slotBall.reset();
		}

		// Same start point as in the constructor.
		centerWheel.setPosition(540.0F, 650.0F);
		centerWheel.setCategory(results.get(0));
		centerWheel.reset();
	}

	public void setHighlight(boolean highlighted) {
		for (Map.Entry<Byte, Ball2> entry : slots.entrySet()) {
			entry.getValue().setHighlighted(highlighted);
		}

		// The label is drawn in full white when highlighted and half white otherwise.
		label.setColor(highlighted ? Colors.white : Colors.whiteHalf);
	}

	public void setWheelEnabled(boolean enabled) {
		centerWheel.setCueVisible(enabled);
	}

	/**
	 * When timeout is set or the top inset is positive, only the drawable changes (the second one
	 * for player 2, the first otherwise), and the label keeps its last rotation and position.
	 * Otherwise player 2 gets an upright label anchored bottom-center at y 0, and any other player
	 * gets a 180-degree label anchored top-center at the scaled design height. In every case
	 * canPick alone decides visibility.
	 */
	public void showResult(boolean timeout, byte playerIndex, boolean canPick) {
		TextureRegionDrawable drawable;
		if (timeout || controller.getGameBoxApi().getTopInset() > 0) {
			drawable = textures.getAnimations()[0];
			if (playerIndex == 2) {
				drawable = textures.getAnimations()[1];
			}
		} else {
			TextureRegionDrawable[] drawables = textures.getAnimations();
			if (playerIndex == 2) {
				drawable = drawables[1];
				label.setRotation(0.0F);
				label.setPosition(GameConfig.halfDesignWidth, 0.0F, 4);
			} else {
				drawable = drawables[0];
				label.setRotation(180.0F);
				label.setPosition(GameConfig.halfDesignWidth, ScaleHelper.scaleValue(GameConfig.designHeight), 2);
			}
		}

		label.setDrawable(drawable);
		label.setVisible(canPick);
	}

	public void setWheelResult(byte holeIndex) {
		centerWheel.setBallType(holeIndex, true);
	}

	/**
	 * Advances all balls, then the aiming ball, then the effect layer by the same delta.
	 */
	public void updateSlots(float delta) {
		for (Ball2 ball : allSlots) {
			ball.update(delta);
		}

		centerWheel.update(delta);
		effects.update(delta);
	}

	@Override
	public void dispose() {
		// The label lives on the screen layer, not in this group, so it is detached explicitly.
		// The map loop disposes the aiming ball along with the fifteen balls.
		effects.dispose();
		label.remove();
		stage.dispose();
		for (Map.Entry<Byte, Ball2> entry : slots.entrySet()) {
			entry.getValue().dispose();
		}

	}

    public void drawScene(com.badlogic.gdx.graphics.g2d.Batch batch2D) {
        // The cue is hidden before the scene pass; drawOverlay draws it in its own pass.
        centerWheel.hideCue();

        // The callback renders the balls, the aiming ball and the effects through the ModelBatch
        // supplied by the stage renderer. The 2D draws for the balls and the aiming ball follow
        // after it.
        stage.render(batch2D, new Callback<ModelBatch>() {

            @Override
            public void accept(ModelBatch frameBuffer) {
         		for (Ball2 ball : allSlots) {
        			ball.render(frameBuffer);
        		}
        		centerWheel.render(frameBuffer);
    			effects.render(frameBuffer);
            }
            
        });
		for (Ball2 ball : allSlots) {
			ball.draw(batch2D);
		}
		centerWheel.draw(batch2D);
    }
	
	public void drawWheel(com.badlogic.gdx.graphics.g2d.Batch batch2D) {
        centerWheel.drawEffect(batch2D);
    }

	public void drawOverlay(com.badlogic.gdx.graphics.g2d.Batch sb) {
		this.centerWheel.drawCue(sb);
		this.effects.draw(sb);
	}

	public List<Ball2> getSlotList() {
		return allSlots;
	}

}
