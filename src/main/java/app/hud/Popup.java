package app.hud;

import app.assets.AtlasAssets;
import app.config3.GameConfig;
import app.hud2.CloseButton;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

public class Popup extends com.badlogic.gdx.scenes.scene2d.b_2 {

	public Popup(Texture tex) {
		// The image is three quarters of the design width and keeps the design aspect ratio. The
		// popup adds 100 to each side, so width 1000 gives a 750-wide image in an 850-wide popup.
		float width = GameConfig.designWidth * .75f;
		float height = width * GameConfig.aspectRatio;

		S1(Touchable.enabled);
		Q1(width + 100, height + 100); // Đặt kích thước cho Popup cộng với margin
		com.badlogic.gdx.scenes.scene2d.a_2 image = new com.badlogic.gdx.scenes.scene2d.ui.d_2(tex);
		image.Q1(width, height);
		image.H1(Align.center);
		image.N1(1, -1);
		// The image centre sits 5 above the popup centre.
		image.K1(k1() / 2, a1() / 2 + 5, Align.center); // Đặt vị trí của hình ảnh ở giữa Popup
		com.badlogic.gdx.graphics.g2d.e_2 backgroundDrawable = new com.badlogic.gdx.graphics.g2d.e_2(
				AtlasAssets.drawableAtlas.h("popup2"),
				40, 40, 40, 55); // leftWidth, rightWidth, topHeight, bottomHeight

		com.badlogic.gdx.scenes.scene2d.a_2 background = new com.badlogic.gdx.scenes.scene2d.ui.d_2(
				backgroundDrawable);
		background.Q1(k1(), a1()); // Đặt kích thước cho background
		CloseButton closeButton = new CloseButton();
		closeButton.K1(k1() - 15, a1() - 15, Align.topRight);
		closeButton.setCloseAction(new Runnable() {
			@Override
			public void run() {
               A1(); // Đóng popup
			}
		});

		Y1(background); // Thêm background vào Popup
		Y1(image); // Thêm hình ảnh vào Popup
		Y1(closeButton); // Thêm nút đóng vào Popup
    }
}
