/*
 * Runs a two-stage stomach-cleaning minigame: the player drags a pipe until it touches the
 * dirty-water layer, which fades out and is replaced by a vacuum, then drags the vacuum over
 * fifteen food sprites to hide them. Touch-down on the pipe or vacuum sets a drag flag and starts
 * its sound, while the scene-wide touch listener moves whichever sprite is armed on each move
 * event and tests collisions. Any touch-up clears both drag flags. Once all fifteen food flags are
 * set, the vacuum is retired and a next button appears that loads the body checkup scene.
 */
package com.fenvifen.scenes;

import com.fenvifen.base.BaseScene;
import com.fenvifen.manager.MySoundManager;
import com.fenvifen.manager.ResourceManager;
import com.fenvifen.manager.SceneManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

public class StomachCleaningScene extends BaseScene implements IOnSceneTouchListener{
	/**
	 * Each food sprite is paired with one of flag1 to flag15 in declaration order, from apple with
	 * flag1 to sweet with flag15, and these flags are what the completion check reads.
	 */
	Sprite stomachBg,rabishWater,apple,buntee,burger,chips,chocolate,doneld,fish,fish2,ginger,hotdog,hotdog2,legPiece,meat,pizza,sweet;
	Sprite vacume,waterPipe;
	Boolean[] checkCleaninig;
	boolean flag1,flag2,flag3,flag4,flag5,flag6,flag7,flag8,flag9,flag10,flag11,flag12,flag13,flag14,flag15;
	private BaseScene mParentScene;
	Sprite mSprtBtnNext;
	Rectangle rect;
	/**
	 * The two drag flags are set by the sprites' own touch-down handlers and read by the scene
	 * listener, and flagWater stays true until the water removal has been started once.
	 */
	boolean dragWaterPipe,dragVacum,flagWater;
	public StomachCleaningScene() {
	}
	
	/**
	 * The no-argument constructor leaves mParentScene null, so getParent returns null for scenes
	 * built that way.
	 */
	public StomachCleaningScene(BaseScene pParentScene)
	{
		mParentScene = pParentScene;
	}
	
