/*
 * Builds a game-picker panel: a framed header label above a scrolling grid of slots, one per
 * activated game whose configuration is found and active. Clicking a slot marks only that slot as
 * started, stores its configuration as the current selection and writes its name into the header.
 * The constructor can also preselect the slot whose game id matches the one passed in. Callers
 * read the choice through getSelected.
 */
package app.hud;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.resource.TextureAssets;
import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.config.GameConfiguration;
import app.game.config.Colors;
import app.ui.ScaledItemGrid;
import app.util2.ItemLookup;
import app.util2.ScaleHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CharacterSelectPanel extends Group {
    /**
     * Stays null until a slot is clicked or the preselect id is found in the grid; getSelected
     * returns it as is.
     */
    private GameConfiguration selected;

    public CharacterSelectPanel(short gameId) {
        // Width is a fixed 963 while the height goes through ScaleHelper; the content pane and
        // header below are sized from these two values.
        setSize(963.0F, ScaleHelper.scaleValue(1000));

        NinePatch overlayPatch = new NinePatch(AtlasAssets.drawableAtlas.findRegion("frames_icon"), 50, 50, 50, 50);
        Actor overlayActor = new Image(overlayPatch);
        overlayActor.setSize(getWidth(), getHeight());
        addActor(overlayActor);

        Group contentPane = new Group();
        // Leaves 20 units on each side and 110 at the top, where the 100-unit header band sits;
        // the pane is placed ScaleHelper.scaleValue(10) above the bottom edge.
        contentPane.setSize(getWidth() - 40, getHeight() - 110);
        contentPane.setPosition(getWidth() / 2f - contentPane.getWidth() / 2, ScaleHelper.scaleValue(10));
        addActor(contentPane);

        Table headerTable = new Table();
        headerTable.setSize(getWidth(), 100);
        headerTable.setPosition(0, getHeight() - 100);
        addActor(headerTable);

        // The header starts empty and is filled with the chosen game's name, behind a colour
        // markup tag, once something is selected.
        Label label = new Label((""), LabelStyles.boldSize42Style);
        label.setWrap(true);
        label.setAlignment(Align.center);
        headerTable.add(label).width(getWidth() - 40);

        Actor background = new Image(TextureAssets.whiteTexture);
        background.setSize(contentPane.getWidth(), contentPane.getHeight());
        background.setColor(Colors.smoke);
        contentPane.addActor(background);

        ScrollPanel scrollPane = new ScrollPanel(0.0F, 0.0F, contentPane.getWidth(), contentPane.getHeight(), false);
        List<GameConfiguration> configurationList = new ArrayList<>();
        // A null id collection gives an empty grid; ids whose lookup returns null or an inactive
        // configuration are skipped, so grid order follows the collection's iteration order.
        Collection<Short> ids = CommandController.INSTANCE.getOnlinePageState().getActivatedGameIds();
        if(ids != null) {
            for (Short id : ids) {
                var config = ItemLookup.findItem(id);
                if (config != null && config.active) {
                    configurationList.add(config);
                }
            }
        }
        ScaledItemGrid itemGrid = new ScaledItemGrid(configurationList, 3, 0.9f, true, 20, 20);
        scrollPane.addIndentedTable(itemGrid);
        contentPane.addActor(scrollPane);

        // Each click handler captures its own slot, so a click re-marks the whole grid and then
        // stores and shows that slot's game.
        for (GameSlot slotActor : itemGrid.getItems()) {
            slotActor.setOnClick(new Runnable() {
                @Override
                public void run() {
                    markSelected(itemGrid, slotActor);
                    selected = slotActor.getGame();
                    label.setText("[#404f6c]" + slotActor.getGame().name);
                }
            });
        }

        // If no slot matches gameId, nothing is marked and selected stays null.
        GameSlot preSelectItem = findById(itemGrid.getItems(), gameId);
        if(preSelectItem != null) {
            markSelected(itemGrid, preSelectItem);
            selected = preSelectItem.getGame();
            label.setText("[#404f6c]" + preSelectItem.getGame().name);
        }
    }

    private void markSelected(ScaledItemGrid scaledItemGrid, GameSlot target) {
        for (GameSlot game : scaledItemGrid.getItems()) {
            // Only slots equal to target end up started; every other slot is switched off.
            game.setStarted(game.equals(target));
        }
    }

    /**
     * Linear scan returning the first slot whose game id matches, or null; with duplicate ids the
     * earliest slot wins.
     */
    private GameSlot findById(List<GameSlot> gameSlots, short id) {
        for (GameSlot game : gameSlots ) {
            if(game.getGame().id == id) {
                return game;
            }
        }
        return null;
    }

    @Override
    public void setPosition(float x, float y, int align) {
        // The aligned overload is blocked, so callers must place this panel with the plain
        // setPosition(x, y).
        throw new UnsupportedOperationException();
    }

    public GameConfiguration getSelected() {
        return selected;
    }
}
