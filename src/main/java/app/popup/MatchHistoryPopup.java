/*
 * Shows past matches as VersusCards, or an empty-state label and emoji button when the log list is
 * empty. For a non-empty list it starts one avatar download per distinct non-null host or guest
 * URL and puts each arriving photo on the matching side of every card. Selecting a card goes
 * through ReplayHandler, which fetches the log details. On success, ReplayResultCallback clears
 * the popups and openReplay enqueues an urgent request for replay mode; on failure,
 * ReplayFailureCallback clears the popups and shows a notification. onOpen cancels downloads that
 * are still held.
 */
package app.popup;

import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.ExtraKey;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.view.gadget.button.ButtonLobbyEmoji;
import com.ixmeren.gamebox.network.restful.domain.dto.MatchLog;
import com.ixmeren.gamebox.network.restful.domain.dto.UserConnectionDto;
import com.nordebex.common.data.zero.ZeroArray;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.LocaleBundle;
import app.config.GameConfiguration;
import app.hud.VersusCard;
import app.hud2.CloseButton;
import app.request.Request;
import app.util2.HudMaps;
import app.util2.ItemLookup;
import app.util2.OnlineResources;
import app.util2.ScaleHelper;
import app.util2.TextUtil;
import com.badlogic.gdx.files.FileHandle;
import popup.ScaledPopup;
import functional.Callback;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MatchHistoryPopup extends ScaledPopup
{
    /**
     * Stays null when the logs are empty; onOpen checks for that.
     */
    private List<HttpRequest> avatarTextures;
    private Runnable closeAction;
    /**
     * Package-visible so the static nested handlers can reach the controller through their popup
     * reference.
     */
    final CommandController commandController = CommandController.INSTANCE;

    public MatchHistoryPopup(java.util.List<MatchLog> logs)
    {
        super(PopupType.POPUP_MATCH_HISTORY, 1000, 1424);

        Actor trophy = new Image(AtlasAssets.drawableAtlas.findRegion("ic_trophy_win"));
        trophy.setPosition(getWidth() / 2, getHeight()- ScaleHelper.scaleValue(0), 4);
        addActor(trophy);

        Actor title = new Image(AtlasAssets.drawableAtlas.findRegion("leaderboard_title"));
        title.setPosition(getWidth() / 2, getHeight()- ScaleHelper.scaleValue(50), 4);
        addActor(title);

        Table editor = new Table();
        addActor(editor);

        Table matches = new Table();
        matches.center().top();
        ScrollPane template = new ScrollPane(matches);
        template.setScrollingDisabled(true, false);
        // align(2) is Align.top; fill and expand make the scroll pane cover the whole editor area.
        editor.add(template).fill().expand().align(2);
        editor.setBounds(30, ScaleHelper.scaleValue(60), getWidth()-60, ScaleHelper.scaleValue(1270));

        // On the empty path no cards are made, no avatars are requested and no replay handlers
        // exist; only the close button is added after this block.
        if (logs.isEmpty())
        {
            final Label empty_label = new Label(TextUtil.wrapText(LocaleBundle.bundle.get("popup_content_noMatchRecord"), 50), LabelStyles.mediumSize38Style);
            empty_label.setAlignment(1);
            empty_label.setPosition(getWidth() / 2, getHeight() / 2+10, 4);
            addActor(empty_label);

            ButtonLobbyEmoji emoji = new ButtonLobbyEmoji();
            emoji.setPosition(getWidth() / 2, getHeight() / 2-10f, 2);
            emoji.setCallback(new Runnable()
            {
                @Override
                public void run()
                {
                    // This only calls resetApi; the popup's contents are not rebuilt.
                    commandController.resetApi();
                }
            });
            addActor(emoji);
        }
        else
        {
            final java.util.List<VersusCard> cards = new java.util.ArrayList<>();
            for (final MatchLog log : logs)
            {
                // The game id is narrowed with shortValue, so it has to fit in a short to reach
                // VersusCard unchanged.
                cards.add(new VersusCard(
                    log.getLogId(),
                    log.getGameId().shortValue(),
                    log.getHost(), log.getGuest(),
                    log.getEmailWinner())
                );
            }

            for (final VersusCard card : cards)
            {
                matches.add(card)
                    .padTop(ScaleHelper.scaleValue(15))
                    .padBottom(ScaleHelper.scaleValue(15))
                    .row();
            }

            // Host and guest URLs from every log go into one set; for example, ten matches between
            // the same two players lead to just two downloads.
            final Set<String> needLoadingAvatars = new HashSet<>();
            for (final MatchLog log : logs)
            {
                needLoadingAvatars.add(log.getHost().getAvatarUrl());
                needLoadingAvatars.add(log.getGuest().getAvatarUrl());
            }

            avatarTextures = new ArrayList<>();
            for (final String url : needLoadingAvatars)
            {
                if (url == null) continue;

                HttpRequest texture = OnlineResources.loadAvatar(
                    url,
                    85,
                    new Callback<FileHandle>()
                    {
                        @Override
                        public void accept(FileHandle data)
                        {
                            for (final VersusCard card : cards)
                            {
                                // Each arriving file is checked against both sides of every card;
                                // if both players share a URL, the card receives the same photo on
                                // both sides.
                                if (card.getPlayer().getAvatarUrl() != null
                                        && card.getPlayer().getAvatarUrl().equals(url))
                                {
                                    card.setPlayerPhoto(data);
                                }
                                if (card.getOpponent().getAvatarUrl() != null
                                        && card.getOpponent().getAvatarUrl().equals(url))
                                {
                                    card.setOpponentPhoto(data);
                                }
                            }
                        }
                    }, null, null
                );
                // The handle may be null; onOpen skips null entries.
                avatarTextures.add(texture);
            }
            for (final VersusCard card : cards)
            {
                // The crowns are updated on each card before its select handler is attached.
                card.updateCrowns();
                // A separate ReplayHandler is made for each card so that, when selected, the
                // handler knows which card's players and match id to use.
                card.setOnSelected(new ReplayHandler(this, card));
            }
        }

        CloseButton close = new CloseButton();
        close.setPosition(getWidth() / 2, ScaleHelper.scaleValue(-15), 2);
        close.setCloseAction(new Runnable()
        {
            @Override
            public void run()
            {
                if (closeAction != null)
                {
                    closeAction.run();
                }
            }
        });
        addActor(close);
    }

    /**
     * Builds the extras for replay mode, namely GOTO_PAGE_ONLINE_PROFILE as the previous command,
     * the game configuration, both players and the log content, then enqueues
     * GOTO_PAGE_REPLAY_MODE marked urgent.
     */
    final void openReplay(final GameConfiguration configuration,
                          final UserConnectionDto host, final UserConnectionDto guest,
                          final java.util.List<ZeroArray> content)
    {
        final Map<ExtraKey, Object> extra = HudMaps.newExtraMap();
        extra.put(ExtraKey.PREVIOUS_COMMAND, Command.GOTO_PAGE_ONLINE_PROFILE);
        extra.put(ExtraKey.GAME_CONFIGURATION, configuration);
        extra.put(ExtraKey.HOST, host);
        extra.put(ExtraKey.GUEST, guest);
        extra.put(ExtraKey.CONTENT, content);
        commandController.enqueueRequest(
            Request.create()
            .withCommand(Command.GOTO_PAGE_REPLAY_MODE)
            .withExtra(extra)
            .markUrgent()
        );
    }

    @Override
    public void onOpen()
    {
        if (avatarTextures != null)
        {
            for (final HttpRequest tex : avatarTextures)
            {
                if (tex != null)  Gdx.net.cancelHttpRequest(tex);
            }
        }
    }

    public void setCloseListener(Runnable closeAction)
    {
        this.closeAction = closeAction;
    }

    /**
     * The first link in a chain of callbacks: the result and failure callbacks each hold this
     * handler so they can reach its popup and card.
     */
    static class ReplayHandler implements Callback<String>
    {
        final MatchHistoryPopup popup;
        final VersusCard card;

        ReplayHandler(final MatchHistoryPopup popup, final VersusCard card)
        {
            this.popup = popup;
            this.card = card;
        }

        @Override
        public void accept(String data)
        {
            // showProgressing is called with false before the fetch starts; the string the card
            // hands over is passed unchanged to fetchLogDetails.
            popup.commandController.showProgressing(false);
            popup.commandController.getRestfulController().fetchLogDetails(
                data,
                new ReplayResultCallback(this),
                new ReplayFailureCallback(this));
        }
    }

    static class ReplayResultCallback implements Callback<java.util.List<ZeroArray>>
    {
        final ReplayHandler handler;

        ReplayResultCallback(final ReplayHandler handler)
        {
            this.handler = handler;
        }

        @Override
        public void accept(java.util.List<ZeroArray> data)
        {
            // Popups are cleared before the replay request is enqueued. The configuration is
            // looked up through ItemLookup.findItem with the card's match id, and the card's
            // player and opponent go in as host and guest.
            handler.popup.commandController.clearPopups();
            handler.popup.openReplay(
                ItemLookup.findItem(handler.card.getMatchId()),
                handler.card.getPlayer(),
                handler.card.getOpponent(),
                data
            );
        }
    }

    static class ReplayFailureCallback implements Runnable
    {
        final ReplayHandler handler;

        ReplayFailureCallback(final ReplayHandler handler)
        {
            this.handler = handler;
        }

        @Override
        public void run()
        {
            // The popups are cleared first, then a notification is shown with text taken from the
            // locale bundle.
            handler.popup.commandController.clearPopups();
            handler.popup.commandController.showNotification(
                LocaleBundle.bundle.get("nomarkup_notification_something_wrong")
            );
        }
    }
}
