// Stand-in for AndEngine's VelocityParticleInitializer: a random velocity within the ranges.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.particle.Particle;

public class VelocityParticleInitializer<T> implements IParticleInitializer<T> {
    private final float minX, maxX, minY, maxY;

    public VelocityParticleInitializer(float minX, float maxX, float minY, float maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    public void onInitializeParticle(Particle particle) {
        particle.velocityX = Particle.random(minX, maxX);
        particle.velocityY = Particle.random(minY, maxY);
    }
}
