/*
 * Base group for the home tabs, which swap pages with 0.25 s linear tweens on the tab's own tween
 * manager. A subclass's refresh calls transitionOutActive and then transitionInPending. The first
 * moves the shown page, held in pendingPage, into activePage and animates it off. The second adds
 * the next page and slides it in.
 */
package app.hud3;

import app.config3.GameConfig;
import app.hud.offlinepages.StoryPage;
import app.loading.Refreshable;
import app.util2.ScaleHelper;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixmeren.gamebox.configuration.hud.HomeTabType;
import com.ixmeren.gamebox.hud.controller.CommandController;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.TweenCallback;

public abstract class AbstractHomeTab extends Group implements Refreshable {

    protected final CommandController commandController = CommandController.INSTANCE;
    protected final TweenManager tweenManager = new TweenManager();
    protected Group activePage;
    protected Group pendingPage;

    public AbstractHomeTab() {
        super();
        this.setSize(GameConfig.designWidth, ScaleHelper.scaleValue(1583f));
    }

    @Override
    public void act(float delta) {
        // Tweens on this manager advance only here, by the frame delta passed to act.
        super.act(delta);
        if (this.tweenManager != null)
            this.tweenManager.update(delta);
    }

    protected void transitionOutActive(boolean sameWidget) {
        if (sameWidget)
            return;
        // After this, activePage is the outgoing page and pendingPage stays null until
        // transitionInPending sets it.
        activePage = pendingPage;
        if (activePage == null)
            return;
        pendingPage = null;
        // the game list page shrinks around its centre, other pages slide out to the left
        Tween tween;
        if (activePage instanceof StoryPage) {
            activePage.setOrigin(1);
            tween = Tween.to(activePage, 3, 0.25f).target(0.5f, 0.5f).ease(Linear.INOUT);
        } else {
            tween = Tween.to(activePage, 1, 0.25f).target(-GameConfig.designWidth, 0).ease(Linear.INOUT);
        }
        // Captured in a final local so the removal hits this page even if a later refresh
        // reassigns activePage before the tween ends.
        final Group outgoingPage = activePage;
        tween.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                outgoingPage.remove();
            }
        }).start(tweenManager);
    }

    protected void transitionInPending(Group nextPage) {
        // A null page is ignored, so pendingPage stays null and the controller is not marked
        // continuable.
        if (nextPage == null)
            return;
        pendingPage = nextPage;
        // Starts one design width to the right, outside the tab, and slides to x 0; the controller
        // is marked continuable only when it arrives.
        pendingPage.setPosition(GameConfig.designWidth, 0);
        this.addActor(pendingPage);
        Tween.to(pendingPage, 1, 0.25f).target(0, 0).ease(Linear.INOUT)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        commandController.markContinuable();
                    }
                })
                .start(tweenManager);
    }

    public abstract HomeTabType getTabType();

    public abstract void setTabVisible(boolean visible);
}
