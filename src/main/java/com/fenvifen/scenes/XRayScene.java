/*
 * Runs the X-ray step of the checkup, with the stages chained by timers and callbacks. Two seconds
 * after creation the machine slides up, and a tap on it flashes the baby's X-ray image twice
 * before a tray of seven bone sprites drops in. Each bone is dragged onto its hidden target
 * rectangle and snaps into place; once all seven have landed, the tray leaves and two plaster
 * buttons appear. Choosing a plaster from either grid dresses Baby, and once both have been used a
 * back button appears. The touch listeners share the dragged sprite and its grab offset, and they
 * track progress through string user data on the bones and buttons.
 */
package com.fenvifen.scenes;

import android.util.Log;

import com.fenvifen.base.BaseScene;
import com.fenvifen.grids.GridHandPlasters;
import com.fenvifen.grids.GridLegPlasters;
import com.fenvifen.manager.MySoundManager;
import com.fenvifen.manager.ResourceManager;
import com.fenvifen.manager.SceneManager;
import com.fenvifen.object.Baby;
import com.fenvifen.particles.Particles;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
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
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class XRayScene extends BaseScene implements IOnSceneTouchListener, IOnAreaTouchListener{

	// ======================== Ui variables ===============================
	private Sprite mSprtBg, mSprtBaby, mSprtXRayMachine, mSprtTray, mSprtBtnBack, mSprtBtnHandPlaster, mSprtBtnLegPlaster;
	/**
	 * Seven invisible 50x50 target zones; the rectangle at each index is the drop target for the
	 * bone at the same index.
	 */
	private Rectangle[] mRects;

	// ================= dragging variables =============================
	private Sprite mSprtSelectedItem;
	/**
	 * Hold the most recently loaded plaster sprites, which are rebuilt on every grid choice.
	 */
	Sprite mSprtHandPlaster, mSprtLegPlaster;
	/**
	 * The index meaning is fixed by the bone comment in createScene, and every touch and settle
	 * branch relies on that order.
	 */
	private ArrayList<Sprite> mSprtAListBones;
	/**
	 * Offset from the bone's corner to the finger, taken on touch-down, so dragging does not jump
	 * the corner to the finger.
	 */
	float diffX, diffY;

	@Override
	public void createScene() {

		// =========================== particles ==============================

		Particles.getInstance().setup(this);
		Particles.getInstance().createParticles();
		
		// ======================== dragging variables ========================

		mSprtAListBones = new ArrayList<Sprite>();
		// Sized for exactly seven zones, one per bone.
		mRects = new Rectangle[7];

		// ============================= general ==============================

		mSprtBg = new Sprite(0, 0, ResourceManager.getInstance().mTRXRayBg, vbom);
		attachChild(mSprtBg);
		// Z-indices only take effect when sortChildren runs at the end of createScene.
		mSprtBg.setZIndex(0);

		mSprtBaby = new Sprite(0, 0, ResourceManager.getInstance().mTRXRayBaby, vbom);
		attachChild(mSprtBaby);
		// Starts hidden; the X-ray flashes in takeXRay and reTakeXRay produce the image by
		// toggling this visibility.
		mSprtBaby.setVisible(false);
		mSprtBaby.setZIndex(1);

		// Placed at CAMERA_HEIGHT so it starts out of view, and showXRayMachine later moves it up
		// to y=100.
		mSprtXRayMachine = new Sprite(0, ResourceManager.getInstance().CAMERA_HEIGHT, ResourceManager.getInstance().mTRXRayMachine, vbom);
		attachChild(mSprtXRayMachine);
		mSprtXRayMachine.setZIndex(5);
		// Registered as a touch area so that a tap on it starts the exposure in onAreaTouched.
		registerTouchArea(mSprtXRayMachine);

		mSprtTray = new Sprite(0, 0, ResourceManager.getInstance().mTRXRayTray, vbom);
		// Placed one tray-height above y=0 so that showBonesTray can slide it down into view.
		mSprtTray.setPosition(0, 0-mSprtTray.getHeight());
		attachChild(mSprtTray);
		mSprtTray.setZIndex(5);

		// ==================================== bones ==================================

		// 0 = clavicle RIGHT
		// 1 = ulna RIGHT
		// 2 = radius RIGHT
		// 3 = clavicle LEFT
		// 4 = radius LEFT
		// 5 = ulna LEFT 
		// 6 = ribs

		mSprtAListBones.add(new Sprite(0, 0, ResourceManager.getInstance().mTRXRayBones[0], vbom));
		mSprtAListBones.add(new Sprite(0, 0, ResourceManager.getInstance().mTRXRayBones[1], vbom));
		mSprtAListBones.add(new Sprite(0, 0, ResourceManager.getInstance().mTRXRayBones[2], vbom));
		mSprtAListBones.add(new Sprite(0, 0, ResourceManager.getInstance().mTRXRayBones[3], vbom));
		mSprtAListBones.add(new Sprite(0, 0, ResourceManager.getInstance().mTRXRayBones[4], vbom));
		mSprtAListBones.add(new Sprite(0, 0, ResourceManager.getInstance().mTRXRayBones[5], vbom));
		mSprtAListBones.add(new Sprite(0, 0, ResourceManager.getInstance().mTRXRayBones[6], vbom));

		// Row at y=50: bone 2 starts at x=130, then bones 1, 5 and 4 each begin 30 px past the
		// right edge of the previous one, so bone 1's x is 130 + width of bone 2 + 30.
		mSprtAListBones.get(2).setPosition(130, 50);
		mSprtAListBones.get(1).setPosition(mSprtAListBones.get(2).getX()+mSprtAListBones.get(2).getWidth()+30, 50);
		mSprtAListBones.get(5).setPosition(mSprtAListBones.get(1).getX()+mSprtAListBones.get(1).getWidth()+30, 50);
		mSprtAListBones.get(4).setPosition(mSprtAListBones.get(5).getX()+mSprtAListBones.get(5).getWidth()+30, 50);
		// Second row at y=190 holds bones 0, 3 and 6 with 50 px gaps.
		mSprtAListBones.get(0).setPosition(130, 190);
		mSprtAListBones.get(3).setPosition(mSprtAListBones.get(0).getX()+mSprtAListBones.get(0).getWidth()+50, 190);
		mSprtAListBones.get(6).setPosition(mSprtAListBones.get(3).getX()+mSprtAListBones.get(3).getWidth()+50, 190);

		for (int i=0; i < mSprtAListBones.size(); i++) {
			Log.d("POSITIONS", "X : "+mSprtAListBones.get(i).getX()+" , Y : "+mSprtAListBones.get(i).getY());
			mSprtAListBones.get(i).setZIndex(1);
			// settleBone reads this flag to decide when all seven bones are in place.
			mSprtAListBones.get(i).setUserData("not_settled");
			mSprtAListBones.get(i).setVisible(true);
			// The bones are children of the tray, so they slide with it and leave the scene when
			// the tray is detached.
			mSprtTray.attachChild(mSprtAListBones.get(i));
			// Registered now even though the tray is still out of view; onAreaTouched matches each
			// bone by identity.
			registerTouchArea(mSprtAListBones.get(i));
		}

		// =========================================== rects ============================================

		mRects[0] = new Rectangle(20, 480, 50, 50, vbom);
		mRects[1] = new Rectangle(58, 520, 50, 50, vbom);
		mRects[2] = new Rectangle(108, 568, 50, 50, vbom);
		mRects[3] = new Rectangle(322, 704, 50, 50, vbom);
		mRects[4] = new Rectangle(380, 766, 50, 50, vbom);
		mRects[5] = new Rectangle(406, 860, 50, 50, vbom);
		mRects[6] = new Rectangle(420, 900, 50, 50, vbom);

		// The zones stay invisible and only serve as collision targets in onSceneTouchEvent.
		for (int i=0; i < mRects.length; i++) {
			mRects[i].setZIndex(1);
			mRects[i].setVisible(false);
			attachChild(mRects[i]);
		}

		// ====================================== button ================================

		mSprtBtnBack = new Sprite(0, 0, ResourceManager.getInstance().mTRBtnNext, vbom);
		mSprtBtnBack.setPosition(10, 100);
		// Reuses the next-button texture, mirrored, as the back arrow.
		mSprtBtnBack.setFlippedHorizontal(true);
		attachChild(mSprtBtnBack);
		registerTouchArea(mSprtBtnBack);
		mSprtBtnBack.setZIndex(5);
		// Hidden until both plasters are used; onAreaTouched ignores taps on it while it is
		// invisible.
		mSprtBtnBack.setVisible(false);

		mSprtBtnHandPlaster = new Sprite(0, 0, ResourceManager.getInstance().mTRXRayBtnHandPlaster, vbom);
		// Sits in the bottom-left corner with a 5 px margin.
		mSprtBtnHandPlaster.setPosition(5, ResourceManager.getInstance().CAMERA_HEIGHT - (mSprtBtnHandPlaster.getHeight()+5));
		attachChild(mSprtBtnHandPlaster);
		registerTouchArea(mSprtBtnHandPlaster);
		mSprtBtnHandPlaster.setZIndex(5);
		mSprtBtnHandPlaster.setVisible(false);

		mSprtBtnLegPlaster = new Sprite(0, 0, ResourceManager.getInstance().mTRXRayBtnLegPlaster, vbom);
		// Sits in the bottom-right corner with the same 5 px margin.
		mSprtBtnLegPlaster.setPosition(ResourceManager.getInstance().CAMERA_WIDTH - (mSprtBtnLegPlaster.getWidth()+5), ResourceManager.getInstance().CAMERA_HEIGHT-(mSprtBtnLegPlaster.getHeight()+5));
		attachChild(mSprtBtnLegPlaster);
		registerTouchArea(mSprtBtnLegPlaster);
		mSprtBtnLegPlaster.setZIndex(5);
		mSprtBtnLegPlaster.setVisible(false);

		// ======================================= person ====================================

		attachChild(Baby.getInstance());
		Baby.getInstance().setPosition(125, 150);


		// =========================== scene stuff ==============================

		setOnSceneTouchListener(this);
		setOnAreaTouchListener(this);
		// Must run after every attach so the z-indices set above decide the draw order.
		sortChildren();

		// One-shot 2-second delay before the machine slides in.
		registerUpdateHandler(new TimerHandler(2, new ITimerCallback(){

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				showXRayMachine();				
			}}));


		// ================================ grid ===============================

		GridHandPlasters.getInstance().setup(this);
		GridLegPlasters.getInstance().setup(this);
		
		activity.showStartAppInterstitial();

	}

	@Override
	public void reloadScene() {

	}

	@Override
	public void onBackKeyPressed() {
		// AndEngine refuses to attach an entity that still has a parent, so the shared Baby is
		// released before the next scene loads.
		detachChild(Baby.getInstance());
		SceneManager.getInstance().loadBodyCheckupScene();
	}

	@Override
	public SceneManager.SceneType getSceneType() {

		return null;
	}

	@Override
	public void disposeScene() {


	}

	@Override
	public void reloadMenuChildScene() {

	}

	@Override
	public BaseScene getParent() {

		return null;
	}


	/**
	 * Runs once the bones are done: it drops the X-ray image and offers the two plaster choices.
	 */
	public void enableButtons(){
		removeSprite(mSprtBaby);
		mSprtBtnHandPlaster.setVisible(true);
		mSprtBtnLegPlaster.setVisible(true);
		// displayHandPlaster and displayLegPlaster call equals on both buttons' user data, so both
		// values must be set here before either plaster is shown.
		mSprtBtnHandPlaster.setUserData("not_used");
		mSprtBtnLegPlaster.setUserData("not_used");

		// Pulses forever, growing from scale 1 to 1.1 over 1 s and then shrinking back over 1 s.
		mSprtBtnHandPlaster.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(1, 1, 1.1f), new SequenceEntityModifier(new ScaleModifier(1, 1.1f, 1)))));
		mSprtBtnLegPlaster.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(1, 1, 1.1f), new SequenceEntityModifier(new ScaleModifier(1, 1.1f, 1)))));
	}

	public void removeSprite(final Sprite pSprite){
		// Runs the detach on the engine's update thread so the child list is not changed while the
		// engine walks it.
		activity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				pSprite.detachSelf();
			}
		});
	}

	public void showXRayMachine(){
		// Moves only vertically, from the current y to y=100 over 2 s.
		mSprtXRayMachine.registerEntityModifier(new MoveModifier(2, mSprtXRayMachine.getX(), mSprtXRayMachine.getX(), mSprtXRayMachine.getY(), 100));
	}

	public void hideXRayMachine(){
		// Slides back to CAMERA_HEIGHT, out of view, in 0.5 s.
		mSprtXRayMachine.registerEntityModifier(new MoveModifier(0.5f, mSprtXRayMachine.getX(), mSprtXRayMachine.getX(), mSprtXRayMachine.getY(), ResourceManager.getInstance().CAMERA_HEIGHT));
	}

	public void showBonesTray(){
		hideXRayMachine();
		// Drops the tray from its off-screen y to y=100 over 1.5 s while the machine leaves.
		mSprtTray.registerEntityModifier(new MoveModifier(1.5f, mSprtTray.getX(), mSprtTray.getX(), mSprtTray.getY(), 100));
	}

	/**
	 * Reached from settleBone's delayed callback once all seven bones are settled.
	 */
	public void hideBonesTray(){
		hideXRayMachine();
		removeSprite(mSprtTray);
		// The bones leave with the tray, so they stop taking touches meant for the plaster grids.
		for (Sprite bone : mSprtAListBones) {
			unregisterTouchArea(bone);
		}
		// Shows the plaster buttons only after the tray and its bones are gone.
		enableButtons();
	}


	public void takeXRay(){
		MySoundManager.getInstance().playXRaySound();
		// Repeating 0.2 s timer. Each tick toggles the X-ray image, and the check counter++ > 7
		// first passes on the ninth tick, when counter is 8. Nine toggles from hidden leave the
		// image visible after about 1.8 s.
		registerUpdateHandler(new TimerHandler(0.2f, true, new ITimerCallback(){

			int counter = 0;

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				mSprtBaby.setVisible(!mSprtBaby.isVisible());

				if(counter++ > 7){
					unregisterUpdateHandler(pTimerHandler);

					// Waits 2000 ms before running the second flash sequence.
					ResourceManager.getInstance().mObjHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							reTakeXRay();
						}
					}, 2000);

				}					
			}
		}));
	}


	public void reTakeXRay(){

		MySoundManager.getInstance().playXRaySound();
		registerUpdateHandler(new TimerHandler(0.2f, true, new ITimerCallback(){

			int counter = 0;

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				mSprtBaby.setVisible(!mSprtBaby.isVisible());

				// Stops on the eighth tick, when counter is 7. An even number of toggles leaves
				// the image in the state it started in, and then the tray is brought in.
				if(counter++ > 6){
					unregisterUpdateHandler(pTimerHandler);
					showBonesTray();
				}					
			}
		}));
	}

	/**
	 * Animates pBone over 1 s to the fixed spot (pTargetX, pTargetY) and then checks whether this
	 * was the last bone to land.
	 */
	public void settleBone(float pTargetX, float pTargetY, final Sprite pBone){
		// Marked when the move ends, so only the listener of the last bone to land sees them all
		// settled.
		pBone.registerEntityModifier(new MoveModifier(1, pBone.getX(), pTargetX, pBone.getY(), pTargetY, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pBone.setUserData("settled");
				MySoundManager.getInstance().playBoneSettleSound();

				// Starts at true and ANDs in each of the seven flags, so a single bone that is
				// still "not_settled" keeps the tray up.
				boolean xRayComplete = true;

				xRayComplete  &= mSprtAListBones.get(0).getUserData().equals("settled");
				xRayComplete  &= mSprtAListBones.get(1).getUserData().equals("settled");
				xRayComplete  &= mSprtAListBones.get(2).getUserData().equals("settled");
				xRayComplete  &= mSprtAListBones.get(3).getUserData().equals("settled");
				xRayComplete  &= mSprtAListBones.get(4).getUserData().equals("settled");
				xRayComplete  &= mSprtAListBones.get(5).getUserData().equals("settled");
				xRayComplete  &= mSprtAListBones.get(6).getUserData().equals("settled");

				if (xRayComplete) {
					// Waits 1 s after the last bone lands, then hides the tray.
					ResourceManager.getInstance().mObjHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							hideBonesTray();
						}
					}, 1000);
					
				}
			}
		}));
	}

	/**
	 * Clears the settled flag and sends the bone back over 1 s to the home point given by the
	 * caller.
	 */
	public void boneNotSettled(float pX, float pY, final Sprite pBone){
		pBone.setUserData("not_settled");
		pBone.registerEntityModifier(new MoveModifier(1, pBone.getX(), pX, pBone.getY(), pY));
	}


	public void showBackButton(){
		// The visibility check makes the entrance run only once, even though both display methods
		// can call this.
		if (!mSprtBtnBack.isVisible()) {
			mSprtBtnBack.setVisible(true);
			// Fades the button from 0 to 1 alpha with a bounce over 2 s while its color rises from
			// black to white.
			mSprtBtnBack.registerEntityModifier(new AlphaModifier(2, 0, 1, EaseBounceOut.getInstance()));
			mSprtBtnBack.registerEntityModifier(new ColorModifier(2, 0, 1, 0, 1, 0, 1));
			// Then pulses the button forever between scale 1 and 1.1, taking 1.5 s each way.
			mSprtBtnBack.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(1.5f, 1, 1.1f, 1, 1.1f), new ScaleModifier(1.5f, 1.1f, 1, 1.1f, 1))));

		}
	}

	// ===========================================================
	// On area touched Listener
	// ===========================================================

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// ================================================ down ======================================

		if (pSceneTouchEvent.isActionDown()) {

			// Only touch-down events are handled here. Move and up events are handled in
			// onSceneTouchEvent, which works from the selection made here.
			if (pTouchArea == mSprtXRayMachine) {
				// One exposure a visit: the machine takes no more taps.
				unregisterTouchArea(mSprtXRayMachine);
				takeXRay();
				return true;
			}

			// ================================================ clavicle RIGHT ================================
			else if (pTouchArea == mSprtAListBones.get(0)){
				// For example, a touch at (150, 70) on a bone at (130, 50) gives an offset of (20,
				// 20). If the finger then moves to (200, 100), the bone is placed at (180, 80).
				diffX =  pSceneTouchEvent.getX() - mSprtAListBones.get(0).getX();
				diffY =  pSceneTouchEvent.getY() - mSprtAListBones.get(0).getY();
				mSprtSelectedItem =  mSprtAListBones.get(0);
				return true;
			}

			// ================================================ ulna RIGHT ================================
			else if (pTouchArea == mSprtAListBones.get(1)){
				diffX =  pSceneTouchEvent.getX() - mSprtAListBones.get(1).getX();
				diffY =  pSceneTouchEvent.getY() - mSprtAListBones.get(1).getY();
				mSprtSelectedItem =  mSprtAListBones.get(1);
				return true;
			}

			// ================================================ radius RIGHT ================================
			else if (pTouchArea == mSprtAListBones.get(2)){
				diffX =  pSceneTouchEvent.getX() - mSprtAListBones.get(2).getX();
				diffY =  pSceneTouchEvent.getY() - mSprtAListBones.get(2).getY();
				mSprtSelectedItem =  mSprtAListBones.get(2);
				return true;
			}

			// ================================================ clavicle LEFT ================================
			else if (pTouchArea == mSprtAListBones.get(3)){
				diffX =  pSceneTouchEvent.getX() - mSprtAListBones.get(3).getX();
				diffY =  pSceneTouchEvent.getY() - mSprtAListBones.get(3).getY();
				mSprtSelectedItem =  mSprtAListBones.get(3);
				return true;
			}

			// ================================================ radius LEFT ================================
			else if (pTouchArea == mSprtAListBones.get(4)){
				diffX =  pSceneTouchEvent.getX() - mSprtAListBones.get(4).getX();
				diffY =  pSceneTouchEvent.getY() - mSprtAListBones.get(4).getY();
				mSprtSelectedItem =  mSprtAListBones.get(4);
				return true;
			}	

			// ================================================ ulna LEFT ================================
			else if (pTouchArea == mSprtAListBones.get(5)){
				diffX =  pSceneTouchEvent.getX() - mSprtAListBones.get(5).getX();
				diffY =  pSceneTouchEvent.getY() - mSprtAListBones.get(5).getY();
				mSprtSelectedItem =  mSprtAListBones.get(5);
				return true;
			}

			// ================================================ ribs ================================
			else if (pTouchArea == mSprtAListBones.get(6)){
				diffX =  pSceneTouchEvent.getX() - mSprtAListBones.get(6).getX();
				diffY =  pSceneTouchEvent.getY() - mSprtAListBones.get(6).getY();
				mSprtSelectedItem =  mSprtAListBones.get(6);
				return true;
			}

			// ====================================== back button =============================================

			else if (pTouchArea == mSprtBtnBack) {
				// The buttons are registered while hidden, so taps on an invisible button fall
				// through to return false.
				if (mSprtBtnBack.isVisible()) {
					MySoundManager.getInstance().playButtonClickSound();
					onBackKeyPressed();
					return true;
				}
			}

			// ===================================== hand plaster button ==================================

			else if (pTouchArea == mSprtBtnHandPlaster) {
				if (mSprtBtnHandPlaster.isVisible()) {
					MySoundManager.getInstance().playButtonClickSound();
					// Opens the grid. The chosen item then arrives through displayHandPlaster.
					showGridHandPlasters();
					return true;

				}
			}

			// =================================== leg plaster button =====================================

			else if (pTouchArea == mSprtBtnLegPlaster) {
				if (mSprtBtnLegPlaster.isVisible()) {
					MySoundManager.getInstance().playButtonClickSound();
					showGridLegPlasters();
					return true;
				}
			}
		}
		// Returns false for anything unhandled and for taps on hidden buttons, so other listeners
		// still see the event.
		return false;
	}

	public void showGridHandPlasters(){
		GridHandPlasters.getInstance().showGrid();
	}

	public void showGridLegPlasters(){
		GridLegPlasters.getInstance().showGrid();
	}

	// ===========================================================
	// Load plaster with selected number
	// ===========================================================

	public void displayHandPlaster(int pItemNumber){
		// Loads the image "<number>.png" from the hand-plaster folder into its own 129x97 atlas,
		// so item 3, for example, reads "3.png".
		TextureRegion spriteTR = getSpriteTextureRegion(129, 97, "gfx/xray_scene/hand_plasters/", Integer.toString(pItemNumber) + ".png");
		mSprtHandPlaster = new Sprite(0, 0, spriteTR, ResourceManager.getInstance().activity.getVertexBufferObjectManager()) {};

		playItemSelectSound();
		// The burst is placed at 400 px plus half the plaster's size on each axis.
		showParticles(mSprtHandPlaster.getWidth()/2 + 400, mSprtHandPlaster.getHeight()/2 + 400);

		Baby.getInstance().showHandPlaster(mSprtHandPlaster);
		// Once both buttons read "used", the back button appears, whichever order the plasters
		// were chosen in.
		mSprtBtnHandPlaster.setUserData("used");
		if (mSprtBtnHandPlaster.getUserData().equals("used") && mSprtBtnLegPlaster.getUserData().equals("used")) {
			showBackButton();	
		}
	}

	public void displayLegPlaster(int pItemNumber){
		// The leg plasters use a taller 150x263 atlas taken from their own folder.
		TextureRegion spriteTR = getSpriteTextureRegion(150, 263, "gfx/xray_scene/leg_plasters/", Integer.toString(pItemNumber) + ".png");
		mSprtLegPlaster = new Sprite(0, 0, spriteTR, ResourceManager.getInstance().activity.getVertexBufferObjectManager()) {};

		playItemSelectSound();
		showParticles(mSprtLegPlaster.getWidth()/2 + 400, mSprtLegPlaster.getHeight()/2 + 400);

		Baby.getInstance().showLegPlaster(mSprtLegPlaster);
		mSprtBtnLegPlaster.setUserData("used");
		if (mSprtBtnHandPlaster.getUserData().equals("used") && mSprtBtnLegPlaster.getUserData().equals("used")) {
			showBackButton();	
		}
	}

	public void playItemSelectSound(){
		MySoundManager.getInstance().playItemSelectSound();
	}

	/**
	 * Builds a separate atlas of pWidth x pHeight for a single asset image and loads it into the
	 * engine's texture manager, so each call loads new texture memory.
	 */
	public TextureRegion getSpriteTextureRegion(int pWidth, int pHeight, String pAssetBasePath, String pImageName){
		// The asset base path is a static setting of the factory, so it stays in effect for any
		// later createFromAsset call.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(pAssetBasePath);
		BuildableBitmapTextureAtlas localBitmapTextureAtlas = new BuildableBitmapTextureAtlas(ResourceManager.getInstance().activity.getEngine().getTextureManager(), pWidth, pHeight, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion localTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(localBitmapTextureAtlas, ResourceManager.getInstance().activity, pImageName);
		try {
			// Packs the image with no border or spacing and one pixel of padding, so the image
			// plus that padding must fit the requested atlas size.
			localBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			localBitmapTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			// If the build fails, the trace is printed and the region is still returned.
			e.printStackTrace();

		}
		return localTextureRegion;

	}

	// ============================================= display particles ============================================

	public void showParticles(float x, float y){
		// Shows the shared particle effect at (x, y), and a one-shot 2-second timer then hides it.
		Particles.getInstance().showParticles(x, y);

		TimerHandler turnParticles = new TimerHandler(2, new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				Particles.getInstance().hideParticles();
				// Also removes the one-shot timer from the scene once it has fired.
				unregisterUpdateHandler(pTimerHandler);	
			}
		});
		registerUpdateHandler(turnParticles);
	}

	// ===========================================================
	// On scene Listener
	// ===========================================================

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// Picking up a bone happens in onAreaTouched, so touch-down needs no handling here.
		if (pSceneTouchEvent.isActionDown()) {
		}


		else if (pSceneTouchEvent.isActionMove()) {
			if(mSprtSelectedItem != null){
				// Keeps the grab offset from onAreaTouched constant, so the bone moves with the
				// finger.
				mSprtSelectedItem.setPosition(pSceneTouchEvent.getX() - diffX, pSceneTouchEvent.getY() - diffY);

				// A bone snaps as soon as it overlaps its own zone during the drag; the finger
				// does not have to be lifted.
				if (mSprtSelectedItem.equals(mSprtAListBones.get(0)) && mSprtAListBones.get(0).collidesWith(mRects[0])) {
					settleBone(8, 370, mSprtAListBones.get(0));
					// Clearing the selection stops the drag, so the lift that follows does not
					// send the bone back.
					mSprtSelectedItem = null;

				} else if (mSprtSelectedItem.equals(mSprtAListBones.get(1)) && mSprtAListBones.get(1).collidesWith(mRects[1])) {
					settleBone(55, 414, mSprtAListBones.get(1));
					mSprtSelectedItem = null;

				} else if (mSprtSelectedItem.equals(mSprtAListBones.get(2)) && mSprtAListBones.get(2).collidesWith(mRects[2])) {
					settleBone(97, 477, mSprtAListBones.get(2));
					mSprtSelectedItem = null;

				} else if (mSprtSelectedItem.equals(mSprtAListBones.get(3)) && mSprtAListBones.get(3).collidesWith(mRects[3])) {
					settleBone(300, 606, mSprtAListBones.get(3));
					mSprtSelectedItem = null;

				} else if (mSprtSelectedItem.equals(mSprtAListBones.get(4)) && mSprtAListBones.get(4).collidesWith(mRects[4])) {
					settleBone(379, 637, mSprtAListBones.get(4));
					mSprtSelectedItem = null;

				} else if (mSprtSelectedItem.equals(mSprtAListBones.get(5)) && mSprtAListBones.get(5).collidesWith(mRects[5])) {
					settleBone(411, 739, mSprtAListBones.get(5));
					mSprtSelectedItem = null;

				} else if (mSprtSelectedItem.equals(mSprtAListBones.get(6)) && mSprtAListBones.get(6).collidesWith(mRects[6])) {
					settleBone(409, 818, mSprtAListBones.get(6));
					mSprtSelectedItem = null;

				}
			}
		}
		else if (pSceneTouchEvent.isActionUp()) {
			if(mSprtSelectedItem != null){
				// If the finger is lifted before the bone reaches its zone, the bone is sent back
				// to a fixed home point in its tray row.
				mSprtSelectedItem.setPosition(pSceneTouchEvent.getX() - diffX, pSceneTouchEvent.getY() - diffY);

				if (mSprtSelectedItem.equals(mSprtAListBones.get(0))){
					boneNotSettled(130, 190, mSprtAListBones.get(0));	

				} else if (mSprtSelectedItem.equals(mSprtAListBones.get(1))){
					boneNotSettled(234, 50, mSprtAListBones.get(1));

				} else if (mSprtSelectedItem.equals(mSprtAListBones.get(2))){
					boneNotSettled(130, 50, mSprtAListBones.get(2));

				} else if (mSprtSelectedItem.equals(mSprtAListBones.get(3))){
					boneNotSettled(250, 190, mSprtAListBones.get(3));

				} else if (mSprtSelectedItem.equals(mSprtAListBones.get(4))){
					boneNotSettled(384, 50, mSprtAListBones.get(4));

				} else if (mSprtSelectedItem.equals(mSprtAListBones.get(5))){
					boneNotSettled(318, 50, mSprtAListBones.get(5));


				} else if (mSprtSelectedItem.equals(mSprtAListBones.get(6))){
					boneNotSettled(392, 190, mSprtAListBones.get(6));

				}
			}
			// Always cleared on lift, so the next move without a fresh touch-down drags nothing.
			mSprtSelectedItem = null;

		}
		// Always returns false, so scene touches are never reported as consumed.
		return false;
	}
}
