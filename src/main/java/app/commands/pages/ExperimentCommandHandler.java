package app.commands.pages;

import com.badlogic.gdx.graphics.Camera;
import com.ixmeren.gamebox.hud.controller.CommandController;

import app.main.MainScreen;
import app.request.Request;
import game.hud.base.BaseHudController;
import game.screen.PlaceholderScreen;

/**
 * Opens the experiment page.
 */
public class ExperimentCommandHandler extends BaseHudController {

    public ExperimentCommandHandler(CommandController controller, MainScreen mainScreen) {
        super(controller, mainScreen);
    }

    /**
     * Shows the experiment screen built from the two given values.
     */
    private void openExperiment(Camera cam, Camera hudCam) {
        // The completion callback is empty, so nothing runs after the screen change.
        screens.showOverlay(new PlaceholderScreen(cam, hudCam), new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Handles the page commands of this handler.
     */
    public void handleCommand(Request request) {
        switch (request.getCommand()) {
            case GOTO_PAGE_EXPERIMENT:
                // The overlay stage's camera fills the first argument and the content stage's the
                // second, so swapping these calls swaps the two values the screen receives.
                openExperiment(session.getPanel().getCamera(), session.getContent().getCamera());
                break;
        }
    }
}
