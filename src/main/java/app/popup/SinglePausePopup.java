/*
 * Builds the 780 by 665 pause popup for single-player play as two centered rows of buttons inside
 * a table 50 units shorter than the popup. The upper row pairs a music toggle with a resume
 * button, and the lower row a home button with a rank button. Resume and home forward to Runnables
 * stored by the setters, home counting an offline ad for adIndex first, while rank submits the
 * score for levelId directly.
 */
package app.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.configuration.hud.PopupType;

import game.analytics.LeaderboardHelper;
import game.analytics.OfflineAdCounter;
import app.hud2.HomeButton;
import app.hud2.MusicToggleButton2;
import app.hud2.PlayContinueAltButton;
import app.hud2.RankPopupButton;
import app.ui2.PictureCard;
import app.util2.ScaleHelper;
import popup.PopupPanel;

public class SinglePausePopup extends PopupPanel {


    /**
     * Each is checked for null when clicked, so its button does nothing until the matching setter
     * has run.
     */
    private Runnable onRestartAction;
    private Runnable onResumeAction;

    public SinglePausePopup(final int levelId, final int adIndex) {
        super(PopupType.POPUP_SINGLE_PAUSE, 780, 665);

        final Table menuTable = new Table();
        // Cutting 50 off the top while the table centers its rows places them 25 below the popup's
        // vertical middle, 307.5 instead of 332.5.
        menuTable.setBounds(0, 0, getWidth(), getHeight()-50);
        addActor(menuTable);

        final Table firstTable = new Table();
        menuTable.add(firstTable).padBottom(ScaleHelper.scaleValue(70));
        final MusicToggleButton2 musicButton = new MusicToggleButton2();
        // padRight(60) here and padLeft(60) on the neighbor put 120 between the two buttons; the
        // second row repeats that spacing.
        firstTable.add(musicButton).padRight(60);
        final PictureCard playContinueAltButton = new PlayContinueAltButton();
        playContinueAltButton.setCallback(new Runnable() {
            @Override
            public void run() {
                if(onResumeAction!=null)onResumeAction.run();
            }
        });
        firstTable.add(playContinueAltButton).padLeft(60);

        menuTable.row();

        final Table secondTable = new Table();
        menuTable.add(secondTable).padBottom(ScaleHelper.scaleValue(70));
         final PictureCard returnMapButton = new HomeButton();
        returnMapButton.setCallback(new Runnable() {
            @Override
            public void run() {
                // The ad is counted only when a restart action is set, together with running it.
                if(onRestartAction!=null){
                    OfflineAdCounter.countOfflineAd(adIndex);
                    onRestartAction.run();
                }

            }
        });
        secondTable.add(returnMapButton).padRight(60);


        final PictureCard rankButton = new RankPopupButton();
        secondTable.add(rankButton).padLeft(60);
        rankButton.setCallback(new Runnable() {
            @Override
            public void run() {
                LeaderboardHelper.submitScore(levelId);
            }
        });

    }

    public void setOnRestartAction(Runnable onRestartAction) {
        this.onRestartAction = onRestartAction;
    }

    public void setOnResumeAction(Runnable onResumeAction) {
        this.onResumeAction = onResumeAction;
    }

}
