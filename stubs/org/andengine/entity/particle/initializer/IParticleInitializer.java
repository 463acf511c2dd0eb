// Stand-in for AndEngine's IParticleInitializer: sets up a particle once, when it is spawned.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.particle.Particle;

public interface IParticleInitializer<T> {
	void onInitializeParticle(Particle pParticle);
}
