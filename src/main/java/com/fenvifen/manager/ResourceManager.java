/*
 * Loads and holds every bitmap region and the one font used by the game's scenes, through a single
 * shared instance that scenes read from its public fields. prepareManager must run first, because
 * every loader reaches the texture and font managers through the stored activity. Each scene has a
 * public load method that calls private graphics, audio and font loaders; the graphics loaders set
 * the factory's global asset base path and then create regions through two helpers. Each helper
 * makes its own atlas for one image. Several loaders read the selected baby from the game
 * controller and pick girl or boy images, so that selection must be made before those loaders run.
 */
package com.fenvifen.manager;

import android.os.Handler;

import com.fenvifen.GameActivity;
import com.fenvifen.gamecontroller.GameController;
import com.fenvifen.gamecontroller.GameController.E_Characters;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * Holds shared mutable state: a field keeps whatever its latest loader assigned, including across
 * scenes that write the same field.
 */
public class ResourceManager {
	// ===========================================================
	// Constants
	// ===========================================================
	private final static ResourceManager INSTANCE = new ResourceManager();
	/**
	 * Kept as a field, unlike the per-image atlases made by the helpers, because
	 * unloadSplashScreen needs the same atlas later to release it.
	 */
	private BitmapTextureAtlas mSplashTextureAtlas;

	private BuildableBitmapTextureAtlas mTASelectionBg;
	private BuildableBitmapTextureAtlas mTAInitChkupBg;

	// ===========================================================
	// Fields
	// ===========================================================
	public Handler mObjHandler;
	/**
	 * Matches the 600 x 1000 size used for every full-screen background region loaded below.
	 */
	public final float CAMERA_WIDTH = 600;
	public final float CAMERA_HEIGHT = 1000;
	/**
	 * These four are only set by prepareManager; until then they are null.
	 */
	public Engine engine;
	/**
	 * Every region helper and the font loader dereference this for the texture manager, font
	 * manager or assets.
	 */
	public GameActivity activity;
	public BoundCamera camera;
	public VertexBufferObjectManager vbom;
	/**
	 * Assigned and loaded only by loadMainMenuFonts, so it stays null until the main menu
	 * resources are loaded.
	 */
	public Font font;

	/** Tablet Eating Scene */
	public ITextureRegion mTRTabletSceneBg;
	public ITextureRegion mTRTablet1;
	public ITextureRegion mTRTablet2;
	public ITextureRegion mTRTablet3;
	public ITextureRegion mTRTablet4;
	public ITextureRegion mTRTabletAll;
	public ITextureRegion mTRTabletBoy1;
	public ITextureRegion mTRTabletBoy2;

	public ITextureRegion mTRStomachSceneBg;

	public ITextureRegion mTRFish;
	public ITextureRegion mTRFish2;
	public ITextureRegion mTRPizza;
	public ITextureRegion mTRMeat;
	public ITextureRegion mTRApple;
	public ITextureRegion mTRBurger;
	public ITextureRegion mTRSweet;

	public ITextureRegion mTRChips;
	public ITextureRegion mTRDoneld;

	public ITextureRegion mTRRabishWater;
	public ITextureRegion mTRVacum;

	public ITextureRegion mTRBuntee;
	public ITextureRegion mTRHotDog;
	public ITextureRegion mTRChocolate;
	public ITextureRegion mTRHotDog2;
	public ITextureRegion mTRLegPiece;
	public ITextureRegion mTRGinger;

	public ITextureRegion mTRWaterPipe;
	public ITextureRegion mTRLiverSceneBg;
	public ITextureRegion mTRGerm1;
	public ITextureRegion mTRGerm2;
	public ITextureRegion mTRGerm3;
	public ITextureRegion mTRGerm4;
	public ITextureRegion mTRGerm5;

	public ITextureRegion mTRBum;

	public ITextureRegion mTRNailPlucker;
	public ITextureRegion mTRNail;
	public ITextureRegion mTRWeb;
	public ITextureRegion mTRInjection;

	/** ECG Scene */
	public ITextureRegion mTREcgBg;
	public ITextureRegion mTREcgBtnECG;
	public ITextureRegion mTREcgBtnStetho;
	public ITextureRegion mTREcgBtnThermo;
	public ITextureRegion mTREcgBtnBloodPressure;

	public ITextureRegion mTREcgBtnEcgClose;
	public ITextureRegion mTREcgInner;
	public ITextureRegion mTREcgOuter;
	public ITextureRegion mTREcgProgress;
	public ITextureRegion mTREcgNipples;

	public ITextureRegion mTREcgThermaMeter;
	public ITextureRegion mTREcgThermaMeterSmall;
	public ITextureRegion mTREcgThermaMeterBar;

	public ITextureRegion mTREcgInvisible;

	public ITextureRegion mTREcgBloodPressure;
	public ITextureRegion mTREcgBloodPressureBig;
	public ITextureRegion mTREcgBloodPressurePump;
	public ITextureRegion mTREcgBloodPressureNeedle;

	public ITextureRegion mTREcgTray;

	public ITextureRegion mTREcgUltraSoundMachine;

	public ITextureRegion mTREcgUltraSoundPic;

