/*
 * Runs a game in which sixteen germs come out one at a time along random routes and are killed by
 * tapping them, while a syringe swings toward each tap and squirts. A turn sends one idle germ
 * from a random start point to a random end point as it grows, bounces it twice, then shrinks it
 * back. The end of each turn, and each kill, advances one shared counter that starts the next
 * single turn, or a double turn every third time. Germs carry tag 1 while out and tag 0 once back,
 * and killed germs leave the list, so each pick draws only from idle survivors. When the list is
 * empty the parent mouth scene is asked to remove this child scene.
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
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

public class GermKillingScene extends BaseScene implements
		IOnSceneTouchListener, IOnAreaTouchListener {

	/**
	 * Live germs in creation order. A killed germ is removed, so later indexes shift down by one
	 * and an index stays valid only until the next kill.
	 */
	private ArrayList<AnimatedSprite> mSprtArrGerms;
	/**
	 * Counts turns ended by a germ returning or being killed. After each increment it is 1, 2 or
	 * 3, and reaching 3 starts a double turn and resets it to 0.
	 */
	private int mGermTurnsCounter = 0;
	/**
	 * Five [x, y] pairs each. A turn pairs a random start row with an independent random end row,
	 * so 25 routes are possible.
	 */
	private int mArrStartPositions[][], mArrEndPositions[][];
	/**
	 * Gets closeEyes and openEyes around each squirt, and removeChildScene once no germ is left.
	 */
	MouthCheckupScene mParentScene;
	private Entity mEInjection;
	private Sprite mSprtInjectionOuter, mSprtInjectionInner, mSprtInjectionBack,
			mSprtInjectionLiquid, mSprtSelectedItem;
	private AnimatedSprite mSprtInjectionLiquidFire;

	/**
	 * Only stores the parent; every other field stays null until createScene runs.
	 */
	public GermKillingScene(MouthCheckupScene mParent) {
		mParentScene = mParent;
	}

	@Override
	public void createScene() {

		mSprtArrGerms = new ArrayList<AnimatedSprite>();

		mArrStartPositions = new int[][] { { 185, 550 }, { 210, 550 },
				{ 245, 560 }, { 275, 555 }, { 297, 550 } };
		mArrEndPositions = new int[][] { { 147, 573 }, { 192, 590 },
				{ 260, 598 }, { 315, 590 }, { 345, 580 } };

		// The syringe parts are children of one entity, so a single rotation in InjectLiquid
		// swings them together. Z-index 7 draws it above the germs at 4.
		mEInjection = new Entity();
		mEInjection.setPosition(269, 635);
		mEInjection.setScale(1.6f);
		mEInjection.setZIndex(7);

		attachChild(mEInjection);

		mSprtInjectionOuter = new Sprite(0, 0,
				ResourceManager.getInstance().mTRMouthInjectionOuter, vbom);
		mSprtInjectionOuter.setPosition(0, 0);
		mEInjection.attachChild(mSprtInjectionOuter);
		// Inside the syringe, liquid and fire (0) sit under the inner part (1), the outer part (2)
		// and the back (3). These take effect only after the sortChildren calls at the end.
		mSprtInjectionOuter.setZIndex(2);
		mSprtInjectionInner = new Sprite(0, 0,
				ResourceManager.getInstance().mTRMouthInjectionInner, vbom);
		mSprtInjectionInner.setPosition(4, 113);
		mEInjection.attachChild(mSprtInjectionInner);
		mSprtInjectionInner.setZIndex(1);
		mSprtInjectionBack = new Sprite(0, 0,
				ResourceManager.getInstance().mTRMouthInjectionBack, vbom);
		mSprtInjectionBack.setPosition(-5, 123);
		mEInjection.attachChild(mSprtInjectionBack);
		mSprtInjectionBack.setZIndex(3);
		mSprtInjectionLiquid = new Sprite(0, 0,
				ResourceManager.getInstance().mTRMouthInjectionLiquid, vbom);
		mSprtInjectionLiquid.setPosition(4, 84);
		mEInjection.attachChild(mSprtInjectionLiquid);
		mSprtInjectionLiquid.setZIndex(0);

		mSprtInjectionLiquidFire = new AnimatedSprite(0, 0,
				ResourceManager.getInstance().mTRMouthInjectionFireLiquid, vbom);
		// The fire strip sits 155 px above the liquid's rest Y of 84, at -71, and stays hidden
		// until a squirt.
		mSprtInjectionLiquidFire.setPosition(9, 84 - 155);
		mEInjection.attachChild(mSprtInjectionLiquidFire);
		mSprtInjectionLiquidFire.setVisible(false);
		mSprtInjectionLiquidFire.setZIndex(0);

		// Germ i uses texture i / 4, so germs 0-3 share the first texture and 12-15 the fourth.
		// Scale 0 keeps each one invisible until germOut grows it.
		for (int i = 0; i < 16; i++) {

			mSprtArrGerms.add(new AnimatedSprite(0, 0,
					ResourceManager.getInstance().mTRMouthGerms[i / 4], vbom));
			mSprtArrGerms.get(i).setZIndex(4);
			mSprtArrGerms.get(i).setScale(0);
			mSprtArrGerms.get(i).setCurrentTileIndex(0);
			// Each germ is a touch area so onAreaTouched can test it.
			registerTouchArea(mSprtArrGerms.get(i));
			attachChild(mSprtArrGerms.get(i));
		}

		// Starts the first turn; each later turn is started from germIn or killGerm.
		startPathAnimation();

		setOnSceneTouchListener(this);
		setOnAreaTouchListener(this);

		// Both sorts are needed for the z-indexes above to apply: one for the syringe's children
		// and one for the scene's.
		mEInjection.sortChildren();
		sortChildren();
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
		return null;
	}

	/**
	 * Starts one turn with a random route and an idle germ. With no germ left, it asks the parent
	 * to remove this scene instead.
	 */
	public void startPathAnimation() {

		if (mSprtArrGerms.size() > 0) {
			int startPos[] = getStartPosition();
			int endPos[] = getEndPosition();

			// germOut takes startX, endX, startY, endY, so the x and y values of the two points
			// are interleaved here. When every germ left is out, their own turns go on.
			int randnum = getRandomNum();
			if (randnum >= 0)
				germOut(mSprtArrGerms.get(randnum), startPos[0],
						endPos[0], startPos[1], endPos[1]);
		} else {
			mParentScene.removeChildScene();
		}
	}

	/**
	 * Like startPathAnimation, but sends two germs 0.3 s apart. The first plays a germ sound
	 * picked by its index modulo 4, so index 13 plays sound 1.
	 */
	public void startDoublePath() {
		if (mSprtArrGerms.size() > 0) {
			int startPos[] = getStartPosition();
			int endPos[] = getEndPosition();

			int randnum = getRandomNum();
			if (randnum >= 0) {
				MySoundManager.getInstance().playGermSound(randnum % 4);
				germOut(mSprtArrGerms.get(randnum), startPos[0], endPos[0],
						startPos[1], endPos[1]);
			}
			// second germ follows shortly after the first, on the update thread like the rest of
			// the turns; by then the germs may all be out or killed
			registerUpdateHandler(new TimerHandler(0.3f,
					new ITimerCallback() {

						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							// The handler is removed once it has fired, so it does not stay
							// registered on the scene.
							unregisterUpdateHandler(pTimerHandler);
							// The second germ gets its own random route, drawn independently of
							// the first.
							int startPos[] = getStartPosition();
							int endPos[] = getEndPosition();

							int randnum = getRandomNum();
							if (randnum >= 0)
								germOut(mSprtArrGerms.get(randnum), startPos[0],
										endPos[0], startPos[1], endPos[1]);

						}
					}));
		} else {
			mParentScene.removeChildScene();
		}
	}

	public void germOut(final AnimatedSprite pGerm, final int startX,
			final int endX, final int startY, final int endY) {

		// The 2 s move and the 2 s grow from 0 to 0.7 run together, so the germ reaches full size
		// as it arrives. Tag 1 marks it out until germIn brings it back.
		pGerm.setTag(1);
		// The start hook begins the scale on the same frame as the move. The finish hook hands the
		// same coordinates on to germJumping, so the germ later returns to its own start point.
		pGerm.registerEntityModifier(new MoveModifier(2, startX, endX, startY,
				endY, new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
						pGerm.registerEntityModifier(new ScaleModifier(2, 0,
								0.7f));

					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						germJumping(pGerm, startX, endX, startY, endY);
					}
				}));
	}

	/**
	 * Bounces the germ at its end point. Each loop goes 15 px up in 0.2 s, back down in 0.2 s,
	 * then holds 0.2 s. Two loops take 1.2 s before germIn runs, so a full turn lasts 2 + 1.2 + 2
	 * = 5.2 s.
	 */
	public void germJumping(final AnimatedSprite pGerm, final int startX,
			final int endX, final int startY, final int endY) {

		pGerm.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(
						new MoveModifier(0.2f, endX, endX, endY, endY - 15),
						new MoveModifier(0.2f, endX, endX, endY - 15, endY),
						new MoveModifier(0.2f, endX, endX, endY, endY)), 2,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {

						germIn(pGerm, startX, endX, startY, endY);
					}
				}));

	}

	/**
	 * Reverses germOut: moves from end to start over 2 s while shrinking from 0.7 to 0, then marks
	 * the germ idle and advances the shared counter.
	 */
	public void germIn(final AnimatedSprite pGerm, final int startX,
			final int endX, final int startY, final int endY) {

		pGerm.registerEntityModifier(new MoveModifier(2, endX, startX, endY,
				startY, new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
						pGerm.registerEntityModifier(new ScaleModifier(2, 0.7f,
								0));

					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						pGerm.setTag(0);
						mGermTurnsCounter++;
						// Counter 1 or 2 sends one germ and 3 sends two, then resets, so turns
						// repeat as single, single, double.
						if (mGermTurnsCounter == 1 || mGermTurnsCounter == 2) {
							startPathAnimation();
						} else if (mGermTurnsCounter == 3) {
							startDoublePath();
							mGermTurnsCounter = 0;
						}

					}
				}));

	}

	/**
	 * A random index among the germs still in the mouth (tag 0), or -1 when every germ left is
	 * out. Math.random() is in [0, 1), so the pick stays within that list.
	 */
	public int getRandomNum() {
		// Collects the current-list indexes of germs tagged 0. Example: with four idle germs and
		// num 0.6, (int) 2.4 picks germsIn entry 2.
		ArrayList<Integer> germsIn = new ArrayList<Integer>();
		for (int i = 0; i < mSprtArrGerms.size(); i++) {
			if (mSprtArrGerms.get(i).getTag() == 0)
				germsIn.add(i);
		}
		if (germsIn.isEmpty())
			return -1;
		double num = Math.random();
		return germsIn.get((int) (germsIn.size() * num));
	}

	/**
	 * Example: num 0.99 gives (int) 4.95 = 4, the last of five rows. The returned array is the
	 * stored row itself.
	 */
	public int[] getStartPosition() {
		double num = Math.random();
		int index = (int) (mArrStartPositions.length * num);
		return mArrStartPositions[index];
	}

	public int[] getEndPosition() {
		double num = Math.random();
		int index = (int) (mArrEndPositions.length * num);

		return mArrEndPositions[index];
	}

	/**
	 * germNumber is the germ's index in the list at the moment of the tap, passed straight to the
	 * kill sound.
	 */
	public void killGerm(final AnimatedSprite pGerm, int germNumber) {

		MySoundManager.getInstance().playGermKillSound(germNumber);
		// Clearing the modifiers stops the move, bounce or return chain. germIn then never runs
		// for this germ, and the counter is advanced only below.
		pGerm.clearEntityModifiers();
		// The dying germ shows tile 1, where each germ started on tile 0.
		pGerm.setCurrentTileIndex(1);
		pGerm.registerEntityModifier(new AlphaModifier(1, 1, 0));
		// The colour goes from white to black over the same 1 s as the fade. The germ is detached
		// only after that.
		pGerm.registerEntityModifier(new ColorModifier(1, 1, 0, 1, 0, 1, 0,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {

					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {

						removeAnimatedSprite(pGerm);
					}
				}));
		// A kill counts as an ended turn, so the next germ goes out at once instead of after the
		// killed one's return.
		mGermTurnsCounter++;
		if (mGermTurnsCounter == 1 || mGermTurnsCounter == 2) {
			startPathAnimation();
		} else if (mGermTurnsCounter == 3) {
			startDoublePath();
			mGermTurnsCounter = 0;
		}

	}

	/**
	 * Detaching is deferred with runOnUpdateThread rather than done directly inside the modifier
	 * callback, which runs while the engine is updating that germ.
	 */
	public void removeAnimatedSprite(final AnimatedSprite pSprite) {

		activity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				pSprite.detachSelf();

			}
		});

	}

	/**
	 * Points the syringe at scene point (x, y) and plays one squirt: the fire animation, then the
	 * plunger and liquid moving 40 px and back. The parent's eyes stay closed until the fire
	 * animation ends.
	 */
	public void InjectLiquid(float x, float y) {

		// Dropping a running plunge and snapping back to the rest positions first stops a tap
		// during it from starting at the raised Y and drifting 40 px further.
		mSprtInjectionLiquid.clearEntityModifiers();
		mSprtInjectionInner.clearEntityModifiers();
		mSprtInjectionLiquid.setPosition(4, 84);
		mSprtInjectionInner.setPosition(4, 113);
		mParentScene.closeEyes();
		// rotate the injection around its base so it points at the touch
		float offsetX = mEInjection.getX() + 27 - x;
		float offsetY = mEInjection.getY() + 360 - y;
		// atan2 gets x before y, so the angle is measured from the vertical. A touch straight
		// above the pivot gives 0; one equally far left and above gives atan2(1, 1) = 45°, applied
		// as a -45° rotation.
		float angleR = (float) Math.atan2(offsetX, offsetY);
		float angleD = (float) Math.toDegrees(angleR);
		// (27, 360) is the same local point used for the offsets above, so the syringe turns about
		// it.
		mEInjection.setRotationCenter(27, 360);
		mEInjection.setRotation(-angleD);
		mSprtInjectionLiquidFire.setVisible(true);
		// 25 ms per frame, played once. When it ends, the fire is hidden and the parent's eyes
		// reopen.
		mSprtInjectionLiquidFire.animate(25, false,
				new AnimatedSprite.IAnimationListener() {

					@Override
					public void onAnimationStarted(
							AnimatedSprite pAnimatedSprite,
							int pInitialLoopCount) {
					}

					@Override
					public void onAnimationLoopFinished(
							AnimatedSprite pAnimatedSprite,
							int pRemainingLoopCount, int pInitialLoopCount) {
					}

					@Override
					public void onAnimationFrameChanged(
							AnimatedSprite pAnimatedSprite,
							int pOldFrameIndex, int pNewFrameIndex) {
					}

					@Override
					public void onAnimationFinished(
							AnimatedSprite pAnimatedSprite) {
						mSprtInjectionLiquidFire.setVisible(false);
						mParentScene.openEyes();

					}
				});
		// The 0.2 s stroke lifts the liquid from Y 84 to 44 while its Y scale falls from 1 to 0.
		// The 0.5 s return brings it back to 84 while the Y scale regrows to 1. getY() is read
		// after the reset above, so these values are always 84 and 44.
		mSprtInjectionLiquid
				.registerEntityModifier(new SequenceEntityModifier(
						new MoveModifier(0.2f, mSprtInjectionLiquid.getX(),
								mSprtInjectionLiquid.getX(),
								mSprtInjectionLiquid.getY(),
								mSprtInjectionLiquid.getY() - 40,
								new IEntityModifier.IEntityModifierListener() {

									@Override
									public void onModifierStarted(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
										mSprtInjectionLiquid
												.registerEntityModifier(new ScaleModifier(
														0.2f, 1, 1, 1f, 0f));

									}

									@Override
									public void onModifierFinished(
											IModifier<IEntity> pModifier,
											IEntity pItem) {

										mSprtInjectionLiquid
												.registerEntityModifier(new ScaleModifier(
														0.5f, 1, 1, 0f, 1));
									}
								}),
						new MoveModifier(0.5f, mSprtInjectionLiquid.getX(),
								mSprtInjectionLiquid.getX(),
								mSprtInjectionLiquid.getY() - 40,
								mSprtInjectionLiquid.getY())));

		// The inner part makes the same 40 px stroke on the same timings, from 113 to 73 and back.
		mSprtInjectionInner
				.registerEntityModifier(new SequenceEntityModifier(
						new MoveModifier(0.2f, mSprtInjectionInner.getX(),
								mSprtInjectionInner.getX(),
								mSprtInjectionInner.getY(),
								mSprtInjectionInner.getY() - 40),
						new MoveModifier(0.5f, mSprtInjectionInner.getX(),
								mSprtInjectionInner.getX(),
								mSprtInjectionInner.getY() - 40,
								mSprtInjectionInner.getY())));

	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Only touch-down counts, and a kill also needs scale above 0.5. With linear growth from 0
		// to 0.7 over 2 s, that is reached about 1.43 s into germOut and lost about 0.57 s into
		// germIn.
		if (pSceneTouchEvent.isActionDown()) {
			for (int i = 0; i < mSprtArrGerms.size(); i++) {
				if (pTouchArea == mSprtArrGerms.get(i)) {
					if (mSprtArrGerms.get(i).getScaleX() > 0.5) {
						// remove(i) runs first, so the list no longer holds this germ when
						// killGerm's turn logic checks its size.
						killGerm(mSprtArrGerms.remove(i), i);
						InjectLiquid(pSceneTouchEvent.getX(),
								pSceneTouchEvent.getY());
						// Returning true keeps the scene's own listener from running a second
						// InjectLiquid for this tap. A tap on a germ too small to kill returns
						// false and only squirts.
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene,
			TouchEvent pSceneTouchEvent) {
		// Any down not consumed by a kill squirts toward the touch.
		if (pSceneTouchEvent.isActionDown()) {
			InjectLiquid(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			Log.d("POSITIONS", "Y : " + mEInjection.getY() + " , Height : "
					+ mSprtInjectionOuter.getY() + mSprtInjectionInner.getY()
					+ mSprtInjectionInner.getHeight() + " , Width : "
					+ mSprtInjectionBack.getWidth());
		}
		if (pSceneTouchEvent.isActionMove()) {
			// Drags mSprtSelectedItem, when set, with its top-left corner 200 px left of and above
			// the finger; release logs its position.
			if (mSprtSelectedItem != null) {
				mSprtSelectedItem.setPosition(pSceneTouchEvent.getX() - 200,
						pSceneTouchEvent.getY() - 200);
			}
		} else if (pSceneTouchEvent.isActionUp()) {
			if (mSprtSelectedItem != null) {
				Log.d("POSITIONS", "X : " + mSprtSelectedItem.getX() + " , Y : "
						+ mSprtSelectedItem.getY());
			}
		}
		// Returning false leaves the event unconsumed.
		return false;
	}

}
