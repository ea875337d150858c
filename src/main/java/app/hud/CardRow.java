package app.hud;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

/**
 * Một cột thẻ xếp chồng theo chiều dọc, sử dụng trong giao diện người dùng.
 * Mỗi thẻ có hai trạng thái hình ảnh: một cho trạng thái mặc định và một cho trạng thái được chọn.
 * Chỉ số của thẻ được chọn tính từ trên xuống.
 */
class CardRow extends com.badlogic.gdx.scenes.scene2d.Group {
	/**
	 * cards holds exactly count entries. Every list lookup below depends on that.
	 */
	private final byte count; // Số lượng thẻ trong hàng
	private final TextureRegionDrawable defaultFace, revealedFace; // Hình ảnh cho thẻ mặc định và thẻ được lật
	private final List<com.badlogic.gdx.scenes.scene2d.ui.Image> cards; // Danh sách các thẻ

	// Khởi tạo một hàng thẻ mới với số lượng thẻ, hình ảnh mặc định và hình ảnh được lật.
	public CardRow(byte number, com.badlogic.gdx.graphics.g2d.TextureRegion faceUp, com.badlogic.gdx.graphics.g2d.TextureRegion faceDown) {
		this.count = number;
		this.cards = new ArrayList<>(count);
		this.defaultFace = new TextureRegionDrawable(faceUp);
		this.revealedFace = new TextureRegionDrawable(faceDown);
		float height = 0, width = 0;
		// Every card is built from faceUp, so the height and width read from the last card stand
		// for all of them. Three cards 100 high give (100 + 50) * 3 - 50 = 400.
		for (int i = 0; i < number; i++) { // Tạo và thêm các thẻ vào hàng
			com.badlogic.gdx.scenes.scene2d.ui.Image card = new com.badlogic.gdx.scenes.scene2d.ui.Image(faceUp);
			cards.add(card);
			height = card.getHeight(); // Lấy chiều cao của thẻ
			width = card.getWidth(); // Lấy chiều rộng của thẻ
		}
		// Đặt kích thước cho hàng dựa trên số lượng thẻ và khoảng cách 50 giữa các thẻ
		setSize(width, (height + 50) * number - 50);
		for (int i = 0; i < cards.size(); i++) {
			addActor(cards.get(i)); // Thêm thẻ vào hàng
			cards.get(i).setPosition(cards.get(i).getWidth() / 2, (cards.get(i).getHeight() + 50) * i, Align.bottom);
		}
	}

	/**
	 * Đánh dấu ô tương ứng trong mảng và lật thẻ theo chỉ số.
	 * Chỉ số được giới hạn trong phạm vi số lượng thẻ.
	 */
	public void select(boolean[] slots, byte index) {
		// Only indexes 1 to slots.length mark a slot, at index - 1. Any other index still
		// flips a card.
		if (index >= 1 && index <= slots.length) { // Kiểm tra chỉ số hợp lệ
			slots[index - 1] = true;
		}
		// The index is mirrored into the list and clamped. With count 4, index 1 picks card 3 and
		// index 4 picks card 0; index 0 gives 3 and index 9 gives 0.
		int idx = count - index;
		if (idx > count - 1) {
			idx = count - 1;
		}
		if (idx < 0) {
			idx = 0;
		}
		// With zero cards there is nothing to pick, and get throws.
		cards.get(idx).setDrawable(revealedFace); // Đổi hình ảnh của thẻ được chọn
	}

	// Đổi lại mặt mặc định cho tất cả các thẻ trong hàng.
	public void resetFaces() {
		for (com.badlogic.gdx.scenes.scene2d.ui.Image card : cards) {
			card.setDrawable(defaultFace); // Đổi lại thẻ về mặt mặc định
		}
	}
}
