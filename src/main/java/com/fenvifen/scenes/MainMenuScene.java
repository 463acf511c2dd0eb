/*
 * Builds the title screen: a background, a title, eye and tear sprites, and a three-button menu
 * set as a child scene, with clicks sent to onMenuItemClicked by item ID. createScene must run
 * first, because it builds everything, starts the heartbeat sound and starts a blink thread that
 * toggles the eye and tear sprites while flagEye stays true. The play item stops the heartbeat and
 * hands control to the scene manager. The other two items try a store-app URI, then a web URI,
 * through MyStartActivity, and show a toast if both fail.
 */
package com.fenvifen.scenes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.fenvifen.base.BaseScene;
import com.fenvifen.manager.MySoundManager;
import com.fenvifen.manager.ResourceManager;
import com.fenvifen.manager.SceneManager;

import org.andengine.engine.camera.Camera;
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
import org.andengine.opengl.util.GLState;

public class MainMenuScene extends BaseScene implements MenuScene.IOnMenuItemClickListener, IOnSceneTouchListener
{

	private MenuScene mMenuChildScene;
	private Sprite mSprtTitle;
	private Sprite mSprtEyes;
	private Sprite mSprtTear;
	/**
	 * Loop condition of the blink thread; it is set true in createBackground just before that
	 * thread starts.
	 */
	private boolean flagEye;
	private Sprite mSprtSelected;
	
	/**
	 * Menu item IDs; they must match the IDs given to the SpriteMenuItems in createMenuChildScene,
	 * since onMenuItemClicked switches on getID().
	 */
	private final int MENU_PLAY = 0;
	private final int MENU_MOREFUN = 1;
	private final int MENU_RATEUS = 2;
	

	@Override
	public void createScene() 
	{
		// The background is built first so that mSprtEyes and mSprtTear exist before the blink
		// thread it starts reads them.
		createBackground();
		createMenuChildScene();
		
		setOnSceneTouchListener(this);
		
		// In this class the heartbeat is only stopped in the play branch, so it keeps running
		// while the store links are opened.
		MySoundManager.getInstance().playHeartBeatSound();
	}

	@Override
	public void reloadScene() 
	{

	}

	@Override
	public void onBackKeyPressed() 
	{
		clearEntityModifiers();
		System.exit(0);
	}

	@Override
	public SceneManager.SceneType getSceneType() 
	{
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() 
	{

	}

	@Override
	public void reloadMenuChildScene() 
	{
		
	}

	@Override
	public BaseScene getParent() 
	{
		return null;
	}
	
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) 
	{
		// Returning true marks the click as handled; an ID other than the three constants falls
		// through to false.
		switch (pMenuItem.getID())
		{
			case MENU_PLAY:
				MySoundManager.getInstance().playButtonClickSound();
				// The heartbeat is stopped before the switch so it does not carry over into the
				// selection scene.
				MySoundManager.getInstance().stopHeartBeatSound();
				SceneManager.getInstance().createSelectionScene(engine);
				return true;
				
			case MENU_MOREFUN:
				MySoundManager.getInstance().playButtonClickSound();
				Intent moreFunIntent = new Intent(Intent.ACTION_VIEW);
				moreFunIntent.setData(Uri.parse("market://developer?id=Sample+Studio"));
				// Fall back to the web store when no market app is installed
				if (!MyStartActivity(moreFunIntent)) 
				{
					moreFunIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
				    // The web URI needs a browser; if nothing handles it either, the player only
				    // sees the toast.
				    if (!MyStartActivity(moreFunIntent)) 
				    {
				        Toast.makeText(activity, "Could not open Android market, please install the market app.", Toast.LENGTH_LONG).show();
				    }
				}
				return true;
				
			case MENU_RATEUS:
				MySoundManager.getInstance().playButtonClickSound();
				Intent rateUsIntent = new Intent(Intent.ACTION_VIEW);
				rateUsIntent.setData(Uri.parse("market://details?id=com.fenvifen.tummy.doctor"));
				// Same two-step fallback as the more-fun branch, aimed at this app's details page.
				if (!MyStartActivity(rateUsIntent)) 
				{
					rateUsIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.fenvifen.tummy.doctor"));
				    if (!MyStartActivity(rateUsIntent)) 
				    {
				        Toast.makeText(activity, "Could not open Android market, please install the market app.", Toast.LENGTH_LONG).show();
				    }
				}
				return true;
				
			default:
				return false;
		}
	}
	
	/**
	 * Reports whether an activity accepted the intent; only ActivityNotFoundException, raised when
	 * no installed app handles the URI, is turned into false so the caller can try the next URI,
	 * and any other exception propagates.
	 */
	private boolean MyStartActivity(Intent aIntent) 
	{
		try 
		{
		    activity.startActivity(aIntent);
		    return true;
		} 
		catch (ActivityNotFoundException e) 
		{
		    return false;
		}
	}
	
