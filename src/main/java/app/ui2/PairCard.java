/*
 * Builds a card with two looks that swap while it is pressed. Five children are stacked in order:
 * a Button using the "white_stroke" nine-patch that takes every touch, an untouchable copy of that
 * nine-patch, a hidden "blue" nine-patch, a dark-tagged image and label row, and a hidden
 * white-tagged copy of that row. touchDown hides the copy and the dark row and shows the blue
 * layer and white row; touchUp reverses it. A click plays the button sound and runs the callback
 * when one is set.
 */
package app.ui2;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.LocaleBundle;
import app.assets.SoundAssets;
import app.game.config.Colors;
import app.settings.AudioPlayer;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class PairCard extends Group {

    private Runnable callback;

    /**
     * Same row as makeDarkLabel, but the label text is prefixed with a white colour tag; setup
     * adds it hidden.
     */
    private Table makeWhiteLabel(TextureRegion image, String text) {
        Table contentTable = new Table();
        contentTable.setFillParent(true);
        contentTable.setPosition(0, 10f);
        contentTable.setTouchable(Touchable.disabled);
        // The image keeps its region size, with 30 units of padding on every side but the left.
        contentTable.add(new Image(image))
            .pad(30f)
            .padLeft(0)
            .width(image.getRegionWidth())
            .height(image.getRegionHeight());
        // The label cell is fixed at 350 by 100 whatever the text length.
        contentTable.add(new Label("[#FFFFFF]" + LocaleBundle.bundle.get(text), LabelStyles.semiBoldSize50Style))
            .pad(30f)
            .width(350)
            .height(100f);
        return contentTable;
    }

    /**
     * Builds the row shown at rest; setup adds it visible.
     */
    private Table makeDarkLabel(TextureRegion image, String text) {
        Table contentTable = new Table();
        contentTable.setFillParent(true);
        contentTable.setPosition(0, 10f);
        contentTable.setTouchable(Touchable.disabled);
        contentTable.add(new Image(image))
            .pad(30f)
            .padLeft(0)
            .width(image.getRegionWidth())
            .height(image.getRegionHeight());
        contentTable.add(new Label("[#404f6c]" + LocaleBundle.bundle.get(text), LabelStyles.semiBoldSize50Style))
            .pad(30f)
            .width(350)
            .height(100f);
        return contentTable;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public void setup(float width, float height, TextureRegion darkImage, TextureRegion whiteImage, String labelText) {
        float parentWidth = width;
        float parentHeight = height;
        // No origin is set and nothing scales here; press feedback comes only from swapping
        // visibility.
        setSize(parentWidth, parentHeight);

        // background and pressed-state layers
        NinePatch transparentPatch = new NinePatch(AtlasAssets.drawableAtlas.findRegion("white_stroke"),
            55, 55, 55, 55);
        NinePatch ninePatch = new NinePatch(AtlasAssets.drawableAtlas.findRegion("blue"),
            55, 55, 55, 55);
        Actor bg = new com.badlogic.gdx.scenes.scene2d.ui.Button(new NinePatchDrawable(transparentPatch));
        // The tint goes on the touch-taking button; the untinted copy added next draws over it at
        // rest.
        bg.setColor(Colors.transparentWhite);
        bg.setSize(parentWidth, parentHeight);
        addActor(bg);
        Image staticImage = new Image(new NinePatchDrawable(transparentPatch));
        staticImage.setSize(parentWidth, parentHeight);
        // This layer, the blue one and both label tables are untouchable, so presses land on bg
        // and its listeners.
        staticImage.setTouchable(Touchable.disabled);
        addActor(staticImage);
        Image dragImage = new Image(new NinePatchDrawable(ninePatch));
        dragImage.setSize(parentWidth, parentHeight);
        dragImage.setTouchable(Touchable.disabled);
        addActor(dragImage);
        dragImage.setVisible(false);
        Table dartLabel = makeDarkLabel(darkImage, labelText);
        addActor(dartLabel);
        Table whiteLabel = makeWhiteLabel(whiteImage, labelText);
        addActor(whiteLabel);
        whiteLabel.setVisible(false);

        // listeners
        bg.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // touchDown and touchUp must mirror each other exactly, or a layer stays shown
                // after release.
                staticImage.setVisible(false);
                dartLabel.setVisible(false);
                dragImage.setVisible(true);
                whiteLabel.setVisible(true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Runs on release even off the card, so the rest look returns whether or not the
                // click counts.
                staticImage.setVisible(true);
                dartLabel.setVisible(true);
                dragImage.setVisible(false);
                whiteLabel.setVisible(false);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        bg.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // No callback means a click neither plays the sound nor does anything.
                if (callback != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    callback.run();
                }
            }
        });
    }
}
