/*
 * Builds and drives the baby character as a singleton entity whose sprites all come from
 * ResourceManager regions and are placed in coordinates local to this entity. createCharacter must
 * run first, because every other method works on the sprites it makes. Timed effects run on
 * ResourceManager's mObjHandler: an endless blink cycle and three-second heart changes. Bandage
 * and plaster sprites are made by the caller, often through getSpriteTextureRegion, and each new
 * one replaces the last. Detaching and disposing sprites is deferred to the engine's update thread
 * through removeItem.
 */
package com.fenvifen.object;

import android.util.Log;

import com.fenvifen.gamecontroller.GameController;
import com.fenvifen.manager.MySoundManager;
import com.fenvifen.manager.ResourceManager;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;

public class Baby extends Entity implements IOnSceneTouchListener
{
	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------
	
	private static final Baby INSTANCE = new Baby();
	
	/**
	 * All of these are rebuilt by createCharacter; mSprtBodyCheckup is made there but only
	 * attached when changeBody swaps it in for mSprtBody.
	 */
	private Sprite mSprtHead, mSprtBody, mSprtBodyCheckup, mSprtEyesClose, mSprtHeartNormal, mSprtHeartHappy, mSprtSelected;
	
	/**
	 * Each holds the sprite now shown in that slot and stays null until its first show call; a
	 * replaced sprite is removed and its texture unloaded.
	 */
	private Sprite mSprtBandage, mSprtHandPlaster, mSprtLegPlaster;
	
	public static Baby getInstance()
	{
		return INSTANCE;
	}
	
	public void createCharacter()
	{		
		// A new round builds the baby again: the last round's parts come off first, and the blink
		// cycle that the first round started goes on with the new eyes.
		final boolean blinking = mSprtEyesClose != null;
		detachChildren();
		
		mSprtHead = new Sprite(0,0,ResourceManager.getInstance().mTRBabyHead, ResourceManager.getInstance().vbom);
		attachChild(mSprtHead);
		
		mSprtBodyCheckup = new Sprite(0,0,ResourceManager.getInstance().mTRBabyBodyCheckup, ResourceManager.getInstance().vbom);
		mSprtBody = new Sprite(0,0,ResourceManager.getInstance().mTRBabyBody, ResourceManager.getInstance().vbom);
		attachChild(mSprtBody);
		
		mSprtEyesClose = new Sprite(0,0, ResourceManager.getInstance().mTRBabyEyesClose, ResourceManager.getInstance().vbom);
		attachChild(mSprtEyesClose);
		
		mSprtHeartNormal = new Sprite(0,0, ResourceManager.getInstance().mTRHeartNormal, ResourceManager.getInstance().vbom);
		mSprtHeartNormal.setAlpha(0.5f);
		mSprtHeartNormal.setUserData("heart_normal");
		attachChild(mSprtHeartNormal);
		
		mSprtHeartHappy = new Sprite(0,0, ResourceManager.getInstance().mTRBabyHeartHappy, ResourceManager.getInstance().vbom);
		mSprtHeartHappy.setVisible(false);
		attachChild(mSprtHeartHappy);
		
		// Head (2) draws over body (1) and eyes (5) over everything; the sortChildren call at the
		// end of the method applies these.
		mSprtHead.setZIndex(2);
		mSprtBody.setZIndex(1);
		mSprtBodyCheckup.setZIndex(1);
		mSprtEyesClose.setZIndex(5);
		mSprtHeartNormal.setZIndex(2);
		mSprtHeartHappy.setZIndex(2);
		
		mSprtHead.setPosition(-5,105);
		mSprtBody.setPosition(-45,420);
		mSprtBodyCheckup.setPosition(-125,405);
		
		if( GameController.getInstance().mBabySelected.equals( GameController.E_Characters.BOY ) )
		{
			
		}
		else if( GameController.getInstance().mBabySelected.equals( GameController.E_Characters.GIRL ) )
		{
			
		}
				
		mSprtEyesClose.setPosition(28,265);
		mSprtHeartNormal.setPosition(160,500);
		// Centres the happy heart on the normal one: with normal width 100 and happy width 120, x
		// = 160 + 50 - 60 = 150, and y is worked out the same way.
		mSprtHeartHappy.setPosition(mSprtHeartNormal.getX()+mSprtHeartNormal.getWidth()/2-mSprtHeartHappy.getWidth()/2,mSprtHeartNormal.getY()+mSprtHeartNormal.getHeight()/2-mSprtHeartHappy.getHeight()/2);
		
		// openEyes starts the blink loop only on the first build; later rounds just hide the new
		// eyes, because the posted runnables read the field and so switch to the new sprite.
		if( !blinking )
			openEyes();
		else
			mSprtEyesClose.setVisible(false);
		
		sortChildren();
	}
	