	@Override
	public void createScene() {
		checkCleaninig = new Boolean[15];
		
		stomachBg = new Sprite(0,0,ResourceManager.getInstance().mTRStomachSceneBg,vbom);
		attachChild(stomachBg);
		
		rabishWater = new Sprite(0,0,ResourceManager.getInstance().mTRRabishWater, vbom);
		rabishWater.setPosition(0, 50);
		attachChild(rabishWater);
		
		apple = new Sprite(0,0,ResourceManager.getInstance().mTRApple,vbom);
		apple.setPosition(320,90);
		attachChild(apple);
		
		buntee = new Sprite(0,0,ResourceManager.getInstance().mTRBuntee,vbom);
		buntee.setPosition(140,670);
		attachChild(buntee);
		
		burger = new Sprite(0,0,ResourceManager.getInstance().mTRBurger,vbom);
		burger.setPosition(250,300);
		attachChild(burger);
		
		chips = new Sprite(0,0,ResourceManager.getInstance().mTRChips,vbom);
		chips.setPosition(350,550);
		attachChild(chips);
		
		chocolate = new Sprite(0,0,ResourceManager.getInstance().mTRChocolate,vbom);
		chocolate.setPosition(280,740);
		attachChild(chocolate);
		
		doneld = new Sprite(0,0,ResourceManager.getInstance().mTRDoneld,vbom);
		doneld.setPosition(380,210);
		attachChild(doneld);
		
		fish = new Sprite(0,0,ResourceManager.getInstance().mTRFish,vbom);
		fish.setPosition(20,680);
		attachChild(fish);
		
		
		fish2 = new Sprite(0,0,ResourceManager.getInstance().mTRFish2,vbom);
		fish2.setPosition(210,150);
		attachChild(fish2);
		
		ginger = new Sprite(0,0,ResourceManager.getInstance().mTRGinger,vbom);
		ginger.setPosition(250,500);
		attachChild(ginger);
		
		hotdog = new Sprite(0,0,ResourceManager.getInstance().mTRHotDog,vbom);
		hotdog.setPosition(280,600);
		attachChild(hotdog);
		
		hotdog2 = new Sprite(0,0,ResourceManager.getInstance().mTRHotDog2,vbom);
		hotdog2.setPosition(330,620);
		attachChild(hotdog2);
		
		legPiece = new Sprite(0,0,ResourceManager.getInstance().mTRLegPiece,vbom);
		legPiece.setPosition(150,590);
		attachChild(legPiece);
		
		meat = new Sprite(0,0,ResourceManager.getInstance().mTRMeat,vbom);
		meat.setPosition(350,370);
		attachChild(meat);
		
		pizza = new Sprite(0,0,ResourceManager.getInstance().mTRPizza,vbom);
		pizza.setPosition(370,290);
		attachChild(pizza);
		
		sweet = new Sprite(0,0,ResourceManager.getInstance().mTRSweet,vbom);
		sweet.setPosition(380,190);
		attachChild(sweet);
		
		
		// On touch-down the button loads the next scene before playing the click sound; other
		// touch actions fall through to the default handling.
		mSprtBtnNext = new Sprite(0,0,ResourceManager.getInstance().mTRBtnNext,vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
				{
					SceneManager.getInstance().loadBodyCheckupScene();
					MySoundManager.getInstance().playButtonClickSound();
					return true;
				}
				else
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
			
		};
		// This keeps the button's right edge 10 pixels from the camera edge; for example a camera
		// width of 800 and a button width of 100 give x = 800 - 110 = 690.
		mSprtBtnNext.setPosition(ResourceManager.getInstance().CAMERA_WIDTH-(10+mSprtBtnNext.getWidth()),100);
		attachChild(mSprtBtnNext);
		mSprtBtnNext.setZIndex(5);
		// The button is neither visible nor registered as a touch area until checkCleaning finds
		// every food item removed.
		mSprtBtnNext.setVisible(false);
		
		waterPipe = new Sprite(0,0,ResourceManager.getInstance().mTRWaterPipe,vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
				{
					// Only the flag is set here; the actual movement happens in onSceneTouchEvent,
					// which receives the following move events.
					dragWaterPipe = true;
					MySoundManager.getInstance().playSuctionPumpSound();
					return true;
				}
				else if(pSceneTouchEvent.isActionUp())
				{
					MySoundManager.getInstance().stopSuctionPumpSound();
					return true;
				}
				else
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		// The pipe starts mostly off the left edge, and dragging keeps it 580 pixels left of the
		// finger so the same part of the sprite stays under the touch point.
		waterPipe.setPosition(-580, 400);
		registerTouchArea(waterPipe);
		attachChild(waterPipe);
		
	
		
		vacume = new Sprite(0,0,ResourceManager.getInstance().mTRVacum,vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
				{
					dragVacum = true;
					MySoundManager.getInstance().playVacumSound();
					return true;
				}
				else if(pSceneTouchEvent.isActionUp())
				{
					MySoundManager.getInstance().stopVacumSound();
					return true;
				}
				else
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
			
		};
		// The vacuum starts hidden and unregistered, so it cannot be touched until
		// removeRabishWater finishes.
		vacume.setPosition(-610, 350);
		vacume.setVisible(false);
		attachChild(vacume);
		
		// invisible hit area at the vacuum's nozzle, used for picking up food
		rect = new Rectangle(690, 100, 60, 90, vbom);
		rect.setVisible(false);
		// As a child of the vacuum, the rectangle's position is local to the vacuum, so it moves
		// with it without any extra updates.
		vacume.attachChild(rect);
		
		flagWater = true;
   	
		setOnSceneTouchListener(this);
		activity.showStartAppInterstitial();
	}
	
	
	public void removeRabishWater()
	{
		
		// The water fades from full opacity to zero over five seconds, and the listener below runs
		// only after the fade completes.
		rabishWater.registerEntityModifier(new AlphaModifier(5, 1, 0,new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// water is gone: swap the pipe for the vacuum
				waterPipe.setVisible(false);
				unregisterTouchArea(waterPipe);
				
				vacume.setVisible(true);
				registerTouchArea(vacume);
				// The pump sound is stopped here because the pipe stops receiving touches once it
				// is unregistered, so its own touch-up handler can no longer stop the sound.
				MySoundManager.getInstance().stopSuctionPumpSound();
			}
		}));
	
	}
	

	@Override
	public void reloadScene() {
	}

	@Override
	public void onBackKeyPressed() {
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
		return mParentScene;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if(dragWaterPipe && pSceneTouchEvent.isActionMove())
		{
			// For example, a finger at x = 600 places the pipe at x = 20 with its top at the
			// finger's y.
			waterPipe.setPosition(pSceneTouchEvent.getX()-580, pSceneTouchEvent.getY());
			
			// Without flagWater, every move event while the pipe overlaps the water would register
			// another fade modifier; clearing it makes the removal start once.
			if(flagWater && waterPipe.collidesWith(rabishWater))
			{
				removeRabishWater();
				flagWater = false;
			}
		}
		
		if(dragVacum && pSceneTouchEvent.isActionMove())
		{
			// The vacuum uses a 600-pixel offset, so a finger at x = 700 puts it at x = 100.
			vacume.setPosition(pSceneTouchEvent.getX()-600, pSceneTouchEvent.getY());
			
			// At most one food item is hidden per move event, and when the nozzle overlaps several
			// items the order of this chain decides which one is taken.
			if(rect.collidesWith(apple))
			{
				apple.setVisible(false);
				flag1 = true;
			}
			else if(rect.collidesWith(buntee))
			{
				buntee.setVisible(false);
				flag2 = true;
			}
			else if(rect.collidesWith(burger))
			{
				burger.setVisible(false);
				flag3 = true;
			}
			else if(rect.collidesWith(chips))
			{
				chips.setVisible(false);
				flag4 = true;
			}
			else if(rect.collidesWith(chocolate))
			{
				chocolate.setVisible(false);
				flag5 = true;
			}
			else if(rect.collidesWith(doneld))
			{
				doneld.setVisible(false);
				flag6 =  true;
			}
			else if(rect.collidesWith(fish))
			{
				fish.setVisible(false);
				flag7 = true;
			}
			else if(rect.collidesWith(fish2))
			{
				fish2.setVisible(false);
				flag8 = true;
			}
			else if(rect.collidesWith(ginger))
			{
				ginger.setVisible(false);
				flag9 = true;
			}
			else if(rect.collidesWith(hotdog))
			{
				hotdog.setVisible(false);
				flag10 = true;
			}
			else if(rect.collidesWith(hotdog2))
			{
				hotdog2.setVisible(false);
				flag11 = true;
			}
			else if(rect.collidesWith(legPiece))
			{
				legPiece.setVisible(false);
				flag12 = true;
			}
			else if(rect.collidesWith(meat))
			{
				meat.setVisible(false);
				flag13 = true;
			}
			else if(rect.collidesWith(pizza))
			{
				pizza.setVisible(false);
				flag14 = true;
			}
			else if(rect.collidesWith(sweet))
			{
				sweet.setVisible(false);
				flag15 = true;
			}
			
			// The check runs after every vacuum move, so completion is noticed on the same move
			// event that sets the last flag.
			checkCleaning();
		}
		
		// A touch-up anywhere ends both drags, even when it lands outside the sprite that started
		// the drag.
		if(pSceneTouchEvent.isActionUp())
		{
			dragWaterPipe = false;
			dragVacum = false;
		}
		// Returning false means the scene listener never claims the event as handled.
		return false;
	}
	
	public void checkCleaning()
	{
		// All fifteen flags must be true; since each flag is only ever set to true, the order in
		// which the items are collected does not matter.
		if(flag1 && flag2 && flag3 && flag4   && flag5 && flag6 && flag7 &&
				flag8 && flag9 && flag10 && flag11  && flag12  && flag13
				   && flag14 && flag15)
		{
			vacume.setVisible(false);
			unregisterTouchArea(vacume);
			mSprtBtnNext.setVisible(true);
			registerTouchArea(mSprtBtnNext);
			MySoundManager.getInstance().stopVacumSound();
		}
	}


}
