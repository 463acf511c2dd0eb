// Stand-in for AndEngine's AccelerationParticleInitializer: a random acceleration within the ranges.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.particle.Particle;

public class AccelerationParticleInitializer<T> implements IParticleInitializer<T> {
	private final float mMinX, mMaxX, mMinY, mMaxY;

	public AccelerationParticleInitializer(final float pMinX, final float pMaxX, final float pMinY, final float pMaxY) {
		mMinX = pMinX;
		mMaxX = pMaxX;
		mMinY = pMinY;
		mMaxY = pMaxY;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.mAccelerationX = Particle.random(mMinX, mMaxX);
		pParticle.mAccelerationY = Particle.random(mMinY, mMaxY);
	}
}
