/*
 * Assembles the playing screen: it adds a board actor for the physics world, creates two player
 * striker panels numbered 1 and 2, and creates the four corner holes in the same world. Most
 * methods forward the same call to both players, while getPlayer and setPlayerActive pick one
 * player by number.
 */
package ralsatra.scene;

import com.badlogic.gdx.utils.Disposable;
import com.ixmeren.gamebox.game.dual.ralsatra.entity.Hole;

import app.board.RalsatraBoard;
import com.nordebex.client.physics2d.dynamic.World;

public final class StrikerPanel extends com.badlogic.gdx.scenes.scene2d.Group implements Disposable {
    private final app.board.StrikerPanel playerOne;
    private final app.board.StrikerPanel playerTwo;

    public StrikerPanel(
            com.badlogic.gdx.graphics.Camera color,
            World context
    ) {
        setSize(1080f, 1920f);
        addActor(new RalsatraBoard(context));
        playerOne = new app.board.StrikerPanel(color, (byte) 1);
        playerTwo = new app.board.StrikerPanel(color, (byte) 2);
        // The hole objects are not kept here; they are only constructed with the world.
        new Hole(context, Hole.Position.TOP_LEFT);
        new Hole(context, Hole.Position.TOP_RIGHT);
        new Hole(context, Hole.Position.BOTTOM_RIGHT);
        new Hole(context, Hole.Position.BOTTOM_LEFT);
    }

    public void setEnabledAll(boolean enabled) {
        playerOne.setHighlight(enabled);
        playerTwo.setHighlight(enabled);
    }

    public void setPlayersSpeed(float speed) {
        playerOne.addElapsed(speed);
        playerTwo.addElapsed(speed);
    }

    public void setPlayersColor(com.badlogic.gdx.graphics.Camera color) {
        playerOne.drawStriker(color);
        playerTwo.drawStriker(color);
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // Children, including the board, draw first, so both player panels appear over them.
        super.draw(batch, parentAlpha);
        playerOne.draw(batch);
        playerTwo.draw(batch);
    }

    @Override
    public void dispose() {
        playerOne.dispose();
        playerTwo.dispose();
    }

    /**
     * Numbers other than 1 and 2 return null, so callers must check the result.
     */
    public app.board.StrikerPanel getPlayer(int player) {
        if (player == 1) {
            return playerOne;
        }
        if (player == 2) {
            return playerTwo;
        }
        return null;
    }

    public float getPlayerTwoForce() {
        return playerTwo.getBaseY();
    }

    public float getPlayerOneForce() {
        return playerOne.getBaseY();
    }

    public void setPlayersPower(float force) {
        playerOne.moveTo(force);
        playerTwo.moveTo(force);
    }

    public void resetPlayers() {
        playerOne.shoot();
        playerTwo.shoot();
    }

    public void lockPlayers() {
        playerOne.reset();
        playerTwo.reset();
    }

    /**
     * Any other number is ignored; the flag goes straight to the chosen player's setInputEnabled.
     */
    public void setPlayerActive(byte player, boolean stopTimer) {
        if (player == 1) {
            playerOne.setInputEnabled(stopTimer);
        }
        if (player == 2) {
            playerTwo.setInputEnabled(stopTimer);
        }
    }
}
