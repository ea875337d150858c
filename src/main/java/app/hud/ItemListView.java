/*
 * Fills a table owned by the caller with friend rows, one padded row each, and forwards a row's
 * selection to a single callback.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.network.ws.entity.Invitation;
import functional.Callback;
import app.util2.ScaleHelper;

import java.util.List;

public class ItemListView {
    private final Table container;
    private final Object lock;
    private Callback<Invitation> callback;

    public ItemListView(Table container) {
        this.container = container;
        this.lock = new Object();
    }

    public void setCallback(Callback<Invitation> callback) {
        this.callback = callback;
    }

    public void setItems(List<FriendRow2> items) {
        // Clearing and refilling run under the lock so two calls cannot interleave their rows.
        synchronized (lock) {
            if (container.hasChildren()) {
                container.clearChildren();
            }

            for (FriendRow2 entry : items) {
                container.add(entry)
                    .padTop(ScaleHelper.scaleValue(15))
                    .padBottom(ScaleHelper.scaleValue(15))
                    .row();
            }
        }

        // Each row's listener reads the callback field when it fires, so a callback set after
        // setItems still receives selections; while none is set, selections are dropped.
        for (FriendRow2 entry : items) {
            entry.setOnSelect(new Callback<Invitation>() {
                @Override
                public void accept(Invitation invitation) {
                    if (callback != null) {
                        callback.accept(invitation);
                    }
                }
            });
        }
    }
}
