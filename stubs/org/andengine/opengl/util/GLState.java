// Stand-in for AndEngine's GLState. There is no GL here: the GL calls do nothing, and a frame is
// drawn as text, one line for each visible sprite, text or shape, collected in this object.
package org.andengine.opengl.util;

import java.util.ArrayList;
import java.util.List;

public class GLState {
	private final List<String> mFrame = new ArrayList<String>();

	public void enableDither() {}
	public void pushProjectionGLMatrix() {}
	public void popProjectionGLMatrix() {}
	public void enableScissorTest() {}
	public void disableScissorTest() {}

	public void drawn(final String pLine) {
		mFrame.add(pLine);
	}

	public List<String> getFrame() {
		return mFrame;
	}
}
