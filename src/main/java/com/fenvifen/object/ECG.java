/*
 * Runs the ECG monitor as a singleton entity that lives inside an ECGScene. createECG must run
 * first: it stores the scene and builds the screen, a scissor-clipped frame whose child is the
 * sweeping progress line, three nipple sprites and a close button. placeNipples slides the nipples
 * in one every 0.5 s and then starts doECG's looping sweep. The close button calls closeECG, which
 * stops the sweep and any running nipple timer, then removeNipples slides them out and asks the
 * scene to hideECG. nippleCounter and mTimerNipples are shared by both timer passes.
 */
package com.fenvifen.object;

import android.opengl.GLES20;
import android.util.Log;

import com.fenvifen.GameActivity;
import com.fenvifen.manager.MySoundManager;
import com.fenvifen.manager.ResourceManager;
import com.fenvifen.scenes.ECGScene;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.IModifier;

public class ECG extends Entity implements IOnSceneTouchListener
{
	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------
	
	private final static ECG INSTANCE = new ECG();
	
	private Sprite mSprtOuter, mSprtInner, mSprtProgress, mSprtBtnClose, mSprtSelected;
	
	/**
	 * Index 0 comes in from the left; 1 and 2 are flipped horizontally and come in from the right.
	 */
	private Sprite[] mSprtNipples;
	
	private ECGScene mParentScene;
	
    /**
     * Index of the next nipple the running timer moves; each pass resets it to 0.
     */
    int nippleCounter = 0;
    
    // The nipple timer now running, placing or removing; closeECG stops it.
    private TimerHandler mTimerNipples;
	
	public static ECG getInstance()
	{
		return INSTANCE;
	}
	
