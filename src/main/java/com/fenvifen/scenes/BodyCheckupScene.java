/*
 * Runs the body checkup screen: a background, the shared Baby, and four pulsing target markers,
 * each with a hidden tick. Tapping a target detaches the Baby, asks SceneManager for the matching
 * child scene and shows that target's tick. Bandages and pampers picked from the grids also set
 * ticks. When control returns, reloadScene or removeChildScene calls showNextButton. Once all four
 * ticks are visible, the next button fades in, gets tag 1, and a tap on it opens the sleeping
 * scene.
 */
package com.fenvifen.scenes;

import android.util.Log;
import android.widget.Toast;

import com.fenvifen.base.BaseScene;
import com.fenvifen.grids.GridBandages;
import com.fenvifen.grids.GridLegPlasters;
import com.fenvifen.grids.GridPampers;
import com.fenvifen.manager.MySoundManager;
import com.fenvifen.manager.ResourceManager;
import com.fenvifen.manager.SceneManager;
import com.fenvifen.object.Baby;
import com.fenvifen.particles.Particles;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.ease.EaseBounceOut;

/**
 * Serves as both the scene touch listener and the area touch listener. Area touches drive
 * navigation, while raw scene touches only drag mSprtSelected when it is set.
 */
public class BodyCheckupScene extends BaseScene implements
		IOnSceneTouchListener, IOnAreaTouchListener {
	
	private Sprite mSprtBg;
	
	public static int mMaxDecorationItems;
	public static int mMaxFurnitureItems;
	public static int mMaxCharacterItems;
	public static boolean mFlagGridSliding = false;
	public static String mAssetsDefaultPath = null;

	/**
	 * Each tick is a hidden child of its outer target, centred on it. showNextButton treats tick
	 * visibility as the record of which steps are done.
	 */
	private Sprite mSprtTickAbdomin2;
	private Sprite mSprtTickLiver;
	private Sprite mSprtTickMouth;
	private Sprite mSprtTickAbdomin;

	/**
	 * The outer sprite of each pair is the registered touch area and the one that pulses. The
	 * inner ring is a centred child, so it scales along with its parent.
	 */
	private Sprite mSprtTargetOuterAbdomin;
	private Sprite mSprtTargetInnerAbdomin;
	private Sprite mSprtTargetOuterMouth;
	private Sprite mSprtTargetInnerMouth;
	private Sprite mSprtTargetOuterLiver;
	private Sprite mSprtTargetInnerLiver;
	private Sprite mSprtTargetOuterAbdomin2;
	private Sprite mSprtTargetInnerAbdomin2;

	/**
	 * When non-null, onSceneTouchEvent moves this sprite to the touch point minus diffX/diffY, so
	 * the grab offset is kept while dragging.
	 */
	private Sprite mSprtSelected;
	float diffX;
	float diffY;
	
	private Sprite mSprtBtnNext;
	
	Sprite mSprtBandage;
	Sprite mSprtPamper;
	
	/**
	 * Volatile because the loops in buttonRotatingAnimation and arrowAnimation run on their own
	 * threads and poll it. Setting it false stops them at the end of their current cycle.
	 */
	private volatile boolean mFlagAnimateButtons = false;

	private BaseScene mParentScene;

	private TimerHandler mTimerHandlerBubble;

	public BodyCheckupScene() {
	}

	/**
	 * Keeps the scene that getParent later returns.
	 */
	public BodyCheckupScene(BaseScene pParentScene) {
		mParentScene = pParentScene;
	}

	public static void setVariableStats() {
		
	}

	@Override
	public void createScene() {

		// Particles is bound to this scene first, so later showParticles calls draw their effects
		// here.
		Particles.getInstance().setup(this);
		Particles.getInstance().createParticles();
		
		// Set background on body checkup scene.
		mSprtBg = new Sprite(0, 0,
				ResourceManager.getInstance().mTRBodyChkupBg, vbom);
		attachChild(mSprtBg);
		
		mSprtTargetOuterAbdomin2 = new Sprite(0, 0, ResourceManager
				.getInstance().mTRBodyChkupTargetOuter, vbom);
		mSprtTargetOuterAbdomin2.setPosition(240, 820);
		attachChild(mSprtTargetOuterAbdomin2);
		registerTouchArea(mSprtTargetOuterAbdomin2);
		// Z-index takes effect only when sortChildren runs, which happens after the Baby is
		// attached.
		mSprtTargetOuterAbdomin2.setZIndex(3);

		mSprtTargetInnerAbdomin2 = new Sprite(0, 0, ResourceManager
				.getInstance().mTRBodyChkupTargetInner, vbom);
		mSprtTargetOuterAbdomin2.attachChild(mSprtTargetInnerAbdomin2);
		// Centres the inner ring in the parent's local space as (outer - inner) / 2. For example,
		// an outer size of 100 and an inner size of 60 gives an offset of 20.
		mSprtTargetInnerAbdomin2.setPosition(
				mSprtTargetOuterAbdomin2.getWidth() / 2
						- mSprtTargetInnerAbdomin2.getWidth() / 2,
				mSprtTargetOuterAbdomin2.getHeight() / 2
						- mSprtTargetInnerAbdomin2.getHeight() / 2);
		mSprtTargetInnerAbdomin2.setZIndex(3);

		mSprtTargetOuterLiver = new Sprite(0, 0, ResourceManager.getInstance()
				.mTRBodyChkupTargetOuter, vbom);
		mSprtTargetOuterLiver.setPosition(180, 700);
		attachChild(mSprtTargetOuterLiver);
		registerTouchArea(mSprtTargetOuterLiver);
		mSprtTargetOuterLiver.setZIndex(3);

		mSprtTargetInnerLiver = new Sprite(0, 0, ResourceManager.getInstance()
				.mTRBodyChkupTargetInner, vbom);
		mSprtTargetOuterLiver.attachChild(mSprtTargetInnerLiver);
		mSprtTargetInnerLiver.setPosition(mSprtTargetOuterLiver.getWidth() / 2
				- mSprtTargetInnerLiver.getWidth() / 2,
				mSprtTargetOuterLiver.getHeight() / 2
						- mSprtTargetInnerLiver.getHeight() / 2);
		mSprtTargetInnerLiver.setZIndex(3);

		mSprtTargetOuterMouth = new Sprite(0, 0, ResourceManager.getInstance()
				.mTRBodyChkupTargetOuter, vbom);
		mSprtTargetOuterMouth.setPosition(270, 540);
		attachChild(mSprtTargetOuterMouth);
		registerTouchArea(mSprtTargetOuterMouth);
		mSprtTargetOuterMouth.setZIndex(3);

		mSprtTargetInnerMouth = new Sprite(0, 0, ResourceManager.getInstance()
				.mTRBodyChkupTargetInner, vbom);
		mSprtTargetOuterMouth.attachChild(mSprtTargetInnerMouth);
		mSprtTargetInnerMouth.setPosition(mSprtTargetOuterMouth.getWidth() / 2
				- mSprtTargetInnerMouth.getWidth() / 2,
				mSprtTargetOuterMouth.getHeight() / 2
						- mSprtTargetInnerMouth.getHeight() / 2);
		mSprtTargetInnerMouth.setZIndex(3);

		mSprtTargetOuterAbdomin = new Sprite(0, 0, ResourceManager
				.getInstance().mTRBodyChkupTargetOuter, vbom);
		mSprtTargetOuterAbdomin.setPosition(280, 720);
		attachChild(mSprtTargetOuterAbdomin);
		registerTouchArea(mSprtTargetOuterAbdomin);
		mSprtTargetOuterAbdomin.setZIndex(3);

		mSprtTargetInnerAbdomin = new Sprite(0, 0, ResourceManager
				.getInstance().mTRBodyChkupTargetInner, vbom);
		mSprtTargetOuterAbdomin.attachChild(mSprtTargetInnerAbdomin);
		mSprtTargetInnerAbdomin.setPosition(
				mSprtTargetOuterAbdomin.getWidth() / 2
						- mSprtTargetInnerAbdomin.getWidth() / 2,
				mSprtTargetOuterAbdomin.getHeight() / 2
						- mSprtTargetInnerAbdomin.getHeight() / 2);
		mSprtTargetInnerAbdomin.setZIndex(3);

		mSprtTickAbdomin2 = new Sprite(0, 0, ResourceManager.getInstance()
				.mTRBodyChkupTick, vbom);
		// Same centring as the rings, so the tick sits over the target and scales with it.
		mSprtTickAbdomin2.setPosition(mSprtTargetOuterAbdomin2.getWidth() / 2
				- mSprtTickAbdomin2.getWidth() / 2,
				mSprtTargetOuterAbdomin2.getHeight() / 2
						- mSprtTickAbdomin2.getHeight() / 2);
		mSprtTargetOuterAbdomin2.attachChild(mSprtTickAbdomin2);
		mSprtTickAbdomin2.setVisible(false);

		mSprtTickAbdomin = new Sprite(0, 0, ResourceManager.getInstance()
				.mTRBodyChkupTick, vbom);
		mSprtTickAbdomin.setPosition(mSprtTargetOuterAbdomin.getWidth() / 2
				- mSprtTickAbdomin.getWidth() / 2,
				mSprtTargetOuterAbdomin.getHeight() / 2
						- mSprtTickAbdomin.getHeight() / 2);
		mSprtTargetOuterAbdomin.attachChild(mSprtTickAbdomin);
		mSprtTickAbdomin.setVisible(false);

		mSprtTickLiver = new Sprite(0, 0, ResourceManager.getInstance()
				.mTRBodyChkupTick, vbom);
		mSprtTickLiver.setPosition(mSprtTargetOuterLiver.getWidth() / 2
				- mSprtTickLiver.getWidth() / 2,
				mSprtTargetOuterLiver.getHeight() / 2
						- mSprtTickLiver.getHeight() / 2);
		mSprtTargetOuterLiver.attachChild(mSprtTickLiver);
		mSprtTickLiver.setVisible(false);

		mSprtTickMouth = new Sprite(0, 0, ResourceManager.getInstance()
				.mTRBodyChkupTick, vbom);
		mSprtTickMouth.setPosition(mSprtTargetOuterMouth.getWidth() / 2
				- mSprtTickMouth.getWidth() / 2,
				mSprtTargetOuterMouth.getHeight() / 2
						- mSprtTickMouth.getHeight() / 2);
		mSprtTargetOuterMouth.attachChild(mSprtTickMouth);
		mSprtTickMouth.setVisible(false);

		mSprtBtnNext = new Sprite(0, 0,
				ResourceManager.getInstance().mTRBtnNext, vbom);
		// Right-aligned with a 10 px margin. For example, a camera 480 wide and a button 100 wide
		// give x = 480 - 110 = 370.
		mSprtBtnNext.setPosition(ResourceManager.getInstance().CAMERA_WIDTH
				- (mSprtBtnNext.getWidth() + 10), 100);
		attachChild(mSprtBtnNext);
		mSprtBtnNext.setZIndex(5);
		registerTouchArea(mSprtBtnNext);
		// Tag 0 means locked. onAreaTouched navigates only on tag 1, which showNextButton sets, so
		// the tag rather than visibility gates the tap.
		mSprtBtnNext.setTag(0);
		mSprtBtnNext.setVisible(false);

		setOnSceneTouchListener(this);
		setOnAreaTouchListener(this);

		// The Baby is a shared singleton that is detached before each child scene is created and
		// attached again in reloadScene.
		attachChild(Baby.getInstance());
		Baby.getInstance().changeBody();
		Baby.getInstance().setPosition(125, 150);
		// Applies the z-indexes set above, relative to the newly attached Baby.
		sortChildren();
		// Both grids are bound to this scene. Their visibility is checked before the liver and
		// abdomen targets respond and before either grid opens.
		GridBandages.getInstance().setup(this);
		GridPampers.getInstance().setup(this);
		
		
		scaleTargets();

	}

	/**
	 * Each outer target loops from scale 1.0 to 1.4 over 0.5 s and back over 0.5 s, a 1 s pulse.
	 * The inner rings and ticks follow because they are children.
	 */
	public void scaleTargets() {
		mSprtTargetOuterAbdomin
				.registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(new ScaleModifier(0.5f,
								1.0f, 1.4f), new ScaleModifier(0.5f, 1.4f, 1.0f))));
		mSprtTargetOuterAbdomin2
				.registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(new ScaleModifier(0.5f,
								1.0f, 1.4f), new ScaleModifier(0.5f, 1.4f, 1.0f))));
		mSprtTargetOuterLiver
				.registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(new ScaleModifier(0.5f,
								1.0f, 1.4f), new ScaleModifier(0.5f, 1.4f, 1.0f))));
		mSprtTargetOuterMouth
				.registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(new ScaleModifier(0.5f,
								1.0f, 1.4f), new ScaleModifier(0.5f, 1.4f, 1.0f))));
	}

	public void startRandomSound() {

	}

	/**
	 * Math.random is in [0, 1), so 4 * rand truncates to 0..3. For example, 0.99 gives 3.96, which
	 * becomes 3.
	 */
	private int getRandomNumber() {
		double rand = Math.random();
		return (int) (4 * rand);
	}

	@Override
	public void reloadScene() {
		attachChild(Baby.getInstance());
		sortChildren();

		showNextButton();
		setOnAreaTouchListener(this);
	}

	// ===========================================================
	// Create ChildScene Method
	// ===========================================================
	public void createMenuChildScene() {

	}

	@Override
	public void onBackKeyPressed() {
		// Stops the timer handler and this scene's own entity modifiers before switching to the
		// main menu.
		unregisterUpdateHandler(mTimerHandlerBubble);
		clearEntityModifiers();
		SceneManager.getInstance().loadMainMenuScene(engine);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_FACE_SCRUB;
	}

	@Override
	public void reloadMenuChildScene() {

	}

	@Override
	public void disposeScene() {
		destroyScene();
	}

	@Override
	public BaseScene getParent() {
		return mParentScene;
	}

	/**
	 * Detach and dispose are posted to the update thread so the child list is not changed while
	 * the engine walks it. A null argument is ignored, and an already disposed sprite is only
	 * detached.
	 */
	public void removeItem(final Sprite pItemToRemove) {

		ResourceManager.getInstance().activity
				.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						if (pItemToRemove != null) {
							detachChild(pItemToRemove);
							if (!pItemToRemove.isDisposed()) {
								pItemToRemove.dispose();
							}
						}
					}
				});
	}

	/**
	 * destroy scene and detach all child, this code performed inside runUpdate
	 * thread
	 */
	public void destroyScene() {
		ResourceManager.getInstance().activity
				.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						detachChildren();

						if (!isDisposed()) {
							dispose();
						}
						// Only a hint to the VM to collect once the scene is released.
						System.gc();

					}
				});
	}

	/**
	 * Swings the button from -5° to +5° and back in 1° steps of 100 ms each. That is 22 steps,
	 * about 2.2 s per swing. The flag is checked only between swings, and an interrupt ends the
	 * thread because the catch is outside the loop.
	 */
	public void buttonRotatingAnimation(final Sprite pSprtButton) {
		new Thread(new Runnable() {
			float i;

			@Override
			public void run() {
				try {
					// The pivot is the horizontal centre of the sprite's edge at local y 0, so the
					// button swings like a pendulum from that edge.
					pSprtButton.setRotationCenter(pSprtButton.getWidth() / 2,
							0);
					while (mFlagAnimateButtons) {
						for (i = -5; i <= 5; i += 1) {
							pSprtButton.setRotation(i);
							Thread.sleep(100);
						}

						for (i = 5; i >= -5; i -= 1) {
							pSprtButton.setRotation(i);
							Thread.sleep(100);
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Moves the sprite 10 px right in 1 px steps of 50 ms, pauses 100 ms, then moves it 10 px
	 * back, so each cycle takes about 1.1 s and ends at the starting x. An interrupt is caught
	 * inside the loop, so the thread keeps running while the flag is true.
	 */
	public void arrowAnimation(final Sprite pButton) {

		new Thread(new Runnable() {
			public void run() {
				while (mFlagAnimateButtons) {
					try {
						for (int i = 1; i <= 10; i++) {
							pButton.setX(pButton.getX() + 1);
							Thread.sleep(50);
						}
						Thread.sleep(100);
						for (int i = 1; i <= 10; i++) {
							pButton.setX(pButton.getX() - 1);
							Thread.sleep(50);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Must be set true before starting either animation thread, otherwise its loop exits at once.
	 */
	public void animateButtons(boolean pFlagAnimate) {
		mFlagAnimateButtons = pFlagAnimate;
	}

	public void setAreaTouchListener() {

	}

	public void setVisibilityOfButtons(boolean pFlagVisibility) {

	}

	/**
	 * Each call makes its own atlas sized pWidth × pHeight for a single asset image and loads it.
	 * The caller owns that texture; displayPamper unloads the previous one itself.
	 */
	public TextureRegion getSpriteTextureRegion(int pWidth, int pHeight,
			String pAssetBasePath, String pImageName) {

		TextureRegion textureRegion;
		// The asset base path is a static setting on the factory. It must be set before
		// createFromAsset and stays in effect for later calls elsewhere.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(pAssetBasePath);
		BuildableBitmapTextureAtlas bitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				ResourceManager.getInstance().activity.getEngine()
						.getTextureManager(), pWidth, pHeight,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapTextureAtlas,
						ResourceManager.getInstance().activity, pImageName);
		try {
			// Black Pawn packing with zero spacing and padding 1; if the image does not fit pWidth
			// by pHeight the build fails, the exception is only printed, and the region is still
			// returned.
			bitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			bitmapTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			e.printStackTrace();
		}

		return textureRegion;
	}

	public void hideGrid() {

	}

	/**
	 * The atlas is loaded first, then the image is placed at (0, 0) and split into equal cells.
	 * For example, 512 × 256 with 4 × 2 gives 128 × 128 tiles.
	 */
	public TiledTextureRegion getAnimatedSpriteTextureRegion(int pWidth,
			int pHeight, String pImageName, int pCols, int pRows) {

		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(
				ResourceManager.getInstance().activity.getEngine()
						.getTextureManager(), pWidth, pHeight,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.getInstance().activity.getEngine().getTextureManager()
				.loadTexture(bitmapTextureAtlas);

		return BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(bitmapTextureAtlas,
						ResourceManager.getInstance().activity, pImageName, 0,
						0, pCols, pRows);
	}

	public void showToast() {
		// Toast has to be shown on the Android UI thread, so it is posted there from the engine
		// thread.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(activity, "EVENT", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Shows the effect at (x, y) and registers a 2 s timer that hides it. The handler unregisters
	 * itself, so it fires only once.
	 */
	public void showParticles(float x, float y) {
		Particles.getInstance().showParticles(x, y);

		TimerHandler t = new TimerHandler(2f, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				Particles.getInstance().hideParticles();
				unregisterUpdateHandler(pTimerHandler);

			}
		});
		registerUpdateHandler(t);
	}

	public void playItemSelectSound() {

		MySoundManager.getInstance().playItemSelectSound();
	}

	/**
	 * Picks uniformly from nine fixed values. Because Math.random is below 1, num is 0..8; for
	 * example, rand 0.5 gives index 4, which is 400.
	 */
	public int getRandomXPosition() {
		int[] positions = { 100, 200, 300, 400, 500, 600, 700, 800, 900 };

		double rand = Math.random();
		int num = (int) (positions.length * rand);

		return positions[num];

	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		boolean handled = false;

		if (pSceneTouchEvent.isActionDown()) {
			if (pTouchArea == mSprtTargetOuterAbdomin2) {
				MySoundManager.getInstance().playButtonClickSound();
				detachChild(Baby.getInstance());
				SceneManager.getInstance().createStomachCleaningScene(engine);
				mSprtTickAbdomin2.setVisible(true);
				handled = true;
			} else if (pTouchArea == mSprtTargetOuterMouth) {
				MySoundManager.getInstance().playButtonClickSound();
				detachChild(Baby.getInstance());
				SceneManager.getInstance().createTabletEatingScene(engine);
				mSprtTickMouth.setVisible(true);
				handled = true;
			} else if (pTouchArea == mSprtTargetOuterLiver) {
				MySoundManager.getInstance().playButtonClickSound();
				if (!GridBandages.getInstance().isVisible()
						& !GridPampers.getInstance().isVisible()) {
					detachChild(Baby.getInstance());
					SceneManager.getInstance().createLiverScene(engine);
					mSprtTickLiver.setVisible(true);
					handled = true;
				}
			} else if (pTouchArea == mSprtTargetOuterAbdomin) {
				MySoundManager.getInstance().playButtonClickSound();
				if (!GridBandages.getInstance().isVisible()
						& !GridPampers.getInstance().isVisible()) {
					detachChild(Baby.getInstance());
					SceneManager.getInstance()
							.createAbdominCheckupScene(engine);
					mSprtTickAbdomin.setVisible(true);
					handled = true;
				}
			} else if (pTouchArea == mSprtBtnNext) {
				MySoundManager.getInstance().playButtonClickSound();
				if (mSprtBtnNext.getTag() == 1) {
					detachChild(Baby.getInstance());
					SceneManager.getInstance().createSleepingScene(engine);
				}
			}

		}
		return handled;
	}

	/**
	 * Requires all four ticks visible and the button still hidden, so the modifiers below are
	 * registered only once. The button fades from alpha 0 to 1 with a bounce over 2 s and its
	 * colour goes from black to white. It then pulses between scale 1.0 and 1.1, 1.5 s each way.
	 */
	public void showNextButton() {
		if ((!mSprtBtnNext.isVisible()) && mSprtTickAbdomin2.isVisible()
				&& mSprtTickAbdomin.isVisible() && mSprtTickLiver.isVisible()
				&& mSprtTickMouth.isVisible()) {
			mSprtBtnNext.setVisible(true);
			mSprtBtnNext.setTag(1);
			mSprtBtnNext.registerEntityModifier(new AlphaModifier(2.0F, 0.0F,
					1.0F, EaseBounceOut.getInstance()));
			mSprtBtnNext.registerEntityModifier(new ColorModifier(2.0F, 0.0F,
					1.0F, 0.0F, 1.0F, 0.0F, 1.0F));
			mSprtBtnNext.registerEntityModifier(new LoopEntityModifier(
					new SequenceEntityModifier(new ScaleModifier(1.5F, 1.0F,
							1.1F, 1.0F, 1.1F), new ScaleModifier(1.5f, 1.1f,
							1.0f, 1.1f, 1.0f))));
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		if (pSceneTouchEvent.isActionMove()) {
			if (mSprtSelected != null) {

				mSprtSelected.setPosition(pSceneTouchEvent.getX() - diffX,
						pSceneTouchEvent.getY() - diffY);
			}
		} else if (pSceneTouchEvent.isActionUp()) {
			if (mSprtSelected != null) {
				Log.d("POSITIONS", "X : " + mSprtSelected.getX() + " , Y : "
						+ mSprtSelected.getY());
			}
		}

		return false;
	}

	/**
	 * Re-checks the next button after the child scene closes, because the step just finished may
	 * have been the last unticked one.
	 */
	public void removeChildScene() {
		back();
		showNextButton();
	}
	
	/**
	 * Opens the bandage grid only when neither grid is showing, so at most one of the two is open.
	 * The click sound plays only when it opens.
	 */
	public void showGridBandages(){
		if(!GridBandages.getInstance().isVisible()
				& !GridPampers.getInstance().isVisible()){
			MySoundManager.getInstance().playButtonClickSound();
			GridBandages.getInstance().showGrid();
		}
	}
	
	public void showGridPampers(){
		if(!GridBandages.getInstance().isVisible()
				& !GridPampers.getInstance().isVisible()){
			MySoundManager.getInstance().playButtonClickSound();
			GridPampers.getInstance().showGrid();
		}
	}
	
	/**
	 * Unlike the other two grids, this one opens regardless of what is already visible.
	 */
	public void showGridLegPlasters(){
		MySoundManager.getInstance().playButtonClickSound();
		GridLegPlasters.getInstance().showGrid();
	}
	

	public void displayBandage(int pItemNumber){
		// Loads bandage <n>.png into its own 82 × 65 atlas.
		TextureRegion spriteTR = getSpriteTextureRegion(
				82,
				65,
				"gfx/body_checkup_scene/bandages/",
				pItemNumber + ".png");
		
		mSprtBandage = new Sprite(0, 0, spriteTR,
				ResourceManager.getInstance().activity.getVertexBufferObjectManager()) {
		};
		playItemSelectSound();	
		// Bursts at the item's centre for a top-left corner at (418, 524). An 82 × 65 sprite gives
		// (459, 556.5).
		showParticles(
				418+(mSprtBandage.getWidth()/2), 
				524+(mSprtBandage.getHeight()/2));	
		
		Baby.getInstance().showBandage(mSprtBandage);
		// Applying a bandage completes the same step as the Abdomin2 target, then re-checks the
		// next button.
		mSprtTickAbdomin2.setVisible(true);
		showNextButton();
	}
	
	public void displayPamper(int pItemNumber){
		// One pamper at a time: the last one comes off and its texture is unloaded.
		if(mSprtPamper!=null) {
			removeItem(mSprtPamper);
			mSprtPamper.getTextureRegion().getTexture().unload();
		}
		// Loads pamper <n>.png into its own 315 × 210 atlas.
		TextureRegion spriteTR = getSpriteTextureRegion(
				315,
				210,
				"gfx/body_checkup_scene/pampers/",
				pItemNumber + ".png");
		
		mSprtPamper = new Sprite(0, 0, spriteTR,
				ResourceManager.getInstance().activity.getVertexBufferObjectManager()) {
		};
		playItemSelectSound();	
		// Bursts at the pamper's centre: 135 + 157.5 = 292.5 and 605 + 105 = 710 for a 315 × 210
		// sprite.
		showParticles(
				135+(mSprtPamper.getWidth()/2), 
				605+(mSprtPamper.getHeight()/2));		
		
		// z-index 1 keeps the pamper over the baby (0), also after reloadScene re-sorts.
		mSprtPamper.setPosition(135, 605);
		mSprtPamper.setZIndex(1);
		attachChild(mSprtPamper);
		sortChildren();
		
		// Applying a pamper completes the mouth step, then re-checks the next button.
		mSprtTickMouth.setVisible(true);
		showNextButton();
	}
}
