// Stand-in for AndEngine's FillResolutionPolicy: the camera is stretched over the whole view
// (RenderSurfaceView maps view pixels to camera units accordingly).
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
