/*
 * Shows a chat window with one friend: a header with the friend's name and avatar, tinted by
 * online status; a scrollable list of message bubbles; a text field with a send button; and a
 * close button. Construction fetches the first page of history through the REST controller behind
 * a spinning overlay and tells the socket controller that this chat view is open. Further pages
 * load through the load-more button. Messages are held newest first in one list, shared under a
 * lock by the page callback and addMessage, and the bubble table is rebuilt from that list on each
 * page.
 */
package app.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.view.element.FullScreenProcessingGadget;
import com.ixmeren.gamebox.network.restful.domain.dto.UserConnectionDto;
import com.ixmeren.gamebox.network.ws.entity.ChatMessage;
import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.LocaleBundle;
import functional.InputConsumer;
import app.game.config.Colors;
import app.hud2.CloseButton;
import app.hud2.LoadMsgButton;
import app.hud2.SendMsgButton;
import app.loading.ChatBubble;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import app.text.StringUtils;
import app.util2.ScaleHelper;
import game.ui.input.LargeInputField;
import popup.ScaledPopup;

import java.util.ArrayList;
import java.util.List;

public class FriendChatPopup extends ScaledPopup {
    private final CommandController commands = CommandController.INSTANCE;

    private Runnable onClose;

    private final UserConnectionDto user;
    private final List<ChatMessage> messages;
    /**
     * Guards messages and messageTable together, since both the page callback and addMessage
     * change them.
     */
    private final Object lock;
    /**
     * Number of the last page requested; loadMessages increments it before each fetch, so the
     * first request asks for page 1.
     */
    private int page;

    private final Image background;
    private final Label nameLabel;
    private final Image avatar;
    private final String userName;
    private final ScrollPane scroll;
    private final LoadMsgButton loadingIndicator;
    private final Table messageTable;
    private final LargeInputField inputField;

