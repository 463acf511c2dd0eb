// Stand-in for AndEngine's PointParticleEmitter: every particle appears at the centre.
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter implements IParticleEmitter {
    private float centerX, centerY;

    public PointParticleEmitter(float centerX, float centerY) { setCenter(centerX, centerY); }

    public void setCenter(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public float[] getSpawnPoint() { return new float[] {centerX, centerY}; }
}
