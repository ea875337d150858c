/*
 * Builds the static table scene: a Table2 actor, six pockets placed at offsets from the table's
 * origin, two small ball markers on the table's horizontal center, and a thin divider line. The
 * markers and divider are positioned by their centers (alignment 1), so their sizes do not move
 * them off the center line.
 */
package game.board2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.resource.TextureAssets;

import app.assets.AtlasAssets;
import app.game.config.Colors;
import app.game.scene.Hole2;
import app.game.scene.Table2;

import com.nordebex.client.physics2d.dynamic.World;

public final class LevelStage extends com.badlogic.gdx.scenes.scene2d.Group {
	
    public static class DividerBar extends Image {
        
        public DividerBar() {
            super(TextureAssets.whiteTexture);
            // A 636 by 2 strip tinted with a quarter-white color.
            setSize(636f, 2f);            
            setColor(Colors.whiteQuarter);
        }
        
    }
    
    public static class JumpBall extends Image {
        public JumpBall() {
            super(AtlasAssets.drawableAtlas.findRegion("cjump_ball"));
            setOrigin(1);
            setSize(12f, 12f);
            setColor(Colors.whiteQuarter);
        }
    }
	
    public LevelStage(World gameContext) {
        com.badlogic.gdx.scenes.scene2d.Actor table = new Table2(gameContext);
        addActor(table);
        
        // The pockets form two columns (x near 64 and 749) and three rows (y near 66, 723 and
        // 1386), with some nudged 12.5 units inward. The Hole2 objects are built with the world
        // but are not added to this group.
        new Hole2(gameContext, table.getX() + 64, table.getY() + 66);
        new Hole2(gameContext, table.getX() + 749 - 12.5f, table.getY() + 66);
        new Hole2(gameContext, table.getX() + 64 - 12.5f, table.getY() + 723);
        new Hole2(gameContext, table.getX() + 749, table.getY() + 723);
        new Hole2(gameContext, table.getX() + 64, table.getY() + 1386 - 12.5f);
        new Hole2(gameContext, table.getX() + 749 - 12.5f, table.getY() + 1386 - 12.5f);
        
        com.badlogic.gdx.scenes.scene2d.Actor topBallJumper = new JumpBall();
        addActor(topBallJumper);
        topBallJumper.setPosition(table.getX() + table.getWidth() / 2f, table.getY() + 1040f, 1);

        com.badlogic.gdx.scenes.scene2d.Actor divider = new DividerBar();
        addActor(divider);
        divider.setPosition(table.getX() + table.getWidth() / 2f, table.getY() + 408f, 1);

        com.badlogic.gdx.scenes.scene2d.Actor bottomBallJumper = new JumpBall();
        addActor(bottomBallJumper);
        // This marker shares the divider's center at y + 408, so it sits on the line.
        bottomBallJumper.setPosition(table.getX() + table.getWidth() / 2f, table.getY() + 408f, 1);
    }

}