    public FriendChatPopup(Stage stage, PopupType type, int height, UserConnectionDto user, TextureRegionDrawable avatar) {
        super(type, 1000, height);

        this.user = user;
        this.messages = new ArrayList<>();
        this.lock = new Object();
        this.page = 0;

        setTouchable(Touchable.enabled);

        Group header = new Group();
        addActor(header);
        header.setSize(getWidth(), ScaleHelper.scaleValue(120));
        header.setPosition(getWidth() / 2, getHeight(), Align.top);

        NinePatch bgPatch = new NinePatch(AtlasAssets.drawableAtlas.findRegion("half_popup2"), 40, 40, 40, 20);
        background = new Image(bgPatch);
        // An online friend gets the dark header colour with white name markup and an offline one
        // the light colour with black markup; updateOnlineStatus applies the same pairing later.
        background.setColor(user.isOnline() ? onlineColor : offlineColor);
        background.setSize(header.getWidth(), header.getHeight());
        header.addActor(background);

        Table labelContainer = new Table();
        labelContainer.setFillParent(true);
        header.addActor(labelContainer);

        // The displayed name is passed to StringUtils.truncate with a limit of 20, and it is kept
        // so updateOnlineStatus can rebuild the label with new colour markup.
        userName = StringUtils.truncate(user.getUserName(), 20);
        nameLabel = new Label((user.isOnline() ? "[#FFFFFF]" : "[#000000]") + userName, LabelStyles.boldSize42Style);
        nameLabel.setAlignment(Align.center);
        labelContainer.add(nameLabel);

        Actor avatarFrame = new Image(AtlasAssets.drawableAtlas.findRegion("avatar_friend_clip"));
        avatarFrame.setSize(95, 95);
        avatarFrame.setPosition(51, header.getHeight() / 2, Align.left);
        header.addActor(avatarFrame);

        this.avatar = new Image(AtlasAssets.drawableAtlas.findRegion("default_avatar_friend"));
        this.avatar.setTouchable(Touchable.disabled);
        this.avatar.setPosition(56, header.getHeight() / 2, Align.left);
        header.addActor(this.avatar);

        // A null drawable leaves the default friend avatar in place; setAvatar follows the same
        // rule.
        if (avatar != null) {
            this.avatar.setDrawable(avatar);
        }

        Table container = new Table();
        addActor(container);

        Table scrollContainer = new Table();
        scrollContainer.center().top();

        scroll = new ScrollPane(scrollContainer);

        Table loadingContainer = new Table();
        loadingContainer.center().top();

        loadingIndicator = new LoadMsgButton();
        loadingIndicator.setVisible(false);
        loadingContainer.add(loadingIndicator).center().row();

        // The load-more button sits above the message table inside the scrolled content, so it
        // appears at the top of the history.
        scrollContainer.add(loadingContainer).padTop(ScaleHelper.scaleValue(15)).padBottom(ScaleHelper.scaleValue(15)).center().row();

        messageTable = new Table();
        messageTable.center().top();

        scrollContainer.add(messageTable).padTop(ScaleHelper.scaleValue(15)).padBottom(ScaleHelper.scaleValue(15)).center().row();

        scroll.setScrollingDisabled(true, false);
        container.add(scroll).fill().expand().align(Align.center);
        // The message area spans the popup width minus 30 on each side and starts at scaled height
        // 200, above the input row; its height is 0.772 of the popup height, scaled.
        container.setBounds(30, ScaleHelper.scaleValue(200), getWidth() - 60, ScaleHelper.scaleValue(0.772f * height));

        inputField = new LargeInputField(stage, LocaleBundle.bundle.get("input_placehole_send_chat_message"));
        addActor(inputField);
        inputField.setPosition(30 + 10, ScaleHelper.scaleValue(30), Align.bottomLeft);

        SendMsgButton sendMsgButton = new SendMsgButton();
        addActor(sendMsgButton);
        sendMsgButton.setPosition(getWidth() - 30 - 10, ScaleHelper.scaleValue(50), Align.bottomRight);
        sendMsgButton.setCallback(new Runnable() {
            @Override
            public void run() {
                inputField.close();
                // The field is closed first, the text is sent only when non-empty, and the input
                // is cleared in either case.
                if (!inputField.getInputText().isEmpty()) {
                    commands.getSocketController().sendChatMessage(user.getEmail(), inputField.getInputText());
                }
                inputField.clearInput();
            }
        });

        CloseButton closeButton = new CloseButton();
        closeButton.setPosition(getWidth() / 2, ScaleHelper.scaleValue(-15), Align.top);
        closeButton.setCloseAction(new Runnable() {
            @Override
            public void run() {
                // Without an onClose handler the button does nothing; with one, the socket
                // controller is told the chat view closed before the handler runs, pairing with
                // openChatView in the constructor.
                if (onClose != null) {
                    inputField.close();
                    commands.getSocketController().closeChatView();
                    onClose.run();
                }
            }
        });
        addActor(closeButton);

        FullScreenProcessingGadget processingGadget = new FullScreenProcessingGadget(
            FullScreenProcessingGadget.Type.WHITE, new Image(new NinePatch(AtlasAssets.drawableAtlas.findRegion("popup2"), 40, 40, 40, 55)), Colors.blackFaint, getWidth(), getHeight());
        processingGadget.startSpinning();
        processingGadget.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(processingGadget);

        // The first fetch runs at once; the load-more callback reuses the same overlay and list,
        // so later pages share the spinner and the history.
        loadMessages(processingGadget, messages);

        loadingIndicator.setCallback(new Runnable() {
            @Override
            public void run() {
                loadMessages(processingGadget, messages);
            }
        });

        commands.getSocketController().openChatView(user.getEmail());
    }

    /**
     * Returns true once the page number reaches 15; loadMessages hides the load-more button from
     * then on.
     */
    private boolean hasMorePages(int page) {
        return page >= 15;
    }

