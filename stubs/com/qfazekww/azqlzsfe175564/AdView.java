// Stand-in for Airpush's banner AdView: an empty view that shows no ad.
package com.qfazekww.azqlzsfe175564;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(final Activity pActivity, final String pZoneType, final String pAdType, final boolean pTestMode, final boolean pPlacementEnabled, final String pAnimation) {
		super(pActivity);
	}
}
