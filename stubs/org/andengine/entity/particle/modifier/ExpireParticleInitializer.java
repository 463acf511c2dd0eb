// Stand-in for AndEngine's ExpireParticleInitializer: a random lifetime within the range.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public class ExpireParticleInitializer<T> implements IParticleInitializer<T> {
	private final float mMin, mMax;

	public ExpireParticleInitializer(final float pMin, final float pMax) {
		mMin = pMin;
		mMax = pMax;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) { pParticle.mLifetime = Particle.random(mMin, mMax); }
}
