package app.commands.pages;

import com.ixmeren.gamebox.hud.controller.CommandController;

import app.main.MainScreen;
import app.request.Request;
import game.hud.base.BaseHudController;
import game.screen.TermsPolicyPage;

/**
 * Opens the terms and policy page.
 */
public class TermsPolicyCommandHandler extends BaseHudController {

    public TermsPolicyCommandHandler(CommandController controller, MainScreen mainScreen) {
        super(controller, mainScreen);
    }

    /**
     * Shows the terms and policy screen.
     */
    private void openTermsPolicy() {
        // The completion callback is empty, so nothing follows the screen change.
        screens.showOverlay(new TermsPolicyPage(), new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Handles the page commands of this handler.
     */
    public void handleCommand(Request request) {
        // Only GOTO_PAGE_TERMS_POLICY is handled, and every other command is ignored.
        switch (request.getCommand()) {
            case GOTO_PAGE_TERMS_POLICY:
                openTermsPolicy();
                break;
        }
    }
}
