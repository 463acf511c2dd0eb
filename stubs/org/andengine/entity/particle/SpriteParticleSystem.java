// Stand-in for AndEngine's SpriteParticleSystem: spawns sprites at the emitter, moves them and ages them out.
package org.andengine.entity.particle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteParticleSystem extends Entity {
    private final IParticleEmitter emitter;
    private final float rateMin, rateMax;
    private final int maxParticles;
    private final ITextureRegion region;
    private final VertexBufferObjectManager vbom;
    private final List<IParticleInitializer<Sprite>> initializers = new ArrayList<>();
    private final List<IParticleModifier<Sprite>> modifiers = new ArrayList<>();
    private final List<Particle> particles = new ArrayList<>();
    private volatile boolean spawning;
    private float pending;

    public SpriteParticleSystem(IParticleEmitter emitter, float rateMin, float rateMax, int maxParticles, ITextureRegion region,
            VertexBufferObjectManager vbom) {
        this.emitter = emitter;
        this.rateMin = rateMin;
        this.rateMax = rateMax;
        this.maxParticles = maxParticles;
        this.region = region;
        this.vbom = vbom;
    }

    public void addParticleInitializer(IParticleInitializer<Sprite> initializer) { initializers.add(initializer); }

    public void addParticleModifier(IParticleModifier<Sprite> modifier) { modifiers.add(modifier); }

    public void setParticlesSpawnEnabled(boolean enabled) { spawning = enabled; }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        for (Iterator<Particle> it = particles.iterator(); it.hasNext();) {
            Particle p = it.next();
            p.age += pSecondsElapsed;
            if (p.age >= p.lifetime) {
                detachChild(p.sprite);
                it.remove();
                continue;
            }
            p.velocityX += p.accelerationX * pSecondsElapsed;
            p.velocityY += p.accelerationY * pSecondsElapsed;
            p.sprite.setPosition(p.sprite.getX() + p.velocityX * pSecondsElapsed, p.sprite.getY() + p.velocityY * pSecondsElapsed);
            for (IParticleModifier<Sprite> m : modifiers) m.onUpdateParticle(p);
        }
        if (!spawning) return;
        // Fractional particles carry over to the next update; none are owed while the system is full.
        pending += pSecondsElapsed * Particle.random(rateMin, rateMax);
        for (; pending >= 1; pending--) {
            if (particles.size() >= maxParticles) {
                pending = 0;
                break;
            }
            float[] at = emitter.getSpawnPoint();
            Particle p = new Particle(new Sprite(at[0] - region.getWidth() / 2, at[1] - region.getHeight() / 2, region, vbom));
            for (IParticleInitializer<Sprite> i : initializers) i.onInitializeParticle(p);
            for (IParticleModifier<Sprite> m : modifiers) m.onUpdateParticle(p);
            particles.add(p);
            attachChild(p.sprite);
        }
    }
}
