/*
 * Shows the opening checkup screen: a crying baby slides in from the left, then a Next button
 * fades in and pulses. Tapping the button stops the crying and opens the ECG scene. A one-shot 1.5
 * s timer calls showPatient, and its move ends by calling showNextButton, so the button appears
 * only after the baby arrives.
 */
package com.fenvifen.scenes;

import android.os.Handler;
import android.util.Log;

import com.fenvifen.base.BaseScene;
import com.fenvifen.manager.MySoundManager;
import com.fenvifen.manager.ResourceManager;
import com.fenvifen.manager.SceneManager;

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
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class InitialCheckupScene extends BaseScene implements IOnSceneTouchListener{
	
	/**
	 * mSprtSelected is dragged and logged by the scene touch listener when set.
	 */
	private Sprite mSprtBg , mSprtBaby, mSprtBtnNext , mSprtSelected ;
	private boolean mFlagAnimateButtons = false;
	private Handler mObjHandler;

	@Override
	public void createScene() {
		
		loadScene();
		createMenuChildScene();
		setOnSceneTouchListener(this);
		// The crying starts with the scene and is stopped only by the Next button.
		MySoundManager.getInstance().playSoftCrySound();
		
	}

	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SELECTION;
	}

	@Override
	public void disposeScene() {
		
		// Clears the camera's HUD and chase target before detaching and disposing everything.
		camera.setHUD(null);
		camera.setChaseEntity(null);
		
		detachChildren();
		this.dispose();
		
		
	}
	
	private void loadScene(){
		
		mSprtBg = new Sprite(0, 0, ResourceManager.getInstance().mTRInitChkupBg, vbom);
		attachChild(mSprtBg);
		
		mSprtBaby = new Sprite(0, 0, ResourceManager.getInstance().mTRInitChkupBaby, vbom);
		// Starts 150 px past the left edge, with its bottom 100 px above the camera's bottom edge.
		mSprtBaby.setPosition( -150, ResourceManager.getInstance().CAMERA_HEIGHT - mSprtBaby.getHeight() - 100);
		attachChild(mSprtBaby);
		
		mSprtBtnNext = new Sprite(0, 0, ResourceManager.getInstance().mTRBtnNext, vbom){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
			 // Hidden, the button takes no taps.
			 if(pSceneTouchEvent.isActionDown() && isVisible())
			 {
				 // The sound is stopped before the scene switch, and the event is still passed on
				 // to the base class.
				 MySoundManager.getInstance().stopSoftCrySound();
				 SceneManager.getInstance().createECGScene(engine);
			 }
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
			
		};
		mSprtBtnNext.setVisible(false);
		// Right-aligned with a 10 px margin, at y 200.
		mSprtBtnNext.setPosition(ResourceManager.getInstance().CAMERA_WIDTH - (mSprtBtnNext.getWidth() + 10) , 200);
		
		attachChild(mSprtBtnNext);
		registerTouchArea(mSprtBtnNext);
		
		// Fires once after 1.5 s, since a TimerHandler built without auto-reset does not repeat.
		registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				
				showPatient();
			}
		}));
	}
	
	public void createMenuChildScene(){
		
	}
	
	public void attachMenuChildScene(){
		
	}
	
	public void showPatient(){
		
		// Moves along x only, from -150 to 50 over 2 s, keeping the current Y.
		mSprtBaby.registerEntityModifier(new MoveModifier(2, mSprtBaby.getX(), 50, mSprtBaby.getY(), mSprtBaby.getY(), new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				showNextButton();
			}
		}));
	}
	
	public void showNextButton(){
		// The visibility check makes repeated calls do nothing, so the modifiers are never
		// stacked, and it also makes the button tappable.
		if(!mSprtBtnNext.isVisible()){
			mSprtBtnNext.setVisible(true);
			// Alpha goes 0 to 1 with a bounce ease while the colour goes black to white over the
			// same 2 s. After that, a loop grows the button to 1.1 and back every 3 s without end.
			mSprtBtnNext.registerEntityModifier(new AlphaModifier(2, 0, 1, EaseBounceOut.getInstance()));
			mSprtBtnNext.registerEntityModifier(new ColorModifier(2, 0, 1, 0, 1, 0, 1, new IEntityModifier.IEntityModifierListener() {
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					mSprtBtnNext.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(1.5f, 1, 1.1f,1, 1.1f), new ScaleModifier(1.5f, 1.1f, 1, 1.1f, 1))));
				}
			}));
		}
	
	}

	@Override
	public BaseScene getParent() {
		return null;
	}

	@Override
	public void reloadScene() {
	}

	@Override
	public void reloadMenuChildScene() {
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene,
			TouchEvent pSceneTouchEvent) {
		if(pSceneTouchEvent.isActionMove()){
			if(mSprtSelected != null){
				// Centres mSprtSelected under the finger.
				mSprtSelected.setPosition(pSceneTouchEvent.getX()-(mSprtSelected.getWidth()/2), pSceneTouchEvent.getY()-(mSprtSelected.getHeight()/2));
			}
		}
		else if(pSceneTouchEvent.isActionUp()){
			if(mSprtSelected != null){
				Log.d("POSITIONS" , "X : "+ mSprtSelected.getX() + " , Y : "+ mSprtSelected.getY());
			}
		}
		return false;
	}

}
