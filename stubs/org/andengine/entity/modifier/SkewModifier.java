// Stand-in for AndEngine's SkewModifier: skews an entity; arguments (duration, fromX, toX, fromY, toY).
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class SkewModifier extends EntityModifier {
	public SkewModifier(final float pDuration, final float pFromSkewX, final float pToSkewX, final float pFromSkewY, final float pToSkewY) {
		super(pDuration, new float[] { pFromSkewX, pFromSkewY }, new float[] { pToSkewX, pToSkewY }, null, null);
	}

	@Override
	protected void onSetValues(final Entity pEntity, final float[] pValues) {
		pEntity.setSkew(pValues[0], pValues[1]);
	}
}
