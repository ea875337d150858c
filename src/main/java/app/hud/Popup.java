package app.hud;

import app.assets.AtlasAssets;
import app.config3.GameConfig;
import app.hud2.CloseButton;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

public class Popup extends com.badlogic.gdx.scenes.scene2d.Group {

	public Popup(Texture tex) {
		// The image is three quarters of the design width and keeps the design aspect ratio. The
		// popup adds 100 to each side, so width 1000 gives a 750-wide image in an 850-wide popup.
		float width = GameConfig.designWidth * .75f;
		float height = width * GameConfig.aspectRatio;

		setTouchable(Touchable.enabled);
		setSize(width + 100, height + 100); // Đặt kích thước cho Popup cộng với margin
		com.badlogic.gdx.scenes.scene2d.Actor image = new com.badlogic.gdx.scenes.scene2d.ui.Image(tex);
		image.setSize(width, height);
		image.setOrigin(Align.center);
		image.setScale(1, -1);
		// The image centre sits 5 above the popup centre.
		image.setPosition(getWidth() / 2, getHeight() / 2 + 5, Align.center); // Đặt vị trí của hình ảnh ở giữa Popup
		com.badlogic.gdx.graphics.g2d.NinePatch backgroundDrawable = new com.badlogic.gdx.graphics.g2d.NinePatch(
				AtlasAssets.drawableAtlas.findRegion("popup2"),
				40, 40, 40, 55); // leftWidth, rightWidth, topHeight, bottomHeight

		com.badlogic.gdx.scenes.scene2d.Actor background = new com.badlogic.gdx.scenes.scene2d.ui.Image(
				backgroundDrawable);
		background.setSize(getWidth(), getHeight()); // Đặt kích thước cho background
		CloseButton closeButton = new CloseButton();
		closeButton.setPosition(getWidth() - 15, getHeight() - 15, Align.topRight);
		closeButton.setCloseAction(new Runnable() {
			@Override
			public void run() {
               remove(); // Đóng popup
			}
		});

		addActor(background); // Thêm background vào Popup
		addActor(image); // Thêm hình ảnh vào Popup
		addActor(closeButton); // Thêm nút đóng vào Popup
    }
}
