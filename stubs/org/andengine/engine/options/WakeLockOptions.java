// Stand-in for AndEngine's WakeLockOptions (no wake lock is taken here).
package org.andengine.engine.options;

public enum WakeLockOptions {
	SCREEN_ON
}
