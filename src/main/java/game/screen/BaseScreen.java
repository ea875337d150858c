/*
 * Base for full-screen groups that use the controller's home-state stages. The constructor pulls
 * topBar and hudLayer from the CommandController singleton's home state, sizes the group to the
 * design width and scaled design height, and resets the HUD camera. Subclasses supply refresh2.
 */
package game.screen;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.hud.controller.CommandController;

import app.config3.GameConfig;
import app.model.ScreenHomeState;
import app.util2.ScaleHelper;

public abstract class BaseScreen extends Group {
    protected final CommandController commandController;
    protected final ScreenHomeState screenConfig;
    protected final Stage topBar;
    protected final Stage hudLayer;

    public BaseScreen() {
        commandController = CommandController.INSTANCE;
        screenConfig = commandController.getSceneHomeState();

        this.setSize(GameConfig.designWidth, ScaleHelper.scaleValue(GameConfig.designHeight));
        topBar = screenConfig.getPanel();
        hudLayer = screenConfig.getContent();

        // Runs last, after hudLayer is assigned.
        resetHudCamera();
    }

    private void resetHudCamera() {
        // The content stage must use an OrthographicCamera, or this cast throws. Zoom returns to
        // exactly 1 whenever a screen is built; MatchScreen later adds its cameraZoom on top of
        // that.
        OrthographicCamera camera = ((OrthographicCamera) hudLayer.getCamera());
        camera.up.set(0f, 1f, 0f);
        camera.zoom = 1f;
        camera.update();
    }

    public abstract void refresh2();
}
