/*
 * Builds the settings column as a scene2d Table. Each button is stacked in its own row, padded and
 * sized to the button's own dimensions. Most buttons get a callback that sends a popup or API
 * request to the shared CommandController, and a version row at the bottom opens the changelog
 * popup. The layout depends on GameConfig.isAndroid(): it changes the top and bottom spacing and
 * whether a remove-ads row exists.
 */
package app.ui.settings;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.hud.controller.CommandController;

import app.assets.LabelStyles;
import app.assets.LocaleBundle;
import app.assets.SoundAssets;
import app.config.ConfigHolder;
import app.config3.GameConfig;
import app.hud2.LanguagesButton;
import app.hud2.RateUsButton;
import app.hud2.RemoveAdsButton;
import app.hud2.ShareButton;
import app.hud2.SoundEffectButton;
import app.hud2.TermsPolicyButton;
import app.settings.AudioPlayer;
import app.util2.ScaleHelper;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class SettingsTable extends Table {

    /**
     * Held once and reused by every callback, so all buttons drive the same controller instance.
     */
    private final CommandController controller;

    public SettingsTable() {
        this.controller = CommandController.INSTANCE;
        // The full design width is used as is, while the height goes through ScaleHelper like
        // every padding below.
        setBounds(0, 0, GameConfig.designWidth, ScaleHelper.scaleValue(1580));
        center();
        buildLayout();
    }

    public void buildLayout() {
        // buildLayout is public and may be run again; clearing the children first stops a second
        // call from adding a duplicate set of rows.
        clearChildren(true);
        boolean isAndroid = GameConfig.isAndroid();
        Actor widgetSoundEffect = new SoundEffectButton();
        // Each cell takes the widget's current width and height, so a button's own size sets its
        // row size rather than the table stretching it.
        add(widgetSoundEffect)
                .padTop(ScaleHelper.scaleValue(isAndroid ? 50 : 160))
                .width(widgetSoundEffect.getWidth())
                .height(widgetSoundEffect.getHeight());
        row();

        LanguagesButton widgetLanguages = new LanguagesButton();
        add(widgetLanguages)
                .padTop(ScaleHelper.scaleValue(50))
                .width(widgetLanguages.getWidth())
                .height(widgetLanguages.getHeight());
        row();
        widgetLanguages.setCallback(new Runnable() {
            @Override
            public void run() {
                controller.showPopup(PopupType.POPUP_SETTING_LANGUAGES);
            }
        });

        // The remove-ads row is added only on Android and has no callback here; everywhere else
        // the rows below move up by one slot.
        if (isAndroid) {
            RemoveAdsButton widgetRemoveAds = new RemoveAdsButton();
            add(widgetRemoveAds)
                    .padTop(ScaleHelper.scaleValue(50))
                    .width(widgetRemoveAds.getWidth())
                    .height(widgetRemoveAds.getHeight());
            row();
        }

        RateUsButton widgetRateUs = new RateUsButton();
        add(widgetRateUs)
                .padTop(ScaleHelper.scaleValue(50))
                .width(widgetRateUs.getWidth())
                .height(widgetRateUs.getHeight());
        row();
        widgetRateUs.setCallback(new Runnable() {
            @Override
            public void run() {
                // Tapping the rate-us button calls the controller's flushApi.
                controller.flushApi();
            }
        });

        ShareButton widgetInvitation = new ShareButton();
        add(widgetInvitation)
                .padTop(ScaleHelper.scaleValue(50))
                .width(widgetInvitation.getWidth())
                .height(widgetInvitation.getHeight());
        row();
        widgetInvitation.setCallback(new Runnable() {
            @Override
            public void run() {
                // Tapping the share button calls the controller's resetApi.
                controller.resetApi();
            }
        });

        TermsPolicyButton widgetTerms = new TermsPolicyButton("nomarkup_button_icon_text_full_state_terms");
        add(widgetTerms)
                .padTop(ScaleHelper.scaleValue(50))
                .width(widgetTerms.getWidth())
                .height(widgetTerms.getHeight());
        row();
        widgetTerms.setCallback(new Runnable() {
            @Override
            public void run() {
                controller.showPopup(PopupType.POPUP_TERMS);
            }
        });

        TermsPolicyButton widgetPolicy = new TermsPolicyButton("nomarkup_button_icon_text_full_state_policy");
        add(widgetPolicy)
                .padTop(ScaleHelper.scaleValue(50))
                .width(widgetPolicy.getWidth())
                .height(widgetPolicy.getHeight());
        row();
        widgetPolicy.setCallback(new Runnable() {
            @Override
            public void run() {
                controller.showPopup(PopupType.POPUP_POLICY);
            }
        });

        // An empty table acts as a spacer: 50 scaled units on Android, 150 elsewhere, which
        // matches the larger top padding used off Android.
        add(new Table())
                .height(ScaleHelper.scaleValue(isAndroid ? 50 : 150));
        row();

        Table widgetVersion = new Table();
        add(widgetVersion)
                .width(GameConfig.designWidth)
                .height(100);

        Label labelVersion = new Label(LocaleBundle.bundle.format("widget_setting_version", ConfigHolder.version.versionName), LabelStyles.regularSize42Style);
        widgetVersion.add(labelVersion).width(1080).padBottom(0);
        // An alignment of 1 is libGDX's center value, so the version text is centered across the
        // 1080-wide cell.
        labelVersion.setAlignment(1);
        widgetVersion.addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Because touchUp is overridden rather than clicked, the sound and the popup run
                // on every release of a touch that began on the row, even if the pointer has moved
                // off it; super.touchUp keeps the listener's pressed state up to date.
                AudioPlayer.playMusic(SoundAssets.buttonClicked);
                controller.showPopup(PopupType.POPUP_CHANGELOG);
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }
}
