/*
 * loadMatches resets the overlay, shows the processing indicator and fetches the recent match
 * logs. On success the content is cleared, and each log becomes a VersusCard with its crowns
 * updated and a ReplayHandler attached. The card is added to the content table as its own row, and
 * avatar downloads then fill both sides of the cards. Selecting a card runs ReplayHandler, which
 * shows global progress and fetches that match's log data. Success enqueues a replay-mode request
 * carrying the game configuration, both players and the fetched content. Failure shows a
 * notification. Both outcomes first call clearPopups.
 */
package app.social;

import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.ExtraKey;
import com.ixmeren.gamebox.network.restful.domain.dto.MatchLog;
import com.nordebex.common.data.zero.ZeroArray;

import app.assets.LocaleBundle;
import app.hud.VersusCard;
import app.request.Request;
import app.util2.HudMaps;
import app.util2.ItemLookup;
import app.util2.OnlineResources;
import app.util2.ScaleHelper;
import app.widget2.ProcessingOverlay;

import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import functional.Callback;

/**
 * The matches tab of the community page: the latest matches played on the server, one card each.
 * Tapping a card loads the match's log and replays it.
 */
public class RecentMatchesPanel extends ProcessingOverlay {

    public RecentMatchesPanel(float width, float height) {
        super(width, height, 0f, "popup_content_noMatchRecord");
    }

    @Override
    public void onHidden() {
        // The matches are fetched again every time this overlay is hidden.
        loadMatches();
    }

    public void loadMatches() {
        resetVisibility();

        showProcessing();
        commands.getRestfulController().fetchMatches(new Callback<List<MatchLog>>() {

            @Override
            public void accept(List<MatchLog> logs) {
                clearContent();
                // The content was cleared just above, so an empty result shows only the empty
                // message and the emoji button.
                if (logs.isEmpty()) {
                    showMessage();
                    showEmojiButton();
                } else {
                    final List<VersusCard> cards = new ArrayList<VersusCard>();
                    for (MatchLog log : logs) {
                        // Each card is built from the log's id, the game id narrowed with
                        // shortValue, both players and the winner's email.
                        VersusCard card = new VersusCard(log.getLogId(), log.getGameId().shortValue(),
                                log.getHost(), log.getGuest(), log.getEmailWinner());
                        card.updateCrowns();
                        // Each card gets its own handler that holds it, so on selection the
                        // handler can read that card's players and id without searching the list.
                        card.setOnSelected(new ReplayHandler(card));
                        cards.add(card);
                        // Cards are added in the order the logs arrived, each as its own row with
                        // 15 scaled units of padding above and below.
                        getContentTable().add(card)
                                .padTop(ScaleHelper.scaleValue(15))
                                .padBottom(ScaleHelper.scaleValue(15))
                                .row();
                    }

                    // A player seen in many matches is loaded once, for both sides of every card.
                    Set<String> avatarUrls = new HashSet<String>();
                    for (MatchLog log : logs) {
                        avatarUrls.add(log.getHost().getAvatarUrl());
                        avatarUrls.add(log.getGuest().getAvatarUrl());
                    }
                    for (final String avatarUrl : avatarUrls) {
                        // A player without an avatar URL is skipped; no download is started for
                        // them.
                        if (null == avatarUrl) {
                            continue;
                        }
                        OnlineResources.loadAvatar(avatarUrl, 85, new Callback<FileHandle>() {

                            @Override
                            public void accept(FileHandle image) {
                                // Both sides of every card are checked. If one URL is the host on
                                // card A and the guest on card B, a single download sets the
                                // player photo on A and the opponent photo on B.
                                for (VersusCard card : cards) {
                                    if (avatarUrl.equals(card.getPlayer().getAvatarUrl())) {
                                        card.setPlayerPhoto(image);
                                    }
                                    if (avatarUrl.equals(card.getOpponent().getAvatarUrl())) {
                                        card.setOpponentPhoto(image);
                                    }
                                }
                            }
                        }, null, null);
                    }
                }
                // This also runs in the empty case and does not wait for the avatar callbacks.
                hideProcessing();
            }
        }, new Runnable() {
            @Override
            public void run() {
                showErrorIcon();
                hideProcessing();
            }
        });
    }

    /**
     * Loads the card's match log, then opens the replay, which comes back to the community page.
     */
    private class ReplayHandler implements Callback<String> {
        /**
         * This is the card whose selection created this handler. Its players and getMatchId value
         * are read only after the log data arrives.
         */
        private final VersusCard card;

        ReplayHandler(VersusCard card) {
            this.card = card;
        }

        @Override
        public void accept(String logId) {
            // No call to showProgressing(false) follows; both callbacks start with clearPopups
            // instead.
            commands.showProgressing(true);
            commands.getRestfulController().fetchLogData(logId, new Callback<List<ZeroArray>>() {
                @Override
                public void accept(List<ZeroArray> content) {
                    commands.clearPopups();
                    Map<ExtraKey, Object> extra = HudMaps.newExtraMap();
                    extra.put(ExtraKey.PREVIOUS_COMMAND, Command.GOTO_PAGE_ONLINE_COMMUNITY);
                    // The card's getMatchId value is the key passed to ItemLookup.findItem to fill
                    // the game configuration.
                    extra.put(ExtraKey.GAME_CONFIGURATION, ItemLookup.findItem(card.getMatchId()));
                    extra.put(ExtraKey.HOST, card.getPlayer());
                    extra.put(ExtraKey.GUEST, card.getOpponent());
                    // The fetched list of ZeroArray is passed on as it was received, for the
                    // replay page to read.
                    extra.put(ExtraKey.CONTENT, content);
                    commands.enqueueRequest(Request.create()
                            .withCommand(Command.GOTO_PAGE_REPLAY_MODE)
                            .withExtra(extra)
                            .markUrgent());
                }
            }, new Runnable() {
                @Override
                public void run() {
                    commands.clearPopups();
                    // This is the only failure feedback; the card list stays as it was, so the
                    // user can tap the card again.
                    commands.showNotification(LocaleBundle.bundle.get("nomarkup_notification_something_wrong"));
                }
            });
        }
    }
}
