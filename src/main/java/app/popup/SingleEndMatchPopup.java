/*
 * Builds the 830 by 752 end-of-level popup for single-player play and, as a side effect of
 * construction, reports the level's saved progress and score. The layout stacks mirrored ellipses,
 * a trophy or heart icon, a localized win or lose line, a tinted plate split into left and right
 * halves for the two ScoreSlot entries, and a button row. Home and the primary continue or replay
 * button count an offline ad for adIndex and then run an action from one of the setters; rank
 * submits the level's score, and a screenshot button appears only when a texture is passed.
 */
package app.popup;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixmeren.gamebox.configuration.game.GameResult;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.resource.TextureAssets;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.LocaleBundle;
import app.game.config.Colors;
import game.analytics.LeaderboardHelper;
import game.analytics.OfflineAdCounter;
import game.analytics.ScoreReporter;
import app.hud.Popup;
import app.hud2.HomeButton;
import app.hud2.PlayContinueButton;
import app.hud2.RankPopupButton;
import app.hud2.ReplayButton;
import app.hud2.ScreenshotButton;
import app.loading.ScoreSlot;
import app.ui2.PictureCard;
import popup.PopupPanel;

public class SingleEndMatchPopup  extends PopupPanel  {

    /**
     * Read at click time; while one is null its button neither runs anything nor counts an ad.
     */
    private Runnable onFirstAction;
    private Runnable onWinAction;
    private Runnable onLoseAction;

