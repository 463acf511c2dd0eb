// Stand-in for AndEngine's ScaleParticleModifier: scales a particle between two ages.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.Particle;

public class ScaleParticleModifier<T> implements IParticleModifier<T> {
    private final float fromTime, toTime, fromScaleX, toScaleX, fromScaleY, toScaleY;

    public ScaleParticleModifier(float fromTime, float toTime, float fromScaleX, float toScaleX, float fromScaleY, float toScaleY) {
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.fromScaleX = fromScaleX;
        this.toScaleX = toScaleX;
        this.fromScaleY = fromScaleY;
        this.toScaleY = toScaleY;
    }

    public void onUpdateParticle(Particle particle) {
        float t = particle.progress(fromTime, toTime);
        if (t >= 0) particle.sprite.setScale(fromScaleX + (toScaleX - fromScaleX) * t, fromScaleY + (toScaleY - fromScaleY) * t);
    }
}
