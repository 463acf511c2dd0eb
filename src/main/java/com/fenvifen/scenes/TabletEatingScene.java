/*
 * Runs a drag-and-drop mini-game in which sixteen tablet sprites are fed one at a time into a
 * target zone while a boy sprite slides back and forth. createScene builds every sprite hidden,
 * then a 3-second timer reveals the first tablet and starts the boy's loop. A down touch on a
 * registered tablet sets its drag flag in onAreaTouched. onSceneTouchEvent then moves that tablet
 * with the finger and, once it overlaps the target rectangle, calls the matching moveTab method.
 * Each moveTab finish handler hides its tablet and enables the next; the sixteenth instead stops
 * the boy and exposes the Next button, whose touch loads the body checkup scene.
 */
package com.fenvifen.scenes;

import com.fenvifen.base.BaseScene;
import com.fenvifen.manager.MySoundManager;
import com.fenvifen.manager.ResourceManager;
import com.fenvifen.manager.SceneManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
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
import org.andengine.util.modifier.IModifier;

/**
 * Acts as its own area-touch and scene-touch listener, so the touch work is split: onAreaTouched
 * only starts a drag, while onSceneTouchEvent does the moving, the hit test and the release.
 */
public class TabletEatingScene extends BaseScene implements
		IOnAreaTouchListener,IOnSceneTouchListener{
	/**
	 * Set only by the one-argument constructor. It stays null after the no-argument one and is
	 * returned unchanged by getParent.
	 */
	private BaseScene mParentScene;
	Sprite mSprtTabletBg, mSprtBoy1,mSprtBtnNext;
	Sprite mSprtTabAll, mSprtTab1, mSprtTab2, mSprtTab3, mSprtTab4;
	/**
	 * Sixteen tablet sprites, four per texture: indices 0-3, 4-7, 8-11 and 12-15 use mTRTablet1 to
	 * mTRTablet4. Index i is driven by dragTab(i+1), flagTab(i+1) and moveTab(i+1).
	 */
	Sprite []tab;
	/**
	 * Index 0 is the invisible drop zone that every tablet is tested against. Index 1 is a child
	 * of the boy sprite, so its position is relative to him and it travels with his movement.
	 */
	Rectangle []rects;
	/**
	 * Drag flags. Each is set by onAreaTouched on a down touch over the matching tablet, and all
	 * of them are cleared together on the next up event.
	 */
	boolean dragTab1,dragTab2,dragTab3,dragTab4,dragTab5,dragTab6,dragTab7,dragTab8,dragTab9,dragTab10,dragTab11,dragTab12,dragTab13,dragTab14,dragTab15,dragTab16;
	/**
	 * Arm flags. One is true only while the matching tablet has been enabled and has not yet
	 * reached the drop zone. It is cleared right after its moveTab call, so the animation and the
	 * pluck sound start once per tablet, even though move events keep arriving while the tablet
	 * overlaps the zone.
	 */
	boolean flagTab1,flagTab2,flagTab3,flagTab4,flagTab5,flagTab6,flagTab7,flagTab8,flagTab9,flagTab10,flagTab11,flagTab12,flagTab13,flagTab14,flagTab15,flagTab16;
	/**
	 * One-shot timer that starts the round after 3 seconds.
	 */
	TimerHandler myHandler;
	/**
	 * Leaves mParentScene null.
	 */
	public TabletEatingScene() {
	}

	public TabletEatingScene(BaseScene pParentScene) {
		mParentScene = pParentScene;
	}

	/**
	 * Builds the whole scene up front. Nothing is touchable until the timer fires, because no
	 * sprite is registered as a touch area here.
	 */
	@Override
	public void createScene() {
		// Array sizes match the indices used by the touch and move methods: 2 rectangles and 16
		// tablets.
		rects=new Rectangle[2];
		tab=new Sprite[16];
		mSprtTabletBg = new Sprite(0, 0,
				ResourceManager.getInstance().mTRTabletSceneBg, vbom);
		attachChild(mSprtTabletBg);

		mSprtBoy1 = new Sprite(0, 0, ResourceManager.getInstance().mTRTabletBoy1,
				vbom);
		// Starting spot. The loop in moveBoy restarts him from x 0, and moveTab16 puts him back
		// here.
		mSprtBoy1.setPosition(175, 100);
		attachChild(mSprtBoy1);

		mSprtTabAll = new Sprite(0, 0, ResourceManager.getInstance().mTRTabletAll,
				vbom);
		// Combined tablet graphic that is shown until the timer fires, when it is hidden and
		// replaced by tab[0].
		mSprtTabAll.setPosition(196, 760);
		attachChild(mSprtTabAll);

		mSprtBtnNext = new Sprite(0, 0,
				ResourceManager.getInstance().mTRBtnNext, vbom);
		// Right-aligns the button with a 10-pixel margin inside the camera width. For example, a
		// 100-wide button lands at x = 490.
		mSprtBtnNext.setPosition(ResourceManager.getInstance().CAMERA_WIDTH
				- (mSprtBtnNext.getWidth() + 10), 100);
		attachChild(mSprtBtnNext);
		// The button stays invisible and untouchable until moveTab16 shows it and registers it as
		// a touch area.
		mSprtBtnNext.setZIndex(5);
		mSprtBtnNext.setVisible(false);

		// The texture changes every four tablets, so the player sees four of each kind in order.
		tab[0]=new Sprite(0, 0, ResourceManager.getInstance().mTRTablet1, vbom);
		tab[1]=new Sprite(0, 0, ResourceManager.getInstance().mTRTablet1, vbom);
		tab[2]=new Sprite(0, 0, ResourceManager.getInstance().mTRTablet1, vbom);
		tab[3]=new Sprite(0, 0, ResourceManager.getInstance().mTRTablet1, vbom);
		tab[4]=new Sprite(0, 0, ResourceManager.getInstance().mTRTablet2, vbom);
		tab[5]=new Sprite(0, 0, ResourceManager.getInstance().mTRTablet2, vbom);
		tab[6]=new Sprite(0, 0, ResourceManager.getInstance().mTRTablet2, vbom);
		tab[7]=new Sprite(0, 0, ResourceManager.getInstance().mTRTablet2, vbom);
		tab[8]=new Sprite(0, 0, ResourceManager.getInstance().mTRTablet3, vbom);
		tab[9]=new Sprite(0, 0, ResourceManager.getInstance().mTRTablet3, vbom);
		tab[10]=new Sprite(0, 0, ResourceManager.getInstance().mTRTablet3, vbom);
		tab[11]=new Sprite(0, 0, ResourceManager.getInstance().mTRTablet3, vbom);
		tab[12]=new Sprite(0, 0, ResourceManager.getInstance().mTRTablet4, vbom);
		tab[13]=new Sprite(0, 0, ResourceManager.getInstance().mTRTablet4, vbom);
		tab[14]=new Sprite(0, 0, ResourceManager.getInstance().mTRTablet4, vbom);
		tab[15]=new Sprite(0, 0, ResourceManager.getInstance().mTRTablet4, vbom);
		
		// Every tablet starts hidden at the same spot, (250, 765), below the drop zone. Each is
		// attached but not registered for touch; it becomes draggable only when registerTouchArea
		// is called for it in its turn.
		for(int i=0;i<tab.length;i++){
			tab[i].setVisible(false);
			tab[i].setPosition(250,765);
			attachChild(tab[i]);			
			}
		
		// The drop zone spans x 20 to 580 and y 250 to 650. A tablet starting at y 765 must be
		// dragged upward until its box reaches y 650 before collidesWith reports a hit. It is kept
		// invisible, so it only takes part in hit testing.
		rects[0]=new Rectangle(20, 250, 560, 400, vbom);	
		rects[0].setVisible(false);
		attachChild(rects[0]);
		
		// The offsets 70 and 170 are in the boy's local coordinates, because this rectangle is
		// attached to him rather than to the scene.
		rects[1]=new Rectangle(70, 170, 110, 60, vbom);	
		rects[1].setVisible(false);
		mSprtBoy1.attachChild(rects[1]);
		
		/**
		 * After 3 seconds, show the first tablet and start moving the boy
		 */
		myHandler=new TimerHandler(3.0f, new ITimerCallback() {		
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {		
					// Swaps the combined graphic for the first single tablet, makes that tablet
					// touchable, starts the boy's endless loop and arms tab[0], so that its first
					// overlap with the drop zone triggers moveTab1.
					mSprtTabAll.setVisible(false);
					tab[0].setVisible(true);
					registerTouchArea(tab[0]);
					moveBoy();
					flagTab1=true;
					
			}});
		
		// Registering the handler starts the countdown. The countdown advances only while this
		// scene receives updates.
		registerUpdateHandler(myHandler);
		
		// Area touches start drags, and the scene listener handles movement and release.
		setOnAreaTouchListener(this);
		setOnSceneTouchListener(this);
		// Asks the activity to show an interstitial once the scene is built.
		ResourceManager.getInstance().activity.displayInterstitial();
	}
	
	/**
	 * Loops forever: 1 second from x 0 to 349, then 1 second back, with y fixed at 100. Only
	 * clearEntityModifiers in moveTab16 stops it.
	 */
	public void moveBoy(){
		mSprtBoy1
				.registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(new MoveModifier(1f, 0.0f, 349.0f, 100.0f, 100.0f),
								new MoveModifier(1f, 349.0f, 0.0f, 100.0f, 100.0f))));
	}
	
	/**
	 * Runs when tab[0] reaches the drop zone. Over 1 second it shrinks from full to half size
	 * while it glides to (250, 270), and both modifiers run at the same time. The finish listener
	 * then hands over to tab[1], arms flagTab2 and plays the pluck sound.
	 */
	public void moveTab1(){
		tab[0].registerEntityModifier(new ScaleModifier(1f, 1f, 0.5f));
		// The start point is read at call time, so the glide begins from wherever the finger left
		// the tablet, not from the spawn point.
		tab[0].registerEntityModifier(new MoveModifier(1f, tab[0].getX(), 250, tab[0].getY(), 270.0f, new IEntityModifier.IEntityModifierListener() {							

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				// Hides this tablet before showing the next one, which appears at the shared spawn
				// point (250, 765).
				tab[0].setVisible(false);
				tab[1].setVisible(true);
				registerTouchArea(tab[1]);
				flagTab2=true;
				MySoundManager.getInstance().playPluckSound();
			}
		}

		));

	}
	/**
	 * Same as moveTab1 for tab[1], ending at x 400; it then enables tab[2] and arms flagTab3.
	 */
	public void moveTab2(){
		tab[1].registerEntityModifier(new ScaleModifier(1f, 1f, 0.5f));
		tab[1].registerEntityModifier(new MoveModifier(1f, tab[1].getX(), 400, tab[1].getY(), 270.0f, new IEntityModifier.IEntityModifierListener() {							

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				tab[1].setVisible(false);
				tab[2].setVisible(true);
				registerTouchArea(tab[2]);
				flagTab3=true;
				MySoundManager.getInstance().playPluckSound();
			}
		}

		));
		
	}
	/**
	 * Same shrink and glide for tab[2] to x 100; it then enables tab[3].
	 */
	public void moveTab3(){
		tab[2].registerEntityModifier(new ScaleModifier(1f, 1f, 0.5f));
		tab[2].registerEntityModifier(new MoveModifier(1f, tab[2].getX(), 100, tab[2].getY(), 270.0f, new IEntityModifier.IEntityModifierListener() {							

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				tab[2].setVisible(false);
				tab[3].setVisible(true);
				registerTouchArea(tab[3]);
				flagTab4=true;
				MySoundManager.getInstance().playPluckSound();
			}
		}

		));
		
	}
	/**
	 * Same shrink and glide for tab[3] to x 250; it then enables tab[4], the first mTRTablet2
	 * sprite.
	 */
	public void moveTab4(){
		tab[3].registerEntityModifier(new ScaleModifier(1f, 1f, 0.5f));
		tab[3].registerEntityModifier(new MoveModifier(1f, tab[3].getX(), 250, tab[3].getY(), 270.0f, new IEntityModifier.IEntityModifierListener() {							

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				tab[3].setVisible(false);
				tab[4].setVisible(true);
				registerTouchArea(tab[4]);
				flagTab5=true;
				MySoundManager.getInstance().playPluckSound();
			}
		}

		));
	
	}
	/**
	 * Same shrink and glide for tab[4] to x 400; it then enables tab[5].
	 */
	public void moveTab5(){
		tab[4].registerEntityModifier(new ScaleModifier(1f, 1f, 0.5f));
		tab[4].registerEntityModifier(new MoveModifier(1f, tab[4].getX(), 400, tab[4].getY(), 270.0f, new IEntityModifier.IEntityModifierListener() {							

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				tab[4].setVisible(false);
				tab[5].setVisible(true);
				registerTouchArea(tab[5]);
				flagTab6=true;
				MySoundManager.getInstance().playPluckSound();
			}
		}

		));
		
	}
	/**
	 * Same shrink and glide for tab[5] to x 250; it then enables tab[6].
	 */
	public void moveTab6(){
		tab[5].registerEntityModifier(new ScaleModifier(1f, 1f, 0.5f));
		tab[5].registerEntityModifier(new MoveModifier(1f, tab[5].getX(), 250, tab[5].getY(), 270.0f, new IEntityModifier.IEntityModifierListener() {							

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				tab[5].setVisible(false);
				tab[6].setVisible(true);
				registerTouchArea(tab[6]);
				flagTab7=true;
				MySoundManager.getInstance().playPluckSound();
			}
		}

		));
		
	}
	/**
	 * Same shrink and glide for tab[6] to x 100; it then enables tab[7].
	 */
	public void moveTab7(){
		tab[6].registerEntityModifier(new ScaleModifier(1f, 1f, 0.5f));
		tab[6].registerEntityModifier(new MoveModifier(1f, tab[6].getX(), 100, tab[6].getY(), 270.0f, new IEntityModifier.IEntityModifierListener() {							

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				tab[6].setVisible(false);
				tab[7].setVisible(true);
				registerTouchArea(tab[7]);
				flagTab8=true;
				MySoundManager.getInstance().playPluckSound();
			}
		}

		));
		
	}
	/**
	 * Same shrink and glide for tab[7] to x 250; it then enables tab[8], the first mTRTablet3
	 * sprite.
	 */
	public void moveTab8(){
		tab[7].registerEntityModifier(new ScaleModifier(1f, 1f, 0.5f));
		tab[7].registerEntityModifier(new MoveModifier(1f, tab[7].getX(), 250, tab[7].getY(), 270.0f, new IEntityModifier.IEntityModifierListener() {							

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				tab[7].setVisible(false);
				tab[8].setVisible(true);
				registerTouchArea(tab[8]);
				flagTab9=true;
				MySoundManager.getInstance().playPluckSound();
			}
		}

		));
		
	}
	/**
	 * Same shrink and glide for tab[8] to x 400; it then enables tab[9].
	 */
	public void moveTab9(){
		tab[8].registerEntityModifier(new ScaleModifier(1f, 1f, 0.5f));
		tab[8].registerEntityModifier(new MoveModifier(1f, tab[8].getX(), 400, tab[8].getY(), 270.0f, new IEntityModifier.IEntityModifierListener() {							

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				tab[8].setVisible(false);
				tab[9].setVisible(true);
				registerTouchArea(tab[9]);
				flagTab10=true;
				MySoundManager.getInstance().playPluckSound();
			}
		}

		));
		
	}
	/**
	 * Same shrink and glide for tab[9] to x 250; it then enables tab[10].
	 */
	public void moveTab10(){
		tab[9].registerEntityModifier(new ScaleModifier(1f, 1f, 0.5f));
		tab[9].registerEntityModifier(new MoveModifier(1f, tab[9].getX(), 250, tab[9].getY(), 270.0f, new IEntityModifier.IEntityModifierListener() {							

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				tab[9].setVisible(false);
				tab[10].setVisible(true);
				registerTouchArea(tab[10]);
				flagTab11=true;
				MySoundManager.getInstance().playPluckSound();
			}
		}

		));
		
	}
	/**
	 * Same shrink and glide for tab[10] to x 100; it then enables tab[11].
	 */
	public void moveTab11(){
		tab[10].registerEntityModifier(new ScaleModifier(1f, 1f, 0.5f));
		tab[10].registerEntityModifier(new MoveModifier(1f, tab[10].getX(), 100, tab[10].getY(), 270.0f, new IEntityModifier.IEntityModifierListener() {							

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				tab[10].setVisible(false);
				tab[11].setVisible(true);
				registerTouchArea(tab[11]);
				flagTab12=true;
				MySoundManager.getInstance().playPluckSound();
			}
		}

		));
		
	}
	/**
	 * Same shrink and glide for tab[11] to x 250; it then enables tab[12], the first mTRTablet4
	 * sprite.
	 */
	public void moveTab12(){
		tab[11].registerEntityModifier(new ScaleModifier(1f, 1f, 0.5f));
		tab[11].registerEntityModifier(new MoveModifier(1f, tab[11].getX(), 250, tab[11].getY(), 270.0f, new IEntityModifier.IEntityModifierListener() {							

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				tab[11].setVisible(false);
				tab[12].setVisible(true);
				registerTouchArea(tab[12]);
				flagTab13=true;
				MySoundManager.getInstance().playPluckSound();
			}
		}

		));
		
	}
	/**
	 * Same shrink and glide for tab[12] to x 400; it then enables tab[13].
	 */
	public void moveTab13(){
		tab[12].registerEntityModifier(new ScaleModifier(1f, 1f, 0.5f));
		tab[12].registerEntityModifier(new MoveModifier(1f, tab[12].getX(), 400, tab[12].getY(), 270.0f, new IEntityModifier.IEntityModifierListener() {							

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				tab[12].setVisible(false);
				tab[13].setVisible(true);
				registerTouchArea(tab[13]);
				flagTab14=true;
				MySoundManager.getInstance().playPluckSound();
			}
		}

		));
		
	}
	/**
	 * Same shrink and glide for tab[13] to x 250; it then enables tab[14].
	 */
	public void moveTab14(){
		tab[13].registerEntityModifier(new ScaleModifier(1f, 1f, 0.5f));
		tab[13].registerEntityModifier(new MoveModifier(1f, tab[13].getX(), 250, tab[13].getY(), 270.0f, new IEntityModifier.IEntityModifierListener() {							

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				tab[13].setVisible(false);
				tab[14].setVisible(true);
				registerTouchArea(tab[14]);
				flagTab15=true;
				MySoundManager.getInstance().playPluckSound();
			}
		}

		));
	
	}
	/**
	 * Same shrink and glide for tab[14] to x 100; it then enables tab[15] and arms flagTab16.
	 */
	public void moveTab15(){
		tab[14].registerEntityModifier(new ScaleModifier(1f, 1f, 0.5f));
		tab[14].registerEntityModifier(new MoveModifier(1f, tab[14].getX(), 100, tab[14].getY(), 270.0f, new IEntityModifier.IEntityModifierListener() {							

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				tab[14].setVisible(false);
				tab[15].setVisible(true);
				registerTouchArea(tab[15]);
				flagTab16=true;
				MySoundManager.getInstance().playPluckSound();
			}
		}

		));
		
	}
	
	/**
	 * Last step. After the same shrink and glide to (250, 270), it stops the boy's loop, snaps him
	 * back to (175, 100) and reveals the Next button, which becomes touchable only now.
	 */
	public void moveTab16(){
		tab[15].registerEntityModifier(new ScaleModifier(1f, 1f, 0.5f));
		tab[15].registerEntityModifier(new MoveModifier(1f, tab[15].getX(), 250, tab[15].getY(), 270.0f, new IEntityModifier.IEntityModifierListener() {							

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				tab[15].setVisible(false);
				// Clearing the modifiers ends the endless loop. Without this, the boy would keep
				// sliding after setPosition.
				mSprtBoy1.clearEntityModifiers();
				mSprtBoy1.setPosition(175, 100);
				mSprtBtnNext.setVisible(true);
				registerTouchArea(mSprtBtnNext);
				MySoundManager.getInstance().playPluckSound();
			}
		}

		));
		
	}

	/**
	 * Back-key presses are ignored in this scene.
	 */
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

	/**
	 * Runs for touches on the scene. For each tablet whose drag flag is set, a move event
	 * recentres it under the finger, and the armed tablet is tested against the drop zone. The up
	 * check at the end ends all drags. It returns false, so the event is not reported as consumed.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		if (dragTab1) {
			if(pSceneTouchEvent.isActionMove()){
				// Centres the sprite on the touch point. For example, a 60x40 tablet touched at
				// (300, 500) is placed at (270, 480).
				tab[0].setPosition(pSceneTouchEvent.getX()-tab[0].getWidth()/2,pSceneTouchEvent.getY()-tab[0].getHeight()/2);
			}		

				// Checked on every event while dragging, not just on release, so the tablet is
				// taken the moment it overlaps the zone. Clearing the flag right after stops
				// repeat calls during further moves.
				if (flagTab1) {
					if (tab[0].collidesWith(rects[0])) {
						moveTab1();
						flagTab1 = false;
					}
				}
			}
			
			// Each block below repeats the tab[0] logic for the next tablet, up to tab[15], with
			// its own drag flag, arm flag and moveTab method.
			if (dragTab2) {
				if(pSceneTouchEvent.isActionMove()){
					tab[1].setPosition(pSceneTouchEvent.getX()-tab[1].getWidth()/2,pSceneTouchEvent.getY()-tab[1].getHeight()/2);
				}		

					if (flagTab2) {
						if (tab[1].collidesWith(rects[0])) {
							moveTab2();
							flagTab2 = false;
						}
					}
				}
			if (dragTab3) {
				if(pSceneTouchEvent.isActionMove()){
					tab[2].setPosition(pSceneTouchEvent.getX()-tab[2].getWidth()/2,pSceneTouchEvent.getY()-tab[2].getHeight()/2);
				}		

					if (flagTab3) {
						if (tab[2].collidesWith(rects[0])) {
							moveTab3();
							flagTab3 = false;
						}
					}
				}
			if (dragTab4) {
				if(pSceneTouchEvent.isActionMove()){
					tab[3].setPosition(pSceneTouchEvent.getX()-tab[3].getWidth()/2,pSceneTouchEvent.getY()-tab[3].getHeight()/2);
				}		

					if (flagTab4) {
						if (tab[3].collidesWith(rects[0])) {
							moveTab4();
							flagTab4 = false;
						}
					}
				}
			if (dragTab5) {
				if(pSceneTouchEvent.isActionMove()){
					tab[4].setPosition(pSceneTouchEvent.getX()-tab[4].getWidth()/2,pSceneTouchEvent.getY()-tab[4].getHeight()/2);
				}		

					if (flagTab5) {
						if (tab[4].collidesWith(rects[0])) {
							moveTab5();
							flagTab5 = false;
						}
					}
				}
			if (dragTab6) {
				if(pSceneTouchEvent.isActionMove()){
					tab[5].setPosition(pSceneTouchEvent.getX()-tab[5].getWidth()/2,pSceneTouchEvent.getY()-tab[5].getHeight()/2);
				}		

					if (flagTab6) {
						if (tab[5].collidesWith(rects[0])) {
							moveTab6();
							flagTab6 = false;
						}
					}
				}
			if (dragTab7) {
				if(pSceneTouchEvent.isActionMove()){
					tab[6].setPosition(pSceneTouchEvent.getX()-tab[6].getWidth()/2,pSceneTouchEvent.getY()-tab[6].getHeight()/2);
				}		

					if (flagTab7) {
						if (tab[6].collidesWith(rects[0])) {
							moveTab7();
							flagTab7 = false;
						}
					}
				}
			if (dragTab8) {
				if(pSceneTouchEvent.isActionMove()){
					tab[7].setPosition(pSceneTouchEvent.getX()-tab[7].getWidth()/2,pSceneTouchEvent.getY()-tab[7].getHeight()/2);
				}		

					if (flagTab8) {
						if (tab[7].collidesWith(rects[0])) {
							moveTab8();
							flagTab8 = false;
						}
					}
				}
			if (dragTab9) {
				if(pSceneTouchEvent.isActionMove()){
					tab[8].setPosition(pSceneTouchEvent.getX()-tab[8].getWidth()/2,pSceneTouchEvent.getY()-tab[8].getHeight()/2);
				}		

					if (flagTab9) {
						if (tab[8].collidesWith(rects[0])) {
							moveTab9();
							flagTab9 = false;
						}
					}
				}
			if (dragTab10) {
				if(pSceneTouchEvent.isActionMove()){
					tab[9].setPosition(pSceneTouchEvent.getX()-tab[9].getWidth()/2,pSceneTouchEvent.getY()-tab[9].getHeight()/2);
				}		

					if (flagTab10) {
						if (tab[9].collidesWith(rects[0])) {
							moveTab10();
							flagTab10 = false;
						}
					}
				}
			if (dragTab11) {
				if(pSceneTouchEvent.isActionMove()){
					tab[10].setPosition(pSceneTouchEvent.getX()-tab[10].getWidth()/2,pSceneTouchEvent.getY()-tab[10].getHeight()/2);
				}		

					if (flagTab11) {
						if (tab[10].collidesWith(rects[0])) {
							moveTab11();
							flagTab11 = false;
						}
					}
				}
			if (dragTab12) {
				if(pSceneTouchEvent.isActionMove()){
					tab[11].setPosition(pSceneTouchEvent.getX()-tab[11].getWidth()/2,pSceneTouchEvent.getY()-tab[11].getHeight()/2);
				}		

					if (flagTab12) {
						if (tab[11].collidesWith(rects[0])) {
							moveTab12();
							flagTab12 = false;
						}
					}
				}
			if (dragTab13) {
				if(pSceneTouchEvent.isActionMove()){
					tab[12].setPosition(pSceneTouchEvent.getX()-tab[12].getWidth()/2,pSceneTouchEvent.getY()-tab[12].getHeight()/2);
				}		

					if (flagTab13) {
						if (tab[12].collidesWith(rects[0])) {
							moveTab13();
							flagTab13 = false;
						}
					}
				}
			if (dragTab14) {
				if(pSceneTouchEvent.isActionMove()){
					tab[13].setPosition(pSceneTouchEvent.getX()-tab[13].getWidth()/2,pSceneTouchEvent.getY()-tab[13].getHeight()/2);
				}		

					if (flagTab14) {
						if (tab[13].collidesWith(rects[0])) {
							moveTab14();
							flagTab14 = false;
						}
					}
				}
			if (dragTab15) {
				if(pSceneTouchEvent.isActionMove()){
					tab[14].setPosition(pSceneTouchEvent.getX()-tab[14].getWidth()/2,pSceneTouchEvent.getY()-tab[14].getHeight()/2);
				}		

					if (flagTab15) {
						if (tab[14].collidesWith(rects[0])) {
							moveTab15();
							flagTab15 = false;
						}
					}
				}
			if (dragTab16) {
				if(pSceneTouchEvent.isActionMove()){
					tab[15].setPosition(pSceneTouchEvent.getX()-tab[15].getWidth()/2,pSceneTouchEvent.getY()-tab[15].getHeight()/2);
				}		

					if (flagTab16) {
						if (tab[15].collidesWith(rects[0])) {
							moveTab16();
							flagTab16 = false;
						}
					}
				}

			// Any lift ends every drag. A tablet released outside the zone stays where it was
			// dropped and must be touched again.
			if (pSceneTouchEvent.isActionUp()) {
				dragTab1=false;
				dragTab2=false;
				dragTab3=false;
				dragTab4=false;
				dragTab5=false;
				dragTab6=false;
				dragTab7=false;
				dragTab8=false;
				dragTab9=false;
				dragTab10=false;
				dragTab11=false;
				dragTab12=false;
				dragTab13=false;
				dragTab14=false;
				dragTab15=false;
				dragTab16=false;
			}
	
		return false;


}
	@Override
	public void reloadScene() {

	}

	@Override
	public void reloadMenuChildScene() {

	}
	@Override
	public BaseScene getParent() {
		// The parent, or null when none was passed.
		return mParentScene;
	}
	
	/**
	 * Only down events matter here. A tablet touch marks that tablet as dragged and consumes the
	 * event; a touch on the Next button loads the body checkup scene and plays the click sound.
	 * Sprites reach this method only after registerTouchArea, which the timer and the moveTab
	 * finish handlers call one tablet at a time.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			// Touch areas are matched by identity against the sprites, and index i sets
			// dragTab(i+1).
			if(pTouchArea==tab[0]){
				dragTab1 = true;
				return true;
			}
			else if(pTouchArea==tab[1]){
				dragTab2 = true;
				return true;
			}
			else if(pTouchArea==tab[2]){
				dragTab3 = true;
				return true;
			}
			else if(pTouchArea==tab[3]){
				dragTab4 = true;
				return true;
			}
			else if(pTouchArea==tab[4]){
				dragTab5 = true;
				return true;
			}
			else if(pTouchArea==tab[5]){
				dragTab6 = true;
				return true;
			}
			else if(pTouchArea==tab[6]){
				dragTab7 = true;
				return true;
			}
			else if(pTouchArea==tab[7]){
				dragTab8 = true;
				return true;
			}
			else if(pTouchArea==tab[8]){
				dragTab9 = true;
				return true;
			}
			else if(pTouchArea==tab[9]){
				dragTab10 = true;
				return true;
			}
			else if(pTouchArea==tab[10]){
				dragTab11 = true;
				return true;
			}
			else if(pTouchArea==tab[11]){
				dragTab12= true;
				return true;
			}
			else if(pTouchArea==tab[12]){
				dragTab13 = true;
				return true;
			}
			else if(pTouchArea==tab[13]){
				dragTab14 = true;
				return true;
			}
			else if(pTouchArea==tab[14]){
				dragTab15 = true;
				return true;
			}
			else if(pTouchArea==tab[15]){
				dragTab16 = true;
				return true;
			}
			else if(pTouchArea==mSprtBtnNext){
				SceneManager.getInstance().loadBodyCheckupScene();
				MySoundManager.getInstance().playButtonClickSound();
				return true;
			}
		}
		// Move and up events are left unconsumed, as are down touches on any other area.
		return false;
	}
}
