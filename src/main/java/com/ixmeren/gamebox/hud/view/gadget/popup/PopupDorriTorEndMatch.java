/*
 * Builds an end-of-match popup with a mirrored pair of ellipses at the top edge, a result icon, a
 * coloured result title on a light strip, and home and replay buttons. The winner byte chooses the
 * icon, colour and title text. The mode chooses which ad step runs when either button is pressed.
 * Each button runs its ad step and then its callback, and does nothing at all while that callback
 * is unset.
 */
package com.ixmeren.gamebox.hud.view.gadget.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.resource.TextureAssets;

import game.analytics.OfflineAdCounter;
import game.analytics.OnlineAdCounter;
import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.LocaleBundle;
import app.hud2.HomeButton;
import app.hud2.ReplayButton;
import app.game.config.Colors;
import popup.PopupPanel;
import app.ui2.PictureCard;

public class PopupDorriTorEndMatch extends PopupPanel {

    public enum Mode {
        OFFLINE, REPLAY
    }

    /**
     * Read when a button is pressed, so both may be set after construction or left null.
     */
    private Runnable homeCallback, replayCallback;

    public void setHomeCallback(Runnable homeCallback) {
        this.homeCallback = homeCallback;
    }

    public void setReplayCallback(Runnable replayCallback) {
        this.replayCallback = replayCallback;
    }

    public PopupDorriTorEndMatch(final Mode mode, byte winner, final int count) {
        super(PopupType.POPUP_DUAL_END_MATCH, 830, 720);

        Actor leftEllipse;
        leftEllipse = new Image(AtlasAssets.drawableAtlas.findRegion("popup_ellipse"));
        leftEllipse.setPosition(getWidth() / 2f, getHeight(), 16);
        addActor(leftEllipse);

        // Mirrored copy of the ellipse for the other half
        Actor rightEllipse;
        rightEllipse = new Image(AtlasAssets.drawableAtlas.findRegion("popup_ellipse"));
        // A -1 X scale flips the image around its default origin, so it is placed one width
        // further right and draws back toward the centre, mirroring the left copy.
        rightEllipse.setScale(-1f, 1f);
        rightEllipse.setPosition(getWidth() / 2f + rightEllipse.getWidth(), getHeight(), 8);
        addActor(rightEllipse);

        // Only winner 0 gets the draw icon; any other value gets the trophy.
        String textureName = winner == 0 ? "ic_draw_match" : "ic_trophy_win";
        Actor winIcon;
        winIcon = new Image(AtlasAssets.drawableAtlas.findRegion(textureName));
        winIcon.setPosition(getWidth() / 2f - winIcon.getWidth() / 2f, 510f);
        addActor(winIcon);

        Group labelPanel = new Group();
        labelPanel.setBounds(0f, 290, (int) getWidth(), 175);
        addActor(labelPanel);

        Actor panelBackground;
        panelBackground = new Image(TextureAssets.whiteTexture);
        panelBackground.setSize(getWidth(), 175f);
        panelBackground.setColor(Colors.ghostWhite);
        labelPanel.addActor(panelBackground);

        Table labelTable = new Table();
        labelTable.setFillParent(true);
        labelPanel.addActor(labelTable);

        // Winner 1 picks blue with the blue-win text and 2 picks red with the red-win text. Every
        // other value, 0 included, falls through to yellow with the draw text.
        String markup = winner == 1 ? "[#49a2f4]" : (winner == 2 ? "[#ff5c5c]" : "[#ffd062]");
        String key = winner == 1 ? "nomarkup_dual_game_end_match_blueWin"
                : (winner == 2 ? "nomarkup_dual_game_end_match_redWin" : "nomarkup_dual_game_end_match_draw");
        // The colour tag is prepended to the localized text, so it only colours the title when the
        // style's font parses colour markup.
        Label winTitle = new Label(markup + LocaleBundle.bundle.get(key), LabelStyles.boldSize83Style);
        winTitle.setAlignment(1);
        labelTable.add(winTitle);

        Table buttonTable = new Table();
        buttonTable.setBounds(0f, 70f, getWidth(), 135f);
        addActor(buttonTable);

        PictureCard btnMainMenu = new HomeButton();
        btnMainMenu.setCallback(new Runnable() {
            @Override
            public void run() {
                if (homeCallback != null) {
                    if (mode == Mode.OFFLINE) {
                        // Offline matches pass the match count to the offline ad counter; REPLAY
                        // mode uses the online ad check instead. Both run before the home
                        // callback.
                        OfflineAdCounter.countOfflineAd(count);
                    }
                    else {
                        OnlineAdCounter.tryShowOnlineAd();
                    }
                    homeCallback.run();
                }
            }
        });
        buttonTable.add(btnMainMenu).pad(45f);

        Group spaceX = new Group();
        spaceX.setSize(130f, buttonTable.getHeight());
        // An empty 130-wide group keeps the two buttons apart inside the table row.
        buttonTable.add(spaceX);

        PictureCard btnPlayAgain = new ReplayButton();
        btnPlayAgain.setCallback(new Runnable() {
            @Override
            public void run() {
                if (replayCallback != null) {
                    if (mode == Mode.OFFLINE) {
                        // Same ad choice as the home button, run before the replay callback.
                        OfflineAdCounter.countOfflineAd(count);
                    }
                    else {
                        OnlineAdCounter.tryShowOnlineAd();
                    }
                    replayCallback.run();
                }
            }
        });
        buttonTable.add(btnPlayAgain).pad(45f);
    }
}
