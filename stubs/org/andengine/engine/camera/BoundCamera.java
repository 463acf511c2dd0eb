// Stand-in for AndEngine's BoundCamera. The game only clears its HUD and chase entity, and
// neither is drawn here.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

public class BoundCamera extends Camera {
	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setHUD(final HUD pHUD) {}
	public void setChaseEntity(final IEntity pChaseEntity) {}
}