	public ITextureRegion mTRBodyChkupBg;
	public ITextureRegion mTRBodyChkupTargetOuter;
	public ITextureRegion mTRBodyChkupTargetInner;
	public ITextureRegion mTRBodyChkupTick;
	public ITextureRegion mTRBodyChkupInvisible;

	/** XRAY */
	public ITextureRegion mTRXRayBg;
	public ITextureRegion mTRXRayBaby;
	public ITextureRegion mTRXRayMachine;
	public ITextureRegion mTRXRayTray;
	/**
	 * Allocated with seven slots by loadXRaySceneGraphics, indices 0 to 6.
	 */
	public ITextureRegion[] mTRXRayBones;
	public ITextureRegion mTRXRayBtnHandPlaster;
	public ITextureRegion mTRXRayBtnLegPlaster;

	/** Abdomin Scene */
	public ITextureRegion mTRAbdominBg1;
	public ITextureRegion mTRAbdominBg2;
	public ITextureRegion mTRAbdominBg3;
	public ITextureRegion mTRAbdominTarget;
	/**
	 * Seven tiled regions, each cut into two frames by loadAbdominSceneGraphics.
	 */
	public ITiledTextureRegion[] mTRAbdominGerms;

	/** Common Graphics **/
	public TextureRegion mTRHandPointer;
	public TextureRegion mTRBtnCloseGrid;
	public TextureRegion mTRBtnErase;
	public TextureRegion mTRBtnGamePlay;
	public TextureRegion mTRGridBg;
	public ITextureRegion mTRBtnNext;
	
	/** Sleeping Scene */
	public TextureRegion mTRSleepBtnReplay;
	public TextureRegion mTRSleepBaby;
	public TextureRegion mTRSleepEyesClose;

	/** Baby Graphics **/
	public ITextureRegion mTRBabyEyesClose;
	public ITextureRegion mTRBabyBody;
	public ITextureRegion mTRBabyHead;
	public ITextureRegion mTRBabyBodyCheckup;
	public ITextureRegion mTRHeartNormal;
	public ITextureRegion mTRBabyHeartHappy;
	
	
	/** Mouth Checkup Scene **/
	public ITextureRegion mTRMouthBg;

	public ITextureRegion mTRMouthThermometerBig;
	public ITextureRegion mTRMouthThermometerSmall;
	/**
	 * Six bar images, indices 0 to 5, replaced by a new array on every mouth scene load.
	 */
	public ITextureRegion[] mTRMouthThermometerBars;

	public ITextureRegion mTRMouthInjectionSmall;
	public ITextureRegion mTRMouthInjectionOuter;
	public ITextureRegion mTRMouthInjectionInner;
	public ITextureRegion mTRMouthInjectionBack;
	public ITextureRegion mTRMouthInjectionLiquid;

	public ITextureRegion mTRMouthStickBig;
	public ITextureRegion mTRMouthStickSmall;

	public ITextureRegion mTRMouthDropperBig;
	public ITextureRegion mTRMouthDropperSmall;

	public ITextureRegion mTRMouthDropperDrop;
	public ITextureRegion mTRMouthTable;
	public ITextureRegion mTRMouthTray;
	/**
	 * Eight frames across one row: the 264 x 76 image gives frames of 33 x 76.
	 */
	public ITiledTextureRegion mTRMouthInjectionFireLiquid;

	/**
	 * Four germ animations, each a 180 x 72 image split into two 90 x 72 frames.
	 */
	public ITiledTextureRegion[] mTRMouthGerms;

	/**
	 * A 644 x 115 image split into four frames of 161 x 115.
	 */
	public ITiledTextureRegion mTRMouthBabyTears;

	public ITextureRegion mTRMouthBabyBody;
	public ITextureRegion mTRMouthBabyHead;
	public ITextureRegion mTRMouthBabyMouth;
	public ITextureRegion mTRMouthBabyEyes;
	public ITextureRegion mTRMouthBabyEyesClose;
	public ITextureRegion mTRMouthBabyBell;

	// ===========================================================
	// Methods
	// ===========================================================
	public static void prepareManager(Engine engine, GameActivity activity,
			BoundCamera camera, VertexBufferObjectManager vbom) {
		// Must run before any load method, otherwise the helpers dereference a null activity and
		// throw NullPointerException.
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
	}

	public static ResourceManager getInstance() {
		// Created eagerly when the class initialises, so every caller gets the same object and
		// sees the same fields.
		return INSTANCE;
	}

	public void loadMainMenuResources() {
		// Loads graphics, then audio, then fonts, then the common graphics. This makes the main
		// menu load the only path here that also loads the font and the shared buttons.
		loadMainMenuGraphics();
		loadMainMenuAudio();
		loadMainMenuFonts();
		loadCommonResources();
	}

	public void loadCommonResources() {
		loadCommonGraphics();
	}

	public void loadSelectionSceneResources() {
		loadSelectionSceneGraphics();
		loadSelectionSceneFonts();
		loadSelectionSceneAudio();
	}

