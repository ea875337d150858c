/*
 * Builds the quick-play lobby screen as a fixed-size group with three stacked areas: a room-stats
 * header at the top, a list holder in the middle and a button bar at the bottom. The constructor
 * lays out the header and buttons but leaves the list holder empty. refresh() fills the holder by
 * turning the quick-play game ids in the shared page state into clickable slots. Every button and
 * every slot only enqueues a Request carrying a Command on the shared CommandController and does
 * not switch pages itself. run2() updates just the header.
 */
package app.online;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.ExtraKey;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.ixmeren.gamebox.resource.TextureAssets;

import app.config.GameConfiguration;
import app.config3.GameConfig;
import app.game.config.Colors;
import app.hud.GameSlot;
import app.hud.RoomStatsHeader;
import app.hud.ScrollPanel;
import app.hud2.BackBlackButton;
import app.hud2.RefreshRoomsButton;
import app.hud2.SearchOpponentButton;
import app.loading.Refreshable;
import app.loading.Callback;
import app.model.OnlineGameUserInfo;
import app.request.Request;
import app.ui.ScaledItemGrid;
import app.util2.HudMaps;
import app.util2.ItemLookup;
import app.util2.ScaleHelper;
import game.analytics.OnlineAdCounter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Lobby listing the quick-play games. refresh() rebuilds the whole list, while run2()
 * refreshes only the header.
 */
public class OnlineLobbyPanel extends Group implements Refreshable, Callback {

    /**
     * Shared singleton; every callback in this panel sends its navigation or join request through
     * it.
     */
    private final CommandController commandController;

    private final OnlinePageState onlinePageState;
    /**
     * Read once in the constructor and handed to the header, so the header is bound to the user
     * info object present at construction.
     */
    private final OnlineGameUserInfo userInfo;

    /**
     * Refreshed both by refresh() and by run2(); it is the only child that run2() touches.
     */
    private final RoomStatsHeader lobbyList;
    /**
     * Keeps its size and position for the panel's lifetime; only its children are replaced, on
     * each refresh() call.
     */
    private final Group listHolder;

    public OnlineLobbyPanel() {
        commandController = CommandController.INSTANCE;
        onlinePageState = commandController.getOnlinePageState();
        userInfo = onlinePageState.getUserInfoMe();
        // The width is the unscaled design width, while the height goes through ScaleHelper like
        // the other vertical offsets below.
        setSize(GameConfig.designWidth, ScaleHelper.scaleValue(1580.0F));

        //header
        lobbyList = new RoomStatsHeader(commandController, userInfo);
        // Placed from this group's own width and height, so it depends on the setSize call above having
        // run first.
        lobbyList.setPosition(getWidth() / 2.0F, getHeight() - 50.0F, 2);
        addActor(lobbyList);

        // center game list holder box (will be filled in refresh())
        listHolder = new Group();
        listHolder.setSize(getWidth() - 40.0F, ScaleHelper.scaleValue(1000.0F));
        // If getWidth() is 1080, listHolder.getWidth() is 1040 and the first argument is 540 - 520 = 20, half
        // of the 40 taken off above.
        listHolder.setPosition(getWidth() / 2.0F - listHolder.getWidth() / 2.0F, ScaleHelper.scaleValue(360.0F));
        addActor(listHolder);

        // bottom button bar
        Table buttonTable = new Table();
        buttonTable.setPosition(getWidth() / 2.0F, ScaleHelper.scaleValue(200.0F));
        addActor(buttonTable);

        BackBlackButton backBtn = new BackBlackButton();
        backBtn.setCallback(new Runnable() {
            @Override
            public void run() {
                // The ad attempt runs before the request is enqueued, so it happens on every back
                // press whatever the controller does next.
                OnlineAdCounter.tryShowOnlineAd();

                Request request = Request.create().withCommand(Command.GOTO_PAGE_ONLINE_MENU);
                commandController.enqueueRequest(request);
            }
        });
        buttonTable.add(backBtn).padRight(52.0F);

        RefreshRoomsButton refreshBtn = new RefreshRoomsButton();
        refreshBtn.setOnDone(new Runnable() {
            @Override
            public void run() {
                // Asks the controller to go to the quick-play page again rather than calling
                // refresh() directly, so the rebuild depends on how the controller handles that
                // command.
                Request request = Request.create().withCommand(Command.GOTO_PAGE_ONLINE_QUICK_PLAY);
                commandController.enqueueRequest(request);
            }
        });
        buttonTable.add(refreshBtn).padRight(52.0F);

        //search opponent button
        SearchOpponentButton createRoomBtn = new SearchOpponentButton();
        createRoomBtn.setCallback(new Runnable() {
            @Override
            public void run() {
                Request request = Request.create().withCommand(Command.GOTO_PAGE_ONLINE_SEARCHING_OPPONENT);
                commandController.enqueueRequest(request);
            }
        });
        buttonTable.add(createRoomBtn);
    }

    /**
     * Any call to setPosition on this panel throws. The constructor only calls setPosition on lobbyList, never on
     * itself.
     */
    @Override
    public void setPosition(float x, float y, int flags) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void refresh() {
        lobbyList.refresh();

        // always rebuild list content
        listHolder.clearChildren(); // clear old content

        // background for list
        Actor bg = new Image(
                TextureAssets.whiteTexture
        );
        // Sized to the full holder and added before the scroll panel; scene2d draws children in
        // insertion order, so this colour fill stays behind the list.
        bg.setSize(listHolder.getWidth(), listHolder.getHeight());
        bg.setColor(Colors.smoke);
        listHolder.addActor(bg);

        // create scroll panel inside
        ScrollPanel scroll = new ScrollPanel(
                0.0F, 0.0F,
                listHolder.getWidth(),
                listHolder.getHeight(),
                false
        );

        // collect the active quick-play games
        List<GameConfiguration> games = new ArrayList<>();
        // When this is null the loop is skipped and the grid is built from an empty list.
        Collection<Short> gameIds = onlinePageState.getQuickPlayGameIds();
        if (gameIds != null) {
            for (Short gameId : gameIds) {
                GameConfiguration game = ItemLookup.findItem(gameId);
                // Ids with no matching configuration or with an inactive one are dropped. For ids
                // [3, 7, 9] where 7 finds nothing and 9 is inactive, only game 3 is listed.
                if (game != null && game.active){
                    games.add(game);
                }
            }
        }

        ScaledItemGrid grid = new ScaledItemGrid(
                games,
                3,
                1.0f,
                false,
                30, 20
        );

        // The grid goes inside the scroll panel, so a list taller than the holder scrolls inside
        // the holder's fixed height.
        scroll.addIndentedTable(grid);

        // final add
        listHolder.addActor(scroll);

        //set click handler
        for (final GameSlot slot : grid.getItems()) {
            // The slot variable is final so each handler keeps its own slot. A click sends the id
            // of that slot's game as GAME_ID. Handlers are attached on every rebuild because the
            // previous slots were removed by clearChildren().
            slot.setOnClick(new Runnable() {
                @Override
                public void run() {
                    Map<ExtraKey, Object> extra = HudMaps.newExtraMap();
                    extra.put(ExtraKey.GAME_ID, slot.getGame().id);
                    Request request = Request.create().withCommand(Command.IN_MENU_PLAYER_QUICK_JOIN_ROOM).withExtra(extra);
                    commandController.enqueueRequest(request);
                }
            });
        }
    }

    @Override
    public void run2() {
        // Updates only the header and leaves the game list as built by the last refresh().
        if (lobbyList != null) {
            lobbyList.refresh();
        }
    }
}
