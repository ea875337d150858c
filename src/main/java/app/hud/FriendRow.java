package app.hud;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.SoundAssets;
import com.badlogic.gdx.files.FileHandle;
import functional.InputConsumer;
import app.game.config.Colors;
import app.settings.AudioPlayer;
import app.text.StringUtils;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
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
public class FriendRow extends com.badlogic.gdx.scenes.scene2d.Group {

    private final UserConnectionDto friend; // Thông tin về bạn bè
    private final String displayName; // Tên hiển thị của bạn bè
	private InputConsumer<UserConnectionDto, TextureRegionDrawable> onClick; // Hàm xử lý khi nhấn vào hàng
    private TextureRegionDrawable avatar; // Avatar của bạn bè

	private final com.badlogic.gdx.scenes.scene2d.ui.Image background, defaultAvatar, unseenTag; // Background, avatar mặc định và nhãn nền tin chưa đọc
	private final com.badlogic.gdx.scenes.scene2d.ui.Label nameLabel, unseenLabel; // Các nhãn hiển thị tên và số tin nhắn chưa đọc

	private static final com.badlogic.gdx.graphics.Color offlineColor = com.badlogic.gdx.graphics.Color
			.valueOf("#e7e5eb"); // Màu nền cho trạng thái offline
	private static final com.badlogic.gdx.graphics.Color onlineColor = com.badlogic.gdx.graphics.Color.valueOf("#6170ab"); // Màu nền cho trạng thái online

