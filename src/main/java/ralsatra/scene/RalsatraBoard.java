/*
 * Builds and runs a board scene in the given physics world: a striker plus pucks laid out from a
 * fixed puck pattern. The constructor files each puck into an all-pucks list, an index map and a
 * per-colour list, which the pocketed checks and the per-frame steps then walk. aimAt and
 * stopAiming switch the striker on and off, and resetPositions lays the pucks out again from the
 * same pattern.
 */
package ralsatra.scene;

import com.badlogic.gdx.math.Vector2;
import com.ixmeren.gamebox.game.dual.ralsatra.configuration.PuckPattern;
import com.ixmeren.gamebox.game.dual.ralsatra.entity.Puck;

import app.board.Striker;
import app.ralsatra.PieceAnimator;
import app.game.config.Colors;
import shooting.ShootingForce;
import com.nordebex.client.physics2d.dynamic.World;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RalsatraBoard extends com.badlogic.gdx.scenes.scene2d.Group {
    private final PuckPattern pattern = PuckPattern.PATTERN_1;
    /**
     * Keys are byte indices assigned in construction order, so key i maps to the i-th entry of
     * pucks.
     */
    private final Map<Byte, Puck> pucksByIndex;
    private final List<Puck> pucks;
    private final List<Puck> bluePucks;
    private final List<Puck> redPucks;
    private final PieceAnimator effects;
    private final Striker board;

    public RalsatraBoard(World context) {
        setSize(1080f, 1920f);
        pucksByIndex = new HashMap<>();
        pucks = new ArrayList<>();
        bluePucks = new ArrayList<>();
        redPucks = new ArrayList<>();
        effects = new PieceAnimator();
        board = new Striker(context, 0f, 960f);
        Puck puck;
        // A byte index wraps after 127: a 129th placement would be stored under -128, so keys stay
        // distinct for up to 256 pucks.
        byte index = 0;

        // The striker starts inactive; within this class only aimAt switches it on.
        board.setActive(false);
        for (PuckPattern.PuckPlacement placement : pattern.createPucks()) {
            puck = new Puck(context, index, placement.type, placement.positionX, placement.positionY);
            pucksByIndex.put(index, puck);
            pucks.add(puck);
            // Pucks of other types, such as the queen, go only into the all-pucks list and the
            // map.
            if (placement.type == Puck.Type.BLUE) {
                bluePucks.add(puck);
            } else if (placement.type == Puck.Type.RED) {
                redPucks.add(puck);
            }
            index++;
        }
    }

    public boolean areBluePucksPocketed() {
        // True when no blue puck is still visible, which also holds if the pattern placed no blue
        // pucks.
        return !bluePucks.stream().anyMatch(e -> e.isVisible());
    }

    public boolean areRedPucksPocketed() {
        return !redPucks.stream().anyMatch(e -> e.isVisible());
    }

    public boolean isQueenOnBoard() {
        return getQueen().isVisible();
    }

    public boolean isAllStopped() {
        // Both conditions must hold: every puck is sleeping and the striker reports that it has
        // stopped.
        return !pucks.stream().anyMatch(e -> !e.isSleeping()) && board.hasStopped();
    }

    public void update(float postSolvePhysics) {
        board.updatePhysics(postSolvePhysics);
        for (Puck puck : pucks) {
            puck.applyFriction(postSolvePhysics);
        }
    }

    public void stopAll() {
        board.syncBody();
        for (Puck puck : pucks) {
            puck.syncBody();
        }
    }

    public void resetPositions() {
        int index = 0;

        if (board != null) {
            board.setActive(false);
        }
        // The i-th placement moves the i-th puck, so createPucks must return placements in the
        // same order as in the constructor.
        if (!pucks.isEmpty()) {
            for (PuckPattern.PuckPlacement placement : pattern.createPucks()) {
                pucks.get(index).placeAt(placement.positionX, placement.positionY);
                pucks.get(index).setActive(true);
                index++;
            }
        }
    }

    public void setHighlighted(boolean mark) {
        board.setColor(mark ? Colors.white : Colors.whiteHalf);
        for (Puck puck : pucks) {
            puck.setColor(mark ? Colors.white : Colors.whiteHalf);
        }
    }

    public void setBoardPosition(float baseX, float baseY) {
        board.placeAt(baseX, baseY);
    }

    public void setBoardScale(float scale) {
        // The value is passed as a step amount to the animator, the striker and every puck, each
        // adding it to elapsed time and applying slowdown.
        effects.update(scale);
        board.addElapsed(scale);
        board.applyDamping(scale);
        for (Puck puck : pucks) {
            puck.addElapsed(scale);
            puck.decelerate(scale);
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch canvas, float parentAlpha) {
        // The draw order sets the layering: spinning effects under the pucks, the striker over
        // them, and the overlay on top.
        effects.drawSpinning(canvas);
        for (Puck puck : pucks) {
            puck.draw(canvas);
        }
        board.draw(canvas);
        effects.drawOverlay(canvas);
    }

    public void aimAt(ShootingForce force) {
        board.setActive(true);
        board.applyShot(force);
    }

    public void stopAiming() {
        board.setActive(false);
    }

    public PieceAnimator getEffects() {
        return effects;
    }

    public Map<Byte, Puck> getPucksByIndex() {
        return pucksByIndex;
    }

    public List<Puck> getPucks() {
        return pucks;
    }

    public Vector2 getBoardPosition() {
        // Builds a new vector from the striker's centre on each call, so changing it does not move
        // the striker.
        return new Vector2((float) board.getCenter().x, (float) board.getCenter().y);
    }

    public Puck getQueen() {
        // Requires the pattern to place the queen first; isQueenOnBoard goes through this check as
        // well.
        if (pucks.get(0).getPuckType() != Puck.Type.QUEEN) {
            throw new IllegalArgumentException("The first puck is not a Queen");
        }
        return pucks.get(0);
    }
}
