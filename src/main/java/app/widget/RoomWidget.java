/*
 * Provides a tappable text-input group: a nine-patch background, then a table holding an optional
 * icon and a TextField, with a large full-screen button behind them that catches taps outside the
 * widget. Tapping the field calls open(), which shows that catcher, focuses the field, raises the
 * onscreen keyboard and shifts the camera on non-desktop platforms. A tap that reaches the catcher
 * runs close() and then hides the catcher again. close() uses the catcher's visibility as the
 * marker that open() ran, so the two must stay paired.
 */
package app.widget;

import app.assets.AtlasAssets;
import app.assets.PoppinsFonts;
import app.config3.GameConfig;
import app.game.config.Colors;
import app.util2.ScaleHelper;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixmeren.gamebox.resource.TextureAssets;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class RoomWidget extends Group {

    private final com.badlogic.gdx.scenes.scene2d.ui.Button closeButton;

    private final TextField inputField;

    private final Stage stage;

    private final float scale;

    public RoomWidget(Stage stage, int width, int height,
                      TextureRegion icon, BitmapFont font, float ratio, int maxLength, float scale, String message) {
        this.stage = stage;
        this.scale = scale;

        setSize(width, height);
        closeButton = new com.badlogic.gdx.scenes.scene2d.ui.Button(new TextureRegionDrawable(TextureAssets.whiteTexture));
        // Twice the design size, offset by minus one design size on each axis, so the catcher
        // extends one design width and one scaled design height past the origin in every
        // direction.
        closeButton.setSize(2 * GameConfig.designWidth, 2 * ScaleHelper.scaleValue(GameConfig.designHeight));
        closeButton.setColor(Colors.transparentWhite);
        closeButton.setPosition(-GameConfig.designWidth, -ScaleHelper.scaleValue(GameConfig.designHeight));
        closeButton.setVisible(false);
        closeButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                close();
                // This runs after close(), so the isVisible() check inside close() still sees the state
                // that open() set.
                closeButton.setVisible(false);
            }
        });
        // Added first, so in scene2d it sits beneath the background and table; taps on the field
        // reach the field, not the catcher.
        addActor(closeButton);

        // The 55-pixel borders on all four sides keep the corners fixed while only the middle
        // stretches to the widget size.
        NinePatch drawable = new NinePatch(AtlasAssets.drawableAtlas.findRegion("text1"),
                55, 55, 55, 55);
        Actor background = new Image(drawable);
        background.setSize(width, height);
        addActor(background);

        Table table = new Table();
        table.setFillParent(true);
        addActor(table);

        if (icon != null) {
            Actor iconActor = new Image(icon);
            // The icon cell gets 23 units of padding on each side and is square, sized from the
            // icon's width.
            table.add(iconActor).padLeft(23).padRight(23).size(iconActor.getWidth());
        }

        TextField.TextFieldStyle fieldStyle = new TextField.TextFieldStyle(
                font, Color.BLACK, null, null, null);
        // The style starts without cursor, selection or background drawables, and then the cursor
        // alone is taken from the label background texture.
        fieldStyle.cursor = new Image(TextureAssets.labelBackground).getDrawable();

        inputField = new TextField("", fieldStyle);
        // The field takes a fraction of the widget width; for example, width 400 with the default
        // ratio 0.7 gives a 280-wide field.
        inputField.setSize(width * ratio, height);
        inputField.setMaxLength(maxLength);
        inputField.setMessageText(message);
        inputField.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                open();
            }
        });
        table.add(inputField).width(inputField.getWidth());
    }

    private void centerCamera(Stage stage, boolean center) {
        if(GameConfig.isDesktop()) return;
        // With the default scale 0.25, the y coordinate is a quarter of stage.getHeight() when centering,
        // and half of it otherwise.
        if(center) stage.getViewport().getCamera().position.set(stage.getWidth() / 2,
                stage.getHeight() * scale, 0);
        else stage.getViewport().getCamera().position.set(stage.getWidth() / 2,
                stage.getHeight() / 2, 0);
        // The camera has to be updated after its position changes so its matrices pick up the new
        // centre.
        stage.getViewport().getCamera().update();
    }

    public void clearInput(){
        inputField.setText("");
    }

    public RoomWidget(Stage stage, int width, int height, TextureRegion icon, String message) {
        // The defaults are the 42-size regular font, a 0.7 field-width ratio, a 25-character limit
        // and a camera scale of 0.25.
        this(stage, width, height, icon, PoppinsFonts.regularSize42, 0.7f, 25, 0.25f, message);
    }

    public String getInputText() {
        return inputField.getText();
    }

    public void open() {
        closeButton.setVisible(true);
        stage.setKeyboardFocus(inputField);
        inputField.getOnscreenKeyboard().show(true);
        centerCamera(stage, true);
    }

    public void close() {
        // close() does nothing unless closeButton.isVisible() is true, so a close without a matching open
        // leaves the stage and camera alone.
        if(!closeButton.isVisible()) return;
        // Drops the keyboard focus that open() gave the field before the camera is returned to the
        // stage's vertical centre.
        stage.unfocusAll();
        centerCamera(stage, false);
        inputField.getOnscreenKeyboard().show(false);
    }
}