	/**
	 * Needs the baby selection set first, because loadInitialCheckupSceneGraphics calls equals on
	 * it.
	 */
	public void loadInitialCheckupSceneResources() {
		loadInitialCheckupSceneGraphics();
		loadInitialCheckupSceneFonts();
		loadInitialCheckupSceneAudio();
	}
	
	public void loadMouthCheckupSceneResources() {
		loadMouthCheckupSceneGraphics();
		loadMouthCheckupSceneAudio();
		loadMouthCheckupSceneFonts();
	}
	
	/**
	 * Also depends on the baby selection, which decides the head, body and eyes images.
	 */
	public void loadBabyResources() {
		loadBabyGraphics();
		loadBabyAudio();
	}

	public void loadECGSceneResources() {
		loadECGSceneGraphics();
		loadECGSceneAudio();
		loadECGSceneFonts();
	}

	public void loadBodyCheckupSceneResources() {
		loadBodyCheckupSceneGraphics();
		loadBodyCheckupSceneAudio();
		loadBodyCheckupSceneFonts();
	}

	public void loadAbdominSceneResources() {
		loadAbdominSceneGraphics();
		loadAbdominSceneAudio();
		loadAbdominSceneFonts();
	}
	
	public void loadXRaySceneResources() {
		loadXRaySceneGraphics();
		loadXRaySceneAudio();
		loadXRaySceneFonts();
	}
	
	public void loadSleepingSceneResources() {
		loadSleepingSceneGraphics();
		loadSleepingSceneAudio();
		loadSleepingSceneFonts();
	}

	/**
	 * Only graphics are loaded for this scene and for the stomach and liver scenes below.
	 */
	public void loadTabletEatingSceneResources() {
		loadTabletEatingSceneGraphics();
	}

	public void loadStomachSceneResources() {
		loadStomachSceneGraphics();
	}

	public void loadLiverSceneResources() {
		loadLiverSceneGraphics();
	}

	// ===========================================================
	// MainMenuScene
	// ===========================================================
	private void loadMainMenuGraphics() {
		// The base path is a static setting of the factory shared by all loaders. Each loader sets
		// it before creating regions, and every relative file name below resolves against the
		// latest value.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/main_menu/");
		
		mTRMainMenuBg = getSpriteTextureRegion(600, 1000, "bg.png");
		
		mTRBtnPlay = getSpriteTextureRegion(154, 159, "btn_play.png");
		mTRBtnMorefun = getSpriteTextureRegion(115, 66, "btn_morefun.png");
		mTRBtnRateus = getSpriteTextureRegion(114, 66, "btn_rateus.png");
		
		mTRTitle = getSpriteTextureRegion(487, 228, "title.png");
		
		mTREyes = getSpriteTextureRegion(247, 159, "eyes.png");
		mTRTear = getSpriteTextureRegion(332, 127, "tear.png");
	}

	private void loadMainMenuAudio() {

	}

	private void loadMainMenuFonts() {
		// White font with a black stroke
        FontFactory.setAssetBasePath("font/");

        // A 256 x 256 texture receives the glyph images the font renders. Premultiplied alpha is
        // used, the same as the region helpers.
        final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
       
        // Creates a stroked font from font.ttf at size 50 with antialiasing, white fill, a 2 pixel
        // stroke width and a black stroke; colours are passed as packed ABGR ints.
        font = FontFactory
                .createStrokeFromAsset(
                				activity.getFontManager(), 
                				mainFontTexture, 
                				activity.getAssets(),
                                "font.ttf", 
                                50,
                                true,
                                Color.WHITE.getABGRPackedInt(),
                                2f,
                                Color.BLACK
                                .getABGRPackedInt());
        
        
		// The font is usable for drawing only after this load call.
		font.load();
		
	}

	// ===========================================================
	// Selection Scene
	// ===========================================================
	public ITextureRegion mTRTick;

	public ITextureRegion mTRSelectionBg;
	public ITextureRegion mTRSelectionTitle;
	public ITextureRegion mTRSelectionBtnGirl;
	public ITextureRegion mTRSelectionBtnBoy;

	private void loadSelectionSceneGraphics() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/selection_scene/");
		
		mTRSelectionBg = getSpriteTextureRegion(600, 1000, "bg.png");
		mTRSelectionTitle = getSpriteTextureRegion(391, 130, "title.png");
		
		// Resolves against gfx/selection_scene/, because the base path has not yet been switched.
		mTRTick = getSpriteTextureRegion(132,138,"tick.png");

		// Switching the base path halfway through means the two button images come from the
		// buttons subfolder, while earlier files in this method came from its parent folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/selection_scene/buttons/");
		
