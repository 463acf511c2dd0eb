// Internal to the particle stand-ins: one live particle's sprite, motion, age and lifetime.
package org.andengine.entity.particle;

import org.andengine.entity.sprite.Sprite;

public class Particle {
	public final Sprite mSprite;
	public float mVelocityX, mVelocityY, mAccelerationX, mAccelerationY, mAge;
	public float mLifetime = Float.POSITIVE_INFINITY;

	Particle(final Sprite pSprite) { mSprite = pSprite; }

	// Progress 0..1 through [fromTime, toTime] of the particle's age, or -1 before fromTime.
	public float progress(final float pFromTime, final float pToTime) {
		if (mAge < pFromTime) {
			return -1;
		}
		return pToTime > pFromTime ? Math.min(1, (mAge - pFromTime) / (pToTime - pFromTime)) : 1;
	}

	// A value between a and b, whichever order they come in.
	public static float random(final float pA, final float pB) { return pA + (float) Math.random() * (pB - pA); }
}
