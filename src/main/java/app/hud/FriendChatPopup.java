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
import app.function.InputConsumer;
import app.game.config.Colors;
import app.hud2.CloseButton;
import app.hud2.LoadMsgButton;
import app.hud2.SendMsgButton;
import app.loading.ChatBubble;
import app.preferences.SessionStore;
import app.scene.Animation2;
import app.text.StringUtils;
import app.util2.ScaleHelper;
import game.ui.input.LargeInputField;
import popup.ScaledPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat with one friend. It joins the friend's chat when built, leaves it on close, and loads
 * history page by page. Pages arrive newest first.
 */
public class FriendChatPopup extends ScaledPopup {
    private final CommandController commands = CommandController.INSTANCE;

    private Runnable onClose;

    private final UserConnectionDto user;
    /**
     * Kept newest first: fetched pages are appended at the end, and live messages are inserted at
     * index 0.
     */
    private final List<ChatMessage> messages;
    /**
     * Guards messages and messageTable. Page callbacks and addMessage can both change them.
     */
    private final Object lock;
    /**
     * Starts at 0 and is incremented before each fetch, so the first request asks for page 1.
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

    public FriendChatPopup(Stage stage, PopupType type, int height, UserConnectionDto user, Animation2 avatar) {
        super(type, 1000, height);

        this.user = user;
        this.messages = new ArrayList<>();
        this.lock = new Object();
        this.page = 0;

        S1(Touchable.enabled);

        Group header = new Group();
        Y1(header);
        header.Q1(k1(), ScaleHelper.scaleValue(120));
        header.K1(k1() / 2, a1(), Align.top);

        NinePatch bgPatch = new NinePatch(AtlasAssets.drawableAtlas.h("half_popup2"), 40, 40, 40, 20);
        background = new Image(bgPatch);
        // Online uses a light name text on the blue header, offline uses a black name on the pale
        // one. updateOnlineStatus switches both together.
        background.o(user.isOnline() ? onlineColor : offlineColor);
        background.Q1(header.k1(), header.a1());
        header.Y1(background);

        Table labelContainer = new Table();
        labelContainer.u2(true);
        header.Y1(labelContainer);

        userName = StringUtils.truncate(user.getUserName(), 20);
        nameLabel = new Label((user.isOnline() ? "[#FFFFFF]" : "[#000000]") + userName, LabelStyles.headerTitleStyle);
        nameLabel.b2(Align.center);
        labelContainer.v2(nameLabel);

        Actor avatarFrame = new Image(AtlasAssets.drawableAtlas.h("avatar_friend_clip"));
        avatarFrame.Q1(95, 95);
        avatarFrame.K1(51, header.a1() / 2, Align.left);
        header.Y1(avatarFrame);

        this.avatar = new Image(AtlasAssets.drawableAtlas.h("default_avatar_friend"));
        this.avatar.S1(Touchable.disabled);
        this.avatar.K1(56, header.a1() / 2, Align.left);
        header.Y1(this.avatar);

        // A null avatar keeps the default placeholder until setAvatar provides one.
        if (avatar != null) {
            this.avatar.a2(avatar);
        }

        Table container = new Table();
        Y1(container);

        Table scrollContainer = new Table();
        scrollContainer.y2().R2();

        scroll = new ScrollPane(scrollContainer);

        Table loadingContainer = new Table();
        loadingContainer.y2().R2();

        loadingIndicator = new LoadMsgButton();
        loadingIndicator.T1(false);
        loadingContainer.v2(loadingIndicator).b().u();

        scrollContainer.v2(loadingContainer).t(ScaleHelper.scaleValue(15)).q(ScaleHelper.scaleValue(15)).b().u();

        messageTable = new Table();
        messageTable.y2().R2();

        scrollContainer.v2(messageTable).t(ScaleHelper.scaleValue(15)).q(ScaleHelper.scaleValue(15)).b().u();

        scroll.T2(true, false);
        container.v2(scroll).f().e().a(Align.center);
        container.D1(30, ScaleHelper.scaleValue(200), k1() - 60, ScaleHelper.scaleValue(0.772f * height));

        inputField = new LargeInputField(stage, LocaleBundle.bundle.f("input_placehole_send_chat_message"));
        Y1(inputField);
        inputField.K1(30 + 10, ScaleHelper.scaleValue(30), Align.bottomLeft);

        SendMsgButton sendMsgButton = new SendMsgButton();
        Y1(sendMsgButton);
        sendMsgButton.K1(k1() - 30 - 10, ScaleHelper.scaleValue(50), Align.bottomRight);
        sendMsgButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                inputField.hideKeyboard();
                // Empty input is not sent, but the field is cleared in both cases.
                if (!inputField.getInputText().isEmpty()) {
                    commands.getSocketController().sendChatMessage(user.getEmail(), inputField.getInputText());
                }
                inputField.clearInput();
            }
        });

        CloseButton closeButton = new CloseButton();
        closeButton.K1(k1() / 2, ScaleHelper.scaleValue(-15), Align.top);
        closeButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                // With no onClose set, the close button does nothing at all, and the chat is not
                // left.
                if (onClose != null) {
                    inputField.hideKeyboard();
                    commands.getSocketController().leaveChat();
                    onClose.run();
                }
            }
        });
        Y1(closeButton);

        FullScreenProcessingGadget processingGadget = new FullScreenProcessingGadget(
            FullScreenProcessingGadget.Type.WHITE, new Image(new NinePatch(AtlasAssets.drawableAtlas.h("popup2"), 40, 40, 40, 55)), Colors.blackFaint, k1(), a1());
        processingGadget.initialize();
        processingGadget.K1(k1() / 2, a1() / 2, Align.center);
        Y1(processingGadget);

        // The first history page is requested here. Each tap on loadingIndicator requests the next
        // page.
        loadMessages(processingGadget, messages);

        loadingIndicator.setOnClick(new Runnable() {
            @Override
            public void run() {
                loadMessages(processingGadget, messages);
            }
        });

        commands.getSocketController().joinChat(user.getEmail());
    }

    /**
     * True once page reaches 15. From the 15th page on, the load-more button stays hidden whatever
     * the server reports.
     */
    private boolean hasMorePages(int page) {
        return page >= 15;
    }

