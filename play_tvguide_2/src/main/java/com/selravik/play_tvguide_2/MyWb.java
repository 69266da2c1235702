/*
 * Runs a single-screen player that shows tv channel pages in a WebView, plays radio streams
 * through MediaPlayer and records from the microphone. At start the channel and radio lists are
 * read from external storage, copied there from the bundled assets when absent, and parsed into
 * Menu_Ch and the strCh_Name/strCh_Link pair. Each parse bumps intFinish_Loading, and most buttons
 * refuse to act until it reaches 2. Picking a channel sends its name through strUrl to
 * Add_Ch_Links and Launch_Site, after which MainPageClient runs timed scripts that steer the page
 * toward its video source and reveal the view once the address looks like a stream. The string
 * strBusy serves as one busy flag for all of these actions: each sets it on start, and
 * page-finished callbacks, dialog closing, playback start or the recording steps clear it.
 */
package com.selravik.play_tvguide_2;

import adrt.ADRTLogCatReader;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class MyWb extends Activity {
	public static final int REQUEST_SELECT_FILE = 100;
	private static int FILECHOOSER_RESULTCODE = 1;

	public ValueCallback<Uri[]> uploadMessage;
	private ValueCallback<Uri> mUploadMessage;

	int intDo = 0;
	/**
	 * Index into Menu_Ch of the channel now tuned; set by the channel menu and moved one step at a
	 * time by the flip buttons, which keep it between slot 1 and the last filled slot.
	 */
	int intFlip = 0;
	/**
	 * Radio slot picked last; Play_Music uses it to title the channel label.
	 */
	int intRdTitle = 0;
	/**
	 * Counts finished list parses: Sort_Menu_Links and Sort_Radio_Links each add one, and the main
	 * menu, choose, radio, record, flip and refresh actions refuse to run until it reaches 2
	 * unless strLock is "yes".
	 */
	int intFinish_Loading = 0;
	String strWeb_Tv_Link = "";
	/**
	 * Shared scratch string: it holds a page address to load, but also the raw channel-list text
	 * while Sort_Menu_Links parses it and a channel name until Add_Ch_Links maps it, so its
	 * meaning depends on which step last wrote it.
	 */
	String strUrl = "";
	String strh = "http://";
	String strh2 = "https://";
	/**
	 * Busy flag for the playback, guide and recording actions: "busy" while one is in progress and
	 * "" when idle; only the exact empty string lets a new gated action start.
	 */
	String strBusy = "";
	/**
	 * When "yes", lifts the loading gate in the action methods, leaves the cable entry out of
	 * Choose_Menu and keeps Exit and onDestroy from blanking the page.
	 */
	String strLock = "";
	/**
	 * Ad step for Choose_Menu: "" before any press, "done" after the full-screen ad, "end" once
	 * the banner has been requested, so each ad is shown at most once.
	 */
	String strIntAd = "";
	Context context;
	MediaRecorder mRecorder;
	ImageView imgRadio;
	ImageView imgV;
	WifiManager wifiMan;
	MyWb instance;

	/**
	 * Main page view; Get_Ch_Entries and Launch_Site look it up and configure it again if it is
	 * still null.
	 */
	WebView mWebView = null;
	/**
	 * Channel names parsed by Sort_Menu_Links, filled from slot 1 upward; slot 0 and any slot past
	 * the last name stay null, and the channel menu and flip buttons treat null as the end of the
	 * list.
	 */
	String[] Menu_Ch = new String[100];

	TextView tv_ch;
	TextView tv_loading;
	/**
	 * Radio names and stream links, filled in pairs from slot 1 by Sort_Radio_Links so
	 * strCh_Name[i] and strCh_Link[i] belong to the same station; the radio menu and its listener
	 * read only slots 1 to 100.
	 */
	String[] strCh_Name = new String[150];
	String[] strCh_Link = new String[150];
	int intRdOn = 0;
	int intRadioCh = 0;
	/**
	 * 0 when no recording runs, 1 while one does; Rec flips it and Pre_Start_Recording sets it
	 * back to 0 when the recorder fails.
	 */
	int intRec = 0;
	int intNetId0 = 0;
	int intNetId1 = 0;
	/**
	 * Handler and pending task for the delayed stream check, kept as fields so a new check can
	 * cancel one still waiting from an earlier round.
	 */
	Handler handler_ChkLd = new Handler();
	Runnable runnable_ChkLd = null;
	/**
	 * 1 while a MainPageClient extraction round is scheduled; page-finished events during that
	 * round start no new one, and PageLoadRetryTask sets it back to 0.
	 */
	int intPageLoad = 0;

	/**
	 * Text of the last file read by Read_File, or "" when the file was missing or unreadable;
	 * callers read it right after the call.
	 */
	String strRead = "";
	/**
	 * Raw list text last loaded; Load_Radio_Assets runs after Load_Channel_Assets, so it ends up
	 * holding the radio list that Radio_Start checks for '$'.
	 */
	String strLinks = "";

	/**
	 * Written by the playback thread in RadioStreamTask and read on the UI thread by the stop,
	 * toggle and equalizer code, hence volatile.
	 */
	volatile MediaPlayer mediaplayer = null;
	/**
	 * Equalizer preset index last applied, -1 before the first; Set_Equalizer steps it forward and
	 * wraps it.
	 */
	short shtPresets = -1;
	Equalizer eq;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		ADRTLogCatReader.onContext(this, "com.aide.ui");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// From API 23 storage access is granted at run time, so the list load waits for
		// onRequestPermissionsResult; request code 1 here is the case that method acts on.
		if (Build.VERSION.SDK_INT > 22) {
			String[] permissionList = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
			ActivityCompat.requestPermissions(this, permissionList, 1);
		}

		context = this;
		instance = this;

		imgRadio = (ImageView) findViewById(R.id.img_radio);
		imgV = (ImageView) findViewById(R.id.img_gif);
		tv_ch = (TextView) findViewById(R.id.tv_ch);
		tv_loading = (TextView) findViewById(R.id.txt_loading);

		//Ad banner code
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

		// The main view gets JavaScript, zoom, file access and DOM storage, and exposes
		// WebAppInterface to page scripts as the global Android object that the list and
		// connection scripts call.
		mWebView = (WebView) findViewById(R.id.webview01);
		WebSettings mWebSettings = mWebView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setSupportZoom(true);
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setDomStorageEnabled(true);
		mWebView.addJavascriptInterface(new WebAppInterface(getApplicationContext()), "Android");

		// The splash covers the screen for 18 seconds whatever the load progress; the lists are
		// loaded behind it.
		new Handler().postDelayed(new HideSplashTask(), 18000);

		// On these versions storage access comes with installation, so the lists load 2.5 seconds
		// after start without waiting for a permission result.
		if (Build.VERSION.SDK_INT <= 22) {
			new Handler().postDelayed(new LoadAssetsTask(), 2500);
	    }
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Code 1 comes from onCreate: on a grant the lists load 2.5 seconds later; on denial
		// nothing on this path loads them, so intFinish_Loading stays below 2 and the gated
		// buttons keep showing the loading toast.
		switch (requestCode) {
		case 1: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				new Handler().postDelayed(new LoadAssetsAfterPermissionTask(), 2500);
			} else {
				Toast.makeText(getBaseContext(), "Please enable permission in settings for best performance.", Toast.LENGTH_LONG).show();
			}
			return;
		}
		case 2: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				
			} else {
				Toast.makeText(getBaseContext(), "Please enable permission in settings for best performance.", Toast.LENGTH_LONG).show();
			}
			return;
		}
		}
	}

	/**
	 * Switches to a listings-only layout 10 seconds after the press; the change is posted, so the
	 * press returns at once.
	 */
	public void Load_Alternative(View view) {
		new Handler().postDelayed(new ShowAlternativeLayoutTask(), 10000);
	}

	/**
	 * Builds the info menu after the loading gate: the loop adds six items with ids 0 to 5 in the
	 * order Welcome, Operation, Privacy Policy, Help, About, Exit, and MainMenuItemClickListener
	 * maps those same ids to panels, so the order here and the ids there must change together.
	 */
	public void Main_Menu_Button(View view) {

		if (intFinish_Loading >= 2 || strLock.equals("yes")) {
			String strMnu = "";
			final Button btnMn = (Button) findViewById(R.id.btnMenu);
			PopupMenu mnu = new PopupMenu(this, btnMn);
			mnu.getMenuInflater().inflate(R.layout.main_btn_menu, mnu.getMenu());
			mnu.show();
			int intId = -1;
			for (int i = 0; i < 6; i++) {
				if (i == 0) {
					strMnu = "Welcome";
				} else if (i == 1) {
					strMnu = "Operation";
				} else if (i == 2) {
					strMnu = "Privacy Policy";
				} else if (i == 3) {
					strMnu = "Help";
				} else if (i == 4) {
					strMnu = "About";
				} else if (i == 5) {
					strMnu = "Exit";
				}
				intId++;
				mnu.getMenu().add(Menu.NONE, intId, Menu.NONE, strMnu);
			}
			mnu.setOnMenuItemClickListener(new MainMenuItemClickListener());
		} else {
			Toast.makeText(getApplicationContext(), "...Finishing Loading...", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Shows the panel for the picked id by hiding rlmain and raising that panel, and id 5 calls
	 * Exit; the item from the inflated layout is consumed without action, and Return_Home undoes a
	 * panel switch.
	 */
	class MainMenuItemClickListener implements
			PopupMenu.OnMenuItemClickListener {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			if (item.getItemId() == R.id.itemMnu1) {
				return true;
			} else {
				for (int i = 0; i < 6; i++) {
					if (item.getItemId() == 0) {
						RelativeLayout rlmain = (RelativeLayout) findViewById(R.id.rlmain);
						RelativeLayout rlwelcome = (RelativeLayout) findViewById(R.id.rlwelcome);
						rlmain.setVisibility(View.GONE);
						rlwelcome.setVisibility(View.VISIBLE);
						rlwelcome.bringToFront();
					} else if (item.getItemId() == 1) {
						RelativeLayout rlmain = (RelativeLayout) findViewById(R.id.rlmain);
						RelativeLayout rlhow_to = (RelativeLayout) findViewById(R.id.rlhow_to);
						rlmain.setVisibility(View.GONE);
						rlhow_to.setVisibility(View.VISIBLE);
						rlhow_to.bringToFront();
					} else if (item.getItemId() == 2) {
						RelativeLayout rlmain = (RelativeLayout) findViewById(R.id.rlmain);
						RelativeLayout rlprivacy = (RelativeLayout) findViewById(R.id.rlprivacy);
						rlmain.setVisibility(View.GONE);
						rlprivacy.setVisibility(View.VISIBLE);
						rlprivacy.bringToFront();
					} else if (item.getItemId() == 3) {
						RelativeLayout rlmain = (RelativeLayout) findViewById(R.id.rlmain);
						RelativeLayout rlhelp = (RelativeLayout) findViewById(R.id.rlhelp);
						rlmain.setVisibility(View.GONE);
						rlhelp.setVisibility(View.VISIBLE);
						rlhelp.bringToFront();
					} else if (item.getItemId() == 4) {
						RelativeLayout rlmain = (RelativeLayout) findViewById(R.id.rlmain);
						RelativeLayout rlabout = (RelativeLayout) findViewById(R.id.rlabout);
						rlmain.setVisibility(View.GONE);
						rlabout.setVisibility(View.VISIBLE);
						rlabout.bringToFront();
					} else if (item.getItemId() == 5) {
						Exit(null);
					}
				}
			}
			return false;
		}
	}

	/**
	 * Shows the loading label 1.5 seconds after the press.
	 */
	public void Loading_Video(View view) {
		new Handler().postDelayed(new ShowLoadingDelayTask(), 1500);
	}

	/**
	 * Loads the remote channel list page; PastebinPageClient then reads the list from it and hands
	 * it to WebAppInterface.getMenu_Ch, whose guard checks that strUrl still equals the address
	 * set here.
	 */
	public void Get_Ch_Entries(View view) {
		strUrl = strh2 + "pastebin.com/DDyEGdvQ";

		if (mWebView != null) {
			mWebView.loadUrl(strUrl);
			// Setting the client after loadUrl still catches this load, because page loading is
			// asynchronous and the finished callback arrives later on the UI thread.
			mWebView.setWebViewClient(new PastebinPageClient());
		} else {
			// If the view was never looked up, fetch it and give it the same settings and script
			// bridge that onCreate does.
			mWebView = (WebView) findViewById(R.id.webview01);
			mWebView.loadUrl(strUrl);

			WebSettings mWebSettings = mWebView.getSettings();
			mWebSettings.setJavaScriptEnabled(true);
			mWebSettings.setSupportZoom(true);
			mWebSettings.setAllowFileAccess(true);
			mWebSettings.setDomStorageEnabled(true);
			mWebView.addJavascriptInterface(new WebAppInterface(getApplicationContext()), "Android");

			mWebView.setWebViewClient(new PastebinPageClient());
		}
	}

	/**
	 * Reveals the loading label when the delay posted by Loading_Video runs out.
	 */
	class ShowLoadingDelayTask implements Runnable {
		@Override
		public void run() {
			tv_loading.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reveals the loading label; same step as ShowLoadingDelayTask.
	 */
	class ShowLoadingTask implements Runnable {
		@Override
		public void run() {
			tv_loading.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does what HideSplashTask does, then blanks the channel button labels, relabels the select
	 * button and hides the record controls, leaving a listings-only screen.
	 */
	class ShowAlternativeLayoutTask implements Runnable {
		@Override
		public void run() {

			RelativeLayout rlMain = (RelativeLayout) findViewById(R.id.rlmain);
			RelativeLayout rlSplash = (RelativeLayout) findViewById(R.id.rlsplash);

			rlSplash.setVisibility(View.GONE);
			rlMain.setVisibility(View.VISIBLE);
			rlMain.bringToFront();
			imgV.bringToFront();

			TextView tv_title = (TextView) findViewById(R.id.tv_title);
			TextView txt_record = (TextView) findViewById(R.id.txt_record);
			Button btnChup = (Button) findViewById(R.id.btn_chup);
			Button btnChdown = (Button) findViewById(R.id.btn_chdown);
			Button btnSelect = (Button) findViewById(R.id.btnCh_Select);
			Button btnRefresh = (Button) findViewById(R.id.btn_refresh);
			Button btnRec = (Button) findViewById(R.id.btn_rec);

			btnChup.setText("");
			btnChdown.setText("");
			btnRefresh.setText("");
			btnSelect.setText("Make Selection");
			btnRec.setVisibility(View.GONE);
			tv_title.setText("Tv Listings");
			txt_record.setVisibility(View.GONE);
		}
	}

	/**
	 * Swaps the splash for the main layout; imgV is raised after rlMain so it stays on top of it.
	 */
	class HideSplashTask implements Runnable {
		@Override
		public void run() {
			RelativeLayout rlMain = (RelativeLayout) findViewById(R.id.rlmain);
			RelativeLayout rlSplash = (RelativeLayout) findViewById(R.id.rlsplash);
			rlSplash.setVisibility(View.GONE);
			rlMain.setVisibility(View.VISIBLE);
			rlMain.bringToFront();
			imgV.bringToFront();
		}
	}

	/**
	 * Loads channels before radio; the order matters because both loaders write strLinks, and
	 * Radio_Start later reads strLinks expecting the radio text. It runs on the UI thread, which
	 * each loader holds up with its sleeps.
	 */
	class LoadAssetsTask implements Runnable {
		@Override
		public void run() {
			Toast.makeText(getBaseContext(), "Loading Channel List...", Toast.LENGTH_LONG).show();
			Load_Channel_Assets(null);
			Load_Radio_Assets(null);
		}
	}

	/**
	 * Same steps as LoadAssetsTask, posted from onRequestPermissionsResult after the storage
	 * permission is granted.
	 */
	class LoadAssetsAfterPermissionTask implements Runnable {
		@Override
		public void run() {
			Toast.makeText(getBaseContext(), "Loading Channel List...", Toast.LENGTH_LONG).show();
			Load_Channel_Assets(null);
			Load_Radio_Assets(null);
		}
	}

	/**
	 * Parses strUrl, not a parameter, storing names from Menu_Ch[1] upward, and bumps the count
	 * even when strUrl is empty. For "#ABC##CBS#": marks at 0 and 4 give slot 1 "ABC" and the
	 * search resumes at 5; marks at 5 and 9 give slot 2 "CBS"; from 10 no '#' remains and the loop
	 * stops.
	 */
	public void Sort_Menu_Links(View view) {
		// Channel names are stored between pairs of '#'
		if (!strUrl.equals("")) {
			int intLen = strUrl.length();
			int intPos2;
			int intPos = 0;
			int i = 1;

			// The text must hold an even number of '#' marks and at most 99 names: an unpaired
			// mark makes the closing search return -1, and a 100th name would fall past the end of
			// Menu_Ch.
			while (strUrl.substring(intPos, intLen).contains("#")) {
				intPos2 = strUrl.indexOf("#", intPos);
				intPos2 = intPos2 + 1;
				int intPos3 = strUrl.indexOf("#", intPos2);
				Menu_Ch[i] = strUrl.substring(intPos2, intPos3);
				i++;
				// Resume after the closing mark so the next search starts at the following pair.
				intPos = intPos3 + 1;
			}
		}

		Toast.makeText(getApplicationContext(), "...Finishing Loading... ", Toast.LENGTH_LONG).show();
		// One of the two increments the loading gate waits for; getMenu_Ch also ends here, so a
		// list fetched from the web counts as well.
		intFinish_Loading++;
	}

	/**
	 * Waits 2.5 seconds after the list page finishes, then runs a script that takes the text
	 * between the Tv_Channels and End_Channels markers in the first paste_code element and passes
	 * it to Android.getMenu_Ch.
	 */
	class PastebinPageClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			new Handler().postDelayed(new PastebinScriptTask(), 2500);
		}

		class PastebinScriptTask implements Runnable {
			@Override
			public void run() {
				// Both markers must be found past position 0 for the call to happen; End_Channels
				// is searched from the start marker on, and the passed text begins with the start
				// marker word, which holds no '#' and so adds no name.
				mWebView.loadUrl("javascript:(function(){" + "var pastebox = document.getElementsByClassName('paste_code')[0];"

						+ "var intpos = pastebox.value.indexOf('Tv_Channels',0);" + "var intpos2 = pastebox.value.indexOf('End_Channels',intpos); " + "var strVal = pastebox.value.substring(intpos, intpos2); "
						+ "if (intpos > 0 && intpos2 > 0) { " + "var str1 = Android.getMenu_Ch(strVal); " + "}"

						+ "})()");
			}
		}
	}

	/**
	 * After loading, the first press opens AdActivity and shows no menu, the second also loads the
	 * banner once, and every press from the second on shows the menu. Ids 1 and 2 added here are
	 * the ones ChooseMenuItemClickListener dispatches on.
	 */
	public void Choose_Menu(View view) {
		if (intFinish_Loading < 2 && !strLock.equals("yes")) {
			Toast.makeText(getApplicationContext(), "...Finishing Loading...", Toast.LENGTH_LONG).show();
		} else {
			if (strIntAd.equals("")) {
				strIntAd = "done";
				startActivity(new Intent(MyWb.this, AdActivity.class));
			} else {

				if (strIntAd.equals("done")) {
					strIntAd = "end";
					AdView av = (AdView) findViewById(R.id.tv_adView);
					AdRequest adrequest = new AdRequest.Builder().build();
					av.loadAd(adrequest);
					av.bringToFront();
				}

				final Button btnCh = (Button) findViewById(R.id.btnCh_Select);

				PopupMenu mnu = new PopupMenu(this, btnCh);
				mnu.getMenuInflater().inflate(R.layout.choose_menu, mnu.getMenu());
				mnu.show();
				mnu.getMenu().add(Menu.NONE, 1, Menu.NONE, "Tv Guide");
				// Under the lock only the guide entry is offered.
				if (!strLock.equals("yes")) {
					mnu.getMenu().add(Menu.NONE, 2, Menu.NONE, "Digital Cable Tv");
				}
				mnu.setOnMenuItemClickListener(new ChooseMenuItemClickListener());
			}
		}
	}

	/**
	 * Id 1 opens the guide dialog and id 2 the channel menu; id 3 is consumed without action, and
	 * any other id, such as items from the inflated layout, is left unhandled.
	 */
	class ChooseMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			if (item.getItemId() == 1) {
				Dial_Tv_Guide(null);
				return true;
			} else if (item.getItemId() == 2) {
				Ch_Btn_Menu(null);
				return true;
			} else if (item.getItemId() == 3) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Runs the same marker search as PastebinScriptTask against whatever page mWebView holds;
		 * the list only takes effect while strUrl still equals the list address.
		 */
		class ChooseMenuScriptTask implements Runnable {
			@Override
			public void run() {
				mWebView.loadUrl("javascript:(function(){" + "var pastebox = document.getElementsByClassName('paste_code')[0];"
						+ "var intpos = pastebox.value.indexOf('Tv_Channels',0);" + "var intpos2 = pastebox.value.indexOf('End_Channels',intpos); " + "var strVal = pastebox.value.substring(intpos, intpos2); "
						+ "if (intpos > 0 && intpos2 > 0) { " + "var str1 = Android.getMenu_Ch(strVal); " + "}"
						+ "})()");
			}
		}
	}

	/**
	 * Opens a listings site in its own web view inside a dialog with back and forward buttons
	 * above it; strBusy stays "busy" until the dialog closes or a back or forward navigation
	 * finishes, so busy-gated actions wait meanwhile.
	 */
	public void Dial_Tv_Guide(View view) {
		if (strBusy.equals("")) {
			strBusy = "busy";

			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setCancelable(true);

			ad.setTitle("Tv Guide");

			WebView wv = new GuideWebView(context);
			WebSettings s = wv.getSettings();
			s.setJavaScriptEnabled(true);
			s.setDomStorageEnabled(true);
			wv.requestFocus();
			wv.loadUrl(strh2 + "www.ontvtonight.com/guide/");
			wv.requestFocus(View.FOCUS_DOWN);

			LinearLayout lay = new LinearLayout(this);
			lay.setOrientation(LinearLayout.VERTICAL);

			LinearLayout lay2 = new LinearLayout(this);
			lay2.setOrientation(LinearLayout.VERTICAL);

			// The buttons sit in lay2 above the ScrollView, so a tall guide page scrolls beneath
			// them while they stay in place.
			ScrollView sv = new ScrollView(this);
			LinearLayout scrlv = new LinearLayout(this);

			scrlv.setOrientation(LinearLayout.VERTICAL);

			sv.addView(scrlv);

			Button btn = new Button(this);
			btn.setText("Go Back");
			btn.setOnClickListener(new BackButtonListener(wv));
			lay2.addView(btn);
			
			Button btn2 = new Button(this);
			btn2.setText("Go Forward");
			btn2.setOnClickListener(new ForwardButtonListener(wv));
			lay2.addView(btn2);

			scrlv.addView(wv);
			lay.addView(lay2);
			lay.addView(sv);

			ad.setView(lay);
			// One listener serves both paths: the Done button and a cancel by back key or outside
			// touch each clear strBusy.
			ad.setNegativeButton("Done", new DialogCancelListener());
			ad.setOnCancelListener(new DialogCancelListener());
			ad.show();
		} else {
			Toast.makeText(getApplicationContext(), "Busy...", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Returning true makes the input method treat this view as a text editor, so text fields on
	 * the guide page can take typed input inside the dialog.
	 */
	class GuideWebView extends WebView {
		GuideWebView(Context context) {
			super(context);
		}

		@Override
		public boolean onCheckIsTextEditor() {
			return true;
		}
	}

	/**
	 * Steps the guide view back one page and installs a client that clears strBusy when that page
	 * finishes; each press replaces the view's client with a new one.
	 */
	class BackButtonListener implements View.OnClickListener {
		private final WebView web;

		BackButtonListener(WebView web) {
			this.web = web;
		}

		@Override
		public void onClick(View v) {
			web.goBack();
			web.setWebViewClient(new BackButtonPageClient());
		}

		class BackButtonPageClient extends WebViewClient {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				strBusy = "";
			}
		}
	}

	/**
	 * Same steps as BackButtonListener: go back, then clear strBusy once the page finishes.
	 */
	class HistoryBackListener implements View.OnClickListener {
		private final WebView web;

		HistoryBackListener(WebView web) {
			this.web = web;
		}

		@Override
		public void onClick(View v) {
			web.goBack();
			web.setWebViewClient(new HistoryBackPageClient());
		}

		class HistoryBackPageClient extends WebViewClient {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				strBusy = "";
			}
		}
	}

	/**
	 * Steps forward in the guide view's history; with no forward entry no page loads, so this
	 * client's reset does not run and clearing is left to the dialog listener.
	 */
	class ForwardButtonListener implements View.OnClickListener {
		private final WebView web;

		ForwardButtonListener(WebView web) {
			this.web = web;
		}

		@Override
		public void onClick(View v) {
			web.goForward();
			web.setWebViewClient(new ForwardPageFinishedClient());
		}

		class ForwardPageFinishedClient extends WebViewClient {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				strBusy = "";
			}
		}
	}

	/**
	 * onClick runs for Done and calls cancel, which also fires onCancel, so strBusy is cleared on
	 * either path.
	 */
	class DialogCancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
		@Override
		public void onClick(DialogInterface di, int arg1) {
			strBusy = "";
			di.cancel();
		}

		@Override
		public void onCancel(DialogInterface di) {
			strBusy = "";
		}

		class DialogPageFinishedClient extends WebViewClient {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				strBusy = "";
			}
		}
	}

	/**
	 * Stops radio and blanks the main view before offering channels. Item ids equal Menu_Ch
	 * indices, so the listener reads the name back as Menu_Ch[id]; empty slots are added too and
	 * the listener ignores them.
	 */
	public void Ch_Btn_Menu(View view) {
		Stop_Media(view);
		imgV.setVisibility(View.VISIBLE);
		imgV.bringToFront();

		if (strBusy.equals("")) {
			final Button btnMn = (Button) findViewById(R.id.btnMenu);
			PopupMenu mnu = new PopupMenu(this, btnMn);
			mnu.getMenuInflater().inflate(R.layout.ch_menu, mnu.getMenu());
			mnu.show();
			int intId = -1;
			for (int i = 0; i < Menu_Ch.length; i++) {
				String strMnu = Menu_Ch[i];
				intId++;
				mnu.getMenu().add(Menu.NONE, intId, Menu.NONE, strMnu);
			}
			mnu.setOnMenuItemClickListener(new ChannelMenuItemClickListener());
		} else {
			Toast.makeText(getApplicationContext(), "Busy...", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * For a filled slot: marks busy, shows the name, records the slot in intFlip for the flip
	 * buttons, and passes the name through strUrl to Add_Ch_Links, which turns it into a page
	 * address and loads it. Null slots and the inflated item return true without action.
	 */
	class ChannelMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			if (item.getItemId() == R.id.itemCh1 || Menu_Ch[item.getItemId()] == null) {
				return true;
			} else {
				strBusy = "busy";
				Toast.makeText(getApplicationContext(), Menu_Ch[item.getItemId()], Toast.LENGTH_LONG).show();

				strUrl = Menu_Ch[item.getItemId()];

				tv_ch.setText(Menu_Ch[item.getItemId()]);

				imgV.setVisibility(View.VISIBLE);
				imgV.bringToFront();

				tv_loading.setVisibility(View.VISIBLE);
				tv_loading.bringToFront();

				intFlip = item.getItemId();
				Add_Ch_Links(null);
				return true;
			}
		}
	}

	/**
	 * Same handling as ChannelMenuItemClickListener, step for step.
	 */
	class ChannelSelectListener implements PopupMenu.OnMenuItemClickListener {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			if (item.getItemId() == R.id.itemCh1 || Menu_Ch[item.getItemId()] == null) {
				return true;
			} else {
				strBusy = "busy";
				Toast.makeText(getApplicationContext(), Menu_Ch[item.getItemId()], Toast.LENGTH_LONG).show();
				strUrl = Menu_Ch[item.getItemId()];
				tv_ch.setText(Menu_Ch[item.getItemId()]);
				imgV.setVisibility(View.VISIBLE);
				imgV.bringToFront();
				tv_loading.setVisibility(View.VISIBLE);
				tv_loading.bringToFront();
				intFlip = item.getItemId();
				Add_Ch_Links(null);
				return true;
			}
		}
	}

	/**
	 * Bridge exposed to page scripts as Android; only its annotated methods are callable from a
	 * page, and those calls arrive on a thread the WebView owns rather than the UI thread.
	 */
	public class WebAppInterface {
		Context mContext;
		View v = null;
		/**
		 * Instantiate the interface and set the context
		 */
		public WebAppInterface(Context c) {
			mContext = c;
		}

		/**
		 * Receives the channel list from the web page and sorts it into the menu
		 */
		@JavascriptInterface
		public String getMenu_Ch(String strVal) {
			// Replacing strUrl with the list text below makes this check fail on any later call,
			// so the list is sorted at most once per Get_Ch_Entries.
			if (!strUrl.equals(strh2 + "pastebin.com/DDyEGdvQ")) { // only while the channel list page is loaded
				return "";
			}
			Toast.makeText(getBaseContext(), strVal, Toast.LENGTH_LONG).show();
			strUrl = strVal;
			// Sort_Menu_Links parses strUrl, which now holds strVal, and bumps intFinish_Loading.
			Sort_Menu_Links(v);
			return "";
		}

		/**
		 * Called by the failure scripts to show their message as a toast; the scripts store the
		 * returned value but never use it.
		 */
		@JavascriptInterface
		public String Check_Connection(String strVal) {
			Toast.makeText(getBaseContext(), strVal, Toast.LENGTH_LONG).show();
			return "";
		}

		@JavascriptInterface
		public String getStrValue(String strVal) {
			return "";

		}

		@JavascriptInterface
		public void Interface_Action(String strevt) {
		}

	}

	/**
	 * Resets the radio controls, stops a playing stream, then blanks the main view with a client
	 * that clears strBusy once the blank page finishes. mWebView2 and mWebView come from the same
	 * id, so the client set through one applies to the load through the other.
	 */
	public void Stop_Media(View view) {
		TextView txt_stop = (TextView) findViewById(R.id.txt_stop);
		Button btn_stop_radio = (Button) findViewById(R.id.btn_stop_radio);
		txt_stop.setText("Radio Off");
		btn_stop_radio.setBackgroundResource(R.drawable.radio_off_btn);
		intRdOn = 0;

		if (mediaplayer != null && mediaplayer.isPlaying()) {
			mediaplayer.stop();
		}

		//Stop Webpage
		WebView mWebView2 = (WebView) findViewById(R.id.webview01);
		mWebView2.getSettings().setJavaScriptEnabled(true);
		mWebView2.getSettings().setDomStorageEnabled(true);
		mWebView2.setWebViewClient(new ResetBusyPageClient());

		mWebView = (WebView) findViewById(R.id.webview01);
		mWebView.loadUrl("about:blank");

		WebSettings mWebSettings = mWebView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setSupportZoom(true);
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setDomStorageEnabled(true);
		mWebView.addJavascriptInterface(new WebAppInterface(getApplicationContext()), "Android");

	}
	
	/**
	 * Clears strBusy when any page finishes; Stop_Media installs it so its blank page ends the
	 * busy state.
	 */
	class ResetBusyPageClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			strBusy = "";
		}
	}

	/**
	 * Lists radio slots 1 to 100 with the slot number as item id, but only when strLinks holds a
	 * '$', the mark Sort_Radio_Links uses around links; otherwise only the inflated items show and
	 * no listener is set.
	 */
	public void Radio_Start(View view) {
		final Button btnCh = (Button) findViewById(R.id.btnCh_Select);

		PopupMenu mnu = new PopupMenu(this, btnCh);
		mnu.getMenuInflater().inflate(R.layout.radio_menu, mnu.getMenu());
		mnu.show();
		String strNm = "";
		if (!strLinks.equals("") && strLinks.contains("$")) {
			for (int i = 1; i < 101; i++) {
				strNm = strCh_Name[i];
				mnu.getMenu().add(Menu.NONE, i, Menu.NONE, strNm);
			}
			mnu.setOnMenuItemClickListener(new RadioMenuItemClickListener());
		}
	}

	/**
	 * Finds the picked id among 1 to 100, marks busy, shows the station name and plays its link; a
	 * slot with no link shows a toast instead of playing.
	 */
	class RadioMenuItemClickListener implements
			PopupMenu.OnMenuItemClickListener {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			if (item.getItemId() == R.id.itemRd1) {
				return true;
			} else {
				for (int i = 1; i < 101; i++) {
					if (item.getItemId() == i) {

						strBusy = "busy";

						intRdTitle = i;
						
						imgV.setVisibility(View.VISIBLE);
						imgV.bringToFront();
						tv_loading.setVisibility(View.VISIBLE);
						tv_loading.bringToFront();
						tv_ch.setText(strCh_Name[item.getItemId()]);

						if (strCh_Link[i] != null && !strCh_Link[i].equals("")) {
							Run_MediaPlayer(null, strCh_Link[i]);
						} else {
							Toast.makeText(getBaseContext(), " There Was No Reply ", Toast.LENGTH_LONG).show();
						}
						return true;
					}
				}
			}
			return false;
		}
	}

	/**
	 * Prefers the list file on external storage; only when it reads empty is the bundled asset
	 * copied there and read back, so an edited copy on storage is used on later starts. Either way
	 * the text goes to strLinks and strUrl and is parsed by Sort_Menu_Links.
	 */
	public void Load_Channel_Assets(View view) {
		Read_File(view, "/sdcard/Channel List.txt");
		try {
			Thread.sleep(1500);
		} catch (InterruptedException ie) {
		}

		if (!strRead.equals("")) {
			strLinks = strRead;
			strUrl = strLinks;
			Sort_Menu_Links(view);
		} else {
			AssetManager assetManager = getAssets();

			// try-with-resources closes both streams even when the copy fails; on success the
			// explicit closes inside run first.
			try (InputStream myInput = assetManager
						.open("Channel List.txt");
				OutputStream myOutput = new FileOutputStream(
						"/sdcard/Channel List.txt")) {

				byte[] buffer = new byte[1024];
				int length;
				while ((length = myInput.read(buffer)) != -1) {
					myOutput.write(buffer, 0, length);
				}

				myInput.close();
				myOutput.flush();
				myOutput.close();

			} catch (Exception e) {
				// If the copy fails before the file exists, the read below finds nothing, strUrl
				// becomes empty and Sort_Menu_Links adds no names but still bumps
				// intFinish_Loading.
				Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			}
			Read_File(view, "/sdcard/Channel List.txt");
			try {
				Thread.sleep(1500);
			} catch (InterruptedException ie) {
			}
			strLinks = strRead;
			strUrl = strLinks;
			Sort_Menu_Links(view);
		}
	}

	/**
	 * Same storage-first fallback as Load_Channel_Assets, for the radio file; the text goes only
	 * to strLinks, which Sort_Radio_Links reads.
	 */
	public void Load_Radio_Assets(View view) {
		Read_File(view, "/sdcard/Radio Links.txt");
		try {
			Thread.sleep(1500);
		} catch (InterruptedException ie) {
		}

		if (!strRead.equals("")) {
			strLinks = strRead;
			Sort_Radio_Links(view);
		} else {
			AssetManager assetManager = getAssets();

			try (InputStream myInput = assetManager.open("Radio Links.txt");
				OutputStream myOutput = new FileOutputStream(
						"/sdcard/Radio Links.txt")) {

				byte[] buffer = new byte[1024];
				int length;
				while ((length = myInput.read(buffer)) != -1) {
					myOutput.write(buffer, 0, length);
				}

				myInput.close();
				myOutput.flush();
				myOutput.close();
			} catch (Exception e) {
				Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			}
			Read_File(view, "/sdcard/Radio Links.txt");
			try {
				Thread.sleep(1500);
			} catch (InterruptedException ie) {
			}
			strLinks = strRead;
			Sort_Radio_Links(view);
		}
	}

	public void Sort_Radio_Links(View view) {
		// Entries look like #name#$link$
		if (!strLinks.equals("") && strLinks.contains("$")) {
			int intPos = 0;
			int intPos3;
			int i = 1;

			// strLinks never changes inside the loop, so this condition stays true and the break
			// on the remaining text is what ends it.
			while (strLinks.contains("$")) {

				intPos = strLinks.indexOf("#", intPos);
				intPos = intPos + 1;

				intPos3 = strLinks.indexOf("#", intPos);

				String strCh = strLinks.substring(intPos, intPos3);
				strCh_Name[i] = strCh;

				// The link search starts after the closing name mark, so a name may hold no '#'
				// but may hold '$' only if the link marks come later.
				intPos = strLinks.indexOf("$", intPos3) + 1;

				intPos3 = strLinks.indexOf("$", intPos);

				strCh = strLinks.substring(intPos, intPos3);
				strCh_Link[i] = strCh;

				i++;
				intPos = intPos3 + 1;
				if (strLinks.substring(intPos, strLinks.length()).contains("$")) {
				} else {
					break;
				}
			}
		}

		// Slot 1 decides the message because parsing always fills from there.
		if (strCh_Link[1] == null || strCh_Link[1].equals("")) {
			Toast.makeText(getBaseContext(), "No Content Available", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getBaseContext(), "Radio Initialized", Toast.LENGTH_LONG).show();
		}
		// Second increment the loading gate waits for; it happens whether or not any station was
		// found.
		intFinish_Loading++;
	}

	/**
	 * Titles the label from the radio slot in intRdTitle and loads str in the main view as a web
	 * page through Launch_Site, not through MediaPlayer.
	 */
	public void Play_Music(View view, String str) {
		TextView tv_ch = (TextView) findViewById(R.id.tv_ch);
		tv_ch.setText(strCh_Name[intRdTitle]);
		strUrl = str;
		Launch_Site(view);
	}

	/**
	 * Maps the channel name held in strUrl to its page on the streaming site, matching exact,
	 * case-sensitive names; a name not listed leaves strUrl unchanged, so the bare name is what
	 * gets loaded. Names in the channel list file must match these strings for a channel to play.
	 */
	public void Add_Ch_Links(View view) {
		 
		String strCh = strUrl;
		if (strCh.equals("History Channel")) {
			strUrl = strh + "ustvgo.tv/history-channel-live/";
		} else if (strCh.equals("ABC")) {
			strUrl = strh + "ustvgo.tv/abc-live-streaming-free/";
		} else if (strCh.equals("CBS")) {
			strUrl = strh + "ustvgo.tv/cbs-live-streaming-free/";
		} else if (strCh.equals("NBC")) {
			strUrl = strh + "ustvgo.tv/nbc/";
		} else if (strCh.equals("Science")) {
			strUrl = strh + "ustvgo.tv/science/";

		} else if (strCh.equals("E!")) {
			strUrl = strh + "ustvgo.tv/e/";
		} else if (strCh.equals("Boomerang")) {
			strUrl = strh + "ustvgo.tv/boomerang/";
		} else if (strCh.equals("GSN")) {
			strUrl = strh + "ustvgo.tv/gsn/";
		} else if (strCh.equals("HLN")) {
			strUrl = strh + "ustvgo.tv/hln/";
		} else if (strCh.equals("DisneyJr")) {
			strUrl = strh + "ustvgo.tv/disneyjr/";
		} else if (strCh.equals("Destination America")) {
			strUrl = strh + "ustvgo.tv/destination-america/";
		} else if (strCh.equals("FXX")) {
			strUrl = strh + "ustvgo.tv/fxx/";
		} else if (strCh.equals("Nicktoons")) {
			strUrl = strh + "ustvgo.tv/nicktoons/";

		} else if (strCh.equals("CMT")) {
			strUrl = strh + "ustvgo.tv/cmt/";
		} else if (strCh.equals("Lifetime Movies")) {
			strUrl = strh + "ustvgo.tv/lifetime-movies/";
		} else if (strCh.equals("BET")) {
			strUrl = strh + "ustvgo.tv/bet/";
		} else if (strCh.equals("DIY")) {
			strUrl = strh + "ustvgo.tv/diy/";
		} else if (strCh.equals("VH1")) {
			strUrl = strh + "ustvgo.tv/vh1/";
		} else if (strCh.equals("MTV")) {
			strUrl = strh + "ustvgo.tv/mtv/";

		} else if (strCh.equals("We TV")) {
			strUrl = strh + "ustvgo.tv/we-tv/";
		} else if (strCh.equals("ESPN2")) {
			strUrl = strh + "ustvgo.tv/espn2/";
		} else if (strCh.equals("FXM")) {
			strUrl = strh + "ustvgo.tv/fxm/";
		} else if (strCh.equals("Paramount Network")) {
			strUrl = strh + "ustvgo.tv/paramount-network/";
		} else if (strCh.equals("Sundance TV")) {
			strUrl = strh + "ustvgo.tv/sundance-tv/";
		} else if (strCh.equals("OWN")) {
			strUrl = strh + "ustvgo.tv/own/";
		} else if (strCh.equals("Univision")) {
			strUrl = strh + "ustvgo.tv/univision/";
		} else if (strCh.equals("Telemundo")) {
			strUrl = strh + "ustvgo.tv/telemundo/";
		} else if (strCh.equals("MotorTrend")) {
			strUrl = strh + "ustvgo.tv/motortrend/";
		} else if (strCh.equals("POP")) {
			strUrl = strh + "ustvgo.tv/pop/";
		} else if (strCh.equals("Oxygen")) {
			strUrl = strh + "ustvgo.tv/oxygen/";

		} else if (strCh.equals("Fox Sports 2")) {
			strUrl = strh + "ustvgo.tv/fox-sports-2/";
		} else if (strCh.equals("Fox Sports 1")) {
			strUrl = strh + "ustvgo.tv/fox-sports-1/";
		} else if (strCh.equals("DisneyXD")) {
			strUrl = strh + "ustvgo.tv/disneyxd/";
		} else if (strCh.equals("TruTV")) {
			strUrl = strh + "ustvgo.tv/trutv/";
		} else if (strCh.equals("NBC Sports")) {
			strUrl = strh + "ustvgo.tv/nbc-sports/";
		} else if (strCh.equals("NBA TV")) {
			strUrl = strh + "ustvgo.tv/nba-tv/";
		} else if (strCh.equals("HBO")) {
			strUrl = strh + "ustvgo.tv/hbo/";
		} else if (strCh.equals("Showtime")) {
			strUrl = strh + "ustvgo.tv/showtime/";
		} else if (strCh.equals("ESPN")) {
			strUrl = strh + "ustvgo.tv/espn-live/";
		} else if (strCh.equals("TNT")) {
			strUrl = strh + "ustvgo.tv/tnt/";
		} else if (strCh.equals("TCM")) {
			strUrl = strh + "ustvgo.tv/tcm/";
		} else if (strCh.equals("MLB Network")) {
			strUrl = strh + "ustvgo.tv/mlb-network/";
		} else if (strCh.equals("Starz")) {
			strUrl = strh + "ustvgo.tv/starz-channel-live/";
		} else if (strCh.equals("FX")) {
			strUrl = strh + "ustvgo.tv/fx-channel-live/";
		} else if (strCh.equals("USA Network")) {
			strUrl = strh + "ustvgo.tv/usa-network-live/";

		} else if (strCh.equals("Syfy")) {
			strUrl = strh + "ustvgo.tv/syfy-channel-live/";
		} else if (strCh.equals("BBC America")) {
			strUrl = strh + "ustvgo.tv/bbc-america-live/";
		} else if (strCh.equals("PBS")) {
			strUrl = strh + "ustvgo.tv/pbs-live/";
		} else if (strCh.equals("National Geographic")) {
			strUrl = strh + "ustvgo.tv/national-geographic-live/";
		} else if (strCh.equals("NAT GEO WILD")) {
			strUrl = strh + "ustvgo.tv/nat-geo-wild-live/";
		} else if (strCh.equals("Animal Planet")) {
			strUrl = strh + "ustvgo.tv/animal-planet-live/";
		} else if (strCh.equals("Comedy Central")) {
			strUrl = strh + "ustvgo.tv/comedy-central-live-free/";
		} else if (strCh.equals("Freeform")) {
			strUrl = strh + "ustvgo.tv/freeform-channel-live-free/";

		} else if (strCh.equals("Lifetime")) {
			strUrl = strh + "ustvgo.tv/lifetime-channel-live/";
		} else if (strCh.equals("Food Network")) {
			strUrl = strh + "ustvgo.tv/food-network-live-free/";
		} else if (strCh.equals("TLC")) {
			strUrl = strh + "ustvgo.tv/tlc-live-free/";
		} else if (strCh.equals("Travel")) {
			strUrl = strh + "ustvgo.tv/travel-channel-live-free/";
		} else if (strCh.equals("Bravo")) {
			strUrl = strh + "ustvgo.tv/bravo-channel-live-free/";
		} else if (strCh.equals("TV Land")) {
			strUrl = strh + "ustvgo.tv/tv-land-live-free/";
		} else if (strCh.equals("TBS")) {
			strUrl = strh + "ustvgo.tv/tbs-channel-live-free/";

		} else if (strCh.equals("Tennis Channel")) {
			strUrl = strh + "ustvgo.tv/tennis-channel-live-free/";
		} else if (strCh.equals("Golf Channel")) {
			strUrl = strh + "ustvgo.tv/golf-channel-live-free/";
		} else if (strCh.equals("NFL Network")) {
			strUrl = strh + "ustvgo.tv/nfl-network-live-free/";
		} else if (strCh.equals("A&E")) {
			strUrl = strh + "ustvgo.tv/ae-networks-live-streaming-free/";
		} else if (strCh.equals("Hallmark Movies & Mysteries")) {
			strUrl = strh + "ustvgo.tv/hallmark-movies-mysteries-live-streaming-free/";
		} else if (strCh.equals("Hallmark Channel")) {
			strUrl = strh + "ustvgo.tv/hallmark-channel-live-streaming-free/";
		} else if (strCh.equals("Disney Channel")) {
			strUrl = strh + "ustvgo.tv/disney-channel-live-streaming-free/";
		} else if (strCh.equals("Investigation Discovery")) {
			strUrl = strh + "ustvgo.tv/investigation-discovery-live-streaming-free/";
		} else if (strCh.equals("Nickelodeon")) {
			strUrl = strh + "ustvgo.tv/nickelodeon-live-streaming-free/";
		} else if (strCh.equals("Cartoon Network")) {
			strUrl = strh + "ustvgo.tv/cartoon-network-live-streaming-free/";
		} else if (strCh.equals("The CW")) {
			strUrl = strh + "ustvgo.tv/the-cw-live-streaming-free/";
		} else if (strCh.equals("HGTV")) {
			strUrl = strh + "ustvgo.tv/hgtv-live-streaming-free/";

		} else if (strCh.equals("AMC")) {
			strUrl = strh + "ustvgo.tv/amc-live/";
		} else if (strCh.equals("Discovery Channel")) {
			strUrl = strh + "ustvgo.tv/discovery-channel-live/";
		} else if (strCh.equals("The Weather Channel")) {
			strUrl = strh + "ustvgo.tv/the-weather-channel-live-streaming-free/";
		} else if (strCh.equals("FOX")) {
			strUrl = strh + "ustvgo.tv/fox-hd-live-streaming/";
		} else if (strCh.equals("Fox Business")) {
			strUrl = strh + "ustvgo.tv/fox-business-live-streaming-free/";
		} else if (strCh.equals("CNBC")) {
			strUrl = strh + "ustvgo.tv/cnbc-live-streaming-free/";
		} else if (strCh.equals("Fox News")) {
			strUrl = strh + "ustvgo.tv/fox-news-live-streaming-free/";
		} else if (strCh.equals("CNN")) {
			strUrl = strh + "ustvgo.tv/cnn-live-streaming-free/";
		}

		// Launch_Site loads whatever strUrl now holds, with MainPageClient driving the stream
		// extraction.
		Launch_Site(view);

	}
	
	/**
	 * Loads strUrl in the main view with MainPageClient attached, which starts the timed
	 * extraction once the page finishes; a null view is first looked up and configured as in
	 * onCreate.
	 */
	public void Launch_Site(View view) {
		if (mWebView != null) {
			mWebView.loadUrl(strUrl);
			mWebView.setWebViewClient(new MainPageClient());
		} else {
			mWebView = (WebView) findViewById(R.id.webview01);
			mWebView.loadUrl(strUrl);

			WebSettings mWebSettings = mWebView.getSettings();
			mWebSettings.setJavaScriptEnabled(true);
			mWebSettings.setSupportZoom(true);
			mWebSettings.setAllowFileAccess(true);
			mWebSettings.setDomStorageEnabled(true);
			mWebView.addJavascriptInterface(new WebAppInterface(getApplicationContext()), "Android");

			mWebView.setWebViewClient(new MainPageClient());
		}
	}
	
	/**
	 * Turns a channel page into its stream: after a page finishes it schedules three scripts, each
	 * steering the view to a deeper source if it finds one, and a check that reveals the view once
	 * the address looks like a stream.
	 */
	class MainPageClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// The scripts' own navigations fire this callback again; intPageLoad blocks a new
			// round while one is scheduled, until PageLoadRetryTask resets it 9.5 seconds after
			// the first.
			if (intPageLoad != 1) {
				if (intPageLoad == 0) {
					intPageLoad = 1;
				}
				// Times count from the first finish: iframe source at 2.5 s, player video source
				// at 4.5 s, 'file' text at 6.5 s, check at 9.5 s; each later script runs on
				// whatever page the earlier ones led to.
				new Handler().postDelayed(new ExtractImgbbSourceTask(), 2500);
				new Handler().postDelayed(new ExtractJwSourceTask(), 4500);
				new Handler().postDelayed(new ExtractFileSourceTask(), 6500);
				new Handler().postDelayed(new PageLoadRetryTask(), 9500);
			}
		}

		/**
		 * Navigates the view to the src of the first iframe inside the first iframe-container
		 * element; when either is missing the script throws and the page stays as it is.
		 */
		class ExtractImgbbSourceTask implements Runnable {
			@Override
			public void run() {
				mWebView.loadUrl("javascript:(function(){" + "var doc = document.body.innerHTML;"

						+ "var imgbb = document.getElementsByClassName('iframe-container')[0].getElementsByTagName('iframe')[0];" + "var res = encodeURI(imgbb.src);  "
						+ "window.location.href = res;  "

						+ "})()"

				);
			}
		}

		/**
		 * Navigates to the src of the first element that carries both the jw-video and jw-reset
		 * classes.
		 */
		class ExtractJwSourceTask implements Runnable {
			@Override
			public void run() {
				mWebView.loadUrl("javascript:(function(){" + "var doc = document.body.innerHTML;"

						+ "var imgbb2 = document.getElementsByClassName('jw-video jw-reset')[0];" + "var res2 = encodeURI(imgbb2.src);  "
						+ "window.location.href = res2;  "

						+ "})()"

				);
			}
		}

		/**
		 * Takes the body text from 7 characters past the first 'file', skipping the word and the
		 * three characters after it, up to one character before the next comma, and navigates
		 * there; with no 'file' in the body the start becomes -1 + 7 = 6.
		 */
		class ExtractFileSourceTask implements Runnable {
			@Override
			public void run() {
				mWebView.loadUrl("javascript:(function(){" + "var doc = document.body.innerHTML;"

						+ "var n = doc.indexOf('file',0) + 7;" + "var n2 = doc.indexOf(',',n) - 1;" + "var str1 = doc.substring(n,n2);"

						+ "window.location.href = str1;  "

						+ "})()"

				);
			}
		}

		/**
		 * Ends the round: resets intPageLoad, cancels a check still pending, then accepts the page
		 * when its address contains '=' or else schedules one more check 7.5 seconds later.
		 */
		class PageLoadRetryTask implements Runnable {
			@Override
			public void run() {
				intPageLoad = 0;

				// Cancelling first keeps at most one delayed check pending even when rounds
				// overlap.
				if (runnable_ChkLd != null) {
					handler_ChkLd.removeCallbacks(runnable_ChkLd);
					runnable_ChkLd = null;
				}

				// An address other than the blank page that contains '=' counts as resolved: the
				// loading label hides, the view comes forward and strBusy clears.
				if (!mWebView.getUrl().equals("about:blank") && mWebView.getUrl().contains("=")) {
					tv_loading.setVisibility(View.INVISIBLE);
					if (!mWebView.getUrl().equals("about:blank")) {
						mWebView.setVisibility(View.VISIBLE);
						mWebView.bringToFront();
					}
					strBusy = "";
				} else {
					runnable_ChkLd = new DelayedStreamCheckTask();
					handler_ChkLd.postDelayed(runnable_ChkLd, 7500);
				}
			}
			
			/**
			 * Last chance: an address holding m3u8 is shown; otherwise strBusy clears anyway, and
			 * if the loading label is still up the body is replaced with a connection message when
			 * it holds one of two error texts, then the label hides.
			 */
			class DelayedStreamCheckTask implements Runnable {
				@Override
				public void run() {
					if (mWebView.getUrl().contains("m3u8")) {
						tv_loading.setVisibility(View.INVISIBLE);
						if (!mWebView.getUrl().equals("about:blank")) {
							mWebView.setVisibility(View.VISIBLE);
							mWebView.bringToFront();
						}
						strBusy = "";
					} else {
						strBusy = "";

						if (tv_loading.getVisibility() == View.VISIBLE) {
							mWebView.loadUrl("javascript:(function(){" + "var doc = document.body.innerHTML;"
									+ "var n = doc.indexOf('Webpage not available',0);" + "var n2 = doc.indexOf('Page not found',0);" + "if (n > -1 || n2 > -1) { "
									+ " document.body.style.fontFamily = 'serif'; " + " document.body.innerHTML = 'Please Check Internet Connection';  "
									+ " var strVal = Android.Check_Connection('Please Check Internet Connection'); " + "}" + "})()");
						}
						tv_loading.setVisibility(View.INVISIBLE);
					}
				}
			}
		}

		protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
		}

		// For Android 5.0
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, WebChromeClient.FileChooserParams fileChooserParams) {
			// Double check that we don't have any existing callbacks
			if (uploadMessage != null) {
				uploadMessage.onReceiveValue(null);
				uploadMessage = null;
			}
			uploadMessage = filePath;
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("*/*"); // set MIME type to filter
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			try {
				startActivityForResult(intent, REQUEST_SELECT_FILE);
			} catch (ActivityNotFoundException e) {
				uploadMessage = null;
				Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
				return false;
			}
			return true;
		}

		protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String Capture) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
		}

		protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
		}
	}

	/**
	 * Clears strBusy when a page finishes; its nested tasks repeat the player-source and stream
	 * checks of the other clients.
	 */
	class PlainPageClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			strBusy = "";
		}
		
		class ExtractJwVideoTask implements Runnable {
			@Override
			public void run() {
				mWebView.loadUrl("javascript:(function(){" + "var doc = document.body.innerHTML;" 
						+ "var n = doc.indexOf('Webpage not available',0);" 
						+ "var n2 = doc.indexOf('Page not found',0);"
						+ "var curr_url = window.location.href;  "
						+ "var imgbb = document.getElementsByClassName('jw-video jw-reset')[0];"
						+ "var res = encodeURI(imgbb.src);  " + "window.location.href = res;  "

						+ "})()");
			}
		}

		/**
		 * Shows the view if the address holds m3u8, otherwise checks once more 4.5 seconds later
		 * through DelayedStreamRetryTask.
		 */
		class CheckStreamDelayTask implements Runnable {
			@Override
			public void run() {
				if (mWebView.getUrl().contains("m3u8")) {
					tv_loading.setVisibility(View.INVISIBLE);
					if (!mWebView.getUrl().equals("about:blank")) {
						mWebView.setVisibility(View.VISIBLE);
						mWebView.bringToFront();
					}
					strBusy = "";
				} else {
					new Handler().postDelayed(new DelayedStreamRetryTask(), 4500);
				}
			}
		}

		class DelayedStreamRetryTask implements Runnable {
			@Override
			public void run() {
				if (mWebView.getUrl().contains("m3u8")) {
					Toast.makeText(getBaseContext(), "Hander2 Webview url = " + mWebView.getUrl(), Toast.LENGTH_LONG).show();

					tv_loading.setVisibility(View.INVISIBLE);
					if (!mWebView.getUrl().equals("about:blank")) {
						mWebView.setVisibility(View.VISIBLE);
						mWebView.bringToFront();
					}
					strBusy = "";
				} else {
					strBusy = "";
					if (tv_loading.getVisibility() == View.VISIBLE) {
						// This failure script also fires when the body is merely non-empty, so any
						// page still up at this point is replaced with the connection message.
						mWebView.loadUrl("javascript:(function(){" + "var doc = document.body.innerHTML;"
								+ "var n = doc.indexOf('Webpage not available',0);" + "var n2 = doc.indexOf('Page not found',0);" + "if (n > -1 || n2 > -1 || doc !== '' ) { "
								+ " document.body.style.fontFamily = 'serif'; " + " document.body.innerHTML = 'Please Check Internet Connection';  "
								+ " var strVal = Android.Check_Connection('Please Check Internet Connection'); " + "}" + "})()");
					}
					tv_loading.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Runs the iframe script as soon as a page finishes, the player video script 2.5 seconds later
	 * and a stream check at 8.5 seconds with one retry 4.5 seconds after that; it has no
	 * intPageLoad guard, so each navigation the scripts cause schedules another round.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	class ImageExtractWebClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			mWebView.loadUrl("javascript:(function(){" + "var doc = document.body.innerHTML;"

					+ "var imgbb = document.getElementsByClassName('iframe-container')[0].getElementsByTagName('iframe')[0];" + "var res = encodeURI(imgbb.src);  "
					+ "window.location.href = res;  "

					+ "})()"

			);

			new Handler().postDelayed(new ExtractVideoSourceTask(), 2500);
			new Handler().postDelayed(new CheckStreamTask(), 8500);
		}

		class CheckStreamTask implements Runnable {
			@Override
			public void run() {
				if (mWebView.getUrl().contains("m3u8")) {
					tv_loading.setVisibility(View.INVISIBLE);
					if (!mWebView.getUrl().equals("about:blank")) {
						mWebView.setVisibility(View.VISIBLE);
						mWebView.bringToFront();
					}
					strBusy = "";
				} else {
					new Handler().postDelayed(new CheckStreamRetryTask(), 4500);
				}
			}

			/**
			 * Final stream check of ImageExtractWebClient: shows the view for an m3u8 address,
			 * else clears strBusy and, while the label is up, replaces any non-empty body with the
			 * connection message.
			 */
			class CheckStreamRetryTask implements Runnable {
				@Override
				public void run() {
					if (mWebView.getUrl().contains("m3u8")) {
						tv_loading.setVisibility(View.INVISIBLE);
						if (!mWebView.getUrl().equals("about:blank")) {
							mWebView.setVisibility(View.VISIBLE);
							mWebView.bringToFront();
						}
						strBusy = "";
					} else {
						strBusy = "";
						if (tv_loading.getVisibility() == View.VISIBLE) {
							mWebView.loadUrl("javascript:(function(){" + "var doc = document.body.innerHTML;"
									+ "var n = doc.indexOf('Webpage not available',0);" + "var n2 = doc.indexOf('Page not found',0);" + "if (n > -1 || n2 > -1 || doc !== '' ) { "
									+ " document.body.style.fontFamily = 'serif'; " + " document.body.innerHTML = 'Please Check Internet Connection';  "
									+ " var strVal = Android.Check_Connection('Please Check Internet Connection'); " + "}" + "})()");
						}
						tv_loading.setVisibility(View.INVISIBLE);
					}
				}
			}
		}

		/**
		 * Navigates to the src of the first jw-video jw-reset element, as ExtractJwSourceTask
		 * does.
		 */
		class ExtractVideoSourceTask implements Runnable {
			@Override
			public void run() {
				mWebView.loadUrl("javascript:(function(){" + "var doc = document.body.innerHTML;"

						+ "var imgbb2 = document.getElementsByClassName('jw-video jw-reset')[0];" + "var res2 = encodeURI(imgbb2.src);  "
						+ "window.location.href = res2;  "

						+ "})()"

				);
			}
		}

		// file chooser support
		protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
		}

		// For Android 5.0
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, WebChromeClient.FileChooserParams fileChooserParams) {
			// Double check that we don't have any existing callbacks
			if (uploadMessage != null) {
				uploadMessage.onReceiveValue(null);
				uploadMessage = null;
			}
			uploadMessage = filePath;
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("*/*"); // set MIME type to filter
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			try {
				startActivityForResult(intent, REQUEST_SELECT_FILE);
			} catch (ActivityNotFoundException e) {
				uploadMessage = null;
				Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
				return false;
			}
			return true;
		}

		protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String Capture) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
		}

		protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
		}
	}

	/**
	 * Same editor override as GuideWebView.
	 */
	class TextEditorWebView extends WebView {
		TextEditorWebView(Context context) {
			super(context);
		}

		@Override
		public boolean onCheckIsTextEditor() {
			return true;
		}
	}

	/**
	 * Needs a player; each press releases the last Equalizer, attaches a new one to the player's
	 * audio session and applies the next preset. With five presets, presses apply 0, 1, 2, 3 and
	 * 4, and after 4 the index wraps to -1 so the next press starts again at 0.
	 */
	public void Set_Equalizer(View view) {
		final Button btn_equalizer = (Button) findViewById(R.id.btn_equalizer);
		final TextView txt_equalizer = (TextView) findViewById(R.id.txt_equalizer);

		if (mediaplayer != null) {
			if (eq != null) {
				eq.release();
			}
			eq = new Equalizer(0, mediaplayer.getAudioSessionId());
			eq.setEnabled(true);
			// get the number of bands
			short band = eq.getNumberOfBands();
			// get the number of supported presets
			short presets = eq.getNumberOfPresets();
			// Between presses shtPresets stays from -1 to count-2, so the increment always yields
			// a preset index from 0 to count-1.
			if (shtPresets > -2 && shtPresets < eq.getNumberOfPresets()) {
				shtPresets++;
				txt_equalizer.setText(eq.getPresetName(shtPresets));
				eq.usePreset(shtPresets);

				if (shtPresets > eq.getNumberOfPresets() - 2) {
					shtPresets = -1;
				}

				// The button shows on for presets above 0 and after a wrap, off for preset 0.
				if (shtPresets > 0 || shtPresets == -1) {
					btn_equalizer.setBackgroundResource(R.drawable.radio_on_btn);
				} else {
					btn_equalizer.setBackgroundResource(R.drawable.radio_off_btn);
				}
			}
		}
	}

	/**
	 * After the loading gate and busy check, blanks the main view and opens the radio menu. With
	 * no player strBusy stays "busy" until a station starts; with an idle player it is cleared
	 * first; a playing player is stopped before the menu opens.
	 */
	public void Toggle_Radio_Bnt(View view) {
		if (intFinish_Loading < 2 && !strLock.equals("yes")) {
			Toast.makeText(getApplicationContext(), "...Finishing Loading...", Toast.LENGTH_LONG).show();
		} else {

			if (strBusy.equals("")) {
				strBusy = "busy";
				
				if (mWebView != null) {
					mWebView.loadUrl("about:blank");
				}

				TextView txt_stop = (TextView) findViewById(R.id.txt_stop);
				Button btn_stop_radio = (Button) findViewById(R.id.btn_stop_radio);

				if (mediaplayer == null) {
					txt_stop.setText("Radio On");
					btn_stop_radio.setBackgroundResource(R.drawable.radio_on_btn);
					Radio_Start(view);
				} else if (!mediaplayer.isPlaying()) {
					strBusy = "";

					txt_stop.setText("Radio On");
					btn_stop_radio.setBackgroundResource(R.drawable.radio_on_btn);
					Radio_Start(view);

				} else if (mediaplayer.isPlaying()) {
					strBusy = "";
					mediaplayer.stop();
					Radio_Start(view);

				}
			} else {
				Toast.makeText(getApplicationContext(), "Busy...", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Releases the current player on the UI thread, then builds and starts the new one on a
	 * background thread; strBusy is cleared here at once, before the stream has connected.
	 */
	public void Run_MediaPlayer(View view, String str) {
		if (mediaplayer != null) {
			// Releasing first stops the old stream, so two never play together.
			mediaplayer.release();
			mediaplayer = null;
		}
		new Thread(new RadioStreamTask(str)).start();
		imgRadio.setVisibility(View.VISIBLE);
		imgRadio.bringToFront();
		strBusy = "";
	}

	/**
	 * Waits 1.5 seconds, creates a player for path, prepares it synchronously on this thread and
	 * starts it; a failed prepare is only printed to the log, not shown to the user.
	 */
	class RadioStreamTask implements Runnable {
		private final String path;

		RadioStreamTask(String path) {
			this.path = path;
		}

		@Override
		public void run() {
			try {
				if (mediaplayer != null && mediaplayer.isPlaying()) {
					mediaplayer.stop();
				}
				try {
					Thread.sleep(1500);
				} catch (InterruptedException ie) {
				}

				mediaplayer = new MediaPlayer();
				mediaplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				try {
					mediaplayer.setDataSource(path);
					mediaplayer.prepare();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mediaplayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Same steps as RadioStreamTask: stop, wait 1.5 seconds, prepare path on this thread and
	 * start.
	 */
	class MediaStreamTask implements Runnable {
		private final String path;

		MediaStreamTask(String path) {
			this.path = path;
		}

		@Override
		public void run() {
			try {
				if (mediaplayer != null && mediaplayer.isPlaying()) {
					mediaplayer.stop();
				}
				try {
					Thread.sleep(1500);
				} catch (InterruptedException ie) {
				}

				mediaplayer = new MediaPlayer();
				mediaplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				try {
					mediaplayer.setDataSource(path);
					mediaplayer.prepare();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mediaplayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows a fixed notice about using the radio over open wifi, closed with Done.
	 */
	public void Dial_Radio(View view) {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setCancelable(true);

		String strNm = "Radio also works offline with no internet subscriptions. "
				+ "Just connect to xfinity's free open wifi named xfinitywifi that's everywhere. No subscription required. Just connect. Thank you.";

		ad.setTitle("Radio Notice");
		ad.setMessage(strNm);
		ad.setNegativeButton("Done", new RadioDialogCancelListener());
		ad.show();
	}

	class RadioDialogCancelListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface di, int arg1) {
			di.cancel();
		}
	}

	/**
	 * Resolves strFName under the external storage root with a '/' between; a blank name or a
	 * missing file does nothing.
	 */
	public void Delete_File(View view, String strFName) {
		if (!strFName.equals("")) {
			File sdCard = Environment.getExternalStorageDirectory();
			String strPath = sdCard.getAbsolutePath();
			strPath = strPath + "/";

			File file = new File(strPath + strFName);

			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * Writes editString to fName as given, replacing any earlier content, using the platform
	 * default charset; errors surface as a toast.
	 */
	public void Save_File(View view, String editString, String fName) {
		File sdCard = Environment.getExternalStorageDirectory();
		String dir = sdCard.getAbsolutePath();

		File file = new File(fName);
		try {
			file.createNewFile();
			FileOutputStream fOut = new FileOutputStream(file);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			myOutWriter.write(editString);

			myOutWriter.close();
			fOut.close();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Reads fName as given, not relative to external storage, in 1024-character chunks; a read
	 * error is printed and leaves strRead empty because it is only set after the whole file is
	 * read.
	 */
	public void Read_File(View view, String fName) {
		strRead = ""; // a missing file reads as empty, not as the last file read
		File sdCard = Environment.getExternalStorageDirectory();
		String dir = sdCard.getAbsolutePath();

		File file = new File(fName);
		try {
			if (file.exists() == true) {
				FileReader fileReader = new FileReader(file);
				StringBuffer stringBuffer = new StringBuffer();
				char[] chars = new char[1024];
				int bytesRead;
				while ((bytesRead = fileReader.read(chars)) > 0) {
					stringBuffer.append(chars, 0, bytesRead);
				}
				fileReader.close();
				strRead = stringBuffer.toString();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Brings back the main layout and hides all five info panels, undoing any
	 * MainMenuItemClickListener switch.
	 */
	public void Return_Home(View view) {

		RelativeLayout rlmain = (RelativeLayout) findViewById(R.id.rlmain);
		RelativeLayout rlwelcome = (RelativeLayout) findViewById(R.id.rlwelcome);
		RelativeLayout rlhow_to = (RelativeLayout) findViewById(R.id.rlhow_to);
		RelativeLayout rlprivacy = (RelativeLayout) findViewById(R.id.rlprivacy);
		RelativeLayout rlhelp = (RelativeLayout) findViewById(R.id.rlhelp);
		RelativeLayout rlabout = (RelativeLayout) findViewById(R.id.rlabout);

		rlmain.setVisibility(View.VISIBLE);
		rlmain.bringToFront();
		rlwelcome.setVisibility(View.GONE);
		rlhow_to.setVisibility(View.GONE);
		rlprivacy.setVisibility(View.GONE);
		rlhelp.setVisibility(View.GONE);
		rlabout.setVisibility(View.GONE);

	}

	/**
	 * Picks the next file number from Num.txt in the Recorded Audio folder, saves it back and
	 * records to "audio rec N.mp3". First run: no counter, so 0 is saved and "audio rec 0.mp3" is
	 * used; the next run reads 0, saves 1 and records "audio rec 1.mp3".
	 */
	public void Start_Recording(View view) {
		Toast.makeText(getBaseContext(), " Initializing Recording ", Toast.LENGTH_LONG).show();
		Thread_Sleep(view, 400L);

		File sdCard = Environment.getExternalStorageDirectory();
		String strPath = sdCard.getAbsolutePath();

		String strDir = strPath + "/Recorded Audio";

		// create a File object for the parent directory
		File recDirectory = new File(strDir);
		// have the object build the directory structure, if needed.
		if (!recDirectory.exists()) {
			recDirectory.mkdirs();
		}

		Thread_Sleep(view, 400L);

		// Secondly, Read the txt file that has the file numbers in it.
		String strFile = strPath + "/Recorded Audio/" + "Num.txt";
		File myNum = new File(strFile);
		if (myNum.exists()) {
			Read_File(view, myNum.toString());
			Thread_Sleep(view, 1000L);

			if (!strRead.equals("")) {
				// Spaces are stripped so a padded number still parses; a counter that is still not
				// a number reads as 0, so the next file gets 1.
				strRead = strRead.replace(" ", "");

				Thread_Sleep(view, 400L);

				int num = 0;
				try {
					num = Integer.parseInt(strRead);
				} catch (NumberFormatException nfe) {
					num = 0;
				}
				num++;

				Delete_File(view, myNum.toString());
				Thread_Sleep(view, 1000L);

				Save_File(view, num + "", myNum.toString());

				strFile = strPath + "/Recorded Audio/" + "audio rec " + num
						+ ".mp3";
				File myFile = new File(strFile);
				Thread_Sleep(view, 1000L);

				Pre_Start_Recording(view, myFile.toString());
			}
		} else {
			int num = 0;
			Save_File(view, num + "", myNum.toString());

			strFile = strPath + "/Recorded Audio/" + "audio rec " + num
					+ ".mp3";
			File myFile = new File(strFile);
			Thread_Sleep(view, 1000L);

			Pre_Start_Recording(view, myFile.toString());
		}
	}

	/**
	 * Sets up the recorder in the order MediaRecorder requires, source then format then file then
	 * encoder, before prepare and start; on any failure it releases the recorder, turns the record
	 * button and intRec back off and clears strBusy, so Rec can be pressed again.
	 */
	public void Pre_Start_Recording(View view, String str) {
		try {
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mRecorder.setOutputFile(str);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.prepare();
			mRecorder.start();
		} catch (RuntimeException | IOException e) {
			mRecorder.release();
			mRecorder = null;
			intRec = 0;
			((Button) findViewById(R.id.btn_rec)).setBackgroundResource(R.drawable.radio_off_btn);
			Toast.makeText(getBaseContext(), "Recording Failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
			strBusy = "";
			return;
		}

		Toast.makeText(getBaseContext(), "Recording Started ", Toast.LENGTH_LONG).show();
		strBusy = "";

	}

	/**
	 * Sleeps the calling thread, which for every caller here is the UI thread; an interrupt ends
	 * the wait early without notice.
	 */
	public void Thread_Sleep(View view, Long lngTime) {
		try {
			Thread.sleep(lngTime);
		} catch (InterruptedException ie) {
		}
	}

	/**
	 * A null recorder is skipped, so onDestroy and Exit can call this whether or not a recording
	 * runs; strBusy is cleared either way.
	 */
	public void Stop_Recording(View view) {
		if (mRecorder != null) {
			Toast.makeText(getBaseContext(),
					"Recording Stopped. Saved in Recorded Audio Folder ",
					Toast.LENGTH_LONG).show();
			mRecorder.stop();
			mRecorder.reset();
			mRecorder.release();
			mRecorder = null;
		}
		strBusy = "";
	}

	/**
	 * Toggles recording by intRec: 0 turns the button red and starts, any other value restores it
	 * and stops. strBusy set here is cleared by Pre_Start_Recording or Stop_Recording.
	 */
	public void Rec(View view) {

		if (intFinish_Loading < 2 && !strLock.equals("yes")) {
			Toast.makeText(getApplicationContext(), "...Finishing Loading...",
					Toast.LENGTH_LONG).show();
		} else {

			if (strBusy.equals("")) {
				strBusy = "busy";

				final Button b = (Button) findViewById(R.id.btn_rec);
				if (intRec == 0) {
					b.setBackgroundResource(R.drawable.red_button);
					intRec++;

					Start_Recording(view);
				} else {
					b.setBackgroundResource(R.drawable.radio_off_btn);
					intRec = 0;
					Stop_Recording(view);
				}
			} else {
				Toast.makeText(getApplicationContext(), "Busy...", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Blanks the page unless locked, stops any recording and stops a playing stream; the player is
	 * stopped, not released.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (!strLock.equals("yes")) {
			mWebView.loadUrl("about:blank");
		}
		Stop_Recording(null);

		if (mediaplayer != null && mediaplayer.isPlaying()) {
			mediaplayer.stop();
		}
	}

	/**
	 * Same cleanup as onDestroy, then finishes the activity, after which onDestroy runs the
	 * cleanup again with nothing left to stop.
	 */
	public void Exit(View view) {
		if (!strLock.equals("yes")) {
			mWebView.loadUrl("about:blank");
		}
		Stop_Recording(view);
		
		if (mediaplayer != null && mediaplayer.isPlaying()) {
			mediaplayer.stop();
		}
		this.finish();
	}

	/**
	 * Moves to the next filled slot of Menu_Ch and plays it; at the last filled slot or the array
	 * end a press does nothing and shows no message. With names in slots 1 to 3 and intFlip 2, a
	 * press tunes slot 3; a further press finds slot 4 null and stops.
	 */
	public void Flip_Channel_Up(View view) {
		if (intFinish_Loading < 2 && !strLock.equals("yes")) {
			Toast.makeText(getApplicationContext(), "...Finishing Loading...",
					Toast.LENGTH_LONG).show();
		} else {
			if (intFlip < Menu_Ch.length-1 && Menu_Ch[intFlip + 1] != null) {
				if (strBusy.equals("")) {
					strBusy = "busy";
					intFlip++;
					Button b = (Button) findViewById(R.id.btn_chup);
						Toast.makeText(getApplicationContext(),
								Menu_Ch[intFlip], Toast.LENGTH_LONG).show();

						Stop_Media(view);

						imgV.setVisibility(View.VISIBLE);
						imgV.bringToFront();

						tv_loading.setVisibility(View.VISIBLE);
						tv_loading.bringToFront();

						tv_ch.setText(Menu_Ch[intFlip]);
						strUrl = Menu_Ch[intFlip];

						try {
							Thread.sleep(2000);
						} catch (InterruptedException ie) {
						}

						Add_Ch_Links(view);
				} else {
					Toast.makeText(getApplicationContext(), "Busy...",
					 Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Moves down one slot; intFlip must be at least 2, so slot 1 is the lowest reached and slot 0,
	 * which holds no name, is never tuned.
	 */
	public void Flip_Channel_Down(View view) {
		if (intFinish_Loading < 2 && !strLock.equals("yes")) {
			Toast.makeText(getApplicationContext(), "...Finishing Loading...",
					Toast.LENGTH_LONG).show();
		} else {
			if (intFlip > 0 && intFlip != 1) {
				if (strBusy.equals("")) {
					strBusy = "busy";
					intFlip--;
					Button b = (Button) findViewById(R.id.btn_chdown);
						Toast.makeText(getApplicationContext(),
								Menu_Ch[intFlip], Toast.LENGTH_LONG).show();
						
						Stop_Media(view);

						imgV.setVisibility(View.VISIBLE);
						imgV.bringToFront();

						tv_loading.setVisibility(View.VISIBLE);
						tv_loading.bringToFront();

						tv_ch.setText(Menu_Ch[intFlip]);
						strUrl = Menu_Ch[intFlip];

						try {
							Thread.sleep(2000);
						} catch (InterruptedException ie) {
						}

						Add_Ch_Links(view);
				} else {
					Toast.makeText(getApplicationContext(), "Busy...",Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Reloads strUrl only once it contains "http", that is after a page address was set; the label
	 * is reset from Menu_Ch[intFlip].
	 */
	public void Refresh_Channel(View view) {
		if (intFinish_Loading < 2 && !strLock.equals("yes")) {
			Toast.makeText(getApplicationContext(), "...Finishing Loading...", Toast.LENGTH_LONG).show();
		} else {
			
			if (!strUrl.contains("http")) {
				Toast.makeText(getApplicationContext(), "Select A Channel First", Toast.LENGTH_LONG).show();
			} else {
			
				// strBusy is cleared before reloading, so a refresh goes through even while a load
				// is still in progress.
				strBusy = "";
				Toast.makeText(getApplicationContext(), "Refreshing...", Toast.LENGTH_LONG).show();

				wifiMan = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				wifiMan.getConnectionInfo();

				Stop_Media(view);

				imgV.setVisibility(View.VISIBLE);
				imgV.bringToFront();

				tv_loading.setVisibility(View.VISIBLE);
				tv_loading.bringToFront();

				tv_ch.setText(Menu_Ch[intFlip]);

				try {
					Thread.sleep(2000);
				} catch (InterruptedException ie) {
				}
				Launch_Site(view);
			}
		}
	}

}
