package game.board2;

import com.badlogic.gdx.scenes.scene2d.ui.d_2;
import com.ixmeren.gamebox.resource.TextureAssets;

import app.assets.AtlasAssets;
import app.game.config.Colors;
import app.game.scene.Hole2;
import app.game.scene.Table2;

import context.GameContext;

/**
 * Table with six holes and markers, all placed as offsets from the table's reported coordinates.
 */
public final class LevelStage extends com.badlogic.gdx.scenes.scene2d.b_2 {
	
    public static class DividerBar extends d_2 {
        
        public DividerBar() {
            super(TextureAssets.whiteTexture);
            Q1(636f, 2f);            
            o(Colors.whiteQuarter);
        }
        
    }
    
    public static class JumpBall extends d_2 {
        public JumpBall() {
            super(AtlasAssets.drawableAtlas.h("cjump_ball"));
            H1(1);
            Q1(12f, 12f);
            o(Colors.whiteQuarter);
        }
    }
	
    public LevelStage(GameContext gameContext) {
        com.badlogic.gdx.scenes.scene2d.a_2 table = new Table2(gameContext);
        Y1(table);
        
        // Holes form two columns at x offsets 64 and 749 and three rows at y offsets 66, 723 and
        // 1386. Some corners are pulled in by 12.5 on one or both axes.
        new Hole2(gameContext, table.l1() + 64, table.n1() + 66);
        new Hole2(gameContext, table.l1() + 749 - 12.5f, table.n1() + 66);
        new Hole2(gameContext, table.l1() + 64 - 12.5f, table.n1() + 723);
        new Hole2(gameContext, table.l1() + 749, table.n1() + 723);
        new Hole2(gameContext, table.l1() + 64, table.n1() + 1386 - 12.5f);
        new Hole2(gameContext, table.l1() + 749 - 12.5f, table.n1() + 1386 - 12.5f);
        
        com.badlogic.gdx.scenes.scene2d.a_2 topBallJumper = new JumpBall();
        Y1(topBallJumper);
        topBallJumper.K1(table.l1() + table.k1() / 2f, table.n1() + 1040f, 1);

        // The divider and bottomBallJumper share the point at y offset 408. The jumper is added
        // after the divider.
        com.badlogic.gdx.scenes.scene2d.a_2 divider = new DividerBar();
        Y1(divider);
        divider.K1(table.l1() + table.k1() / 2f, table.n1() + 408f, 1);

        com.badlogic.gdx.scenes.scene2d.a_2 bottomBallJumper = new JumpBall();
        Y1(bottomBallJumper);
        bottomBallJumper.K1(table.l1() + table.k1() / 2f, table.n1() + 408f, 1);
    }

}
