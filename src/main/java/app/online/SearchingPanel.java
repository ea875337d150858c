/*
 * Shows the waiting screen while an opponent is searched for, as a top-aligned column. It stacks a
 * title actor, a searching popup and a stop button, then empty space at the bottom. The stop
 * button only enqueues the stop-searching command on the CommandController. refresh() does
 * nothing, so the content is fixed once built.
 */
package app.online;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.hud.controller.CommandController;

import app.config3.GameConfig;
import app.hud.SearchingOpponentPopup;
import app.hud2.StopSearchingButton;
import app.loading.Refreshable;

import app.request.Request;
import app.util2.ScaleHelper;

public class SearchingPanel extends Table implements Refreshable {

    private final CommandController commandController;

    public SearchingPanel() {
        commandController = CommandController.INSTANCE;
        setBounds(0.0F, 0.0F, GameConfig.designWidth, ScaleHelper.scaleValue(1580.0F));
        center().top();

        Table titleTable = new Table();
        add(titleTable).padTop(ScaleHelper.scaleValue(60.0F));
        // Written with its full name because it shares the simple name of this class; without the
        // package, the name would resolve to this class itself.
        Actor searchingTitle = new app.loading.SearchingPanel();
        titleTable.add(searchingTitle);
        row();

        Table searchingOpponent = new Table();
        add(searchingOpponent).padTop(ScaleHelper.scaleValue(100.0F));
        Actor searchingOpponentPopup = new SearchingOpponentPopup();
        searchingOpponent.add(searchingOpponentPopup);
        row();

        Table stopSearching = new Table();
        // The large top padding places the stop button well below the popup.
        add(stopSearching).padTop(ScaleHelper.scaleValue(300.0F));

        StopSearchingButton stopSearchingBtn = new StopSearchingButton();
        stopSearchingBtn.setCallback(new Runnable() {
            @Override
            public void run() {
                Request request = Request.create().withCommand(Command.IN_MENU_PLAYER_STOP_SEARCHING_OPPONENT);
                commandController.enqueueRequest(request);
            }
        });
        stopSearching.add(stopSearchingBtn);
        row();

        // bottom fill
        add(new Table()).height(ScaleHelper.scaleValue(100.0F));
    }

    @Override
    public void refresh() {

    }
}
