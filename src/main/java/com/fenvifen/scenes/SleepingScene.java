/*
 * Shows the sleeping baby, then, after a 4 s timer, reveals the closed-eyes sprite and a pulsing
 * replay button. Tapping the replay button stops the sleep music and loads the main menu scene.
 * The replay sprite is registered as a touch area from the start, but onAreaTouched only acts once
 * it is visible.
 */
package com.fenvifen.scenes;

import com.fenvifen.base.BaseScene;
import com.fenvifen.gamecontroller.GameController;
import com.fenvifen.manager.MySoundManager;
import com.fenvifen.manager.ResourceManager;
import com.fenvifen.manager.SceneManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class SleepingScene extends BaseScene implements IOnAreaTouchListener
{

	private Sprite mSprtBaby;
	private Sprite mSprtEyesClose;
	private Sprite mSprtBtnReplay;

	@Override
	public void createScene() 
	{
		mSprtBaby = new Sprite(0, 0, ResourceManager.getInstance().mTRSleepBaby, vbom);
		attachChild(mSprtBaby);
		
		// mBabySelected must be set before this scene is built, since equals is called on it; both
		// characters get the same closed-eyes sprite at (73, 500).
		if(GameController.getInstance().mBabySelected.equals(GameController.E_Characters.BOY))
		{
			mSprtEyesClose = new Sprite(73, 500, ResourceManager.getInstance().mTRSleepEyesClose, vbom);
			mSprtEyesClose.setVisible(false);
			attachChild(mSprtEyesClose);
		}
		else if(GameController.getInstance().mBabySelected.equals(GameController.E_Characters.GIRL))
		{
			mSprtEyesClose = new Sprite(73, 500, ResourceManager.getInstance().mTRSleepEyesClose, vbom);
			mSprtEyesClose.setVisible(false);
			attachChild(mSprtEyesClose);
		}
		
		mSprtBtnReplay = new Sprite(0, 0, ResourceManager.getInstance().mTRSleepBtnReplay, vbom);
		// Bottom-left with 20 px margins of the camera: a 100 px button gets y = 880.
		mSprtBtnReplay.setPosition(20, (ResourceManager.getInstance().CAMERA_HEIGHT-(mSprtBtnReplay.getHeight()+20)));
		mSprtBtnReplay.setVisible(false);
		attachChild(mSprtBtnReplay);
		
		registerTouchArea(mSprtBtnReplay);
		setOnAreaTouchListener(this);
		
		// After a short delay close the eyes and offer the replay button
		registerUpdateHandler(new TimerHandler(4f, new ITimerCallback() 
		{                      
		    @Override
		    public void onTimePassed(final TimerHandler pTimerHandler) 
		    {
		    	mSprtEyesClose.setVisible(true);
		    	enableReplayButton();
		    }
		}));
		
		MySoundManager.getInstance().playSleepBgSound();
		activity.displayChartBoost();
	}

	@Override
	public void onBackKeyPressed() 
	{
		
	}

	@Override
	public SceneManager.SceneType getSceneType() 
	{
		return null;
	}

	@Override
	public void disposeScene() 
	{

	}

	@Override
	public void reloadScene() 
	{

	}

	@Override
	public void reloadMenuChildScene() 
	{

	}

	@Override
	public BaseScene getParent() 
	{
		return null;
	}
	
	public void enableReplayButton()
	{
		mSprtBtnReplay.setVisible(true);
		// Pulses from scale 1.0 to 1.2 and back, 1 s each way, in an endless loop.
		mSprtBtnReplay.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(1.0f, 1.0f, 1.2f), new ScaleModifier(1.0f, 1.2f, 1.0f))));
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		if(pSceneTouchEvent.isActionDown())
		{
			// Only touch-down events are handled, and the visibility check makes taps before the
			// timer fires do nothing.
			if(pTouchArea == mSprtBtnReplay && mSprtBtnReplay.isVisible())
			{
				// The sleep music is stopped before switching, so it does not play over the menu.
				MySoundManager.getInstance().stopSleepBgSound();
				SceneManager.getInstance().loadMainMenuScene(engine);
			}
		}
		
		return false;
	}
}
