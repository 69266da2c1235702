package com.selravik.play_tvguide;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

// Full-screen ad shown on the first press of Choose_Menu; Back returns to MyWb.
public class AdActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdView adView = new AdView(this);
		setContentView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
}
