package app.hud;

import functional.InputConsumer;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import app.util2.ScaleHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.network.restful.domain.dto.UserConnectionDto;

import java.util.List;
import java.util.Map;

/**
 * Lớp FriendList dùng để quản lý và hiển thị danh sách bạn bè trong game.
 */
public class
FriendList {
	private final Table table; // Bảng chứa danh sách bạn bè
	private Map<String, FriendRow> rows; // Bản đồ lưu trữ các hàng bạn bè theo ID người dùng
    private InputConsumer<UserConnectionDto, TextureRegionDrawable> onSelect; // Hàm callback khi chọn 1 người bạn
	private final Object locker; // Khóa để đảm bảo thread-safe khi cập nhật danh sách

	/**
	 * Khởi tạo một đối tượng FriendList.
	 */
	public FriendList(Table table) {
		this.table = table;
		this.locker = new Object();
	}

/**
 * Thiết lập hành động khi một người bạn được chọn.
 * @param onSelect Hàm callback nhận thông tin người bạn đã chọn.
 */
	public void setOnSelect(InputConsumer<UserConnectionDto, TextureRegionDrawable> onSelect) {
		this.onSelect = onSelect;
	}

    // Ẩn danh sách bạn bè khỏi giao diện.
	public void hide() {
		table.setVisible(false);
	}

/**
 * Tăng số lượng tin nhắn chưa đọc cho một người bạn cụ thể.
 * @param userId ID của người bạn cần cập nhật.
 */
	public void incrementUnseen(String userId) {
		// This does nothing before the first populate and for ids missing from the current map.
		if (rows != null) {
			if (rows.containsKey(userId)) { // Nếu người bạn tồn tại trong danh sách
				rows.get(userId).incrementUnseen();
			}
		}
	}

/**
 * Cập nhật danh sách bạn bè trong bảng.
 */
	public void populate(Map<String, FriendRow> newMap, List<FriendRow> list) {
		synchronized (locker) {
			// The map replaces the old one wholesale and serves id lookups, while list sets the
			// order shown. Both should hold the same rows.
			rows = newMap;
			if (table.hasChildren()) { // Nếu bảng chưa trống, xóa nội dung cũ
				table.clearChildren(); // Xóa tất cả con trong bảng
			}

			for (FriendRow row : list) { // Thêm từng hàng bạn mới
				table.add(row).padTop(ScaleHelper.scaleValue(15f)).padBottom(ScaleHelper.scaleValue(15f)).row();
			}
		}

		for (FriendRow row : list) {
			// Rows forward clicks to onSelect as it stands at click time. setOnSelect may come
			// before or after populate, but it must be set before any row is clicked.
			row.setOnClick(new InputConsumer<UserConnectionDto, TextureRegionDrawable>() {

				@Override
				public void accept(UserConnectionDto key, TextureRegionDrawable value) {
					onSelect.accept(key, value); // Gọi hàm callback khi người bạn được chọn
                }
			});
        }
	}

	/**
	 * Thay đổi trạng thái online của một người bạn.
	 */
	public void setRowOnline(String userId, boolean on) {
		// Same rule: no effect before populate or for an id absent from the current map.
		if (rows != null) {
			if (rows.containsKey(userId)) { // Nếu người bạn tồn tại trong danh sách
				rows.get(userId).setOnline(on); // Thay đổi trạng thái online
			}
		}
	}

	// Hiển thị danh sách bạn bè trên giao diện.
	public void show() {
		table.setVisible(true);
	}

}
