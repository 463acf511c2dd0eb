// Stand-in for AndEngine's RotationParticleModifier: turns a particle between two ages.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.Particle;

public class RotationParticleModifier<T> implements IParticleModifier<T> {
	private final float mFromTime, mToTime, mFromRotation, mToRotation;

	public RotationParticleModifier(final float pFromTime, final float pToTime, final float pFromRotation, final float pToRotation) {
		mFromTime = pFromTime;
		mToTime = pToTime;
		mFromRotation = pFromRotation;
		mToRotation = pToRotation;
	}

	@Override
	public void onUpdateParticle(final Particle pParticle) {
		final float t = pParticle.progress(mFromTime, mToTime);
		// Until fromTime nothing turns; AndEngine applies the start rotation at spawn.
		if (t >= 0) {
			pParticle.mSprite.setRotation(mFromRotation + (mToRotation - mFromRotation) * t);
		}
	}
}
