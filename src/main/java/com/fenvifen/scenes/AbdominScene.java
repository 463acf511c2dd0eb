/*
 * An AndEngine scene in which the player drags a target sprite and taps germs that wander among
 * fixed grid points. A tap kills a germ only when the germ overlaps a hidden rectangle inside the
 * target. createScene builds the layers, the hidden back button, twenty germs and a repeating
 * sound timer. Each germ chains its own movement: startGerm moves it to a random point, then
 * restarts after a random pause while its tag stays 1. Killed germs leave the shared list; once
 * the list is empty, the next scene touch fades a background, stops the timer and reveals the back
 * button.
 */
package com.fenvifen.scenes;

import android.util.Log;

import com.fenvifen.base.BaseScene;
import com.fenvifen.manager.MySoundManager;
import com.fenvifen.manager.ResourceManager;
import com.fenvifen.manager.SceneManager;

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
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class AbdominScene extends BaseScene implements IOnSceneTouchListener, IOnAreaTouchListener {
	private Sprite mSprtBg1, mSprtBg2, mSprtBg3, mSprtTarget, mSprtSelectedItem, mSprtBtnBack;
	private ArrayList<AnimatedSprite> mSprtArrGerms;
	private Rectangle mRectInvisible;
	private int mArrPositions[][], mGermTurnsCounter = 0;
	/**
	 * Offset of the latest area touch-down from the target's corner, recomputed on every
	 * touch-down.
	 */
	float diffX, diffY;
	TimerHandler mGermSoundTimer;
	
	@Override
	public void createScene() {
		mSprtArrGerms = new ArrayList<AnimatedSprite>();
		
		// Sixty points: x runs from 100 to 600 and y from 0 to 900, both in steps of 100.
		// getPosition hands out these rows directly rather than copies of them.
		mArrPositions = new int[][] {{100,0}, {200,0}, {300,0}, {400,0}, {500,0}, {600,0}, 
										{100,100}, {200,100}, {300,100}, {400,100}, {500,100}, {600,100},
										{100,200}, {200,200}, {300,200}, {400,200}, {500,200}, {600,200},
										{100,300}, {200,300}, {300,300}, {400,300}, {500,300}, {600,300},
										{100,400}, {200,400}, {300,400}, {400,400}, {500,400}, {600,400},
										{100,500}, {200,500},{300,500}, {400,500}, {500,500}, {600,500},
										{100,600}, {200,600}, {300,600}, {400,600}, {500,600}, {600,600},
										{100,700}, {200,700}, {300,700}, {400,700}, {500,700}, {600,700},
										{100,800}, {200,800}, {300,800}, {400,800}, {500,800}, {600,800},
										{100,900}, {200,900}, {300,900}, {400,900}, {500,900}, {600,900}};
		
		mSprtBg1 = new Sprite(0, 0, ResourceManager.getInstance().mTRAbdominBg1, vbom);
		attachChild(mSprtBg1);
		mSprtBg1.setZIndex(0);
		
		mSprtBg2 = new Sprite(0, 0, ResourceManager.getInstance().mTRAbdominBg2, vbom);
		attachChild(mSprtBg2);
		mSprtBg2.setZIndex(0);
		
		// Germs get z-indices 0 to 3, so germs at 0 or 1 draw beneath this layer and germs at 3
		// draw above it; the target at 5 covers everything.
		mSprtBg3 = new Sprite(0, 0, ResourceManager.getInstance().mTRAbdominBg3, vbom);
		attachChild(mSprtBg3);
		mSprtBg3.setZIndex(2);
		
		mSprtTarget = new Sprite(0, 0, ResourceManager.getInstance().mTRAbdominTarget, vbom);
		attachChild(mSprtTarget);
		mSprtTarget.setZIndex(5);
		
		// Hidden hit area centred in the target; a germ can only be killed when it overlaps this
		mRectInvisible = new Rectangle(0, 0, 100, 100, vbom);
		// Coordinates are local to the target because the rectangle is attached to it. The
		// rectangle therefore moves with the target, and this centring is computed only once.
		mRectInvisible.setPosition(mSprtTarget.getWidth()/2 - mRectInvisible.getWidth()/2, mSprtTarget.getHeight()/2 - mRectInvisible.getHeight()/2);
		mRectInvisible.setVisible(false);
		mSprtTarget.attachChild(mRectInvisible);
		
		mSprtBtnBack = new Sprite(0, 0, ResourceManager.getInstance().mTRBtnNext, vbom);
		mSprtBtnBack.setPosition(10, 100);
		mSprtBtnBack.setFlippedHorizontal(true);
		attachChild(mSprtBtnBack);
		registerTouchArea(mSprtBtnBack);
		mSprtBtnBack.setZIndex(5);
		// The button is registered as a touch area while hidden, and onAreaTouched ignores it
		// until it becomes visible.
		mSprtBtnBack.setVisible(false);
		
		createGerms();

		setOnSceneTouchListener(this);
		setOnAreaTouchListener(this);
		
		// Fires every 5 s until showBackButton unregisters it.
		mGermSoundTimer = new TimerHandler(5f, true, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// getRandomNum returns 0 to size-1 of the live germ list, so dividing by 5 gives 0
				// to 3 with 20 germs, and 0 once 5 or fewer remain.
				MySoundManager.getInstance().playGermSound(getRandomNum()/5);
			}
		});
		
		registerUpdateHandler(mGermSoundTimer);
		
	}
	
	public int getRandomNumber() {
		// Math.random is below 1, so the result is 0 to 4.
		return (int) (Math.random() * 5);
	}

	@Override
	public void reloadScene() {
	
	}

	@Override
	public void onBackKeyPressed() {
		// The back button also leaves the scene through this method.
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
	
	public void createGerms() {
		for(int i=0; i<20; i++) {
			int pos[] = getPosition();
			// i/4 picks one of five germ textures, four germs each; for example, i = 13 uses
			// texture 3 and z-index 13 % 4 = 1.
			mSprtArrGerms.add(new AnimatedSprite(pos[0], pos[1], ResourceManager.getInstance().mTRAbdominGerms[i/4] , vbom));
			mSprtArrGerms.get(i).setZIndex(i%4);
			// Tag 1 marks a live germ; killGerm sets it to 0, which stops the restart in
			// startGerm.
			mSprtArrGerms.get(i).setTag(1);
			mSprtArrGerms.get(i).setScale(0.7f);
			mSprtArrGerms.get(i).setCurrentTileIndex(0);
			registerTouchArea(mSprtArrGerms.get(i));
			attachChild(mSprtArrGerms.get(i));
			
			// The destination is drawn separately from the spawn point and may be the same point;
			// a zero distance still takes 1.2 s.
			startGerm(mSprtArrGerms.get(i));
		}
		// Needed so the z-indices set above take effect in draw order.
		sortChildren();
	}
	
	public void startGerm(final AnimatedSprite pGerm) {
		int pos[] = getPosition();
		// Duration comes from the straight-line distance, so longer hops last longer, but not
		// proportionally more.
		pGerm.registerEntityModifier(new MoveModifier(getPathTime(pGerm.getX(), pos[0], pGerm.getY(), pos[1]), 
				pGerm.getX(), pos[0], pGerm.getY(), pos[1], 
				new IEntityModifier.IEntityModifierListener() {
					
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						
					}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						// Keep wandering after a random pause while the germ is still alive (tag 1)
						ResourceManager.getInstance().mObjHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if(pGerm.getTag() == 1) {
									startGerm(pGerm);	
								}
							}
						}, getRandomDelay());
					}
				}));
	}
	
	public int getRandomDelay() {
		// Each value from 0 to 4 maps to 200 to 1000 ms in 200 ms steps. The final 0 is reached
		// only if randNum falls outside that range, which Math.random's range excludes.
		int randNum = (int) (Math.random() * 5);
		if(randNum == 0) {
			return 200;
		}
		else if(randNum == 1) {
			return 400;
		}
		else if(randNum == 2) {
			return 600;
		}
		else if(randNum == 3) {
			return 800;
		}
		else if(randNum == 4) {
			return 1000;
		}
		return 0;
	}
	
	/**
	 * Maps distance to 1.2 s plus 0.2 s per full 100 px; for example 250 px gives 1.6 s.
	 */
	public float getPathTime(float x1, float x2, float y1, float y2) {
		float time = 0f;
		
		float distX = (x2 - x1);
		float distY = (y2 -y1);
		
		// Euclidean length of the hop.
		double distance = Math.sqrt(distX*distX + distY*distY);
		
		// The largest grid hop is from (100,0) to (600,900), about 1030 px, which lands in the
		// last band.
		if (0 <= distance && distance < 100) {
			time = 1.2f;
		}
		else if (100 <= distance && distance < 200) {
			time = 1.4f;
		}
		else if (200 <= distance && distance < 300) {
			time = 1.6f;
		}
		else if (300 <= distance && distance < 400) {
			time = 1.8f;
		}
		else if (400 <= distance && distance < 500) {
			time = 2.0f;
		}
		else if (500 <= distance && distance < 600) {
			time = 2.2f;
		}
		else if (600 <= distance && distance < 700) {
			time = 2.4f;
		}
		else if (700 <= distance && distance < 800) {
			time = 2.6f;
		}
		else if (800 <= distance && distance < 900) {
			time = 2.8f;
		}
		else if (900 <= distance && distance < 1000) {
			time = 3.0f;
		}
		else if (1000 <= distance && distance < 1100) {
			time = 3.2f;
		}
		return time;
	}
	
	public int getRandomNum() {
		double randNum = Math.random();
		// Truncation gives 0 to size-1; an empty list yields 0.
		return (int) (mSprtArrGerms.size() * randNum);
	}
	
	public int[] getPosition() {
		double randNum = Math.random();
		// Index 0 to 59, with each grid point equally likely.
		int index = (int) (mArrPositions.length * randNum);
		return mArrPositions[index];
	}
	
	public void killGerm(final AnimatedSprite pGerm) {
		// Clearing the tag first makes any restart already posted by startGerm a no-op.
		pGerm.setTag(0);
		// Stops the germ's current move so it dies where it was touched.
		pGerm.clearEntityModifiers();
		pGerm.setCurrentTileIndex(1);
		pGerm.registerEntityModifier(new AlphaModifier(1f, 1f, 0f));
		// Over 1 s, red, green and blue each go from 1 to 0, darkening the germ while it fades
		// out. Its finish triggers the detach, so the sprite stays attached until then.
		pGerm.registerEntityModifier(new ColorModifier(1f, 1f, 0f, 1f, 0f, 1f, 0f, 
				new IEntityModifier.IEntityModifierListener() {
					
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						
					}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						removeAnimatedSprite(pGerm);
					}
				}));				
	}
	
	public void checkGermCount() {
		// Reached only after every germ has been removed from the list by a kill.
		if(mSprtArrGerms.size() <= 0) {
			// Alpha still at 1 means the fade has not started, which keeps later touches from
			// stacking another fade.
			if(mSprtBg2.getAlpha() == 1f) {
				mSprtBg2.registerEntityModifier(new AlphaModifier(1f, 1f, 0f));
				mSprtBg2.registerEntityModifier(new ColorModifier(1f, 1f, 0f, 1f, 0f, 1f, 0f));	
			}
			
			showBackButton();
		}
	}
	
	public void showBackButton() {
		// The visibility check makes the sound, the timer stop and the animations happen only
		// once.
		if(!mSprtBtnBack.isVisible()) {
			MySoundManager.getInstance().playStomachHappySound();
			
			unregisterUpdateHandler(mGermSoundTimer);
			
			mSprtBtnBack.setVisible(true);
			// The button fades and brightens in over 2 s, then pulses its scale between 1 and 1.1,
			// taking 3 s per cycle, indefinitely.
			mSprtBtnBack.registerEntityModifier(new AlphaModifier(2f, 0f, 1f, EaseBounceOut.getInstance()));
			mSprtBtnBack.registerEntityModifier(new ColorModifier(2f, 0f, 1f, 0f, 1f, 0f, 1f));
			mSprtBtnBack.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new ScaleModifier(1.5f, 1f, 1.1f, 1f, 1.1f), new ScaleModifier(1.5f, 1.1f, 1f, 1.1f, 1f))));
		}
	}

	public void removeAnimatedSprite(final AnimatedSprite pSprite){
		 // Queues the detach to the engine's update thread instead of running it inside the
		 // modifier callback that calls this method.
		 activity.runOnUpdateThread(new Runnable() {
                 @Override
                 public void run() {
                		 pSprite.detachSelf();
                 }
 
         });
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown()) {
			diffX = pSceneTouchEvent.getX() - mSprtTarget.getX();
			diffY = pSceneTouchEvent.getY() - mSprtTarget.getY();
			
			// Finds the touched germ by identity. A germ outside the hidden rectangle survives,
			// but the touch is still consumed.
			for(int i =0 ; i<mSprtArrGerms.size(); i++) {
				if(pTouchArea == mSprtArrGerms.get(i)) {
					if(mSprtArrGerms.get(i).collidesWith(mRectInvisible)) {
						// The germ leaves the list before dying, so checkGermCount sees the new
						// count immediately.
						killGerm(mSprtArrGerms.remove(i));
					}						
					
					return true;
				}
			}
			
			if(pTouchArea == mSprtBtnBack) {
				if(mSprtBtnBack.isVisible()) {
					MySoundManager.getInstance().playButtonClickSound();
					onBackKeyPressed();
					return true;
				}
			}
		}		
		
		// Unconsumed touches, including all non-down actions, return false.
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		
		if(pSceneTouchEvent.isActionDown()) {
			// Runs on every touch-down, so the win state appears on the first touch after the last
			// kill.
			checkGermCount();
			if (mSprtTarget != null) {
				// Centres the target on the finger; move events below do the same, so the target
				// follows a drag.
				mSprtTarget.setPosition(pSceneTouchEvent.getX() - mSprtTarget.getWidth() / 2, pSceneTouchEvent.getY() - mSprtTarget.getHeight() / 2);
			}
		}
		
		if(pSceneTouchEvent.isActionMove()) {
			if (mSprtTarget != null) {
				mSprtTarget.setPosition(pSceneTouchEvent.getX() - mSprtTarget.getWidth() / 2, pSceneTouchEvent.getY() - mSprtTarget.getHeight() / 2);
			}
		}
		else if(pSceneTouchEvent.isActionUp()) {
			// Logs the selected item's position only when that field has been set.
			if(mSprtSelectedItem != null)
				Log.d("POSITIONS", "X : "+mSprtSelectedItem.getX()+" , Y : "+mSprtSelectedItem.getY());
			Log.d("NUMBER OF GERMS", "Germ Count : "+mSprtArrGerms.size());
			
		}
		// Never consumes the event.
		return false;
	}
}
