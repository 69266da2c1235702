// Stand-in for the ad SDK's AdView (ads are not rebuilt here): a plain grey banner that shows once an ad is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(0xFF9E9E9E);
		setVisibility(VISIBLE);
	}
}
