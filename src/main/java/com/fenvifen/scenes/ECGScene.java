/*
 * Runs a fixed, one-way checkup sequence on the shared Baby and ECG: thermometer, blood pressure
 * cuff, stethoscope, ECG and ultrasound, and finally a Next button that opens the body checkup
 * scene. Each step's button is gated by its tag: an enable method sets 1 and starts a pulse, the
 * matching disable sets 0, and onAreaTouched acts only on tag 1. The steps are chained through
 * modifier and timer callbacks, and most of them enable the next button when they finish.
 * createScene enables only the thermometer, so it must run before any touch. The stethoscope is
 * loaded on demand by displayStethoScope and dragged through onSceneTouchEvent until its hidden
 * probe touches the baby's heart.
 */
package com.fenvifen.scenes;

import android.util.Log;
import android.widget.Toast;

import com.fenvifen.base.BaseScene;
import com.fenvifen.grids.GridBandages;
import com.fenvifen.grids.GridLegPlasters;
import com.fenvifen.grids.GridPampers;
import com.fenvifen.grids.GridStethoScopes;
import com.fenvifen.manager.MySoundManager;
import com.fenvifen.manager.ResourceManager;
import com.fenvifen.manager.SceneManager;
import com.fenvifen.object.Baby;
import com.fenvifen.object.ECG;
import com.fenvifen.particles.Particles;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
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

/**
 * Checkup scene with thermometer, blood pressure, stethoscope and ECG tools
 */
public class ECGScene extends BaseScene implements IOnSceneTouchListener, IOnAreaTouchListener {

	public static boolean mFlagGridSliding = false;
	public static int     mMaxFurnitureItems;
	public static int     mMaxDecorationItems;
	public static int     mMaxCharacterItems;
	public static String  mAssetsDefaultPath = null;
	private final int C_MI_FURNITURE = 0, C_MI_DECORATIONS = 1, C_MI_CHARACTERS = 2, C_MI_OCTOPUS = 3;
	/**
	 * Volatile because the background threads in buttonRotatingAnimation and arrowAnimation read
	 * it in their loops while animateButtons writes it from another thread; each loop ends once it
	 * turns false.
	 */
	private volatile boolean mFlagAnimateButtons = false;
	private boolean mFlagSoapUsed = false;
	/**
	 * Holds the one-shot timer that triggers reTakeXRay after the first X-ray pass, so
	 * onBackKeyPressed can unregister it.
	 */
	private TimerHandler mTimerHandlerReTakeXRay;
	private BaseScene mParentScene;
	private AbdominScene mObjAbdominScene;
	/**
	 * All built once in createScene. On the gated sprites the tag works as an on/off switch: 1
	 * means onAreaTouched responds to a tap, 0 means the tap is ignored.
	 */
	private Sprite mSprtInvisible,mSprtBg, mSprtTray, mSprtBtnBloodPressure,mSprtBloodPressure,mSprtBloodPressureNeedle,mSprtBloodPressurePump,mSprtBloodPressureBig,
				   mSprtBtnThermo,mSprtThermaMeterSmall,mSprtThermaMeterBig, mSprtThermaMeterBar, mSprtBtnStetho, mSprtBtnECG,
				   mSprtUltraSoundMachine, mSprtUltraSoundPic, mSprtBtnNext, mSprtHandPointer;

	public ECGScene(BaseScene pParentScene) {
		mParentScene = pParentScene;
	}

	/**
	 * Leaves mParentScene null, so getParent returns null for a scene built this way.
	 */
	public ECGScene() {}

	public static void setVariableStats() {

	}

