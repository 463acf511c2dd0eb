// Internal to the particle stand-ins: one live particle's sprite, motion, age and lifetime.
package org.andengine.entity.particle;

import org.andengine.entity.sprite.Sprite;

public class Particle {
    public final Sprite sprite;
    public float velocityX, velocityY, accelerationX, accelerationY, age;
    public float lifetime = Float.POSITIVE_INFINITY;

    Particle(Sprite sprite) { this.sprite = sprite; }

    // Progress 0..1 through [fromTime, toTime] of the particle's age, or -1 before fromTime.
    public float progress(float fromTime, float toTime) {
        if (age < fromTime) return -1;
        return toTime > fromTime ? Math.min(1, (age - fromTime) / (toTime - fromTime)) : 1;
    }

    // A value between a and b, whichever order they come in.
    public static float random(float a, float b) { return a + (float) Math.random() * (b - a); }
}
