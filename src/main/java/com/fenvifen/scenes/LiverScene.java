/*
 * Runs a four-step cleaning game on a liver picture. Each step reveals the next tool only after
 * the current tool has finished its job. The vacuum clears five germs, the plucker removes seven
 * nails, the injection fades out the bum, and the water pipe fades out the web and reveals the
 * next button. Each tool sprite only sets its drag flag on touch down. The scene touch listener
 * moves whichever tool is flagged, tests collisions and calls the check methods, and a touch up
 * clears every drag flag.
 */
package com.fenvifen.scenes;

import com.fenvifen.base.BaseScene;
import com.fenvifen.manager.MySoundManager;
import com.fenvifen.manager.ResourceManager;
import com.fenvifen.manager.SceneManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

public class LiverScene extends BaseScene implements IOnSceneTouchListener{
	Sprite liverBg,web,bum,vacume,nail1,nail2,nail3,nail4,nail5,nail6,nail7,injection,waterPipe,plucker;
	Sprite germ1,germ2,germ3,germ4,germ5;
	Rectangle rect;
	/**
	 * Each of these is set when its tool is shown and cleared on that tool's first hit, so
	 * removeWeb and removeBum each start only once.
	 */
	boolean flagWater,flagInjection;
	/**
	 * Set by each tool's own touch-down handler and cleared together on any touch up in
	 * onSceneTouchEvent.
	 */
	boolean dragVacum,dragInjection,dragWaterPipe,dragPlucker;
	/**
	 * Record which targets are already removed; checkCleaning and checkNail act only when every
	 * flag in their group is set.
	 */
	boolean flagGerm1,flagGerm2,flagGerm3,flagGerm4,flagGerm5;
	boolean flagNail1,flagNail2,flagNail3,flagNail4,flagNail5,flagNail6,flagNail7;
	Boolean[] checkCleaninig;
	Sprite mSprtBtnNext;
	/**
	 * Given to the second constructor and returned by getParent; it stays null when the
	 * no-argument constructor is used.
	 */
	private BaseScene mParentScene;

	public LiverScene() {
	
	}

