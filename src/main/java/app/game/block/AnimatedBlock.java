package app.game.block;

import aurelienribon.tweenengine.Timeline;
import app.blocks.BlockAssets;
import app.game.config.Colors;

/**
 * Block with a private tween manager of its own, so its animations are kept apart from any other
 * manager.
 */
public class AnimatedBlock extends Block {
  private final aurelienribon.tweenengine.d_2 tweens = new aurelienribon.tweenengine.d_2();

  public AnimatedBlock(BlockAssets palette) {
    super(palette);
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    tweens.d(delta);
  }

  @Override
  public void setType(byte type) {
    // Same clamping as Block: out-of-range types become 1, and 0 hides the block.
    if (type < 0 || type > 5) {
      type = 1;
    }
    this.type = type;
    if (this.type == 0) {
      setVisible(false);
    } else {
      // Unlike Block.setType, this shows the shadow image and leaves the colour unchanged.
      setDrawable(this.palette.getShadowBlocks()[type]);
      setVisible(true);
    }
  }

  public void playAnimation() {
    tweens.b();
    Timeline.H()
        .K(0.5f)
        .I(
            Timeline.G()
                .J(
                    aurelienribon.tweenengine.c_2.T(this, 4, 1)
                        .P(360f)
                        .H(u1.f_2.b))
                .J(
                    aurelienribon.tweenengine.c_2.T(this, 3, 1f)
                        .Q(0.2f, 0.2f)
                        .H(u1.d_2.a))
                .J(
                    aurelienribon.tweenengine.c_2.T(this, 5, 1f)
                        .P(0f)
                        .H(u1.d_2.a)))
        .w(
            new t1.b_2() {
              @Override
              public void a(int eventType, aurelienribon.tweenengine.a_2<?> source) {
                // On completion the calls below pass 0, 1 and white, then type 0 hides the block
                // through setType so it can be reused.
                AnimatedBlock.this.setRotation(0f);
                AnimatedBlock.this.setScale(1f);
                AnimatedBlock.this.setColor(Colors.white);
                AnimatedBlock.this.setType((byte) 0);
              }
            })
        .z(tweens);
  }
}
