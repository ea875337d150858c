package app.hud;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.SoundAssets;
import app.avatar.AvatarImage;
import app.function.InputConsumer;
import app.game.config.Colors;
import app.settings.AudioPlayer;
import app.text.StringUtils;
import app.uiutils.Animation2;
import app.uiutils.ChangeHandler;
import app.uiutils.DragListener;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixmeren.gamebox.network.restful.domain.dto.UserConnectionDto;
import com.ixmeren.gamebox.resource.TextureAssets;

/**
 * FriendRow là một lớp đại diện cho một hàng trong danh sách bạn bè.
 * Hiển thị thông tin của một người bạn, bao gồm tên, trạng thái trực tuyến, số tin nhắn chưa đọc và avatar.
 * Cho phép người dùng tương tác với hàng bằng cách nhấn vào nó.
 */
public class FriendRow extends com.badlogic.gdx.scenes.scene2d.b_2 {

    private final UserConnectionDto friend; // Thông tin về bạn bè
    private final String displayName; // Tên hiển thị của bạn bè
	private InputConsumer<UserConnectionDto, Animation2> onClick; // Hàm xử lý khi nhấn vào hàng
    private Animation2 avatar; // Avatar của bạn bè

	private final com.badlogic.gdx.scenes.scene2d.ui.d_2 background, defaultAvatar, unseenTag; // Background, avatar mặc định và nhãn nền tin chưa đọc
	private final com.badlogic.gdx.scenes.scene2d.ui.g_2 nameLabel, unseenLabel; // Các nhãn hiển thị tên và số tin nhắn chưa đọc

	private static final com.badlogic.gdx.graphics.b_2 offlineColor = com.badlogic.gdx.graphics.b_2
			.o("#e7e5eb"); // Màu nền cho trạng thái offline
	private static final com.badlogic.gdx.graphics.b_2 onlineColor = com.badlogic.gdx.graphics.b_2.o("#6170ab"); // Màu nền cho trạng thái online

