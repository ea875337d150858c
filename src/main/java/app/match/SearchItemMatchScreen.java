/*
 * Runs a single-board match-3 practice screen on a ticking game node. initialize stacks a
 * Match3Board, a panel HUD and an effect layer, then links them. The lifecycle hooks forward to
 * the board: onBegin and onResumeInput enable input, onFinish and onRestart disable it, and each
 * of them is paired with a clock or pause call. Item messages, hint requests and the scoreboard
 * pass straight to the board, and touches are reported as not handled.
 */
package app.match;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.ixmeren.gamebox.game.support.hud.ActionOnItemState;
import com.ixmeren.gamebox.game.support.hud.SingleGameItemConfiguration;

import app.config.GameConfiguration;
import app.effects.CandyEffectRegions;
import app.effects.CandyTextures;
import app.effects.EffectAnimations;
import app.match3.Match3Board;
import scoreboard.ScoreboardView;
import game.analytics.LeaderboardHelper;
import game.node.TickingGameNode;
import game.ui.layers.BattleEffectLayer;
import game.ui.layers.PanelLayer;

public final class SearchItemMatchScreen extends TickingGameNode {

    private Match3Board practiceView;

    public SearchItemMatchScreen(Stage stage,
                                 GameConfiguration gameConfig,
                                 Boolean tutorialMode,
                                 Boolean localMode) {
        // Uses 60 as the frame rate and 0 as the start time.
        this(stage, gameConfig, tutorialMode, localMode, 60, 0L);
    }

    @Override
    public SingleGameItemConfiguration getItemConfiguration() {
        // Describes the item this screen offers: the search icon, shown with a blinking effect.
        return new SingleGameItemConfiguration("ic_item_search", SingleGameItemConfiguration.Effect.BLINK);
    }

    @Override
    public boolean onTouchDown(int x, float y, float z) {
        return false;
    }

    @Override
    public boolean onTouchUp(int x, float y, float z) {
        return false;
    }

    @Override
    public boolean onTouchDragged(int x, float y, float z) {
        return false;
    }

    @Override
    public void initialize() {
        final CandyTextures textures = new CandyTextures();
        this.practiceView = new Match3Board(textures);
        addActor(practiceView);

        // Board and effect layer share one position. In scene2d, actors added later draw on top,
        // so the drawing order is board, then HUD, then effects.
        practiceView.setPosition(41.0f, 239.0f);
        final PanelLayer hud = new PanelLayer();
        addActor(hud);
        final BattleEffectLayer eff = new BattleEffectLayer(textures, new CandyEffectRegions(), new EffectAnimations());
        addActor(eff);
        eff.setPosition(41.0f, 239.0f);
        // The board drives the HUD and takes its tiles from the effect layer.
        practiceView.setHudController(hud);
        practiceView.setTileProvider(eff);
    }

    @Override
    public void onMessage(String kind, int payload) {
        practiceView.addItem(kind, payload);
    }

    @Override
    public ActionOnItemState getActionState() {
        // The state comes straight from the board's hint call, and this screen keeps none of its
        // own.
        return practiceView.useHint();
    }

    @Override
    public void onFinish() {
        practiceView.setInputEnabled(false);
        practiceView.resumeClock();
    }

    @Override
    public void onEnter() {
        // Submits the score saved for this configuration's id.
        LeaderboardHelper.submitLevel(LeaderboardHelper.getSavedScore(gameConfig.id));
    }

    @Override
    public void onRestart() {
        practiceView.setInputEnabled(false);
        practiceView.onResume();
    }

    @Override
    public void onResumeInput() {
        practiceView.setInputEnabled(true);
        practiceView.pauseGame();
    }

    @Override
    public void onRefresh() {
        practiceView.loadState();
    }

    @Override
    public void drawContent(Batch frameBuffer) {
    }

    @Override
    public void setInputHandler(ScoreboardView handler) {
        // Unlike the online screen, this one keeps no reference to the scoreboard.
        practiceView.setScoreView(handler);
    }

    @Override
    public void onBegin() {
        practiceView.setInputEnabled(true);
        practiceView.freezeClock();
    }

    @Override
    public void onUpdate(float elapsed) {
        practiceView.update(elapsed);
    }

    public SearchItemMatchScreen(Stage stage,
                                 GameConfiguration gameConfig,
                                 Boolean tutorialMode,
                                 Boolean localMode,
                                 int frameRate,
                                 long startTime) {
        super(gameConfig, stage, tutorialMode, localMode, frameRate, startTime);
    }
}
