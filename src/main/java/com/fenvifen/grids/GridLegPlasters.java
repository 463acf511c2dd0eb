/*
 * Runs a 3x3 chooser of images that slides over an XRayScene. setup fixes the tile layout and the
 * owning scene, then triggers loadResources. loadResources packs the images into one atlas and
 * calls createGrid, which builds the panel, the close button and nine tiles and attaches the grid
 * to the scene. showGrid and hideGrid animate the panel in and out. The shared mIsVisible flag
 * decides whether a tile tap counts; a tap that counts sends the item number to displayLegPlaster
 * and hides the grid. destroyView and unloadResources release touch areas, the entity and the
 * atlas.
 */
package com.fenvifen.grids;

import com.fenvifen.manager.ResourceManager;
import com.fenvifen.scenes.XRayScene;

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

public class GridLegPlasters extends Entity
{
	/**
	 * Built when the class loads, so every getInstance() call within show and hide returns this
	 * object.
	 */
	private static final GridLegPlasters INSTANCE = new GridLegPlasters();

	private int				COLUMNS;
	private int				ROWS;
	/**
	 * Divided by COLUMNS (3) gives ROWS = 3, with any remainder dropped: 11 items still give 3
	 * rows and 9 tiles, although 11 images load.
	 */
	public static int		C_MAX_GRID_ITEMS			= 9;
	public static boolean	mFlagGameStarted			= false;
	private BuildableBitmapTextureAtlas	mTAGrid;
	private TextureRegion				mTRArrGridObjects[];
	private TextureRegion				mTRGridItemBG;
	private TextureRegion				mTRBtnObjectOpenBg;
	private TextureRegion				mTRBtnObjectLockedBg;
	private TextureRegion				mTRLock;
	private Sprite						mSPrtBtnCloseGrid;


	private int			mInitialX;
	private int			mInitialY;
	private int			mClipStartX;
	private int			mClipStartY;
	private int			TILE_DIMENSION_X;
	private int			TILE_DIMENSION_Y;
	private final int	TILE_PADDING_HORIZONTAL	= 15;
	private final int	TILE_PADDING_VERTICAL	= 15;
	private Sprite		mSprtGridBg;
	/**
	 * Set true only by the end of the show slide and false at the start of every hide; it is what
	 * isVisible returns.
	 */
	private boolean		mIsVisible				= false;

	XRayScene			mParentScene;


	public static GridLegPlasters getInstance()
	{
		return INSTANCE;
	}


	/**
	 * This must be the first call, since createGrid, reached only through loadResources, uses the
	 * scene and the tile size set here: 183 - 18 = 165 px per side.
	 */
	public void setup(XRayScene pXRayScene)
	{
		mParentScene = pXRayScene;

		COLUMNS = 3;
		ROWS = C_MAX_GRID_ITEMS / COLUMNS;

		TILE_DIMENSION_X = (183 - 18);
		TILE_DIMENSION_Y = (183 - 18);

		this.setZIndex(50);
		// The grid stays hidden until showGrid sets it visible; this is separate from the
		// mIsVisible tap gate.
		this.setVisible(false);
		loadResources();
	}


	public void loadResources()
	{
		mTRArrGridObjects = new TextureRegion[C_MAX_GRID_ITEMS];

		// This static setting also changes where any later createFromAsset call in the program
		// looks, until something sets it again.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/xray_scene/leg_plasters/grid/");
		// The 400 x 580 atlas has to hold nine item images plus the tile background.
		mTAGrid = new BuildableBitmapTextureAtlas(ResourceManager.getInstance().activity.getTextureManager(), 400, 580,
				TextureOptions.BILINEAR);

		for (int i = 0; i < mTRArrGridObjects.length; i++)
		{
			mTRArrGridObjects[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTAGrid,
					ResourceManager.getInstance().activity.getAssets(), (i + 1) + ".png");
		}

		mTRGridItemBG = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTAGrid, ResourceManager.getInstance().activity
				.getAssets(), "grid_item_bg.png");

