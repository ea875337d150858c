/*
 * Builds a scrollable picker of twelve downloadable avatar images inside a framed panel and
 * records the last icon the user taps. The constructor stacks the nine-patch frame, an inset
 * container with a tinted fill, and a scroll panel holding an ItemGrid of icons. It then wires
 * each icon's click to deselect the others and store that icon's index and load-failed flag.
 * Callers read the result through the two getters after the user has tapped.
 */
package app.hud;

import app.assets.AtlasAssets;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.resource.TextureAssets;
import java.util.ArrayList;
import java.util.List;
import app.game.config.Colors;
import app.config3.GameConfig;
import app.ui.ItemGrid;
import app.util2.OnlineResources;
import app.util2.ScaleHelper;

public class AvatarPicker extends Group {
    /**
     * Index of the last tapped icon as reported by its getIndex; stays 0 until the first tap.
     */
    private int selectedAvatarId;
    /**
     * Holds the tapped icon's isLoadFailed result; false until the first tap.
     */
    private boolean selectedAvatarChecked;

    public AvatarPicker() {
        setSize(963, ScaleHelper.scaleValue(1000));

        NinePatch drawable = new NinePatch(AtlasAssets.drawableAtlas.findRegion("frames_icon"), 50, 50, 50, 50);
        Actor bg = new Image(drawable);
        bg.setSize(getWidth(), getHeight());
        addActor(bg);

        Group container = new Group();
        // The container is 40 narrower and 50 shorter than the panel, then centered horizontally
        // and raised by a scaled 10 so the frame border stays visible around it.
        container.setSize(getWidth() - (40), getHeight() - (50));
        container.setPosition((getWidth() / 2) - (container.getWidth() / 2), ScaleHelper.scaleValue(10));
        addActor(container);

        Actor scrollBackground = new Image(TextureAssets.whiteTexture);
        scrollBackground.setSize(container.getWidth(), container.getHeight());
        scrollBackground.setColor(Colors.paleSmoke);
        container.addActor(scrollBackground);

        ScrollPanel avatarScroll = new ScrollPanel(0, 0, container.getWidth(), container.getHeight(), false);

        List<FileHandle> background = new ArrayList<FileHandle>();
        // Requests avatars 1 through 12; each path is the host prefix plus
        // avatars/origin/avatar_N.png, fetched through the cache helper.
        for (int i = 1; i <= 12; i++) {
            background.add(OnlineResources.loadCached(String.format(GameConfig.profile.getAvatarHost() + "avatars/origin/avatar_%d.png", i)));
        }
        final ItemGrid grid = new ItemGrid(background, 3, true, 20, 20);
        avatarScroll.addPaddedTable(0, grid);
        container.addActor(avatarScroll);

        for (AvatarIconGadget gadget : grid.getItems()) {
            gadget.setOnClick(new Runnable() {
                @Override
                public void run() {
                    selectOnly(grid, gadget);
                    selectedAvatarId = gadget.getIndex();
                    selectedAvatarChecked = gadget.isLoadFailed();
                }
            });
        }
    }

    /**
     * Sets selected on the clicked gadget and clears it on every other item, so after any click
     * exactly one icon shows as selected.
     */
    private void selectOnly(ItemGrid grid, AvatarIconGadget gadget) {
        for (AvatarIconGadget item : grid.getItems()) {
            item.setSelected(item.equals(gadget));
        }
    }

    /**
     * Aligned placement is refused with an exception; the panel can only be placed with the plain
     * x/y form.
     */
    @Override
    public void setPosition(float worldUnitX, float worldUnitY, int align) {
        throw new UnsupportedOperationException();
    }

    public int getSelectedAvatarId() {
        return selectedAvatarId;
    }

    public boolean isSelectedAvatarChecked() {
        return selectedAvatarChecked;
    }
}