	/**
	 * Builds every sprite, attaching each one either to the scene or to a parent sprite so it
	 * moves with that parent, and registers the touchable ones. All gated sprites start at tag 0,
	 * and only the thermometer button is enabled at the end.
	 */
	public void createScene() {
		/** Particles Setup **/
		Particles.getInstance().setup(this);

		/** Particles Start **/
		Particles.getInstance().createParticles();
		
		// Not attached here; displayStethoScope makes it a hidden child of each stethoscope, where
		// it serves as the collision probe against the baby's heart.
		mSprtInvisible = new Sprite(0,0,ResourceManager.getInstance().mTREcgInvisible,vbom);

		/* Create Bg */
		mSprtBg = new Sprite(0,0,ResourceManager.getInstance().mTREcgBg,vbom);
		attachChild(mSprtBg);

		/**
		 * Creates buttons to show grids
		 */
		mSprtBtnStetho = new Sprite(0, 0, ResourceManager.getInstance().mTREcgBtnStetho, vbom);
		// Right-aligned with an 8 px margin, so x is CAMERA_WIDTH minus the width minus 8; for
		// example, a 100 px button on an 800 px camera sits at x 692.
		mSprtBtnStetho.setPosition(ResourceManager.getInstance().CAMERA_WIDTH - (mSprtBtnStetho.getWidth() + 8) , 150);
		attachChild(mSprtBtnStetho);
		registerTouchArea(mSprtBtnStetho);
		mSprtBtnStetho.setTag(0);
		mSprtBtnStetho.setZIndex(6);
		
		mSprtBtnECG = new Sprite(0, 0, ResourceManager.getInstance().mTREcgBtnECG, vbom);
		// Placed 50 px below the bottom edge of the stethoscope button, in the same right-hand
		// column.
		mSprtBtnECG.setPosition(ResourceManager.getInstance().CAMERA_WIDTH - (mSprtBtnECG.getWidth() + 8), mSprtBtnStetho.getY() + mSprtBtnStetho.getHeight() + 50);
		attachChild(mSprtBtnECG);
		registerTouchArea(mSprtBtnECG);
		mSprtBtnECG.setTag(0);
		mSprtBtnECG.setZIndex(6);
		
		mSprtBtnThermo = new Sprite(0, 0, ResourceManager.getInstance().mTREcgBtnThermo, vbom);
		mSprtBtnThermo.setPosition( 8 , 150);
		attachChild(mSprtBtnThermo);
		registerTouchArea(mSprtBtnThermo);
		mSprtBtnThermo.setTag(0);
		mSprtBtnThermo.setZIndex(6);
		
		mSprtBtnBloodPressure = new Sprite(0, 0, ResourceManager.getInstance().mTREcgBtnBloodPressure, vbom);
		// Mirrors the right-hand column on the left: 50 px below the thermometer button, with an 8
		// px margin.
		mSprtBtnBloodPressure.setPosition(8, mSprtBtnThermo.getY() + mSprtBtnThermo.getHeight() + 50);
		attachChild(mSprtBtnBloodPressure);
		registerTouchArea(mSprtBtnBloodPressure);
		mSprtBtnBloodPressure.setTag(0);
		mSprtBtnBloodPressure.setZIndex(6);
		
		
		//Tray
		mSprtTray = new Sprite(0, 0, ResourceManager.getInstance().mTREcgTray, vbom);
		mSprtTray.setPosition(0, 790);
		attachChild(mSprtTray);
		mSprtTray.setZIndex(8);
		
		
		//BLOOD PRESSURE
		mSprtBloodPressure=new Sprite(0, 0, ResourceManager.getInstance().mTREcgBloodPressure, vbom);
		mSprtBloodPressure.setPosition(630, 460);
		attachChild(mSprtBloodPressure);
		mSprtBloodPressure.setZIndex(6);
		
		
		//BLOOD PRESSURE BIG
		mSprtBloodPressureBig=new Sprite(0, 0, ResourceManager.getInstance().mTREcgBloodPressureBig, vbom);
		mSprtBloodPressureBig.setPosition(-8, 180);
		// A child of the cuff, so (-8, 180) is relative to the cuff and the dial follows the cuff
		// as it slides in and out.
		mSprtBloodPressure.attachChild(mSprtBloodPressureBig);
		mSprtBloodPressureBig.setVisible(false);
		mSprtBloodPressureBig.setZIndex(6);
		
		
		//BLOOD PRESSURE NEEDLE
		mSprtBloodPressureNeedle=new Sprite(0, 0, ResourceManager.getInstance().mTREcgBloodPressureNeedle, vbom);
		mSprtBloodPressureNeedle.setPosition(117,12);
		mSprtBloodPressure.attachChild(mSprtBloodPressureNeedle);
		// The pivot sits at the horizontal centre, 3 px above the bottom, so rotation swings the
		// needle about its base; -90 is the resting angle that checkBloodPressure sweeps to 90.
		mSprtBloodPressureNeedle.setRotationCenter(mSprtBloodPressureNeedle.getWidth()/2, mSprtBloodPressureNeedle.getHeight()-3);
		mSprtBloodPressureNeedle.setRotation(-90);
		mSprtBloodPressureNeedle.setZIndex(6);
		
		
		//BLOOD PRESSURE PUMP
		mSprtBloodPressurePump=new Sprite(0, 0, ResourceManager.getInstance().mTREcgBloodPressurePump, vbom);
		mSprtBloodPressurePump.setPosition(38, 360);
		mSprtBloodPressure.attachChild(mSprtBloodPressurePump);
		// Registered as a touch area even though it is a child sprite; it only reacts after
		// moveBloodPressure sets its tag to 1.
		registerTouchArea(mSprtBloodPressurePump);
		mSprtBloodPressurePump.setTag(0);
		mSprtBloodPressurePump.setZIndex(6);
		

		
		//**THERMOMETER BIG
		mSprtThermaMeterBig=new Sprite(0, 0, ResourceManager.getInstance().mTREcgThermaMeter, vbom);
		mSprtThermaMeterBig.setPosition(10, 500);
		attachChild(mSprtThermaMeterBig);
		mSprtThermaMeterBig.setZIndex(6);
		mSprtThermaMeterBig.setVisible(false);
		
		
		//**THERMOMETER BIG BAR
		mSprtThermaMeterBar=new Sprite(0, 0, ResourceManager.getInstance().mTREcgThermaMeterBar, vbom);
		// The bar starts at y 230 inside the big thermometer; moveThermoBar slides it up to y 15
		// as the reading.
		mSprtThermaMeterBar.setPosition(27, 230);
		mSprtThermaMeterBig.attachChild(mSprtThermaMeterBar);
		mSprtThermaMeterBar.setZIndex(6);

		
		//**THERMOMETER SMALL
		mSprtThermaMeterSmall=new Sprite(0, 0, ResourceManager.getInstance().mTREcgThermaMeterSmall, vbom);
		mSprtThermaMeterSmall.setPosition(250, 805);
		attachChild(mSprtThermaMeterSmall);
		registerTouchArea(mSprtThermaMeterSmall);
		mSprtThermaMeterSmall.setTag(0);
		mSprtThermaMeterSmall.setZIndex(8);
		// Stays hidden with tag 0 until the thermometer button is tapped.
		mSprtThermaMeterSmall.setVisible(false);
		
		
		//**ULTRASOUND MACHINE
		mSprtUltraSoundMachine=new Sprite(0, 0, ResourceManager.getInstance().mTREcgUltraSoundMachine, vbom);
		// Parked at y -810, above the top of the screen; moveUltraSoundMachine drops it to y 150.
		mSprtUltraSoundMachine.setPosition(120,-810);
		attachChild(mSprtUltraSoundMachine);
		mSprtUltraSoundMachine.setZIndex(8);
		
		
		//**ULTRASOUND PIC
		mSprtUltraSoundPic=new Sprite(0, 0, ResourceManager.getInstance().mTREcgUltraSoundPic, vbom);
		mSprtUltraSoundPic.setPosition(20,500);
		// A child of the machine so it travels with it; takeXRay and reTakeXRay make it blink by
		// toggling its visibility.
		mSprtUltraSoundMachine.attachChild(mSprtUltraSoundPic);
		mSprtUltraSoundPic.setVisible(false);
		mSprtUltraSoundPic.setZIndex(8);

		/* Create Next Button */
		mSprtBtnNext = new Sprite(0, 0, ResourceManager.getInstance().mTRBtnNext, vbom);
		mSprtBtnNext.setPosition( ResourceManager.getInstance().CAMERA_WIDTH - (mSprtBtnNext.getWidth() + 10) , 500);
		attachChild(mSprtBtnNext);
		registerTouchArea(mSprtBtnNext);
		mSprtBtnNext.setZIndex(5);
		// Hidden until showNextButton runs, and onAreaTouched ignores it while it is invisible.
		mSprtBtnNext.setVisible(false);

		/* Register On Touch Listener for the scene */
		setOnSceneTouchListener(this);
		setOnAreaTouchListener(this);

		/** Particles Setup **/
		Particles.getInstance().setup(this);

		Baby.getInstance().createCharacter();

		attachChild(Baby.getInstance());

		Baby.getInstance().setPosition(125, 150);

		ECG.getInstance().createECG(this);

		attachChild(ECG.getInstance());

		// Starts 50 px below the bottom edge of the camera, off screen; showECG raises it to y 110
		// and hideECG returns it to this y.
		ECG.getInstance().setPosition(0, ResourceManager.getInstance().CAMERA_HEIGHT + 50);

		// Needed after the attaches above so that the setZIndex values take effect on draw order.
		this.sortChildren();
		
		// Enabling the thermometer button here makes it the entry point of the whole checkup
		// chain.
		enableBtnThermo();
		

		// Prepares the stethoscope grid for this scene; showGridStethoScopes displays it once the
		// stethoscope button is enabled and tapped.
		GridStethoScopes.getInstance().setup(this);
		
		activity.displayChartBoost();

	}
	
	
	
