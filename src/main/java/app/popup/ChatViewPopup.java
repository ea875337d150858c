/*
 * Sets up a friend chat popup of size 1424 and starts downloading the friend's avatar as soon as
 * it is built. When the file arrives, it is masked with the "avatar_friend_clip" atlas region and
 * set as the popup's avatar. onOpen tells the socket controller to close the chat view and cancels
 * the avatar download if one is still held.
 */
package app.popup;

import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.network.restful.domain.dto.UserConnectionDto;
import com.ixmeren.gamebox.resource.TextureAssets;

import app.assets.AtlasAssets;
import app.hud.FriendChatPopup;
import app.util2.OnlineResources;
import com.badlogic.gdx.files.FileHandle;
import functional.Callback;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ChatViewPopup extends FriendChatPopup
{
    /**
     * Handle of the avatar download, kept only so onOpen can cancel it; it may be null, which
     * onOpen checks.
     */
    private final HttpRequest avatarTexture;
    public ChatViewPopup(Stage stage, UserConnectionDto friend, String avatarURL)
    {
        super(stage, PopupType.POPUP_CHAT_VIEW, 1424, friend, null);
        avatarTexture = OnlineResources.loadAvatar(avatarURL, 85, new Callback<FileHandle>()
        {
            @Override
            public void accept(FileHandle avatarImage)
            {
                Texture tex = TextureAssets.getMaskedTexture(avatarImage,
                    AtlasAssets.drawableAtlas.findRegion("avatar_friend_clip")
                );
                // getMaskedTexture can return null, and then the current avatar is left unchanged.
                if (tex != null)
                {
                    setAvatar(new TextureRegionDrawable(tex));
                }
            }
        }, null, null);
    }

    @Override
    public void onOpen()
    {
        // The chat view is closed on the socket every time. It runs before the avatar request is
        // cancelled.
        CommandController.INSTANCE.getSocketController().closeChatView();
        // No request handle was returned by loadAvatar, so there is nothing to cancel.
        if (avatarTexture != null)
        {
            Gdx.net.cancelHttpRequest(avatarTexture);
        }
    }
}
