/*
 * A singleton panel placed in an ECG scene shows C_MAX_GRID_ITEMS stethoscope pictures (nine as
 * set) in a three-column grid and reports the tapped one back to the scene. setup must run first:
 * it stores the scene and fixes the grid and tile sizes, then loads the textures, which goes on to
 * build the panel, its close button and the tiles and attach the panel to the scene. showGrid and
 * hideGrid slide the panel in and out, and the shared mIsVisible flag decides whether tile taps
 * count. destroyView removes the entities and touch areas, while unloadResources frees the texture
 * atlas on its own.
 */
package com.fenvifen.grids;

import com.fenvifen.manager.ResourceManager;
import com.fenvifen.scenes.ECGScene;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackOut;

public class GridStethoScopes extends Entity{
	 
	 private static final GridStethoScopes INSTANCE = new GridStethoScopes();
	 
	 /**
	  * Read when setup and loadResources run, so a change only takes effect if made before setup.
	  * Rows come from integer division by three columns, so 10 would give 3 rows: ten textures
	  * load, but only items 1 to 9 get tiles.
	  */
	 public static int C_MAX_GRID_ITEMS = 9;
	 public static boolean mFlagGameStarted = false;
	 private Sprite mSprtGridBg;
	 ECGScene mECGScene;

	 /**
	  * Tile sizes and the row and column counts are set in setup and must be set before createGrid
	  * lays out the tiles.
	  */
	 private int mInitialX, mInitialY, mClipStartX, mClipStartY, TILE_DIMENSION_X, TILE_DIMENSION_Y, ROWS, COLUMNS;
	 private final int TILE_PADDING_HORIZONTAL =15, TILE_PADDING_VERTICAL = 15;
	 
	 private Sprite mSPrtBtnCloseGrid;
	 
	 
	 //Resources
	 private BuildableBitmapTextureAtlas mTAGrid;
	 /**
	  * Holds one region per grid item, where item n uses the picture n.png at index n - 1.
	  */
	 private TextureRegion[] mTRArrGridObjects;
	 private TextureRegion mTRBtnObjectOpenBg, mTRBtnObjectLockedBg, mTRGridItemBG, mTRLock;
	 
	 /**
	  * Set true only when the show slide finishes and false as soon as a hide starts. Tile touch
	  * handlers read it.
	  */
	 private boolean mIsVisible = false;
	 
	 public GridStethoScopes(){
		 
	 }
	 
	 public static GridStethoScopes getInstance(){
	     return INSTANCE;
	 }
	 
	 /**
	  * The scene must be stored before loadResources, because createGrid, which loadResources
	  * calls, registers touch areas on it and attaches the panel to it.
	  */
	 public void setup(ECGScene pECGScene){
		this.mECGScene = pECGScene;
		//Calculate Number of Rows and Columns
		COLUMNS = 3;
		ROWS = C_MAX_GRID_ITEMS / COLUMNS; 
		//Calculate Tile dimensions 
		TILE_DIMENSION_X = 165;
		TILE_DIMENSION_Y = 165;
		setZIndex(50);
		setVisible(false);
		loadResources();
	}
	 
	 public void loadResources(){
		mTRArrGridObjects = new TextureRegion[C_MAX_GRID_ITEMS];
		
		 // The base path is a static setting of the factory, so it stays in force for later
		 // createFromAsset calls elsewhere until it is set again.
		 BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/ecg_scene/stetho_scopes/grid/");
		 // All nine pictures and the tile background must fit in this 400x580 atlas, or build
		 // throws the exception caught below.
		 mTAGrid = new BuildableBitmapTextureAtlas(ResourceManager.getInstance().activity.getTextureManager(), 400, 580, TextureOptions.BILINEAR);
		 
		 for(int i=0; i<mTRArrGridObjects.length; i++){
		      mTRArrGridObjects[i]                     = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTAGrid, ResourceManager.getInstance().activity.getAssets(),  (i+1)+".png");
		 }

