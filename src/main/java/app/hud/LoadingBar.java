/*
 * Draws an 802 by 29 loading bar from four textures that it loads and owns, so dispose must be
 * called to free them. A nine-patch background and a head cap sit under a piece image whose
 * horizontal scale tracks progress. Once progress reaches 0.99, a tail cap appears and the status
 * text changes. The aligned setPosition overload throws, so the bar must be placed with the other
 * positioning calls.
 */
package app.hud;

import app.assets.LabelStyles;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Disposable;

/**
 * Loading bar. Grows the piece image with the progress and changes the
 * status text when the bar is full.
 */
public class LoadingBar extends Group implements Disposable {
    private final Texture tailTexture;
    private final Texture barTexture;
    private final Texture headTexture;
    private final Texture pieceTexture;
    private final Image tailImage;
    private final Image pieceImage;
    private final Label statusLabel;

    public LoadingBar() {
        setSize(802, 29);

        barTexture = new Texture("drawable/loading/loading-bar.png");
        barTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        headTexture = new Texture("drawable/loading/loading-head.png");
        headTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        tailTexture = new Texture("drawable/loading/loading-tail.png");
        tailTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        pieceTexture = new Texture("drawable/loading/loading-piece.png");
        pieceTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Borders of 15, 15, 14 and 14 keep the bar's rounded ends unscaled as it stretches to 802
        // wide.
        Actor background = new Image(new NinePatch(barTexture, 15, 15, 14, 14));
        background.setSize(802, 29);
        addActor(background);
        Actor head = new Image(headTexture);
        addActor(head);
        tailImage = new Image(tailTexture);
        // The tail is right-aligned and pushed 5 units past the right edge: x = 802 - tail width +
        // 5.
        tailImage.setPosition(getWidth() - tailImage.getWidth() + 5, 0);
        tailImage.setVisible(false);
        addActor(tailImage);

        // Piece image grows with the loading progress.
        pieceImage = new Image(pieceTexture);
        pieceImage.setPosition(17, 0);
        // The starting scale of 86 is close to what setProgress gives for 0.99, since 86 / 86.8 is
        // about 0.991.
        pieceImage.setScaleX(86);
        addActor(pieceImage);

        Table statusTable = new Table();
        statusTable.setFillParent(true);
        addActor(statusTable);
        // The status table fills the bar and is then moved 70 units down, so the label sits
        // centred below the bar.
        statusTable.setPosition(0, -70);
        statusLabel = new Label("[#FFFFFF]Loading", LabelStyles.regularSize42Style);
        statusTable.add(statusLabel);
    }

    @Override
    public void setPosition(float x, float y, int align) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void dispose() {
        barTexture.dispose();
        pieceTexture.dispose();
        tailTexture.dispose();
        headTexture.dispose();
    }

    public void setProgress(float loadingPercent) {
        pieceImage.setScaleX(86.8f * loadingPercent);
        // The hidden-tail check makes this branch run once; a later, lower progress shrinks the
        // piece but leaves the tail and the new text in place.
        if (loadingPercent >= 0.99f && tailImage.isVisible() == false) {
            tailImage.setVisible(true);
            statusLabel.setText("[#FFFFFF]Let's have fun");
        }
    }
}