	/**
	 * Each call makes and attaches a new set of sprites and registers a new close button on the
	 * given scene.
	 */
	public void createECG(ECGScene pECGScene)
	{
		mParentScene = pECGScene;
		
		mSprtNipples = new Sprite[3]; 
		
		mSprtInner = new Sprite(0,0,ResourceManager.getInstance().mTREcgInner,ResourceManager.getInstance().vbom);
		attachChild(mSprtInner);
		
		mSprtOuter = new Sprite(0,0,ResourceManager.getInstance().mTREcgOuter,ResourceManager.getInstance().vbom)
		{
			@Override
			protected void onManagedDraw(GLState pGLState, Camera pCamera)
			{
				pGLState.pushProjectionGLMatrix();

				// glScissor takes window pixels from the bottom-left, so the top is flipped with
				// CAMERA_HEIGHT and camera units are scaled by the ratios; with the ECG at x 0,
				// the left edge is (0 + 101 + 7) * mWidthRatio.
				pGLState.enableScissorTest();
				
				// clip drawing to the visible part of the monitor
				GLES20.glScissor((int)((ECG.this.getX()+getX()+7)*GameActivity.mWidthRatio), (int)((ResourceManager.getInstance().CAMERA_HEIGHT-(ECG.this.getY()+getHeight()))*GameActivity.mHeightRatio), (int)((getWidth()-100)*GameActivity.mWidthRatio),(int)(getHeight()*GameActivity.mHeightRatio));

				// The progress line is a child of this sprite, so it is drawn here inside the
				// scissor box.
				super.onManagedDraw(pGLState, pCamera);
				
				pGLState.disableScissorTest();
				pGLState.popProjectionGLMatrix();
			}
			
		};
		attachChild(mSprtOuter);
		
		mSprtProgress = new Sprite(0,0,ResourceManager.getInstance().mTREcgProgress,ResourceManager.getInstance().vbom);
		mSprtOuter.attachChild(mSprtProgress);
		
		mSprtNipples[0] = new Sprite(0,0,ResourceManager.getInstance().mTREcgNipples,ResourceManager.getInstance().vbom);
		attachChild(mSprtNipples[0]);
		
		mSprtNipples[1] = new Sprite(0,0,ResourceManager.getInstance().mTREcgNipples,ResourceManager.getInstance().vbom);
		attachChild(mSprtNipples[1]);
		mSprtNipples[1].setFlippedHorizontal(true);
		
		mSprtNipples[2] = new Sprite(0,0,ResourceManager.getInstance().mTREcgNipples,ResourceManager.getInstance().vbom);
		attachChild(mSprtNipples[2]);
		mSprtNipples[2].setFlippedHorizontal(true);
		
		mSprtBtnClose = new Sprite(0,0,ResourceManager.getInstance().mTREcgBtnEcgClose,ResourceManager.getInstance().vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				// Only the down action closes, so one tap doesn't trigger again on move or up.
				if( pSceneTouchEvent.isActionDown() )
				{
					MySoundManager.getInstance().playButtonClickSound();
					closeECG();
				}
				
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY);
			}
		};
		// The sprite gets onAreaTouched calls only while it is registered as a touch area on the
		// scene.
		mParentScene.registerTouchArea(mSprtBtnClose);
		attachChild(mSprtBtnClose);
		
		mSprtInner.setZIndex(0);
		mSprtOuter.setZIndex(3);
		mSprtProgress.setZIndex(2);
		mSprtNipples[0].setZIndex(3);
		mSprtNipples[1].setZIndex(3);
		mSprtNipples[2].setZIndex(3);
		mSprtBtnClose.setZIndex(4);
		
		mSprtInner.setPosition(0, 0);
		mSprtOuter.setPosition(101, 0);
		mSprtProgress.setPosition(-112, 68);
		// Nipple 0 starts one width left of the origin and 1 and 2 start at x 600, outside the
		// monitor, until showNipples moves them in.
		mSprtNipples[0].setPosition(-mSprtNipples[0].getWidth(), 370);
		mSprtNipples[1].setPosition(600,332);
		mSprtNipples[2].setPosition(600,578);
		// Centres the button on the frame's top-right corner: x = 101 + outer width - half button
		// width, y = 0 - half button height.
		mSprtBtnClose.setPosition( (mSprtOuter.getX() + (mSprtOuter.getWidth() - (mSprtBtnClose.getWidth()/2))) , mSprtOuter.getY() - (mSprtBtnClose.getHeight()/2) );
		
		sortChildren();
	}
	
	/**
	 * The start x is read once, when the modifier is made, so each sweep starts from -112 as set
	 * by createECG or stopECG and moves right over 1 s. The end x, frame width - 100, matches the
	 * width of the scissor box.
	 */
	public void doECG()
	{	
		mSprtProgress.registerEntityModifier(new LoopEntityModifier(
				new MoveModifier(1, mSprtProgress.getX(), mSprtOuter.getWidth()-100, mSprtProgress.getY() , mSprtProgress.getY(),
						new IEntityModifier.IEntityModifierListener()
						{
					        @Override
					        public void onModifierStarted(final IModifier<IEntity> pModifier,final IEntity pItem)
					        {
								MySoundManager.getInstance().playECGProgressSound();					        	
					        }

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) 
							{
								
							}
						 }
						
				)
				));
	}
	
	public void stopECG()
	{
		MySoundManager.getInstance().stopECGProgressSound();
		
		mSprtProgress.clearEntityModifiers();
		// Puts the line back at its createECG x, so the next doECG starts its sweep there.
		mSprtProgress.setX(-112);
	}
	
	public void placeNipples()
	{
		 // The counter is shared by placeNipples and removeNipples; closeECG stops the running
		 // timer before removeNipples starts, so the two never run at once.
		 nippleCounter = 0;
		 
		 // The timer repeats every 0.5 s: ticks 1 to 3 move nipples 0, 1 and 2, and tick 4, at 2.0
		 // s, unregisters itself and starts the sweep.
		 mParentScene.registerUpdateHandler(mTimerNipples = new TimerHandler(0.5f, true, new ITimerCallback()                  
	       {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) 
			{
				if (nippleCounter < mSprtNipples.length) {
	                // moves the nipples in one after another 
	                showNipples(nippleCounter);
	                nippleCounter++;
	             } 
	             else  
	             {
	                mParentScene.unregisterUpdateHandler(pTimerHandler);
	                doECG();
	             }
			} 
	       }));
	}
	
	public void removeNipples()
	{
		 nippleCounter = 0;
		 
		 // The same four ticks as placeNipples, but the last one asks the scene to hide the ECG.
		 mParentScene.registerUpdateHandler(mTimerNipples = new TimerHandler(0.5f, true, new ITimerCallback()                  
	       {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) 
			{
				if (nippleCounter < mSprtNipples.length) {
	                // moves the nipples out one after another 
					hideNipples(nippleCounter);
	                nippleCounter++;
	             } 
	             else  
	             {
	                mParentScene.unregisterUpdateHandler(pTimerHandler);
	                mParentScene.hideECG();
	             }
			} 
	       }));
	}
	
	/**
	 * Each move takes 0.5 s, the timer's interval, so one nipple finishes as the next starts. The
	 * y offset is added to the current y, and the start and end y are the same, so the sprite
	 * drops at once: nipple 0 goes to y 370 + 150 = 520.
	 */
	private void showNipples( int pNipple )
	{
		if( pNipple == 0 )
		{
			mSprtNipples[pNipple].registerEntityModifier(new MoveModifier(.5f, mSprtNipples[pNipple].getX(), -3, (mSprtNipples[pNipple].getY()+150), (mSprtNipples[pNipple].getY()+150)));
		}
		else if( pNipple == 1 )
		{
			mSprtNipples[pNipple].registerEntityModifier(new MoveModifier(.5f, mSprtNipples[pNipple].getX(), 310, (mSprtNipples[pNipple].getY()+170), (mSprtNipples[pNipple].getY()+170)));
		}
		else if(pNipple == 2)
		{
			mSprtNipples[pNipple].registerEntityModifier(new MoveModifier(.5f, mSprtNipples[pNipple].getX(), 310, (mSprtNipples[pNipple].getY()+40), (mSprtNipples[pNipple].getY()+40)));
		}
	}
	
	/**
	 * Sends each nipple back to its starting x from createECG and leaves y unchanged.
	 */
	private void hideNipples(final int pNipple)
	{
		if( pNipple == 0 )
		{
			mSprtNipples[pNipple].registerEntityModifier(new MoveModifier(.5f, mSprtNipples[pNipple].getX(), -mSprtNipples[0].getWidth(), mSprtNipples[pNipple].getY(), mSprtNipples[pNipple].getY()));
		}
		else if( pNipple == 1 )
		{
			mSprtNipples[pNipple].registerEntityModifier(new MoveModifier(.5f, mSprtNipples[pNipple].getX(), 600, mSprtNipples[pNipple].getY(), mSprtNipples[pNipple].getY()));
		}
		else if(pNipple == 2)
		{
			mSprtNipples[pNipple].registerEntityModifier(new MoveModifier(.5f, mSprtNipples[pNipple].getX(), 600, mSprtNipples[pNipple].getY(), mSprtNipples[pNipple].getY()));
		}
	}
	
	public void closeECG()
	{
		stopECG();
		// If the close comes during placement, this stops that timer before removeNipples resets
		// the counter, and the sweep is never started.
		mParentScene.unregisterUpdateHandler(mTimerNipples);
		removeNipples();
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene,TouchEvent pSceneTouchEvent) 
	{
		if( pSceneTouchEvent.isActionDown() )
		{
		}
		
		if( pSceneTouchEvent.isActionMove() )
		{
			if( mSprtSelected != null )
			mSprtSelected.setPosition(pSceneTouchEvent.getX()-300,pSceneTouchEvent.getY()-300);
		}
		else if( pSceneTouchEvent.isActionUp() )
		{
			if( mSprtSelected != null )
			Log.d("POSITIONS","X : "+mSprtSelected.getX()+" , Y : "+mSprtSelected.getY());
		}
		
		// Returning false leaves the touch for the scene's other handlers.
		return false;
	}	
}
