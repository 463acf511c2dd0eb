// Stand-in for AndEngine's AccelerationParticleInitializer: a random acceleration within the ranges.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.particle.Particle;

public class AccelerationParticleInitializer<T> implements IParticleInitializer<T> {
    private final float minX, maxX, minY, maxY;

    public AccelerationParticleInitializer(float minX, float maxX, float minY, float maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    public void onInitializeParticle(Particle particle) {
        particle.accelerationX = Particle.random(minX, maxX);
        particle.accelerationY = Particle.random(minY, maxY);
    }
}
