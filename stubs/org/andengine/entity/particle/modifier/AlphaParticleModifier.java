// Stand-in for AndEngine's AlphaParticleModifier: fades a particle between two ages.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.Particle;

public class AlphaParticleModifier<T> implements IParticleModifier<T> {
	private final float mFromTime, mToTime, mFromAlpha, mToAlpha;

	public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
		mFromTime = pFromTime;
		mToTime = pToTime;
		mFromAlpha = pFromAlpha;
		mToAlpha = pToAlpha;
	}

	@Override
	public void onUpdateParticle(final Particle pParticle) {
		final float t = pParticle.progress(mFromTime, mToTime);
		// Until fromTime nothing changes; AndEngine applies the start alpha at spawn.
		if (t >= 0) {
			pParticle.mSprite.setAlpha(mFromAlpha + (mToAlpha - mFromAlpha) * t);
		}
	}
}
