/*
 * Builds one selectable avatar tile: a picture loaded from a file, a coloured frame that marks
 * selection, and a transparent button laid on top that takes the touches. Pressing the button
 * enlarges the tile slightly, and releasing restores the scale that matches the selection. A
 * completed click plays a sound and runs the registered callback. Tiles compare equal by index
 * alone, so collections treat two tiles with the same index as one.
 */
package app.hud;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.ixmeren.gamebox.resource.TextureAssets;
import app.assets.AtlasAssets;
import app.assets.SoundAssets;
import com.badlogic.gdx.files.FileHandle;
import app.game.config.Colors;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.settings.AudioPlayer;

import java.util.Objects;

public class AvatarIconGadget extends Group {
    private final int index;
    private final float baseScale;
    private final Image frame;
    /**
     * True when TextureAssets.getPathTexture returned null and the atlas error icon is shown
     * instead; callers read it through isLoadFailed.
     */
    private final boolean loadFailed;
    private Runnable onClick;

    public AvatarIconGadget(int index, FileHandle source, boolean selected) {
        this.index = index;
        this.baseScale = 0.9f;

        setSize(275, 284);
        // A centred origin makes the scale changes below grow and shrink the tile around its
        // middle rather than its lower-left corner.
        setOrigin(Align.center);

        Texture texture = TextureAssets.getPathTexture(source);

        Actor image;
        if (texture == null) {
            image = new Image(AtlasAssets.drawableAtlas.findRegion("icon_avatar_error"));
            loadFailed = true;
        }
        else {
            image = new Image(texture);
            loadFailed = false;
        }
        image.setSize(getWidth(), getHeight());
        addActor(image);

        NinePatch patch = new NinePatch(AtlasAssets.drawableAtlas.findRegion("ic_name_game_small2"), 40, 40, 40, 40);
        frame = new Image(patch);
        frame.setSize(290, 290);
        // With touch disabled, the part of the frame that overhangs the overlay's bounds does not
        // catch touches.
        frame.setTouchable(Touchable.disabled);
        // The 290 by 290 frame is centred on the 275 by 284 tile, so it starts at x = (275 - 290)
        // / 2 = -7.5 and y = (284 - 290) / 2 = -3, overhanging the picture on every side.
        frame.setPosition(getWidth() / 2 - frame.getWidth() / 2, getHeight() / 2 - frame.getHeight() / 2);
        frame.setColor(Colors.aqua);
        addActor(frame);

        // Added last, the white button tinted transparent sits above the picture and frame and
        // receives the touches on the tile's area.
        Actor overlay = new Button(new TextureRegionDrawable(TextureAssets.whiteTexture));
        overlay.setSize(getWidth(), getHeight());
        overlay.setColor(Colors.transparentWhite);
        overlay.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The pressed scale is 0.9 + 0.05 = 0.95, between the unselected 0.9 and the
                // selected 1.0.
                setScale(baseScale + 0.05f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // This reads the current selection from the frame, so a tile selected by the click
                // returns to the selected scale after release.
                setScale(frame.isVisible() ? baseScale + 0.1f : baseScale);

                super.touchUp(event, x, y, pointer, button);
            }
        });

        overlay.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Without a registered callback a click does nothing, not even the sound.
                if (onClick != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    onClick.run();
                }
            }
        });

        addActor(overlay);

        // Every tile starts unselected whatever the constructor argument says.
        setSelected(false);
    }

    /**
     * Only the index is compared, so picture, selection and callback play no part; hashCode hashes
     * the same field to stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof AvatarIconGadget))
            return false;
        final AvatarIconGadget that = (AvatarIconGadget)o;
        return this.index == that.index;
    }

    @Override
    public int hashCode() {
        return Objects.hash(index);
    }

    @Override
    public String toString() {
        return "AvatarIconGadget{" +
            "index=" + index +
            '}';
    }

    public void setOnClick(Runnable listener) {
        onClick = listener;
    }

    public int getIndex() {
        return index;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    /**
     * A selected tile uses scale 1.0 and shows the frame, and an unselected one uses 0.9 with the
     * frame hidden; touchUp reads the frame's visibility to restore the matching scale.
     */
    public void setSelected(boolean selected) {
        setScale(selected ? baseScale + 0.1f : baseScale);
        frame.setVisible(selected);
    }
}
