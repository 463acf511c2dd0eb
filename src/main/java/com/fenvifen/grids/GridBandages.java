package com.fenvifen.grids;

import com.fenvifen.manager.ResourceManager;
import com.fenvifen.scenes.BodyCheckupScene;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackOut;

/*
 * It represents the grid of bandages shown in the BodyCheckupScene
 * 
 * This is a singleton class
 * 
 */

public class GridBandages extends Entity {

	/*--------------------------------------------------------------------------------------
		
	 VARIABLES 
	 
	  --------------------------------------------------------------------------------------*/

	private static final GridBandages INSTANCE = new GridBandages();

	// ---------------------------------------------
	// CONSTANTS
	// ---------------------------------------------

	private final int TILE_PADDING_HORIZONTAL = 15;
	private final int TILE_PADDING_VERTICAL = 15;

	/**
	 * Total tile count. ROWS is this divided by COLUMNS in integer division, so a value that is
	 * not a multiple of 3 drops the remainder tiles from the grid, while loadResources still loads
	 * one texture per item.
	 */
	public static int C_MAX_GRID_ITEMS = 9;

	// ---------------------------------------------
	// TEXTURE
	// ---------------------------------------------

	private TextureRegion mTRBtnObjectOpenBg;
	private TextureRegion mTRBtnObjectLockedBg;
	private TextureRegion mTRLock;
	private TextureRegion mTRGridItemBG;
	private TextureRegion[] mTRArrGridObjects;

	// ---------------------------------------------
	// TEXTURE ATLAS
	// ---------------------------------------------

	private BuildableBitmapTextureAtlas mTAGrid;

	// ---------------------------------------------
	// SPRITES
	// ---------------------------------------------
	private Sprite mSprtGridBg;
	private Sprite mSPrtBtnCloseGrid;

	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	BodyCheckupScene mBodyCheckupScene;
	public static boolean mFlagGameStarted = false;

	private int COLUMNS;
	private int ROWS;

	private int TILE_DIMENSION_X;
	private int TILE_DIMENSION_Y;

	private int mInitialX;
	private int mInitialY;

	private int mClipStartX;
	private int mClipStartY;

	private boolean mIsVisible = false;

	/*--------------------------------------------------------------------------------------
	 
	 METHODS 
	 
	  --------------------------------------------------------------------------------------*/

	/*
	 * Constructor
	 */
	public GridBandages() {
	}

	/*
	 * SINGLETON
	 */
	public static GridBandages getInstance() {
		return INSTANCE;
	}

	/*
	 * This method is called just the first time when this class object is created.
	 * This becomes an entity thus it is attached to the calling scene.
	 */
	public void setup(BodyCheckupScene pBodyCheckupScene) {

		// Setting up scene reference
		mBodyCheckupScene = pBodyCheckupScene;

		// Setting number of columns and rows in the grid ( static for now )
		COLUMNS = 3;
		// With 9 items and 3 columns this gives 3 rows.
		ROWS = C_MAX_GRID_ITEMS / COLUMNS;

		// Setting dimension of each grid item
		TILE_DIMENSION_X = 165;
		TILE_DIMENSION_Y = 165;

		this.setZIndex( 50 );
		this.setVisible( false );

		// Loading resources
		loadResources();
	}

	/*
	 * Loading all the textures and sprites sheet from assets folder of disk
	 */
	public void loadResources() {
		mTRArrGridObjects = new TextureRegion[C_MAX_GRID_ITEMS];

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath( "gfx/body_checkup_scene/bandages/grid/" );
		// All item images plus the tile background must fit in this 400 by 580 atlas. If they do
		// not, build throws, the exception is only printed, and the regions are left unusable.
		mTAGrid = new BuildableBitmapTextureAtlas( ResourceManager.getInstance().activity.getTextureManager(), 400, 580, TextureOptions.BILINEAR );

		for (int i = 0; i < mTRArrGridObjects.length; i++) {
			mTRArrGridObjects[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mTAGrid, ResourceManager.getInstance().activity.getAssets(), (i + 1) + ".png" );
		}

		mTRGridItemBG = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mTAGrid, ResourceManager.getInstance().activity.getAssets(), "grid_item_bg.png" );

