/*
 * Builds the 830 by 720 end-of-match popup for online play from the viewer's playerId and the
 * GameResult. From top to bottom it stacks two mirrored ellipse decorations, an icon for win, loss
 * or draw, a tinted band holding the localized result text prefixed with a color tag, and a row of
 * two buttons. The buttons only forward clicks to the Runnables stored by the two setters, so
 * those must be set before a click can do anything.
 */
package app.popup;

import com.badlogic.gdx.scenes.scene2d.Group;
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
import app.hud2.ExitButton2;
import app.hud2.QuickPlayButton;
import app.ui2.ImageCard;
import app.ui2.PictureCard;
import popup.PopupPanel;

public class OnlineEndMatchPopup  extends PopupPanel {

    /**
     * Both actions are read at click time, not at construction, so setting or replacing them after
     * the popup is built takes effect; while one is null its button does nothing.
     */
    private Runnable replayAction;
    private Runnable exitAction;

    public OnlineEndMatchPopup(byte playerId, GameResult result){
        super(PopupType.POPUP_ONLINE_END_MATCH,830,720);

        //顶部椭圆装饰
        Image ellipse = new Image(AtlasAssets.drawableAtlas.findRegion("popup_ellipse"));
        // Align.right puts the right edge at the popup's horizontal center and, with no vertical
        // flag, centers the ellipse vertically on the top edge.
        ellipse.setPosition(getWidth()/2,getHeight(), Align.right);
        addActor(ellipse);

        Image ellipse2 = new Image(AtlasAssets.drawableAtlas.findRegion("popup_ellipse"));
        // Scale -1 flips the image about its left-edge origin, so it draws leftward from its x;
        // placing x at center plus one width makes it cover 415 to 415 + width, mirroring the
        // first ellipse.
        ellipse2.setScale(-1,1);
        ellipse2.setPosition(getWidth()/2+ellipse2.getWidth(),getHeight(), Align.left);
        addActor(ellipse2);

        //奖杯或爱心图标
        String resultImageName = (result == GameResult.WIN) ? "ic_trophy_win" :
                (result==GameResult.LOSE) ? "ic_heart_lose" : "ic_draw_match";
        // Any result other than WIN or LOSE falls through to the draw icon; centering subtracts
        // half the icon width from x 415.
        Image resultImage = new Image(AtlasAssets.drawableAtlas.findRegion(resultImageName));
        resultImage.setPosition(getWidth()/2-resultImage.getWidth()/2,510);
        addActor(resultImage);

        //胜负结果文字
        final String playerColor ;
        final String keyResult ;
        // Win and loss choose the tag from playerId: ids 1 and 2 each have their own color and any
        // other id gets the third, which a draw always uses whatever the player.
        if(result == GameResult.WIN){
            keyResult = "nomarkup_online_end_match_youWin";
             playerColor = playerId == 1 ? "[#49a2f4]" : playerId == 2 ? "[#ff5c5c]" : "[#ffd062]";
        }else if(result == GameResult.LOSE){
            keyResult = "nomarkup_online_end_match_youLose";
              playerColor = playerId == 1 ? "[#49a2f4]" : playerId == 2 ? "[#ff5c5c]" : "[#ffd062]";
        }else {
            keyResult = "nomarkup_online_end_match_draw";
            playerColor = "[#ffd062]";
        }
        //背景
        Group resultBg = new Group();
        // The band spans y 290 to 465, below the result icon placed at y 510.
        resultBg.setBounds(0,290,(int) getWidth(),175);
        addActor(resultBg);

        //底色
        Image emptyTexture = new Image(TextureAssets.whiteTexture);
        emptyTexture.setSize(getWidth(),175);
        emptyTexture.setColor(Colors.ghostWhite);
        resultBg.addActor(emptyTexture);

        //文字
        Table resultText = new Table();
        resultText.setFillParent(true);
        resultBg.addActor(resultText);

        final LabelStyle style = LabelStyles.boldSize83Style;
        // The color tag is concatenated in front of the translated string and never closed, so it
        // applies to the whole text after it.
        final String strContent = playerColor + LocaleBundle.bundle.get(keyResult);
        final Label resultLabel = new Label(strContent,style);
        resultLabel.setAlignment(Align.center);
        resultText.add(resultLabel);

        //左右两侧的按钮表
        Table buttonTable = new Table();
        buttonTable.setBounds(0,70,getWidth(),135);
        addActor(buttonTable);

        final PictureCard returnButton = new ExitButton2();
        returnButton.setCallback(new Runnable() {
            @Override
            public void run() {
                if(replayAction!=null)replayAction.run();
            }
        });
        // pad(45) on both cells leaves 90 between the two buttons and 45 at each outer side,
        // centered in the 135-high strip at y 70.
        buttonTable.add(returnButton).pad(45);

        //快速开始按钮
        final ImageCard quickPlayButton = new QuickPlayButton();
        quickPlayButton.setCallback(new Runnable() {
            @Override
            public void run() {
                if(exitAction!=null)exitAction.run();
            }
        });
        buttonTable.add(quickPlayButton).pad(45);
    }

    public void setReplayAction(Runnable replayAction) {
        this.replayAction = replayAction;
    }

    public void setExitAction(Runnable exitAction) {
        this.exitAction = exitAction;
    }
}
