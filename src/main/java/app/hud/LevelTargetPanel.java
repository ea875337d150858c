package app.hud;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.game.config.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixmeren.gamebox.resource.TextureAssets;

/**
 * Panel hiển thị thông tin mục tiêu trong game.
 * Gồm một khung nền, một vạch chia và hai cột nhãn hai bên vạch chia.
 */
public class LevelTargetPanel extends com.badlogic.gdx.scenes.scene2d.Group {

	private final com.badlogic.gdx.scenes.scene2d.ui.Image frame; // Khung của panel
	private final com.badlogic.gdx.scenes.scene2d.ui.Image progressBar; // Thanh tiến độ
	private com.badlogic.gdx.scenes.scene2d.ui.Label leftTopLabel, leftBottomLabel; // Nhãn cho cột trái
	private com.badlogic.gdx.scenes.scene2d.ui.Label rightTopLabel, rightBottomLabel; // Nhãn cho cột phải

	// Khởi tạo panel với thanh tiến độ và thiết lập các thành phần giao diện.
	public LevelTargetPanel(float progress) {
		setSize(664, 113); // Đặt kích thước cho panel
		// Tạo một nine-patch cho khung panel
		com.badlogic.gdx.graphics.g2d.NinePatch patch = new com.badlogic.gdx.graphics.g2d.NinePatch(
				AtlasAssets.drawableAtlas.findRegion("Level_Target"),
				55, 55, 55, 55); // leftWidth, rightWidth, topHeight, bottomHeight
		frame = new com.badlogic.gdx.scenes.scene2d.ui.Image(patch);
		frame.setSize(getWidth(), getHeight()); // Đặt kích thước cho khung
		addActor(frame); // Thêm khung vào panel

		progressBar = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAssets.whiteTexture); // Thanh tiến độ
		progressBar.setSize(5, 101); // Đặt kích thước cho thanh tiến độ
		progressBar.setColor(Colors.whiteHalf); // Màu sắc của thanh tiến độ
		// The first argument is the given fraction of the panel's k1. Progress 0.5 on the 664
		// panel gives 332.
		progressBar.setPosition(getWidth() * progress, 8); // Đặt vị trí cho thanh tiến độ
		addActor(progressBar); // Thêm thanh tiến độ vào panel

