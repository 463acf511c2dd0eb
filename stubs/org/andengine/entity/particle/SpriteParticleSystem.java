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
	private final IParticleEmitter mEmitter;
	private final float mRateMin, mRateMax;
	private final int mMaxParticles;
	private final ITextureRegion mRegion;
	private final VertexBufferObjectManager mVertexBufferObjectManager;
	private final List<IParticleInitializer<Sprite>> mInitializers = new ArrayList<>();
	private final List<IParticleModifier<Sprite>> mModifiers = new ArrayList<>();
	private final List<Particle> mParticles = new ArrayList<>();
	private volatile boolean mSpawning;
	private float mPending;

	public SpriteParticleSystem(final IParticleEmitter pEmitter, final float pRateMin, final float pRateMax, final int pMaxParticles, final ITextureRegion pRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		mEmitter = pEmitter;
		mRateMin = pRateMin;
		mRateMax = pRateMax;
		mMaxParticles = pMaxParticles;
		mRegion = pRegion;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public void addParticleInitializer(final IParticleInitializer<Sprite> pInitializer) { mInitializers.add(pInitializer); }

	public void addParticleModifier(final IParticleModifier<Sprite> pModifier) { mModifiers.add(pModifier); }

	public void setParticlesSpawnEnabled(final boolean pEnabled) { mSpawning = pEnabled; }

	/** Particles are drawn in the parent's coordinates: the system's own position, scale and rotation do not apply to them. */
	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		return getParent() == null ? new float[] { pX, pY } : ((Entity) getParent()).convertLocalToSceneCoordinates(pX, pY);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		for (final Iterator<Particle> it = mParticles.iterator(); it.hasNext();) {
			final Particle p = it.next();
			p.mAge += pSecondsElapsed;
			if (p.mAge >= p.mLifetime) {
				detachChild(p.mSprite);
				it.remove();
				continue;
			}
			p.mVelocityX += p.mAccelerationX * pSecondsElapsed;
			p.mVelocityY += p.mAccelerationY * pSecondsElapsed;
			p.mSprite.setPosition(p.mSprite.getX() + p.mVelocityX * pSecondsElapsed, p.mSprite.getY() + p.mVelocityY * pSecondsElapsed);
			for (final IParticleModifier<Sprite> m : mModifiers) {
				m.onUpdateParticle(p);
			}
		}
		if (!mSpawning) {
			return;
		}
		// Fractional particles carry over to the next update; none are owed while the system is full.
		mPending += pSecondsElapsed * Particle.random(mRateMin, mRateMax);
		for (; mPending >= 1; mPending--) {
			if (mParticles.size() >= mMaxParticles) {
				mPending = 0;
				break;
			}
			final float[] at = mEmitter.getSpawnPoint();
			// A new sprite is built and attached for each spawn; AndEngine's particle system
			// reuses expired particles instead.
			final Particle p = new Particle(new Sprite(at[0] - mRegion.getWidth() / 2, at[1] - mRegion.getHeight() / 2, mRegion, mVertexBufferObjectManager));
			for (final IParticleInitializer<Sprite> i : mInitializers) {
				i.onInitializeParticle(p);
			}
			// Modifiers get an update call at spawn here, while AndEngine gives them an
			// initialising call that sets their start value whatever their fromTime.
			for (final IParticleModifier<Sprite> m : mModifiers) {
				m.onUpdateParticle(p);
			}
			mParticles.add(p);
			attachChild(p.mSprite);
		}
	}
}
