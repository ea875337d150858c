/*
 * Fast-forwards a particle effect by a time scaled from its first emitter's duration, applied in
 * bounded steps.
 */
package app.util2;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;

public final class ParticleUpdater {
    public static void advanceParticles(ParticleEffect effect, float delta) {
        ParticleEmitter particleEmitter = effect.getEmitters().first();
        float emitterDuration = (float) particleEmitter.duration;

        // Advance the effect in steps of at most one 60 fps frame
        for (float timeSpent = delta * emitterDuration / 1000.0F; timeSpent > 0.0F; timeSpent -= 0.016666668F) {
            // For example, a delta of 0.04 and a duration of 1000 give 0.04 s, applied as two
            // updates of 0.0167 and one of about 0.0067.
            effect.update(Math.min(timeSpent, 0.016666668F));
        }
    }
}
