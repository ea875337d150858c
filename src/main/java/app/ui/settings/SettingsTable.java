package app.ui.settings;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.g_2;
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
import input.DragListener;

/**
 * A vertical settings list with a version label at the bottom. The remove-ads row exists only on
 * Android, so the row count differs by platform.
 */
public class SettingsTable extends Table {

    private final CommandController controller;

    public SettingsTable() {
        this.controller = CommandController.INSTANCE;
        // The bounds span the full design width. The height goes through scaleValue like most
        // sizes here.
        D1(0, 0, GameConfig.designWidth, ScaleHelper.scaleValue(1580));
        y2();
        buildLayout();
    }

    public void buildLayout() {
        d2(true);
        boolean isAndroid = GameConfig.isAndroid();
        // The first row's top gap is 50 on Android and 160 elsewhere, before scaling. The spacer
        // further down uses 50 and 150 in the same way.
        a_2 widgetSoundEffect = new SoundEffectButton();
        v2(widgetSoundEffect)
                .t(ScaleHelper.scaleValue(isAndroid ? 50 : 160))
                .z(widgetSoundEffect.k1())
                .i(widgetSoundEffect.a1());
        P2();

        LanguagesButton widgetLanguages = new LanguagesButton();
        v2(widgetLanguages)
                .t(ScaleHelper.scaleValue(50))
                .z(widgetLanguages.k1())
                .i(widgetLanguages.a1());
        P2();
        widgetLanguages.setClickAction(new Runnable() {
            @Override
            public void run() {
                controller.hidePopup(PopupType.POPUP_SETTING_LANGUAGES);
            }
        });

        // This row is added only on Android. Any code that counts or indexes rows must allow for
        // its absence.
        if (isAndroid) {
            RemoveAdsButton widgetRemoveAds = new RemoveAdsButton();
            v2(widgetRemoveAds)
                    .t(ScaleHelper.scaleValue(50))
                    .z(widgetRemoveAds.k1())
                    .i(widgetRemoveAds.a1());
            P2();
        }

        RateUsButton widgetRateUs = new RateUsButton();
        v2(widgetRateUs)
                .t(ScaleHelper.scaleValue(50))
                .z(widgetRateUs.k1())
                .i(widgetRateUs.a1());
        P2();
        widgetRateUs.setClickAction(new Runnable() {
            @Override
            public void run() {
                controller.flushApi();
            }
        });

        ShareButton widgetInvitation = new ShareButton();
        v2(widgetInvitation)
                .t(ScaleHelper.scaleValue(50))
                .z(widgetInvitation.k1())
                .i(widgetInvitation.a1());
        P2();
        widgetInvitation.setClickAction(new Runnable() {
            @Override
            public void run() {
                controller.resetApi();
            }
        });

        TermsPolicyButton widgetTerms = new TermsPolicyButton("nomarkup_button_icon_text_full_state_terms");
        v2(widgetTerms)
                .t(ScaleHelper.scaleValue(50))
                .z(widgetTerms.k1())
                .i(widgetTerms.a1());
        P2();
        widgetTerms.setClickAction(new Runnable() {
            @Override
            public void run() {
                controller.hidePopup(PopupType.POPUP_TERMS);
            }
        });

        TermsPolicyButton widgetPolicy = new TermsPolicyButton("nomarkup_button_icon_text_full_state_policy");
        v2(widgetPolicy)
                .t(ScaleHelper.scaleValue(50))
                .z(widgetPolicy.k1())
                .i(widgetPolicy.a1());
        P2();
        widgetPolicy.setClickAction(new Runnable() {
            @Override
            public void run() {
                controller.hidePopup(PopupType.POPUP_POLICY);
            }
        });

        // An empty table acts as a spacer. The value passed is 50 on Android and 150 elsewhere,
        // before scaling.
        v2(new Table())
                .i(ScaleHelper.scaleValue(isAndroid ? 50 : 150));
        P2();

        Table widgetVersion = new Table();
        // The 100 here and the 1080 for the label are raw values that are not passed through
        // scaleValue.
        v2(widgetVersion)
                .z(GameConfig.designWidth)
                .i(100);

        // The version text is the localized template formatted with versionName.
        g_2 labelVersion = new g_2(LocaleBundle.bundle.format("widget_setting_version", ConfigHolder.version.versionName), LabelStyles.regularSize42Style);
        widgetVersion.v2(labelVersion).z(1080).q(0);
        labelVersion.b2(1);
        widgetVersion.O0(new DragListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The click sound plays before the changelog popup is requested. super.touchUp
                // runs last, so the listener's own handling still follows.
                AudioPlayer.playMusic(SoundAssets.buttonClicked);
                controller.hidePopup(PopupType.POPUP_CHANGELOG);
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }
}
