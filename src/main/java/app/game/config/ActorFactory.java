/*
 * Maps a numeric game id to a newly built GameNode for that game. Each branch passes the stage,
 * configuration and both flags to the constructor unchanged. The ids handled are 100 to 112 and
 * 200 to 208.
 */
package app.game.config;

import com.badlogic.gdx.scenes.scene2d.Stage;

import app.config.GameConfiguration;
import app.game.GameScreen;
import app.gameplay.GameplayScreen;
import app.block1010.Block1010Screen;
import app.match.OnlineMatchScreen;
import app.match.SearchItemMatchScreen;
import app.pulling.scene.PullingBattleScene;
import app.hud.item.SearchItemHud;
import game.battle.KnifeGamePage;
import game.memory.DualMemoryScreen;
import game.node.GameNode;
import game.online.OnlineGameScreen;
import game.online2.OnlineGameNode;
import dorritor.DualBilliardScreen;
import gomoku.GomokuScene;

import dorrilia.DorriLiaScreen;
import sketch.SketchScene;
import soccer.screen.SoccerOnlineScreen;
import football.screen.FootballScreen;
import game2048hud.Game2048Item;
import minigame.MiniGameScreen;
import app.game.screen.DorriTorScreen;

/**
 * Creates the game node for a game id, or returns null for an unknown id.
 */
public final class ActorFactory {

    /**
     * The id is a short, so a caller holding an int must cast it, since Java does not narrow an
     * int argument implicitly. Every call builds a new node, even for the same id.
     */
    public static GameNode createActor(short id, Stage stage, GameConfiguration configuration, boolean showAnimation, boolean autoRemove) {
        // Each case returns at once, so no case falls through into the next.
        switch (id) {
            case 100:
                return new DorriTorScreen(stage, configuration, showAnimation, autoRemove);
            case 101:
                return new FootballScreen(stage, configuration, showAnimation, autoRemove);
            case 102:
                return new SoccerOnlineScreen(stage, configuration, showAnimation, autoRemove);
            case 103:
                return new OnlineGameScreen(stage, configuration, showAnimation, autoRemove);
            case 104:
                return new KnifeGamePage(stage, configuration, showAnimation, autoRemove);
            case 105:
                return new OnlineGameNode(stage, configuration, showAnimation, autoRemove);
            case 106:
                return new DualMemoryScreen(stage, configuration, showAnimation, autoRemove);
            case 107:
                return new MiniGameScreen(stage, configuration, showAnimation, autoRemove);
            case 108:
                // Written with its full name because game.online.OnlineGameScreen is already
                // imported for case 103.
                return new game.online3.OnlineGameScreen(stage, configuration, showAnimation, autoRemove);
            case 109:
                return new GomokuScene(stage, configuration, showAnimation, autoRemove);
            case 110:
                return new DorriLiaScreen(stage, configuration, showAnimation, autoRemove);
            case 111:
                return new DualBilliardScreen(stage, configuration, showAnimation, autoRemove);
            case 112:
                return new OnlineMatchScreen(stage, configuration, showAnimation, autoRemove);
            case 200:
                return new Block1010Screen(stage, configuration, showAnimation, autoRemove);
            case 201:
                return new GameScreen(stage, configuration, showAnimation, autoRemove);
            case 202:
                return new PullingBattleScene(stage, configuration, showAnimation, autoRemove);
            // Written with its full name because the imported GameScreen used for case 201 is
            // app.game.GameScreen, a different class.
            case 203:
                return new app.screen.GameScreen(stage, configuration, showAnimation, autoRemove);
            case 204:
                return new GameplayScreen(stage, configuration, showAnimation, autoRemove);
            case 205:
                return new SearchItemHud(stage, configuration, showAnimation, autoRemove);
            case 206:
                return new SketchScene(stage, configuration, showAnimation, autoRemove);
            case 207:
                return new Game2048Item(stage, configuration, showAnimation, autoRemove);
            case 208:
                return new SearchItemMatchScreen(stage, configuration, showAnimation, autoRemove);

        }
        // Reached for any id without a case, such as 113 or 209. Callers get null instead of an
        // exception and must check for it.
        return null;
    }
}