	public void startRandomSound() {
		
	}
	
	
	
	
	/**
	 * Math.random is in [0, 1), so scaling by 4 and truncating gives 0 to 3; for example, 0.74
	 * becomes 2.96 and then 2.
	 */
	private int getRandomNumber()
	{
		double rand = Math.random();
		return (int) (4 * rand); //This will return an integer between 0 and 3 inclusive
	}

	/**
	 * Only re-sorts children by z-index.
	 */
	public void reloadScene() {
		this.sortChildren();
	}


	public void createMenuChildScene() {
	}


	/**
	 * Only the scene's own modifiers are cleared here; modifiers on child sprites are left as they
	 * are.
	 */
	public void onBackKeyPressed() {
		/* Unregister Listeners */
		this.unregisterUpdateHandler(mTimerHandlerReTakeXRay);
		// The re-take timer handler is unregistered first so that no callbacks run after the scene
		// leaves.
		this.clearEntityModifiers();

		/* Load Main Menu Scene */
		SceneManager.getInstance().loadMainMenuScene(engine);
	}


	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_FACE_SCRUB;
	}


	public void reloadMenuChildScene() {

	}


	public void disposeScene() {
		destroyScene();
	}

	/**
	 * Returns parent scene if availble
	 */
	public BaseScene getParent() {
		return mParentScene;
	}

	/**
	 * Detach and dispose are deferred to the update thread so they do not run while the engine
	 * walks the scene graph. A null item does nothing, and an item that is already disposed is
	 * only detached.
	 */
	public void removeItem(final Sprite pItemToRemove) {
		ResourceManager.getInstance().activity.runOnUpdateThread(new Runnable() {
			public void run() {
				if(pItemToRemove!=null) {
					detachChild(pItemToRemove);
					if(!pItemToRemove.isDisposed()) {
						pItemToRemove.dispose();
					}
				}
			}
		});
	}

	/**
	 * On the update thread, detaches all children, disposes the scene if it is not already
	 * disposed, then requests a garbage collection.
	 */
	public void destroyScene() {
		ResourceManager.getInstance().activity.runOnUpdateThread(new Runnable() {

			public void run() {
				detachChildren();
				if(!isDisposed())
					dispose();
				System.gc();
			}
		});
	}


	/**
	 * Rocks the sprite about its top centre from -5 to 5 degrees and back in 1-degree steps of 100
	 * ms, so one swing is 22 steps or about 2.2 s. The flag is checked only between swings, so the
	 * motion stops at the end of the current swing.
	 */
	public void buttonRotatingAnimation(final Sprite pSprtButton) {
		new Thread(new Runnable() {
			public void run() {
				try {
					pSprtButton.setRotationCenter(pSprtButton.getWidth() / 2, 0);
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
	 * Nudges the sprite 10 px right at 1 px per 50 ms, pauses 100 ms, then moves it 10 px back, so
	 * each cycle takes about 1.1 s and ends where it began. An interrupt is printed and the loop
	 * carries on.
	 */
	public void arrowAnimation(final Sprite pButton) {
		Thread myThread = new Thread(new Runnable() {
			@Override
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
		});

		myThread.start();
	}

	/**
	 * Must be set to true before either animation method is called; otherwise their loops exit at
	 * once.
	 */
	public void animateButtons(boolean pFlagAnimate) {
		mFlagAnimateButtons = pFlagAnimate;
	}

	public void setAreaTouchListener() {

	}

	public void setVisibilityOfButtons(boolean pFlagVisibility) {
	}

	/**
	 * Hides the particles after 1000 ms through the Android handler held by ResourceManager,
	 * outside the engine's update loop; showParticles instead uses a 2 s engine timer.
	 */
	public void displayParticles(float x, float y) {
		Particles.getInstance().showParticles(x, y);

		ResourceManager.getInstance().mObjHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Particles.getInstance().hideParticles();
			}
		} , 1000);
	}

	/**
	 * Sets the factory's static asset base path, which stays in effect for later createFromAsset
	 * calls, then builds a single-image atlas of the given size and loads it.
	 */
	public TextureRegion getSpriteTextureRegion(int pWidth, int pHeight, String pAssetBasePath, String pImageName) {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(pAssetBasePath);

		//BitmapTextureAtlas
		BuildableBitmapTextureAtlas localBitmapTextureAtlas = new BuildableBitmapTextureAtlas(ResourceManager.getInstance().activity.getEngine().getTextureManager(), pWidth, pHeight, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		//Create FromAsset TextureRegion
		TextureRegion localTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(localBitmapTextureAtlas, ResourceManager.getInstance().activity, pImageName);

		try {
			// BlackPawn builder with 1 px source padding and no spacing. If the image doesn't fit the given
			// size, the error is only printed and the region is returned as is.
			localBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
			localBitmapTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			e.printStackTrace();
		}

		return localTextureRegion;
	}
	
	public void hideGrid() {
	}

	/**
	 * Unlike getSpriteTextureRegion, this uses a plain atlas that is loaded before the image is
	 * placed at 0,0 and split into pCols by pRows tiles. The asset base path is whatever was last
	 * set on the factory.
	 */
	public TiledTextureRegion getAnimatedSpriteTextureRegion(int pWidth, int pHeight, String pImageName, int pCols, int pRows) {
		//BitmapTextureAtlas
		BitmapTextureAtlas localBitmapTextureAtlas = new BitmapTextureAtlas(ResourceManager.getInstance().activity.getEngine().getTextureManager(), pWidth, pHeight, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.getInstance().activity.getEngine().getTextureManager().loadTexture(localBitmapTextureAtlas);  

		//Create FromAsset TiledTextureRegion
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(localBitmapTextureAtlas, ResourceManager.getInstance().activity, pImageName, 0, 0, pCols, pRows);
	}

	/**
	 * The toast is posted to the UI thread because Android toasts must be shown from it.
	 */
	public void showToast() {
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(activity, "EVENT", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * The timer is not auto-resetting: it fires once after 2 s, hides the particles and
	 * unregisters itself.
	 */
	public void showParticles(float x, float y) {
		Particles.getInstance().showParticles(x, y);
		this.registerUpdateHandler(new TimerHandler(2, new ITimerCallback() {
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
	 * Picks one of nine x values spaced 100 apart; for example, rand 0.5 gives index 4 (9 times
	 * 0.5 is 4.5), which is 500.
	 */
	public int getRandomXPosition() {
		int[] positions = {100, 200, 300, 400, 500, 600, 700, 800, 900}; 
		
		double rand = Math.random();
		int num = (int) (positions.length * rand);
		return positions[num];
	}
	
	
	/**
	 * Dispatches on the touched sprite by identity and handles only the down action. Gated sprites
	 * act only at tag 1, so taps between steps do nothing. It always returns false, so the event
	 * is not consumed here.
	 */
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown()) {
			
			if(pTouchArea==mSprtBtnStetho) {
				if(mSprtBtnStetho.getTag()==1) {
					MySoundManager.getInstance().playButtonClickSound();
					showGridStethoScopes();
				}
			} else if(pTouchArea==mSprtBtnECG) {
				if(mSprtBtnECG.getTag()==1) {
					MySoundManager.getInstance().playButtonClickSound();
					showECG();
				}
			} else if(pTouchArea==mSprtBtnThermo) {
				if(mSprtBtnThermo.getTag()==1) {
					MySoundManager.getInstance().playButtonClickSound();
					showSmallThermo();
				}
			} else if(pTouchArea==mSprtThermaMeterSmall) {
				if(mSprtThermaMeterSmall.getTag()==1) {
					MySoundManager.getInstance().playButtonClickSound();
					moveSmallThermo();
				}
			} else if(pTouchArea==mSprtBtnBloodPressure) {
				if(mSprtBtnBloodPressure.getTag()==1) {
					MySoundManager.getInstance().playButtonClickSound();
					moveBloodPressure();
				}
			} else if(pTouchArea==mSprtBloodPressurePump) {
				if(mSprtBloodPressurePump.getTag()==1) {
					MySoundManager.getInstance().playButtonClickSound();
					checkBloodPressure();
				}
			} else if(pTouchArea==mSprtBtnNext) {
				if(mSprtBtnNext.isVisible()) {
					MySoundManager.getInstance().playButtonClickSound();
					// Detaching leaves the shared Baby instance without a parent, which the engine
					// requires before it can be attached to another entity.
					Baby.getInstance().disappearHearts();
					detachChild(Baby.getInstance());
					/* Load Body Checkup Scene */
					SceneManager.getInstance().createBodyCheckupScene(engine);
				}
			}

		} else if(pSceneTouchEvent.isActionMove()) {

		}
		
		return false;
	}
	
	
	/**
	 * Disabling the thermometer button here means a second tap on it cannot restart this step.
	 */
	private void showSmallThermo() {
		mSprtThermaMeterSmall.setVisible(true);
		mSprtThermaMeterSmall.setTag(1);
		disableBtnThermo();
	}
	
	
	private void hideSmallThermo() {
		mSprtThermaMeterSmall.setVisible(false);
		mSprtThermaMeterSmall.setTag(0);
	}
	
	
	/**
	 * Hides the tray at once, then over 2 s fades the big thermometer and its bar out while
	 * tinting each colour channel from 1 to 0.
	 */
	private void hideBigThermo() {
		mSprtTray.setVisible(false);
		mSprtThermaMeterBig.registerEntityModifier(new AlphaModifier(2, 1, 0));
		mSprtThermaMeterBig.registerEntityModifier(new ColorModifier(2, 1, 0, 1, 0, 1, 0));
		mSprtThermaMeterBar.registerEntityModifier(new AlphaModifier(2, 1, 0));
		mSprtThermaMeterBar.registerEntityModifier(new ColorModifier(2, 1, 0, 1, 0, 1, 0));
	}
	
	
	
	private void moveSmallThermo() {
		// Moves from (250, 805) on the tray to (220, 560) in 2 s; MoveModifier takes fromX, toX,
		// fromY, toY in that order.
		mSprtThermaMeterSmall.registerEntityModifier(new MoveModifier(2, 250, 220, 805 , 560 ,new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				moveThermoBar();
			}

		}));
		
	}
	
	
	private void moveThermoBar() {
		MySoundManager.getInstance().playThermometerSound();
		mSprtThermaMeterBig.setVisible(true);
		// The bar rises from y 230 to 15 over 4 s. When it finishes, both thermometers are hidden
		// and the blood pressure button becomes the next enabled step.
		mSprtThermaMeterBar.registerEntityModifier(new MoveModifier(4, 27, 27, 230, 15, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				hideSmallThermo();
				hideBigThermo();
				enableBtnBP();
			}
			

		}));
		
	}
	
	
	private void moveBloodPressure() {
		// Slides the cuff left from x 630 to 400 at a fixed y of 460; the pump is enabled only
		// after the slide ends, so it cannot be pressed mid-move.
		mSprtBloodPressure.registerEntityModifier(new MoveModifier(2, 630, 400, 460, 460, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				mSprtBloodPressurePump.setTag(1);
			}
		}));
	}
	
	
	/**
	 * The button and the pump are both disabled first so the reading runs only once. The pump
	 * pulses between scale 1 and 0.8 every 0.6 s, while the dial grows from 0.75 to 1 and the
	 * needle sweeps from -90 to 90, both over 5 s; the end of the needle sweep drives the next
	 * step.
	 */
	private void checkBloodPressure() {
		disableBtnBP();
		MySoundManager.getInstance().playPumpSound();
		mSprtBloodPressurePump.setTag(0); 
		mSprtBloodPressurePump.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(0.3f, 1, 0.8f),
						new ScaleModifier(0.3f, 0.8f, 1))));
		
		mSprtBloodPressureBig.setVisible(true);
		mSprtBloodPressureBig.registerEntityModifier(new ScaleModifier(5, 0.75f, 1));
		mSprtBloodPressureNeedle.registerEntityModifier(new RotationModifier(5, -90, 90, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				stopBloodPressurePump();
				removeBloodPressure();
				MySoundManager.getInstance().stopPumpSound();
				MySoundManager.getInstance().playNeedleSound();
				
			}
		}));
	}
	

	/**
	 * Clearing every modifier on the pump is what ends its endless pulse loop.
	 */
	private void stopBloodPressurePump() {
		mSprtBloodPressurePump.clearEntityModifiers();
	}

	/**
	 * Slides the cuff back to x 630, where it started, and then makes the stethoscope button the
	 * next enabled step.
	 */
	private void removeBloodPressure() {
		mSprtBloodPressure.registerEntityModifier(new MoveModifier(2, 400, 630, 460, 460, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				enableBtnStethoScope();
				
			}
		}));
		
	}
	
	
	/**
	 * Drops the machine from y -810 to 150 in 2 s. The ECG button is disabled only once the
	 * machine lands, and then the first X-ray pass starts.
	 */
	private void moveUltraSoundMachine() {
		mSprtUltraSoundMachine.registerEntityModifier(new MoveModifier(2, 120, 120, -810, 150, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				disableBtnECG();
				takeXRay();
			}
		}));
	}
	
	
	/**
	 * Raises the machine back above the screen in 3 s; the Next button appears once it is gone.
	 */
	private void hideUltraSoundMachine() {
		mSprtUltraSoundMachine.registerEntityModifier(new MoveModifier(3, 120, 120, 150, -810, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				showNextButton();
			}
		}));
	}
	
	
	/**
	 * Every enable method pairs tag 1 with an endless pulse between scale 1 and 1.2, 2 s per
	 * cycle; the matching disable sets tag 0 and clears all modifiers on that button.
	 */
	private void enableBtnECG() {
		mSprtBtnECG.setTag(1);
		mSprtBtnECG.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(1, 1, 1.2f),
						new ScaleModifier(1, 1.2f, 1))));
	}
	
	
	private void disableBtnECG() {
		mSprtBtnECG.setTag(0);
		mSprtBtnECG.clearEntityModifiers();
		
	}
	
	
	private void enableBtnStethoScope() {
		mSprtBtnStetho.setTag(1);
		mSprtBtnStetho.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(1, 1, 1.2f),
						new ScaleModifier(1, 1.2f, 1))));
	}
	
	
	private void disableBtnStethoScope() {
		mSprtBtnStetho.setTag(0);
		mSprtBtnStetho.clearEntityModifiers();
		
	}
	
	
	private void enableBtnThermo() {
		mSprtBtnThermo.setTag(1);
		mSprtBtnThermo.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(1, 1, 1.2f),
						new ScaleModifier(1, 1.2f, 1))));
	}
	
	
	private void disableBtnThermo() {
		mSprtBtnThermo.setTag(0);
		mSprtBtnThermo.clearEntityModifiers();
		
	}
	
	
	private void enableBtnBP() {
		mSprtBtnBloodPressure.setTag(1);
		mSprtBtnBloodPressure.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(1, 1, 1.2f),
						new ScaleModifier(1, 1.2f, 1))));
	}
	
	
	private void disableBtnBP() {
		mSprtBtnBloodPressure.setTag(0);
		mSprtBtnBloodPressure.clearEntityModifiers();
		
	}

	/**
	 * Moves the ECG from its current y to 110 over 1 s, keeping x; placeNipples and beSad run
	 * after it arrives.
	 */
	public void showECG() {

		ECG.getInstance().registerEntityModifier(new MoveModifier(1,ECG.getInstance().getX() , ECG.getInstance().getX(), ECG.getInstance().getY(), 110, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {


			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				ECG.getInstance().placeNipples();
				Baby.getInstance().beSad();
			}
		}));
	}

	/**
	 * Returns the ECG to its off-screen y and, once it is there, starts the ultrasound step and
	 * makes the baby happy.
	 */
	public void hideECG() {
		ECG.getInstance().registerEntityModifier(new MoveModifier(1,ECG.getInstance().getX() , ECG.getInstance().getX(), ECG.getInstance().getY(), ResourceManager.getInstance().CAMERA_HEIGHT + 50 , new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {


			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				moveUltraSoundMachine();
				Baby.getInstance().beHappy();
			}
		}));
	}
	
	
	/**
	 * Toggles the picture every 0.2 s with a repeating timer. The counter lives in the anonymous
	 * callback, so each call starts counting from zero.
	 */
	public void takeXRay() {
		MySoundManager.getInstance().playXRaySound();
		registerUpdateHandler(new TimerHandler(
				0.2f, true, new ITimerCallback() {

					int counter = 0;

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						mSprtUltraSoundPic.setVisible(!mSprtUltraSoundPic.isVisible());
						// Post-increment compares the old value, so this fires on the ninth tick
						// (counter 8). That is 9 toggles about 1.8 s apart from the first. A
						// second pass follows 2 s later, on the scene's own timer so that leaving
						// the scene cancels it.
						if(counter++>7) {
							unregisterUpdateHandler(pTimerHandler);
							registerUpdateHandler(mTimerHandlerReTakeXRay = new TimerHandler(2, new ITimerCallback() {
								
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									reTakeXRay();
									
								}
							}));
						}
					}
				}));
	}

	/**
	 * counter++>6 first passes at counter 7, so this pass toggles eight times. The picture starts
	 * hidden, nine toggles in takeXRay leave it shown, and eight more here leave it shown as the
	 * machine rises.
	 */
	public void reTakeXRay() {
		MySoundManager.getInstance().playXRaySound();
		registerUpdateHandler(new TimerHandler(
				0.2f, true, new ITimerCallback() {

					int counter = 0;

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						mSprtUltraSoundPic.setVisible(!mSprtUltraSoundPic.isVisible());
						if(counter++>6) {
							unregisterUpdateHandler(pTimerHandler);
							hideUltraSoundMachine();
						}
					}
				}));
	}

	/**
	 * The visibility check means repeated calls, such as from removeChildScene, add no more
	 * modifiers. The button fades from 0 to 1 alpha with a bounce and tints from black to white
	 * over 2 s, while also pulsing its scale between 1 and 1.1 on a 3 s cycle.
	 */
	public void showNextButton() {
		if(!mSprtBtnNext.isVisible()) {
			mSprtBtnNext.setVisible(true);
			mSprtBtnNext.registerEntityModifier(new AlphaModifier(2,0,1,EaseBounceOut.getInstance()));
			mSprtBtnNext.registerEntityModifier(new ColorModifier(2,0,1,0,1,0,1));
			mSprtBtnNext.registerEntityModifier(new LoopEntityModifier(
					new SequenceEntityModifier(new ScaleModifier(1.5f, 1, 1.1f, 1, 1.1f) , 
							new ScaleModifier(1.5f, 1.1f ,1, 1.1f, 1))));
		}
	}	


	/** Scene Touched **/
	float diffX, diffY;
	/**
	 * Drag state shared between the stethoscope's own touch handler and onSceneTouchEvent; diffX
	 * and diffY keep the grab offset so the sprite does not jump to the finger.
	 */
	boolean dragStethoScope;
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if(pSceneTouchEvent.isActionDown()) {
			
		} else if(pSceneTouchEvent.isActionMove()) {
			
			if(dragStethoScope)
			{
				if(mSprtSelected!=null) {
					mSprtSelected.setPosition(pSceneTouchEvent.getX() - diffX , pSceneTouchEvent.getY() - diffY);
					if(mSprtSelected.equals(mSprtStethoScope))
					{
						if(mSprtInvisible.collidesWith(Baby.getInstance().getHeart())) {
							Baby.getInstance().startHeartBeat();
							
							enableBtnECG();
							
							disableBtnStethoScope();
							
						}
					}

				}

			}
		} else if(pSceneTouchEvent.isActionUp()) {
			// Lifting the finger ends the drag; if the stethoscope was the grabbed sprite, the
			// heartbeat stops and the baby turns happy.
			dragStethoScope = false;
			if(mSprtSelected!=null) {
				if(mSprtSelected.equals(mSprtStethoScope)) {
					Baby.getInstance().stopHeartBeat();
					Baby.getInstance().beHappy();
				}
				
				Log.d("POSITIONS", "X : " + mSprtSelected.getX() + " , Y : " + mSprtSelected.getY());
				
			}
		}
		return false;
	}

	/**
	 * Closes the child scene with back and then shows the Next button.
	 */
	public void removeChildScene() {
		this.back();
		showNextButton();
	}
	
	/**
	 * mSprtStethoScope is replaced on each displayStethoScope call; mSprtSelected points at
	 * whichever stethoscope was last grabbed.
	 */
	Sprite mSprtStethoScope,mSprtBandage,mSprtPamper,mSprtPlaster;
	private Sprite mSprtSelected;
	public void showGridStethoScopes() {
		GridStethoScopes.getInstance().showGrid();
	}

	public void showGridBandages() {
		MySoundManager.getInstance().playButtonClickSound();
		GridBandages.getInstance().showGrid();
	}
	
	public void showGridPlasters() {
		MySoundManager.getInstance().playButtonClickSound();
		GridLegPlasters.getInstance().showGrid();
	}
	
	public void showGridPampers() {
		MySoundManager.getInstance().playButtonClickSound();
		GridPampers.getInstance().showGrid();
	}

	/**
	 * Replaces any previous stethoscope by removing its touch area, queuing its detach and dispose
	 * for the update thread, and unloading its texture. The new image is pItemNumber plus .png
	 * from the stethoscope folder in a 524 by 458 atlas; for example, item 3 loads 3.png.
	 */
	public void displayStethoScope(int pItemNumber) {
		if(mSprtStethoScope!=null) {
			unregisterTouchArea(mSprtStethoScope);
			removeItem(mSprtStethoScope);
			mSprtStethoScope.getTextureRegion().getTexture().unload();
		}

		TextureRegion spriteTR = getSpriteTextureRegion(524, 458,"gfx/ecg_scene/stetho_scopes/", pItemNumber + ".png");

		mSprtStethoScope = new Sprite(0, 0, spriteTR, ResourceManager.getInstance().activity.getVertexBufferObjectManager()) { 
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The grab offset is taken on the down event, and returning true consumes it.
				// Other actions go to the default handler, and the dragging itself happens in
				// onSceneTouchEvent.
				if( pSceneTouchEvent.isActionDown() ) {  
					diffX = pSceneTouchEvent.getX() - this.getX();
					diffY = pSceneTouchEvent.getY() - this.getY();
					mSprtSelected = this;
					dragStethoScope = true;
					Baby.getInstance().beSad();
					return true;
				}	
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};

		registerTouchArea(mSprtStethoScope);
		mSprtStethoScope.setPosition(400, 400);
		attachChild(mSprtStethoScope);

		/** Invisible **/
		mSprtInvisible.setPosition(24, 213);
		mSprtInvisible.setVisible(false);
		mSprtInvisible.setScale(0.6f);

		// mSprtInvisible is reused across stethoscopes. It is taken off the previous one first,
		// because attaching an entity that already has a parent is rejected by the engine.
		mSprtInvisible.detachSelf();
		mSprtStethoScope.attachChild(mSprtInvisible);

		playItemSelectSound();
		// Z-index 3 keeps the stethoscope below the buttons, cuff and tray (6 and 8), and the
		// sortChildren call applies it.
		mSprtStethoScope.setZIndex(3);
		this.sortChildren();
		// The stethoscope sits at (400, 400), so the particles appear at (450, 450).
		showParticles(mSprtStethoScope.getX() + 50, mSprtStethoScope.getY() + 50);
	}
}
