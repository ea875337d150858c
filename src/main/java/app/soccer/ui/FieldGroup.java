/*
 * Builds the football field view from two FootballField actors for sides 1 and 2, a ScoreBoard
 * kept outside the actor tree, and a FieldMarkings group centred at (540, 960). buildField must
 * run before any getter, drawScoreBoard or updateScoreBoard, since those dereference the objects
 * it creates.
 */
package app.soccer.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.game.config.Colors;
import com.ixmeren.gamebox.resource.TextureAssets;
import app.assets.AtlasAssets;
import football.objects.FootballField;
import scoreboard.ScoreBoard;

import com.nordebex.client.physics2d.dynamic.World;

public final class FieldGroup extends com.badlogic.gdx.scenes.scene2d.Group {
    private final World context;
    private FootballField teamOneSprite;
    private FootballField teamTwoSprite;
    private ScoreBoard scoreBoard;

    // Four mirrored circle quarters with a line through the middle.
    public static class FieldMarkings extends com.badlogic.gdx.scenes.scene2d.Group {
        public FieldMarkings() {
            // The size fixes the centre point, (395.5, 152), that every image below is aligned to.
            setSize(791.0f, 304.0f);
            // The last setPosition argument is a libGDX Align mask. 20 is right and bottom, 12 is
            // left and bottom, 18 is right and top, and 10 is left and top. Each copy therefore
            // puts that corner on the centre, and the four copies fill the quadrants around it.
            Image d_2Var = new Image(AtlasAssets.drawableAtlas.findRegion("ftbal_circle"));
            addActor(d_2Var);
            // All four quarters use the same atlas region. They differ only in the sign pair
            // passed to setScale and the last setPosition argument.
            d_2Var.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, 20);
            Image d_2Var2 = new Image(AtlasAssets.drawableAtlas.findRegion("ftbal_circle"));
            addActor(d_2Var2);
            // Origin 1 is Align.center, so the negative scale flips the image in place and its
            // drawn area stays inside the bounds that setPosition aligns.
            d_2Var2.setOrigin(1);
            d_2Var2.setScale(-1.0f, 1.0f);
            d_2Var2.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, 12);
            Image d_2Var3 = new Image(AtlasAssets.drawableAtlas.findRegion("ftbal_circle"));
            addActor(d_2Var3);
            d_2Var3.setOrigin(1);
            d_2Var3.setScale(1.0f, -1.0f);
            d_2Var3.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, 18);
            Image d_2Var4 = new Image(AtlasAssets.drawableAtlas.findRegion("ftbal_circle"));
            addActor(d_2Var4);
            d_2Var4.setOrigin(1);
            d_2Var4.setScale(-1.0f, -1.0f);
            d_2Var4.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, 10);
            Image d_2Var5 = new Image(TextureAssets.whiteTexture);
            // The 4-unit strip spans the full width and is centred (align 1) on the same point.
            d_2Var5.setSize(getWidth(), 4.0f);
            addActor(d_2Var5);
            d_2Var5.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, 1);
        }
    }

    public FieldGroup(World gameContext) {
        this.context = gameContext;
    }

    public void drawScoreBoard(com.badlogic.gdx.graphics.g2d.Batch batch) {
        this.scoreBoard.draw(batch);
    }

    public ScoreBoard getScoreBoard() {
        return this.scoreBoard;
    }

    public float getTeamTwoPosition() {
        return this.teamTwoSprite.getBaseY();
    }

    public float getTeamOnePosition() {
        return this.teamOneSprite.getBaseY();
    }

    public void buildField() {
        FootballField ballField = new FootballField(this.context, (byte) 1);
        this.teamOneSprite = ballField;
        addActor(ballField);
        FootballField ballField2 = new FootballField(this.context, (byte) 2);
        this.teamTwoSprite = ballField2;
        addActor(ballField2);
        // The scoreboard is not passed to addActor. It is drawn only through drawScoreBoard and updated
        // through updateScoreBoard.
        this.scoreBoard = new ScoreBoard();
        FieldMarkings fieldMarkings = new FieldMarkings();
        addActor(fieldMarkings);
        // Only this colour's alpha reaches the marking images, because a libGDX group scales its
        // children's alpha by its own when it draws.
        fieldMarkings.setColor(Colors.whiteHalf);
        fieldMarkings.setPosition(540.0f, 960.0f, 1);
    }

    public void updateScoreBoard(float f) {
        this.scoreBoard.update(f);
    }
}