		try
		{
			// A packing failure is printed and nothing more: load does not run, but createGrid is
			// still called.
			mTAGrid.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
			mTAGrid.load();
		}
		catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e)
		{
			e.printStackTrace();
		}

		createGrid();
	}


	public void createGrid()
	{
		// The panel is drawn from a shared texture and made 50 px narrower. The grid's getWidth
		// and getHeight return its size.
		mSprtGridBg = new Sprite(0, 0, ResourceManager.getInstance().mTRGridBg, ResourceManager.getInstance().vbom);
		mSprtGridBg.setWidth(mSprtGridBg.getWidth() - 50);
		attachChild(mSprtGridBg);
		mSprtGridBg.setZIndex(50);
		mParentScene.registerTouchArea(mSprtGridBg);

		// Because the button is attached to the panel, it follows every slide. A down touch on it
		// always starts a hide, even while the grid is still sliding in.
		mSPrtBtnCloseGrid = new Sprite(0, 0, ResourceManager.getInstance().mTRBtnCloseGrid, ResourceManager.getInstance().vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					hideGrid();
				}

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};

		mSprtGridBg.attachChild(mSPrtBtnCloseGrid);
		mParentScene.registerTouchArea(mSPrtBtnCloseGrid);

		// With 165 px tiles and 15 px gaps, both the width and the height are 3 * 165 + 2 * 15 =
		// 525; half of that is 262 after integer division.
		final int gridWidth = COLUMNS * TILE_DIMENSION_X + ((COLUMNS - 1) * TILE_PADDING_HORIZONTAL);
		final int gridHeight = ROWS * TILE_DIMENSION_Y + ((ROWS - 1) * TILE_PADDING_VERTICAL);

		// Example: a panel 560 px wide gives 280 - 262 + 2 = 20 as the first column's x.
		mInitialX = (int) (((mSprtGridBg.getWidth() / 2) - (gridWidth / 2) + 2));

		// Centres the tile block vertically, then pushes it 150 px further along the panel's y
		// axis.
		mInitialY = (int) (((mSprtGridBg.getHeight() / 2) - (gridHeight / 2)) + 150);

		mSPrtBtnCloseGrid.setPosition(mSprtGridBg.getWidth() / 2 - mSPrtBtnCloseGrid.getWidth() / 2, mSprtGridBg.getY()
				- mSPrtBtnCloseGrid.getHeight() / 2 + 290);


		float offsetX = mInitialX;
		float offsetY = mInitialY;

		// Tiles are numbered across each row, then down, 1 to 9, every 180 px; item 4 starts at
		// (mInitialX, mInitialY + 180).
		int currentGridItem = 1;
		for (int row = 0; row < ROWS; ++row)
		{
			for (int col = 0; col < COLUMNS; ++col)
			{
				// Nothing keeps the LevelTile object itself; its sprites stay alive as children of
				// the grid and as a registered touch area in the scene.
				new LevelTile(offsetX, offsetY, currentGridItem++, mTRBtnObjectOpenBg, mTRBtnObjectLockedBg, mTRLock);
				offsetX = offsetX + TILE_DIMENSION_X + TILE_PADDING_HORIZONTAL;
			}
			offsetX = mInitialX;
			offsetY = offsetY + TILE_DIMENSION_Y + TILE_PADDING_VERTICAL;
		}

		// center horizontally on the 600 px wide camera
		this.setPosition(ResourceManager.getInstance().CAMERA_WIDTH / 2 - mSprtGridBg.getWidth() / 2, 0);

		// The z of 51 takes effect only after the scene re-sorts its children, which puts the grid
		// over scene children with a lower z.
		mParentScene.attachChild(this);
		this.setZIndex(51);
		mParentScene.sortChildren();
	}


	/**
	 * A tile is a hidden full-size sprite that receives taps, plus a visible item image centred on
	 * it.
	 */
	public class LevelTile
	{
		private final int	mItemNumber;
		private Sprite		mSprtBtnLevelOpenBg;


		public LevelTile(final float pX, final float pY, final int pItemNumber, final ITextureRegion pTRBtnLevelOpenBg,
				final ITextureRegion pTRBtnLevelLockedBg, final ITextureRegion pTRLock)
		{
			mItemNumber = pItemNumber;

			final Sprite gridItemBg = new Sprite(pX, pY, mTRGridItemBG, ResourceManager.getInstance().activity
					.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					// Taps count only after the show animation has finished and until a hide
					// starts, so taps during the slides are passed on.
					if (mIsVisible)
					{
						if (pSceneTouchEvent.isActionDown())
						{
							// Hands the chosen item, 1 to 9, to the scene, then slides the grid
							// away; returning true marks the touch as handled.
							mParentScene.displayLegPlaster(mItemNumber);
							hideGrid();
							return true;
						}
						else if (pSceneTouchEvent.isActionUp())
						{

						}
					}
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};

			// This is the grid's attachChild, because LevelTile is not an entity; the sprites sit
			// directly under the grid, not under the panel.
			attachChild(gridItemBg);

			mSprtBtnLevelOpenBg = new Sprite(pX, pY, getTRForLevelNum(pItemNumber), ResourceManager.getInstance().activity
					.getVertexBufferObjectManager())
			{
			};

			// The 165 px background and the 150 px image leave a 7.5 px border on every side once
			// the image is centred.
			gridItemBg.setSize(TILE_DIMENSION_X, TILE_DIMENSION_Y);
			gridItemBg.setVisible(false);
			mSprtBtnLevelOpenBg.setSize(TILE_DIMENSION_X - TILE_PADDING_HORIZONTAL, TILE_DIMENSION_Y - TILE_PADDING_VERTICAL);

			mSprtBtnLevelOpenBg.setPosition(gridItemBg.getX() + gridItemBg.getWidth() / 2 - mSprtBtnLevelOpenBg.getWidth()
					/ 2, gridItemBg.getY() + gridItemBg.getHeight() / 2 - mSprtBtnLevelOpenBg.getHeight() / 2);

			// The item number serves as both z order and user data, so a higher-numbered image
			// draws over a lower one where they overlap.
			mSprtBtnLevelOpenBg.setZIndex(pItemNumber);
			mSprtBtnLevelOpenBg.setUserData(pItemNumber);
			mParentScene.registerTouchArea(gridItemBg);

			attachChild(mSprtBtnLevelOpenBg);
		}


		/**
		 * Item numbers start at 1 while the array starts at 0: item 9 reads index 8, and any
		 * number outside 1 to C_MAX_GRID_ITEMS throws ArrayIndexOutOfBoundsException.
		 */
		public TextureRegion getTRForLevelNum(int pItemNum)
		{
			return mTRArrGridObjects[pItemNum - 1];
		}


		public boolean isLocked()
		{
			return false;
		}


		public int getLevelNumber()
		{
			return mItemNumber;
		}
	}


	/**
	 * A 2-second back-out slide from off screen to the centre, with x kept from createGrid; the
	 * tiles start taking taps only when it finishes.
	 */
	public void showGrid()
	{
		setVisible(true);

		final float posX = getInstance().getX();
		final float posX_end = getInstance().getX();
		// The start y sits the panel's height plus 50 px above y 0, so no part of the grid shows
		// at first.
		final float posY_start = 0 - (getInstance().getHeight() + 50);
		// vertical center of the 1000 px high camera
		final float posY_end = ((ResourceManager.getInstance().CAMERA_HEIGHT / 2) - (getInstance().getHeight() / 2));

		registerEntityModifier(new MoveModifier(2, posX, posX_end, posY_start, posY_end, new IEntityModifier.IEntityModifierListener()
		{

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
			{
			}


			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
			{
				mIsVisible = true;
			}
		}, EaseBackOut.getInstance()));
	}


	/**
	 * The slide begins at the centred y regardless of where the grid currently is, and ends 20 px
	 * beyond the panel's height above y 0.
	 */
	public void hideGrid()
	{
		// A running show slide stops here, and tiles take no taps from now on.
		clearEntityModifiers();
		mIsVisible = false;
		final float posX = getInstance().getX();
		final float posX_end = getInstance().getX();
		final float posY_start = ((ResourceManager.getInstance().CAMERA_HEIGHT / 2) - (getInstance().getHeight() / 2));
		final float posY_end = 0 - (getInstance().getHeight() + 20);

		registerEntityModifier(new MoveModifier(2, posX, posX_end, posY_start, posY_end, new IEntityModifier.IEntityModifierListener()
		{

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
			{
			}


			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
			{
				// The entity itself stays visible after this; the grid only moves off screen.
				mIsVisible = false;
			}
		}, EaseBackOut.getInstance()));
	}


	public void destroyView()
	{
		// Every direct child is cast to ITouchArea. The grid's direct children are the panel and
		// the tile sprites, all of them Sprites; the close button is the panel's child.
		for (int i = 0; i < this.getChildCount(); i++)
		{
			mParentScene.unregisterTouchArea((ITouchArea) getChildByIndex(i));
		}
		mParentScene.unregisterTouchArea(mSPrtBtnCloseGrid);

		// These steps are posted to the update thread so the scene graph changes between frames.
		// The children are detached, the grid is disposed if needed, and the grid is removed from
		// its scene last.
		ResourceManager.getInstance().activity.runOnUpdateThread(new Runnable()
		{
			@Override
			public void run()
			{
				detachChildren();

				if (!isDisposed())
				{
					dispose();
				}

				mParentScene.detachChild(GridLegPlasters.this);
				System.gc();
			}
		});
	}


	public void unloadResources()
	{
		// Frees the atlas texture, while mTRArrGridObjects keeps its regions.
		mTAGrid.unload();
	}


	public void onPause()
	{
	}


	public void onResume()
	{
	}


	/**
	 * Throws NullPointerException until createGrid has built mSprtGridBg; the same holds for
	 * getHeight.
	 */
	public float getWidth()
	{
		return mSprtGridBg.getWidth();
	}


	public float getHeight()
	{
		return mSprtGridBg.getHeight();
	}


	/**
	 * Returns the tap gate rather than the flag set by setVisible, so it is true only from the end
	 * of a show until the next hide.
	 */
	@Override
	public boolean isVisible()
	{
		return mIsVisible;
	}
}
