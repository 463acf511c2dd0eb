/*
 * A single shared panel that lays out a 3 by 3 grid of item pictures over the body-checkup scene
 * and slides it down into view and back up. setup stores the scene, fixes the layout and calls
 * loadResources, which packs the numbered item images and a tile background into one atlas and
 * then calls createGrid to build the panel, its close button and the tiles and attach everything
 * to the scene. showGrid and hideGrid animate only the Y position, and mIsVisible (set when a show
 * finishes, cleared when a hide starts) decides whether tiles accept taps. A tile tap sends its
 * 1-based item number to the scene's displayPamper and hides the panel, while destroyView and
 * unloadResources release touch areas, children and textures.
 */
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

public class GridPampers extends Entity {

    /**
     * Created when the class loads; the show and hide code reads the panel's position and size
     * through this instance.
     */
    private static final GridPampers INSTANCE = new GridPampers();
    /**
     * With COLUMNS set to 3 in setup, ROWS is 9 / 3 = 3 by integer division, and loadResources
     * expects one image per item, named 1.png upward.
     */
    public static int C_MAX_GRID_ITEMS = 9;
    private final int TILE_PADDING_HORIZONTAL = 15;
    private final int TILE_PADDING_VERTICAL = 15;
    BodyCheckupScene mBodyCheckupScene;
    private TextureRegion[] mTRArrGridObjects;
    private Sprite mSprtGridBg;
    private Sprite mSPrtBtnCloseGrid;
    private TextureRegion mTRGridItemBG;
    private BuildableBitmapTextureAtlas mTAGrid;
    private int COLUMNS;
    private int ROWS;
    private int TILE_DIMENSION_X;
    private int TILE_DIMENSION_Y;
    private int mInitialX;
    private int mInitialY;
    private TextureRegion mTRBtnObjectOpenBg, mTRBtnObjectLockedBg, mTRLock;
    /**
     * Becomes true only when a show slide finishes; tiles read it to accept taps and isVisible
     * returns it.
     */
    private boolean mIsVisible = false;
    private int mClipStartX;
    private int mClipStartY;

    public static boolean mFlagGameStarted = false;

    public GridPampers() {

    }

    public static GridPampers getInstance() {
        return INSTANCE;
    }

    /**
     * The scene must be stored before loadResources runs, because createGrid registers touch areas
     * on it and attaches the panel to it.
     */
    public void setup(BodyCheckupScene pBodyCheckupScene) {
        this.mBodyCheckupScene = pBodyCheckupScene;
        this.COLUMNS = 3;
        this.ROWS = GridPampers.C_MAX_GRID_ITEMS / COLUMNS;
        this.TILE_DIMENSION_X = 165;
        this.TILE_DIMENSION_Y = 165;
        this.setZIndex(50);
        // Hidden until showGrid makes it drawable.
        this.setVisible(false);

        this.loadResources();
    }

    /*Loading Resources code started here******************/

