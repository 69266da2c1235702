/*
 * Drives the MyWb activity under Robolectric and advances the main looper's clock by hand, so the
 * splash delay, the injected scripts and the stream extraction steps fire when a test asks. Each
 * test deletes the channel list file before setUp builds a fresh activity, so no test sees a list
 * that an earlier one wrote, and tearDown deletes it again. Helpers find views by id or by child
 * position, feed a channel list through the JavaScript bridge named "Android", and open the
 * channel popup and click its items through the shadow popup's listener. In the channel popup,
 * item ids are the channels' positions, and id 0 is a blank entry.
 */
package com.sellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MyWbTest {
	/**
	 * The activity reads its channel list from this path and writes it here too; after startup the
	 * file exists even when it was absent at start.
	 */
	static final File CHANNELS = new File("/sdcard/Channel List.txt");
	static final String PASTE = "https://pastebin.com/DDyEGdvQ";
	static final String ABC = "http://ustvgo.tv/abc-live-streaming-free/";
	static final String CNN = "http://ustvgo.tv/cnn-live-streaming-free/";

	ActivityController<MyWb> controller;
	MyWb activity;

	@Before
	public void setUp() {
		// Makes sure the directory exists, so the activity can create the list file in it.
		new File("/sdcard").mkdirs();
		CHANNELS.delete();
		// setup() runs create, start and resume, so the paste page is already loaded and
		// permissions are already requested before any test body runs.
		controller = Robolectric.buildActivity(MyWb.class).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		CHANNELS.delete();
	}

	void grant(int result) {
		// Answers the activity's request with code 1 for write storage; result is
		// PERMISSION_GRANTED or PERMISSION_DENIED.
		activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {result});
	}

	void idle(long millis) {
		// Runs every main-looper task due within the span, so posted delays fire without real
		// waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	ShadowWebView web() {
		return shadowOf((WebView) activity.findViewById(R.id.webview01));
	}

	/** The main screen with the channels the paste page gives through the bridge. */
	void pasteList(String list) {
		// Lets the startup timers run first; the list then gets the Tv_Channels prefix that the
		// sdcard file also begins with.
		idle(10000);
		((MyWb.WebAppInterface) web().getJavascriptInterface("Android")).getMenu_Ch("Tv_Channels " + list);
	}

	Menu channelMenu() {
		// The channel button is the second child of the menu button's parent; clicking it opens
		// the popup that getLatestPopupMenu then returns.
		View btnMenu = activity.findViewById(R.id.btnMenu);
		((ViewGroup) btnMenu.getParent()).getChildAt(1).performClick();
		return ShadowPopupMenu.getLatestPopupMenu().getMenu();
	}

	void pick(int id) {
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// Calls the listener directly with the item found by id, which is also the channel's
		// position.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
	}

	/** The stream page finishes and gives no stream: the extraction steps run out. */
	void pageFinishes() {
		WebView webView = activity.findViewById(R.id.webview01);
		// Passing the last loaded URL starts the extraction steps; 16.5 s outlasts them all (2.5 s
		// to the script plus 14 s more), so the activity is no longer busy.
		web().getWebViewClient().onPageFinished(webView, web().getLastLoadedUrl());
		idle(16500);
	}

	@Test
	public void startShowsSplashThenMainScreenWithBundledChannels() {
		grant(PackageManager.PERMISSION_GRANTED);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rlsplash).getVisibility());
		// Read storage is the second name in the activity's permission request.
		assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
		// 15 s covers the splash delay.
		idle(15000);
		assertEquals(View.GONE, activity.findViewById(R.id.rlsplash).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rlmain).getVisibility());
		assertTrue(CHANNELS.exists());
		Menu menu = channelMenu();
		// Ids 1 and 80 both come from the bundled list, so that list reaches at least position 80.
		assertEquals("History Channel", menu.findItem(1).getTitle().toString());
		assertEquals("CNN", menu.findItem(80).getTitle().toString());
	}

	@Test
	public void pastePageGivesTheChannelList() {
		assertEquals(PASTE, web().getLastLoadedUrl());
		controller.recreate(); // as on rotation: the new screen's WebView loads the paste page
		activity = controller.get();
		assertEquals(PASTE, web().getLastLoadedUrl());
		WebView webView = activity.findViewById(R.id.webview01);
		web().getWebViewClient().onPageFinished(webView, PASTE);
		// 2.5 s after the page finishes, the activity loads a javascript: URL that hands the
		// page's text to getMenu_Ch.
		idle(2500);
		assertTrue(web().getLastLoadedUrl().startsWith("javascript:") && web().getLastLoadedUrl().contains("Android.getMenu_Ch(strVal)"));
		// Names are wrapped in # marks; two names fill ids 1 and 2, while id 0 and id 3 have no
		// title.
		pasteList("#ABC#\n#CNN#\n");
		Menu menu = channelMenu();
		assertNull(menu.findItem(0).getTitle());
		assertEquals("ABC", menu.findItem(1).getTitle().toString());
		assertEquals("CNN", menu.findItem(2).getTitle().toString());
		assertNull(menu.findItem(3).getTitle());
	}

	@Test
	public void listAlreadyOnTheSdcardIsUsed() throws IOException {
		try (FileWriter out = new FileWriter(CHANNELS)) {
			// The file keeps one #name# per line between the Tv_Channels and End_Channels lines.
			out.write("Tv_Channels\n#NBC#\n#CNN#\nEnd_Channels\n");
		}
		grant(PackageManager.PERMISSION_GRANTED);
		idle(15000);
		Menu menu = channelMenu();
		assertEquals("NBC", menu.findItem(1).getTitle().toString());
		assertNull(menu.findItem(3).getTitle());
	}

	@Test
	public void deniedPermissionAsksToEnableIt() {
		grant(PackageManager.PERMISSION_DENIED);
		assertEquals("Please enable permission in settings for best performance.", ShadowToast.getTextOfLatestToast());
		idle(15000);
		// With permission denied, no list is loaded and the first channel slot stays untitled.
		assertNull(channelMenu().findItem(1).getTitle());
	}

	@Test
	public void mainMenuShowsEachPageAndReturnsHome() {
		idle(10000);
		// Main-menu ids 0 to 4 open these pages in this order; id 5 exits.
		int[] pages = {R.id.rlwelcome, R.id.rlhow_to, R.id.rlprivacy, R.id.rlhelp, R.id.rlabout};
		for (int i = 0; i < pages.length; i++) {
			activity.findViewById(R.id.btnMenu).performClick();
			pick(i);
			ViewGroup page = activity.findViewById(pages[i]);
			assertEquals(View.VISIBLE, page.getVisibility());
			// Each page's back control is the second child of its first child.
			assertEquals(View.GONE, activity.findViewById(R.id.rlmain).getVisibility());
			((ViewGroup) page.getChildAt(0)).getChildAt(1).performClick();
			assertEquals(View.GONE, page.getVisibility());
			assertEquals(View.VISIBLE, activity.findViewById(R.id.rlmain).getVisibility());
		}
		activity.findViewById(R.id.btnMenu).performClick();
		pick(5);
		assertTrue(activity.isFinishing());
		// Exiting also blanks the WebView.
		assertEquals("about:blank", web().getLastLoadedUrl());
	}

	@Test
	public void pickedChannelLoadsItsStreamPage() {
		// Without a newline, the # marks alone still split the names.
		pasteList("#ABC##CNN#");
		channelMenu();
		pick(2);
		assertEquals(CNN, web().getLastLoadedUrl());
		// On a stream page the bridge is no longer registered.
		assertNull(web().getJavascriptInterface("Android"));
		assertEquals("CNN", ((TextView) activity.findViewById(R.id.tv_ch)).getText().toString());
		ImageView loading = activity.findViewById(R.id.img_gif);
		assertEquals(View.VISIBLE, loading.getVisibility());
		idle(1500);
		// Glide loads the GIF off the main thread, so each round idles the looper and also sleeps
		// in real time, for up to 200 rounds of 50 ms (10 s).
		for (int i = 0; i < 200 && !(loading.getDrawable() instanceof GlideDrawable); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try { Thread.sleep(50); } catch (InterruptedException e) { }
		}
		assertTrue(loading.getDrawable() instanceof GlideDrawable);

		channelMenu();
		// While a channel loads, opening the channel menu only shows Busy....
		assertEquals("Busy...", ShadowToast.getTextOfLatestToast());

		WebView webView = activity.findViewById(R.id.webview01);
		web().getWebViewClient().onPageFinished(webView, CNN);
		idle(2500);
		// 2.5 s after the page finishes, a script aimed at the player's video element is injected.
		assertTrue(web().getLastLoadedUrl().contains("jw-video jw-reset"));
		idle(14000);
		// After the remaining 14 s the steps run out, the loader hides and the menu opens again.
		assertEquals(View.INVISIBLE, loading.getVisibility());
		assertEquals("ABC", channelMenu().findItem(1).getTitle().toString());
	}

	@Test
	public void flipUpAndDownStopAtTheEnds() {
		pasteList("#ABC##CNN#");
		channelMenu();
		pick(0); // the menu's blank first entry
		channelMenu();
		pick(1);
		// ABC is at position 1, so flipping down loads nothing and the last URL is still the
		// injected script.
		pageFinishes();
		String script = web().getLastLoadedUrl();
		activity.findViewById(R.id.btn_chdown).performClick();
		assertEquals(script, web().getLastLoadedUrl());
		activity.findViewById(R.id.btn_chup).performClick();
		assertEquals(CNN, web().getLastLoadedUrl());
		pageFinishes();
		// CNN is the last channel, so flipping up loads nothing.
		activity.findViewById(R.id.btn_chup).performClick();
		assertEquals(script, web().getLastLoadedUrl());
		activity.findViewById(R.id.btn_chdown).performClick();
		assertEquals(ABC, web().getLastLoadedUrl());
	}

	@Test
	public void refreshReloadsTheChannelWhenNotBusy() {
		pasteList("#ABC##CNN#");
		channelMenu();
		pick(2);
		// Refresh is the fifth child of the button row.
		View refresh = ((ViewGroup) activity.findViewById(R.id.btnMenu).getParent()).getChildAt(4);
		refresh.performClick();
		// Refresh is refused while the picked channel is still loading.
		assertEquals("Busy...", ShadowToast.getTextOfLatestToast());
		pageFinishes();
		refresh.performClick();
		assertEquals(CNN, web().getLastLoadedUrl());
	}

	@Test
	public void destroyBlanksTheWebView() {
		// Destroying the activity loads about:blank into its WebView.
		controller.pause().stop().destroy();
		assertEquals("about:blank", web().getLastLoadedUrl());
	}
}
