/*
 * Shows a consent screen over a tinted background: an animated logo, then a popup panel of
 * localized text rows with two tappable links and Yes/No buttons. The constructor builds the whole
 * layout once and then refreshes the HUD. The Refreshable hooks are empty, so the content never
 * changes after construction. Tapping the terms or privacy text plays a click sound and asks the
 * command controller for the matching popup. Yes clears AppConfig.displayedPolicy, saves settings
 * and queues navigation requests; No ends the process.
 */
package game.screen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.resource.TextureAssets;

import game.analytics.HudController;
import app.assets.LabelStyles;
import app.assets.LocaleBundle;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import app.hud2.NoButton;
import app.hud2.YesButton;
import app.config2.AppConfig;
import app.config3.GameConfig;
import app.hud.SpineLogo;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.loading.Refreshable;
import com.badlogic.gdx.Gdx;
import popup.ScaledPopup;
import app.request.Request;
import app.util2.ScaleHelper;

public final class TermsPolicyPage extends BaseScreen implements Refreshable {

    /**
     * buildLayout reads the size, screenConfig and commandController from BaseScreen. Java runs
     * the superclass constructor before this body, so whatever BaseScreen sets up there is already
     * available.
     */
    public TermsPolicyPage() {
        buildLayout();
        initServices();
    }

    /**
     * Only the Yes callback calls this, so pressing Yes again queues another set of the same three
     * requests.
     */
    private void queueNavigationCommands() {
        // The three requests are queued in this order: offline game list, online login, then
        // remote resource preload. They are urgent, as in ScreenManager's start pages: the queue
        // gate closed when this page's own request was taken and stays closed while it shows.
        commandController.enqueueRequest(Request.create().withCommand(Command.GOTO_PAGE_OFFLINE_LIST_GAME).markUrgent());
        commandController.enqueueRequest(Request.create().withCommand(Command.GOTO_PAGE_ONLINE_LOGIN).markUrgent());
        commandController.enqueueRequest(Request.create().withCommand(Command.PRELOAD_REMOTE_RESOURCES_FROM_SERVER).markUrgent());
    }

    /**
     * Both refresh hooks do nothing because every widget is fixed once buildLayout has run.
     */
    @Override
    public void refresh() { }

    @Override
    public void refresh2() { }

