package app.widget;

import app.assets.AtlasAssets;
import app.assets.PoppinsFonts;
import app.config3.GameConfig;
import app.game.config.Colors;
import app.util2.ScaleHelper;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.graphics.g2d.m_2;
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

import y2.k_2;

/**
 * Text input with a stretched background and an optional icon. Clicking the field calls open().
 * The change listener on the full-screen closeButton calls close().
 */
public class RoomWidget extends Group {

    private final com.badlogic.gdx.scenes.scene2d.ui.a_2 closeButton;

    private final TextField inputField;

    private final Stage stage;

    private final float scale;

    public RoomWidget(Stage stage, int width, int height,
                      m_2 icon, BitmapFont font, float ratio, int maxLength, float scale, String message) {
        this.stage = stage;
        this.scale = scale;

        Q1(width, height);
        closeButton = new com.badlogic.gdx.scenes.scene2d.ui.a_2(new k_2(TextureAssets.whiteTexture));
        // Both sizes are twice the design values and the offsets below are minus one design value.
        // For example, with a design width of 480 this gives 960 and -480.
        closeButton.Q1(2 * GameConfig.designWidth, 2 * ScaleHelper.scaleValue(GameConfig.designHeight));
        closeButton.o(Colors.transparentWhite);
        closeButton.J1(-GameConfig.designWidth, -ScaleHelper.scaleValue(GameConfig.designHeight));
        closeButton.T1(false);
        closeButton.O0(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                close();
                // This runs after close(), so the s1() check inside close() still sees the state
                // that open() set.
                closeButton.T1(false);
            }
        });
        Y1(closeButton);

        e_2 drawable = new e_2(AtlasAssets.drawableAtlas.h("text1"),
                55, 55, 55, 55);
        Actor background = new Image(drawable);
        background.Q1(width, height);
        Y1(background);

        Table table = new Table();
        table.u2(true);
        Y1(table);

        if (icon != null) {
            Actor iconActor = new Image(icon);
            table.v2(iconActor).r(23).s(23).x(iconActor.k1());
        }

        TextField.TextFieldStyle fieldStyle = new TextField.TextFieldStyle(
                font, Color.i, null, null, null);
        fieldStyle.h = new Image(TextureAssets.labelBackground).Z1();

        inputField = new TextField("", fieldStyle);
        // The field is a fraction of the widget width. With the default ratio 0.7 and a width of
        // 400, that is 280.
        inputField.Q1(width * ratio, height);
        inputField.z2(maxLength);
        inputField.A2(message);
        inputField.O0(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                open();
            }
        });
        table.v2(inputField).z(inputField.k1());
    }

    private void centerCamera(Stage stage, boolean center) {
        // Desktop builds never move the camera.
        if(GameConfig.isDesktop()) return;
        // With the default scale 0.25, the y coordinate is a quarter of stage.b0() when centering,
        // and half of it otherwise.
        if(center) stage.i0().d().a.B(stage.k0() / 2,
                stage.b0() * scale, 0);
        else stage.i0().d().a.B(stage.k0() / 2,
                stage.b0() / 2, 0);
        stage.i0().d().g();
    }

    public void clearInput(){
        inputField.D2("");
    }

    public RoomWidget(Stage stage, int width, int height, m_2 icon, String message) {
        // Default ratio is 0.7, maxLength is 25 and scale is 0.25.
        this(stage, width, height, icon, PoppinsFonts.regularSize42, 0.7f, 25, 0.25f, message);
    }

    public String getInputText() {
        return inputField.o2();
    }

    public void open() {
        closeButton.T1(true);
        stage.s0(inputField);
        inputField.n2().a(true);
        centerCamera(stage, true);
    }

    public void close() {
        // close() does nothing unless closeButton.s1() is true, so a close without a matching open
        // leaves the stage and camera alone.
        if(!closeButton.s1()) return;
        stage.y0();
        centerCamera(stage, false);
        inputField.n2().a(false);
    }
}
