/*
 * Shows a randomly chosen season scene, an animated logo and a progress bar while assets load. The
 * constructor builds the layout and only registers assets. Each act then eases the shown progress
 * toward AssetHelper's level. Once assets are ready, the bar is nearly full and the logo animation
 * has ended, act loads the registered assets a single time and runs the onReady callback. remove
 * disposes the scene and the bar before detaching the screen.
 */
package game.screen;

import app.assets.AtlasAssets;
import app.assets.LocaleBundle;
import app.assets.SoundAssets;
import app.assets.SudokuLevels;
import app.assets2.AssetHelper;
import app.config3.GameConfig;
import app.hud.LoadingBar;
import app.hud.LogoAnimation;
import app.scene.season.AutumnScene;
import app.scene.season.SpringScene;
import app.scene.season.SummerScene;
import app.scene.season.WinterScene;
import app.ui.base.ColoredActor;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import app.util2.ScaleHelper;
import com.badlogic.gdx.utils.Disposable;
import com.ixmeren.gamebox.resource.TextureAssets;

/**
 * Loading screen with a random season scene, logo animation and loading bar
 */
public final class LoadingScreen extends BaseScreen {

    private ColoredActor seasonScene;
    private LogoAnimation logoAnimation;
    private LoadingBar loadingBar;

    private float loadProgress;
    /**
     * Guards the one-time load in act, and is cleared before the loads start so they cannot run
     * twice.
     */
    private boolean firstFrame = true;

    private Runnable onReady;

    public LoadingScreen() {
        buildLayout();

        // These only register assets here. The actual loading calls run once in act when the screen
        // is ready.
        SudokuLevels.start();
        AtlasAssets.registerAtlases();
        TextureAssets.preloadDrawables();
        SoundAssets.registerSounds();
    }

    private void buildLayout() {
        // Pick a random season scene
        int season = MathUtils.random(1, 4);
        boolean enableRain = MathUtils.randomBoolean();

        switch (season) {
            case 1:
            default:
                seasonScene = new SpringScene();
                break;
            case 2:
                seasonScene = new SummerScene(enableRain);
                break;
            case 3:
                seasonScene = new AutumnScene(enableRain);
                break;
            case 4:
                seasonScene = new WinterScene(enableRain);
                break;
        }

        addActor(seasonScene);

        logoAnimation = new LogoAnimation();
        logoAnimation.setPosition(
                GameConfig.halfDesignWidth - logoAnimation.getWidth() / 2f,
                ScaleHelper.scaleValue(850 + 100)
        );
        addActor(logoAnimation);

        loadingBar = new LoadingBar();
        loadingBar.setPosition(
                GameConfig.halfDesignWidth - loadingBar.getWidth() / 2f,
                100 + 40
        );
        addActor(loadingBar);

        // update the current background color to the screenConfig
        screenConfig.setBackgroundColor(seasonScene.getBackgroundColor());
    }

    /**
     * The cast requires whichever season scene was picked to implement Disposable.
     */
    @Override
    public boolean remove() {
        ((Disposable) seasonScene).dispose();
        loadingBar.dispose();
        return super.remove();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // All four conditions must hold in the same frame, and loadProgress passes 0.99 only after
        // the eased bar has nearly caught up with a level close to 1.
        if (AssetHelper.isReady() && loadProgress > 0.99f && logoAnimation.isFinished() && firstFrame) {
            firstFrame = false;

            LocaleBundle.loadBundle();
            AtlasAssets.loadAtlases();
            TextureAssets.loadUiTextures();
            SoundAssets.loadSounds();
            AssetHelper.reset();

            if (onReady != null) onReady.run();
        }

        // Moves 2% of the remaining gap per frame regardless of delta: from 0 toward a level of 1
        // it goes 0.02, then 0.0396, and needs about 228 frames to pass 0.99.
        loadProgress = Interpolation.linear.apply(loadProgress, AssetHelper.getLevel(), 0.02f);
        loadingBar.setProgress(loadProgress);
    }

    @Override
    public void refresh2() {
    }

    /**
     * Must be set before the load condition is met; a handler set afterwards is never run, because
     * firstFrame is already false.
     */
    public void setOnReady(Runnable handle) {
        onReady = handle;
    }

    /**
     * Returns the same color the constructor pushed into screenConfig.
     */
    public com.badlogic.gdx.graphics.Color getClearColor() {
        return seasonScene.getBackgroundColor();
    }
}
