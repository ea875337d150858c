package app.soccer.ui;

import com.badlogic.gdx.scenes.scene2d.ui.d_2;
import app.game.config.Colors;
import com.ixmeren.gamebox.resource.TextureAssets;
import app.assets.AtlasAssets;
import football.objects.FootballField;
import scoreboard.ScoreBoard;

import context.GameContext;

public final class FieldGroup extends com.badlogic.gdx.scenes.scene2d.b_2 {
    private final GameContext context;
    private FootballField teamOneSprite;
    private FootballField teamTwoSprite;
    private ScoreBoard scoreBoard;

    // Four mirrored circle quarters with a line through the middle.
    public static class FieldMarkings extends com.badlogic.gdx.scenes.scene2d.b_2 {
        public FieldMarkings() {
            // The group is 791 by 304. The children below are centred on this size.
            Q1(791.0f, 304.0f);
            d_2 d_2Var = new d_2(AtlasAssets.drawableAtlas.h("ftbal_circle"));
            Y1(d_2Var);
            // All four quarters use the same atlas region. They differ only in the sign pair
            // passed to N1 and the last K1 argument.
            d_2Var.K1(k1() / 2.0f, a1() / 2.0f, 20);
            d_2 d_2Var2 = new d_2(AtlasAssets.drawableAtlas.h("ftbal_circle"));
            Y1(d_2Var2);
            d_2Var2.H1(1);
            d_2Var2.N1(-1.0f, 1.0f);
            d_2Var2.K1(k1() / 2.0f, a1() / 2.0f, 12);
            d_2 d_2Var3 = new d_2(AtlasAssets.drawableAtlas.h("ftbal_circle"));
            Y1(d_2Var3);
            d_2Var3.H1(1);
            d_2Var3.N1(1.0f, -1.0f);
            d_2Var3.K1(k1() / 2.0f, a1() / 2.0f, 18);
            d_2 d_2Var4 = new d_2(AtlasAssets.drawableAtlas.h("ftbal_circle"));
            Y1(d_2Var4);
            d_2Var4.H1(1);
            d_2Var4.N1(-1.0f, -1.0f);
            d_2Var4.K1(k1() / 2.0f, a1() / 2.0f, 10);
            d_2 d_2Var5 = new d_2(TextureAssets.whiteTexture);
            // The middle line spans the full group width and is 4 units thick.
            d_2Var5.Q1(k1(), 4.0f);
            Y1(d_2Var5);
            d_2Var5.K1(k1() / 2.0f, a1() / 2.0f, 1);
        }
    }

    public FieldGroup(GameContext gameContext) {
        this.context = gameContext;
    }

    /**
     * The getters and draw methods need buildField to run first, or the fields are null.
     */
    public void drawScoreBoard(com.badlogic.gdx.graphics.g2d.a_2 batch) {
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
        Y1(ballField);
        FootballField ballField2 = new FootballField(this.context, (byte) 2);
        this.teamTwoSprite = ballField2;
        Y1(ballField2);
        // The scoreboard is not passed to Y1. It is drawn only through drawScoreBoard and updated
        // through updateScoreBoard.
        this.scoreBoard = new ScoreBoard();
        FieldMarkings fieldMarkings = new FieldMarkings();
        Y1(fieldMarkings);
        fieldMarkings.o(Colors.whiteHalf);
        // (540, 960) is also the ball's start and centre point in BallGroup.
        fieldMarkings.K1(540.0f, 960.0f, 1);
    }

    public void updateScoreBoard(float f) {
        this.scoreBoard.update(f);
    }
}