		try {
			// The arguments are 0 border spacing, 0 source padding and 1 spacing between regions.
			mTAGrid.build( new BlackPawnTextureAtlasBuilder<>
							( 0, 0, 1 ) );
			mTAGrid.load();
		}
		catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			e.printStackTrace();
		}

		// The grid is built right after loading, so setup must already have set the scene,
		// COLUMNS, ROWS and the tile sizes.
		createGrid();
	}

	/*
	 * Create the grid based on the dimension of each grid item and number of rows
	 * and columns
	 */
	public void createGrid() {
		mSprtGridBg = new Sprite( 0, 0, ResourceManager.getInstance().mTRGridBg, ResourceManager.
				getInstance().vbom );
		mSprtGridBg.setWidth( mSprtGridBg.getWidth() - 50 );
		this.attachChild( mSprtGridBg );
		mSprtGridBg.setZIndex( 50 );

		mBodyCheckupScene.registerTouchArea( mSprtGridBg );

		mSPrtBtnCloseGrid = new Sprite( 0, 0, ResourceManager.getInstance().mTRBtnCloseGrid, ResourceManager.getInstance().vbom ) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					hideGrid();
				}
				return super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY );
			}
		};
		mSprtGridBg.attachChild( mSPrtBtnCloseGrid );
		mBodyCheckupScene.registerTouchArea( mSPrtBtnCloseGrid );

		// Setting default position for the first item
		int widthOfRow = ( COLUMNS * TILE_DIMENSION_X ) + ( (COLUMNS - 1) * TILE_PADDING_HORIZONTAL );
		int heightOfColumn = ( ROWS * TILE_DIMENSION_Y ) + ( (ROWS-1) * TILE_PADDING_VERTICAL); 

		mInitialX = (int) ( ( mSprtGridBg.getWidth() / 2 ) - ( widthOfRow / 2 ) + 2 );
		// This centres the block of rows and then shifts it down by 150, for example below the
		// header area of the background.
		mInitialY = (int) ( ( mSprtGridBg.getHeight() / 2 ) - ( heightOfColumn / 2 ) ) + 150;

		mSPrtBtnCloseGrid.setPosition( mSprtGridBg.getWidth() / 2 - mSPrtBtnCloseGrid.getWidth() / 2, mSprtGridBg.getY() 
				- mSPrtBtnCloseGrid.getHeight() / 2 + 290);
		
		float tempX = mInitialX;
		float tempY = mInitialY;

		int currentGridItem = 1;

		for (int i = 0; i < ROWS; i++) {
			for (int j = 0; j < COLUMNS; j++) {
				// mTRBtnObjectOpenBg, mTRBtnObjectLockedBg and mTRLock are never assigned in this
				// class, so they are null here. LevelTile does not use them.
				new LevelTile( tempX, tempY, currentGridItem,
						mTRBtnObjectOpenBg, mTRBtnObjectLockedBg, mTRLock );
				tempX = tempX + TILE_DIMENSION_X + TILE_PADDING_HORIZONTAL;
				currentGridItem++;
			}

			tempX = mInitialX;
			tempY = tempY + TILE_DIMENSION_Y + TILE_PADDING_VERTICAL; 
		}		
		
		// This centres the grid horizontally on a 600-wide area. The z-index of 51 only takes
		// effect in the scene after sortChildren.
		this.setPosition( ResourceManager.getInstance().CAMERA_WIDTH / 2 - mSprtGridBg.getWidth() / 2, 0 );
		mBodyCheckupScene.attachChild( this );
		this.setZIndex( 51 );
		mBodyCheckupScene.sortChildren();
	}

	/*
	 * Show the grid on the scene
	 */
	public void showGrid() {
		
		this.setVisible( true );
		
		// Moving the layer smoothly within 2 second
		float pFromX = GridBandages.getInstance().getX();
		float pToX = GridBandages.getInstance().getX();
		// The grid starts above the visible area, one grid height plus 50 above the top edge, and
		// slides down to be centred in a height of 1000.
		float pFromY = 0 - 
				( GridBandages.getInstance().getHeight() + 50 );
		float pToY = ( ResourceManager.getInstance().CAMERA_HEIGHT / 2 ) - 
				( GridBandages.getInstance().getHeight() / 2 );

		/*
		 * When moving will be finished mIsVisible will be made true
		 */
		IEntityModifier.IEntityModifierListener
				moveModifierListener = new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pIEntityModifier,
							IEntity pIEntity) {
					}

					@Override
					public void onModifierFinished(
							final IModifier<IEntity> pIEntityModifier,
							IEntity pIEntity) {
						// isVisible reports true only after the move ends, so tiles ignore touches
						// while the grid is still sliding in.
						mIsVisible = true;
					}
				};

		EaseBackOut easeFunction = EaseBackOut.getInstance();
		this.registerEntityModifier( new MoveModifier( 2f,
				pFromX, pToX, pFromY, pToY, moveModifierListener, easeFunction ) );
	}

	/*
	 * Hide the grid on the scene
	 */
	public void hideGrid() {	
		// A running show slide stops here, and tiles take no touches from now on.
		this.clearEntityModifiers();
		mIsVisible = false;
		// Moving the layer smoothly within 2 second
		float pFromX = GridBandages.getInstance().getX();
		float pToX = GridBandages.getInstance().getX();
		float pFromY = ( ResourceManager.getInstance().CAMERA_HEIGHT / 2 ) - 
				( GridBandages.getInstance().getHeight() / 2 );
		// The end point is fully above the top edge.
		float pToY = 0 - ( GridBandages.getInstance().getHeight() + 20) ;

		/*
		 * When moving will be finished mIsVisible will be made false
		 */
		IEntityModifier.IEntityModifierListener
				moveModifierListener = new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pIEntityModifier,
							IEntity pIEntity) {
					}

					@Override
					public void onModifierFinished(
							final IModifier<IEntity> pIEntityModifier,
							IEntity pIEntity) {
						mIsVisible = false;
					}
				};

		EaseBackOut easeFunction = EaseBackOut.getInstance();
		this.registerEntityModifier( new MoveModifier( 2f,
				pFromX, pToX, pFromY, pToY, moveModifierListener, easeFunction ) );
	}

	/*
	 * Free all the memory occupied by this entity
	 */
	public void destroyView() {
		// This casts every child to ITouchArea. LevelTile sprites are attached directly to this
		// entity, and each child must be a touch area for the cast to succeed.
		for (int i = 0; i < this.getChildCount(); i++) {
			mBodyCheckupScene.unregisterTouchArea( (ITouchArea) this.getChildByIndex( i ) );
		}
		// The close button is the panel's child, so it goes on its own.
		mBodyCheckupScene.unregisterTouchArea( mSPrtBtnCloseGrid );

		ResourceManager.getInstance().activity
				.runOnUpdateThread( new Runnable() {
					@Override
					public void run() {
						GridBandages.this.detachChildren();
						if (!GridBandages.this.isDisposed())
							GridBandages.this.dispose();
						// detach from parent
						mBodyCheckupScene.detachChild( GridBandages.this );
						System.gc();
					}
				} );
	}

	public void unloadResources() {
		mTAGrid.unload();
	}

	/**
	 * The size reported is the background sprite's size, after it was narrowed by 50. The tiles
	 * themselves are not counted.
	 */
	public float getWidth() {
		return mSprtGridBg.getWidth();
	}

	public float getHeight() {
		return mSprtGridBg.getHeight();
	}
	
	public boolean isVisible() {
		return mIsVisible;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/*--------------------------------------------------------------------------------------
	 * LEVEL TILE INNER CLASS
	 * 
	 * This is inner class of GridBandages that represents tile on the grid
	 * the textures / sprites and other informations are set for each grid item
	 * 
	 --------------------------------------------------------------------------------------*/

	public class LevelTile {
		// ---------------------------------------------
		// SPRITES
		// ---------------------------------------------
		private Sprite mSprtBtnLevelOpenBg;

		// ---------------------------------------------
		// VARIABLES
		// ---------------------------------------------
		private final int mItemNumber;

		/**
		 * Builds one tile. An invisible background sprite, sized to the full tile, takes the
		 * touches. The item image is 15 smaller, centred inside it, and drawn with a z-index equal
		 * to its item number.
		 */
		public LevelTile(float pX, float pY, int pItemNumber,
				ITextureRegion pTRBtnLevelOpenBg,
				ITextureRegion pTRBtnLevelLockedBg, ITextureRegion pTRLock) {
			mItemNumber = pItemNumber;
			Sprite mSprtLevelBackground = new Sprite( pX, pY, mTRGridItemBG, ResourceManager.getInstance().activity
					.getVertexBufferObjectManager() ) {
				@Override
				public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY ) {
					// Touches are only handled once the grid has finished moving in, and until
					// it starts moving out
					if (GridBandages.this.isVisible()) {
						if (pSceneTouchEvent.isActionDown()) {
							// One touch-down selects this item number in the scene and closes the
							// grid. Returning true consumes the event.
							mBodyCheckupScene.displayBandage( mItemNumber );
							hideGrid();
							return true;
						} else if (pSceneTouchEvent.isActionUp()) {
						}
					}
					return super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY );
				}
			};
			attachChild( mSprtLevelBackground );

			mSprtBtnLevelOpenBg = new Sprite( pX, pY, getTRForLevelNum( mItemNumber ), ResourceManager.getInstance().activity
							.getVertexBufferObjectManager() ) {

			};

			mSprtLevelBackground.setSize( TILE_DIMENSION_X, TILE_DIMENSION_Y );
			mSprtLevelBackground.setVisible( false );

			mSprtBtnLevelOpenBg.setSize( TILE_DIMENSION_X - 15, TILE_DIMENSION_Y - 15 );
			mSprtBtnLevelOpenBg.setPosition( mSprtLevelBackground.getX()
					+ ( mSprtLevelBackground.getWidth() / 2 ) - ( mSprtBtnLevelOpenBg.getWidth() / 2 ),
					mSprtLevelBackground.getY() + ( mSprtLevelBackground.getHeight() / 2 )
					- ( mSprtBtnLevelOpenBg.getHeight() / 2 ) );
			mSprtBtnLevelOpenBg.setZIndex( pItemNumber );
			mSprtBtnLevelOpenBg.setUserData( pItemNumber );

			mBodyCheckupScene.registerTouchArea( mSprtLevelBackground );
			attachChild( mSprtBtnLevelOpenBg );
		}

		/*
		 *  Returns the TextureRegion of the corresponding level number
		 */
		public TextureRegion getTRForLevelNum(int pItemNum) {
			// Item numbers are 1-based, so pItemNum must be between 1 and C_MAX_GRID_ITEMS or this
			// throws an ArrayIndexOutOfBoundsException.
			return mTRArrGridObjects[pItemNum - 1];
		}

		/*
		 * Returns whether the current item is locked or not
		 */
		public boolean isLocked() {
			return false;
		}

		/*
		 * Return the level number represented by this grid item
		 */
		public int getLevelNumber() {
			return mItemNumber;
		}
	}
}