    public SingleEndMatchPopup(final int levelId, final String levelTag, final int adIndex, GameResult result, ScoreSlot my, ScoreSlot they, final Texture screenshotAtlas) {
        super(PopupType.POPUP_SINGLE_END_MATCH, 830, 752);

        //顶部椭圆装饰
        Image ellipse = new Image(AtlasAssets.drawableAtlas.findRegion("popup_ellipse"));
        ellipse.setPosition(getWidth()/2,getHeight(), Align.right);
        addActor(ellipse);
        Image ellipse2 = new Image(AtlasAssets.drawableAtlas.findRegion("popup_ellipse"));
        // Same mirrored layout as the online end popup: flipped by scale -1 and shifted one width
        // right, so the two ellipses meet at x 415.
        ellipse2.setScale(-1,1);
        ellipse2.setPosition(getWidth()/2+ellipse2.getWidth(),getHeight(), Align.left);
        addActor(ellipse2);

        // Every result other than WIN, draws included, gets the heart icon and the lose text.
        final String resultImage =  (result == GameResult.WIN ) ? "ic_trophy_win" : "ic_heart_lose" ;
        final Image trophyOrHeartImage = new Image(AtlasAssets.drawableAtlas.findRegion(resultImage));
        trophyOrHeartImage.setPosition(getWidth()/2-trophyOrHeartImage.getWidth()/2,575);
        addActor(trophyOrHeartImage);

        //这里主文字
        final String content = (result == GameResult.WIN) ? LocaleBundle.bundle.get("single_game_end_match_youWin") : LocaleBundle.bundle.get("single_game_end_match_youLose");
        final LabelStyle style = LabelStyles.boldSize83Style;
        final Label conetnLabelTag = new Label(content,style);
        // Align.bottom centers the label on x 415 with its bottom at y 460, between the plate top
        // at 440 and the icon at 575.
        conetnLabelTag.setPosition(getWidth()/2,460,Align.bottom);

        addActor(conetnLabelTag);

        //分数或记分牌
        final Image bluePlate = new Image(TextureAssets.whiteTexture);
        bluePlate.setSize(getWidth(),200);
        bluePlate.setColor(Colors.blush);
        bluePlate.setPosition(0,240);
        addActor(bluePlate);

        final Table  myScoreTable =new Table();
        // Each score table takes one half of the plate, 0 to 415 and 415 to 830, and default cell
        // centering puts the name above the score in the middle of that half.
        myScoreTable.setBounds(0,240,getWidth()/2,200);
        addActor(myScoreTable);
        // 写入label控件
        final LabelStyle style1 = LabelStyles.boldSize42Style;
        final LabelStyle style2 = LabelStyles.boldSize83Style;
        // Both names get the same color tag; only the score colors tell the two sides apart.
        final Label myScoreLabel = new Label("[#404f6c]"+my.name,style1);
        myScoreTable.add(myScoreLabel);
       myScoreTable.row();
        final Label myTotallyScoreLabel = new Label("[#ffd062]"+my.score,style2);
        myScoreTable.add(myTotallyScoreLabel);

        final Table  theirScoreTable =new Table();
        theirScoreTable.setBounds(getWidth()/2,240,getWidth()/2,200);
        addActor(theirScoreTable);

        final Label theirScoreLabel = new Label("[#404f6c]"+they.name,style1);
        theirScoreTable.add(theirScoreLabel);
        theirScoreTable.row();
        final Label theirTotallyScoreLabel = new Label("[#49a2f4]"+they.score,style2);
        theirScoreTable.add(theirTotallyScoreLabel);

        //底边按钮
        final Table menuTable = new Table();
        menuTable.setBounds(0,60,getWidth(),135);
        addActor(menuTable);

        final PictureCard returnMapButton = new HomeButton();
        menuTable.add(returnMapButton).pad(45);
        returnMapButton.setCallback(new Runnable() {
            @Override
            public void run() {
               // The ad is counted inside the null check, so clicks made before an action is set
               // are not counted.
               if(onFirstAction!=null) {
                    OfflineAdCounter.countOfflineAd(adIndex);
                    onFirstAction.run();
                }

            }
        });

        // With a null texture the screenshot button is left out and the row holds three buttons
        // instead of four.
        if(screenshotAtlas!=null) {
            final PictureCard screenshotButton = new ScreenshotButton();
            menuTable.add(screenshotButton).pad(35);
            screenshotButton.setCallback(new Runnable() {
                @Override
                public void run() {
                    // Each click adds a new Popup centered over this popup's existing children;
                    // nothing here removes earlier ones, so repeated clicks stack them.
                    final Actor emptyTexture1 = new Popup(screenshotAtlas);
                    emptyTexture1.setPosition(getWidth()/2,getHeight()/2,Align.center);
                    addActor(emptyTexture1);
                }
            });
        }

        final PictureCard rankButton = new RankPopupButton();
        menuTable.add(rankButton).pad(45);
        rankButton.setCallback(new Runnable() {
            @Override
            public void run() {
                // Depends only on levelId, so this button works without any action from the
                // caller.
                LeaderboardHelper.submitScore(levelId);
            }
        });

        final PictureCard primaryButton;
        // The primary slot shows continue after a win and replay otherwise, each tied to its own
        // action, so a caller can set both without checking the result.
        if(result == GameResult.WIN){
            primaryButton = new PlayContinueButton();
            menuTable.add(primaryButton).pad(45);
            primaryButton.setCallback(new Runnable() {
                @Override
                public void run() {
                    if(onWinAction!=null){
                        OfflineAdCounter.countOfflineAd(adIndex);
                        onWinAction.run();
                    }
                }
            });
        }else{
            primaryButton = new ReplayButton();
            menuTable.add(primaryButton).pad(45);
            primaryButton.setCallback(new Runnable() {
                @Override
                public void run() {
                    if(onLoseAction!=null){
                        OfflineAdCounter.countOfflineAd(adIndex);
                        onLoseAction.run();
                    }
                }
            });
        }

            //上报关卡与分数
            int levelNumber = LeaderboardHelper.getSavedLevel(levelId);
            // Reporting runs once per construction, not on any click, so building the popup again
            // reports again; a saved level of -1 skips only the level report, while the score is
            // always sent.
            if(levelNumber!=-1){
                ScoreReporter.reportLevel(levelTag,levelNumber);
            }
            ScoreReporter.reportScore(levelTag,LeaderboardHelper.getSavedScore(levelId));



    }


    public void setOnFirstAction(Runnable onFirstAction) {
        this.onFirstAction = onFirstAction;
    }

    public void setOnWinAction(Runnable onWinAction) {
        this.onWinAction = onWinAction;
    }

    public void setOnLoseAction(Runnable onLoseAction) {
        this.onLoseAction = onLoseAction;
    }
}