	/**
	 * Khởi tạo một đối tượng FriendRow với thông tin bạn bè.
	 */
	public FriendRow(UserConnectionDto user) {
		friend = user; // Lưu thông tin bạn bè
		setSize(946, 120); // Đặt kích thước cho hàng
		setOrigin(Align.center); // Căn giữa
		// The starting colours come from isOnline here. setOnline later switches both the
		// background and the name prefix.
		com.badlogic.gdx.graphics.Color color = user.isOnline() ? onlineColor : offlineColor; // Chọn màu tùy theo trạng thái online
		com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion texture = AtlasAssets.drawableAtlas.findRegion("white_round");
		com.badlogic.gdx.graphics.g2d.NinePatch patch = new com.badlogic.gdx.graphics.g2d.NinePatch(
				texture,
				50, 50, 50, 50); // leftWidth, rightWidth, topHeight, bottomHeight
		background = new com.badlogic.gdx.scenes.scene2d.ui.Image(
				patch);
		background.setTouchable(Touchable.disabled); // Vô hiệu hóa tương tác với background
		background.setSize(getWidth(), getHeight()); // Đặt kích thước cho background
		background.setColor(color); // Đặt màu cho background
		addActor(background); // Thêm background vào hàng
		// A count of zero or below gives an empty label text, and T1 on the tag then receives
		// false.
		String countString = user.getUnSeen() <= 0 ? ""
				: "[#FFFFFF]" + user.getUnSeen();
		unseenLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(countString, LabelStyles.regularSize32Style); // Nhãn hiển thị số tin nhắn chưa đọc
		unseenLabel.setAlignment(Align.center); // Căn giữa nhãn

		com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion unseenDrawable = AtlasAssets.drawableAtlas.findRegion("unseen_msg_tag");
		com.badlogic.gdx.graphics.g2d.NinePatch unseenPatch = new com.badlogic.gdx.graphics.g2d.NinePatch(
				unseenDrawable,
				20, 20, 20, 20); // leftWidth, rightWidth, topHeight, bottomHeight
		unseenTag = new com.badlogic.gdx.scenes.scene2d.ui.Image(
				unseenPatch);
		unseenTag.setTouchable(Touchable.disabled); // Vô hiệu hóa tương tác với unseen tag
		// The tag's first value is the label's k1 plus 30, but never below 50: a k1 of 12 gives
		// 50, and a k1 of 40 gives 70.
		unseenTag.setSize(unseenLabel.getWidth() + 30 > 50 ? (unseenLabel.getWidth() + 30) : 50,
				unseenLabel.getHeight()); // Đặt kích thước cho unseen tag
		unseenTag.setPosition(getWidth() - 103, getHeight() / 2, Align.center); // Đặt vị trí cho unseen tag
		unseenTag.setVisible(user.getUnSeen() > 0); // Đặt khả năng hiển thị cho unseen tag
		addActor(unseenTag); // Thêm unseen tag vào hàng

		Table nameTable = new Table(); // Tạo bảng hiển thị tên
		nameTable.setTouchable(Touchable.disabled); // Vô hiệu hóa tương tác với bảng
		nameTable.setFillParent(true); // Cho phép chiếm toàn bộ không gian
		addActor(nameTable);

		com.badlogic.gdx.scenes.scene2d.ui.Label cell = new com.badlogic.gdx.scenes.scene2d.ui.Label(
				"", LabelStyles.boldSize50Style); // Ô trống để tạo khoảng cách
		cell.setAlignment(Align.center);
		// The three cell values add up to 945, one short of the row's 946.
		nameTable.add(cell).width(214);
		// The truncated name is kept so setOnline can swap the colour prefix without truncating
		// again.
		displayName = StringUtils.truncate(user.getUserName(), 20); // Lấy tên hiển thị của bạn bè
		nameLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(
				(user.isOnline() ? "[#FFFFFF]" : "[#000000]") + displayName, LabelStyles.regularSize42Style); // Nhãn hiển thị tên
		nameLabel.setAlignment(Align.center);
		nameTable.add(nameLabel).width(527);
		nameTable.add(unseenLabel).width(204);

		com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion maskDrawable = AtlasAssets.drawableAtlas.findRegion("avatar_friend_clip");
		com.badlogic.gdx.scenes.scene2d.Actor mask = new com.badlogic.gdx.scenes.scene2d.ui.Image(
				maskDrawable); // Mặt nạ cho avatar
		mask.setTouchable(Touchable.disabled);
		mask.setSize(95, 95);
		mask.setPosition(51, getHeight() / 2, Align.left);
		addActor(mask);
		com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion defaultAvatarDrawable = AtlasAssets.drawableAtlas.findRegion("default_avatar_friend");
		defaultAvatar = new com.badlogic.gdx.scenes.scene2d.ui.Image(
				defaultAvatarDrawable);
		defaultAvatar.setTouchable(Touchable.disabled);
		defaultAvatar.setPosition(56, getHeight() / 2, Align.left);
		addActor(defaultAvatar);
		// rangeHelper spans the row and is added last. Background, tag, name table, mask and
		// avatar are all Touchable.disabled, and the listeners are passed to rangeHelper alone.
		TextureRegionDrawable rangeDrawable = new TextureRegionDrawable(TextureAssets.whiteTexture);
        com.badlogic.gdx.scenes.scene2d.Actor rangeHelper = new com.badlogic.gdx.scenes.scene2d.ui.Button(
				rangeDrawable);
		rangeHelper.setSize(getWidth(), getHeight());
		rangeHelper.setColor(Colors.transparentWhite);
        addActor(rangeHelper);
		rangeHelper.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x,
							 float y, int pointer, int button) {
				setScale(1.05f);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x,
						  float y, int pointer, int button) {
				setScale(1);
                super.touchUp(event, x, y, pointer, button);
			}

		});
		rangeHelper.addListener(new ChangeListener() {
            @Override
			public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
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
	public void setOnClick(InputConsumer<UserConnectionDto, TextureRegionDrawable> consumer) {
		onClick = consumer;
	}

	public TextureRegionDrawable getAvatar() {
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
		unseenLabel.setText(countString);
		// Same sizing rule as in the constructor, run again because the label text changed.
		unseenTag.setSize(unseenLabel.getPrefWidth() + 30 > 50 ? (unseenLabel.getPrefWidth() + 30) : 50,
				unseenLabel.getPrefHeight());
		unseenTag.setPosition(getWidth() - 103, getHeight() / 2, Align.center);
		unseenTag.setVisible(friend.getUnSeen() > 0);
	}

	public void setAvatar(FileHandle data) {
		Texture texture = TextureAssets.getMaskedTexture(data,
				AtlasAssets.drawableAtlas.findRegion("avatar_friend_clip"));
	// A null masked texture leaves the default avatar shown and getAvatar null.
	if (texture != null) {
		avatar = new TextureRegionDrawable(texture);
		defaultAvatar.setDrawable(avatar);
		}
	}

	public void setOnline(boolean on) {
		background.setColor(on ? onlineColor : offlineColor);
		nameLabel.setText((on ? "[#FFFFFF]" : "[#000000]") + displayName);
	}
}
