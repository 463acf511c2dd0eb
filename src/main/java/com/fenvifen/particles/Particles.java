/*
 * Loads five particle images into one texture atlas and builds AndEngine sprite particle effects
 * from them: a general burst, stars, water, spray and powder. One shared instance holds the scene
 * from setup and the regions from loadResources, so setup must run before any create method. Each
 * create method builds a system with its own initializers and modifiers, and attaches it either to
 * the scene or to a caller's entity. The show and hide methods then switch spawning on and off.
 * Hiding water, spray or powder also drops the system reference, so those systems must be created
 * again before they can be shown.
 */
package com.fenvifen.particles;

import android.opengl.GLES20;

import com.fenvifen.manager.ResourceManager;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.SkewModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;

public class Particles
{
    /**
     * The instance is created eagerly and holds all state, so every caller shares one scene, one
     * atlas and one set of particle systems.
     */
    private static final Particles INSTANCE = new Particles();
    /**
     * Set only by setup. Every create method calls sortChildren on it, and createParticles and
     * createStarParticles attach to it, so it must be non-null before any of them runs.
     */
    private Scene mMainScene;
    private BuildableBitmapTextureAtlas mTAParticles;
    private ITextureRegion mTRParticles;
    private TextureRegion mTRStarParticles;
    private TextureRegion mTRWaterParticles;
    private TextureRegion mTRSprayParticles;
    private TextureRegion mTRPowderParticles;

    public static Particles getInstance()
    {
        return INSTANCE;
    }

    public void setup(Scene pMainScene)
    {
        // The scene is stored before resources load. Calling setup again builds and loads a fresh
        // atlas and replaces all five regions.
        mMainScene = pMainScene;
        loadResources();
    }

