// Stand-in for AndEngine's VelocityParticleInitializer: a random velocity within the ranges.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.particle.Particle;

public class VelocityParticleInitializer<T> implements IParticleInitializer<T> {
	private final float mMinX, mMaxX, mMinY, mMaxY;

	public VelocityParticleInitializer(final float pMinX, final float pMaxX, final float pMinY, final float pMaxY) {
		mMinX = pMinX;
		mMaxX = pMaxX;
		mMinY = pMinY;
		mMaxY = pMaxY;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.mVelocityX = Particle.random(mMinX, mMaxX);
		pParticle.mVelocityY = Particle.random(mMinY, mMaxY);
	}
}
