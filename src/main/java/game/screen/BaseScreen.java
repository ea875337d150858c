package game.screen;

import com.badlogic.gdx.graphics.i_2;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.badlogic.gdx.scenes.scene2d.d_2;
import com.ixmeren.gamebox.hud.controller.CommandController;

import app.config3.GameConfig;
import app.model.ScreenHomeState;
import app.util2.ScaleHelper;

public abstract class BaseScreen extends b_2 {
    protected final CommandController commandController;
    protected final ScreenHomeState screenConfig;
    protected final d_2 topBar;
    protected final d_2 hudLayer;

    public BaseScreen() {
        // All screens share the CommandController instance and take topBar and hudLayer from its
        // home state.
        commandController = CommandController.INSTANCE;
        screenConfig = commandController.getSceneHomeState();

        this.Q1(GameConfig.designWidth, ScaleHelper.scaleValue(GameConfig.designHeight));
        topBar = screenConfig.getPanel();
        hudLayer = screenConfig.getContent();

        // Runs for every new screen, so each one starts from the camera values set here.
        // MatchScreen later adds config.cameraZoom to the field set to 1.
        resetHudCamera();
    }

    private void resetHudCamera() {
        i_2 camera = ((i_2) hudLayer.X());
        camera.c.B(0f, 1f, 0f);
        camera.o = 1f;
        camera.g();
    }

    public abstract void refresh2();
}
