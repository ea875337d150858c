package app.hud;

import app.assets.AtlasAssets;
import com.badlogic.gdx.math.MathUtils;
import aurelienribon.tweenengine.TweenPaths;


import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quart;
import aurelienribon.tweenengine.Timeline;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

/**
 * Lớp StarEffect là một Image hiển thị hiệu ứng hình ảnh của ngôi sao bay từ một điểm này đến một điểm khác.
 * Sử dụng Timeline để tạo ra các hoạt ảnh như di chuyển và thay đổi kích thước.
 */
public class StarEffect extends com.badlogic.gdx.scenes.scene2d.ui.Image {

	private final Vector2 startPos, endPos; // Tọa độ bắt đầu và kết thúc của hiệu ứng ngôi sao
	private final aurelienribon.tweenengine.TweenManager tweens; // Quản lý các twen (animation)

	/**
	 * Khởi tạo một đối tượng StarEffect với tọa độ bắt đầu và kết thúc.
	 */
	public StarEffect(Vector2 start, Vector2 end) {
		super(AtlasAssets.drawableAtlas.findRegion("star-blue")); // Khởi tạo Image với texture ngôi sao màu xanh
		startPos = start; // Đặt tọa độ bắt đầu
		endPos = end; // Đặt tọa độ kết thúc
		// The timeline is started on this manager, so the animation advances only as act passes
		// deltas to it.
		tweens = new aurelienribon.tweenengine.TweenManager(); // Khởi tạo quản lý twen
		setOrigin(Align.center); // Căn giữa ngôi sao
		setPosition(start.x, start.y, Align.center); // Đặt vị trí ban đầu của ngôi sao
		setVisible(false); // Ẩn ngôi sao ban đầu
	}

	// Cập nhật twen theo thời gian.
	@Override
	public void act(float delta) {
		super.act(delta); // Gọi phương thức act của lớp cha
		tweens.update(delta); // Cập nhật twen dựa trên thời gian delta
	}

	/**
	 * One tween goes to 1, then comes a 0.5 wait, then two parallel tweens: one to endPos along
	 * TweenPaths.CURVE and one back to 0. After those, the star is hidden and runnable runs, so
	 * runnable must be non-null.
	 */
	public void playFlyAnimation(Runnable runnable) {
		setScale(0); // Đặt lại tỷ lệ của ngôi sao về 0 để ẩn nó
		setPosition(startPos.x,
				startPos.y,
				Align.center); // Đặt lại vị trí ban đầu của ngôi sao
		setVisible(true); // Hiển thị ngôi sao
		// Kiểu twen: 3 là tỷ lệ, 2 là vị trí
		Timeline.createSequence().push(aurelienribon.tweenengine.Tween.to(this, 3,
						1).target(1, 1)
				.ease(aurelienribon.tweenengine.equations.Cubic.OUT)) // Tạo twen cho thay đổi tỷ lệ
				.pushPause(0.5f) // Thêm trễ giữa các twen
				.push(Timeline.createParallel()
						.push(aurelienribon.tweenengine.Tween.to(this, 2, 1)
								.waypoint(endPos.x + MathUtils.random(20, 40),
										endPos.y - MathUtils.random(20, 40))
								.target(endPos.x, endPos.y).path(TweenPaths.catmullRom)
								.ease(Quart.OUT)) // Twen cho vị trí
						.push(aurelienribon.tweenengine.Tween
								.to(this,
										3, 1)
								.target(0, 0).ease(Linear.INOUT))) // Twen thu nhỏ ngôi sao
				.setCallback(new aurelienribon.tweenengine.TweenCallback() {

					@Override
					public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
						setScale(0); // Đặt lại tỷ lệ
						setVisible(false); // Ẩn ngôi sao
						runnable.run();
					}

				}) // Gọi phương thức khi twen hoàn tất
				.setCallbackTriggers(8)
				.start(tweens); // Chạy các twen
	}

}
