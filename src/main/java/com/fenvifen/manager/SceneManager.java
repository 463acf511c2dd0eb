/*
 * Keeps one shared instance that owns every scene of the game and switches the AndEngine engine
 * between them. Most screen changes run in two steps. First the shared loading scene is set at
 * once. Then a one-shot 0.1 second TimerHandler either loads resources and builds a new scene
 * (create methods) or shows an already built scene and calls reloadScene on it (load methods).
 * setScene records the active scene and its SceneType, while setChildScene and unsetChildScene
 * layer a child on top and swap the recorded type. createSplashScene runs first, then
 * createMainMenuScene, which builds the loading scene every later transition relies on.
 */
package com.fenvifen.manager;

import com.fenvifen.base.BaseScene;
import com.fenvifen.scenes.AbdominScene;
import com.fenvifen.scenes.BodyCheckupScene;
import com.fenvifen.scenes.ECGScene;
import com.fenvifen.scenes.InitialCheckupScene;
import com.fenvifen.scenes.LiverScene;
import com.fenvifen.scenes.LoadingScene;
import com.fenvifen.scenes.MainMenuScene;
import com.fenvifen.scenes.MouthCheckupScene;
import com.fenvifen.scenes.SelectionScene;
import com.fenvifen.scenes.SleepingScene;
import com.fenvifen.scenes.SplashScene;
import com.fenvifen.scenes.StomachCleaningScene;
import com.fenvifen.scenes.TabletEatingScene;
import com.fenvifen.scenes.XRayScene;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface;

public class SceneManager {

	// ===========================================================
	// Fields
	// ===========================================================

	private BaseScene mCurrentScene;
	/**
	 * Child scene shown over mCurrentScene. While it is non-null, getCurrentScene returns it, and
	 * only unsetChildScene clears it.
	 */
	private BaseScene mCurrentChildScene;
	private BaseScene mSplashScene;
	private BaseScene mMainMenuScene;
	/**
	 * Shared loading scene, built in createMainMenuScene. Every create and load method sets it
	 * first, so it must exist before any of them runs.
	 */
	private BaseScene mLoadingScene;
	/**
	 * The scenes from here down are built by their create methods and reused by their load
	 * methods. loadMainMenuScene disposes them but leaves the fields pointing at the disposed
	 * instances.
	 */
	private BaseScene mSelectionScene;
	private BaseScene mInitialCheckupScene;
	private BaseScene mBodyCheckupScene;
	private BaseScene mMouthCheckupScene;
	private BaseScene mECGScene;
	private BaseScene mXRayScene;
	private BaseScene mAbdominScene;
	private BaseScene mSleepingScene;
	private BaseScene mTabletEatingScene;
	private BaseScene mStomachCleaningScene;
	private BaseScene mLiverScene;

	/**
	 * Built when the class is first used. Constructing it runs the instance field initialisers
	 * below, including the engine lookup.
	 */
	private static final SceneManager INSTANCE = new SceneManager();

	/**
	 * Starts as SCENE_SPLASH, which is why createSplashScene does not set the type itself.
	 */
	private SceneType mCurrentSceneType = SceneType.SCENE_SPLASH;

	/**
	 * Read once, when INSTANCE is constructed. ResourceManager must already hold the engine before
	 * SceneManager is first touched, and a later change there is not seen here.
	 */
	private Engine engine = ResourceManager.getInstance().engine;

	/**
	 * Scene classes report one of these through getSceneType. setScene(SceneType) maps only some
	 * of the constants to a scene.
	 */
	public enum SceneType {
		SCENE_SPLASH, SCENE_MENU, SCENE_SELECTION, SCENE_INITIAL_CHECKUP, SCENE_LOADING, SCENE_FACE_WASH, SCENE_FACE_SCRUB, SCENE_PLUCKING, SCENE_MAKEUP, SCENE_DRESSUP
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void setScene(BaseScene pScene) {
		// The engine switch happens before the bookkeeping. The type is taken from the scene
		// itself, so pScene must not be null.
		engine.setScene(pScene);
		mCurrentScene = pScene;
		mCurrentSceneType = pScene.getSceneType();
	}

