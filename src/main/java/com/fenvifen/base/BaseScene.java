/*
 * Base for game scenes: the constructor pulls the shared engine, activity, vertex buffer manager
 * and camera from the ResourceManager singleton into protected fields, then builds the scene
 * through createScene. Subclasses supply the hooks for the back key, scene type, disposal and
 * reload.
 */
package com.fenvifen.base;

import com.fenvifen.GameActivity;
import com.fenvifen.manager.ResourceManager;
import com.fenvifen.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene
{
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------

    protected ResourceManager resourcesManager;
    protected Engine engine;
    protected GameActivity activity;
    protected VertexBufferObjectManager vbom;
    protected BoundCamera camera;

    //---------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------

    public BaseScene()
    {
        // ResourceManager must already hold these objects when any scene is constructed; the
        // references are read once here and are not refreshed later.
        this.resourcesManager = ResourceManager.getInstance();
        this.engine = resourcesManager.engine;
        this.activity = resourcesManager.activity;
        this.vbom = resourcesManager.vbom;
        this.camera = resourcesManager.camera;

        // This runs inside the superclass constructor, so subclass field initializers have not run
        // yet when createScene executes; only the fields assigned above are ready.
        createScene();
    }

    //---------------------------------------------
    // ABSTRACTION
    //---------------------------------------------

    public abstract void createScene();

    public abstract void onBackKeyPressed();

    public abstract SceneManager.SceneType getSceneType();

    public abstract void disposeScene();

    public abstract void reloadScene();
    public abstract BaseScene getParent();
    public abstract void reloadMenuChildScene();
}
