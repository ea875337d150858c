/*
 * Lays out a suggestion button, an Android-only remove-ads button and a row of social links in one
 * column, each growing to full width with a scaled bottom padding.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.hud.controller.CommandController;

import app.config3.GameConfig;
import app.hud2.RemoveAdsButton;
import app.hud2.SuggestionButton;
import app.ui2.PairCard;
import app.util2.ScaleHelper;

public class BottomBar extends Table {
    private final CommandController controller = CommandController.INSTANCE;

    public BottomBar() {
        PairCard suggestionButton = new SuggestionButton();
        add(suggestionButton).padBottom(ScaleHelper.scaleValue(50)).growX().row();
        // The callback only calls resumeApi on the shared CommandController instance held in
        // controller.
        suggestionButton.setCallback(new Runnable() {
            public void run() {
                controller.resumeApi();
            }
        });
        // On other platforms this row is left out, so the social links sit directly under the
        // suggestion button.
        if(GameConfig.isAndroid()) {
            add(new RemoveAdsButton()).padBottom(ScaleHelper.scaleValue(50)).growX().row();
        }

        add(new SocialLinksTable()).padBottom(ScaleHelper.scaleValue(100)).growX().row();
    }
}