		// Both column builders read their values from the bar, so the bar must be set up before
		// they run.
		addActor(buildTargetColumn(progressBar)); // Thêm các nhãn cột trái
		addActor(buildCurrentColumn(progressBar)); // Thêm các nhãn cột phải
		// Placeholders run the update methods once, because only they set the label positions; the
		// builders do not.
		setTargets("XX", "XX/XX", "XXXX", "XXXXXX"); // Đặt thông tin mẫu cho các nhãn
	}

	/**
	 * Tạo cột bên trái thanh tiến độ với nhãn hiển thị thông tin.
	 */
	private Table buildTargetColumn(com.badlogic.gdx.scenes.scene2d.ui.Image progressBar) {
		Table column = new Table();
		column.setBounds(0, progressBar.getY(), progressBar.getX(), progressBar.getHeight()); // Đặt vị trí và kích thước cho cột
		column.top();
		com.badlogic.gdx.scenes.scene2d.Group leftColumn = new com.badlogic.gdx.scenes.scene2d.Group();
		leftColumn.setSize(column.getWidth(), column.getHeight() - 20); // Đặt kích thước cho cột bên trái
		column.add(leftColumn); // Thêm cột bên trái vào bảng
		leftTopLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("[#FFFFFF]XX", LabelStyles.semiBoldSize35Style); // Nhãn đầu tiên
		leftTopLabel.setAlignment(Align.bottomLeft); // Căn dưới trái
		leftColumn.addActor(leftTopLabel); // Thêm nhãn vào cột

		leftBottomLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("[#00e4ff]XX", LabelStyles.boldSize50Style); // Nhãn thứ hai
		leftBottomLabel.setAlignment(Align.bottomLeft); // Căn dưới trái
		leftColumn.addActor(leftBottomLabel); // Thêm nhãn vào cột

		return column; // Trả về bảng chứa nhãn cột trái
	}

    /**
     * Tạo cột bên phải thanh tiến độ với nhãn hiển thị thông tin.
     */
	private Table buildCurrentColumn(com.badlogic.gdx.scenes.scene2d.ui.Image progressBar) {
		Table column = new Table();
		column.setBounds(progressBar.getX() + progressBar.getWidth(), progressBar.getY(), getWidth() - progressBar.getX() - progressBar.getWidth(),
				progressBar.getHeight()); // Đặt vị trí và kích thước cho cột
		column.top();
		com.badlogic.gdx.scenes.scene2d.Group rightColumn = new com.badlogic.gdx.scenes.scene2d.Group();
		rightColumn.setSize(column.getWidth(), column.getHeight() - 20); // Đặt kích thước cho cột bên phải
		column.add(rightColumn); // Thêm cột bên phải vào bảng
		rightTopLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("[#FFFFFF]XX", LabelStyles.semiBoldSize35Style); // Nhãn đầu tiên
		rightTopLabel.setAlignment(Align.bottomLeft); // Căn dưới trái
		rightColumn.addActor(rightTopLabel); // Thêm nhãn vào cột

		rightBottomLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("[#73ff4e]XX", LabelStyles.boldSize50Style); // Nhãn thứ hai
		rightBottomLabel.setAlignment(Align.bottomLeft); // Căn dưới trái
		rightColumn.addActor(rightBottomLabel); // Thêm nhãn vào cột

		return column; // Trả về bảng chứa nhãn cột phải
    }

	/**
	 * Cập nhật nội dung của các nhãn bên trái (left).
	 */
	private void updateLeftLabels(String topValue, String topColor, String bottomValue, String bottomColor) {
		// The colour prefix is placed in front of the value, so it must be a whole tag such as
		// "[#00e4ff]" or empty.
		leftTopLabel.setText(topColor + topValue); // Đặt nội dung cho nhãn đầu tiên
		leftTopLabel.setWidth(leftTopLabel.getPrefWidth()); // Đặt kích thước cho nhãn
		leftTopLabel.setPosition(45, 8); // Đặt vị trí cho nhãn

		leftBottomLabel.setText(bottomColor + bottomValue); // Đặt nội dung cho nhãn thứ hai
		leftBottomLabel.setWidth(leftBottomLabel.getPrefWidth()); // Đặt kích thước cho nhãn
		// This value comes from the top label, so the top label must be updated first. A top label
		// at 45 with k1 of 60 gives 45 + 60 + 30 = 135.
		leftBottomLabel.setPosition(leftTopLabel.getX() + leftTopLabel.getWidth() + 30f, 0); // Đặt vị trí cho nhãn
	}

	/**
	 * Cập nhật nội dung của các nhãn bên phải (right).
	 */
	private void updateRightLabels(String topValue, String topColor, String bottomValue, String bottomColor) {
		rightTopLabel.setText(topColor + topValue); // Đặt nội dung cho nhãn đầu tiên
		rightTopLabel.setWidth(rightTopLabel.getPrefWidth()); // Đặt kích thước cho nhãn
		rightTopLabel.setPosition(20, 8); // Đặt vị trí cho nhãn

		rightBottomLabel.setText(bottomColor + bottomValue); // Đặt nội dung cho nhãn thứ hai
		rightBottomLabel.setWidth(rightBottomLabel.getPrefWidth()); // Đặt kích thước cho nhãn
		// Same chaining as on the left, from a start of 20. A k1 of 50 gives 20 + 50 + 30 = 100.
		rightBottomLabel.setPosition(rightTopLabel.getX() + rightTopLabel.getWidth() + 30f, 0); // Đặt vị trí cho nhãn
	}

	@Override
	public void setPosition(float x, float y, int alignment) {
		// Cảnh báo: Không thể thay đổi vị trí của panel
		throw new UnsupportedOperationException();
	}

	public void setTargets(String leftTop, String leftBottom, String rightTop, String rightBottom) {
		// These prefixes repeat the ones in the column builders, so the colours stay the same from
		// the first text onward.
		updateLeftLabels(leftTop, "[#FFFFFF]", leftBottom, "[#00e4ff]");
		updateRightLabels(rightTop, "[#FFFFFF]", rightBottom, "[#73ff4e]");
	}

	public void setPlainTargets(com.badlogic.gdx.graphics.Color color,
								String leftTop, String leftBottom,
								String rightTop, String rightBottom) {
		// Empty prefixes leave the values without a leading colour tag.
		updateLeftLabels(leftTop, "", leftBottom, "");
		updateRightLabels(rightTop, "", rightBottom, "");
	}

}