	/**
	 * Both body sprites share z-index 1, so sortChildren keeps the checkup body under the head
	 * just as the normal body was.
	 */
	public void changeBody()
	{
		detachChild(mSprtBody);
		attachChild(mSprtBodyCheckup);
		sortChildren();
	}
	
	public Sprite getHeart()
	{
		return mSprtHeartNormal;
	}
	
	/**
	 * Eyes stay open 5000 ms, then closeEyes shows them for 250 ms and calls back here, so each
	 * call keeps one cycle going; an extra call from outside adds a second, overlapping cycle.
	 */
	public void openEyes()
	{
		mSprtEyesClose.setVisible(false);
		ResourceManager.getInstance().mObjHandler.postDelayed(new Runnable()
		{	
			@Override
			public void run()
			{
				closeEyes();
			}
			
		}, 5000);
	}
	
	public void closeEyes()
	{
		mSprtEyesClose.setVisible(true);	
		ResourceManager.getInstance().mObjHandler.postDelayed(new Runnable()
		{	
			@Override
			public void run()
			{
				openEyes();
			}
			
		}, 250);
	}
	
	/**
	 * Each call posts its own 3000 ms revert, so after several quick calls the earliest revert
	 * ends the happy heart.
	 */
	public void beHappy()
	{
		mSprtHeartNormal.setVisible(false);
		mSprtHeartHappy.setVisible(true);
		
		ResourceManager.getInstance().mObjHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				beNormal();
			}		
		}, 3000);
	}
	
	public void beNormal()
	{
		mSprtHeartNormal.setVisible(true);
		mSprtHeartHappy.setVisible(false);
	}
	
	/**
	 * Shows nothing itself; it only restores the normal heart after 3000 ms.
	 */
	public void beSad()
	{
		ResourceManager.getInstance().mObjHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				beNormal();
			}
		}, 3000);
	}
	
	/**
	 * The user data acts as a state flag ("heart_normal" or "heart_beat") so repeated calls don't
	 * stack sounds or modifiers; it is first set in createCharacter. One beat takes 0.6 s: it
	 * scales up to 1.1 in 0.2 s, back in 0.2 s, then holds for 0.2 s.
	 */
	public void startHeartBeat()
	{
		if( !mSprtHeartNormal.getUserData().equals( "heart_beat" ) )
		{
			MySoundManager.getInstance().playHeartBeatSound();
			mSprtHeartNormal.setUserData("heart_beat");
			mSprtHeartNormal.setAlpha(1.0f);
			mSprtHeartNormal.registerEntityModifier(new LoopEntityModifier(
					new SequenceEntityModifier( 
							new ScaleModifier(0.2f, 1.0f, 1.1f),
							new ScaleModifier(0.2f, 1.1f, 1.0f),
							new ScaleModifier(0.2f, 1.0f, 1.0f))
							)
		    );
			heartBeatSound();
		}
	}
	
	/**
	 * Resetting the flag lets the next startHeartBeat play the sound and loop again; alpha returns
	 * to the dimmed 0.5 of a fresh character.
	 */
	public void stopHeartBeat()
	{
		MySoundManager.getInstance().stopHeartBeatSound();
		mSprtHeartNormal.setUserData("heart_normal");
		mSprtHeartNormal.clearEntityModifiers();
		mSprtHeartNormal.setAlpha(0.5f);
	}
	
	/**
	 * Removal happens later on the update thread and disposes both sprites; the fields keep
	 * pointing at them until createCharacter runs again.
	 */
	public void disappearHearts()
	{
		removeItem( mSprtHeartNormal );
		removeItem( mSprtHeartHappy );
	}
	
	public void heartBeatSound()
	{
	}
	
	/**
	 * The old bandage is detached and disposed later on the update thread, but its texture is
	 * unloaded right away. The new one is drawn at z 2, rotated -20 degrees, and makes the baby
	 * happy.
	 */
	public void showBandage( Sprite pBandage )
	{
		if(mSprtBandage != null)
		{
			removeItem(mSprtBandage);
			mSprtBandage.getTextureRegion().getTexture().unload();
		}
		
		mSprtBandage = pBandage;
		
		mSprtBandage.setZIndex(2);
		mSprtBandage.setRotation(-20);
		
		// Baby-local (293,374) is scene (418,524) at the body checkup's baby position (125,150),
		// where displayBandage centres its particles.
		mSprtBandage.setPosition(293, 374);
		
		attachChild(mSprtBandage);
		
		sortChildren();
		
		beHappy();
	}
	
	/**
	 * The z-index is set after attaching, which works because sortChildren follows it.
	 */
	public void showHandPlaster( Sprite pPlaster )
	{
		if(mSprtHandPlaster != null)
		{
			removeItem(mSprtHandPlaster);
			mSprtHandPlaster.getTextureRegion().getTexture().unload();
		}
		
		mSprtHandPlaster = pPlaster;
		
		mSprtHandPlaster.setPosition(65, 74);
		
		attachChild(mSprtHandPlaster);
		
		mSprtHandPlaster.setZIndex(1);
		
		sortChildren();
		
		beHappy();
	}
	
	public void showLegPlaster( Sprite pPlaster )
	{
		if(mSprtLegPlaster != null)
		{
			removeItem(mSprtLegPlaster);
			mSprtLegPlaster.getTextureRegion().getTexture().unload();
		}
		
		mSprtLegPlaster = pPlaster;
		
		mSprtLegPlaster.setPosition(240, 561);
		
		attachChild(mSprtLegPlaster);
		
		mSprtLegPlaster.setZIndex(1);
		
		sortChildren();
		
		beHappy();
	}
	
	/**
	 * The asset base path is set on the shared factory, so it also applies to later
	 * createFromAsset calls elsewhere. The atlas must be at least pWidth by pHeight to hold the
	 * image plus its padding.
	 */
	public TextureRegion getSpriteTextureRegion(int pWidth, int pHeight, String pAssetBasePath, String pImageName)
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath( pAssetBasePath );
		BuildableBitmapTextureAtlas bitmapTextureAtlas = new BuildableBitmapTextureAtlas(ResourceManager.getInstance().activity.getEngine().getTextureManager(),pWidth,pHeight,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				
		TextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, ResourceManager.getInstance().activity, pImageName);
		
		try
		{
		    // A builder with zero spacing and padding of 1 packs the single image; if building
		    // fails, the error is only printed and the region is still returned.
		    bitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
		    bitmapTextureAtlas.load();
		}
		catch ( ITextureAtlasBuilder.TextureAtlasBuilderException e )
		{
		    e.printStackTrace();
		}
		
		return textureRegion;
	}
	
	  /**
	   * Running on the update thread keeps detaching out of the engine's update and draw pass;
	   * null is ignored, and an already disposed sprite is only detached.
	   */
	  public void removeItem(Sprite pItemToRemove)
	  {
	    ResourceManager.getInstance().activity.runOnUpdateThread(new Runnable()
	    {
	      @Override
	      public void run()
	      {
		      if ( pItemToRemove != null )
		      {
		          pItemToRemove.detachSelf();
		          if ( !pItemToRemove.isDisposed() )
		          {
		        	  pItemToRemove.dispose();
		          }
		      }
	      }
	    });
	  }
	  
	/**
	 * Returning false leaves the touch for the scene's other handlers.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene,TouchEvent pSceneTouchEvent) 
	{
		if( pSceneTouchEvent.isActionDown() )
		{
		}
		
		if( pSceneTouchEvent.isActionMove() )
		{
			if( mSprtSelected != null )
			mSprtSelected.setPosition(pSceneTouchEvent.getX()-300,pSceneTouchEvent.getY()-300);
		}
		else if( pSceneTouchEvent.isActionUp() )
		{
			if( mSprtSelected != null )
			Log.d("POSITIONS","X : "+mSprtSelected.getX()+" , Y : "+mSprtSelected.getY());
		}
		
		return false;
	}
}
