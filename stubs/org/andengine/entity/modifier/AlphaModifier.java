// Stand-in for AndEngine's AlphaModifier: fades an entity's alpha.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class AlphaModifier extends EntityModifier {
	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		this(pDuration, pFromAlpha, pToAlpha, (IEntityModifierListener) null);
	}

	/**
	 * An eased fade gets no listener here, since this stub has no overload taking both;
	 * AndEngine's AlphaModifier has one.
	 */
	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEaseFunction pEaseFunction) {
		super(pDuration, new float[] { pFromAlpha }, new float[] { pToAlpha }, null, pEaseFunction);
	}

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEntityModifierListener pListener) {
		super(pDuration, new float[] { pFromAlpha }, new float[] { pToAlpha }, pListener, null);
	}

	@Override
	protected void onSetValues(final Entity pEntity, final float[] pValues) {
		pEntity.setAlpha(pValues[0]);
	}
}