		 mTRGridItemBG = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTAGrid, ResourceManager.getInstance().activity.getAssets(),  "grid_item_bg.png");
		 
		 try {
			// If packing fails, the exception is only printed, so the atlas is not loaded and
			// createGrid still runs.
			mTAGrid.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			mTAGrid.load();
		 } catch (TextureAtlasBuilderException e) {
		  e.printStackTrace();
		 }
			
		 
		 createGrid();
	 }
	 
	 public void createGrid(){
				
			//################################################## Grid_window_bg Definition ##################################################	
			mSprtGridBg = new Sprite(0, 0, ResourceManager.getInstance().mTRGridBg, ResourceManager.getInstance().vbom);
			// Narrowing the panel by 50 also narrows getWidth, which the tile layout, the close
			// button and the horizontal centring all use.
			mSprtGridBg.setWidth(mSprtGridBg.getWidth() - 50);
			attachChild(mSprtGridBg);
			mSprtGridBg.setZIndex(50);
			
			mECGScene.registerTouchArea(mSprtGridBg);
			
			//################################################## Close_button Definition ##################################################		 
			mSPrtBtnCloseGrid = new Sprite(0,0, ResourceManager.getInstance().mTRBtnCloseGrid, ResourceManager.getInstance().vbom){
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						hideGrid();
					}
					// The tap hides the grid on touch-down only and still returns the default
					// result, so the event is not marked handled here.
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			mSprtGridBg.attachChild(mSPrtBtnCloseGrid);
			mECGScene.registerTouchArea(mSPrtBtnCloseGrid);
			
			//################################################## Grid items show ##################################################
	    	int levels_width = (COLUMNS*TILE_DIMENSION_X + (COLUMNS - 1)*TILE_PADDING_HORIZONTAL);
	    	int levels_height = ((ROWS)*TILE_DIMENSION_Y + (ROWS - 1)*TILE_PADDING_VERTICAL);
	    	
	    	// With 3 columns of 165 plus 2 gaps of 15, the block is 525 wide and 525 high, so the
	    	// first tile starts 262 (integer half) left of the panel centre plus 2, and 150 below
	    	// the vertically centred spot.
	    	mInitialX = (int) ((mSprtGridBg.getWidth()/2) - levels_width/2 + 2);
	    	mInitialY = (int) ((mSprtGridBg.getHeight()/2) - levels_height/2) + 150;
	    	
	    	// Coordinates are local to the panel because the button is its child. The button is
	    	// centred across it, and its centre sits 290 below the panel's top.
	    	mSPrtBtnCloseGrid.setPosition(mSprtGridBg.getWidth()/2 - mSPrtBtnCloseGrid.getWidth()/2, mSprtGridBg.getY() - mSPrtBtnCloseGrid.getHeight()/2 + 290);

	    	float tempX = mInitialX;
	    	float tempY = mInitialY;
	    	int currentGridItem = 1;
	    	// Items are numbered row by row: row 0 holds 1, 2 and 3. Each step moves x by 180 (165
	    	// + 15) and each row moves y by 180.
	    	for(int i=0; i<ROWS; i++)
	    	{
		    	for(int o=0; o<COLUMNS; o++)
		    	{
		    		int itemNumber = currentGridItem;	    		
		    		new LevelTile(tempX, tempY, itemNumber, mTRBtnObjectOpenBg, mTRBtnObjectLockedBg, mTRLock);
		    		tempX = tempX + this.TILE_DIMENSION_X + this.TILE_PADDING_HORIZONTAL;		    		
		    		currentGridItem++;
		    	}
		    	tempX = mInitialX;
		    	tempY = tempY + TILE_DIMENSION_Y + TILE_PADDING_VERTICAL;
	    	}
	    	
		    // Centred across the camera using the narrowed width. It starts at y 0 and showGrid
		    // moves it.
		    this.setPosition((ResourceManager.getInstance().CAMERA_WIDTH/2) - mSprtGridBg.getWidth()/2, 0);
		    mECGScene.attachChild(this);
		    this.setZIndex(51);
		    // Sorting applies this panel's z-index among the scene's children.
		    mECGScene.sortChildren();
	 }
	 
	 public void showGrid(){	
		 setVisible(true);		 
		 MoveModifier moveModifier;
			// Slides down from just above the top edge (height + 50) to the vertical centre of
			// the camera over 2 seconds. mIsVisible becomes true only when the slide finishes.
			moveModifier = new MoveModifier(2, 
					GridStethoScopes.getInstance().getX(), 
					GridStethoScopes.getInstance().getX(), 
					0 - (GridStethoScopes.getInstance().getHeight() + 50), 
					ResourceManager.getInstance().CAMERA_HEIGHT/2 - GridStethoScopes.getInstance().getHeight()/2,
					
					new IEntityModifierListener() {
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
						
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier,
								IEntity pItem) {
							mIsVisible = true;
						}
					},
					EaseBackOut.getInstance());
		 registerEntityModifier(moveModifier);
	 }
	 
	 public void hideGrid(){
		 // A running show slide stops here, and tiles take no taps from now on.
		 clearEntityModifiers();
		 mIsVisible = false;
		 MoveModifier moveModifier;
			// The slide starts from the centred y, not the current one, so a hide during a show
			// jumps the panel to centre first. The panel stays visible afterward and is only moved
			// above the top edge.
			moveModifier = new MoveModifier(2, 
					GridStethoScopes.getInstance().getX(), 
					GridStethoScopes.getInstance().getX(), 
					ResourceManager.getInstance().CAMERA_HEIGHT/2 - GridStethoScopes.getInstance().getHeight()/2,
					0 -  (GridStethoScopes.getInstance().getHeight() + 20),
					new IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
						
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier,
								IEntity pItem) {
							mIsVisible = false;
						}
					},
					EaseBackOut.getInstance());
		 registerEntityModifier(moveModifier);
	 }
	 
	 public void destroyView(){					
			// Only direct children are cast and unregistered here, so the close button, the
			// panel's child, goes on its own.
			for (int i = 0; i < getChildCount(); i++) {
				mECGScene.unregisterTouchArea((ITouchArea) getChildByIndex(i));
			}
			mECGScene.unregisterTouchArea(mSPrtBtnCloseGrid);
		
			// The entity tree is changed on the update thread so it is not altered while the
			// engine is walking it.
			ResourceManager.getInstance().activity.runOnUpdateThread( new Runnable(){
				@Override
				public void run(){
					
					GridStethoScopes.this.detachChildren();
					if(!GridStethoScopes.this.isDisposed()){
				 		GridStethoScopes.this.dispose();
					}
					mECGScene.detachChild(GridStethoScopes.this);
					System.gc();
				}
			});

	 }
	 
	 public void unloadResources(){
		 // Frees the atlas built in loadResources. destroyView does not call this.
		 mTAGrid.unload();
	 }
	 
	 public void onPause(){
	 }
	 
	 public void onResume(){

	 }
	 
	 /**
	  * Width and height come from the panel background, so calling either before createGrid fails
	  * on the null sprite.
	  */
	 public float getWidth(){
		 return mSprtGridBg.getWidth();
	 }
	 
	 public float getHeight(){
		 return mSprtGridBg.getHeight();
	 }
	 
	 /**
	  * Returns true when the grid has finished sliding into view.
	  */
	 public boolean isShown(){
		 return mIsVisible;
	 }
	 
	 
	 /**
	  * Each tile is a hidden, 165x165 touch target with the item picture drawn over it. Both
	  * sprites are attached to the outer panel, not to one another.
	  */
	 public class LevelTile {
			private final int mItemNumber;
			private Sprite mSprtBtnLevelOpenBg;
			
		    public LevelTile(final float pX, final float pY, final int pItemNumber, final ITextureRegion pTRBtnLevelOpenBg,final ITextureRegion pTRBtnLevelLockedBg, final ITextureRegion pTRLock) {	    	
		        this.mItemNumber = pItemNumber;
		        Sprite myItemBG = new Sprite(pX, pY, mTRGridItemBG, ResourceManager.getInstance().activity.getVertexBufferObjectManager()){ 
    		        	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,		final float pTouchAreaLocalX,	final float pTouchAreaLocalY) {
    		        		// Taps on a tile are ignored until the show animation has finished and
    		        		// set mIsVisible, and again once a hide starts, so a tap during the
    		        		// slides falls through to the default handling.
    		        		if(GridStethoScopes.this.mIsVisible) {
    		        			if (pSceneTouchEvent.isActionDown()) {
    		        				// Passes the tile's 1-based item number to the scene, then
    		        				// slides the grid away and marks the touch as handled.
    		        				mECGScene.displayStethoScope(getLevelNumber());
    		        				hideGrid();
    		        				return true;
		    		            } else if (pSceneTouchEvent.isActionUp()) {}
    		        		}
    		 		        return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    		        		}
    		        };    	        
    	        attachChild(myItemBG);
    	        // The picture sprite is never registered as a touch area, so taps reach only the
    	        // hidden background beneath it.
    	        this.mSprtBtnLevelOpenBg = new Sprite(pX, pY, getTRForLevelNum(pItemNumber), ResourceManager.getInstance().activity.getVertexBufferObjectManager()){       
    	           
    	        };
    	        myItemBG.setSize(TILE_DIMENSION_X, TILE_DIMENSION_Y);
    	        myItemBG.setVisible(false);
    	        mSprtBtnLevelOpenBg.setSize(TILE_DIMENSION_X - 15, TILE_DIMENSION_Y - 15);
    	        // At 150x150 inside a 165x165 tile, the picture sits 7.5 in from each edge.
    	        mSprtBtnLevelOpenBg.setPosition(myItemBG.getX() + myItemBG.getWidth()/2 - mSprtBtnLevelOpenBg.getWidth()/2, myItemBG.getY() + myItemBG.getHeight() /2 - mSprtBtnLevelOpenBg.getHeight() /2);
    	        mSprtBtnLevelOpenBg.setZIndex(pItemNumber);
    	        mSprtBtnLevelOpenBg.setUserData(pItemNumber);
    	        
    	        mECGScene.registerTouchArea(myItemBG);
    	        attachChild(mSprtBtnLevelOpenBg);
		    }
		    
		    public TextureRegion getTRForLevelNum(int pItemNum){
		    	// Item numbers 1 to 9 map to indexes 0 to 8. Any other number throws
		    	// ArrayIndexOutOfBoundsException.
		    	return mTRArrGridObjects[pItemNum - 1];
		    }
		    
		    public boolean isLocked(){
		    	return false;
		    }
		    
		    public int getLevelNumber(){
		    	return mItemNumber;
		    }

		}
	 
	 
}
