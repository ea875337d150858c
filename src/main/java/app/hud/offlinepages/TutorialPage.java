package app.hud.offlinepages;

import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.hud.model.OfflinePageState;
import com.ixmeren.gamebox.hud.view.element.FullScreenWidgetTitle;

import app.config.GameConfiguration;
import app.config3.GameConfig;
import app.hud.TutorialScreen;
import app.page.BaseScreen;
import app.request.Request;
import app.util2.ScaleHelper;

/**
 * Tutorial of one game under its name. Back returns to the menu the tutorial was opened from.
 */
public class TutorialPage extends BaseScreen {

    private final OfflinePageState.Widget lastWidget;
    private final TutorialScreen tutorialScreen;

    public TutorialPage(GameConfiguration configuration, OfflinePageState.Widget lastWidget) {
        super(configuration, FullScreenWidgetTitle.Position.TOP);
        this.lastWidget = lastWidget;

        tutorialScreen = new TutorialScreen();
        // Centred across the page, with its top 260 below the page's top.
        tutorialScreen.setPosition(getWidth() / 2 - tutorialScreen.getWidth() / 2,
                ScaleHelper.scaleValue(GameConfig.designHeight - 260) - tutorialScreen.getHeight());
        addActor(tutorialScreen);
        tutorialScreen.showTutorial(configuration.tutorial);
    }

    /**
     * Image downloads still running are cancelled when the page leaves.
     */
    @Override
    public boolean remove() {
        tutorialScreen.dispose();
        return super.remove();
    }

    @Override
    protected void onClose() {
        // A tutorial opened from the dual menu goes back there; any other goes to the single menu.
        Request request = Request.create()
                .withCommand(lastWidget == OfflinePageState.Widget.MENU_DUAL
                        ? Command.GOTO_PAGE_OFFLINE_MENU_DUAL
                        : Command.GOTO_PAGE_OFFLINE_MENU_SINGLE)
                .withExtra(extras);
        commands.enqueueRequest(request);
    }
}
