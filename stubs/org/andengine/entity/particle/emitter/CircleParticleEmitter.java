// Stand-in for AndEngine's CircleParticleEmitter: particles appear at random points within an ellipse.
package org.andengine.entity.particle.emitter;

public class CircleParticleEmitter implements IParticleEmitter {
	private float mCenterX, mCenterY;
	private final float mRadiusX, mRadiusY;

	public CircleParticleEmitter(final float pCenterX, final float pCenterY, final float pRadiusX, final float pRadiusY) {
		setCenter(pCenterX, pCenterY);
		mRadiusX = pRadiusX;
		mRadiusY = pRadiusY;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}

	// The square root spreads points evenly over the area instead of bunching them at the centre.
	@Override
	public float[] getSpawnPoint() {
		final double angle = Math.random() * 2 * Math.PI, r = Math.sqrt(Math.random());
		return new float[] { mCenterX + (float) (mRadiusX * r * Math.cos(angle)), mCenterY + (float) (mRadiusY * r * Math.sin(angle)) };
	}
}
