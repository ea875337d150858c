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
public class LevelTargetPanel extends com.badlogic.gdx.scenes.scene2d.b_2 {

	private final com.badlogic.gdx.scenes.scene2d.ui.d_2 frame; // Khung của panel
	private final com.badlogic.gdx.scenes.scene2d.ui.d_2 progressBar; // Thanh tiến độ
	private com.badlogic.gdx.scenes.scene2d.ui.g_2 leftTopLabel, leftBottomLabel; // Nhãn cho cột trái
	private com.badlogic.gdx.scenes.scene2d.ui.g_2 rightTopLabel, rightBottomLabel; // Nhãn cho cột phải

	// Khởi tạo panel với thanh tiến độ và thiết lập các thành phần giao diện.
	public LevelTargetPanel(float progress) {
		Q1(664, 113); // Đặt kích thước cho panel
		// Tạo một nine-patch cho khung panel
		com.badlogic.gdx.graphics.g2d.e_2 patch = new com.badlogic.gdx.graphics.g2d.e_2(
				AtlasAssets.drawableAtlas.h("Level_Target"),
				55, 55, 55, 55); // leftWidth, rightWidth, topHeight, bottomHeight
		frame = new com.badlogic.gdx.scenes.scene2d.ui.d_2(patch);
		frame.Q1(k1(), a1()); // Đặt kích thước cho khung
		Y1(frame); // Thêm khung vào panel

		progressBar = new com.badlogic.gdx.scenes.scene2d.ui.d_2(TextureAssets.whiteTexture); // Thanh tiến độ
		progressBar.Q1(5, 101); // Đặt kích thước cho thanh tiến độ
		progressBar.o(Colors.whiteHalf); // Màu sắc của thanh tiến độ
		// The first argument is the given fraction of the panel's k1. Progress 0.5 on the 664
		// panel gives 332.
		progressBar.J1(k1() * progress, 8); // Đặt vị trí cho thanh tiến độ
		Y1(progressBar); // Thêm thanh tiến độ vào panel

		// Both column builders read their values from the bar, so the bar must be set up before
		// they run.
		Y1(buildTargetColumn(progressBar)); // Thêm các nhãn cột trái
		Y1(buildCurrentColumn(progressBar)); // Thêm các nhãn cột phải
		// Placeholders run the update methods once, because only they set the label positions; the
		// builders do not.
		setTargets("XX", "XX/XX", "XXXX", "XXXXXX"); // Đặt thông tin mẫu cho các nhãn
	}

	/**
	 * Tạo cột bên trái thanh tiến độ với nhãn hiển thị thông tin.
	 */
	private Table buildTargetColumn(com.badlogic.gdx.scenes.scene2d.ui.d_2 progressBar) {
		Table column = new Table();
		column.D1(0, progressBar.n1(), progressBar.l1(), progressBar.a1()); // Đặt vị trí và kích thước cho cột
		column.R2();
		com.badlogic.gdx.scenes.scene2d.b_2 leftColumn = new com.badlogic.gdx.scenes.scene2d.b_2();
		leftColumn.Q1(column.k1(), column.a1() - 20); // Đặt kích thước cho cột bên trái
		column.v2(leftColumn); // Thêm cột bên trái vào bảng
		leftTopLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("[#FFFFFF]XX", LabelStyles.semiBoldSize35Style); // Nhãn đầu tiên
		leftTopLabel.b2(Align.bottomLeft); // Căn dưới trái
		leftColumn.Y1(leftTopLabel); // Thêm nhãn vào cột

		leftBottomLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("[#00e4ff]XX", LabelStyles.boldSize50Style); // Nhãn thứ hai
		leftBottomLabel.b2(Align.bottomLeft); // Căn dưới trái
		leftColumn.Y1(leftBottomLabel); // Thêm nhãn vào cột

		return column; // Trả về bảng chứa nhãn cột trái
	}

