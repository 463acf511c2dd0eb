// Stand-in for AndEngine's ExpireParticleInitializer: a random lifetime within the range.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public class ExpireParticleInitializer<T> implements IParticleInitializer<T> {
    private final float min, max;

    public ExpireParticleInitializer(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public void onInitializeParticle(Particle particle) { particle.lifetime = Particle.random(min, max); }
}
