// Stand-in for AndEngine's AlphaParticleInitializer: a random starting alpha within the range.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.particle.Particle;

public class AlphaParticleInitializer<T> implements IParticleInitializer<T> {
    private final float min, max;

    public AlphaParticleInitializer(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public void onInitializeParticle(Particle particle) { particle.sprite.setAlpha(Particle.random(min, max)); }
}