	private void createBackground()
	{
		// The anonymous Sprite overrides preDraw so dithering is switched on in the GL state each
		// time the background is drawn, after the base setup.
		attachChild(new Sprite(0,0,resourcesManager.mTRMainMenuBg, vbom)
	    {
	                @Override
	                protected void preDraw(GLState pGLState, Camera pCamera) 
	                {
	                        super.preDraw(pGLState, pCamera);
	                        pGLState.enableDither();
	                }
	    });
	    
	    mSprtTitle = new Sprite(56, 100, ResourceManager.getInstance().mTRTitle, vbom);
	    attachChild(mSprtTitle);
	    
	    mSprtEyes = new Sprite(170, 520, ResourceManager.getInstance().mTREyes, vbom);
	    attachChild(mSprtEyes);
	    
	    mSprtTear = new Sprite(130, 600, ResourceManager.getInstance().mTRTear, vbom);
	    attachChild(mSprtTear);
	    
	    // Must be true before eyeAnimation starts, or the while loop would exit at once.
	    flagEye = true;
	    eyeAnimation(mSprtEyes);
	}
	
	private void createMenuChildScene()
	{
	    mMenuChildScene = new MenuScene(camera);
	    mMenuChildScene.setPosition(0, 0);
	    
	    // The decorator scales an item to 1.2 while it is pressed and back to 1 when released.
	    final IMenuItem miPlay = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_PLAY,resourcesManager.mTRBtnPlay, vbom), 1.2f,1);
	    final IMenuItem miMorefun = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_MOREFUN, resourcesManager.mTRBtnMorefun, vbom), 1.2f,1);
	    final IMenuItem miRateus = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_RATEUS, resourcesManager.mTRBtnRateus, vbom), 1.2f,1);
	    
	    mMenuChildScene.addMenuItem(miPlay);
	    mMenuChildScene.addMenuItem(miMorefun);
	    mMenuChildScene.addMenuItem(miRateus);
	            
	    // buildAnimations lays the items out itself, so the manual setPosition calls below must
	    // come after it or they would be overwritten.
	    mMenuChildScene.buildAnimations();
	    mMenuChildScene.setBackgroundEnabled(false);

	    miMorefun.setPosition(470,550);
	    
	    // Stack "rate us" and "play" above "more fun", centred on it
	    miRateus.setPosition(miMorefun.getX() + (miMorefun.getWidth()/2) - (miRateus.getWidth()/2) , miMorefun.getY() - (miRateus.getHeight() + 5));
	    // Worked example: more fun at (470, 550), 200 wide; rate us 180×80 gets x = 470+100−90 =
	    // 480, y = 550−85 = 465; play 220×100 gets x = 480+90−110 = 460, y = 465−100 = 365,
	    // touching rate us with no gap.
	    miPlay.setPosition(miRateus.getX() + (miRateus.getWidth()/2) - (miPlay.getWidth()/2) , miRateus.getY() - (miPlay.getHeight()));
	    mMenuChildScene.setOnMenuItemClickListener(this);
	    
	    setChildScene(mMenuChildScene);

	    // ScaleModifier takes duration, fromX, toX, fromY, toY, so each item grows from 1.0 to 1.1
	    // over 1 s and shrinks back over 1 s, in an endless 2 s pulse.
	    miPlay.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(1.0f, 1.0f, 1.1f, 1.0f, 1.1f), new ScaleModifier(1.0f, 1.1f, 1.0f, 1.1f, 1.0f))));
	    miMorefun.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(1.0f, 1.0f, 1.1f, 1.0f, 1.1f), new ScaleModifier(1.0f, 1.1f, 1.0f, 1.1f, 1.0f))));
	    miRateus.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(1.0f, 1.0f, 1.1f, 1.0f, 1.1f), new ScaleModifier(1.0f, 1.1f, 1.0f, 1.1f, 1.0f))));
	    
	}
	
	// Blinks the eyes and tear on a background thread while flagEye is set
	public void eyeAnimation(final Sprite pSprite)
	{
		// Each cycle hides the eyes and tear for 3000 ms and shows them for 500 ms, a 3.5 s
		// period; an interrupt ends the loop after the stack trace is printed.
		new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{
				try 
				{
					while(flagEye)
					{
						mSprtEyes.setVisible(false);
						mSprtTear.setVisible(false);
						Thread.sleep(3000);
						mSprtEyes.setVisible(true);
						mSprtTear.setVisible(true);
						Thread.sleep(500);
					}
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
				
			}
		}).start();
	
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		// On a move, mSprtSelected is dragged so that its top-left sits 100 px left of and above
		// the finger; on release its position is logged.
		if(pSceneTouchEvent.isActionMove())
		{
			if(mSprtSelected != null)
				mSprtSelected.setPosition(pSceneTouchEvent.getX()- 100 , pSceneTouchEvent.getY() - 100);
		}
		else
		if(pSceneTouchEvent.isActionUp())
		{
			if(mSprtSelected != null)
				Log.d("POSITIONS", "X : " + mSprtSelected.getX() + " , Y : " + mSprtSelected.getY());
		}		
		
		// Returns false, so the touch is never reported as consumed.
		return false;
	}
	
}