    public void loadResources() {
        mTRArrGridObjects = new TextureRegion[C_MAX_GRID_ITEMS];
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/body_checkup_scene/pampers/grid/");
        // All item images plus the tile background must fit in this 400 by 580 atlas, or build
        // below throws.
        mTAGrid = new BuildableBitmapTextureAtlas(ResourceManager.getInstance().activity.getTextureManager(), 400, 580, TextureOptions.BILINEAR);
        for (int i = 0; i < mTRArrGridObjects.length; i++) {
            // Index i loads (i + 1).png, so item number n ends up at index n - 1, which
            // getTRForLevelNum relies on.
            mTRArrGridObjects[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTAGrid, ResourceManager.getInstance().activity.getAssets(), (i + 1) + ".png");
        }
        mTRGridItemBG = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTAGrid, ResourceManager.getInstance().activity.getAssets(), "grid_item_bg.png");
        try {
            // The atlas has to be built, which places each region, before load uploads it; a build
            // failure is only printed and createGrid still runs.
            mTAGrid.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
            mTAGrid.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            e.printStackTrace();
        }
        createGrid();
    }
	
	/*Loading Resources code Ended here******************/

    public void createGrid() {
        mSprtGridBg = new Sprite(0, 0, ResourceManager.getInstance().mTRGridBg, ResourceManager.getInstance().vbom);
        // The panel is narrowed by 50 px, and every later centring step uses this narrowed width.
        this.mSprtGridBg.setWidth(this.mSprtGridBg.getWidth() - 50);
        this.attachChild(this.mSprtGridBg);
        this.mSprtGridBg.setZIndex(50);
        mBodyCheckupScene.registerTouchArea(mSprtGridBg);

        mSPrtBtnCloseGrid = new Sprite(0, 0, ResourceManager.getInstance().mTRBtnCloseGrid, ResourceManager.getInstance().vbom) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    hideGrid();
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        // As a child of the background, the close button is positioned relative to the
        // background's corner.
        mSprtGridBg.attachChild(mSPrtBtnCloseGrid);
        mBodyCheckupScene.registerTouchArea(mSPrtBtnCloseGrid);


        // With 3 tiles of 165 px and 2 gaps of 15 px, this gives 525 px; tHeight is likewise 525
        // px for 3 rows.
        final int tWidth = ((this.COLUMNS * this.TILE_DIMENSION_X) + ((this.COLUMNS - 1) * this.TILE_PADDING_HORIZONTAL));
        final int tHeight = ((this.ROWS * this.TILE_DIMENSION_Y) + ((this.ROWS - 1) * this.TILE_PADDING_VERTICAL));

        // 525 / 2 is 262 in integer maths, so the grid starts at half the panel width minus 262
        // plus 2, and 150 px lower than centred vertically.
        this.mInitialX = (int) ((this.mSprtGridBg.getWidth() / 2) - (tWidth / 2) + 2);
        this.mInitialY = (int) ((this.mSprtGridBg.getHeight() / 2) - (tHeight / 2)) + 150;

        // Centred horizontally, with its middle 290 px below the background's top.
        this.mSPrtBtnCloseGrid.setPosition(this.mSprtGridBg.getWidth() / 2 - (this.mSPrtBtnCloseGrid.getWidth() / 2), this.mSprtGridBg.getY() - (this.mSPrtBtnCloseGrid.getHeight() / 2) + 290);

        float tempX = this.mInitialX;
        float tempY = this.mInitialY;

        // Item numbers start at 1, matching the image names and displayPamper's argument.
        int currentGridItem = 1;

        for (int i = 0; i < this.ROWS; i++) {
            for (int o = 0; o < this.COLUMNS; o++) {
                // The tile attaches its sprites to this panel in its constructor, so the object
                // itself need not be kept.
                new LevelTile(tempX, tempY, currentGridItem, mTRBtnObjectOpenBg, mTRBtnObjectLockedBg, mTRLock);
                tempX += this.TILE_DIMENSION_X + this.TILE_PADDING_HORIZONTAL;

                currentGridItem++;
            }
            // Each row restarts at the left edge and moves 180 px down, giving rows at mInitialY,
            // +180 and +360.
            tempX = this.mInitialX;
            tempY += this.TILE_DIMENSION_Y + this.TILE_PADDING_VERTICAL;
        }

        // centre horizontally on a 600 px wide camera
        this.setPosition((ResourceManager.getInstance().CAMERA_WIDTH / 2) - (this.mSprtGridBg.getWidth() / 2), 0);
        // Attaching, raising the z-index and sorting make the panel draw above the scene's lower
        // children.
        mBodyCheckupScene.attachChild(this);
        this.setZIndex(51);
        mBodyCheckupScene.sortChildren();
    }

    public void showGrid() {
        this.setVisible(true);
        // Start and end X are the same, so the slide is purely vertical.
        final float gridFromX = getInstance().getX();
        final float gridToX = getInstance().getX();
        // Starts one panel height plus 50 px above the top edge, so the panel drops in from
        // off-screen.
        final float startY = 0 - (getInstance().getHeight() + 50);
        // vertical centre of a 1000 px high camera
        final float endY = ((ResourceManager.getInstance().CAMERA_HEIGHT / 2) - (getInstance().getHeight() / 2));
        IEntityModifier.IEntityModifierListener listener = new IEntityModifier.IEntityModifierListener() {

            @Override
            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                mIsVisible = true;
            }

        };
        final EaseBackOut easeBackOut = EaseBackOut.getInstance();

        // Two seconds with EaseBackOut, which passes endY slightly and settles back; the listener
        // enables taps only at the end.
        this.registerEntityModifier(new MoveModifier(2, gridFromX, gridToX, startY, endY, listener, easeBackOut));
    }

    public void hideGrid() {
        // A running show slide stops here, and tiles take no taps from now on.
        this.clearEntityModifiers();
        mIsVisible = false;
        final float gridFromX = getInstance().getX();
        final float gridToX = getInstance().getX();
        // vertical centre of a 1000 px high camera
        final float startY = ((ResourceManager.getInstance().CAMERA_HEIGHT / 2) - (getInstance().getHeight() / 2));
        // Ends 20 px above the top edge, one panel height up.
        final float endY = 0 - (getInstance().getHeight() + 20);
        IEntityModifier.IEntityModifierListener listener = new IEntityModifier.IEntityModifierListener() {

            @Override
            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                mIsVisible = false;
            }

        };
        final EaseBackOut easeBackOut = EaseBackOut.getInstance();

        this.registerEntityModifier(new MoveModifier(2, gridFromX, gridToX, startY, endY, listener, easeBackOut));
    }

    /**
     * Each tile puts two sprites on the panel: a hidden background that takes touches and the item
     * picture centred on it.
     */
    public class LevelTile {
        private final int mItemNumber;
        private Sprite mSprtBtnLevelOpenBg;

        public LevelTile(final float pX, final float pY, final int pItemNumber, final ITextureRegion pTRBtnLevelOpenBg, final ITextureRegion pTRBtnLevelLockedBg, final ITextureRegion pTRLock) {
            this.mItemNumber = pItemNumber;

            final Sprite gridItemBg = new Sprite(pX, pY, mTRGridItemBG, ResourceManager.getInstance().activity.getVertexBufferObjectManager()) {
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    // Taps count only once the show animation has finished, until a hide starts.
                    if (mIsVisible) {
                        if (pSceneTouchEvent.isActionDown()) {
                            // Returning true marks the down event as handled after the scene has
                            // been told the chosen item.
                            mBodyCheckupScene.displayPamper(mItemNumber);
                            hideGrid();
                            return true;
                        } else if (pSceneTouchEvent.isActionUp()) {
                        }
                    }
                    return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                }
            };

            GridPampers.this.attachChild(gridItemBg);

            this.mSprtBtnLevelOpenBg = new Sprite(pX, pY, this.getTRForLevelNum(pItemNumber), ResourceManager.getInstance().activity.getVertexBufferObjectManager()) {

            };
            // The hidden background stays registered as the touch target, covering the full 165 px
            // cell.
            gridItemBg.setSize(TILE_DIMENSION_X, TILE_DIMENSION_Y);
            gridItemBg.setVisible(false);

            // At 150 px the picture sits (165 - 150) / 2 = 7.5 px inside its cell on each side.
            this.mSprtBtnLevelOpenBg.setSize(TILE_DIMENSION_X - 15, TILE_DIMENSION_Y - 15);
            this.mSprtBtnLevelOpenBg.setPosition(gridItemBg.getX() + gridItemBg.getWidth() / 2 - mSprtBtnLevelOpenBg.getWidth() / 2, gridItemBg.getY() + gridItemBg.getHeight() / 2 - mSprtBtnLevelOpenBg.getHeight() / 2);
            // The item number is stored as both z-order and user data on the picture.
            this.mSprtBtnLevelOpenBg.setZIndex(pItemNumber);
            this.mSprtBtnLevelOpenBg.setUserData(pItemNumber);
            mBodyCheckupScene.registerTouchArea(gridItemBg);
            GridPampers.this.attachChild(mSprtBtnLevelOpenBg);
        }

        public TextureRegion getTRForLevelNum(final int pItemNum) {
            // Numbers 1 to 9 map to indices 0 to 8; any other number throws
            // ArrayIndexOutOfBoundsException.
            return mTRArrGridObjects[pItemNum - 1];
        }

        public boolean isLocked() {
            return false;
        }

        public int getLevelNumber() {
            return mItemNumber;
        }
    }

    /**
     * Unregisters every direct child, casting each to ITouchArea, which holds here because only
     * sprites are attached to the panel.
     */
    public void destroyView() {
        for (int i = 0; i < this.getChildCount(); i++) {
            this.mBodyCheckupScene.unregisterTouchArea((ITouchArea) this.getChildByIndex(i));
        }
        // The close button is the panel's child, so it goes on its own.
        this.mBodyCheckupScene.unregisterTouchArea(mSPrtBtnCloseGrid);

        // Detaching and disposing are posted to the update thread so the scene graph is not
        // changed while the engine is walking it.
        ResourceManager.getInstance().activity.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                // Children are removed before the panel is disposed and taken off the scene.
                GridPampers.this.detachChildren();
                if (!GridPampers.this.isDisposed()) GridPampers.this.dispose();
                mBodyCheckupScene.detachChild(GridPampers.this);
                System.gc();
            }
        });
    }

    public void unloadResources() {
        // Frees the atlas textures; sprites using them should not be drawn afterwards.
        this.mTAGrid.unload();
    }

    public void onPause() {
    }


    public void onResume() {
    }

    /**
     * Size comes from the narrowed background, and the slides use it to place the panel just
     * off-screen.
     */
    public float getWidth() {
        return this.mSprtGridBg.getWidth();
    }

    public float getHeight() {
        return this.mSprtGridBg.getHeight();
    }

    @Override
    public boolean isVisible() {
        return this.mIsVisible;
    }

}
