package com.sellarex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class MyWbTest {
	static final File CHANNELS = new File("/sdcard/Channel List.txt");

	@Before
	public void setUp() {
		MyWb.mWebView = null;
		new File("/sdcard").mkdirs();
		CHANNELS.delete();
	}

	@After
	public void tearDown() {
		CHANNELS.delete();
	}

	MyWb start(int permission) {
		MyWb activity = Robolectric.buildActivity(MyWb.class).setup().get();
		activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {permission});
		return activity;
	}

	void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void startShowsSplashThenMainScreenWithBundledChannels() {
		MyWb activity = start(PackageManager.PERMISSION_GRANTED);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rlsplash).getVisibility());
		assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
		idle(15000);
		assertEquals(View.GONE, activity.findViewById(R.id.rlsplash).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rlmain).getVisibility());
		activity.Ch_Btn_Menu(null);
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		assertEquals("History Channel", menu.getMenu().findItem(1).getTitle().toString());
		assertEquals("CNN", menu.getMenu().findItem(80).getTitle().toString());
	}
}
