/*
 * Builds a clickable tile for one GameConfiguration. It stacks a nine-patch backdrop, optional
 * active or inactive artwork, a name footer, an outline frame that is shown only when the slot is
 * marked started, and a full-size transparent button on top. The button takes all touches: it
 * shrinks or grows the tile while pressed and, when clicked, plays a sound and runs onClick.
 * setStarted sets both the outline's visibility and the resting scale, and the touch handler reads
 * the outline's visibility to restore that scale.
 */
package app.hud;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.resource.TextureAssets;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.SoundAssets;
import app.config.GameConfiguration;
import app.game.config.Colors;
import app.settings.AudioPlayer;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class GameSlot extends Group {

    /**
     * Shared by every slot, so each instance gets a distinct instanceId even when slots are built
     * from several threads.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0);

    /**
     * The sole input to equals and hashCode, so two slots are equal only when they are the same
     * instance, whatever game they show.
     */
    private final int instanceId = idCounter.getAndIncrement();
    private final float baseScale;
    private final GameConfiguration game;
    private final Image stateIcon;
    private Runnable onClick;

    public GameSlot(GameConfiguration game, float scale, boolean started) {
        this.baseScale = scale;
        setSize(275f, 284f);
        // Origin 1 (Align.center) makes the press and started scaling grow around the tile centre.
        setOrigin(1);
        this.game = game;
        TextureAtlas.AtlasRegion backClip = AtlasAssets.drawableAtlas.findRegion("ic_name_game_small1");
        // The four numbers are the left, right, top and bottom split sizes of the nine-patch, so
        // only the middle part stretches to 275 by 284.
        com.badlogic.gdx.graphics.g2d.NinePatch imageBackPatch = new com.badlogic.gdx.graphics.g2d.NinePatch(backClip, 38, 38, 90, 90);
        Actor imageBack = new Image(imageBackPatch);
        imageBack.setSize(275f, 284f);
        addActor(imageBack);
        // A game with id 0 gets no artwork, only the backdrop and the footer.
        if (game.id != 0) {
            TextureAtlas.AtlasRegion activeClip;
            if (game.active) {
                activeClip = AtlasAssets.drawableAtlas.findRegion(game.activeTexture);
            } else {
                activeClip = AtlasAssets.drawableAtlas.findRegion(game.inactiveTexture);
            }
            Actor activeImage = new Image(activeClip);
            // The artwork sits just above the 87-pixel footer.
            activeImage.setPosition(-1f, 89f);
            addActor(activeImage);
        }
        Table footer = new Table();
        footer.setBounds(0, 0, getWidth(), 87);
        addActor(footer);
        String gameName = "[#404f6c]" + game.name;
        Label.LabelStyle style = LabelStyles.mediumSize33Style;
        Label nameLabel = new Label(gameName, style);
        nameLabel.setWrap(true);
        nameLabel.setAlignment(1);
        // The name wraps inside the tile width minus 20, leaving 10 on each side.
        footer.add(nameLabel).width(getWidth() - 20);
        TextureAtlas.AtlasRegion nameBackClip = AtlasAssets.drawableAtlas.findRegion("ic_name_game_small2");
        com.badlogic.gdx.graphics.g2d.NinePatch nameImagePatch = new com.badlogic.gdx.graphics.g2d.NinePatch(nameBackClip, 40, 40, 40, 40);
        stateIcon = new Image(nameImagePatch);
        // At 290 by 290 the frame is larger than the 275 by 284 tile, so the centring below puts
        // it at (-7.5, -3) and it overhangs every edge.
        stateIcon.setSize(290f, 290f);
        // Without this the frame, being larger than the tile, would catch touches around the
        // button's edges.
        stateIcon.setTouchable(Touchable.disabled);
        stateIcon.setPosition((getWidth() / 2 - stateIcon.getWidth() / 2), (getHeight() / 2 - stateIcon.getHeight() / 2));
        stateIcon.setColor(Colors.aqua);
        addActor(stateIcon);
        TextureRegionDrawable whiteDrawable = new TextureRegionDrawable(TextureAssets.whiteTexture);
        // A plain Button with a white drawable tinted Colors.transparentWhite, covering the whole
        // tile so a press anywhere reaches the listeners below.
        Actor action = new com.badlogic.gdx.scenes.scene2d.ui.Button(whiteDrawable);
        action.setSize(getWidth(), getHeight());
        action.setColor(Colors.transparentWhite);
        action.addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Restores the scale for the current setStarted state.
                setScale(stateIcon.isVisible() ? baseScale + 0.1f : baseScale);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A press grows the tile by 0.05 over its base scale, and touchUp then restores
                // the resting scale.
                setScale(baseScale + 0.05f);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        action.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // With no onClick set, a click does nothing and plays no sound.
                if (onClick != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    onClick.run();
                }
            }
        });
        // Added last so it is drawn above, and hit-tested before, every other child.
        addActor(action);
        // Every slot starts out not started, at base scale with the frame hidden.
        setStarted(false);
    }

    // Alignment-based positioning is not supported for this actor.
    @Override
    public void setPosition(float x, float y, int draw) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GameSlot slot = (GameSlot) o;
        return instanceId == slot.instanceId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(instanceId);
    }

    public void setOnClick(Runnable onClick) {
        this.onClick = onClick;
    }

    public GameConfiguration getGame() {
        return game;
    }

    /**
     * A started slot rests 0.1 larger than baseScale, and the frame shows only while started.
     */
    public void setStarted(boolean started) {
        setScale(started ? baseScale + 0.1f : baseScale);
        stateIcon.setVisible(started);
    }
}
