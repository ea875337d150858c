/*
 * Plays back a recorded two-player match from a list of messages. The constructor builds the scene
 * and a versus dialog, then feeds each recorded message through handleMessage, which posts it to
 * the render thread. Along the way it notes the frame of the start state and of the last end
 * message. The end message is held back and delivered by a tween timeline that act advances, so
 * the match ends after the recorded duration. Scoreboard calls go to the dialog, and endMatch
 * hands the command, configuration, both players and the message list to the result popup.
 */
package game.screen;

import app.assets.SoundAssets;
import functional.Callback;
import app.config.GameConfiguration;
import app.config3.GameConfig;
import app.game.config.ActorFactory;
import app.hud.RoundHistoryPanel;
import app.hud4.RoundConfiguration;
import com.badlogic.gdx.Gdx;
import app.network.ApiController;
import listeners.EventConsumer;
import listeners.LifecycleListener;
import scoreboard.ScoreboardView;
import app.settings.AudioPlayer;
import aurelienribon.tweenengine.TweenCallback;
import app.util2.HudMaps;
import app.widget2.CountdownWidget;
import game.analytics.OnlineAdCounter;
import game.hud.dialog.VersusDialog;
import game.node.GameNode;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.PopupKey;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.network.restful.domain.dto.UserConnectionDto;
import com.ixmeren.gamebox.resource.TextureAssets;
import com.nordebex.common.data.zero.ZeroArray;

import java.util.List;
import java.util.Map;

/**
 * Replay screen: plays back a recorded game session.
 */
public final class ReplayGameScreen extends BaseScreen implements ScoreboardView, EventConsumer, LifecycleListener {

    /**
     * Fixed at 2 and passed to the dialog.
     */
    private final byte playerCount;
    private final Command command;
    private final GameConfiguration gameConfig;
    private final UserConnectionDto host, guest;
    /**
     * Kept whole so that endMatch can hand it back through the result popup.
     */
    private final List<ZeroArray> content;

    private VersusDialog versusDialog;

    private volatile GameNode gameScene;
    /**
     * Set by onShow and onHide and applied in act.
     */
    private volatile boolean pendingStart, pendingLeave;

    /**
     * Created only when an end message was recorded; act skips it otherwise.
     */
    private TweenManager tweenManager;
    /**
     * Frame values read from the recording; startFrame stays 0 if no 3000 message is present.
     */
    private long startFrame, endFrame;
    /**
     * The last 3004 message seen; a later one overwrites an earlier one.
     */
    private ZeroArray lastFrame;

    public ReplayGameScreen(Command command, GameConfiguration gameConfig, UserConnectionDto host, UserConnectionDto guest, List<ZeroArray> content) {
        playerCount = 2;
        this.command = command;
        this.gameConfig = gameConfig;
        this.host = host;
        this.guest = guest;
        this.content = content;

        // The scene must exist before the loop, because handleMessage posts nothing and returns
        // false while gameScene is null.
        initScene(gameConfig, host, guest);

        for (ZeroArray data : content) {
            switch (data.getShort(0)) {
                // Remember the frame at which the recording starts
                case 3000:
                    // The frame is read from position 1 for id 3000, but from position 2 for id
                    // 3004.
                    startFrame = data.getLong(1);
                    break;
                // Remember the end message and its frame
                case 3004:
                    lastFrame = data;
                    endFrame = lastFrame.getLong(2);
                    break;
                default:
                    break;
            }
            // Every message passes through here, including 3004, but the posted switch only acts
            // on 3000 and 3001, so the end message reaches the scene only through the timeline
            // below. Because each message is posted, none of them runs before the render thread's
            // next frames.
            handleMessage(data);
        }

        if (lastFrame != null) {
            // Deliver the end message after the recorded duration
            float delay = (endFrame - startFrame) / 60f + 1f;

            tweenManager = new TweenManager();

            Timeline timeline = (Timeline) Timeline.createSequence()
                    .pushPause(delay)
                    .setCallback(new TweenCallback() {

                        @Override
                        public void onEvent(int i, BaseTween<?> bt) {
                            // Read once into a local, so a concurrent remove cannot clear it
                            // between the check and the call.
                            GameNode scene = gameScene;
                            if (scene != null) scene.onRemoteMove(lastFrame);
                        }
                    })
                    .setCallbackTriggers(8);

            // The timeline advances only through tweenManager in act, so the delay counts rendered
            // frame time.
            timeline.start(tweenManager);
        }
    }

