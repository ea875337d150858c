/*
 * Builds the common frame of a full-screen page: a pale backdrop, a caption panel along the top, a
 * title, and a back button whose press calls the subclass hook onClose. The title sits lower when
 * the MIDDLE position is chosen.
 */
package app.widget2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.view.element.FullScreenWidgetTitle;
import com.ixmeren.gamebox.resource.TextureAssets;

import app.config3.GameConfig;
import app.game.config.Colors;
import app.hud2.BackWhiteButton;
import app.loading.CaptionPanel;
import app.util2.ScaleHelper;

public abstract class TitledScreenWidget extends Group {

    protected final CommandController commands;

    protected FullScreenWidgetTitle title;

    public TitledScreenWidget(final String title, final FullScreenWidgetTitle.Position position) {
        commands = CommandController.INSTANCE;

        setSize(GameConfig.designWidth, ScaleHelper.scaleValue(GameConfig.designHeight));

        Image background = new Image(TextureAssets.whiteTexture);
        // The backdrop is 1.5 times the widget height and shifted down by half of it, so it also
        // covers the area below the bottom edge. Because it is touchable, it takes touches that
        // miss the other children.
        background.setSize(getWidth(), getHeight() * 1.5f);
        background.setPosition(0, -getHeight() * 0.5f);
        background.setColor(Colors.paleBlue);
        background.setTouchable(Touchable.enabled);
        addActor(background);

        Actor caption = new CaptionPanel(getWidth(), ScaleHelper.scaleValue(850), "#7ae9a7", "bg_pattern_1", 0.5f);
        caption.setPosition(0, ScaleHelper.scaleValue(GameConfig.designHeight - 850));
        addActor(caption);

        this.title = new FullScreenWidgetTitle(title, position);
        // The title's y is designHeight - 600 for MIDDLE and designHeight - 222 for any other
        // position, both scaled.
        this.title.setPosition(0, ScaleHelper
                .scaleValue(position == FullScreenWidgetTitle.Position.MIDDLE ? GameConfig.designHeight - 600 : GameConfig.designHeight - 222));
        addActor(this.title);

        BackWhiteButton backButton = new BackWhiteButton();
        backButton.setPosition(35, ScaleHelper.scaleValue(GameConfig.designHeight - 180));
        backButton.setCallback(new Runnable() {
            @Override
            public void run() {
                onClose();
            }
        });
        addActor(backButton);

    }

    protected abstract void onClose();

    @Override
    public void setPosition(float x, float y, int alignment) {
        // Only the two-argument setPosition can place this widget.
        throw new UnsupportedOperationException();
    }

}
