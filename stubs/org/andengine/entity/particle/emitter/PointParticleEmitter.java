// Stand-in for AndEngine's PointParticleEmitter: every particle appears at the centre.
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter implements IParticleEmitter {
	private float mCenterX, mCenterY;

	public PointParticleEmitter(final float pCenterX, final float pCenterY) { setCenter(pCenterX, pCenterY); }

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}

	@Override
	public float[] getSpawnPoint() { return new float[] { mCenterX, mCenterY }; }
}
