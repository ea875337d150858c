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

/**
 * End-of-match popup for online games. It shows a result icon, a colored result line and two
 * buttons whose actions are set after construction.
 */
public class OnlineEndMatchPopup  extends PopupPanel {

    private Runnable replayAction;
    private Runnable exitAction;

    /**
     * playerId only chooses the color tag of the result text. Any result other than WIN or LOSE is
     * handled as a draw.
     */
    public OnlineEndMatchPopup(byte playerId, GameResult result){
        super(PopupType.POPUP_ONLINE_END_MATCH,830,720);

        //顶部椭圆装饰
        Image ellipse = new Image(AtlasAssets.drawableAtlas.h("popup_ellipse"));
        ellipse.K1(k1()/2,a1(), Align.right);
        Y1(ellipse);

        Image ellipse2 = new Image(AtlasAssets.drawableAtlas.h("popup_ellipse"));
        ellipse2.N1(-1,1);
        ellipse2.K1(k1()/2+ellipse2.k1(),a1(), Align.left);
        Y1(ellipse2);

        //奖杯或爱心图标
        String resultImageName = (result == GameResult.WIN) ? "ic_trophy_win" :
                (result==GameResult.LOSE) ? "ic_heart_lose" : "ic_draw_match";
        // Anything other than WIN or LOSE falls back to the draw icon.
        Image resultImage = new Image(AtlasAssets.drawableAtlas.h(resultImageName));
        resultImage.J1(k1()/2-resultImage.k1()/2,510);
        Y1(resultImage);

        //胜负结果文字
        final String playerColor ;
        final String keyResult ;
        // Win and lose use the same color rule. Ids 1 and 2 each have their own tag, and any other
        // id gets the tag that the draw also uses.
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
        resultBg.D1(0,290,(int) k1(),175);
        Y1(resultBg);

        //底色
        Image emptyTexture = new Image(TextureAssets.whiteTexture);
        emptyTexture.Q1(k1(),175);
        emptyTexture.o(Colors.ghostWhite);
        resultBg.Y1(emptyTexture);

        //文字
        Table resultText = new Table();
        resultText.u2(true);
        resultBg.Y1(resultText);

        final LabelStyle style = LabelStyles.boldSize83Style;
        // The tag is prepended as libGDX color markup, so it only takes effect when the style's
        // font has markup enabled. The localized text follows it unchanged.
        final String strContent = playerColor + LocaleBundle.bundle.f(keyResult);
        final Label resultLabel = new Label(strContent,style);
        resultLabel.b2(Align.center);
        resultText.v2(resultLabel);

        //左右两侧的按钮表
        Table buttonTable = new Table();
        buttonTable.D1(0,70,k1(),135);
        Y1(buttonTable);

        final PictureCard returnButton = new ExitButton2();
        // The action fields are read at click time, so the setters may be called after
        // construction. While an action is unset, the click does nothing.
        returnButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                if(replayAction!=null)replayAction.run();
            }
        });
        buttonTable.v2(returnButton).m(45);

        //快速开始按钮
        final ImageCard quickPlayButton = new QuickPlayButton();
        quickPlayButton.setClickAction(new Runnable() {
            @Override
            public void run() {
                if(exitAction!=null)exitAction.run();
            }
        });
        buttonTable.v2(quickPlayButton).m(45);
    }

    public void setReplayAction(Runnable replayAction) {
        this.replayAction = replayAction;
    }

    public void setExitAction(Runnable exitAction) {
        this.exitAction = exitAction;
    }
}
