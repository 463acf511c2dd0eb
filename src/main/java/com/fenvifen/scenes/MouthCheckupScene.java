/*
 * Runs a guided mouth check on a baby figure. A pulsing small tool on the tray is tapped to bring
 * up its large version, which is then dragged until it overlaps the mouth sprite. After that,
 * chained modifier and timer callbacks play the step and unlock the next tool: thermometer, stick
 * with germs, dropper, then injection. The injection opens a GermKillingScene as a child scene,
 * and removeChildScene then reveals a Next button that loads the ECG scene. onAreaTouched picks up
 * a tool and records the grab offset, while onSceneTouchEvent drags the picked tool and tests it
 * against the mouth.
 */
package com.fenvifen.scenes;

import android.util.Log;
import android.widget.Toast;

import com.fenvifen.base.BaseScene;
import com.fenvifen.manager.MySoundManager;
import com.fenvifen.manager.ResourceManager;
import com.fenvifen.manager.SceneManager;
import com.fenvifen.particles.Particles;

import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class MouthCheckupScene extends BaseScene implements IOnSceneTouchListener ,IOnAreaTouchListener{

	/**
	 * Set only by the one-argument constructor and handed back by getParent.
	 */
	private BaseScene mParentScene;
	/**
	 * Groups the large thermometer sprite and its six bars, so dragging, rocking and moving this
	 * one entity carries them all together. It starts hidden at (93, 795) with z-index 7, the
	 * highest in the scene.
	 */
	private Entity mEThermometer;
	private Sprite mSprtStickSmall,mSprtStickBig;
	public static boolean mFlagGridSliding = false;
	public static String mAssetsDefaultPath = null;
	/**
	 * Tool being dragged. onAreaTouched sets it to the thermometer entity, the big stick or the
	 * big dropper on touch-down, and onSceneTouchEvent clears it when that tool reaches the mouth.
	 */
	private Entity mSprtSelectedItem;

	/**
	 * Offset from the tool's position to the finger at touch-down, subtracted on each move so the
	 * tool keeps its grip point. Example: a touch at (150, 820) on the thermometer at (93, 795)
	 * gives (57, 25), so a move to (200, 700) puts it at (143, 675).
	 */
	float mDiffX, mDiffY;
	private Sprite mSprtBg,mSprtTable,mSprtTray,mSprtBabyBody,mSprtBabyMouth,mSprtBabyBell,mSprtDropperDrop;
	
	private Sprite mSprtBabyHead;
	private Sprite mSprtThermometerBig;
	private Sprite mSprtDropperBig;

	private Sprite mSprtThermometerSmall;
	private Sprite mSprtDropperSmall;
	private Sprite mSprtInjectionSmall;
	private Sprite mSprtBtnNext;
	private Sprite mSprtArrThermometerBars[];
	private Sprite mSprtBabyEyes;
	private Sprite mSprtBabyEyesClose;
	/**
	 * Four germ sprites drawn over the mouth, hidden until the stick has reached it.
	 */
	private AnimatedSprite mSprtAMouthGerms[];
	private AnimatedSprite mSprtBabyTearsLeft;
	private AnimatedSprite mSprtBabyTearsRight;
	private GermKillingScene mGermKillingScene;
	private TimerHandler mTimerHandlerBubble;
	private ArrayList<Sprite> mAListBubbles = new ArrayList<Sprite>();
	public static int mMaxFurnitureItems;
	public static int mMaxDecorationItems;
	public static int mMaxCharacterItems;

	public static void setVariableStats() {
	}

	private final int C_MI_FURNITURE = 0;
	private final int C_MI_DECORATIONS = 1;
	private final int C_MI_CHARACTERS = 2;
	private final int C_MI_OCTOPUS = 3;

	/**
	 * Read by the button and arrow animation threads, which keep looping while it is true.
	 */
	private volatile boolean mFlagAnimateButtons = false;
	private boolean mFlagSoapUsed = false;

	public MouthCheckupScene(BaseScene pParentScene) {

		mParentScene = pParentScene;
	}

	public MouthCheckupScene() {
	}

	boolean draggable = false;
	/**
	 * Index of the next thermometer bar to reveal; checkTemperature's repeating timer advances it
	 * from 0 up to 6.
	 */
	int thermoSlotCounter = 0;

	@Override
	public void createScene() {

		// The thermometer group starts invisible; showThermometerBig makes it visible when the
		// small thermometer is tapped.
		mEThermometer = new Entity();
		mEThermometer.setPosition(93, 795);
		mEThermometer.setZIndex(7);
		mEThermometer.setVisible(false);
		attachChild(mEThermometer);

		// The loops below index ResourceManager's bar and germ region arrays with these lengths,
		// so those arrays need at least six and four entries.
		mSprtArrThermometerBars = new Sprite[6];
		mSprtAMouthGerms = new AnimatedSprite[4];
		Particles.getInstance().setup(this);
		Particles.getInstance().createParticles();
		mSprtBg = new Sprite(0, 0,
				ResourceManager.getInstance().mTRMouthBg, vbom);
		attachChild(mSprtBg);

		mSprtTable = new Sprite(0, 0,
				ResourceManager.getInstance().mTRMouthTable, vbom);
		// Table and tray are centered horizontally and rest on the bottom edge of the camera.
		mSprtTable.setPosition((ResourceManager.getInstance().CAMERA_WIDTH / 2)
				- (mSprtTable.getWidth() / 2), ResourceManager.getInstance().CAMERA_HEIGHT
				- (mSprtTable.getHeight()));
		attachChild(mSprtTable);
		mSprtTable.setZIndex(4);

		mSprtTray = new Sprite(0, 0,
				ResourceManager.getInstance().mTRMouthTray, vbom);
		mSprtTray.setPosition((ResourceManager.getInstance().CAMERA_WIDTH / 2)
				- (mSprtTray.getWidth() / 2), ResourceManager.getInstance().CAMERA_HEIGHT
				- (mSprtTray.getHeight()));
		attachChild(mSprtTray);
		mSprtTray.setZIndex(5);

		mSprtThermometerBig = new Sprite(0, 0,
				ResourceManager.getInstance().mTRMouthThermometerBig, vbom);
		mSprtThermometerBig.setPosition(0, 0);
		mEThermometer.attachChild(mSprtThermometerBig);
		mSprtThermometerBig.setZIndex(5);

		mSprtStickBig = new Sprite(0, 0,
				ResourceManager.getInstance().mTRMouthStickBig, vbom);
		mSprtStickBig.setPosition(257, 745);
		attachChild(mSprtStickBig);
		mSprtStickBig.setVisible(false);
		mSprtStickBig.setZIndex(5);

		mSprtDropperBig = new Sprite(0, 0,
				ResourceManager.getInstance().mTRMouthDropperBig, vbom);
		mSprtDropperBig.setPosition(320, 740);
		attachChild(mSprtDropperBig);
		mSprtDropperBig.setZIndex(5);
		mSprtDropperBig.setVisible(false);

		mSprtThermometerSmall = new Sprite(0, 0,
				ResourceManager.getInstance().mTRMouthThermometerSmall, vbom);
		// Each small tool is centered on the tray, 10 px above the bottom edge. All four share
		// this spot, and only the one for the current step is made visible.
		mSprtThermometerSmall.setPosition(
				mSprtTray.getX() + mSprtTray.getWidth() / 2
						- mSprtThermometerSmall.getWidth() / 2,
				ResourceManager.getInstance().CAMERA_HEIGHT
						- (mSprtThermometerSmall.getHeight() + 10));
		attachChild(mSprtThermometerSmall);
		mSprtThermometerSmall.setTag(0);
		mSprtThermometerSmall.setZIndex(6);

		mSprtStickSmall = new Sprite(0, 0,
				ResourceManager.getInstance().mTRMouthStickSmall, vbom);
		mSprtStickSmall.setPosition(mSprtTray.getX() + mSprtTray.getWidth() / 2
				- mSprtStickSmall.getWidth() / 2,
				ResourceManager.getInstance().CAMERA_HEIGHT
						- (mSprtStickSmall.getHeight() + 10));
		attachChild(mSprtStickSmall);
		mSprtStickSmall.setVisible(false);
		mSprtStickSmall.setTag(0);
		mSprtStickSmall.setZIndex(6);

		mSprtInjectionSmall = new Sprite(0, 0,
				ResourceManager.getInstance().mTRMouthInjectionSmall, vbom);
		mSprtInjectionSmall.setPosition(mSprtTray.getX() + mSprtTray.getWidth()
				/ 2 - mSprtInjectionSmall.getWidth() / 2,
				ResourceManager.getInstance().CAMERA_HEIGHT
						- (mSprtInjectionSmall.getHeight() + 10));
		attachChild(mSprtInjectionSmall);
		mSprtInjectionSmall.setVisible(false);
		mSprtInjectionSmall.setTag(0);
		mSprtInjectionSmall.setZIndex(6);

		mSprtDropperSmall = new Sprite(0, 0,
				ResourceManager.getInstance().mTRMouthDropperSmall, vbom);
		mSprtDropperSmall.setPosition(
				mSprtTray.getX() + mSprtTray.getWidth() / 2
						- mSprtDropperSmall.getWidth() / 2,
				ResourceManager.getInstance().CAMERA_HEIGHT
						- (mSprtDropperSmall.getHeight() + 10));
		attachChild(mSprtDropperSmall);
		mSprtDropperSmall.setVisible(false);
		mSprtDropperSmall.setTag(0);
		mSprtDropperSmall.setZIndex(6);

		mSprtDropperDrop = new Sprite(0, 0,
				ResourceManager.getInstance().mTRMouthDropperDrop, vbom);
		mSprtDropperDrop.setPosition(315, 518);
		attachChild(mSprtDropperDrop);
		mSprtDropperDrop.setZIndex(6);
		// With scale center Y at 0 and scale 0, the drop is invisible until pourDropperDrop scales
		// it from 0 to 1, growing downward from its top edge.
		mSprtDropperDrop.setScaleCenterY(0);
		mSprtDropperDrop.setScale(0);

		mSprtBtnNext = new Sprite(0, 0,
				ResourceManager.getInstance().mTRBtnNext, vbom);
		mSprtBtnNext.setPosition(
				ResourceManager.getInstance().CAMERA_WIDTH
						- (mSprtBtnNext.getWidth() + 10), 100);
		attachChild(mSprtBtnNext);
		// Registered while still hidden; onAreaTouched ignores the button until showNextButton
		// makes it visible.
		registerTouchArea(mSprtBtnNext);
		mSprtBtnNext.setZIndex(5);
		mSprtBtnNext.setVisible(false);

		// Bars are children of the large thermometer sprite, so the positions set below are
		// relative to it. Each bar is hidden and registered as a touch area, though onAreaTouched
		// has no branch for them.
		for (int i = 0; i < mSprtArrThermometerBars.length; i++) {
			mSprtArrThermometerBars[i] = new Sprite(0, 0,
					ResourceManager.getInstance().mTRMouthThermometerBars[i],
					vbom);
			mSprtArrThermometerBars[i].setZIndex(5);
			mSprtArrThermometerBars[i].setVisible(false);
			registerTouchArea(mSprtArrThermometerBars[i]);
			mSprtThermometerBig.attachChild(mSprtArrThermometerBars[i]);
		}

		// x grows from 77 to 317 while y dips from 43 to 27 and back to 44, so the six bars sit
		// along a curve across the thermometer face.
		mSprtArrThermometerBars[0].setPosition(77, 43);
		mSprtArrThermometerBars[1].setPosition(121, 34);
		mSprtArrThermometerBars[2].setPosition(167, 29);
		mSprtArrThermometerBars[3].setPosition(215, 27);
		mSprtArrThermometerBars[4].setPosition(265, 31);
		mSprtArrThermometerBars[5].setPosition(317, 44);

		for (int i = 0; i < mSprtAMouthGerms.length; i++) {
			mSprtAMouthGerms[i] = new AnimatedSprite(0, 0,
					ResourceManager.getInstance().mTRMouthGerms[i], vbom);
			mSprtAMouthGerms[i].setZIndex(4);
			mSprtAMouthGerms[i].setVisible(false);
			// Germs are drawn at half the size of their texture regions.
			mSprtAMouthGerms[i].setScale(0.5f);
			attachChild(mSprtAMouthGerms[i]);
		}
		mSprtAMouthGerms[0].setPosition(195, 545);
		mSprtAMouthGerms[1].setPosition(235, 540);
		mSprtAMouthGerms[2].setPosition(270, 570);
		mSprtAMouthGerms[3].setPosition(320, 540);

		// Both tears use the same tiled region at 1.8 times scale; the right copy is mirrored
		// horizontally and sits 480 px to the right.
		mSprtBabyTearsLeft = new AnimatedSprite(0, 0,
				ResourceManager.getInstance().mTRMouthBabyTears, vbom);
		mSprtBabyTearsLeft.setPosition(-20, 390);
		attachChild(mSprtBabyTearsLeft);
		mSprtBabyTearsLeft.setScale(1.8f);
		mSprtBabyTearsLeft.setZIndex(3);

		mSprtBabyTearsRight = new AnimatedSprite(0, 0,
				ResourceManager.getInstance().mTRMouthBabyTears, vbom);
		mSprtBabyTearsRight.setPosition(460, 390);
		mSprtBabyTearsRight.setFlippedHorizontal(true);
		attachChild(mSprtBabyTearsRight);
		mSprtBabyTearsRight.setScale(1.8f);
		mSprtBabyTearsRight.setZIndex(3);

		// Area touches pick a tool up on touch-down; scene touch events then drag it.
		setOnSceneTouchListener(this);
		setOnAreaTouchListener(this);
		// Must run before animateBell, because the bell's bobbing is built from the position
		// createBaby gives it.
		createBaby();
		Particles.getInstance().setup(this);

		enableThermometerSmall();

		activity.displayChartBoost();

		// Sorting after every child is attached applies the z-indices: background and body at 0 up
		// to small tools and drop at 6 and the thermometer entity at 7.
		this.sortChildren();
		animateBell();
		// Tears start looping here and are hidden at once, so showTears later only needs to make
		// them visible.
		animateTears();
		hideTears();

		activity.displayChartBoost();

	}

	/**
	 * Builds the baby from separate body, head, open and closed eyes, mouth and bell sprites. The
	 * mouth sprite is the target every big tool is tested against in onSceneTouchEvent. Closed
	 * eyes start hidden, and the body is aligned to the bottom edge of the camera.
	 */
	public void createBaby() {

		mSprtBabyBody = new Sprite(0, 0,
				ResourceManager.getInstance().mTRMouthBabyBody, vbom);
		mSprtBabyBody.setZIndex(0);
		attachChild(mSprtBabyBody);

		mSprtBabyHead = new Sprite(0, 0,
				ResourceManager.getInstance().mTRMouthBabyHead, vbom);
		mSprtBabyHead.setZIndex(1);
		attachChild(mSprtBabyHead);

		mSprtBabyMouth = new Sprite(0, 0,
				ResourceManager.getInstance().mTRMouthBabyMouth, vbom);
		mSprtBabyMouth.setZIndex(3);
		attachChild(mSprtBabyMouth);

		mSprtBabyEyes = new Sprite(0, 0,
				ResourceManager.getInstance().mTRMouthBabyEyes, vbom);
		mSprtBabyEyes.setZIndex(2);
		attachChild(mSprtBabyEyes);

		mSprtBabyEyesClose = new Sprite(0, 0,
				ResourceManager.getInstance().mTRMouthBabyEyesClose, vbom);
		mSprtBabyEyesClose.setZIndex(2);
		attachChild(mSprtBabyEyesClose);

		mSprtBabyBell = new Sprite(0, 0,
				ResourceManager.getInstance().mTRMouthBabyBell, vbom);
		mSprtBabyBell.setZIndex(3);
		mSprtBabyEyesClose.setVisible(false);
		attachChild(mSprtBabyBell);

		mSprtBabyBody.setPosition(
				0,
				ResourceManager.getInstance().CAMERA_HEIGHT
						- mSprtBabyBody.getHeight());

		mSprtBabyHead.setPosition(0, 20);
		mSprtBabyMouth.setPosition(53, 327);
		mSprtBabyEyes.setPosition(66, 272);
		mSprtBabyEyesClose.setPosition(45, 270);

		mSprtBabyBell.setPosition(245, 468);
	}

	public void animateBell() {
		// Bobs the bell 2 px down and back, 0.1 s each way, in a 0.2 s loop. The start and end y
		// values are read once, when the modifiers are built.
		mSprtBabyBell.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new MoveModifier(0.1f, mSprtBabyBell
						.getX(), mSprtBabyBell.getX(),
						mSprtBabyBell.getY(), mSprtBabyBell.getY() + 2),
						new MoveModifier(0.1f, mSprtBabyBell.getX(),
								mSprtBabyBell.getX(),
								mSprtBabyBell.getY() + 2,
								mSprtBabyBell.getY()))));
	}

	/**
	 * Plays frames 3, 2, 1 and then 0 (the fourth slot keeps the int default) at 150 ms each and
	 * loops. Both tears share the same arrays, so they stay in step.
	 */
	public void animateTears() {
		long[] arrAnimDuration = new long[4];
		Arrays.fill(arrAnimDuration, 150);

		int[] arrAnimFrames = new int[4];
		arrAnimFrames[0] = 3;
		arrAnimFrames[1] = 2;
		arrAnimFrames[2] = 1;

		mSprtBabyTearsLeft.animate(arrAnimDuration, arrAnimFrames, true);
		mSprtBabyTearsRight.animate(arrAnimDuration, arrAnimFrames, true);
	}

	public void startRandomSound() {

	}

	/**
	 * Math.random is in [0, 1), so the result is 0 to 3; for example 0.8 gives 3.
	 */
	private int getRandomNumber() {
		double rand = Math.random();
		return (int) (4 * rand);
	}

	@Override
	public void reloadScene() {
		// Re-sorting applies any z-index changes made since createScene.
		this.sortChildren();
	}

	public void createMenuChildScene() {
	}

	@Override
	public void onBackKeyPressed() {
		// Stops the bubble timer and this scene's own modifiers before the scene manager loads the
		// main menu.
		unregisterUpdateHandler(mTimerHandlerBubble);
		this.clearEntityModifiers();
		SceneManager.getInstance().loadMainMenuScene(engine);

	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_FACE_WASH;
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
		// This is null when the no-argument constructor is used.
		return mParentScene;
	}

	/**
	 * The detach and dispose run later on the engine's update thread, not on the calling thread. A
	 * null item is ignored, and dispose is skipped for an item that is already disposed.
	 */
	public void removeItem(final Sprite pItemToRemove) {

		ResourceManager.getInstance().activity.runOnUpdateThread(new Runnable() {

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
	 * Runs on the update thread: it detaches every child, disposes the scene only if it is not
	 * already disposed, then asks the VM for a garbage collection.
	 */
	public void destroyScene() {
		ResourceManager.getInstance().activity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				detachChildren();

				if (!isDisposed()) {
					dispose();

				}

				System.gc();
			}
		});
	}

	/**
	 * Rocks the button about its top center on a plain Java thread, one degree every 100 ms from
	 * -5 to 5 and back, so one cycle is 22 steps or 2.2 s. The flag is checked only between
	 * cycles, so animateButtons(false) stops it after the current cycle. animateButtons(true) must
	 * be called first or the thread exits at once.
	 */
	public void buttonRotatingAnimation(final Sprite pSprtButton) {
		new Thread(new Runnable() {
			public void run() {
				try {

					pSprtButton.setRotationCenter(pSprtButton.getWidth() / 2,
							0);
					// mFlagAnimateButtons is volatile, so the loop sees a change made by
					// animateButtons.
					while (mFlagAnimateButtons) {
						for (float i = -5; i <= 5; i++) {
							pSprtButton.setRotation(i);
							Thread.sleep(100);
						}
						for (float i = 5; i >= -5; i--) {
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
	 * Slides the sprite 10 px right at 50 ms per pixel, waits 100 ms, then slides 10 px back, a
	 * 1.1 s cycle with no net drift. An interrupt only prints its trace, and the loop goes on
	 * while the flag stays true.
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

	public void animateButtons(boolean pFlagAnimate) {
		mFlagAnimateButtons = pFlagAnimate;
	}

	public void setAreaTouchListener() {

	}

	public void setVisibilityOfButtons(boolean pFlagVisibility) {

	}

	/**
	 * Hides the particles 1000 ms later through ResourceManager's handler, whereas showParticles
	 * uses a 2 s update handler on this scene.
	 */
	public void displayParticles(float pX, float pY) {
		Particles.getInstance().showParticles(pX, pY);
		ResourceManager.getInstance().mObjHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Particles.getInstance().hideParticles();

			}
		}, 1000L);
	}

	/**
	 * Builds a pWidth by pHeight atlas that holds this one image. setAssetBasePath is static on
	 * the factory, so the path stays in effect for later asset loads, including
	 * getAnimatedSpriteTextureRegion's.
	 */
	public TextureRegion getSpriteTextureRegion(int pWidth, int pHeight,
			String pAssetBasePath, String pImageName) {
		TextureRegion textureRegion;
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath(pAssetBasePath);
		BuildableBitmapTextureAtlas bitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				ResourceManager.getInstance().activity.getEngine()
						.getTextureManager(), pWidth, pHeight,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		textureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapTextureAtlas,
						ResourceManager.getInstance().activity, pImageName);

		try {
			// BlackPawn builder arguments are 0 border spacing, 0 source spacing and 1 source padding. If the
			// image does not fit in pWidth by pHeight, the build exception is only printed and the
			// region is still returned.
			bitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<>(
							0, 0, 1));
			bitmapTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			e.printStackTrace();

		}
		return textureRegion;
	}

	public void hideGrid() {

	}

	/**
	 * The atlas is loaded into the texture manager first. The image is then placed at (0, 0) and
	 * cut into pCols by pRows equal tiles, so pWidth and pHeight must cover the whole image. The
	 * asset path is resolved against whatever base path the factory last had.
	 */
	public TiledTextureRegion getAnimatedSpriteTextureRegion(int pWidth,
			int pHeight, String pImageName, int pCols, int pRows) {
		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(
				ResourceManager.getInstance().activity.getEngine()
						.getTextureManager(), pWidth, pHeight,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		ResourceManager.getInstance().activity.getEngine().getTextureManager()
				.loadTexture(bitmapTextureAtlas);

		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				bitmapTextureAtlas, ResourceManager.getInstance().activity,
				pImageName, 0, 0, pCols, pRows);
	}

	public void showToast() {
		// Android toasts must be shown from the UI thread, so the call is posted there rather than
		// run on the engine thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, "EVENT", Toast.LENGTH_LONG).show();

			}
		});

	}

	TimerHandler mTimerHandler;

	public void showParticles(float pTouchX, float pTouchY) {
		Particles.getInstance().showParticles(pTouchX, pTouchY);
		// The handler unregisters itself after 2 s.
		registerUpdateHandler(new TimerHandler(2,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						Particles.getInstance().hideParticles();

						unregisterUpdateHandler(pTimerHandler);
					}
				}));
	}

	public void playItemSelectSound() {
		MySoundManager.getInstance().playItemSelectSound();
	}

	/**
	 * The index is 0 to 8, so the result is a multiple of 100 from 100 to 900; for example, a
	 * random 0.5 gives index 4 and returns 500.
	 */
	public int getRandomXPosition() {
		int arrPos[] = { 100, 200, 300, 400, 500, 600, 700, 800, 900 };
		double rand = Math.random();
		int num = (int) (arrPos.length * rand);
		return arrPos[num];
	}

	/**
	 * Only touch-down is handled here. Returning false lets the same events continue to
	 * onSceneTouchEvent, which does the dragging.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {

		if (pSceneTouchEvent.isActionDown()) {

			// A small tool's touch area is registered only while that tool is the current step. A
			// tap plays the click and swaps in the big version.
			if (pTouchArea == mSprtThermometerSmall) {
				MySoundManager.getInstance().playButtonClickSound();
				showThermometerBig();
			}

			else if (pTouchArea == mSprtStickSmall) {
				MySoundManager.getInstance().playButtonClickSound();
				showStickBig();
			}

			else if (pTouchArea == mSprtDropperSmall) {
				MySoundManager.getInstance().playButtonClickSound();
				showDropperBig();
			}

			else if (pTouchArea == mSprtInjectionSmall) {
				MySoundManager.getInstance().playButtonClickSound();
				showChildScene();
				
			} else if (pTouchArea == mSprtThermometerBig) {

				// Touching the thermometer sprite selects its parent entity, because the entity is
				// what moves. Clearing its modifiers stops the rocking loop, and rotation 0 resets
				// the tilt before the drag starts.
				mSprtSelectedItem = mEThermometer;
				mEThermometer.clearEntityModifiers();
				mEThermometer.setRotation(0);
				mDiffX = pSceneTouchEvent.getX() - mEThermometer.getX();
				mDiffY = pSceneTouchEvent.getY() - mEThermometer.getY();
			}

			else if (pTouchArea == mSprtStickBig) {
				
				// Same grab handling as the thermometer, but the stick sprite itself is dragged.
				mSprtSelectedItem = mSprtStickBig;
				mSprtStickBig.clearEntityModifiers();
				mSprtStickBig.setRotation(0);
				mDiffX = pSceneTouchEvent.getX() - mSprtStickBig.getX();
				mDiffY = pSceneTouchEvent.getY() - mSprtStickBig.getY();
			}

			else if (pTouchArea == mSprtDropperBig) {
				mSprtSelectedItem = mSprtDropperBig;				
				mSprtDropperBig.clearEntityModifiers();
				mSprtDropperBig.setRotation(0);				
				mDiffX = pSceneTouchEvent.getX() - mSprtDropperBig.getX();
				mDiffY = pSceneTouchEvent.getY() - mSprtDropperBig.getY();
			}

			else if (pTouchArea == mSprtBtnNext) {
				// Next stays hidden until showNextButton, so taps before then are ignored.
				if (mSprtBtnNext.isVisible()) {				
					// The ECG scene is created on the update thread rather than inside the touch
					// callback.
					activity.runOnUpdateThread(new Runnable() {

						@Override
						public void run() {

							SceneManager.getInstance().createECGScene(engine);
							
						
						}
					});
					
				}
			}
		}

		else if (pSceneTouchEvent.isActionMove()) {

		}

		return false;
	}

	/**
	 * Registering the touch area and starting the pulse together makes the tool tappable exactly
	 * when it appears; the matching hide method undoes both and clears the pulse.
	 */
	private void enableThermometerSmall() {
		registerTouchArea(mSprtThermometerSmall);
		showThermometerSmall();

	}

	/**
	 * Called from hideThermometerBig's fade listener, so the stick appears only after the
	 * thermometer has faded out.
	 */
	private void enableSmallStick() {
		registerTouchArea(mSprtStickSmall);
		showStickSmall();

	}

	/**
	 * Called once the big stick has faded out, opening the dropper step.
	 */
	private void enableSmallDropper() {
		registerTouchArea(mSprtDropperSmall);
		showDropperSmall();

	}

	/**
	 * Called when the dropper drop finishes fading, opening the injection step.
	 */
	private void enableSmallInjection() {
		registerTouchArea(mSprtInjectionSmall);
		showInjectionSmall();

	}

	/**
	 * Sets tag 1 and adds a gentler pulse, up to 1.1 times size and back over 2 s.
	 */
	private void pulseSmallInjection() {
		mSprtInjectionSmall.setTag(1);
		mSprtInjectionSmall.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(1, 1, 1.1f),
						new ScaleModifier(1, 1.1f, 1))));

	}

	private void showThermometerSmall() {
		mSprtThermometerSmall.setVisible(true);
		// Scales 1 to 1.4 over 1 s and back, a 2 s loop, until hideThermometerSmall clears it.
		mSprtThermometerSmall
				.registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(new ScaleModifier(1, 1,
								1.4f), new ScaleModifier(1, 1.4f, 1))));

	}

	private void hideThermometerSmall() {
		unregisterTouchArea(mSprtThermometerSmall);
		mSprtThermometerSmall.setVisible(false);
		mSprtThermometerSmall.clearEntityModifiers();

	}

	private void showStickSmall() {
		mSprtStickSmall.setVisible(true);
		mSprtStickSmall
				.registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(new ScaleModifier(1, 1,
								1.4f), new ScaleModifier(1, 1.4f, 1))));

	}

	private void hideStickSmall() {
		unregisterTouchArea(mSprtStickSmall);
		mSprtStickSmall.setVisible(false);
		mSprtStickSmall.clearEntityModifiers();

	}

	private void showDropperSmall() {

		mSprtDropperSmall.setVisible(true);
		// The dropper's pulse peaks at 1.3 times size instead of 1.4.
		mSprtDropperSmall
				.registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(new ScaleModifier(1, 1,
								1.3f), new ScaleModifier(1, 1.3f, 1))));

	}

	private void hideDropperSmall() {
		unregisterTouchArea(mSprtDropperSmall);
		mSprtDropperSmall.setVisible(false);
		mSprtDropperSmall.clearEntityModifiers();

	}

	private void showInjectionSmall() {
		mSprtInjectionSmall.setVisible(true);
		mSprtInjectionSmall
				.registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(new ScaleModifier(1, 1,
								1.4f), new ScaleModifier(1, 1.4f, 1))));

	}

	private void hideInjectionSmall() {
		unregisterTouchArea(mSprtInjectionSmall);
		mSprtInjectionSmall.setVisible(false);
		mSprtInjectionSmall.clearEntityModifiers();

	}

	/**
	 * The visibility check makes repeat taps do nothing while the big thermometer is already out.
	 * The rotation center is the sprite's center inside the entity (the sprite sits at 0, 0), and
	 * the entity rocks from -5 to 5 degrees and back every 2 s. The bars get fade-in modifiers
	 * here but stay invisible until showThermoSlots sets them visible.
	 */
	private void showThermometerBig() {

		if (!mEThermometer.isVisible()) {
			mEThermometer
					.setRotationCenter(
							mSprtThermometerBig.getX()
									+ mSprtThermometerBig.getWidth() / 2,
							mSprtThermometerBig.getY()
									+ mSprtThermometerBig.getHeight() / 2);
			mEThermometer.registerEntityModifier(new LoopEntityModifier(
					new SequenceEntityModifier(
							new RotationModifier(1, -5, 5),
							new RotationModifier(1, 5, -5))));

			hideThermometerSmall();
			for (int i = 0; i < mSprtThermometerBig.getChildCount(); i++) {
				mSprtThermometerBig.getChildByIndex(i)
						.registerEntityModifier(
								new AlphaModifier(0.5f, 0, 1));
				mSprtThermometerBig
						.getChildByIndex(i)
						.registerEntityModifier(
								new ColorModifier(0.5f, 0, 1, 0, 1, 0, 1));
			}
			// Child 0 is the thermometer sprite, the entity's only child. Alpha and each color
			// channel go from 0 to 1 over 0.5 s, fading in from black.
			mEThermometer.getChildByIndex(0).registerEntityModifier(
					new AlphaModifier(0.5f, 0, 1));
			mEThermometer.getChildByIndex(0).registerEntityModifier(
					new ColorModifier(0.5f, 0, 1, 0, 1, 0, 1));
			mEThermometer.setVisible(true);

			registerTouchArea(mSprtThermometerBig);
		}

	}

	/**
	 * Fades the sprite and bars to black and transparent over 3 s. The listener on the sprite's
	 * color modifier ends the step: it hides the entity and unlocks the stick.
	 */
	private void hideThermometerBig() {
		hideTears();

		if (mEThermometer.isVisible()) {
			for (int i = 0; i < mSprtThermometerBig.getChildCount(); i++) {
				mSprtThermometerBig.getChildByIndex(i)
						.registerEntityModifier(
								new AlphaModifier(3, 1, 0));
				mSprtThermometerBig
						.getChildByIndex(i)
						.registerEntityModifier(
								new ColorModifier(3, 1, 0, 1, 0, 1, 0));
			}
			mEThermometer.getChildByIndex(0).registerEntityModifier(
					new AlphaModifier(3, 1, 0));
			mEThermometer.getChildByIndex(0).registerEntityModifier(
					new ColorModifier(3, 1, 0, 1, 0, 1, 0,
							new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									mEThermometer.setVisible(false);
									enableSmallStick();

								}
							}));

		}

	}

	public void moveThermometerBig() {

		// Glides the thermometer over 2 s from where the drag left it to (93, 158). After another
		// 1 s it starts checkTemperature.
		mEThermometer.registerEntityModifier(new MoveModifier(2, mEThermometer
				.getX(), 93, mEThermometer.getY(), 158,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {

						registerUpdateHandler(new TimerHandler(1,
								new ITimerCallback() {

									@Override
									public void onTimePassed(
											TimerHandler pTimerHandler) {

										checkTemperature();

									}
								}));

					}
				}));
	}

	// Reveals one thermometer bar per tick; after the last bar, hides the thermometer.
	public void checkTemperature() {
		MySoundManager.getInstance().playThermometerSound();	
		
		// Repeats every 0.6 s. Each tick reveals bar thermoSlotCounter and then increments it:
		// tick 1 shows bar 0, and tick 6 shows bar 5 and makes the counter 6.
		registerUpdateHandler(new TimerHandler(0.6f, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						showThermoSlots(mSprtArrThermometerBars[thermoSlotCounter]);
						thermoSlotCounter++;
						// There are six bars, so the counter stops after index 5. With a 0.6 s
						// interval, the last bar starts fading in about 3.6 s after the handler
						// is registered.
						if (thermoSlotCounter > 5) {
							unregisterUpdateHandler(pTimerHandler);

							// One-shot 4 s wait after the last bar, so hiding begins about 7.6 s
							// after checkTemperature starts and the 3 s fade ends near 10.6 s.
							registerUpdateHandler(new TimerHandler(4,
									new ITimerCallback() {

										@Override
										public void onTimePassed(
												TimerHandler pTimerHandler) {
											hideThermometerBig();
											unregisterUpdateHandler(pTimerHandler);
										}
									}));
						}
					}
				}));

	}

	/**
	 * Starts the bar black and fully transparent before making it visible, so it fades in over 3 s
	 * instead of appearing at full color.
	 */
	public void showThermoSlots(Sprite pThermoSlot) {

		pThermoSlot.setColor(0, 0, 0);
		pThermoSlot.setAlpha(0);
		pThermoSlot.setVisible(true);
		pThermoSlot.registerEntityModifier(new AlphaModifier(3, 0, 1));
		pThermoSlot.registerEntityModifier(new ColorModifier(3, 0, 1,
				0, 1, 0, 1));
	}

	private void showStickBig() {
		// Same pattern as showThermometerBig: rock from -5 to 5 degrees every 2 s, fade in over
		// 0.5 s, then register the touch area so the stick can be dragged.
		if (!mSprtStickBig.isVisible()) {
			mSprtStickBig
					.registerEntityModifier(new LoopEntityModifier(
							new SequenceEntityModifier(new RotationModifier(1,
									-5, 5), new RotationModifier(1, 5, -5))));
			hideStickSmall();
			mSprtStickBig.registerEntityModifier(new AlphaModifier(0.5f, 0, 1));
			mSprtStickBig.registerEntityModifier(new ColorModifier(0.5f, 0, 1,
					0, 1, 0, 1));
			mSprtStickBig.setVisible(true);
			registerTouchArea(mSprtStickBig);

		}

	}

	private void hideStickBig() {
		// After the 3 s fade, the listener hides the stick and unlocks the dropper.
		hideTears();
		if (mSprtStickBig.isVisible()) {
			mSprtStickBig.registerEntityModifier(new AlphaModifier(3, 1, 0));
			mSprtStickBig.registerEntityModifier(new ColorModifier(3, 1, 0, 1,
					0, 1, 0, new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {

						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							mSprtStickBig.setVisible(false);
							enableSmallDropper();

						}
					}));

		}

	}

	public void moveStickBig() {
		// Tears show while the stick tilts to -15 degrees and moves to (300, 600), both over 1 s.
		// The germs appear 1 s after the move ends.
		showTears();
		mSprtStickBig.registerEntityModifier(new RotationModifier(1, 0, -15));
		mSprtStickBig.registerEntityModifier(new MoveModifier(1, mSprtStickBig
				.getX(), 300, mSprtStickBig.getY(), 600,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {

						registerUpdateHandler(new TimerHandler(1,
								new ITimerCallback() {

									@Override
									public void onTimePassed(
											TimerHandler pTimerHandler) {

										showMouthGerms();

									}
								}));

					}
				}));
	}

	public void showMouthGerms() {

		// The loops read each germ's position once, when the modifiers are built. A MoveModifier
		// or RotationModifier with the same start and end is a hold. Germ 1 cycles in 1.3 s (0.3 s
		// hold, 15 px up, back down), germ 2 in 1.5 s, germ 0 in 1.5 s and germ 3 in 2.5 s.
		for (int i = 0; i < mSprtAMouthGerms.length; i++) {
			mSprtAMouthGerms[i].setVisible(true);
		}
		mSprtAMouthGerms[0]
				.registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(new RotationModifier(0.5f,
								0, 0), new RotationModifier(0.5f, -15, 15),
								new RotationModifier(0.5f, 15, -15))));
		mSprtAMouthGerms[1].registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new MoveModifier(0.3f,
						mSprtAMouthGerms[1].getX(),
						mSprtAMouthGerms[1].getX(),
						mSprtAMouthGerms[1].getY(),
						mSprtAMouthGerms[1].getY()), new MoveModifier(0.5f,
						mSprtAMouthGerms[1].getX(),
						mSprtAMouthGerms[1].getX(),
						mSprtAMouthGerms[1].getY(),
						mSprtAMouthGerms[1].getY() - 15), new MoveModifier(
						0.5f, mSprtAMouthGerms[1].getX(),
						mSprtAMouthGerms[1].getX(),
						mSprtAMouthGerms[1].getY() - 15, mSprtAMouthGerms[1]
								.getY()))));

		mSprtAMouthGerms[2]
				.registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(new MoveModifier(0.5f,
								mSprtAMouthGerms[2].getX(),
								mSprtAMouthGerms[2].getX(),
								mSprtAMouthGerms[2].getY(),
								mSprtAMouthGerms[2].getY()), new MoveModifier(
								0.5f, mSprtAMouthGerms[2].getX(),
								mSprtAMouthGerms[2].getX(),
								mSprtAMouthGerms[2].getY(),
								mSprtAMouthGerms[2].getY() - 15),
								new MoveModifier(0.5f,
										mSprtAMouthGerms[2].getX(),
										mSprtAMouthGerms[2].getX(),
										mSprtAMouthGerms[2].getY() - 15,
										mSprtAMouthGerms[2].getY()))));
		mSprtAMouthGerms[3]
				.registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(new RotationModifier(0.5f,
								0, 0), new RotationModifier(1f, -15, 15),
								new RotationModifier(1f, 15, -15))));
		
		
		
		// After 6 s the germs vanish and the stick starts its 3 s fade, which leads on to the
		// dropper step.
		registerUpdateHandler(new TimerHandler(6,
				new ITimerCallback() {

					@Override
					public void onTimePassed(
							TimerHandler pTimerHandler) {
						
						hideMouthGerms();
						hideStickBig();
						

					}
				}));

	}

	public void hideMouthGerms() {

		// Clearing modifiers stops each germ's looping animation along with hiding it.
		for (int i = 0; i < mSprtAMouthGerms.length; i++) {
			mSprtAMouthGerms[i].setVisible(false);

			mSprtAMouthGerms[i].clearEntityModifiers();
		}
	}

	private void showDropperBig() {
		// Rocks twice as fast as the other big tools, with a 1 s cycle, and fades in over 1.5 s.
		if (!mSprtDropperBig.isVisible()) {
			mSprtDropperBig
					.registerEntityModifier(new LoopEntityModifier(
							new SequenceEntityModifier(new RotationModifier(
									0.5f, -5, 5), new RotationModifier(0.5f, 5,
									-5))));
			hideDropperSmall();
			mSprtDropperBig
					.registerEntityModifier(new AlphaModifier(1.5f, 0, 1));
			mSprtDropperBig.registerEntityModifier(new ColorModifier(1.5f, 0,
					1, 0, 1, 0, 1));
			mSprtDropperBig.setVisible(true);
			registerTouchArea(mSprtDropperBig);

		}

	}

	private void hideDropperBig() {
		// After the 3 s fade, the listener hides the dropper and swaps the closed-eye sprite back
		// to open eyes.
		hideTears();
		if (mSprtDropperBig.isVisible()) {
			mSprtDropperBig.registerEntityModifier(new AlphaModifier(3, 1, 0));
			mSprtDropperBig.registerEntityModifier(new ColorModifier(3, 1, 0, 1,
					0, 1, 0, new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {

						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							mSprtDropperBig.setVisible(false);
							openEyes();

						}
					}));

		}

	}

	public void moveDropperBig() {
		// Moves the dropper over 2 s to (325, 340) with the tears showing. After 1 s more the drop
		// is poured.
		showTears();
		mSprtDropperBig.registerEntityModifier(new MoveModifier(2,
				mSprtDropperBig.getX(), 325, mSprtDropperBig.getY(), 340,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {

						registerUpdateHandler(new TimerHandler(1,
								new ITimerCallback() {

									@Override
									public void onTimePassed(
											TimerHandler pTimerHandler) {
										pourDropperDrop();
									}
								}));

					}
				}));
	}

	private void pourDropperDrop() {

		// The sequence grows the drop over 1 s, then moves it 70 px down over 0.5 s; from y 518
		// that ends at 588. When the fall ends, the dropper starts its 3 s fade and the drop fades
		// over 2 s, so the small injection appears about 1 s before the dropper is gone.
		mSprtDropperDrop.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(1, 0, 1), new MoveModifier(0.5f,
						mSprtDropperDrop.getX(), mSprtDropperDrop.getX(),
						mSprtDropperDrop.getY(),
						mSprtDropperDrop.getY() + 70,
						new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {

							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								hideDropperBig();
								mSprtDropperDrop
										.registerEntityModifier(new ColorModifier(
												2, 1, 0, 1, 0, 1, 0));
								mSprtDropperDrop
										.registerEntityModifier(new AlphaModifier(
												2, 1, 0,
												new IEntityModifier.IEntityModifierListener() {

													@Override
													public void onModifierStarted(
															IModifier<IEntity> pModifier,
															IEntity pItem) {
													
													}

													@Override
													public void onModifierFinished(
															IModifier<IEntity> pModifier,
															IEntity pItem) {
														enableSmallInjection();

													}
												}));

							}
						})));

	}

	/**
	 * Open and closed eyes are separate sprites, so each swap shows one and hides the other.
	 */
	public void openEyes() {
		mSprtBabyEyes.setVisible(true);
		mSprtBabyEyesClose.setVisible(false);
	}

	public void closeEyes() {
		mSprtBabyEyes.setVisible(false);
		mSprtBabyEyesClose.setVisible(true);
	}

	public void showTears() {
		mSprtBabyTearsLeft.setVisible(true);
		mSprtBabyTearsRight.setVisible(true);
	}

	public void hideTears() {

		mSprtBabyTearsLeft.setVisible(false);
		mSprtBabyTearsRight.setVisible(false);

	}

	/**
	 * GermKillingScene gets this scene as its parent. Its background is disabled so the baby stays
	 * visible behind it, and setChildScene attaches it over this scene.
	 */
	public void showChildScene() {
		closeEyes();
		hideInjectionSmall();
		mGermKillingScene = new GermKillingScene(this);
		mGermKillingScene.setBackgroundEnabled(false);
		setChildScene(mGermKillingScene);
	}

	public void removeChildScene() {
		
		// back removes the child scene; the Next button then appears and becomes the only way
		// forward.
		back();
		showNextButton();
		
	}

	public void showNextButton() {
		mSprtBtnNext.setVisible(true);
		// Fades in over 2 s with a bounce-out ease while the color rises from black. The scale
		// pulses from 1 to 1.1 and back over 3 s in a loop.
		mSprtBtnNext.registerEntityModifier(new AlphaModifier(2, 0, 1,EaseBounceOut.getInstance()));
		mSprtBtnNext.registerEntityModifier(new ColorModifier(2, 0,1, 0,1,0,1));
		mSprtBtnNext.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(1.5f, 1f, 1.1f,1f,1.1f),new ScaleModifier(1.5f, 1.1f, 1,1.1f,1f))));
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// Only move and up events matter here; touch-down is handled by onAreaTouched, which sets
		// the selection these branches test.
		if (pSceneTouchEvent.isActionMove()) {

			if (mSprtSelectedItem != null) {

				if (mSprtSelectedItem.equals(mEThermometer)) {

					mSprtSelectedItem.setPosition(
							pSceneTouchEvent.getX() - mDiffX,
							pSceneTouchEvent.getY() - mDiffY);

					// Once the thermometer sprite overlaps the mouth, clearing the selection makes
					// later moves in the same gesture do nothing. Removing the touch area stops it
					// from being grabbed again, and moveThermometerBig takes over.
					if (mSprtThermometerBig.collidesWith(mSprtBabyMouth)) {
						mSprtSelectedItem = null;
						unregisterTouchArea(mSprtThermometerBig);

						moveThermometerBig();
					}

				} else if (mSprtSelectedItem.equals(mSprtStickBig)) {

					mSprtSelectedItem.setPosition(
							pSceneTouchEvent.getX() - mDiffX,
							pSceneTouchEvent.getY() - mDiffY);

					// Same hand-off for the stick: the collision ends the drag and moveStickBig
					// animates the rest.
					if (mSprtStickBig.collidesWith(mSprtBabyMouth)) {
						mSprtSelectedItem = null;
						unregisterTouchArea(mSprtStickBig);

						moveStickBig();
					}

				} else if (mSprtSelectedItem.equals(mSprtDropperBig)) {

					mSprtSelectedItem.setPosition(
							pSceneTouchEvent.getX() - mDiffX,
							pSceneTouchEvent.getY() - mDiffY);

					// Same hand-off for the dropper, ending in moveDropperBig.
					if (mSprtDropperBig.collidesWith(mSprtBabyMouth)) {
						mSprtSelectedItem = null;
						unregisterTouchArea(mSprtDropperBig);

						moveDropperBig();
					}

				} else {
					// Any other selection follows the finger with a fixed 200 px offset on each
					// axis instead of the grab offset.
					mSprtSelectedItem.setPosition(
							pSceneTouchEvent.getX() - 200,
							pSceneTouchEvent.getY() - 200);
				}
				

			}

		} else if (pSceneTouchEvent.isActionUp()) {
			// Releasing a tool only logs where it is; it stays where it was dropped and keeps
			// rocking only if grabbed again.
			if (mSprtSelectedItem != null) {

				Log.d("POSITIONS", "X : " + mSprtSelectedItem.getX()
						+ " , Y : " + mSprtSelectedItem.getY());
			}
		}
		return false;
	}

	public void startTimer() {
		// Sets the flag every 0.05 s until stopTimer unregisters mTimerHandler. Calling it twice
		// leaves the first handler unreachable.
		mTimerHandler = new TimerHandler(0.05f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				mFlagFaceCleanerBubbles = true;
			}
		});
		registerUpdateHandler(mTimerHandler);
	}

	public void stopTimer() {
		// Unregisters only the handler that the most recent startTimer call stored.
		unregisterUpdateHandler(mTimerHandler);
	}

	private boolean mFlagCheckCollision = true;
	boolean mFlagFaceCleanerBubbles = false;
 
	public void disappearTubBubbles() {

	}
	

}
