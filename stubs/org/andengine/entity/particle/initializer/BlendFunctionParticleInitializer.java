// Stand-in for AndEngine's BlendFunctionParticleInitializer: nothing is blended, so it does nothing.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.particle.Particle;

public class BlendFunctionParticleInitializer<T> implements IParticleInitializer<T> {
	public BlendFunctionParticleInitializer(final int pSourceFactor, final int pDestinationFactor) {}

	/**
	 * Both factors are ignored and nothing is set, unlike AndEngine, which sets the particle's
	 * blend function.
	 */
	@Override
	public void onInitializeParticle(final Particle pParticle) {}
}
