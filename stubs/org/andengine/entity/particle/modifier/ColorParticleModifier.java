// Stand-in for AndEngine's ColorParticleModifier: tints a particle between two ages.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.Particle;

public class ColorParticleModifier<T> implements IParticleModifier<T> {
	private final float mFromTime, mToTime, mFromRed, mToRed, mFromGreen, mToGreen, mFromBlue, mToBlue;

	public ColorParticleModifier(final float pFromTime, final float pToTime, final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue) {
		mFromTime = pFromTime;
		mToTime = pToTime;
		mFromRed = pFromRed;
		mToRed = pToRed;
		mFromGreen = pFromGreen;
		mToGreen = pToGreen;
		mFromBlue = pFromBlue;
		mToBlue = pToBlue;
	}

	@Override
	public void onUpdateParticle(final Particle pParticle) {
		final float t = pParticle.progress(mFromTime, mToTime);
		// Until fromTime the tint is untouched; AndEngine applies the start colour at spawn.
		if (t >= 0) {
			pParticle.mSprite.setColor(mFromRed + (mToRed - mFromRed) * t, mFromGreen + (mToGreen - mFromGreen) * t, mFromBlue + (mToBlue - mFromBlue) * t);
		}
	}
}
