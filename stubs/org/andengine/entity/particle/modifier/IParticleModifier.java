// Stand-in for AndEngine's IParticleModifier: changes a particle as it ages.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.Particle;

public interface IParticleModifier<T> {
	// Before fromTime the particle is left alone; after toTime it keeps the end value.
	void onUpdateParticle(Particle pParticle);
}
