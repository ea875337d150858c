/*
 * Hosts the 1010 block game inside a physics-backed game node. initialize builds the shape slots,
 * a scene on the node's physicsWorld and the HUD, adds them as actors, and wraps all three in a
 * Block1010Game presenter that the other callbacks forward to. The inputEnabled flag gates the
 * three touch handlers: onBegin and onResumeInput open it, and onFinish and onRestart close it.
 * initialize must run before any callback that uses presenter, because the field stays null until
 * then.
 */
package app.block1010;

import app.blocks.BlockAssets;
import app.config.GameConfiguration;
import app.config3.GameConfig;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.game.single.block1010.configuration.Block1010Configuration;
import com.ixmeren.gamebox.game.support.hud.ActionOnItemState;
import game.analytics.LeaderboardHelper;
import game.block10102.Block1010Game;
import game.block1010.BlockGameScene;
import game.block1010.Hud;
import game.block1010.ShapeSlots;
import game.node.PhysicsGameNode;
import scoreboard.ScoreboardView;

public final class Block1010Screen extends PhysicsGameNode {

    private Block1010Game presenter;
    private boolean inputEnabled;

    /**
     * Supplies the defaults: 60 as the frame rate, 0 as the time, gravity from
     * Block1010Configuration and the physics debugging switch from the saved profile.
     */
    public Block1010Screen(Stage stage, GameConfiguration config, Boolean first, Boolean second) {
        this(stage, config, first, second, 60, 0, Block1010Configuration.GRAVITY, GameConfig.profile.isPhysicsDebugging());
    }

    public Block1010Screen(Stage stage, GameConfiguration config, Boolean first, Boolean second, int frameRate, long time, Vector2 gravity, boolean enabled) {
        super(config, stage, first, second, frameRate, time, gravity, enabled);
    }

    @Override
    public boolean onTouchDown(int pointer, float x, float y) {
        // Only the first pointer (index 0) reaches the presenter, so a second finger is ignored;
        // each touch handler returns false whether or not it forwarded the touch.
        if (!inputEnabled || pointer != 0) {
            return false;
        }
        presenter.touchDown(x, y);
        return false;
    }

    @Override
    public boolean onTouchUp(int pointer, float x, float y) {
        if (!inputEnabled || pointer != 0) {
            return false;
        }
        presenter.touchDragged(x, y);
        return false;
    }

    @Override
    public boolean onTouchDragged(int pointer, float x, float y) {
        if (!inputEnabled || pointer != 0) {
            return false;
        }
        presenter.touchUp(x, y);
        return false;
    }

    @Override
    public void initialize() {
        ShapeSlots slots = new ShapeSlots();
        addActor(slots);
        BlockGameScene scene = new BlockGameScene(physicsWorld, new BlockAssets());
        addActor(scene);
        Hud hud = new Hud();
        addActor(hud);
        presenter = new Block1010Game(slots, scene, hud);
    }

    @Override
    public void onMessage(String itemId, int amount) {
        presenter.grantExtraItem(itemId, amount);
    }

    @Override
    public ActionOnItemState getActionState() {
        return presenter.useRefreshItem();
    }

    @Override
    public void onFinish() {
        inputEnabled = false;
    }

    @Override
    public void onEnter() {
        // Submits the score saved under this game's id.
        LeaderboardHelper.submitLevel(LeaderboardHelper.getSavedScore(gameConfig.id));
    }

    @Override
    public void onRestart() {
        // Input is shut before pausing so that no touch reaches the presenter while it is paused.
        inputEnabled = false;
        presenter.pause();
    }

    @Override
    public void onResumeInput() {
        inputEnabled = true;
        presenter.resume();
    }

    @Override
    public void onRefresh() {
        presenter.loadGame();
    }

    @Override
    public void drawContent(Batch batch) {
    }

    @Override
    public void setInputHandler(ScoreboardView view) {
        presenter.setView(view);
    }

    @Override
    public void onBegin() {
        inputEnabled = true;
        presenter.start();
    }

    @Override
    public void onUpdate(float delta) {
    }
}
