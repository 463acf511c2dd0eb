// Stand-in for AndEngine's IMenuItem: an entity and touch area with an id that a MenuScene
// reports when it is clicked.
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;

public interface IMenuItem extends IEntity, ITouchArea {
	int getID();

	void setPosition(float pX, float pY);

	float getX();

	float getY();

	float getWidth();

	float getHeight();

	void setVisible(boolean pVisible);

	boolean isVisible();

	void setAlpha(float pAlpha);

	void setColor(float pRed, float pGreen, float pBlue);

	void onSelected();

	void onUnselected();
}
