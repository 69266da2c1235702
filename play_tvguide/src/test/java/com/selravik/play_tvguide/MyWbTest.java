/*
 * Robolectric tests that drive the MyWb activity through its splash screen, storage-permission
 * answer, list loading, channel and radio menus, stream pages, equalizer, recording and teardown.
 * Each test starts with a freshly built activity and no list files on the sdcard. Most tests first
 * call ready(), because the menus wait until both lists are loaded. The page's script callbacks
 * are simulated by calling the JavaScript interface directly. Timers posted by the activity run
 * only when idle() advances the paused main looper.
 */
package com.selravik.play_tvguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.audiofx.Equalizer;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MyWbTest {
	/**
	 * Fixed sdcard paths where the activity reads and writes its channel and radio lists; setUp
	 * and tearDown delete both so every test begins without them.
	 */
	static final File CHANNELS = new File("/sdcard/Channel List.txt");
	static final File RADIOS = new File("/sdcard/Radio Links.txt");
	/**
	 * Addresses compared against the WebView's last loaded URL; STREAM is registered with
	 * ShadowMediaPlayer in ready() so a player can prepare it.
	 */
	static final String PASTE = "https://pastebin.com/DDyEGdvQ";
	static final String ABC = "http://ustvgo.tv/abc-live-streaming-free/";
	static final String CNN = "http://ustvgo.tv/cnn-live-streaming-free/";
	static final String STREAM = "http://radio.test/one.mp3";

	ActivityController<MyWb> controller;
	MyWb activity;

	@Before
	public void setUp() {
		// The sdcard folder must exist before the list files can be written to it.
		new File("/sdcard").mkdirs();
		// Clears both list files before the activity is built, so it starts on its no-file path
		// unless a test writes one first.
		tearDown();
		// setup() runs create, start and resume, so the activity is on screen when each test
		// begins.
		controller = Robolectric.buildActivity(MyWb.class).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		CHANNELS.delete();
		RADIOS.delete();
	}

	void grant(int result) {
		// Simulates the user's answer to the storage permission request, using request code 1 and
		// one permission with one result.
		activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {result});
	}

	void idle(long millis) {
		// Moves the paused main looper's clock forward and runs every delayed runnable that falls
		// due within millis; the activity's splash, script and reload timers advance only here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	void write(File file, String text) throws IOException {
		try (FileWriter out = new FileWriter(file)) {
			out.write(text);
		}
	}

	ShadowWebView web() {
		// The shadow exposes the last loaded URL, the installed WebViewClient and the registered
		// JavaScript interfaces.
		return shadowOf((WebView) activity.findViewById(R.id.webview01));
	}

	MyWb.WebAppInterface bridge() {
		// This is the object the activity registered under the script name "Android"; calling it
		// stands in for the callbacks made by the loaded page's script.
		return (MyWb.WebAppInterface) web().getJavascriptInterface("Android");
	}

	/** Channels from the paste page, one own radio station on the sdcard, both lists in. */
	void ready() throws IOException {
		// One station in the "#name#$url$" form used here, so the radio menu lists "One FM" as
		// item 1.
		write(RADIOS, "#One FM#$" + STREAM + "$\n");
		// Duration Integer.MAX_VALUE with a preparation delay of 0 lets the player prepare at once
		// and keep playing for the rest of the test.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
		grant(PackageManager.PERMISSION_GRANTED);
		// 500 ms lets the startup page load; the bridge then delivers two channels, which become
		// items 1 (ABC) and 2 (CNN). The further 19500 ms makes 20000 ms in all, enough for the
		// splash to end.
		idle(500);
		bridge().getMenu_Ch("Tv_Channels #ABC##CNN#");
		idle(19500);
	}

	void click(int id) {
		activity.findViewById(id).performClick();
	}

	void pick(int id) {
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// Calls the popup's listener directly with the item whose id matches, so no menu UI has to
		// be drawn.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
	}

	/** Choose_Menu past its first press (the full-screen ad), then item id. */
	void choose(int id) {
		click(R.id.btnCh_Select);
		// The first press starts the full-screen ad activity, and getNextStartedActivity also
		// consumes that intent. Once the ad has been shown, the first press already opens the
		// menu, and no second press is made.
		if (shadowOf(activity).getNextStartedActivity() != null) {
			click(R.id.btnCh_Select);
		}
		pick(id);
	}

	void watch(int channel) {
		// Item 2 of the choose menu, "Digital Cable Tv", opens the channel popup; channel is then
		// that popup's item id.
		choose(2);
		pick(channel);
	}

	/** The stream page finishes and gives no stream: the extraction steps run out. */
	void pageFinishes() {
		WebView webView = activity.findViewById(R.id.webview01);
		// Reports the last loaded URL as finished. The following 13000 ms covers the script the
		// activity loads 2500 ms later and the connection-check script loaded at 13000 ms.
		web().getWebViewClient().onPageFinished(webView, web().getLastLoadedUrl());
		idle(13000);
	}

	void playRadio() throws InterruptedException {
		// With no radio playing, this button opens the station popup, and item 1 is the first
		// station.
		click(R.id.btn_stop_radio);
		pick(1);
		// Polls in real time, every 50 ms for at most 200 rounds (10 s), until a player exists and
		// reports that it is playing.
		for (int i = 0; i < 200 && (activity.mediaplayer == null || !activity.mediaplayer.isPlaying()); i++) {
			Thread.sleep(50);
		}
	}

	int background(int id) {
		// Returns the resource id the view's background drawable was created from; tests compare
		// it with the on and off button drawables.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void startShowsSplashThenMainScreenWithBundledLists() {
		grant(PackageManager.PERMISSION_GRANTED);
		// Right after the grant the splash is still shown, and the permission request carries the
		// read permission as its second entry.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rlsplash).getVisibility());
		assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
		// With no list files present, after 20 s the activity has written its bundled lists to the
		// sdcard and shown the main screen.
		idle(20000);
		assertEquals(View.GONE, activity.findViewById(R.id.rlsplash).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rlmain).getVisibility());
		assertTrue(CHANNELS.exists() && RADIOS.exists());
		assertEquals("Radio Initialized", ShadowToast.getTextOfLatestToast());
		activity.Ch_Btn_Menu(null);
		assertEquals("History Channel", ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(1).getTitle().toString());
		click(R.id.btn_stop_radio);
		assertEquals("SomaFM Groove Salad", ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(1).getTitle().toString());
	}

	@Test
	public void pastePageGivesTheChannelListUntilAnotherPageLoads() throws IOException {
		idle(500);
		assertEquals(PASTE, web().getLastLoadedUrl());
		// recreate() destroys the activity and builds a new instance, so activity has to be
		// fetched again.
		controller.recreate(); // as on rotation: the new screen's WebView loads the paste page
		activity = controller.get();
		idle(500);
		assertEquals(PASTE, web().getLastLoadedUrl());
		web().getWebViewClient().onPageFinished((WebView) activity.findViewById(R.id.webview01), PASTE);
		idle(2500);
		// 2500 ms after the startup page finishes, the activity loads a script URL that hands the
		// page content to getMenu_Ch.
		assertTrue(web().getLastLoadedUrl().contains("Android.getMenu_Ch(strVal)"));
		ready();
		watch(2);
		// A second channel string that arrives after a channel page was opened leaves the loaded
		// list unchanged.
		bridge().getMenu_Ch("Tv_Channels #NBC#");
		assertEquals("ABC", activity.Menu_Ch[1]);
		pageFinishes();
		choose(2);
		Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
		assertEquals("ABC", menu.findItem(1).getTitle().toString());
		assertEquals("CNN", menu.findItem(2).getTitle().toString());
		// Item 3 exists in the menu but has no title, so the menu has more slots than channels.
		assertNull(menu.findItem(3).getTitle());
	}

	@Test
	public void listsOnTheSdcardAreUsedAndAnEmptyRadioListSaysSo() throws IOException {
		// The radio line has no "$url$" part, so no station can be read from it.
		write(CHANNELS, "Tv_Channels\n#NBC#\nEnd_Channels\n");
		write(RADIOS, "#No station#\n");
		grant(PackageManager.PERMISSION_GRANTED);
		idle(19000);
		// At 19000 ms the lists are not ready yet and the menu only shows a waiting toast. About
		// 500 ms later the empty radio list is reported.
		click(R.id.btnMenu);
		assertEquals("...Finishing Loading...", ShadowToast.getTextOfLatestToast());
		idle(500);
		assertEquals("No Content Available", ShadowToast.getTextOfLatestToast());
		activity.Ch_Btn_Menu(null);
		assertEquals("NBC", ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(1).getTitle().toString());
		// The activity reads the existing channel file without rewriting it.
		assertEquals("Tv_Channels\n#NBC#\nEnd_Channels\n", new String(Files.readAllBytes(CHANNELS.toPath())));
	}

	@Test
	public void deniedPermissionAsksToEnableIt() {
		grant(PackageManager.PERMISSION_DENIED);
		assertEquals("Please enable permission in settings for best performance.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mainMenuWaitsForTheListsThenShowsEachPage() throws IOException {
		click(R.id.btnMenu);
		assertEquals("...Finishing Loading...", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowPopupMenu.getLatestPopupMenu());
		ready();
		// Main-menu item i opens pages[i]. In each page, the second child of its first child is
		// the close button that returns to the main screen.
		int[] pages = {R.id.rlwelcome, R.id.rlhow_to, R.id.rlprivacy, R.id.rlhelp, R.id.rlabout};
		for (int i = 0; i < pages.length; i++) {
			click(R.id.btnMenu);
			pick(i);
			ViewGroup page = activity.findViewById(pages[i]);
			assertEquals(View.VISIBLE, page.getVisibility());
			assertEquals(View.GONE, activity.findViewById(R.id.rlmain).getVisibility());
			((ViewGroup) page.getChildAt(0)).getChildAt(1).performClick();
			assertEquals(View.GONE, page.getVisibility());
			assertEquals(View.VISIBLE, activity.findViewById(R.id.rlmain).getVisibility());
		}
		click(R.id.btnMenu);
		// Item 5 finishes the activity.
		pick(5);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void chooseOpensTheAdThenTheBannerAndTheMenu() throws IOException {
		ready();
		click(R.id.btnCh_Select);
		Intent ad = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
		// The ad activity is built from the started intent so that its own layout can be
		// inspected.
		AdActivity adActivity = Robolectric.buildActivity(AdActivity.class, ad).setup().get();
		View adView = ((ViewGroup) adActivity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(adView instanceof AdView && adView.getVisibility() == View.VISIBLE);
		assertNull(ShadowPopupMenu.getLatestPopupMenu());

		click(R.id.btnCh_Select);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_adView).getVisibility());
		// idle(0) runs the pending layout pass; getGlobalVisibleRect then returns true only if the
		// banner is actually on screen.
		idle(0);
		assertTrue(activity.findViewById(R.id.tv_adView).getGlobalVisibleRect(new Rect()));
		Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
		assertEquals("Tv Guide", menu.findItem(1).getTitle().toString());
		assertEquals("Digital Cable Tv", menu.findItem(2).getTitle().toString());
		assertEquals("Digital Radio", menu.findItem(3).getTitle().toString());
	}

	@Test
	public void pickedChannelLoadsItsPageThenChecksTheConnection() throws IOException {
		ready();
		watch(2);
		assertEquals(CNN, web().getLastLoadedUrl());
		assertEquals("CNN", ((TextView) activity.findViewById(R.id.tv_ch)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_loading).getVisibility());
		idle(0);
		assertTrue(activity.findViewById(R.id.txt_loading).getGlobalVisibleRect(new Rect()));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.img_gif).getVisibility());
		// A refresh during a channel load is refused with "Busy...".
		click(R.id.btn_refresh);
		assertEquals("Busy...", ShadowToast.getTextOfLatestToast());
		web().getWebViewClient().onPageFinished((WebView) activity.findViewById(R.id.webview01), CNN);
		idle(2500);
		// 2500 ms after the page finishes, a script that refers to the player element is loaded.
		// At 13000 ms, with no stream found, the connection-check script follows and the loading
		// text is hidden.
		assertTrue(web().getLastLoadedUrl().contains("jw-video jw-reset"));
		idle(10500);
		assertTrue(web().getLastLoadedUrl().contains("Android.Check_Connection("));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.txt_loading).getVisibility());
		bridge().Check_Connection("Please Check Internet Connection");
		assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void flipUpAndDown() throws IOException {
		ready();
		watch(0); // the menu's blank first entry
		watch(1);
		pageFinishes();
		String script = web().getLastLoadedUrl();
		// Down from the first channel does nothing, so the last loaded URL is still the script.
		click(R.id.btn_chdown);
		assertEquals(script, web().getLastLoadedUrl());
		// Up from ABC moves to CNN and loads its page.
		click(R.id.btn_chup);
		assertEquals(CNN, web().getLastLoadedUrl());
		click(R.id.btn_chdown); // busy: CNN stays the current channel
		pageFinishes();
		script = web().getLastLoadedUrl();
		click(R.id.btn_chup); // past the last channel
		assertEquals(script, web().getLastLoadedUrl());
		// Down from CNN goes back to ABC and updates the channel label.
		click(R.id.btn_chdown);
		assertEquals(ABC, web().getLastLoadedUrl());
		assertEquals("ABC", ((TextView) activity.findViewById(R.id.tv_ch)).getText().toString());
	}

	@Test
	public void refreshSwitchesWifiOffAndOnAndReloads() throws IOException {
		ready();
		// Refresh needs a chosen channel.
		click(R.id.btn_refresh);
		assertEquals("Select A Channel First", ShadowToast.getTextOfLatestToast());
		watch(2);
		pageFinishes();
		WifiManager wifi = (WifiManager) activity.getSystemService(android.content.Context.WIFI_SERVICE);
		// Refresh turns wifi off, back on after 2500 ms, and reloads the current channel about
		// 2000 ms later.
		click(R.id.btn_refresh);
		assertFalse(wifi.isWifiEnabled());
		idle(2500);
		assertTrue(wifi.isWifiEnabled());
		idle(2000);
		assertEquals(CNN, web().getLastLoadedUrl());
	}

	@Test
	public void tvGuideDialogBrowsesTheGuide() throws IOException {
		ready();
		choose(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup layout = (ViewGroup) shadowOf(dialog).getView();
		// The dialog layout holds the button row at child 0 and, at child 1, a container whose
		// first child wraps the guide WebView.
		WebView guide = (WebView) ((ViewGroup) ((ViewGroup) layout.getChildAt(1)).getChildAt(0)).getChildAt(0);
		assertEquals("https://www.ontvtonight.com/guide/", shadowOf(guide).getLastLoadedUrl());
		// Two history entries give the back and forward buttons something to act on; the shadow
		// counts each call.
		shadowOf(guide).pushEntryToHistory("https://www.ontvtonight.com/guide/");
		shadowOf(guide).pushEntryToHistory("https://www.ontvtonight.com/guide/listings/");
		ViewGroup buttons = (ViewGroup) layout.getChildAt(0);
		buttons.getChildAt(0).performClick();
		assertEquals(1, shadowOf(guide).getGoBackInvocations());
		buttons.getChildAt(1).performClick();
		assertEquals(1, shadowOf(guide).getGoForwardInvocations());
		// While the guide dialog is open, choosing it again is refused.
		choose(1);
		assertEquals("Busy...", ShadowToast.getTextOfLatestToast());
		// Both the negative button and back press close the dialog; idle(0) lets the dismissal
		// finish, so the next choice builds a new dialog.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		choose(1);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.onBackPressed();
		idle(0);
		choose(1);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog);
	}

	@Test
	public void radioPlaysThePickedStationAndStops() throws Exception {
		ready();
		choose(3);
		// The first radio choice shows a notice dialog along with the station popup.
		assertEquals("Radio Notice", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("One FM", ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(1).getTitle().toString());
		// Clearing the recorded dialog lets the later null check show that no second notice
		// appears.
		ShadowAlertDialog.reset();
		playRadio();
		assertTrue(activity.mediaplayer.isPlaying());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.img_radio).getVisibility());
		choose(3);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		click(R.id.btn_stop_radio);
		assertFalse(activity.mediaplayer.isPlaying());
		assertEquals("Radio Off", ((TextView) activity.findViewById(R.id.txt_stop)).getText().toString());
		// Starting playback again ends the earlier player, leaving its shadow in the END state.
		MediaPlayer first = activity.mediaplayer;
		playRadio();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
	}

	@Test
	public void equalizerStepsThePresetOfThePlayingRadio() throws Exception {
		ready();
		click(R.id.btn_equalizer);
		// Without a playing radio the equalizer button keeps its off background.
		assertEquals(R.drawable.radio_off_btn, background(R.id.btn_equalizer));
		playRadio();
		click(R.id.btn_equalizer);
		// A separate Equalizer on the same audio session reads the name of preset 0, which the
		// first press displays.
		Equalizer equalizer = new Equalizer(0, activity.mediaplayer.getAudioSessionId());
		assertEquals(equalizer.getPresetName((short) 0), ((TextView) activity.findViewById(R.id.txt_equalizer)).getText().toString());
		assertEquals(R.drawable.radio_on_btn, background(R.id.btn_equalizer));
	}

	@Test
	public void recCountsItsRecordingsInNumTxt() throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory(), "Recorded Audio");
		click(R.id.btn_rec);
		MediaRecorder first = activity.mRecorder;
		// Recordings go to "Recorded Audio" under external storage and are named with a running
		// number, starting at 0.
		assertEquals(new File(folder, "audio rec 0.mp3").getPath(), shadowOf(first).getOutputPath());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(first).getState());
		assertEquals(R.drawable.red_button, background(R.id.btn_rec));
		click(R.id.btn_rec);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(first).getState());
		click(R.id.btn_rec);
		assertEquals(new File(folder, "audio rec 1.mp3").getPath(), shadowOf(activity.mRecorder).getOutputPath());
		// While "audio rec 1.mp3" is recording, Num.txt holds "1".
		assertEquals("1", new String(Files.readAllBytes(new File(folder, "Num.txt").toPath())));
	}

	@Implements(MediaRecorder.class)
	public static class NoMicrophoneRecorder extends ShadowMediaRecorder {
		@Implementation
		protected void setAudioSource(int source) {
			throw new RuntimeException("setAudioSource failed.");
		}
	}

	@Test
	@Config(shadows = NoMicrophoneRecorder.class)
	public void recWithoutTheMicrophoneSaysSoAndStaysOff() {
		click(R.id.btn_rec);
		// The failure message is shown in a toast, the recorder field stays null and the button
		// keeps its off background.
		assertEquals("Recording Failed: setAudioSource failed.", ShadowToast.getTextOfLatestToast());
		assertNull(activity.mRecorder);
		assertEquals(R.drawable.radio_off_btn, background(R.id.btn_rec));
	}

	@Test
	public void alternativeModeShowsTheListings() {
		((ViewGroup) activity.findViewById(R.id.rlsplash)).getChildAt(1).performClick();
		idle(10000);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rlmain).getVisibility());
		assertEquals("Tv Listings", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("Make Selection", ((Button) activity.findViewById(R.id.btnCh_Select)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.btn_rec).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.txt_record).getVisibility());
	}

	@Test
	public void destroyBlanksTheWebViewAndStopsRadioAndRecording() throws Exception {
		ready();
		playRadio();
		click(R.id.btn_rec);
		MediaRecorder recorder = activity.mRecorder;
		// Destroying the activity loads about:blank, stops the radio and releases the running
		// recorder.
		controller.pause().stop().destroy();
		assertEquals("about:blank", web().getLastLoadedUrl());
		assertFalse(activity.mediaplayer.isPlaying());
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
	}
}
