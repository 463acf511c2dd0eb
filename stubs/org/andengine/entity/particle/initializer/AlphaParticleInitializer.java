// Stand-in for AndEngine's AlphaParticleInitializer: a random starting alpha within the range.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.particle.Particle;

public class AlphaParticleInitializer<T> implements IParticleInitializer<T> {
	private final float mMin, mMax;

	public AlphaParticleInitializer(final float pMin, final float pMax) {
		mMin = pMin;
		mMax = pMax;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) { pParticle.mSprite.setAlpha(Particle.random(mMin, mMax)); }
}