	/**
	 * Needs a current parent scene. mCurrentScene stays the parent, while the recorded type
	 * becomes the child's.
	 */
	public void setChildScene(BaseScene pChildScene) {
		mCurrentChildScene = pChildScene;
		mCurrentScene.setChildScene(mCurrentChildScene);
		mCurrentSceneType = mCurrentChildScene.getSceneType();

	}

	/**
	 * Reverses setChildScene by calling back() and then reloadMenuChildScene on the parent. After
	 * that the child reference is dropped and the type reverts to the parent's.
	 */
	public void unsetChildScene() {
		mCurrentScene.back();
		mCurrentScene.reloadMenuChildScene();
		mCurrentChildScene = null;
		mCurrentSceneType = mCurrentScene.getSceneType();

	}

	/**
	 * change scene/
	 * 
	 * @param sceneType
	 */

	public void setScene(SceneType sceneType) {
		// Only SCENE_SPLASH, SCENE_MENU, SCENE_SELECTION, SCENE_INITIAL_CHECKUP, SCENE_LOADING and
		// SCENE_FACE_WASH switch anything. The other four constants reach default and leave the
		// scene unchanged. The selected field must already hold a built scene, because setScene
		// reads its type.
		switch (sceneType) {
		case SCENE_SPLASH:
			setScene(mSplashScene);
			break;
		case SCENE_MENU:
			setScene(mMainMenuScene);
			break;
		case SCENE_SELECTION:
			setScene(mSelectionScene);
			break;
		case SCENE_INITIAL_CHECKUP:
			setScene(mInitialCheckupScene);
			break;
		case SCENE_LOADING:
			setScene(mLoadingScene);
			break;
		// SCENE_FACE_WASH selects the mouth checkup scene.
		case SCENE_FACE_WASH:
			setScene(mMouthCheckupScene);
			break;

		default:
			break;
		}
	}

	/**
	 * Entry step: loads splash resources, builds the splash scene and hands it to AndEngine
	 * through the callback instead of engine.setScene. Only mCurrentScene is recorded here, since
	 * the type already defaults to SCENE_SPLASH.
	 */
	public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
		ResourceManager.getInstance().loadSplashScreen();
		mSplashScene = new SplashScene();
		mCurrentScene = mSplashScene;
		pOnCreateSceneCallback.onCreateSceneFinished(mSplashScene);
	}

	/**
	 * Unloads the splash resources before disposing the scene, then clears the field. It is called
	 * once the main menu has replaced the splash on the engine.
	 */
	private void disposeSplashScene() {
		ResourceManager.getInstance().unloadSplashScreen();
		mSplashScene.disposeScene();
		mSplashScene = null;
	}

