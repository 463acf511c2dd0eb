// Stand-in for AndEngine's ScaleParticleModifier: scales a particle between two ages.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.Particle;

public class ScaleParticleModifier<T> implements IParticleModifier<T> {
	private final float mFromTime, mToTime, mFromScaleX, mToScaleX, mFromScaleY, mToScaleY;

	public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromScaleX, final float pToScaleX, final float pFromScaleY, final float pToScaleY) {
		mFromTime = pFromTime;
		mToTime = pToTime;
		mFromScaleX = pFromScaleX;
		mToScaleX = pToScaleX;
		mFromScaleY = pFromScaleY;
		mToScaleY = pToScaleY;
	}

	@Override
	public void onUpdateParticle(final Particle pParticle) {
		final float t = pParticle.progress(mFromTime, mToTime);
		// Until fromTime the scale is untouched; AndEngine applies the start scale at spawn.
		if (t >= 0) {
			pParticle.mSprite.setScale(mFromScaleX + (mToScaleX - mFromScaleX) * t, mFromScaleY + (mToScaleY - mFromScaleY) * t);
		}
	}
}
