// Stand-in for AndEngine's RotationParticleModifier: turns a particle between two ages.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.Particle;

public class RotationParticleModifier<T> implements IParticleModifier<T> {
    private final float fromTime, toTime, fromRotation, toRotation;

    public RotationParticleModifier(float fromTime, float toTime, float fromRotation, float toRotation) {
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.fromRotation = fromRotation;
        this.toRotation = toRotation;
    }

    public void onUpdateParticle(Particle particle) {
        float t = particle.progress(fromTime, toTime);
        if (t >= 0) particle.sprite.setRotation(fromRotation + (toRotation - fromRotation) * t);
    }
}
