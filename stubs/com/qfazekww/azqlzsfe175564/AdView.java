// Stand-in for Airpush's banner AdView: an empty view that shows no ad.
package com.qfazekww.azqlzsfe175564;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
    public AdView(Activity activity, String zoneType, String adType, boolean testMode, boolean placementEnabled, String animation) {
        super(activity);
    }
}
