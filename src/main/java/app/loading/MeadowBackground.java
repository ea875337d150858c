/*
 * Covers the design width with side-by-side SpringMeadow strips, each 1080 further right, and
 * passes dispose() on to every strip.
 */
package app.loading;

import com.badlogic.gdx.scenes.scene2d.Group;
import app.config3.GameConfig;
import java.util.ArrayList;
import java.util.List;

public class MeadowBackground extends Group {
    private final List<SpringMeadow> meadows;

    public MeadowBackground() {
        super();
        final int drawableWidth = 1080;
        // Integer division plus one adds a strip for any remainder: a designWidth of 1920 gives 2
        // strips, at x 0 and 1080.
        final int totalDrawables = (GameConfig.designWidth / drawableWidth) + 1;
        meadows = new ArrayList<>(totalDrawables);

        for (int i = 0; i < totalDrawables; i++) {
            final SpringMeadow meadow = new SpringMeadow(i * drawableWidth);
            meadows.add(meadow);
            addActor(meadow);
        }
    }

    /**
     * Not tied to Disposable, so the owner must call this itself to free the strips' textures.
     */
    public void dispose() {
        for (SpringMeadow meadow : meadows) {
            meadow.dispose();
        }
    }
}
