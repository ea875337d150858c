/*
 * Provides a full-size overlay group holding a vertically scrolling content table plus four
 * centred status elements: a message, an emoji button, an error icon and a spinning progress
 * gadget. The constructor hides all four, and callers reveal or hide each one through the show and
 * hide methods. A private tween manager, advanced in act, drives only the delayed hide, which ends
 * by calling the subclass hook onHidden. hideOverlay cancels that pending hide, so calling it
 * before the delay ends stops onHidden from running.
 */
package app.widget2;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.view.element.FullScreenProcessingGadget;
import com.ixmeren.gamebox.hud.view.gadget.button.ButtonLobbyEmoji;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.LocaleBundle;
import app.game.config.Colors;
import app.util2.TextUtil;



/**
 * A full widget screen to display processing animation and error message (optionally)
 */
public abstract class ProcessingOverlay extends Group {

    protected final CommandController commands;

    private final TweenManager tweens;

    private final Table contentTable;

    private final Label messageLabel;

    private final ButtonLobbyEmoji emojiButton;

    private final Image errorIcon;

    private final FullScreenProcessingGadget processingGadget;

    public ProcessingOverlay(float width, float height, float contentTableYOffset, String text) {
        commands = CommandController.INSTANCE;
        setSize(width, height);
        tweens = new TweenManager();

        final Table table = new Table();
        addActor(table);

        contentTable = new Table();
        contentTable.center().top();

        // Scrolling is disabled horizontally only, so long content scrolls up and down inside the
        // table.
        final ScrollPane scrollPane = new ScrollPane(contentTable);
        scrollPane.setScrollingDisabled(true, false);

        table.add(scrollPane).fill().expand().align(Align.top);
        // The outer table is inset 30 units on the left and right, and spans from
        // contentTableYOffset up to the top edge.
        table.setBounds(30, contentTableYOffset, getWidth() - 60, getHeight() - contentTableYOffset);

        messageLabel = new Label(
                TextUtil.wrapText(LocaleBundle.bundle.get(text), 50),
                LabelStyles.mediumSize38Style);
        messageLabel.setAlignment(Align.center);
        // The label's bottom sits 10 above the centre and the emoji button's top sits 10 below it,
        // leaving a 20-unit gap between them.
        messageLabel.setPosition(getWidth() / 2, getHeight() / 2 + 10, Align.bottom);
        addActor(messageLabel);

        emojiButton = new ButtonLobbyEmoji();
        emojiButton.setPosition(getWidth() / 2, getHeight() / 2 - 10, Align.top);
        emojiButton.setCallback(new Runnable() {
            @Override
            public void run() {
                commands.resetApi();
            }
        });
        addActor(emojiButton);

        errorIcon = new Image(AtlasAssets.drawableAtlas.findRegion("ic_error"));
        errorIcon.setColor(Colors.blackHalf);
        errorIcon.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(errorIcon);

        // The gadget is sized to the whole overlay and starts spinning at once, but
        // resetVisibility then hides it until showProcessing is called.
        processingGadget = new FullScreenProcessingGadget(FullScreenProcessingGadget.Type.BLUE, null, null, getWidth(), getHeight());
        processingGadget.startSpinning();
        processingGadget.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(processingGadget);

        resetVisibility();
    }

    public void hideMessage() {
        messageLabel.setVisible(false);
    }

    public boolean isProcessing() {
        return processingGadget.isVisible();
    }

    public void hideWithAnimation() {
        // While the spinner is visible, the call only makes the overlay visible and schedules
        // nothing.
        if (isProcessing()) {
            setVisible(true);
            return;
        }
        // Touch stays disabled through the 0.5 s delay, and killing earlier tweens means a
        // repeated call restarts the delay instead of firing onHidden twice.
        setTouchable(Touchable.disabled);
        tweens.killAll();
        // trigger mask 8: run the callback once the pause has completed
        Timeline.createSequence().pushPause(0.5f).setCallback(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                onHidden();
                setVisible(true);
                setTouchable(Touchable.enabled);
            }
        }).setCallbackTriggers(8).start(tweens);
    }

    public void showErrorIcon() {
        errorIcon.setVisible(true);
    }

    public void showProcessing() {
        processingGadget.setVisible(true);
    }

    protected abstract void onHidden();

    public void showEmojiButton() {
        emojiButton.setVisible(true);
    }

    public void showMessage() {
        messageLabel.setVisible(true);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        tweens.update(delta);
    }

    public void clearContent() {
        if (!contentTable.hasChildren()) {
            return;
        }
        contentTable.clearChildren();
    }

    public Table getContentTable() {
        return contentTable;
    }

    public void hideOverlay() {
        // Killing the tweens first cancels any delayed hide that is still counting down.
        tweens.killAll();
        setVisible(false);
        setTouchable(Touchable.disabled);
    }

    public void resetVisibility() {
        hideMessage();
        hideEmojiButton();
        hideErrorIcon();
        hideProcessing();
    }

    public void hideErrorIcon() {
        errorIcon.setVisible(false);
    }

    public void hideProcessing() {
        processingGadget.setVisible(false);
    }

    public void hideEmojiButton() {
        emojiButton.setVisible(false);
    }

}
