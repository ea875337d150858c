package popup;

/**
 * Common parent of PopupPanel and ScaledPopup; it adds only the onOpen hook.
 */
public class BasePopup extends com.badlogic.gdx.scenes.scene2d.Group {

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onOpen() {
    }

}
