package com.fenvifen;

import com.fenvifen.manager.ResourceManager;

import java.text.NumberFormat;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class Utility {
	
	/* When a button is pressed, It will appear a bit bigger than
	 * its normal size.
	 */
	public static void buttonPressed(Entity pSprite){
		pSprite.setScaleX(1.1f);
		pSprite.setScaleY(1.1f);
		
	}
	
	/* When a button gets released, It will become
	 * its normal size again.
	 */
	public static void buttonReleased(Entity pSprite){
		pSprite.setScaleX(1.0f);
		pSprite.setScaleY(1.0f);
		
	}
	
	/*A function to calculate the time of movement of a body from one point to another
	 * with a constant velocity.
	 * @param pVelocity is the constant velocity of the entity.
	 * @param pFromPoint is the position of the point from where the entity gets started.
	 * @param pToPoint is the position of the point where the entity needs to be reached.
	 * @return time offset value
	 */
	public static float getTime(int pVelocity, float pFromPoint, float pToPoint) {

		float dif = Math.abs(pFromPoint - pToPoint);
		// Direction is ignored because the distance is absolute. A velocity of zero returns
		// Infinity, or NaN when the two points are equal.
		return dif / pVelocity;

	}
	
	/**
	 * This function sets the position of the entity
	 *  based on the camera width and height.
	 */
	public static void setPosition(Sprite pSprite, float pXCoordinate,
			float pYCoordinate) {
		// The coordinates are percentages of the camera size. For example, 50 on an 800-wide
		// camera places the sprite at x = 400.
		pSprite.setPosition(
				((pXCoordinate / 100.0f) * ResourceManager.getInstance().CAMERA_WIDTH),
				((pYCoordinate / 100.0f) * ResourceManager.getInstance().CAMERA_HEIGHT));
	}
	public static void setPosition(AnimatedSprite pAnimatedSprite, float pXCoordinate,
			float pYCoordinate) {
		pAnimatedSprite.setPosition(
				((pXCoordinate / 100.0f) * ResourceManager.getInstance().CAMERA_WIDTH),
				((pYCoordinate / 100.0f) * ResourceManager.getInstance().CAMERA_HEIGHT));
	}
	public static void setPosition(Text pText, float pXPosition,
			float pYPosition) {
		pText.setPosition(
				((pXPosition / 100.0f) * ResourceManager.getInstance().CAMERA_WIDTH),
				((pYPosition / 100.0f) * ResourceManager.getInstance().CAMERA_HEIGHT));
		
	}
	public static String applyNumberFormat(int n) {
		// Grouping separators follow the device's default locale.
		NumberFormat formatter = NumberFormat.getInstance();
		return formatter.format(n);
	}

	// new position relative to the width of the mobile screen.
	public static float getScaledWidth(float pWidth) {
		// Converts a length in screen pixels to camera units. For example, 240 pixels on a
		// 480-pixel-wide display with an 800-unit camera gives 400. The multiply and divide by 100
		// cancel out.
		return ((pWidth / GameActivity.displayWidth) * 100.0f/ 100.0f)
				* ResourceManager.getInstance().CAMERA_WIDTH;

	}
	// new position relative to the height of the mobile screen.
	public static float getScaledHeight(float pHeight) {
		return ((pHeight / GameActivity.displayHeight) * 100.0f/ 100.0f)
				* ResourceManager.getInstance().CAMERA_HEIGHT;

	}
	public static void setSize(Sprite pSprite, float pScale) {
		pSprite.setSize(
				((((pSprite.getWidth() * pScale) / 800.0f) * 100.0f)/ 100.0f)
				* ResourceManager.getInstance().CAMERA_WIDTH,
				((((pSprite.getHeight() * pScale) / 480.0f) * 100.0f)/ 100.0f)
				* ResourceManager.getInstance().CAMERA_HEIGHT);
	}
	
	public static void setSize(AnimatedSprite pAnimatedSprite, float pScale) {
		pAnimatedSprite.setSize(
				((((pAnimatedSprite.getWidth() * pScale) / 800.0f) * 100.0f)/ 100.0f)
				* ResourceManager.getInstance().CAMERA_WIDTH,
				((((pAnimatedSprite.getHeight() * pScale) / 480.0f) * 100.0f)/ 100.0f)
				* ResourceManager.getInstance().CAMERA_HEIGHT);
	}
}
