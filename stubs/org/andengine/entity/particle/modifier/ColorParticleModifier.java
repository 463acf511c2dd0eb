// Stand-in for AndEngine's ColorParticleModifier: tints a particle between two ages.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.Particle;

public class ColorParticleModifier<T> implements IParticleModifier<T> {
    private final float fromTime, toTime, fromRed, toRed, fromGreen, toGreen, fromBlue, toBlue;

    public ColorParticleModifier(float fromTime, float toTime, float fromRed, float toRed, float fromGreen, float toGreen, float fromBlue,
            float toBlue) {
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.fromRed = fromRed;
        this.toRed = toRed;
        this.fromGreen = fromGreen;
        this.toGreen = toGreen;
        this.fromBlue = fromBlue;
        this.toBlue = toBlue;
    }

    public void onUpdateParticle(Particle particle) {
        float t = particle.progress(fromTime, toTime);
        if (t >= 0) particle.sprite.setColor(fromRed + (toRed - fromRed) * t, fromGreen + (toGreen - fromGreen) * t, fromBlue + (toBlue - fromBlue) * t);
    }
}
