// Stand-in for AndEngine's BlendFunctionParticleInitializer: nothing is blended, so it does nothing.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.particle.Particle;

public class BlendFunctionParticleInitializer<T> implements IParticleInitializer<T> {
    public BlendFunctionParticleInitializer(int sourceFactor, int destinationFactor) {}

    public void onInitializeParticle(Particle particle) {}
}
