// Stand-in for AndEngine's renderer listener: told when the render surface is ready.
package org.andengine.opengl.view;

public interface IRendererListener {
	void onSurfaceCreated();
}