    private void loadMessages(FullScreenProcessingGadget processingGadget, List<ChatMessage> messages) {
        processingGadget.T1(true);

        // page is advanced even when the result turns out empty, so a retry asks for the following
        // page.
        commands.getRestfulController().fetchChatMessages(user.getEmail(), ++page, new InputConsumer<List<ChatMessage>, Boolean>() {
            @Override
            public void accept(List<ChatMessage> chatMessages, Boolean isEmpty) {
                if (!chatMessages.isEmpty()) {
                    // Example: after page 3 with isEmpty false, the button stays shown. After page
                    // 15 it is hidden.
                    loadingIndicator.T1(!isEmpty && !hasMorePages(page));

                    synchronized (lock) {
                        messages.addAll(chatMessages);
                        List<ChatBubble> chatMessageWidgets = new ArrayList<>();

                        // messages are kept newest first, the table shows them oldest first
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            ChatMessage msg = ChatMessage.builder()
                                .sourceEmail(messages.get(i).getSourceEmail())
                                .content(messages.get(i).getContent())
                                .build();
                            // A bubble counts as the user's own when its source email matches the
                            // session email.
                            chatMessageWidgets.add(new ChatBubble(msg.getSourceEmail().equals(SessionStore.getEmail()), msg.getContent()));
                        }

                        // The whole table is rebuilt from every message held, so an older page
                        // ends up above the rows already shown.
                        if (messageTable.j2()) {
                            messageTable.c2();
                        }
                        for (ChatBubble entry : chatMessageWidgets) {
                            messageTable.v2(entry)
                                .t(ScaleHelper.scaleValue(15))
                                .q(ScaleHelper.scaleValue(15))
                                .b()
                                .u();
                        }
                    }

                    if (page <= 1) {
                        scroll.J2(0, 0, 0, 0);
                    }
                    else {
                        // The value shrinks as more pages load. Page 2 gives 0.5, page 4 gives
                        // 0.25.
                        scroll.P2((float) 1 / page);
                    }
                }
                else {
                    // An empty page hides the load-more button for good, since only a non-empty
                    // page can show it again.
                    loadingIndicator.T1(false);
                }

                // The processing overlay is hidden on both the empty and the non-empty path.
                processingGadget.T1(false);
            }
        });
    }

    public void addMessage(String sourceEmail, String content) {
        ChatMessage message = ChatMessage.builder().sourceEmail(sourceEmail).content(content).build();
        ChatBubble chatMessage = new ChatBubble(message.getSourceEmail().equals(SessionStore.getEmail()), message.getContent());

        synchronized (lock) {
            // Inserted at index 0 to keep the list newest first, while the row is appended at the
            // bottom of the oldest-first table, so nothing is rebuilt.
            messages.add(0, message);

            messageTable.v2(chatMessage)
                .t(ScaleHelper.scaleValue(15))
                .q(ScaleHelper.scaleValue(15))
                .b()
                .u();
        }

        scroll.J2(0, 0, 0, 0);
    }

    public void setOnClose(Runnable onClose) {
        this.onClose = onClose;
    }

    public void setAvatar(Animation2 animation2) {
        if (animation2 != null) {
            avatar.a2(animation2);
        }
    }

    private static final Color onlineColor = Color.o("#6170ab");
    private static final Color offlineColor = Color.o("#e7e5eb");

    public void updateOnlineStatus(String email, boolean isOnline) {
        // Status events for other users are ignored.
        if (!user.getEmail().equals(email)) {
            return;
        }

        background.o(isOnline ? onlineColor : offlineColor);
        nameLabel.e2((isOnline ? "[#FFFFFF]" : "[#000000]") + userName);
    }
}
