package app.hud4;

import app.assets.AtlasAssets;

import aurelienribon.tweenengine.Timeline;

import aurelienribon.tweenengine.c_2;

import aurelienribon.tweenengine.d_2;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Four full-screen compliment sprites, each with its own tween manager so one can play while
 * another finishes.
 */
public class ComplimentPopup extends Group {

    private final Vector2 center;
    private final com.badlogic.gdx.scenes.scene2d.ui.Image[] labels;
    private final d_2[] tweens;

    public ComplimentPopup() {
        setSize(1080, 1920);
        center = new Vector2(540, 960);
        labels = new com.badlogic.gdx.scenes.scene2d.ui.Image[4];
        tweens = new d_2[4];

        // These are looked up as atlas region names, so each must match its atlas entry exactly.
        // The array order fixes the indexes used by the show methods.
        String[] comments = {"Cool", "Good", "Excelent", "Incredible"};
        for (int i = 0; i < 4; i++) {
            labels[i] = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasAssets.drawableAtlas.findRegion(comments[i]));
            addActor(labels[i]);
            labels[i].setVisible(false);
            tweens[i] = new d_2();
        }

    }

    private void showLabel(int index) {
        final com.badlogic.gdx.scenes.scene2d.ui.Image label = labels[index];
        final d_2 tween = tweens[index];
        // Cancels this label's previous run, so a repeat trigger restarts from the left.
        tween.b();
        // Starts fully off-screen to the left, centred on x = -540 - width.
        label.setPosition(-center.x - label.getWidth(), center.y, 1);
        label.setVisible(true);
        // Slide in to the centre, hold, then slide out to the right and hide.
        Timeline.H()
                .J(c_2.T(label, 2, 0.5f)
                        .Q(center.x, center.y)
                        .H(u1.a_2.c))
                .K(0.5f)
                .J(c_2.T(label, 2, 0.5f)
                        .Q(label.getWidth() + 1620, center.y)
                        .H(u1.a_2.b))
                .w(new t1.b_2() {
                    @Override
                    public void a(int type, aurelienribon.tweenengine.a_2<?> source) {
                        // Hides the label once the timeline reports back.
                        label.setVisible(false);
                    }
                }).x(8)
                .z(tween);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Every manager is stepped each frame, whether or not its label is showing.
        for (d_2 tween : tweens) {
            tween.d(delta);
        }
    }

    public void showCool() {
        showLabel(0);
    }

    public void showExcellent() {
        showLabel(2);
    }

    public void showGood() {
        showLabel(1);
    }

    public void showIncredible() {
        showLabel(3);
    }
}