    // region Scene setup
    private void initScene(GameConfiguration gameConfig, UserConnectionDto dto1, UserConnectionDto dto2) {
        // Debug-only orange fill of 1080 by 1920, added to the hud layer before the scene so that
        // it draws behind it.
        if (GameConfig.profile.isGameAreaDebugging()) {
            com.badlogic.gdx.scenes.scene2d.Actor background = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAssets.whiteTexture);
            background.setSize(1080f, 1920f);
            background.setColor(com.badlogic.gdx.graphics.Color.ORANGE);
            hudLayer.addActor(background);
        }

        setupMatch(gameConfig, dto1, dto2);
    }

    private void setupMatch(GameConfiguration gameConfig, UserConnectionDto host, UserConnectionDto guest) {
        gameScene = createGameScene(gameConfig);

        // Without a scene, no dialog or listeners are created, so versusDialog stays null.
        if (gameScene == null) return;

        RoundConfiguration icons = gameScene.createIcons();
        if (icons == null) icons = new RoundConfiguration();

        // The dialog receives the command, the fixed player count, the icons and both players'
        // connection records.
        versusDialog = new VersusDialog(
            topBar.getCamera(),
            command,
            playerCount,
            icons,
            host,
            guest
        );
        addActor(versusDialog);

        // Route gameplay touch, gadget events, and scoreboard through this screen
        gameScene.setInputHandler(this);
        gameScene.onInput(new ApiController(commandController.getSocketController()));
        hudLayer.addActor(gameScene);

        // Adjust camera zoom only when the configuration requests it
        if (gameConfig.cameraZoom > 0) {
            ((OrthographicCamera) hudLayer.getCamera()).zoom += gameConfig.cameraZoom;
            // The configured zoom is added to the current value, and update applies it; a zero or
            // negative setting leaves the camera unchanged.
            hudLayer.getCamera().update();
        }

        // Forward progress updates from the game scene to the dialog
        gameScene.setFrameListener(new Callback<Float>() {

            @Override
            public void accept(Float progress) {
                versusDialog.setProgress(progress);
            }
        });
    }

    private void startCountdown(GameNode gameScene, GameConfiguration gameConfig) {
        // Same start order as the online screen, except that no ping starts here.
        if (gameConfig.showStartingCounter) {
            CountdownWidget countdown = new CountdownWidget(
                    gameScene.createSize().getWidth(),
                    gameScene.createSize().getHeight()
            );

            addActor(countdown);

            gameScene.onRefresh();
            countdown.setOnFinish(new Runnable() {

                public void run() {

                    gameScene.onBegin();
                }
            });
        } else {
            gameScene.onRefresh();
            gameScene.onBegin();
        }
    }

    private GameNode createGameScene(GameConfiguration gameConfig) {
        return ActorFactory.createActor(
                gameConfig.id,
                hudLayer,
                gameConfig,
                true,
                false
        );
    }
    // endregion

    @Override
    public void setTotalTime(short v) {
        // Each scoreboard call from here on forwards its argument to a single dialog method; here
        // the short value becomes the dialog's round.
        versusDialog.setRound(v);
    }

    @Override
    public boolean remove() {
        // The scene is disposed and cleared before the dialog, so the pending timeline callback
        // and posted runnables find null and do nothing.
        if (gameScene != null) gameScene.onDispose();
        gameScene = null;
        if (versusDialog != null) versusDialog.dispose();
        return super.remove();
    }

    @Override
    public void setHistory(RoundHistoryPanel.HistoryData history) {
        versusDialog.updateScore(history);
    }

    @Override
    public void setPlayerTwoScore(String s) {
        versusDialog.setMessage((byte) 2, s);
    }

    @Override
    public void onShow() {
        pendingStart = true;
    }

    @Override
    public void startTurnTimer(byte position, short value) {
        versusDialog.setScore(position, value);
    }

    @Override
    public boolean handleMessage(ZeroArray data) {
        // Returns false only without a scene; otherwise every id is accepted, including 3004,
        // which the switch ignores.
        if (gameScene == null) return false;

        short messageId = data.getShort(0);

        // Schedule update on modifying the scene
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {

                // Checked again because remove may clear the scene before the posted runnable
                // runs.
                if (gameScene == null) return;
                switch (messageId) {
                    case 3000:
                        // Count the ad weight of this game
                        OnlineAdCounter.addOnlineAdCount(gameScene.getConfig().intersAdsDisplayedWeight);

                        gameScene.onRemoteState(data);
                        break;
                    case 3001:
                        // Passes false here, where the online screen passes true for the same id.
                        gameScene.onRemoteAction(data, false);
                        break;
                    default:
                        break;
                }
            }
        });

        return true;
    }

    @Override
    public RoundHistoryPanel.HistoryData getHistory() {
        return versusDialog.getScoreInfo();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // 1. Handle Scene start
        if (pendingStart && gameScene != null) {
            gameScene.onActivate();
            pendingStart = false;
        }

        // 2. Handle Scene leave
        if (pendingLeave && gameScene != null) {
            gameScene.onDeactivate();
            pendingLeave = false;
        }

        // Advances the end-message timeline by the frame delta after the lifecycle flags are
        // handled, so the recorded end arrives only while act keeps being called.
        if (tweenManager != null) tweenManager.update(delta);
    }

    @Override
    public void resetRounds() {
        versusDialog.stopTimer();
    }

    @Override
    public void showMessage(String s) {
        commandController.showToastMessage(s);
    }

    @Override
    public void setItemCount(int avatarIndex) {
    }

    @Override
    public void setRoundWinner(byte round) {
        versusDialog.setScoreState(round);
    }

    @Override
    public void onHide() {
        // Handled on the next act call
        pendingLeave = true;
    }

    @Override
    public void startMatchTimer() {
        versusDialog.clearMessages();
    }

    @Override
    public void setPlayerOneScore(String s) {
        versusDialog.setMessage((byte) 1, s);
    }

    @Override
    public void stopMatchTimer() {
        versusDialog.onPause();
    }

    @Override
    public void stopAllTurnTimers() {
        versusDialog.clearBubbles();
    }

    @Override
    public void onItemGained(int opponentId, Runnable entrance) {

    }

    @Override
    public void refresh2() {
    }

    @Override
    public void setHeader(com.badlogic.gdx.graphics.Color tint, String arg0, String arg1, String arg2, String arg3) {

    }

    @Override
    public void nextRound() {
        versusDialog.showScoreBadge();
    }

    @Override
    public void startGame() {
        if (gameScene != null && gameConfig != null) {
            // Needs both a scene and the configuration given to the constructor; otherwise neither
            // the countdown nor the dialog bindings are set.
            startCountdown(gameScene, gameConfig);

            // The timeout ends the match in the scene, and each effect-end handler switches the
            // scene to that side.
            versusDialog.bindTimeout(new Runnable() {

                @Override
                public void run() {

                    gameScene.onRemoteEnd();
                }
            });

            versusDialog.bindEffectEnd(
                    (byte) 1,
                    new Runnable() {

                        @Override
                        public void run() {

                            gameScene.onSideChanged((byte) 1);
                        }
                    }
            );
            versusDialog.bindEffectEnd(
                    (byte) 2,
                    new Runnable() {

                        @Override
                        public void run() {

                            gameScene.onSideChanged((byte) 2);
                        }
                    }
            );
        }
    }

    @Override
    public void endMatch(Map<MatchKey, Object> map) {
        Map<PopupKey, Object> popupMap = HudMaps.newPopupMap();

        // Resolve the winner's position from the winner name, 0 for a draw or no match
        String winnerName = (String) map.get(MatchKey.WINNER_NAME);
        // Stays 0 when the name is the draw marker or matches neither player; the host's email
        // gives 1 and the guest's gives 2. The win music plays in every case.
        int         position = 0;

        if (!winnerName.equals("draw@players.example")) {
            if (host.getEmail().equals(winnerName)) position = 1;
            else if (guest.getEmail().equals(winnerName)) position = 2;
        }

        AudioPlayer.playMusic(SoundAssets.winMatch);

        popupMap.put(PopupKey.DUAL_GAME_WINNER, (byte) position);
        // count Inters Ads
        popupMap.put(PopupKey.GAME_ADS_WEIGHT, gameConfig.intersAdsDisplayedWeight);

        // customize the popup data
        popupMap.put(PopupKey.PREVIOUS_COMMAND, command);

        // The recording's inputs are passed back unchanged along with the resolved winner and the
        // ad weight.
        popupMap.put(PopupKey.GAME_CONFIGURATION, gameConfig);
        popupMap.put(PopupKey.HOST, host);
        popupMap.put(PopupKey.GUEST, guest);
        popupMap.put(PopupKey.CONTENT, content);

        commandController.showPopup(PopupType.POPUP_REPLAY_END_MATCH, popupMap);
    }

    @Override
    public void advancePlayerOneRound() {
        versusDialog.hideScoreBadge();
    }

    @Override
    public void advancePlayerTwoRound() {
        versusDialog.hideScorePanel();
    }

    @Override
    public void stopTurnTimer(byte keepAlive) {
        versusDialog.showEffect(keepAlive);
    }

    @Override
    public void onItemUsed(int opponentId) {

    }

    @Override
    public void setTimeLeft(short v) {
        versusDialog.setTimer(v);
    }

    @Override
    public void setHeader(String arg0, String arg1, String arg2, String arg3) {

    }
}