    public void loadResources()
    {
        // setAssetBasePath is static on the factory, so this prefix stays in effect for any later
        // createFromAsset call anywhere in the app.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/particles/");

        // All five images must pack into this 550 by 450 atlas, or build throws. Premultiplied
        // alpha goes with the additive blending used by most systems below.
        mTAParticles = new BuildableBitmapTextureAtlas(
                ResourceManager.getInstance().engine.getTextureManager(), 550, 450, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        mTRStarParticles = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTAParticles,
                ResourceManager.getInstance().activity.getAssets(), "star.png");
        mTRParticles = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTAParticles,
                ResourceManager.getInstance().activity.getAssets(), "particle.png");
        mTRWaterParticles = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTAParticles, ResourceManager.getInstance().activity.getAssets(), "water.png");
        mTRSprayParticles = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTAParticles, ResourceManager.getInstance().activity.getAssets(), "1.png");
        mTRPowderParticles = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTAParticles, ResourceManager.getInstance().activity.getAssets(), "powder.png");
        try
        {
            // Packs the regions with no border or source spacing and one pixel of padding per
            // source. load sits in the same try, so it runs only if packing succeeds.
            mTAParticles.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
            mTAParticles.load();
        }
        catch (ITextureAtlasBuilder.TextureAtlasBuilderException e)
        {
            // On failure only the stack trace is printed. The atlas stays unloaded, yet the create
            // methods still use its regions.
            e.printStackTrace();
        }
    }

    PointParticleEmitter particleEmitter;
    SpriteParticleSystem particleSystem;
    /**
     * Creates the system with spawning off and parks the emitter at CAMERA_WIDTH / 2, CAMERA_HEIGHT until
     * showParticles moves it. showParticles and setPosition-style calls on these fields need this
     * to have run first, or the fields are still null.
     */
    public void createParticles()
    {
        particleEmitter = new PointParticleEmitter(0, 0);
        // Spawns 200 to 400 particles per second, with at most 500 alive at once.
        particleSystem = new SpriteParticleSystem(particleEmitter, 200, 400, 500, mTRParticles, ResourceManager
                .getInstance().engine.getVertexBufferObjectManager());
        particleSystem.setScale(0.3f);
        // GL_SRC_ALPHA with GL_ONE is additive blending, so overlapping particles brighten instead
        // of covering each other.
        particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA,
                GLES20.GL_ONE));
        // Each particle gets a random x velocity in -200..200 and a random y velocity between 200
        // and -200.
        particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-200, 200, 200, -200));
        particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(0.5f, 1));
        // Scale grows from 0.01 to 0.5 over the first second of life. With lifetimes of 0.5..1 s,
        // a particle expiring at 0.5 s reaches only 0.01 + 0.49 × 0.5 ≈ 0.255.
        particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 1, 0.01f, 0.5f, 0.01f, 0.5f));
        // Arguments are time 0.5..1 s, then red 0.5->1.0, green 0.0->0.2 and blue 0.0->0.2.
        particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(0.5f, 1, 0.5f, 1.0f, 0.0f, 0.2f, 0.0f, 0.2f));
        // Alpha fades from 0.5 to 0 over 2 s, but no particle lives past 1 s, so each one ends at
        // alpha 0.25 or higher.
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 2, 0.5f, 0));
        particleEmitter.setCenter(ResourceManager.getInstance().CAMERA_WIDTH / 2, ResourceManager.getInstance().CAMERA_HEIGHT);
        particleSystem.setParticlesSpawnEnabled(false);
        particleSystem.setZIndex(20);

        mMainScene.attachChild(particleSystem);
        // Sorting applies z index 20 among the scene's direct children, so this system draws after
        // lower-indexed siblings.
        mMainScene.sortChildren();
    }

    public void showParticles(float x, float y)
    {

        // Sorting again places the system correctly among children added to the scene since
        // createParticles ran.
        mMainScene.sortChildren();
        particleEmitter.setCenter(x, y);
        // Only particles spawned from now on start at x, y. Particles already alive keep their
        // paths.
        particleSystem.setParticlesSpawnEnabled(true);
    }

    public void hideParticles()
    {
        // The null checks let this run before either system has been created.
        if (particleSystem != null) particleSystem.setParticlesSpawnEnabled(false);
        if (starParticleSystem != null) starParticleSystem.setParticlesSpawnEnabled(false);
    }

    PointParticleEmitter starParticleEmitter;
    SpriteParticleSystem starParticleSystem;

    public void createStarParticles()
    {
        starParticleEmitter = new PointParticleEmitter(0, 0);
        // Spawns 100 per second with a cap of 100. With lifetimes of 1 to 2.5 s, the pool fills
        // after about a second, and new spawns then wait for particles to expire.
        starParticleSystem = new SpriteParticleSystem(starParticleEmitter, 100, 100, 100, mTRStarParticles,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        starParticleSystem.setScale(0.5f);
        starParticleSystem.setAlpha(0.2f);
        starParticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA,
                GLES20.GL_ONE));
        // The y velocity ranges from 200 down to -30, so most particles move in the positive y
        // direction.
        starParticleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-200, 200, 200, -30));
        starParticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1.0f, 2.5f));
        starParticleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(0, 2, 1.0f, 1.0f, 1.0f, 0.8f, 1.0f,
                1.0f));
        starParticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 2, 0.5f, 1.0f));
        // Scale grows from 0.5 to 1.0 between 0.2 s and 2 s of life. Rotation then adds a full
        // turn between 0.5 s and 2 s.
        starParticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0.2f, 2, 0.5f, 1.0f, 0.5f, 1.0f));
        starParticleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(0.5f, 2, 0, 360));
        // Spawning is never turned off here, so stars emit from the moment the system is attached
        // until hideParticles runs.
        starParticleEmitter.setCenter(ResourceManager.getInstance().CAMERA_WIDTH / 2, 0);
        starParticleSystem.setZIndex(5);

        mMainScene.attachChild(starParticleSystem);
        mMainScene.sortChildren();
    }

    CircleParticleEmitter mWaterParticleEmitter;
    SpriteParticleSystem mWaterParticleSystem;

    public void createWaterParticles(Entity pParent)
    {
        // Particles spawn inside an ellipse with x radius 10 and y radius 20 around the emitter
        // center.
        mWaterParticleEmitter = new CircleParticleEmitter(0, 0, 10, 20);
        mWaterParticleSystem = new SpriteParticleSystem(mWaterParticleEmitter, 300, 500, 500,
                mTRWaterParticles, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        mWaterParticleSystem.setScale(0.5f);
        mWaterParticleSystem.setAlpha(0.2f);
        mWaterParticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA,
                GLES20.GL_ONE));
        // The x velocity is always negative (-500..-300) and the y velocity always positive
        // (400..700), so every particle leaves in the same quadrant.
        mWaterParticleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-500, -300, 700, 400));
        mWaterParticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(0.5f, 2.5f));
        // Over the first 0.5 s, red goes 0.627 to 0.922, green 0.851 to 0.957 and blue 0.953 to
        // 0.980.
        mWaterParticleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(0.0f, 0.5f, 0.62745f, 0.921568f, 0.85098f, 0.956862f,
                0.952941f, 0.980392f));
        mWaterParticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 2, 1, 0.6f));
        // This skew is registered on the system entity, not on each particle, so it acts on the
        // whole system once over 2 s. hideWaterParticles clears it.
        mWaterParticleSystem.registerEntityModifier(new SkewModifier(2, 0.0f, 0.5f, 0.0f, 0.5f));
        mWaterParticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0.2f, 2.0f, 0.3f, 0.7f, 0.3f, 0.8f));

        // The center is in pParent's coordinates. setWaterParticlesPosition moves it later.
        mWaterParticleEmitter.setCenter(20, 5);
        mWaterParticleSystem.setZIndex(0);

        pParent.attachChild(mWaterParticleSystem);
        // This sorts the scene's direct children. The z index set above orders the system among
        // pParent's children only when pParent itself gets sorted.
        mMainScene.sortChildren();
    }

    public void showWaterParticles()
    {
        if (mWaterParticleSystem != null)
        {
            // Spawning stays off after creation until this runs. A hidden system cannot be shown
            // again here, because the hide method nulls the field.
            mWaterParticleSystem.setParticlesSpawnEnabled(true);
        }
    }

    /**
     * After this the field is null, so showWaterParticles does nothing until createWaterParticles
     * runs again. The emitter field is kept, so setWaterParticlesPosition still moves the old emitter.
     */
    public void hideWaterParticles()
    {
        if (mWaterParticleSystem != null)
        {
            mWaterParticleSystem.setParticlesSpawnEnabled(false);
            mWaterParticleSystem.clearEntityModifiers();
            mWaterParticleSystem.clearUpdateHandlers();
            mWaterParticleSystem = null;
        }
    }

    public void setWaterParticlesPosition(float pX, float pY)
    {
        // mWaterParticleEmitter is null until createWaterParticles first runs, so calling this
        // earlier throws a NullPointerException.
        mWaterParticleEmitter.setCenter(pX, pY);
    }

    PointParticleEmitter mSprayParticleEmitter;
    SpriteParticleSystem mSprayParticleSystem;

    public void createSprayParticles(Entity pParent)
    {
        mSprayParticleEmitter = new PointParticleEmitter(0, 0);
        // Spawns 100 per second, with at most 200 alive.
        mSprayParticleSystem = new SpriteParticleSystem(mSprayParticleEmitter, 100, 100, 200,
                mTRSprayParticles, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        mSprayParticleSystem.setScale(0.5f);
        mSprayParticleSystem.setAlpha(0.2f);
        mSprayParticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA,
                GLES20.GL_ONE));
        // The x velocity ranges from -100 to -500 and the x acceleration from 10 to -500, so
        // particles mostly drift toward negative x. The y acceleration is fixed at 200.
        mSprayParticleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-100, -500, 200, -200));
        mSprayParticleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(10, -500, 200, 200));
        mSprayParticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(0.2f, 0.8f));
        // Initial alpha is random in 0..0.8, before the alpha modifier below runs from 0.7 to 0.1
        // over the first 0.5 s.
        mSprayParticleSystem.addParticleInitializer(new AlphaParticleInitializer<Sprite>(0, 0.8f));
        mSprayParticleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(0.0f, 0.3f, 1.0f, 1.0f, 0.980392f, 0.980392f,
                0.980392f, 0.980392f));
        mSprayParticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.0f, 0.5f, 0.7f, 0.1f));
        mSprayParticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0.0f, 0.5f, 1f, 0.2f, 1f, 0.2f));
        // These three windows each spin a particle one full turn, at 0..0.2 s, 0.2..0.4 s and
        // 0.5..0.7 s. Lifetimes are 0.2..0.8 s, so a particle expiring before 0.5 s never enters
        // the third window.
        mSprayParticleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(0, 0.2f, 0, 360));
        mSprayParticleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(0.2f, 0.4f, 0, 360));
        mSprayParticleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(0.5f, 0.7f, 0, 360));

        // A z index of -1 orders the system before pParent's children at index 0 once pParent is
        // sorted.
        mSprayParticleEmitter.setCenter(0, -2);
        mSprayParticleSystem.setZIndex(-1);

        pParent.attachChild(mSprayParticleSystem);
        mMainScene.sortChildren();
    }

    public void showSprayParticles()
    {
        if (mSprayParticleSystem != null)
        {
            mSprayParticleSystem.setParticlesSpawnEnabled(true);
        }
    }

    public void hideSprayParticles()
    {
        if (mSprayParticleSystem != null)
        {
            mSprayParticleSystem.setParticlesSpawnEnabled(false);
            mSprayParticleSystem.clearEntityModifiers();
            mSprayParticleSystem.clearUpdateHandlers();
            // Only the reference is dropped. The system stays attached to pParent, with spawning
            // off and modifiers and handlers cleared.
            mSprayParticleSystem = null;
        }
    }

    CircleParticleEmitter mPowderParticleEmitter;
    SpriteParticleSystem mPowderParticleSystem;

    public void createPowderParticles(Entity pParent)
    {
        mPowderParticleEmitter = new CircleParticleEmitter(0, 0, 50, 50);
        mPowderParticleSystem = new SpriteParticleSystem(mPowderParticleEmitter, 100, 100, 100,
                mTRPowderParticles, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        mPowderParticleSystem.setScale(0.5f);
        mPowderParticleSystem.setAlpha(0.2f);
        // This system adds no blend function initializer, unlike the others in this class.
        mPowderParticleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-20, 20, 20, -20));
        mPowderParticleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(-40, 40, 40, -40));
        mPowderParticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1.5f, 4.0f));
        // Scale grows from 0 to 2 between 1 s and 3 s of life. A particle expiring at 1.5 s
        // reaches 2 × 0.5 / 2 = 0.5.
        mPowderParticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(1.0f, 3.0f, 0f, 2f, 0f, 2f));
        // Rotation spans 1 s to 5 s of life, but lifetimes end by 4 s, so a particle turns at most
        // 360 × 3 / 4 = 270 degrees.
        mPowderParticleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(1.0f, 5, 0, 360));

        // The circle emitter of radius 50 is centered at -50, -50 in pParent's coordinates.
        mPowderParticleEmitter.setCenter(-50, -50);
        mPowderParticleSystem.setZIndex(-1);

        pParent.attachChild(mPowderParticleSystem);
        mMainScene.sortChildren();
    }

    public void showPowderParticles()
    {
        if (mPowderParticleSystem != null)
        {
            mPowderParticleSystem.setParticlesSpawnEnabled(true);
        }
    }

    public void hidePowderParticles()
    {
        if (mPowderParticleSystem != null)
        {
            mPowderParticleSystem.setParticlesSpawnEnabled(false);
            // Of the hide methods, only this one also detaches its system from its parent.
            mPowderParticleSystem.detachSelf();
            mPowderParticleSystem.clearEntityModifiers();
            mPowderParticleSystem.clearUpdateHandlers();
            mPowderParticleSystem = null;
        }
    }
}
