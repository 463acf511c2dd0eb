// Stand-in for AndEngine's Entity: a node with a top-left position relative to its parent (y
// down), scale and rotation about centres, colour, alpha, visibility, tag, user data, z-index,
// children, update handlers and entity modifiers. Lists are copy-on-write, so handlers,
// modifiers and children may change from callbacks and other threads during an update or draw.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;

public class Entity implements IEntity {
	protected float mX, mY;
	protected float mScaleX = 1, mScaleY = 1, mScaleCenterX, mScaleCenterY;
	protected float mRotation, mRotationCenterX, mRotationCenterY;
	protected float mSkewX, mSkewY;
	protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	protected boolean mVisible = true;
	private boolean mDisposed;
	private int mTag, mZIndex;
	private Object mUserData;
	private Entity mParent;
	private final List<Entity> mChildren = new CopyOnWriteArrayList<Entity>();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final List<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<IEntityModifier>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	// Position, transformation and colour

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setX(final float pX) { mX = pX; }
	public void setPosition(final float pX, final float pY) { mX = pX; mY = pY; }

	public float getScaleX() { return mScaleX; }
	public void setScale(final float pScale) { setScale(pScale, pScale); }
	public void setScale(final float pScaleX, final float pScaleY) { mScaleX = pScaleX; mScaleY = pScaleY; }
	public void setScaleX(final float pScaleX) { setScale(pScaleX, mScaleY); }
	public void setScaleY(final float pScaleY) { setScale(mScaleX, pScaleY); }
	public void setScaleCenterY(final float pScaleCenterY) { mScaleCenterY = pScaleCenterY; }

	public void setRotation(final float pRotation) { mRotation = pRotation; }
	public void setRotationCenter(final float pX, final float pY) { mRotationCenterX = pX; mRotationCenterY = pY; }
	public void setSkew(final float pSkewX, final float pSkewY) { mSkewX = pSkewX; mSkewY = pSkewY; }

	public float getAlpha() { return mAlpha; }
	public void setAlpha(final float pAlpha) { mAlpha = pAlpha; }
	public void setColor(final float pRed, final float pGreen, final float pBlue) { mRed = pRed; mGreen = pGreen; mBlue = pBlue; }

	// The game overrides isVisible() in its grids; drawing reads this flag instead.
	public boolean isVisible() { return mVisible; }
	public void setVisible(final boolean pVisible) { mVisible = pVisible; }

	public int getTag() { return mTag; }
	public void setTag(final int pTag) { mTag = pTag; }
	public Object getUserData() { return mUserData; }
	public void setUserData(final Object pUserData) { mUserData = pUserData; }
	public void setZIndex(final int pZIndex) { mZIndex = pZIndex; }

	public boolean isDisposed() { return mDisposed; }
	public void dispose() { mDisposed = true; }

	// Scene graph

	public IEntity getParent() { return mParent; }

	/** An entity that already has a parent is not attached again. */
	public void attachChild(final IEntity pEntity) {
		final Entity child = (Entity) pEntity;
		// AndEngine throws IllegalStateException here instead of ignoring the call.
		if (child.mParent != null) {
			return;
		}
		child.mParent = this;
		mChildren.add(child);
	}

	public boolean detachChild(final IEntity pEntity) {
		final Entity child = (Entity) pEntity;
		if (child.mParent != this) {
			return false;
		}
		child.mParent = null;
		return mChildren.remove(child);
	}

	public boolean detachSelf() {
		final Entity parent = mParent;
		return parent != null && parent.detachChild(this);
	}

	public void detachChildren() {
		for (final Entity child : mChildren) {
			detachChild(child);
		}
	}

	public int getChildCount() { return mChildren.size(); }
	public IEntity getChildByIndex(final int pIndex) { return mChildren.get(pIndex); }

	/** Stable sort by z-index: equal z-indices keep their attach order. */
	public void sortChildren() {
		final Entity[] sorted = mChildren.toArray(new Entity[0]);
		Arrays.sort(sorted, (a, b) -> Integer.compare(a.mZIndex, b.mZIndex));
		synchronized (mChildren) {
			mChildren.clear();
			mChildren.addAll(Arrays.asList(sorted));
		}
	}

	// Update handlers and modifiers

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.remove(pUpdateHandler); }
	public void clearUpdateHandlers() { mUpdateHandlers.clear(); }

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) { mEntityModifiers.add(pEntityModifier); }
	public void clearEntityModifiers() { mEntityModifiers.clear(); }

	public final void onUpdate(final float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	/** Update handlers, then modifiers, then children in order; whatever was removed meanwhile is skipped. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : mUpdateHandlers) {
			if (mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		for (final IEntityModifier modifier : mEntityModifiers) {
			if (mEntityModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					mEntityModifiers.remove(modifier);
				}
			}
		}
		for (final Entity child : mChildren) {
			if (child.mParent == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	// Drawing: the frame is a list of lines, one for each visible thing drawn (see GLState).

	public final void onDraw(final GLState pGLState, final Camera pCamera) {
		if (mVisible) {
			onManagedDraw(pGLState, pCamera);
		}
	}

	/** Children with a negative z-index draw under the entity, the others over it. */
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		final List<Entity> children = new ArrayList<Entity>(mChildren);
		for (final Entity child : children) {
			if (child.mZIndex < 0) {
				child.onDraw(pGLState, pCamera);
			}
		}
		preDraw(pGLState, pCamera);
		draw(pGLState, pCamera);
		for (final Entity child : children) {
			if (child.mZIndex >= 0) {
				child.onDraw(pGLState, pCamera);
			}
		}
	}

	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}

	protected void draw(final GLState pGLState, final Camera pCamera) {
	}

	// Coordinates: local (x, y) is scaled about the scale centre, rotated about the rotation
	// centre, then moved by the position, then handed to the parent.

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		float x = mScaleCenterX + (pX - mScaleCenterX) * mScaleX;
		float y = mScaleCenterY + (pY - mScaleCenterY) * mScaleY;
		final double rad = Math.toRadians(mRotation);
		final float dx = x - mRotationCenterX, dy = y - mRotationCenterY;
		x = mRotationCenterX + (float) (dx * Math.cos(rad) - dy * Math.sin(rad)) + mX;
		y = mRotationCenterY + (float) (dx * Math.sin(rad) + dy * Math.cos(rad)) + mY;
		return mParent == null ? new float[] { x, y } : mParent.convertLocalToSceneCoordinates(x, y);
	}

	/** The position in scene coordinates, before this entity's own scale and rotation. */
	protected float[] getScenePosition() {
		return mParent == null ? new float[] { mX, mY } : mParent.convertLocalToSceneCoordinates(mX, mY);
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] p = mParent == null ? new float[] { pX, pY } : mParent.convertSceneToLocalCoordinates(pX, pY);
		final double rad = Math.toRadians(-mRotation);
		final float dx = p[0] - mX - mRotationCenterX, dy = p[1] - mY - mRotationCenterY;
		final float x = mRotationCenterX + (float) (dx * Math.cos(rad) - dy * Math.sin(rad));
		final float y = mRotationCenterY + (float) (dx * Math.sin(rad) + dy * Math.cos(rad));
		return new float[] { mScaleCenterX + (x - mScaleCenterX) / mScaleX, mScaleCenterY + (y - mScaleCenterY) / mScaleY };
	}
}
