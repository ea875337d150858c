package app.hud;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.ui2.TextCard;
import game.ui.input.RoomPasswordInputField;

public class PasswordPanel extends com.badlogic.gdx.scenes.scene2d.Group {

    private final RoomPasswordInputField passwordInput; // Trường nhập mật khẩu

    public PasswordPanel(com.badlogic.gdx.scenes.scene2d.Stage stage) {
        setSize(705, 155); // Đặt kích thước của panel
        passwordInput = new RoomPasswordInputField(stage, 0.15f); // Khởi tạo trường nhập mật khẩu
        addActor(passwordInput); // Thêm trường nhập vào panel
        passwordInput.setVisible(false);
        TextCard card = new TextCard(); // Tạo một TextCard để hiển thị thông tin
        card.setup(getWidth(), getHeight(), AtlasAssets.drawableAtlas.findRegion("white_stroke"),
                AtlasAssets.drawableAtlas.findRegion("ic_lock"), LabelStyles.semiBoldSize50Style, "button_icon_text_inputPassword");
        // Until pressed, the card stands in for the field, which was passed false above. The press
        // passes false to the card and true to the field before opening it. Nothing here reverses
        // that.
        card.setCallback(new Runnable() { // Đặt callback cho sự kiện nhấn vào card
            @Override
            public void run() {
                card.setVisible(false); // Ẩn card
                passwordInput.setVisible(true); // Hiển thị trường nhập mật khẩu
                passwordInput.open(); // Mở trường nhập
            }
        });
        addActor(card);
    }

    public String getPassword() {
        return passwordInput.getInputText(); // Lấy mật khẩu từ trường nhập
    }

    // Xóa mật khẩu trong trường nhập
    public void clearPassword() {
        // Clearing relies wholly on the field's close(). No text is reset here.
        passwordInput.close(); // Đóng trường nhập
    }

    /**
     * This overload always throws, so the panel cannot be placed through it.
     */
    @Override
    public void setPosition(float x, float y, int align) {
        // Cảnh báo: Không thể thay đổi vị trí của panel mật khẩu
        throw new UnsupportedOperationException();
    }

}
