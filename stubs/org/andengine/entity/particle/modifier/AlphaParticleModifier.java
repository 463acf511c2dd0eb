// Stand-in for AndEngine's AlphaParticleModifier: fades a particle between two ages.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.Particle;

public class AlphaParticleModifier<T> implements IParticleModifier<T> {
    private final float fromTime, toTime, fromAlpha, toAlpha;

    public AlphaParticleModifier(float fromTime, float toTime, float fromAlpha, float toAlpha) {
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    public void onUpdateParticle(Particle particle) {
        float t = particle.progress(fromTime, toTime);
        if (t >= 0) particle.sprite.setAlpha(fromAlpha + (toAlpha - fromAlpha) * t);
    }
}