	/**
	 * Khởi tạo một đối tượng FriendRow với thông tin bạn bè.
	 */
	public FriendRow(UserConnectionDto user) {
		friend = user; // Lưu thông tin bạn bè
		Q1(946, 120); // Đặt kích thước cho hàng
		H1(Align.center); // Căn giữa
		// The starting colours come from isOnline here. setOnline later switches both the
		// background and the name prefix.
		com.badlogic.gdx.graphics.b_2 color = user.isOnline() ? onlineColor : offlineColor; // Chọn màu tùy theo trạng thái online
		com.badlogic.gdx.graphics.g2d.l_2.a_2 texture = AtlasAssets.drawableAtlas.h("white_round");
		com.badlogic.gdx.graphics.g2d.e_2 patch = new com.badlogic.gdx.graphics.g2d.e_2(
				texture,
				50, 50, 50, 50); // leftWidth, rightWidth, topHeight, bottomHeight
		background = new com.badlogic.gdx.scenes.scene2d.ui.d_2(
				patch);
		background.S1(Touchable.disabled); // Vô hiệu hóa tương tác với background
		background.Q1(k1(), a1()); // Đặt kích thước cho background
		background.o(color); // Đặt màu cho background
		Y1(background); // Thêm background vào hàng
		// A count of zero or below gives an empty label text, and T1 on the tag then receives
		// false.
		String countString = user.getUnSeen() <= 0 ? ""
				: "[#FFFFFF]" + user.getUnSeen();
		unseenLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2(countString, LabelStyles.regularSize32Style); // Nhãn hiển thị số tin nhắn chưa đọc
		unseenLabel.b2(Align.center); // Căn giữa nhãn

		com.badlogic.gdx.graphics.g2d.l_2.a_2 unseenDrawable = AtlasAssets.drawableAtlas.h("unseen_msg_tag");
		com.badlogic.gdx.graphics.g2d.e_2 unseenPatch = new com.badlogic.gdx.graphics.g2d.e_2(
				unseenDrawable,
				20, 20, 20, 20); // leftWidth, rightWidth, topHeight, bottomHeight
		unseenTag = new com.badlogic.gdx.scenes.scene2d.ui.d_2(
				unseenPatch);
		unseenTag.S1(Touchable.disabled); // Vô hiệu hóa tương tác với unseen tag
		// The tag's first value is the label's k1 plus 30, but never below 50: a k1 of 12 gives
		// 50, and a k1 of 40 gives 70.
		unseenTag.Q1(unseenLabel.k1() + 30 > 50 ? (unseenLabel.k1() + 30) : 50,
				unseenLabel.a1()); // Đặt kích thước cho unseen tag
		unseenTag.K1(k1() - 103, a1() / 2, Align.center); // Đặt vị trí cho unseen tag
		unseenTag.T1(user.getUnSeen() > 0); // Đặt khả năng hiển thị cho unseen tag
		Y1(unseenTag); // Thêm unseen tag vào hàng

		Table nameTable = new Table(); // Tạo bảng hiển thị tên
		nameTable.S1(Touchable.disabled); // Vô hiệu hóa tương tác với bảng
		nameTable.u2(true); // Cho phép chiếm toàn bộ không gian
		Y1(nameTable);

		com.badlogic.gdx.scenes.scene2d.ui.g_2 cell = new com.badlogic.gdx.scenes.scene2d.ui.g_2(
				"", LabelStyles.boldSize50Style); // Ô trống để tạo khoảng cách
		cell.b2(Align.center);
		// The three cell values add up to 945, one short of the row's 946.
		nameTable.v2(cell).z(214);
		// The truncated name is kept so setOnline can swap the colour prefix without truncating
		// again.
		displayName = StringUtils.truncate(user.getUserName(), 20); // Lấy tên hiển thị của bạn bè
		nameLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2(
				(user.isOnline() ? "[#FFFFFF]" : "[#000000]") + displayName, LabelStyles.regularSize42Style); // Nhãn hiển thị tên
		nameLabel.b2(Align.center);
		nameTable.v2(nameLabel).z(527);
		nameTable.v2(unseenLabel).z(204);

		com.badlogic.gdx.graphics.g2d.l_2.a_2 maskDrawable = AtlasAssets.drawableAtlas.h("avatar_friend_clip");
		com.badlogic.gdx.scenes.scene2d.a_2 mask = new com.badlogic.gdx.scenes.scene2d.ui.d_2(
				maskDrawable); // Mặt nạ cho avatar
		mask.S1(Touchable.disabled);
		mask.Q1(95, 95);
		mask.K1(51, a1() / 2, Align.left);
		Y1(mask);
		com.badlogic.gdx.graphics.g2d.l_2.a_2 defaultAvatarDrawable = AtlasAssets.drawableAtlas.h("default_avatar_friend");
		defaultAvatar = new com.badlogic.gdx.scenes.scene2d.ui.d_2(
				defaultAvatarDrawable);
		defaultAvatar.S1(Touchable.disabled);
		defaultAvatar.K1(56, a1() / 2, Align.left);
		Y1(defaultAvatar);
		// rangeHelper spans the row and is added last. Background, tag, name table, mask and
		// avatar are all Touchable.disabled, and the listeners are passed to rangeHelper alone.
		Animation2 rangeDrawable = new Animation2(TextureAssets.whiteTexture);
        com.badlogic.gdx.scenes.scene2d.a_2 rangeHelper = new com.badlogic.gdx.scenes.scene2d.ui.a_2(
				rangeDrawable);
		rangeHelper.Q1(k1(), a1());
		rangeHelper.o(Colors.transparentWhite);
        Y1(rangeHelper);
		rangeHelper.O0(new DragListener() {

			@Override
			public boolean i(InputEvent event, float x,
							 float y, int pointer, int button) {
				M1(1.05f);
				return super.i(event, x, y, pointer, button);
			}

			@Override
			public void k(InputEvent event, float x,
						  float y, int pointer, int button) {
				M1(1);
                super.k(event, x, y, pointer, button);
			}

		});
		rangeHelper.O0(new ChangeHandler() {
            @Override
			public void b(ChangeHandler.Event event, com.badlogic.gdx.scenes.scene2d.a_2 actor) {
				// Before setOnClick, clicks do nothing and play no sound.
				if (onClick != null) {
					AudioPlayer.playMusic(SoundAssets.buttonClicked);
					// getAvatar stays null until setAvatar produces a texture, so the consumer
					// must accept a null avatar.
					onClick.accept(getFriend(), getAvatar());
                }
            }
        });

	}

	/**
	 * Thiết lập hàm xử lý sự kiện khi nhấn vào hàng.
	 */
	public void setOnClick(InputConsumer<UserConnectionDto, Animation2> consumer) {
		onClick = consumer;
	}

	public Animation2 getAvatar() {
		return avatar;
	}

	public UserConnectionDto getFriend() {
		return friend;
	}

	public void incrementUnseen() {
		// This changes the DTO given to the constructor, so every holder of that object, including
		// onClick receivers, sees the new count.
		friend.setUnSeen(friend.getUnSeen() + 1);
		final String countString = friend.getUnSeen() <= 0 ? ""
				: "[#FFFFFF]" + friend.getUnSeen();
		unseenLabel.e2(countString);
		// Same sizing rule as in the constructor, run again because the label text changed.
		unseenTag.Q1(unseenLabel.X() + 30 > 50 ? (unseenLabel.X() + 30) : 50,
				unseenLabel.r());
		unseenTag.K1(k1() - 103, a1() / 2, Align.center);
		unseenTag.T1(friend.getUnSeen() > 0);
	}

	public void setAvatar(AvatarImage data) {
		Texture texture = TextureAssets.getMaskedTexture(data,
				AtlasAssets.drawableAtlas.h("avatar_friend_clip"));
	// A null masked texture leaves the default avatar shown and getAvatar null.
	if (texture != null) {
		avatar = new Animation2(texture);
		defaultAvatar.a2(avatar);
		}
	}

	public void setOnline(boolean on) {
		background.o(on ? onlineColor : offlineColor);
		nameLabel.e2((on ? "[#FFFFFF]" : "[#000000]") + displayName);
	}
}
