/*
 * A board block that plays a delayed spin-and-shrink animation and then clears itself. Its private
 * tween manager is advanced in act, so playAnimation only progresses while a stage acts on the
 * actor; setType draws shadow images instead of regular ones.
 */
package app.game.block;

import aurelienribon.tweenengine.Timeline;
import app.blocks.BlockAssets;
import app.game.config.Colors;

public class AnimatedBlock extends Block {
  private final aurelienribon.tweenengine.TweenManager tweens = new aurelienribon.tweenengine.TweenManager();

  public AnimatedBlock(BlockAssets palette) {
    super(palette);
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    tweens.update(delta);
  }

  @Override
  public void setType(byte type) {
    // Out-of-range types fall back to 1, so setType((byte) 9) stores 1; unlike Block.setType, the
    // tint is left unchanged.
    if (type < 0 || type > 5) {
      type = 1;
    }
    this.type = type;
    if (this.type == 0) {
      setVisible(false);
    } else {
      setDrawable(this.palette.getShadowBlocks()[type]);
      setVisible(true);
    }
  }

  public void playAnimation() {
    // Killing running tweens first makes a repeated call restart instead of stacking timelines on
    // this actor.
    tweens.killAll();
    Timeline.createSequence()
        .pushPause(0.5f)
        .push(
            Timeline.createParallel()
                .push(
                    aurelienribon.tweenengine.Tween.to(this, 4, 1)
                        .target(360f)
                        .ease(aurelienribon.tweenengine.equations.Quart.OUT))
                .push(
                    aurelienribon.tweenengine.Tween.to(this, 3, 1f)
                        .target(0.2f, 0.2f)
                        .ease(aurelienribon.tweenengine.equations.Linear.INOUT))
                .push(
                    aurelienribon.tweenengine.Tween.to(this, 5, 1f)
                        .target(0f)
                        .ease(aurelienribon.tweenengine.equations.Linear.INOUT)))
        .setCallback(
            new aurelienribon.tweenengine.TweenCallback() {
              // Runs when the timeline completes, about 1.5 s after the call; rotation, scale and
              // tint are restored before setType(0) hides the block, so a later type shows it at
              // normal size.
              @Override
              public void onEvent(int eventType, aurelienribon.tweenengine.BaseTween<?> source) {
                AnimatedBlock.this.setRotation(0f);
                AnimatedBlock.this.setScale(1f);
                AnimatedBlock.this.setColor(Colors.white);
                AnimatedBlock.this.setType((byte) 0);
              }
            })
        .start(tweens);
  }
}