    /**
     * Tạo cột bên phải thanh tiến độ với nhãn hiển thị thông tin.
     */
	private Table buildCurrentColumn(com.badlogic.gdx.scenes.scene2d.ui.d_2 progressBar) {
		Table column = new Table();
		column.D1(progressBar.l1() + progressBar.k1(), progressBar.n1(), k1() - progressBar.l1() - progressBar.k1(),
				progressBar.a1()); // Đặt vị trí và kích thước cho cột
		column.R2();
		com.badlogic.gdx.scenes.scene2d.b_2 rightColumn = new com.badlogic.gdx.scenes.scene2d.b_2();
		rightColumn.Q1(column.k1(), column.a1() - 20); // Đặt kích thước cho cột bên phải
		column.v2(rightColumn); // Thêm cột bên phải vào bảng
		rightTopLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("[#FFFFFF]XX", LabelStyles.semiBoldSize35Style); // Nhãn đầu tiên
		rightTopLabel.b2(Align.bottomLeft); // Căn dưới trái
		rightColumn.Y1(rightTopLabel); // Thêm nhãn vào cột

		rightBottomLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("[#73ff4e]XX", LabelStyles.boldSize50Style); // Nhãn thứ hai
		rightBottomLabel.b2(Align.bottomLeft); // Căn dưới trái
		rightColumn.Y1(rightBottomLabel); // Thêm nhãn vào cột

		return column; // Trả về bảng chứa nhãn cột phải
    }

	/**
	 * Cập nhật nội dung của các nhãn bên trái (left).
	 */
	private void updateLeftLabels(String topValue, String topColor, String bottomValue, String bottomColor) {
		// The colour prefix is placed in front of the value, so it must be a whole tag such as
		// "[#00e4ff]" or empty.
		leftTopLabel.e2(topColor + topValue); // Đặt nội dung cho nhãn đầu tiên
		leftTopLabel.U1(leftTopLabel.X()); // Đặt kích thước cho nhãn
		leftTopLabel.J1(45, 8); // Đặt vị trí cho nhãn

		leftBottomLabel.e2(bottomColor + bottomValue); // Đặt nội dung cho nhãn thứ hai
		leftBottomLabel.U1(leftBottomLabel.X()); // Đặt kích thước cho nhãn
		// This value comes from the top label, so the top label must be updated first. A top label
		// at 45 with k1 of 60 gives 45 + 60 + 30 = 135.
		leftBottomLabel.J1(leftTopLabel.l1() + leftTopLabel.k1() + 30f, 0); // Đặt vị trí cho nhãn
	}

	/**
	 * Cập nhật nội dung của các nhãn bên phải (right).
	 */
	private void updateRightLabels(String topValue, String topColor, String bottomValue, String bottomColor) {
		rightTopLabel.e2(topColor + topValue); // Đặt nội dung cho nhãn đầu tiên
		rightTopLabel.U1(rightTopLabel.X()); // Đặt kích thước cho nhãn
		rightTopLabel.J1(20, 8); // Đặt vị trí cho nhãn

		rightBottomLabel.e2(bottomColor + bottomValue); // Đặt nội dung cho nhãn thứ hai
		rightBottomLabel.U1(rightBottomLabel.X()); // Đặt kích thước cho nhãn
		// Same chaining as on the left, from a start of 20. A k1 of 50 gives 20 + 50 + 30 = 100.
		rightBottomLabel.J1(rightTopLabel.l1() + rightTopLabel.k1() + 30f, 0); // Đặt vị trí cho nhãn
	}

	@Override
	public void K1(float x, float y, int alignment) {
		// Cảnh báo: Không thể thay đổi vị trí của panel
		throw new UnsupportedOperationException();
	}

	public void setTargets(String leftTop, String leftBottom, String rightTop, String rightBottom) {
		// These prefixes repeat the ones in the column builders, so the colours stay the same from
		// the first text onward.
		updateLeftLabels(leftTop, "[#FFFFFF]", leftBottom, "[#00e4ff]");
		updateRightLabels(rightTop, "[#FFFFFF]", rightBottom, "[#73ff4e]");
	}

	public void setPlainTargets(com.badlogic.gdx.graphics.b_2 color,
								String leftTop, String leftBottom,
								String rightTop, String rightBottom) {
		// Empty prefixes leave the values without a leading colour tag.
		updateLeftLabels(leftTop, "", leftBottom, "");
		updateRightLabels(rightTop, "", rightBottom, "");
	}

}
