/*
 * Lets the player pick the girl or boy character. The pick is written to
 * GameController.mBabySelected, and a tick sprite moves beside the chosen button. The next button
 * starts hidden, transparent and black, and fades in on the first pick through showNextButton. The
 * next item only acts while that button is visible: it loads the baby resources and asks the scene
 * manager for the initial checkup scene. reloadScene puts the next button back in its hidden
 * state, so a return to this scene needs a fresh pick.
 */
package com.fenvifen.scenes;

import android.os.Handler;
import android.util.Log;

import com.fenvifen.base.BaseScene;
import com.fenvifen.gamecontroller.GameController;
import com.fenvifen.manager.MySoundManager;
import com.fenvifen.manager.ResourceManager;
import com.fenvifen.manager.SceneManager;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class SelectionScene extends BaseScene implements MenuScene.IOnMenuItemClickListener, IOnSceneTouchListener
{

	private MenuScene mMenuChildScene;
	private Sprite mSprtBg;
	private Sprite mSprtSceneTitle;
	private Sprite mSprtTick;
	private Sprite mSprtSelected;
	
	private IMenuItem miBtnGirl;
	private IMenuItem miBtnBoy;
	private IMenuItem miBtn_Next;
	
	/**
	 * Menu item IDs matched by onMenuItemClicked; each must equal the ID passed to its
	 * SpriteMenuItem.
	 */
	private final int C_GIRL = 0;
	private final int C_BOY = 1;
	private final int C_NEXT = 2;
	private Handler mObjHandler; 
	private boolean mFlagAnimateButtons = false;
	
	@Override
	public void createScene() 
	{
		// loadScene must run first, because the girl button's y is derived from the title sprite's
		// position and height.
		loadScene();
		createMenuChildScene();
		setOnSceneTouchListener(this);
		
		ResourceManager.getInstance().activity.displayInterstitial();
	}

	@Override
	public void onBackKeyPressed() 
	{
		
	}

	@Override
	public SceneManager.SceneType getSceneType() 
	{
		return SceneManager.SceneType.SCENE_SELECTION;
	}

	@Override
	public void disposeScene() 
	{
		 // Clears the HUD and chase entity from the shared camera, then detaches and disposes this
		 // scene's children and the scene itself.
		 camera.setHUD(null);
         camera.setChaseEntity(null);
         this.detachChildren();
         this.dispose();
	}
	
	private void loadScene()
	{
		mSprtBg = new Sprite(0,0,ResourceManager.getInstance().mTRSelectionBg,vbom);
		attachChild(mSprtBg);
		
		mSprtSceneTitle = new Sprite(0, 0, ResourceManager.getInstance().mTRSelectionTitle, vbom);
		// Centred horizontally: with CAMERA_WIDTH 600 and a 400 px wide title, x = 300−200 = 100;
		// y is fixed at 95.
		mSprtSceneTitle.setPosition((ResourceManager.getInstance().CAMERA_WIDTH/2)-(mSprtSceneTitle.getWidth()/2),95);
		attachChild(mSprtSceneTitle);
	}
	
	public void createMenuChildScene()
	{
	    mMenuChildScene = new MenuScene(camera);
	    miBtnGirl = new ScaleMenuItemDecorator(new SpriteMenuItem(C_GIRL, ResourceManager.getInstance().mTRSelectionBtnGirl, vbom) , 1.1f,1); 
	    // Sits 10 px below the title's bottom edge.
	    miBtnGirl.setPosition(40,mSprtSceneTitle.getY()+mSprtSceneTitle.getHeight()+10);
	    mMenuChildScene.addMenuItem(miBtnGirl);
	    
	    miBtnBoy = new ScaleMenuItemDecorator(new SpriteMenuItem(C_BOY, ResourceManager.getInstance().mTRSelectionBtnBoy, vbom) , 1.1f,1);
	    // Overlaps the girl button: with the girl at (40, 300) and 250×300, the boy goes to
	    // (40+250−30, 300+300−40) = (260, 560).
	    miBtnBoy.setPosition(miBtnGirl.getX()+miBtnGirl.getWidth()-30, miBtnGirl.getY()+miBtnGirl.getHeight()-40);
	    mMenuChildScene.addMenuItem(miBtnBoy);
	    
	    // Next button stays hidden until a character is picked
	    miBtn_Next = new ScaleMenuItemDecorator(new SpriteMenuItem(C_NEXT, ResourceManager.getInstance().mTRBtnNext, vbom) , 1.1f,1);
	    // Right-aligned with a 10 px margin from the camera edge, at a fixed y of 200.
	    miBtn_Next.setPosition(ResourceManager.getInstance().CAMERA_WIDTH-(miBtn_Next.getWidth()+10), 200);
	    mMenuChildScene.addMenuItem(miBtn_Next);
	    miBtn_Next.setVisible(false);
	    // Alpha 0 and black are the start values of the fade and tint modifiers in showNextButton.
	    miBtn_Next.setAlpha(0);
	    miBtn_Next.setColor(0, 0, 0);
	    
	    mMenuChildScene.setOnMenuItemClickListener(this);
	    mMenuChildScene.setBackgroundEnabled(false);
	    setChildScene(mMenuChildScene);
	    
	    // Starts off-screen at x = −300 until the first pick, and is attached to the menu child
	    // scene so it moves and draws with the items.
	    mSprtTick = new Sprite(-300, 0, ResourceManager.getInstance().mTRTick, vbom);
	    mMenuChildScene.attachChild(mSprtTick);
	    
	    // Pulses between scale 1.0 and 1.1, 1.5 s each way, for a 3 s cycle that runs even while
	    // the button is hidden.
	    miBtn_Next.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(1.5f, 1.0f, 1.1f, 1.0f, 1.1f), new ScaleModifier(1.5f, 1.1f, 1.0f, 1.1f, 1.0f))));
	    mSprtSceneTitle.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(1.5f, 1.0f, 1.1f, 1.0f, 1.1f), new ScaleModifier(1.5f, 1.1f, 1.0f, 1.1f, 1.0f))));
	}

	public void attachMenuChildScene()
	{
		setChildScene(mMenuChildScene);
	}
	
	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY)
	{
		switch(pMenuItem.getID())
		{
			case C_GIRL:
				MySoundManager.getInstance().playItemSelectSound();
				GameController.getInstance().mBabySelected = GameController.E_Characters.GIRL;
				// The tick's x is the button's right edge minus 1.5 tick widths, so its own right
				// edge ends half a tick width inside the button, top-aligned with it.
				mSprtTick.setPosition(miBtnGirl.getX()+miBtnGirl.getWidth()-(mSprtTick.getWidth()*1.5f), miBtnGirl.getY());
				showNextButton();
				return true;
				
			case C_BOY:
				MySoundManager.getInstance().playItemSelectSound();
				GameController.getInstance().mBabySelected = GameController.E_Characters.BOY;
				mSprtTick.setPosition(miBtnBoy.getX()+miBtnBoy.getWidth()-(mSprtTick.getWidth()*1.5f), miBtnBoy.getY());
				showNextButton();
				return true;
				
			case C_NEXT:
				// Clicks on next before any pick are reported as handled but do nothing.
				if(miBtn_Next.isVisible())
				{
					// Baby resources are loaded before the checkup scene is created.
					ResourceManager.getInstance().loadBabyResources();
					MySoundManager.getInstance().playButtonClickSound();
					SceneManager.getInstance().createInitialCheckupScene(engine);
				}
				return true;
				
			default:
				return false;
		}
	}
	
	public void showNextButton()
	{
		// The visibility check keeps a second pick from restarting the fade-in.
		if(!miBtn_Next.isVisible())
		{
			miBtn_Next.setVisible(true);
			// Alpha rises from 0 to 1 over 2 s with a bounce ease, while the colour modifier lifts
			// red, green and blue from 0 to 1 over the same 2 s, from black to full colour.
			miBtn_Next.registerEntityModifier(new AlphaModifier(2, 0, 1 , EaseBounceOut.getInstance()));
			miBtn_Next.registerEntityModifier(new ColorModifier(2, 0, 1 , 0, 1, 0, 1));
		}
	}

	@Override
	public BaseScene getParent() 
	{
		return null;
	}

	@Override
	public void reloadScene() 
	{
		// Restores the same hidden, transparent, black state that createMenuChildScene sets.
		miBtn_Next.setVisible(false);
		miBtn_Next.setAlpha(0);
		miBtn_Next.setColor(0, 0, 0);
		setChildScene(mMenuChildScene);
	}
	
	@Override
	public void reloadMenuChildScene() 
	{
		
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		if(pSceneTouchEvent.isActionDown())
		{
			
		}
		else
		if(pSceneTouchEvent.isActionMove())
		{
			// Drags mSprtSelected centred under the finger; on release its position is logged, and
			// false is returned so the touch is not consumed.
			if(mSprtSelected != null)
				mSprtSelected.setPosition(pSceneTouchEvent.getX()- mSprtSelected.getWidth()/2 , pSceneTouchEvent.getY() - mSprtSelected.getHeight()/2);
		}
		else
		if(pSceneTouchEvent.isActionUp())
		{
			if(mSprtSelected != null)
				Log.d("POSITIONS", "X : " + mSprtSelected.getX() + " , Y : " + mSprtSelected.getY());
		}		
		
		return false;
	}
}