    private void loadMessages(FullScreenProcessingGadget processingGadget, List<ChatMessage> messages) {
        processingGadget.setVisible(true);

        // page is incremented before the request, so the callback below sees the number of the
        // page just fetched.
        commands.getRestfulController().fetchMessagePage(user.getEmail(), ++page, new InputConsumer<List<ChatMessage>, Boolean>() {
            @Override
            public void accept(List<ChatMessage> chatMessages, Boolean isEmpty) {
                if (!chatMessages.isEmpty()) {
                    // The button stays visible only when the result is not flagged empty and fewer
                    // than 15 pages have been fetched; for example, page 3 with isEmpty false
                    // shows it and page 15 hides it.
                    loadingIndicator.setVisible(!isEmpty && !hasMorePages(page));

                    synchronized (lock) {
                        // The new page is appended behind the existing newest-first entries, so
                        // its messages count as older than those already held.
                        messages.addAll(chatMessages);
                        List<ChatBubble> chatMessageWidgets = new ArrayList<>();

                        // messages are kept newest first, the table shows them oldest first
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            // Each bubble is built from a fresh message carrying only the source
                            // email and content; its flag is true when that email equals the
                            // current user's email from the online page state.
                            ChatMessage msg = ChatMessage.builder()
                                .withSourceEmail(messages.get(i).getSourceEmail())
                                .withContent(messages.get(i).getContent())
                                .build();
                            chatMessageWidgets.add(new ChatBubble(msg.getSourceEmail().equals(commands.getOnlinePageState().getUserInfoMe().email.get()), msg.getContent()));
                        }

                        // The whole table is rebuilt on every page, so the fetched messages end up
                        // above the ones already shown.
                        if (messageTable.hasChildren()) {
                            messageTable.clearChildren();
                        }
                        for (ChatBubble entry : chatMessageWidgets) {
                            messageTable.add(entry)
                                .padTop(ScaleHelper.scaleValue(15))
                                .padBottom(ScaleHelper.scaleValue(15))
                                .center()
                                .row();
                        }
                    }

                    // After the first page the view jumps to the bottom edge, where the newest
                    // bubble sits; later pages set the vertical scroll percentage to 1 / page,
                    // giving 0.5 on page 2 and 0.25 on page 4.
                    if (page <= 1) {
                        scroll.scrollTo(0, 0, 0, 0);
                    }
                    else {
                        scroll.setScrollPercentY((float) 1 / page);
                    }
                }
                else {
                    // An empty page hides the load-more button.
                    loadingIndicator.setVisible(false);
                }

                // The overlay is hidden whichever branch ran.
                processingGadget.setVisible(false);
            }
        });
    }

    /**
     * Inserts a live message at the head of the newest-first list and appends its bubble at the
     * bottom of the table, so both stay in the same order, then scrolls to the bottom edge.
     */
    public void addMessage(String sourceEmail, String content) {
        ChatMessage message = ChatMessage.builder().withSourceEmail(sourceEmail).withContent(content).build();
        ChatBubble chatMessage = new ChatBubble(message.getSourceEmail().equals(commands.getOnlinePageState().getUserInfoMe().email.get()), message.getContent());

        synchronized (lock) {
            messages.add(0, message);

            messageTable.add(chatMessage)
                .padTop(ScaleHelper.scaleValue(15))
                .padBottom(ScaleHelper.scaleValue(15))
                .center()
                .row();
        }

        scroll.scrollTo(0, 0, 0, 0);
    }

    public void setOnClose(Runnable onClose) {
        this.onClose = onClose;
    }

    public void setAvatar(TextureRegionDrawable animation2) {
        if (animation2 != null) {
            avatar.setDrawable(animation2);
        }
    }

    private static final Color onlineColor = Color.valueOf("#6170ab");
    private static final Color offlineColor = Color.valueOf("#e7e5eb");

    /**
     * Updates carrying a different email are ignored, so callers can forward status changes
     * without filtering them first.
     */
    public void updateOnlineStatus(String email, boolean isOnline) {
        if (!user.getEmail().equals(email)) {
            return;
        }

        background.setColor(isOnline ? onlineColor : offlineColor);
        nameLabel.setText((isOnline ? "[#FFFFFF]" : "[#000000]") + userName);
    }
}
