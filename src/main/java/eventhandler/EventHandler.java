/*
 * Dispatches each request to one of five handlers, all built once in the constructor over the same
 * controller and main screen. A POPUP request stops at the popup handler; any other request is
 * offered in turn to the offline, online, experiment and terms-policy handlers, and each decides
 * for itself whether to act.
 */
package eventhandler;

import app.commands.pages.ExperimentCommandHandler;
import app.commands.pages.OfflineCommandHandler;
import app.commands.pages.OnlineCommandHandler;
import app.commands.pages.TermsPolicyCommandHandler;
import app.main.MainScreen;
import app.popup2.PopupActionHandler;
import app.request.Request;

import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.hud.controller.CommandController;

/**
 * Routes each request the controller takes off its queue: popup button actions go to the popup
 * handler, every other command to the page handlers, each of which acts only on its own cases.
 */
public class EventHandler {
    private final PopupActionHandler popupActionHandler;
    private final OfflineCommandHandler offlineCommandHandler;
    private final OnlineCommandHandler onlineCommandHandler;
    private final ExperimentCommandHandler experimentCommandHandler;
    private final TermsPolicyCommandHandler termsPolicyCommandHandler;

    /**
     * Every handler receives the same controller and main screen, so they work against one shared
     * pair of objects.
     */
    public EventHandler(CommandController controller, MainScreen mainScreen) {
        popupActionHandler = new PopupActionHandler(controller, mainScreen);
        offlineCommandHandler = new OfflineCommandHandler(controller, mainScreen);
        onlineCommandHandler = new OnlineCommandHandler(controller, mainScreen);
        experimentCommandHandler = new ExperimentCommandHandler(controller, mainScreen);
        termsPolicyCommandHandler = new TermsPolicyCommandHandler(controller, mainScreen);
    }

    public void handle(Request request) {
        // The early return keeps popup requests away from the page handlers, and the popup handler
        // sees only the request's extra value, not the command.
        if (request.getCommand() == Command.POPUP) {
            popupActionHandler.handlePopupAction(request.getExtra());
            return;
        }
        // Every handler below is called for each non-popup request in this fixed order, so a
        // command that more than one handler accepts is handled by each of them, offline first.
        offlineCommandHandler.handleCommand(request);
        onlineCommandHandler.handleCommand(request);
        experimentCommandHandler.handleCommand(request);
        termsPolicyCommandHandler.handleCommand(request);
    }
}
