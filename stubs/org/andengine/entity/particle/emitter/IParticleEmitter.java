// Stand-in for AndEngine's particle emitter type: where new particles appear, in the system's coordinates.
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
	void setCenter(float pCenterX, float pCenterY);

	float[] getSpawnPoint();
}
