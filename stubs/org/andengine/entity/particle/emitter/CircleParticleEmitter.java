// Stand-in for AndEngine's CircleParticleEmitter: particles appear at random points within an ellipse.
package org.andengine.entity.particle.emitter;

public class CircleParticleEmitter implements IParticleEmitter {
    private float centerX, centerY;
    private final float radiusX, radiusY;

    public CircleParticleEmitter(float centerX, float centerY, float radiusX, float radiusY) {
        setCenter(centerX, centerY);
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    public void setCenter(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    // The square root spreads points evenly over the area instead of bunching them at the centre.
    public float[] getSpawnPoint() {
        double angle = Math.random() * 2 * Math.PI, r = Math.sqrt(Math.random());
        return new float[] {centerX + (float) (radiusX * r * Math.cos(angle)), centerY + (float) (radiusY * r * Math.sin(angle))};
    }
}
