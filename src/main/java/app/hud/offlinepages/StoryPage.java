package app.hud.offlinepages;

import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.ExtraKey;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OfflinePageState;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.ConfigHolder;
import app.config.GameConfiguration;
import app.config3.GameConfig;
import app.hud.GameSlot;
import app.hud.ScrollPanel;
import app.request.Request;
import app.ui.BottomBar;
import app.ui.ScaledItemGrid;
import app.util2.HudMaps;
import app.util2.ItemLookup;
import app.util2.ScaleHelper;

/**
 * The offline game list: the two-player games (data/d.gb), then the one-player games (data/e.gb),
 * then the bottom bar. A tap opens the game's menu; the list keeps its scroll position in the
 * offline state for the next time it is built.
 */
public class StoryPage extends Group {

    private final CommandController commandController;
    private final OfflinePageState offlineState;
    private final ScrollPanel scroll;

    public StoryPage(OfflinePageState offlineState) {
        commandController = CommandController.INSTANCE;
        this.offlineState = offlineState;
        setSize(GameConfig.designWidth, ScaleHelper.scaleValue(1583f));

        scroll = new ScrollPanel(0f, 0f, getWidth(), getHeight(), false);
        addActor(scroll);

        ScaledItemGrid dualGrid = new ScaledItemGrid(findGames(ConfigHolder.gameDictConfiguration.gameDualConfigurations), 3, 1.0f, false, 30, 20);
        scroll.addIndentedTable(dualGrid);
        setOnClick(dualGrid, Command.GOTO_PAGE_OFFLINE_MENU_DUAL);

        ScaledItemGrid singleGrid = new ScaledItemGrid(findGames(ConfigHolder.gameDictConfiguration.gameSingleConfigurations), 3, 1.0f, false, 30, 20);
        scroll.addIndentedTable(singleGrid);
        setOnClick(singleGrid, Command.GOTO_PAGE_OFFLINE_MENU_SINGLE);

        scroll.addIndentedTable(new BottomBar());

        // The scroll pane needs its size before the saved position can be applied.
        scroll.validate();
        scroll.setScrollFraction(offlineState.getListGameScrollY());
    }

    /**
     * Ids without a configuration are left out; inactive games stay in, and their menu request
     * answers with the coming-soon popup.
     */
    private List<GameConfiguration> findGames(List<Short> ids) {
        List<GameConfiguration> games = new ArrayList<>();
        for (Short id : ids) {
            GameConfiguration game = ItemLookup.findItem(id);
            if (game != null) {
                games.add(game);
            }
        }
        return games;
    }

    private void setOnClick(ScaledItemGrid grid, final Command command) {
        for (final GameSlot slot : grid.getItems()) {
            slot.setOnClick(new Runnable() {
                @Override
                public void run() {
                    offlineState.setListGameScrollY(scroll.getScrollFraction());
                    Map<ExtraKey, Object> extra = HudMaps.newExtraMap();
                    extra.put(ExtraKey.GAME_CONFIGURATION, slot.getGame());
                    Request request = Request.create().withCommand(command).withExtra(extra);
                    commandController.enqueueRequest(request);
                }
            });
        }
    }
}
