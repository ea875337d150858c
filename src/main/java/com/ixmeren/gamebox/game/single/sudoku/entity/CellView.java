package com.ixmeren.gamebox.game.single.sudoku.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.d_2;
import com.badlogic.gdx.scenes.scene2d.ui.g_2;
import com.ixmeren.gamebox.resource.TextureAssets;
import app.assets.LabelStyles;
import shooting.Coordinate;
import app.sudoku.grid.SudokuGrid;
import theme2.Colors;

/**
 * One Sudoku cell at row i, column j. It holds a digit, a pencil hint and a given flag, and 0 in
 * value or hint means empty.
 */
public class CellView extends Group {
    public enum Section {
        ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE
    }

    private final d_2 background;
    private final g_2 valueLabel;
    private final g_2 hintLabel;

    private int value;
    private int hint;

    private boolean given;

    private final Coordinate position;
    private final Section section;

    public void setCellBackground(com.badlogic.gdx.graphics.b_2 texture) {
        background.o(texture);
    }

    /**
     * Values outside 0..9 are stored as 0, which blanks the hint text; any other value is drawn in
     * the hint colour.
     */
    public void setHint(int value) {
        if (value < 0 || value > 9) {
            value = 0;
        }

        hint = value;

        if (value == 0) {
            hintLabel.e2("");
        } else {
            hintLabel.e2("[#ff5c5c]" + value);
        }
    }

    /**
     * Out-of-range input is stored as 0 and blanks the label. The colour is chosen from given at
     * call time, so markGiven must be called first for a clue to show black rather than blue.
     */
    public void setValue(int value) {
        if (value < 0 || value > 9) {
            value = 0;
        }

        this.value = value;

        if (value == 0) {
            valueLabel.e2("");
        } else {
            valueLabel.e2((this.given ? "[#000000]" : "[#49a2f4]") + value);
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
     * Clears the fields only. The labels and the background keep their current look until
     * setValue, setHint or setCellBackground is called again.
     */
    public void reset() {
        value = 0; hint = 0; given = false;
    }

    public CellView(int i, int j) {
        Q1(110.0f, 110.0f);
        position = new Coordinate(i, j);
        // Both the 3x3 section and the centre point come from SudokuGrid, so a cell's block and
        // position follow only from its row and column.
        section = SudokuGrid.sectionOf(i, j);

        Vector2 drawPosition = SudokuGrid.cellCenter(i, j);
        // 1 = centre alignment
        setPosition(drawPosition.x, drawPosition.y, 1);
        H1(1);

        background = new d_2(TextureAssets.whiteTexture);
        Y1(background);
        background.Q1(k1(), a1());
        background.o(Colors.white);

        Table valueTable = new Table();
        Y1(valueTable);
        valueTable.y2();
        valueTable.u2(true);
        valueLabel = new g_2("", LabelStyles.regularSize55Style);
        valueLabel.b2(1);
        valueTable.v2(valueLabel);

        Group hintContainer = new Group();
        hintContainer.Q1(k1() / 3.0f, a1() / 3.0f);
        Y1(hintContainer);
        // 18 = top | right: the hint box sits in the cell's top-right corner
        hintContainer.setPosition(k1(), a1(), 18);

        Table hintTable = new Table();
        hintContainer.Y1(hintTable);
        hintTable.y2();
        hintTable.u2(true);
        hintLabel = new g_2("", LabelStyles.regularSize32Style);
        hintLabel.b2(1);
        hintTable.v2(hintLabel);
    }
}