    private void buildLayout() {
        // A white texture tinted by setColor gives a full-screen plain background in the
        // configured color.
        var background = new Image(TextureAssets.whiteTexture);
        background.setSize(getWidth(), getHeight());
        background.setColor(screenConfig.getBackgroundColor());
        addActor(background);

        var jumpingLogo = new SpineLogo();
        // Horizontally centred on the design width; the y position drops by half the device's top
        // inset, so an inset of 80 lowers the logo by 40.
        jumpingLogo.setPosition((GameConfig.halfDesignWidth - jumpingLogo.getWidth() / 2), ScaleHelper.scaleValue(1790) - commandController.getGameBoxApi().getTopInset() / 2);
        addActor(jumpingLogo);

        var popup = new ScaledPopup(PopupType.UNKNOWN, 904, 1567);
        popup.setPosition(GameConfig.halfDesignWidth - popup.getWidth() / 2, ScaleHelper.scaleValue(134));
        addActor(popup);

        // A separate group with the popup's exact bounds carries the content. It is added after
        // the popup, so it draws above it without becoming the popup's child.
        var popupLayer = new Group();
        popupLayer.setSize(popup.getWidth(), popup.getHeight());
        popupLayer.setPosition(popup.getX(), popup.getY());
        addActor(popupLayer);

        var popupContent = new Table();
        // fillParent makes the table take the layer's size, so the rows stack down the middle of
        // the popup area.
        popupContent.setFillParent(true);
        popupLayer.addActor(popupContent);

        var row = new Table();
        row.setSize(popupLayer.getWidth(), 120);
        // The title row pads below and row2 pads above, so the gap between the title and the
        // description is scaleValue(60) twice.
        popupContent.add(row).padBottom(ScaleHelper.scaleValue(60));
        popupContent.row();

        var welcomeLabel = new Label(LocaleBundle.bundle.get("page_termspolicy_welcomeToGameBox"), LabelStyles.boldSize50Style);
        welcomeLabel.setWrap(true);
        welcomeLabel.setAlignment(Align.center);
        // The label width is the layer width minus 60; a 904-wide layer would give 844. With
        // setWrap on, long localized text breaks into lines within that width.
        row.add(welcomeLabel).width(row.getWidth() - 60);

        var row2 = new Table();
        row2.setSize(popupLayer.getWidth(), 300);
        popupContent.add(row2).padTop(ScaleHelper.scaleValue(60));
        popupContent.row();

        var shortDescriptionLabel = new Label(LocaleBundle.bundle.get("page_termspolicy_shortDescription"), LabelStyles.mediumSize38Style);
        shortDescriptionLabel.setWrap(true);
        shortDescriptionLabel.setAlignment(Align.center);
        row2.add(shortDescriptionLabel).width(row2.getWidth() - 60);

        var row3 = new Table();
        row3.setSize(popupLayer.getWidth(), 300);
        popupContent.add(row3).padTop(ScaleHelper.scaleValue(60));
        popupContent.row();

        var weCollectLabel = new Label(LocaleBundle.bundle.get("page_termspolicy_weCollectUserData"), LabelStyles.mediumSize38Style);
        weCollectLabel.setWrap(true);
        weCollectLabel.setAlignment(Align.left);
        row3.add(weCollectLabel).width(row3.getWidth() - 60);

        var row4 = new Table();
        row4.setSize(popupLayer.getWidth(), 100);
        popupContent.add(row4).padTop(ScaleHelper.scaleValue(30));
        popupContent.row();

        var termsLabel = new Label(LocaleBundle.bundle.get("page_termspolicy_termsOfServices"), LabelStyles.mediumSize38Style);
        termsLabel.setWrap(true);
        termsLabel.setAlignment(Align.left);
        row4.add(termsLabel).width(row4.getWidth() - 60);
        // Acting in touchUp means a release ends the press, not a completed click. super.touchUp
        // runs first so ClickListener still updates its pressed state.
        termsLabel.addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                AudioPlayer.playMusic(SoundAssets.buttonClicked);
                commandController.showPopup(PopupType.POPUP_TERMS);
            }
        });

        var row5 = new Table();
        row5.setSize(popupLayer.getWidth(), 100);
        popupContent.add(row5).padTop(ScaleHelper.scaleValue(30));
        popupContent.row();

        var privacyLabel = new Label(LocaleBundle.bundle.get("page_termspolicy_privacyPolicy"), LabelStyles.mediumSize38Style);
        // The privacy link uses the same touchUp handling as the terms link, but opens
        // POPUP_POLICY.
        privacyLabel.addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                AudioPlayer.playMusic(SoundAssets.buttonClicked);
                commandController.showPopup(PopupType.POPUP_POLICY);
            }
        });
        privacyLabel.setWrap(true);
        privacyLabel.setAlignment(Align.left);
        row5.add(privacyLabel).width(row5.getWidth() - 60);

        var row6 = new Table();
        row6.setSize(popupLayer.getWidth(), 300);
        // The larger top padding, scaleValue(120), separates the confirmation text from the two
        // links above it.
        popupContent.add(row6).padTop(ScaleHelper.scaleValue(120));
        popupContent.row();

        var confirmationLabel = new Label(LocaleBundle.bundle.get("page_termspolicy_confirmation"), LabelStyles.mediumSize38Style);
        confirmationLabel.setWrap(true);
        confirmationLabel.setAlignment(Align.left);
        row6.add(confirmationLabel).width(row6.getWidth() - 60);

        var row7 = new Table();
        row7.setSize(popupLayer.getWidth(), 100);
        popupContent.add(row7).padTop(ScaleHelper.scaleValue(60));
        popupContent.row();

        var getIntoGamesLabel = new Label(LocaleBundle.bundle.get("page_termspolicy_getIntoGames"), LabelStyles.mediumSize38Style);
        getIntoGamesLabel.setWrap(true);
        getIntoGamesLabel.setAlignment(Align.center);
        row7.add(getIntoGamesLabel).width(row7.getWidth() - 60);

        var additionalContent = new Table();
        additionalContent.setSize(popupLayer.getWidth(), 250);
        // This is the last cell, so no row() follows. Yes, the spacer and No sit side by side in
        // one line.
        popupContent.add(additionalContent).padTop(ScaleHelper.scaleValue(60));

        // Accepting stores the choice and moves on to the game pages.
        var yesButton = new YesButton();
        additionalContent.add(yesButton);
        yesButton.setCallback(new Runnable() {
            @Override
            public void run() {
                // The flag is changed and settings are saved before the navigation requests are
                // queued, so the stored choice is written before any page change is requested.
                AppConfig.displayedPolicy = false;
                AppConfig.saveSettings(null, null, false, null, null);
                queueNavigationCommands();
            }
        });

        var spacer = new Group();
        // The spacer takes a third of the layer width and the full button-row height, pushing Yes
        // and No apart.
        spacer.setSize(popupLayer.getWidth() / 3, additionalContent.getHeight());
        additionalContent.add(spacer);

        // Declining closes the app.
        var noButton = new NoButton();
        additionalContent.add(noButton);
        noButton.setCallback(new Runnable() {
            @Override
            public void run() {
                // Gdx.app.exit asks libGDX to end its loop after the current frame.
                // System.exit(-1) then stops the JVM at once with a nonzero status.
                Gdx.app.exit();
                System.exit(-1);
            }
        });
    }

    /**
     * Runs after buildLayout, so the HUD refresh happens once the page's actors are in place.
     */
    private void initServices() {
        HudController.refreshHud();
    }
}