		mTRSelectionBtnGirl = getSpriteTextureRegion(268, 382, "girl.png");
		mTRSelectionBtnBoy = getSpriteTextureRegion(268, 382, "boy.png");
	}

	private void loadSelectionSceneFonts() {

	}

	private void loadSelectionSceneAudio() {

	}

	// ===========================================================
	// Initial CheckUp Scene
	// ===========================================================
	public ITextureRegion mTRInitChkupBg;
	public ITextureRegion mTRInitChkupBaby;

	private void loadInitialCheckupSceneGraphics() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/initial_checkup_scene/");
		
		mTRInitChkupBg = getSpriteTextureRegion(600, 1000, "bg.png");
		// Calls equals on the selection, so a null selection throws NullPointerException. If the
		// selection is neither GIRL nor BOY, mTRInitChkupBaby keeps its previous value. The two
		// images differ in size: 154 x 354 for the girl and 141 x 360 for the boy.
		if (GameController.getInstance().mBabySelected.equals(E_Characters.GIRL)) {
			mTRInitChkupBaby = getSpriteTextureRegion(154, 354, "girl.png");
		} else if (GameController.getInstance().mBabySelected.equals(E_Characters.BOY)) {
			mTRInitChkupBaby = getSpriteTextureRegion(141, 360, "boy.png");
		}
	}

	private void loadInitialCheckupSceneFonts() {

	}

	private void loadInitialCheckupSceneAudio() {

	}

	// ===========================================================
	// Mouth Checkup Scene
	// ===========================================================
	
	private void loadMouthCheckupSceneGraphics() {
		// Both arrays are created anew on every call, so any earlier references scenes still hold
		// point to the old arrays.
		mTRMouthThermometerBars = new ITextureRegion[6];
	
		mTRMouthGerms= new ITiledTextureRegion[4];
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/mouth_checkup_scene/");
		mTRMouthBg = getSpriteTextureRegion(600, 1000, "mouth_bg.png");
		
		mTRMouthThermometerBig = getSpriteTextureRegion(419, 119, "thermometer/thermometer_big.png");
		mTRMouthThermometerSmall = getSpriteTextureRegion(245, 36, "thermometer/thermometer_small.png");
		
		mTRMouthStickBig = getSpriteTextureRegion(95, 248, "stick/stick_big.png");
		mTRMouthStickSmall = getSpriteTextureRegion(182, 26, "stick/stick_small.png");
		
		mTRMouthThermometerBars[0] = getSpriteTextureRegion(22, 25, "thermometer/bar1.png");
		mTRMouthThermometerBars[1] = getSpriteTextureRegion(22, 23, "thermometer/bar2.png");
		mTRMouthThermometerBars[2] = getSpriteTextureRegion(20, 20, "thermometer/bar3.png");
		mTRMouthThermometerBars[3] = getSpriteTextureRegion(21, 23, "thermometer/bar4.png");
		mTRMouthThermometerBars[4] = getSpriteTextureRegion(21, 25, "thermometer/bar5.png");
		mTRMouthThermometerBars[5] = getSpriteTextureRegion(20, 25, "thermometer/bar6.png");
		
		mTRMouthInjectionSmall = getSpriteTextureRegion(218, 54, "injection/injection_small.png");
		mTRMouthInjectionOuter = getSpriteTextureRegion(48, 133, "injection/injection_outer.png");
		mTRMouthInjectionInner = getSpriteTextureRegion(39, 115, "injection/injection_inner.png");
		mTRMouthInjectionBack = getSpriteTextureRegion(54, 43, "injection/injection_back.png");
		mTRMouthInjectionLiquid = getSpriteTextureRegion(41, 46, "injection/injection_liquid.png");
		
		mTRMouthDropperBig = getSpriteTextureRegion(279, 185, "dropper/dropper_big.png");
		mTRMouthDropperSmall = getSpriteTextureRegion(114, 230, "dropper/dropper_small.png");
		mTRMouthDropperDrop = getSpriteTextureRegion(28, 64, "dropper/dropper_drop.png");
		
		mTRMouthTable = getSpriteTextureRegion(600, 64, "table.png");
		mTRMouthTray = getSpriteTextureRegion(494, 88, "tray.png");
		
		// Each call splits the image into 2 columns and 1 row, so a 180 x 72 germ image yields two
		// 90 x 72 animation frames.
		mTRMouthGerms[0] = getAnimatedSpriteTextureRegion(180, 72, "mouth_germs/1.png",2,1);
		mTRMouthGerms[1] = getAnimatedSpriteTextureRegion(180, 72, "mouth_germs/2.png",2,1);
		mTRMouthGerms[2] = getAnimatedSpriteTextureRegion(180, 72, "mouth_germs/3.png",2,1);
		mTRMouthGerms[3] = getAnimatedSpriteTextureRegion(180, 72, "mouth_germs/4.png",2,1);
		

		// Eight columns: 264 / 8 = 33 pixels per frame.
		mTRMouthInjectionFireLiquid = getAnimatedSpriteTextureRegion(264, 76, "injection/fire_liquid.png", 8, 1);
		mTRMouthBabyTears = getAnimatedSpriteTextureRegion(644, 115, "tears.png", 4, 1);
		
		// Only the body, head, mouth and eyes images depend on this choice. If the selection
		// matches neither value, the base path stays at gfx/mouth_checkup_scene/ and these four
		// files are looked up there.
		if (GameController.getInstance().mBabySelected.equals(E_Characters.GIRL)) {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/mouth_checkup_scene/baby/girl/");
		} else if (GameController.getInstance().mBabySelected.equals(E_Characters.BOY)) {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/mouth_checkup_scene/baby/boy/");
		}
		
		mTRMouthBabyBody = getSpriteTextureRegion(600, 339, "body.png");
		mTRMouthBabyHead = getSpriteTextureRegion(600, 757, "head.png");
		mTRMouthBabyMouth = getSpriteTextureRegion(495, 419, "mouth.png");
		mTRMouthBabyEyes = getSpriteTextureRegion(461, 213, "eyes.png");
		
		// Closed eyes and the bell are shared by both babies, so the path moves back up one level
		// before they are loaded.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/mouth_checkup_scene/baby/");
		mTRMouthBabyEyesClose = getSpriteTextureRegion(498,250,"eyes_close.png");
		mTRMouthBabyBell = getSpriteTextureRegion(97,105,"bell.png");
		
	}

	private void loadMouthCheckupSceneFonts() {

	}

	private void loadMouthCheckupSceneAudio() {

	}
	
	// ===========================================================
	// Baby
	// ===========================================================
	private void loadBabyGraphics() {
		// Both branches set the same base path and differ only in the file names. A null selection
		// throws NullPointerException here.
		if (GameController.getInstance().mBabySelected.equals(E_Characters.GIRL)) {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/baby/");
			mTRBabyHead = getSpriteTextureRegion(368, 357, "girl/head.png");
			mTRBabyBody = getSpriteTextureRegion(397, 433, "girl/body.png");
			mTRBabyEyesClose = getSpriteTextureRegion(250, 147, "girl/eyes-shut.png");
			// The girl's checkup body comes from girlbody.png, while the boy's comes from
			// body.png; both are directly under gfx/baby/.
			mTRBabyBodyCheckup = getSpriteTextureRegion(600, 443, "girlbody.png");
		} else if (GameController.getInstance().mBabySelected.equals(E_Characters.BOY)) {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/baby/");
			mTRBabyHead = getSpriteTextureRegion(368, 357, "boy/head.png");
			mTRBabyBody = getSpriteTextureRegion(397, 433, "boy/body.png");
			mTRBabyEyesClose = getSpriteTextureRegion(250, 147, "boy/eyes-shut.png");
			mTRBabyBodyCheckup = getSpriteTextureRegion(600, 443, "body.png");
		}
		// The hearts are loaded whatever the selection. They resolve against gfx/baby/ only when
		// one of the branches ran; otherwise they use whatever base path the previous loader left.
		mTRHeartNormal = getSpriteTextureRegion(102, 90, "heart_normal.png");
		mTRBabyHeartHappy = getSpriteTextureRegion(89, 91, "heart_happy.png");
	}

	private void loadBabyAudio() {

	}
	
	
	// ===========================================================
	// ECG
	// ===========================================================
	private void loadECGSceneGraphics() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/ecg_scene/");
		
		mTREcgBg = getSpriteTextureRegion(600, 1000, "bg.png");

		// Button images live in subfolders of gfx/ecg_scene/, so they are named with relative
		// paths instead of a new base path.
		mTREcgBtnECG = getSpriteTextureRegion(115, 116,"buttons/btn_ecg.png");
		mTREcgBtnStetho = getSpriteTextureRegion(108, 112,"buttons/btn_stetho.png");
		mTREcgBtnThermo = getSpriteTextureRegion(112, 111,"buttons/btn_thermo.png");
		mTREcgBtnBloodPressure = getSpriteTextureRegion(115, 126,"buttons/btn_pressure.png");

		mTREcgBtnEcgClose = getSpriteTextureRegion(63, 68, "ecg/btn_close.png");
		mTREcgInner = getSpriteTextureRegion(600, 225, "ecg/ecg_inner.png");
		mTREcgOuter = getSpriteTextureRegion(437, 225, "ecg/ecg_outer.png");
		mTREcgProgress = getSpriteTextureRegion(129, 123, "ecg/ecg_progress.png");
		mTREcgNipples  = getSpriteTextureRegion(288,127, "ecg/ecg_nipples.png");
		
		mTREcgThermaMeter = getSpriteTextureRegion(75, 295,"thermameter/therma.png");
		mTREcgThermaMeterSmall=getSpriteTextureRegion(73, 150,"thermameter/therma-small.png");
		mTREcgThermaMeterBar=getSpriteTextureRegion(13, 13,"thermameter/bar1.png");
		
		// The body checkup scene loads its own invisible.png into a separate field and a separate
		// texture, because each helper call creates a new atlas.
		mTREcgInvisible=getSpriteTextureRegion(70, 65,"invisible.png");
		
		mTREcgBloodPressure=getSpriteTextureRegion(201, 375,"blood-pressure.png");
		mTREcgBloodPressureBig=getSpriteTextureRegion(90, 146,"blood-pressure-big.png");
		mTREcgBloodPressurePump=getSpriteTextureRegion(80, 113,"blood-pressure-pump.png");
		mTREcgBloodPressureNeedle=getSpriteTextureRegion(20, 66,"needle.png");
		mTREcgTray = getSpriteTextureRegion(600, 184, "tray.png");
		
		mTREcgUltraSoundMachine = getSpriteTextureRegion(482,806,"machine.png");
		mTREcgUltraSoundPic=getSpriteTextureRegion(296,276,"ultrasound.png");
	}

	private void loadECGSceneFonts() {

	}

	private void loadECGSceneAudio() {

	}
	
	// ===========================================================
	// Body CheckUp Scene
	// ===========================================================
	
	private void loadBodyCheckupSceneGraphics() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/body_checkup_scene/");
		
		// Every region in this method resolves against gfx/body_checkup_scene/.
		mTRBodyChkupBg = getSpriteTextureRegion(600, 1000, "bg.png");
		mTRBodyChkupTargetOuter=getSpriteTextureRegion(94, 93, "target.png");
		mTRBodyChkupTargetInner=getSpriteTextureRegion(41, 44, "target2.png");
		mTRBodyChkupTick=getSpriteTextureRegion(82, 78, "tick.png");
		mTRBodyChkupInvisible=getSpriteTextureRegion(70, 65,"invisible.png");		
		
	}

	private void loadBodyCheckupSceneFonts() {

	}

	private void loadBodyCheckupSceneAudio() {

	}
	

	
	// ===========================================================
	// Tablet Eating Scene
	// ===========================================================
	
	private void loadTabletEatingSceneGraphics() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/tabletscene/");
				
		// For the girl only mTRTabletBoy1 is assigned (from girl.png), and mTRTabletBoy2 keeps its
		// earlier value, which is null if no boy load happened. For the boy both fields are
		// assigned.
		if (GameController.getInstance().mBabySelected.equals(E_Characters.GIRL)) {
			mTRTabletBoy1 = getSpriteTextureRegion(251, 478, "girl.png");
		}else if(GameController.getInstance().mBabySelected.equals(E_Characters.BOY)){
			mTRTabletBoy1 = getSpriteTextureRegion(251, 478, "boy1.png");
			mTRTabletBoy2= getSpriteTextureRegion(251, 480, "boy2.png");
		}
		
		// The background and tablets are loaded after the baby images, whatever the selection.
		mTRTabletSceneBg = getSpriteTextureRegion(600, 1000, "bg.png");
		mTRTablet1 = getSpriteTextureRegion(100, 61, "tab-1.png");
		mTRTablet2 = getSpriteTextureRegion(69, 69, "tab-2.png");
		mTRTablet3 = getSpriteTextureRegion(96, 62, "tab-3.png");
		mTRTablet4 = getSpriteTextureRegion(126, 50, "tab-4.png");
		mTRTabletAll = getSpriteTextureRegion(207, 71, "tab-all.png");

	}

	


	// ===========================================================
	// Stomach Scene
	// ===========================================================
	
	private void loadStomachSceneGraphics() {
		// Stomach images are read from the abdominscene2 folder, not from a folder named after the
		// stomach.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/abdominscene2/");

		mTRStomachSceneBg = getSpriteTextureRegion(600, 1000, "bg.png");

		mTRApple = getSpriteTextureRegion(114, 107, "apple.png");
		mTRBuntee = getSpriteTextureRegion(53, 163, "bantee.png");
		mTRBurger = getSpriteTextureRegion(116, 104, "burger.png");
		mTRChips = getSpriteTextureRegion(46, 64, "chips.png");
		mTRChocolate = getSpriteTextureRegion(76, 55, "choclate.png");
		mTRDoneld = getSpriteTextureRegion(89, 80, "donled.png");
		mTRFish = getSpriteTextureRegion(216, 235, "fish.png");
		mTRFish2 = getSpriteTextureRegion(144, 128, "fish-2.png");
		mTRGinger = getSpriteTextureRegion(88, 79, "ginger.png");
		mTRHotDog = getSpriteTextureRegion(74, 46, "hotdog.png");
		mTRHotDog2 = getSpriteTextureRegion(119, 71, "hotdog2.png");
		mTRLegPiece = getSpriteTextureRegion(137, 94, "leg.png");
		mTRMeat = getSpriteTextureRegion(192, 168, "meat.png");
		mTRPizza = getSpriteTextureRegion(124, 100, "pizza.png");
		mTRSweet = getSpriteTextureRegion(60, 34, "sweet.png");
		// mTRVacum and mTRWaterPipe are also assigned by loadLiverSceneGraphics from
		// gfx/liverscene/, so they hold the images from whichever of the two scenes loaded last.
		mTRVacum = getSpriteTextureRegion(873, 598, "vacume.png");
		mTRRabishWater = getSpriteTextureRegion(562, 892, "rabish-water.png");
		mTRWaterPipe = getSpriteTextureRegion(822, 396, "water-pipe.png");

	}
	
	// ===========================================================
	// Liver Scene
	// ===========================================================
	
	private void loadLiverSceneGraphics() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/liverscene/");

		mTRLiverSceneBg = getSpriteTextureRegion(600, 1000, "bg.png");

		mTRBum = getSpriteTextureRegion(289, 159, "bum.png");
		mTRGerm1 = getSpriteTextureRegion(57, 49, "germ.png");
		mTRGerm2 = getSpriteTextureRegion(58, 55, "germ1.png");
		mTRGerm3 = getSpriteTextureRegion(83, 85, "germ2.png");
		mTRGerm4 = getSpriteTextureRegion(56, 57, "germ3.png");
		mTRGerm5 = getSpriteTextureRegion(85, 75, "germ4.png");
		mTRNailPlucker = getSpriteTextureRegion(227, 323,"kanty-pikar-open.png");
		mTRNail = getSpriteTextureRegion(27, 43, "nail.png");
		mTRWeb = getSpriteTextureRegion(507, 338, "web.png");
		mTRInjection = getSpriteTextureRegion(168, 307, "injection.png");
		// Overwrites the same fields the stomach loader sets, here with the liver folder's files
		// of the same name and size.
		mTRVacum = getSpriteTextureRegion(873, 598, "vacume.png");
		mTRWaterPipe = getSpriteTextureRegion(822, 396, "water-pipe.png");
		
	}
	
	
	// ===========================================================
	// Abdomin Scene
	// ===========================================================
	
	private void loadAbdominSceneGraphics() {
		// Seven slots, filled at indices 0 to 6 below; a new array replaces any earlier one on
		// every call.
		mTRAbdominGerms=new ITiledTextureRegion[7];
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/abdomin_scene/");

		mTRAbdominBg1 = getSpriteTextureRegion(600, 1000, "bg1.png");
		mTRAbdominBg2 = getSpriteTextureRegion(600, 1000, "bg2.png");
		mTRAbdominBg3 = getSpriteTextureRegion(600, 1000, "bg3.png");
		
		mTRAbdominTarget = getSpriteTextureRegion(247, 231, "target.png");
		
		// Each germ image is split into two columns: 297 x 192 gives two frames of 148 x 192, with
		// integer division dropping the odd pixel.
		mTRAbdominGerms[0] = getAnimatedSpriteTextureRegion(297, 192, "germ1.png",2,1);
		mTRAbdominGerms[1] = getAnimatedSpriteTextureRegion(280, 142, "germ2.png",2,1);
		mTRAbdominGerms[2] = getAnimatedSpriteTextureRegion(270, 162, "germ3.png",2,1);
		mTRAbdominGerms[3] = getAnimatedSpriteTextureRegion(256, 129, "germ4.png",2,1);
		mTRAbdominGerms[4] = getAnimatedSpriteTextureRegion(218, 152, "germ5.png",2,1);
		mTRAbdominGerms[5] = getAnimatedSpriteTextureRegion(222, 102, "germ6.png",2,1);
		mTRAbdominGerms[6] = getAnimatedSpriteTextureRegion(194, 147, "germ7.png",2,1);
	}
	
	private void loadAbdominSceneFonts() {

	}
	
	private void loadAbdominSceneAudio() {

	}

	
	// ===========================================================
	// XRay Scene
	// ===========================================================
		private void loadXRaySceneGraphics() {
			// A new seven-slot array is made on every call, filled with bones 1 to 7 at indices 0
			// to 6.
			mTRXRayBones = new ITextureRegion[7];
			// The X-ray background reuses bg.png from the body checkup folder. It is still a
			// separate texture from mTRBodyChkupBg, because every helper call creates its own
			// atlas.
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/body_checkup_scene/");
			
			mTRXRayBg=getSpriteTextureRegion(600, 1000, "bg.png");
			
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/xray_scene/");
			
			// Unlike most loaders here, BOY is checked first. If the selection matches neither
			// value, mTRXRayBaby keeps its previous value.
			if (GameController.getInstance().mBabySelected.equals(E_Characters.BOY)) {
				mTRXRayBaby=getSpriteTextureRegion(600, 1000, "xray_boy.png");
			}else if(GameController.getInstance().mBabySelected.equals(E_Characters.GIRL)){
				mTRXRayBaby=getSpriteTextureRegion(600, 1000, "xray_girl.png");
			}
			
			mTRXRayMachine=getSpriteTextureRegion(600, 268, "xray.png");
			mTRXRayTray=getSpriteTextureRegion(600, 310, "tray.png");
			
			mTRXRayBones[0]=getSpriteTextureRegion(70, 70, "bones/1.png");
			mTRXRayBones[1]=getSpriteTextureRegion(54, 63, "bones/2.png");
			mTRXRayBones[2]=getSpriteTextureRegion(74, 38, "bones/3.png");
			mTRXRayBones[3]=getSpriteTextureRegion(92, 52, "bones/4.png");
			mTRXRayBones[4]=getSpriteTextureRegion(61, 108, "bones/5.png");
			mTRXRayBones[5]=getSpriteTextureRegion(36, 88, "bones/6.png");
			mTRXRayBones[6]=getSpriteTextureRegion(76, 37, "bones/7.png");
			
			mTRXRayBtnHandPlaster=getSpriteTextureRegion(110, 114, "buttons/btn_hand_plaster.png");
			mTRXRayBtnLegPlaster=getSpriteTextureRegion(110, 114, "buttons/btn_leg_plaster.png");
		}

		private void loadXRaySceneFonts() {

		}
		
		private void loadXRaySceneAudio() {

		}
		
		
		
		// ===========================================================
		// Common Scene
		// ===========================================================
			
		public void loadCommonGraphics() {
			// Public, unlike the other graphics loaders, so it can be called directly as well as
			// through loadCommonResources.
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/common/");
		
			mTRBtnCloseGrid = getSpriteTextureRegion(262, 92, "btn_close.png");
			mTRBtnErase = getSpriteTextureRegion(86, 64, "btn_erase.png");
			mTRBtnGamePlay = getSpriteTextureRegion(74, 73, "btn_home.png");
			mTRGridBg = getSpriteTextureRegion(600, 1000, "grid_bg.png");
			
			mTRHandPointer=getSpriteTextureRegion(97, 81, "hand_pointer.png");
			mTRBtnNext=getSpriteTextureRegion(87, 92, "btn_next.png");
			
			
		}
		
		
		// ===========================================================
		// Sleeping Scene
		// ===========================================================
			
			private void loadSleepingSceneGraphics() {
				BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/sleeping_scene/");

				// The two eyes images have different file names and sizes: 137 x 158 for the boy
				// and 152 x 171 for the girl.
				if (GameController.getInstance().mBabySelected.equals(E_Characters.BOY)) {
					mTRSleepBaby = getSpriteTextureRegion(600, 1000, "boy.png");
					mTRSleepEyesClose=getSpriteTextureRegion(137, 158, "eyes_close.png");
				} else if (GameController.getInstance().mBabySelected.equals(E_Characters.GIRL)) {
					mTRSleepBaby = getSpriteTextureRegion(600, 1000, "girl.png");
					mTRSleepEyesClose=getSpriteTextureRegion(152, 171, "eyes_close1.png");
				}
				
				// The replay button is loaded for both babies.
				mTRSleepBtnReplay = getSpriteTextureRegion(109, 111,"btn_replay.png");
				
			}
			
			private void loadSleepingSceneFonts() {
				
			}
			
			private void loadSleepingSceneAudio() {
				
			}
	
			
	public void unloadGamePlayTextures() {

	}

	// ===========================================================
	// Splashscene
	// ===========================================================
	public ITextureRegion mTRSplash;

	public void loadSplashScreen() {
		// The splash image resolves against gfx/, which is set here the same way the scene loaders
		// set their own folders.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Uses plain BILINEAR filtering rather than the premultiplied-alpha option the helpers
		// use. The 600 x 1000 size fits the full-screen splash image placed at 0,0.
		mSplashTextureAtlas = new BitmapTextureAtlas(
				activity.getTextureManager(), 600, 1000, TextureOptions.BILINEAR);
		mTRSplash = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mSplashTextureAtlas, activity, "splash2.png",
						0, 0);
		
		// The atlas is loaded through its own load call instead of through the texture manager as
		// the helpers do, and the same atlas is kept for unloading.
		mSplashTextureAtlas.load();
	}

	public void unloadSplashScreen() {
		// Throws NullPointerException if loadSplashScreen has not run, because the atlas field is
		// still null.
		mSplashTextureAtlas.unload();
		// Clearing the region stops code from drawing with a region whose texture has been
		// unloaded.
		mTRSplash = null;
	}
	
	
	
	// ==================================================================
	// Main Menu Scene
	public ITextureRegion mTRMainMenuBg;
	public ITextureRegion mTRBtnPlay;
	public ITextureRegion mTRBtnRateus;
	public ITextureRegion mTRBtnMorefun;

	public ITextureRegion mTRTitle;
	public ITextureRegion mTREyes;
	public ITextureRegion mTRTear;

	public void unloadMenuTextures() {

	}

	public void loadMainMenuTextures() {

	}

	/**
	 * Every region gets its own atlas sized exactly pWidth x pHeight, with the image placed at
	 * 0,0. The size must be at least the image's pixel size or the asset will not fit the atlas.
	 * Each call creates and registers a new texture that no method here ever unloads, so calling a
	 * load method twice doubles the texture memory.
	 */
	public TextureRegion getSpriteTextureRegion(int pWidth, int pHeight,
			String pImageName) {
		BitmapTextureAtlas localBitmapTextureAtlas = new BitmapTextureAtlas(
				activity.getTextureManager(), pWidth, pHeight,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// The atlas is registered with the texture manager before the region is cut from it. The
		// region created below takes the image's own pixel size at position 0,0.
		activity.getTextureManager().loadTexture(localBitmapTextureAtlas);

		return BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(localBitmapTextureAtlas, activity, pImageName,
						0, 0);
	}
	

	public TiledTextureRegion getAnimatedSpriteTextureRegion(int pWidth, int pHeight,
			String pImageName,int pCols,int pRows) {
		// Uses the same scheme as getSpriteTextureRegion: one new atlas per image, sized pWidth x
		// pHeight, with premultiplied alpha, and never unloaded here.
		BitmapTextureAtlas localBitmapTextureAtlas = new BitmapTextureAtlas(
				activity.getTextureManager(), pWidth, pHeight,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		activity.getTextureManager().loadTexture(localBitmapTextureAtlas);
		
		// The image at 0,0 is divided into a pCols by pRows grid of equal frames. For example, 644
		// x 115 with 4 columns and 1 row gives four 161 x 115 frames.
		return BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(localBitmapTextureAtlas, activity, pImageName,
						0, 0,pCols,pRows);
	}

}