	public LiverScene(BaseScene pParentScene){
		this.mParentScene = pParentScene;
	}
	@Override
	public void createScene() {
		checkCleaninig = new Boolean[5];
		liverBg = new Sprite(0, 0,resourcesManager.mTRLiverSceneBg,vbom);
		attachChild(liverBg);
		web = new Sprite(0, 0,resourcesManager.mTRWeb,vbom);
		web.setPosition(40, 330);
		attachChild(web);
		////////////////Germ******************************
		germ1 = new Sprite(0, 0,resourcesManager.mTRGerm1,vbom);
		// Germs sit at fixed screen positions; their numbering is the order in which the vacuum
		// tests them on each move.
		germ1.setPosition(50, 650);
		attachChild(germ1);
		germ2 = new Sprite(0, 0,resourcesManager.mTRGerm2,vbom);
		germ2.setPosition(150, 350);
		attachChild(germ2);
		germ3 = new Sprite(0, 0,resourcesManager.mTRGerm3,vbom);
		germ3.setPosition(300, 450);
		attachChild(germ3);
		germ4 = new Sprite(0, 0,resourcesManager.mTRGerm4,vbom);
		germ4.setPosition(400, 450);
		attachChild(germ4);
		germ5 = new Sprite(0, 0,resourcesManager.mTRGerm5,vbom);
		germ5.setPosition(70, 500);
		attachChild(germ5);
		//****************************NailRegion**********
		
		nail1 = new Sprite(0,0,resourcesManager.mTRNail,vbom);
		// The seven nails share one texture region, and the visibility of each nail shows whether
		// the plucker has taken it yet.
		nail1.setPosition(100, 630);
		attachChild(nail1);
		nail2 = new Sprite(0,0,resourcesManager.mTRNail,vbom);
		nail2.setPosition(110, 400);
		attachChild(nail2);
		nail3 = new Sprite(0,0,resourcesManager.mTRNail,vbom);
		nail3.setPosition(180, 500);
		attachChild(nail3);
		nail4 = new Sprite(0,0,resourcesManager.mTRNail,vbom);
		nail4.setPosition(210, 400);
		attachChild(nail4);
		nail5 = new Sprite(0,0,resourcesManager.mTRNail,vbom);
		nail5.setPosition(310, 370);
		attachChild(nail5);
		nail6 = new Sprite(0,0,resourcesManager.mTRNail,vbom);
		nail6.setPosition(450, 420);
		attachChild(nail6);
		nail7 = new Sprite(0,0,resourcesManager.mTRNail,vbom);
		nail7.setPosition(400, 500);
		attachChild(nail7);
		bum = new Sprite(0,0,resourcesManager.mTRBum,vbom);
		bum.setPosition(150,350);
		// Attached after the germs and nails, so it is drawn over them. It sits at the same spot,
		// (150, 350), as germ2.
		attachChild(bum);
		plucker = new Sprite(0,0,resourcesManager.mTRNailPlucker,vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Touch down only starts a drag here; the movement itself is applied in
				// onSceneTouchEvent.
				if(pSceneTouchEvent.isActionDown()){
					dragPlucker = true;
					return true;
				}else {
					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}
			}
		};
		plucker.setPosition(186, 677);
		// Hidden and not a touch area until checkNail hands over from the vacuum step.
		plucker.setVisible(false);
		attachChild(plucker);
		injection = new Sprite(0,0,resourcesManager.mTRInjection,vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					dragInjection = true;
					return true;
				}else {
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			}
		};
		injection.setPosition(216,693);
		injection.setVisible(false);
		attachChild(injection);
		mSprtBtnNext = new Sprite(0,0,resourcesManager.mTRBtnNext,vbom){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					// Switches scene on press, then stops the vacuum and suction sounds in case
					// either is still playing.
					SceneManager.getInstance().loadBodyCheckupScene();
					MySoundManager.getInstance().playButtonClickSound();
					MySoundManager.getInstance().stopVacumSound();
          
					MySoundManager.getInstance().stopSuctionPumpSound();
					return true;
				}else {
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			}
			
		};
		// Right-aligned with a 10-pixel gap from the camera's right edge, 100 pixels down.
		mSprtBtnNext.setPosition(ResourceManager.getInstance().CAMERA_WIDTH-(mSprtBtnNext.getWidth()+10), 100);
		attachChild(mSprtBtnNext);
		mSprtBtnNext.setZIndex(5);
		// Stays hidden and untouchable until removeWeb's fade finishes.
		mSprtBtnNext.setVisible(false);
		waterPipe = new Sprite(0,0,resourcesManager.mTRWaterPipe,vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					dragWaterPipe = true;
					 // The suction sound plays while the pipe is held, and touch up over the pipe
					 // stops it. removeWeb also stops it once the web is gone.
					 MySoundManager.getInstance().playSuctionPumpSound();
					return true;
				}else {
					if(pSceneTouchEvent.isActionUp()){
					 MySoundManager.getInstance().stopSuctionPumpSound();
				}
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			}
		};
		// Starts at x = -580, matching the -580 offset the drag code subtracts from the touch x.
		waterPipe.setPosition(-580,400);
		waterPipe.setVisible(false);
		attachChild(waterPipe);
		vacume = new Sprite(0,0,resourcesManager.mTRVacum,vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					dragVacum = true;
					MySoundManager.getInstance().playVacumSound();
					return true;
				}else {
					if(pSceneTouchEvent.isActionUp()){
					 MySoundManager.getInstance().stopVacumSound();
				}
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			}
		};
		vacume.setPosition(-610, 300);
		// The vacuum starts the sequence: it is the only tool that is visible and registered as a
		// touch area when the scene is built.
		registerTouchArea(vacume);
		attachChild(vacume);
		// A hidden 60 by 90 hitbox at (690, 100) in the vacuum's own coordinates, so it moves with
		// the vacuum; the germ tests use it instead of the whole sprite. With the -630 drag
		// offset, a touch at (100, 600) puts the vacuum at (-530, 600) and the hitbox at x 160 to
		// 220, y 700 to 790.
		rect  = new Rectangle(690, 100, 60, 90, vbom);
		rect.setVisible(false);
		vacume.attachChild(rect);
		
		// Makes this scene the listener that moves the dragged tools.
		setOnSceneTouchListener(this);
	}
	/**
	 * Fades the web from white to black and from opaque to transparent, with both 5-second
	 * modifiers running together. Only when the alpha fade ends does it retire the water pipe and
	 * show the next button, which ends the sequence.
	 */
	public void removeWeb(){
		web.registerEntityModifier(new ColorModifier(5, 1, 0, 1, 0, 1, 0));
		web.registerEntityModifier(new AlphaModifier(5, 1, 0, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				waterPipe.setVisible(false);
				unregisterTouchArea(waterPipe);
				mSprtBtnNext.setVisible(true);
				registerTouchArea(mSprtBtnNext);
				MySoundManager.getInstance().stopSuctionPumpSound();
			}
		}));
	}
	/**
	 * Applies the same 5-second fade to the bum. When it ends, the injection is retired, and the
	 * water pipe is shown, registered and armed through flagWater for the last step.
	 */
	public void removeBum(){
		bum.registerEntityModifier(new ColorModifier(5, 1, 0, 1, 0, 1, 0));
		bum.registerEntityModifier(new AlphaModifier(5, 1, 0, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				injection.setVisible(false);
				unregisterTouchArea(injection);
				waterPipe.setVisible(true);
				registerTouchArea(waterPipe);
				flagWater = true;
			}
		}));
	}
	/**
	 * Called on every vacuum move; it acts once, while the vacuum is still out, when all five germ
	 * flags are set.
	 */
	public void checkCleaning(){
		
			if(vacume.isVisible() && flagGerm1 && flagGerm2 && flagGerm3 && flagGerm4 && flagGerm5){
				vacume.setVisible(false);
				unregisterTouchArea(vacume);
				plucker.setVisible(true);
				registerTouchArea(plucker);
				MySoundManager.getInstance().stopVacumSound();
			}
		}
	public void checkNail(){
		
		// Works like checkCleaning: the plucker's visibility makes the hand-over to the injection
		// happen once. Setting flagInjection allows one removeBum call.
		if(plucker.isVisible() && flagNail1 && flagNail2 && flagNail3 && flagNail4 && flagNail5 && flagNail6 && flagNail7 ){
			plucker.setVisible(false);
			unregisterTouchArea(plucker);
			injection.setVisible(true);
			registerTouchArea(injection);
			flagInjection = true;
		}
	}
	
	
	@Override
	public void reloadScene() {
		

	}

	@Override
	public void onBackKeyPressed() {
		
		

	}


	@Override
	public void disposeScene() {
		

	}

	

	@Override
	public BaseScene getParent() {
		return mParentScene;
	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		
		
		// The tool blocks are independent. Only a revealed tool is a touch area, so normally just
		// one drag flag is set at a time.
		if(dragWaterPipe){
			if(pSceneTouchEvent.isActionMove()){
				
				waterPipe.setPosition(pSceneTouchEvent.getX()-580, pSceneTouchEvent.getY());
				// flagWater lets removeWeb start only on the first contact after the pipe appears;
				// further contacts during the fade are ignored.
				if(flagWater && waterPipe.collidesWith(web)){
					removeWeb();
					flagWater = false;
				}
			}
		}
		if(dragVacum){
			if(pSceneTouchEvent.isActionMove()){
				vacume.setPosition(pSceneTouchEvent.getX()-630, pSceneTouchEvent.getY());
				// The else-if chain tests germs in order 1 to 5 and acts on the first one the
				// hitbox overlaps, so at most one germ is cleared per move.
				if(rect.collidesWith(germ1)){
					germ1.setVisible(false);
					flagGerm1 = true;
				}else if(rect.collidesWith(germ2)){
					germ2.setVisible(false);
					flagGerm2 = true;
				}else if(rect.collidesWith(germ3)){
					germ3.setVisible(false);
					flagGerm3 = true;
				}else if(rect.collidesWith(germ4)){
					germ4.setVisible(false);
					flagGerm4 = true;
				}else if(rect.collidesWith(germ5)){
					germ5.setVisible(false);
					flagGerm5 = true;
				}
				
				// Runs after every vacuum move, whether or not a germ was hit.
				checkCleaning();
			}
		}
		if(dragPlucker){
			
			if(pSceneTouchEvent.isActionMove()){
				// Centres the plucker on the finger. The else-if chain removes at most one nail
				// per move. Only nails still showing count, so each pluck sounds once.
				plucker.setPosition(pSceneTouchEvent.getX()-(plucker.getWidth()/2),pSceneTouchEvent.getY()-(plucker.getHeight()/2));
			if(nail1.isVisible() && plucker.collidesWith(nail1)){
				nail1.setVisible(false);
				flagNail1 = true;
				MySoundManager.getInstance().playPluckSound();
			}else if(nail2.isVisible() && plucker.collidesWith(nail2)){
				nail2.setVisible(false);
				flagNail2 = true;
				MySoundManager.getInstance().playPluckSound();
			}else if(nail3.isVisible() && plucker.collidesWith(nail3)){
				nail3.setVisible(false);
				flagNail3 = true;
				MySoundManager.getInstance().playPluckSound();
			}else if(nail4.isVisible() && plucker.collidesWith(nail4)){
				nail4.setVisible(false);
				flagNail4 = true;
				MySoundManager.getInstance().playPluckSound();
			}else if(nail5.isVisible() && plucker.collidesWith(nail5)){
				nail5.setVisible(false);
				flagNail5 = true;
				MySoundManager.getInstance().playPluckSound();
			}else if(nail6.isVisible() && plucker.collidesWith(nail6)){
				nail6.setVisible(false);
				flagNail6 = true;
				MySoundManager.getInstance().playPluckSound();
			}else if(nail7.isVisible() && plucker.collidesWith(nail7)){
				nail7.setVisible(false);
				flagNail7 = true;
				MySoundManager.getInstance().playPluckSound();
			}
			checkNail();
			
			}
		}
		if(dragInjection){
			if(pSceneTouchEvent.isActionMove()){
				// Centres the injection on the finger, as is done for the plucker.
				injection.setPosition(pSceneTouchEvent.getX()-(injection.getWidth()/2), pSceneTouchEvent.getY()-(injection.getHeight()/2));
				// flagInjection is true only from checkNail until the first contact, so removeBum
				// runs once.
				if(flagInjection && injection.collidesWith(bum)){
					removeBum();
					flagInjection = false;
				}
			}
		}
	
		// Any touch up ends every drag, whichever tool the drag started on.
		if(pSceneTouchEvent.isActionUp()){
			dragWaterPipe = false;
			dragVacum = false;
			dragPlucker = false;
			dragInjection = false;
		}
		
				// Returning false reports the event as not consumed by this listener.
				return false;
	}
	@Override
	public SceneManager.SceneType getSceneType() {
		
		return null;
	}
	@Override
	public void reloadMenuChildScene() {
		
		
	}

}