	/**
	 * Menu resources and sounds load synchronously here while the splash is still showing. The
	 * menu and loading scenes are only built later, in the timer callback.
	 */
	public void createMainMenuScene(final Engine mEngine) {
		ResourceManager.getInstance().loadMainMenuResources();
		MySoundManager.getInstance().loadSounds();
		mEngine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						// The handler is removed through the stored engine, so mEngine must be
						// that same Engine for the removal to take effect.
						SceneManager.this.engine
								.unregisterUpdateHandler(pTimerHandler);
						mMainMenuScene = new MainMenuScene();
						// The loading scene is created only here, so every later create or load
						// method depends on this callback having run.
						mLoadingScene = new LoadingScene();
						/* Now the scene is ready, set it as new scene. */
						SceneManager.getInstance().setScene(mMainMenuScene);
						// The splash is disposed only after the menu has been set, so the engine
						// is never left holding the disposed splash.
						disposeSplashScene();
					}
				}));
	}

	/**
	 * Returns from gameplay to the menu. The loading scene is shown first, then every gameplay
	 * scene that was ever built is disposed, including the selection scene. The fields keep their
	 * references.
	 */
	public void loadMainMenuScene(final Engine mEngine) {
		setScene(mLoadingScene);
		if (mSelectionScene != null)
			mSelectionScene.disposeScene();
		if (mInitialCheckupScene != null)
			mInitialCheckupScene.disposeScene();
		if (mMouthCheckupScene != null)
			mMouthCheckupScene.disposeScene();
		if (mECGScene != null)
			mECGScene.disposeScene();
		if (mBodyCheckupScene != null)
			mBodyCheckupScene.disposeScene();
		if (mXRayScene != null)
			mXRayScene.disposeScene();
		if (mAbdominScene != null)
			mAbdominScene.disposeScene();
		if (mSleepingScene != null)
			mSleepingScene.disposeScene();
		if (mTabletEatingScene != null)
			mTabletEatingScene.disposeScene();
		if (mStomachCleaningScene != null)
			mStomachCleaningScene.disposeScene();
		if (mLiverScene != null)
			mLiverScene.disposeScene();
		// Gameplay textures are released here, before the timer reloads the menu textures.
		ResourceManager.getInstance().unloadGamePlayTextures();

		mEngine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						mEngine.unregisterUpdateHandler(pTimerHandler);
						ResourceManager.getInstance().loadMainMenuTextures();
						// Shows the same menu instance built in createMainMenuScene, which stays
						// alive through gameplay. Only its textures were reloaded.
						setScene(mMainMenuScene);
					}
				}));

	}

	/**
	 * Create pattern shared by the gameplay screens: show the loading scene, wait 0.1 seconds,
	 * load that screen's resources, then construct and set a new scene. A second call builds a
	 * fresh instance and overwrites the field without disposing the previous one.
	 */
	public void createSelectionScene(final Engine mEngine) {
		setScene(mLoadingScene);
		// The timer defers resource loading so the loading scene is already set on the engine when
		// it starts. Unregistering inside the callback takes the handler off the engine's update
		// list once it has fired.
		mEngine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						SceneManager.this.engine
								.unregisterUpdateHandler(pTimerHandler);
						ResourceManager.getInstance()
								.loadSelectionSceneResources();
						mSelectionScene = new SelectionScene();
						/* Now the scene is ready, set it as new scene. */
						SceneManager.getInstance().setScene(mSelectionScene);
					}
				}));
	}

	/**
	 * Disposes whatever getCurrentScene returns, which is the child scene if one is set, before
	 * the loading scene replaces it. It then shows the existing selection scene without loading
	 * resources or calling reloadScene.
	 */
	public void loadSelectionScene(final Engine mEngine) {
		getCurrentScene().disposeScene();
		setScene(mLoadingScene);

		mEngine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						mEngine.unregisterUpdateHandler(pTimerHandler);

						/* Now the scene is ready, set it as current scene. */
						setScene(mSelectionScene);
					}
				}));

	}

	/**
	 * Same create pattern, using loadInitialCheckupSceneResources.
	 */
	public void createInitialCheckupScene(final Engine mEngine) {
		setScene(mLoadingScene);
		mEngine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						SceneManager.this.engine
								.unregisterUpdateHandler(pTimerHandler);
						ResourceManager.getInstance()
								.loadInitialCheckupSceneResources();
						mInitialCheckupScene = new InitialCheckupScene();
						/* Now the scene is ready, set it as new scene. */
						SceneManager.getInstance().setScene(
								mInitialCheckupScene);
					}
				}));
	}

	/**
	 * Same sequence as loadSelectionScene, so the initial checkup scene must have been created
	 * earlier.
	 */
	public void loadInitialCheckupScene(final Engine mEngine) {
		getCurrentScene().disposeScene();
		setScene(mLoadingScene);

		mEngine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						mEngine.unregisterUpdateHandler(pTimerHandler);

						/* Now the scene is ready, set it as current scene. */
						setScene(mInitialCheckupScene);
					}
				}));

	}

	/**
	 * Same create pattern, with the handler registered on the stored engine.
	 */
	public void createMouthCheckupScene(final Engine mEngine) {
		setScene(mLoadingScene);
		engine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						SceneManager.this.engine
								.unregisterUpdateHandler(pTimerHandler);
						ResourceManager.getInstance()
								.loadMouthCheckupSceneResources();
						mMouthCheckupScene = new MouthCheckupScene();
						/* Now the scene is ready, set it as new scene. */
						SceneManager.getInstance().setScene(mMouthCheckupScene);
					}
				}));
	}

	/**
	 * Moves from the body checkup scene to the existing mouth checkup scene. mBodyCheckupScene is
	 * disposed right after the loading scene replaces it, so it must already exist.
	 */
	public void loadMouthCheckupScene() {
		setScene(mLoadingScene);
		mBodyCheckupScene.disposeScene();
		engine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						SceneManager.this.engine
								.unregisterUpdateHandler(pTimerHandler);

						/* Now the scene is ready, set it as current scene. */
						setScene(mMouthCheckupScene);
						// reloadScene runs after setScene, so the scene is already on the engine
						// when it is called.
						mMouthCheckupScene.reloadScene();
					}
				}));
	}

	/**
	 * Same create pattern, using loadECGSceneResources.
	 */
	public void createECGScene(final Engine mEngine) {
		setScene(mLoadingScene);
		engine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						SceneManager.this.engine
								.unregisterUpdateHandler(pTimerHandler);
						ResourceManager.getInstance().loadECGSceneResources();
						mECGScene = new ECGScene();
						/* Now the scene is ready, set it as new scene. */
						SceneManager.getInstance().setScene(mECGScene);
					}
				}));
	}

	/**
	 * Same sequence as loadMouthCheckupScene. It also disposes mBodyCheckupScene before showing
	 * the existing ECG scene.
	 */
	public void loadECGScene() {
		setScene(mLoadingScene);
		mBodyCheckupScene.disposeScene();
		engine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						SceneManager.this.engine
								.unregisterUpdateHandler(pTimerHandler);

						/* Now the scene is ready, set it as current scene. */
						setScene(mECGScene);
						mECGScene.reloadScene();
					}
				}));
	}

	/**
	 * Builds a new body checkup scene. loadMouthCheckupScene and loadECGScene later dispose this
	 * instance.
	 */
	public void createBodyCheckupScene(final Engine mEngine) {
		setScene(mLoadingScene);
		engine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						SceneManager.this.engine
								.unregisterUpdateHandler(pTimerHandler);
						ResourceManager.getInstance()
								.loadBodyCheckupSceneResources();
						mBodyCheckupScene = new BodyCheckupScene();
						/* Now the scene is ready, set it as new scene. */
						SceneManager.getInstance().setScene(mBodyCheckupScene);
					}
				}));
	}

	/**
	 * Reuse pattern without disposal. The body checkup scene must have been created; it is set
	 * again and reloadScene is called, while the scene being left is not disposed.
	 */
	public void loadBodyCheckupScene() {
		setScene(mLoadingScene);
		engine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						SceneManager.this.engine
								.unregisterUpdateHandler(pTimerHandler);

						/* Now the scene is ready, set it as current scene. */
						setScene(mBodyCheckupScene);
						mBodyCheckupScene.reloadScene();
					}
				}));
	}

	/**
	 * Same create pattern, using loadAbdominSceneResources.
	 */
	public void createAbdominCheckupScene(final Engine mEngine) {
		setScene(mLoadingScene);
		engine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						SceneManager.this.engine
								.unregisterUpdateHandler(pTimerHandler);
						ResourceManager.getInstance()
								.loadAbdominSceneResources();
						mAbdominScene = new AbdominScene();
						/* Now the scene is ready, set it as new scene. */
						SceneManager.getInstance().setScene(mAbdominScene);
					}
				}));
	}

	/**
	 * Same reuse pattern as loadBodyCheckupScene, applied to mAbdominScene.
	 */
	public void loadAbdominCheckupScene() {
		setScene(mLoadingScene);
		engine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						SceneManager.this.engine
								.unregisterUpdateHandler(pTimerHandler);

						/* Now the scene is ready, set it as current scene. */
						setScene(mAbdominScene);
						mAbdominScene.reloadScene();
					}
				}));
	}

	/**
	 * Same create pattern, using loadXRaySceneResources.
	 */
	public void createXRayScene(final Engine mEngine) {
		setScene(mLoadingScene);
		engine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						SceneManager.this.engine
								.unregisterUpdateHandler(pTimerHandler);
						ResourceManager.getInstance().loadXRaySceneResources();
						mXRayScene = new XRayScene();
						/* Now the scene is ready, set it as new scene. */
						SceneManager.getInstance().setScene(mXRayScene);
					}
				}));
	}

	/**
	 * Reuses mXRayScene, which must have been created; reloadScene is called after it is shown.
	 */
	public void loadXRayScene() {
		setScene(mLoadingScene);
		engine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						SceneManager.this.engine
								.unregisterUpdateHandler(pTimerHandler);

						/* Now the scene is ready, set it as current scene. */
						setScene(mXRayScene);
						mXRayScene.reloadScene();
					}
				}));
	}

	/**
	 * Same create pattern, using loadSleepingSceneResources.
	 */
	public void createSleepingScene(final Engine mEngine) {
		setScene(mLoadingScene);
		engine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						SceneManager.this.engine
								.unregisterUpdateHandler(pTimerHandler);
						ResourceManager.getInstance()
								.loadSleepingSceneResources();
						mSleepingScene = new SleepingScene();
						/* Now the scene is ready, set it as new scene. */
						SceneManager.getInstance().setScene(mSleepingScene);
					}
				}));
	}

	/**
	 * Reuses mSleepingScene through the loading scene, then calls reloadScene on it.
	 */
	public void loadSleepingScene() {
		setScene(mLoadingScene);
		engine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						SceneManager.this.engine
								.unregisterUpdateHandler(pTimerHandler);

						/* Now the scene is ready, set it as current scene. */
						setScene(mSleepingScene);
						mSleepingScene.reloadScene();
					}
				}));
	}

	/**
	 * Same create pattern, using loadTabletEatingSceneResources.
	 */
	public void createTabletEatingScene(final Engine mEngine) {
		setScene(mLoadingScene);
		engine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						SceneManager.this.engine
								.unregisterUpdateHandler(pTimerHandler);
						ResourceManager.getInstance()
								.loadTabletEatingSceneResources();
						mTabletEatingScene = new TabletEatingScene();
						/* Now the scene is ready, set it as new scene. */
						SceneManager.getInstance().setScene(mTabletEatingScene);
					}
				}));
	}

	/**
	 * Reuses mTabletEatingScene; the scene being left stays alive.
	 */
	public void loadTabletEatingScene() {
		setScene(mLoadingScene);
		engine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						SceneManager.this.engine
								.unregisterUpdateHandler(pTimerHandler);

						/* Now the scene is ready, set it as current scene. */
						setScene(mTabletEatingScene);
						mTabletEatingScene.reloadScene();
					}
				}));
	}

	/**
	 * Same create pattern, using loadStomachSceneResources.
	 */
	public void createStomachCleaningScene(final Engine mEngine) {
		setScene(mLoadingScene);
		engine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						SceneManager.this.engine
								.unregisterUpdateHandler(pTimerHandler);
						ResourceManager.getInstance()
								.loadStomachSceneResources();
						mStomachCleaningScene = new StomachCleaningScene();
						/* Now the scene is ready, set it as new scene. */
						SceneManager.getInstance().setScene(
								mStomachCleaningScene);
					}
				}));
	}

	/**
	 * Reuses mStomachCleaningScene, which must have been created beforehand.
	 */
	public void loadStomachCleaningScene() {
		setScene(mLoadingScene);
		engine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						SceneManager.this.engine
								.unregisterUpdateHandler(pTimerHandler);

						/* Now the scene is ready, set it as current scene. */
						setScene(mStomachCleaningScene);
						mStomachCleaningScene.reloadScene();
					}
				}));
	}

	/**
	 * Same create pattern, using loadLiverSceneResources.
	 */
	public void createLiverScene(final Engine mEngine) {
		setScene(mLoadingScene);
		engine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						SceneManager.this.engine
								.unregisterUpdateHandler(pTimerHandler);
						ResourceManager.getInstance().loadLiverSceneResources();
						mLiverScene = new LiverScene();
						/* Now the scene is ready, set it as new scene. */
						SceneManager.getInstance().setScene(mLiverScene);
					}
				}));
	}

	/**
	 * Reuses mLiverScene through the loading scene, then calls reloadScene on it.
	 */
	public void loadLiverScene() {
		setScene(mLoadingScene);
		engine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						SceneManager.this.engine
								.unregisterUpdateHandler(pTimerHandler);

						/* Now the scene is ready, set it as current scene. */
						setScene(mLiverScene);
						mLiverScene.reloadScene();
					}
				}));
	}

	/**
	 * Returns the single instance created at class initialisation.
	 */
	public static SceneManager getInstance() {
		return INSTANCE;
	}

	/**
	 * While a child scene is set, this returns the child's type rather than the parent's.
	 */
	public SceneType getCurrentSceneType() {
		return mCurrentSceneType;
	}

	public BaseScene getCurrentScene() {
		// A set child scene takes precedence over the parent. loadSelectionScene and
		// loadInitialCheckupScene depend on this when they dispose the current scene.
		return (mCurrentChildScene != null) ? mCurrentChildScene
				: mCurrentScene;
	}

}
