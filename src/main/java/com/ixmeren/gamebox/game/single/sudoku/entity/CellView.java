/*
 * Shows one 110-pixel Sudoku cell as a scene2d group: a tinted white background, a centred value
 * label and a small hint label in the top-right corner. The cell stores its digit, hint and given
 * flag, and clamps anything outside 0–9 to 0, which shows as blank. A colour tag at the front of
 * the label text sets the look: given values in black, entered values in blue, hints in red. The
 * colour is picked when the text is set, so markGiven must come before setValue for a given value
 * to show in black.
 */
package com.ixmeren.gamebox.game.single.sudoku.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixmeren.gamebox.resource.TextureAssets;
import app.assets.LabelStyles;
import shooting.Coordinate;
import app.sudoku.grid.SudokuGrid;
import theme2.Colors;

public class CellView extends Group {
    public enum Section {
        ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE
    }

    private final Image background;
    private final Label valueLabel;
    private final Label hintLabel;

    private int value;
    private int hint;

    private boolean given;

    private final Coordinate position;
    private final Section section;

    /**
     * Tints the white texture, so the colour passed is the colour shown.
     */
    public void setCellBackground(com.badlogic.gdx.graphics.Color texture) {
        background.setColor(texture);
    }

    public void setHint(int value) {
        // Out-of-range input such as 12 or -1 becomes 0, which clears the hint.
        if (value < 0 || value > 9) {
            value = 0;
        }

        hint = value;

        if (value == 0) {
            hintLabel.setText("");
        } else {
            hintLabel.setText("[#ff5c5c]" + value);
        }
    }

    public void setValue(int value) {
        if (value < 0 || value > 9) {
            value = 0;
        }

        this.value = value;

        if (value == 0) {
            valueLabel.setText("");
        } else {
            // The tag follows the given flag at this moment; a later markGiven does not recolour a
            // value already shown.
            valueLabel.setText((this.given ? "[#000000]" : "[#49a2f4]") + value);
        }
    }

    public void markGiven() {
        given = true;
    }

    public Coordinate getPosition() {
        return position;
    }

    public Section getSection() {
        return section;
    }

    public int getHint() {
        return hint;
    }

    public int getValue() {
        return value;
    }

    public boolean isGiven() {
        return given;
    }

    /**
     * Only the fields are cleared here; the labels keep their text until the next setValue or
     * setHint.
     */
    public void reset() {
        value = 0; hint = 0; given = false;
    }

    public CellView(int i, int j) {
        setSize(110.0f, 110.0f);
        position = new Coordinate(i, j);
        // SudokuBoard compares this section across cells to highlight a whole block.
        section = SudokuGrid.sectionOf(i, j);

        Vector2 drawPosition = SudokuGrid.cellCenter(i, j);
        // 1 = centre alignment
        setPosition(drawPosition.x, drawPosition.y, 1);
        setOrigin(1);

        background = new Image(TextureAssets.whiteTexture);
        addActor(background);
        background.setSize(getWidth(), getHeight());
        background.setColor(Colors.white);

        Table valueTable = new Table();
        addActor(valueTable);
        valueTable.center();
        valueTable.setFillParent(true);
        valueLabel = new Label("", LabelStyles.regularSize55Style);
        valueLabel.setAlignment(1);
        valueTable.add(valueLabel);

        Group hintContainer = new Group();
        // One third of the cell, about 36.7 by 36.7 pixels, so the hint fits in a corner without
        // covering the value.
        hintContainer.setSize(getWidth() / 3.0f, getHeight() / 3.0f);
        addActor(hintContainer);
        // 18 = top | right: the hint box sits in the cell's top-right corner
        hintContainer.setPosition(getWidth(), getHeight(), 18);

        Table hintTable = new Table();
        hintContainer.addActor(hintTable);
        hintTable.center();
        hintTable.setFillParent(true);
        hintLabel = new Label("", LabelStyles.regularSize32Style);
        hintLabel.setAlignment(1);
        hintTable.add(hintLabel);
    }
}
