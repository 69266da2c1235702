/*
 * Runs one WebView-based TV activity with a splash, an info menu, a channel menu built from a
 * list, and playback that loads a channel's page and injects a script sending the WebView to the
 * page's video source. The list reaches the 100-slot Menu_Ch by one of two paths. Either the paste
 * page finishes and PasteChannelClient's script calls Android.getMenu_Ch, or, 14.5 s after a
 * storage grant (or on API 22 and below), Load_Channel_Assets reads the SD-card file, copied from
 * the assets when absent; both paths end in Sort_Menu_Links. strUrl is shared state used in turn
 * as the paste URL, the raw list, a channel name and a page URL, and the file path replaces the
 * menu only while strUrl still equals the paste URL. strBusy holds "busy" from a pick, flip or
 * refresh until a status task of PlayerPageClient clears it, and overlapping requests are refused
 * meanwhile.
 */
package com.sellarex.app;

import adrt.ADRTLogCatReader;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;

public class MyWb extends Activity {
	
/**
 * intFlip is the Menu_Ch index of the current channel. strBusy is "" when idle and "busy" while a
 * channel loads. strUrl is reused for the paste URL, the list text, a channel name and that
 * channel's page URL, in that order.
 */
Context context;	int intDo = 0; int intFlip = 0; String strWeb_Tv_Link = ""; 
/**
 * These are the URL prefixes. strh2 plus the paste path is the value the list tasks compare strUrl
 * against to learn whether the bridge has delivered a list.
 */
String strUrl = ""; String strh = "http://"; String strh2 = "https://";
ImageView imgV; TextView tv_ch; String strBusy = "";
ProgressBar progressBar;
	/**
	 * REQUEST_SELECT_FILE pairs with the multi-Uri callback uploadMessage, and
	 * FILECHOOSER_RESULTCODE (1) with the single-Uri mUploadMessage. Each callback is held until
	 * onActivityResult answers it.
	 */
	public static final int REQUEST_SELECT_FILE = 100;
	public ValueCallback<Uri[]> uploadMessage; 
	private static int FILECHOOSER_RESULTCODE = 1; private ValueCallback<Uri> mUploadMessage;
	/**
	 * mWebView is created once, by whichever of Get_Ch_Entries and Launch_Site runs first. Slot i
	 * of Menu_Ch holds the channel shown as menu item i. Slot 0 stays null, so at most 99 channels
	 * fit.
	 */
	WebView mWebView = null; String[] Menu_Ch = new String[100];
	/**
	 * Holds the text last read from the channel list file.
	 */
	String strLinks = "";
	
/**
 * Get_Ch_Entries runs before any delayed task is posted, so strUrl already holds the paste URL
 * those tasks test for, and mWebView exists before any of them use it.
 */
@SuppressLint("JavascriptInterface")
@Override
public void onCreate(Bundle savedInstanceState) {
  ADRTLogCatReader.onContext(this, "com.aide.ui");
  super.onCreate(savedInstanceState);
  
  setContentView(R.layout.main);
  
  // Runtime permissions exist from API 23. Both storage permissions go out under request code 1,
  // and its answer schedules the file-based list load.
  if (android.os.Build.VERSION.SDK_INT > 22) {
	ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
  } //Allow access to the SD card storage
  
context = this;
Get_Ch_Entries(null);

imgV = (ImageView)findViewById(R.id.img_gif); 
tv_ch = (TextView)findViewById(R.id.tv_ch);
// imgV is kept above the WebView and serves as the loading cover.
imgV.bringToFront();

// The splash hides after 10 s, whether or not permission has been answered.
new Handler().postDelayed(new SplashDismissTask(), 10000); //10seconds

  // Without runtime permissions no answer ever arrives, so the file fallback is scheduled here
  // with the same 14.5 s delay the grant path uses.
  if (android.os.Build.VERSION.SDK_INT <= 22) {
    new Handler().postDelayed(new ChannelListFallbackTask(), 14500);
  }

}
/**
 * Only the first result, the write permission, decides the outcome. On a grant, the file-based
 * list load runs 14.5 s later. On a denial only a toast shows, which leaves the paste page as the
 * list's only source. Code 2 shows the same toast on denial and does nothing on a grant.
 */
@Override
public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    switch (requestCode) {
        case 1:{
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
     		 new Handler().postDelayed(new ChannelListPermissionTask(), 14500); 	
             } else {
                Toast.makeText(getBaseContext(), "Please enable permission in settings for best performance.", Toast.LENGTH_LONG).show();
            }
            break;
        }
        case 2:{
                 if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	             
                 } else {
                    Toast.makeText(getBaseContext(), "Please enable permission in settings for best performance.", Toast.LENGTH_LONG).show();
                }
            break;
        }

    }
}

/**
 * Adds six entries after the inflated ones. itemID starts at -1 and is bumped before each add, so
 * the ids run 0 to 5 in the order Welcome, Operation, Privacy Policy, Help, About, Exit. The items
 * are added after show() on the same Menu object the popup displays.
 */
public void Main_Menu_Button(View v) {
 Button btnMenu = (Button) findViewById(R.id.btnMenu); 
 PopupMenu popup = new PopupMenu(this, btnMenu);
				popup.getMenuInflater().inflate(R.layout.main_btn_menu, popup.getMenu()); popup.show();
					
			int itemID = -1, Ch_Len = 6; String strTitle = "";
				for (int i = 0; i < Ch_Len; i++) {
					    
					    if (i == 0) {
							strTitle = "Welcome"; 
						} else if (i == 1) {
							strTitle = "Operation"; 
						} else if (i == 2) {
							strTitle = "Privacy Policy"; 
						} else if (i == 3) {
							strTitle = "Help"; 
						} else if (i == 4) {
							strTitle = "About"; 
						} else if (i == 5) {
							strTitle = "Exit"; 
						}
							itemID++;
							popup.getMenu().add(Menu.NONE, itemID, Menu.NONE, strTitle);
						
				} popup.setOnMenuItemClickListener(new MainMenuItemClickListener()); 
}
/**
 * Ids 0 to 4 hide the main screen and bring one info page to the front, and id 5 calls Exit. The
 * inflated itemMnu1 returns true; every other id returns false.
 */
class MainMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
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
						return false;
					
		   }
	           
	}
		/**
		 * Holds the same paste-list script that PasteScriptRunner runs.
		 */
		class MenuHomeScriptLoader implements Runnable {
			@Override
			public void run() {
				mWebView.loadUrl("javascript:(function(){" +
					"var pastebox = document.getElementsByClassName('paste_code')[0];"         	
				    + "var intpos = pastebox.value.indexOf('Tv_Channels',0);"
				    + "var intpos2 = pastebox.value.indexOf('End_Channels',intpos); " 
				    + "var strVal = pastebox.value.substring(intpos, intpos2); " 
				    + "if (intpos > 0 && intpos2 > 0) { "
				    + "var str1 = Android.getMenu_Ch(strVal); "
					+ "}"
						+ "})()");			
				};                                                                       
		}
		          
}
/**
 * Shows the animated loading cover 1.5 s after the call, so the caller's own work runs first.
 */
public void Loading_Video(View v) {
    new Handler().postDelayed(new GifLoadTask(), 1500);
}

class GifLoadTask implements Runnable {
		@Override
		public void run() {
				imgV.setVisibility(View.VISIBLE);
				imgV.bringToFront();
			   imgV = (ImageView) findViewById(R.id.img_gif);
				// Finally load the image from resources
			   GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imgV);
				// Glide loads the animated raw resource into imgV through a drawable target, so
				// the animation plays in the cover.
				Glide.with(getBaseContext()).load((Object) R.raw.loading).into(imageViewTarget);
		}
	/**
	 * Holds the same paste-list script that PasteScriptRunner runs.
	 */
	class GifScriptLoader implements Runnable {
		@Override
		public void run() {
		    mWebView.loadUrl("javascript:(function(){" +
			"var pastebox = document.getElementsByClassName('paste_code')[0];"         	
		    + "var intpos = pastebox.value.indexOf('Tv_Channels',0);"
		    + "var intpos2 = pastebox.value.indexOf('End_Channels',intpos); " 
		    + "var strVal = pastebox.value.substring(intpos, intpos2); " 
		    + "if (intpos > 0 && intpos2 > 0) { "
		    + "var str1 = Android.getMenu_Ch(strVal); "
			+ "}"
				+ "})()");
				
			};                                                                           
	}
	
}

/**
 * Turns the channel name in strUrl into that channel's page URL, strh followed by a fixed host and
 * path, then loads it through Launch_Site. A name with no matching branch leaves strUrl as the
 * bare name, and Launch_Site then loads that string as given.
 */
public void Add_Ch_Links(View v) {
	 String strTmp = strUrl;
	// Names must match exactly, case and spaces included; a name that differs in either falls
	// through every branch.
	if (strTmp.equals("History Channel")) { 
		strUrl = strh + "ustvgo.tv/history-channel-live/";
	} else if (strTmp.equals("ABC")) { 
		strUrl = strh + "ustvgo.tv/abc-live-streaming-free/";
	} else if (strTmp.equals("CBS")) { 
		strUrl = strh + "ustvgo.tv/cbs-live-streaming-free/";
	} else if (strTmp.equals("NBC")) { 
		strUrl = strh + "ustvgo.tv/nbc/";
	} else if (strTmp.equals("Science")) { 
		strUrl = strh + "ustvgo.tv/science/";
	} else if (strTmp.equals("E!")) { 
		strUrl = strh + "ustvgo.tv/e/";
	} else if (strTmp.equals("Boomerang")) { 
		strUrl = strh + "ustvgo.tv/boomerang/";
	} else if (strTmp.equals("GSN")) { 
		strUrl = strh + "ustvgo.tv/gsn/";
	} else if (strTmp.equals("HLN")) { 
		strUrl = strh + "ustvgo.tv/hln/";
	} else if (strTmp.equals("DisneyJr")) { 
		strUrl = strh + "ustvgo.tv/disneyjr/";
	} else if (strTmp.equals("Destination America")) { 
		strUrl = strh + "ustvgo.tv/destination-america/";
	} else if (strTmp.equals("FXX")) { 
		strUrl = strh + "ustvgo.tv/fxx/";
	} else if (strTmp.equals("Nicktoons")) { 
		strUrl = strh + "ustvgo.tv/nicktoons/";
	} else if (strTmp.equals("CMT")) { 
		strUrl = strh + "ustvgo.tv/cmt/";
	} else if (strTmp.equals("Lifetime Movies")) { 
		strUrl = strh + "ustvgo.tv/lifetime-movies/";
	} else if (strTmp.equals("BET")) { 
		strUrl = strh + "ustvgo.tv/bet/";
	} else if (strTmp.equals("DIY")) { 
		strUrl = strh + "ustvgo.tv/diy/";
	} else if (strTmp.equals("VH1")) { 
		strUrl = strh + "ustvgo.tv/vh1/";
	} else if (strTmp.equals("MTV")) { 
		strUrl = strh + "ustvgo.tv/mtv/";
	} else if (strTmp.equals("We TV")) { 
		strUrl = strh + "ustvgo.tv/we-tv/";
	} else if (strTmp.equals("ESPN2")) { 
		strUrl = strh + "ustvgo.tv/espn2/";
	} else if (strTmp.equals("FXM")) { 
		strUrl = strh + "ustvgo.tv/fxm/";
	} else if (strTmp.equals("Paramount Network")) { 
		strUrl = strh + "ustvgo.tv/paramount-network/";
	} else if (strTmp.equals("Sundance TV")) { 
		strUrl = strh + "ustvgo.tv/sundance-tv/";
	} else if (strTmp.equals("OWN")) { 
		strUrl = strh + "ustvgo.tv/own/";
	} else if (strTmp.equals("Univision")) { 
		strUrl = strh + "ustvgo.tv/univision/";
	} else if (strTmp.equals("Telemundo")) { 
		strUrl = strh + "ustvgo.tv/telemundo/";
	} else if (strTmp.equals("MotorTrend")) { 
		strUrl = strh + "ustvgo.tv/motortrend/";
	} else if (strTmp.equals("POP")) { 
		strUrl = strh + "ustvgo.tv/pop/";
	} else if (strTmp.equals("Oxygen")) { 
		strUrl = strh + "ustvgo.tv/oxygen/";
	} else if (strTmp.equals("Fox Sports 2")) { 
		strUrl = strh + "ustvgo.tv/fox-sports-2/";
	} else if (strTmp.equals("Fox Sports 1")) { 
		strUrl = strh + "ustvgo.tv/fox-sports-1/";
	} else if (strTmp.equals("DisneyXD")) { 
		strUrl = strh + "ustvgo.tv/disneyxd/";
	} else if (strTmp.equals("TruTV")) { 
		strUrl = strh + "ustvgo.tv/trutv/";
	} else if (strTmp.equals("NBC Sports")) { 
		strUrl = strh + "ustvgo.tv/nbc-sports/";
	} else if (strTmp.equals("NBA TV")) { 
		strUrl = strh + "ustvgo.tv/nba-tv/";
	} else if (strTmp.equals("HBO")) { 
		strUrl = strh + "ustvgo.tv/hbo/";
	} else if (strTmp.equals("Showtime")) { 
		strUrl = strh + "ustvgo.tv/showtime/";
	} else if (strTmp.equals("ESPN")) { 
		strUrl = strh + "ustvgo.tv/espn-live/";
	} else if (strTmp.equals("TNT")) { 
		strUrl = strh + "ustvgo.tv/tnt/";
	} else if (strTmp.equals("TCM")) { 
		strUrl = strh + "ustvgo.tv/tcm/";
	} else if (strTmp.equals("MLB Network")) { 
		strUrl = strh + "ustvgo.tv/mlb-network/";
	} else if (strTmp.equals("Starz")) { 
		strUrl = strh + "ustvgo.tv/starz-channel-live/";
	} else if (strTmp.equals("FX")) { 
		strUrl = strh + "ustvgo.tv/fx-channel-live/";
	} else if (strTmp.equals("USA Network")) { 
		strUrl = strh + "ustvgo.tv/usa-network-live/";
	} else if (strTmp.equals("Syfy")) { 
		strUrl = strh + "ustvgo.tv/syfy-channel-live/";
	} else if (strTmp.equals("BBC America")) { 
		strUrl = strh + "ustvgo.tv/bbc-america-live/";
	} else if (strTmp.equals("PBS")) { 
		strUrl = strh + "ustvgo.tv/pbs-live/";
	} else if (strTmp.equals("National Geographic")) { 
		strUrl = strh + "ustvgo.tv/national-geographic-live/";
	} else if (strTmp.equals("NAT GEO WILD")) { 
		strUrl = strh + "ustvgo.tv/nat-geo-wild-live/";
	} else if (strTmp.equals("Animal Planet")) { 
		strUrl = strh + "ustvgo.tv/animal-planet-live/";
	} else if (strTmp.equals("Comedy Central")) { 
		strUrl = strh + "ustvgo.tv/comedy-central-live-free/";
	} else if (strTmp.equals("Freeform")) { 
		strUrl = strh + "ustvgo.tv/freeform-channel-live-free/";
	} else if (strTmp.equals("Lifetime")) { 
		strUrl = strh + "ustvgo.tv/lifetime-channel-live/";
	} else if (strTmp.equals("Food Network")) { 
		strUrl = strh + "ustvgo.tv/food-network-live-free/";
	} else if (strTmp.equals("TLC")) { 
		strUrl = strh + "ustvgo.tv/tlc-live-free/";
	} else if (strTmp.equals("Travel")) { 
		strUrl = strh + "ustvgo.tv/travel-channel-live-free/";
	} else if (strTmp.equals("Bravo")) { 
		strUrl = strh + "ustvgo.tv/bravo-channel-live-free/";
	} else if (strTmp.equals("TV Land")) { 
		strUrl = strh + "ustvgo.tv/tv-land-live-free/";
	} else if (strTmp.equals("TBS")) { 
		strUrl = strh + "ustvgo.tv/tbs-channel-live-free/";
	} else if (strTmp.equals("Tennis Channel")) { 
		strUrl = strh + "ustvgo.tv/tennis-channel-live-free/";
	} else if (strTmp.equals("Golf Channel")) { 
		strUrl = strh + "ustvgo.tv/golf-channel-live-free/";
	} else if (strTmp.equals("NFL Network")) { 
		strUrl = strh + "ustvgo.tv/nfl-network-live-free/";
	} else if (strTmp.equals("A&E")) { 
		strUrl = strh + "ustvgo.tv/ae-networks-live-streaming-free/";
	} else if (strTmp.equals("Hallmark Movies & Mysteries")) { 
		strUrl = strh + "ustvgo.tv/hallmark-movies-mysteries-live-streaming-free/";
	} else if (strTmp.equals("Hallmark Channel")) { 
		strUrl = strh + "ustvgo.tv/hallmark-channel-live-streaming-free/";
	} else if (strTmp.equals("Disney Channel")) { 
		strUrl = strh + "ustvgo.tv/disney-channel-live-streaming-free/";
	} else if (strTmp.equals("Investigation Discovery")) { 
		strUrl = strh + "ustvgo.tv/investigation-discovery-live-streaming-free/";
	} else if (strTmp.equals("Nickelodeon")) { 
		strUrl = strh + "ustvgo.tv/nickelodeon-live-streaming-free/";
	} else if (strTmp.equals("Cartoon Network")) { 
		strUrl = strh + "ustvgo.tv/cartoon-network-live-streaming-free/";
	} else if (strTmp.equals("The CW")) { 
		strUrl = strh + "ustvgo.tv/the-cw-live-streaming-free/";
	} else if (strTmp.equals("HGTV")) { 
		strUrl = strh + "ustvgo.tv/hgtv-live-streaming-free/";
	} else if (strTmp.equals("AMC")) { 
		strUrl = strh + "ustvgo.tv/amc-live/";
	} else if (strTmp.equals("Discovery Channel")) { 
		strUrl = strh + "ustvgo.tv/discovery-channel-live/";
	} else if (strTmp.equals("The Weather Channel")) { 
		strUrl = strh + "ustvgo.tv/the-weather-channel-live-streaming-free/";
	} else if (strTmp.equals("FOX")) { 
		strUrl = strh + "ustvgo.tv/fox-hd-live-streaming/";
	} else if (strTmp.equals("Fox Business")) { 
		strUrl = strh + "ustvgo.tv/fox-business-live-streaming-free/";
	} else if (strTmp.equals("CNBC")) { 
		strUrl = strh + "ustvgo.tv/cnbc-live-streaming-free/";
	} else if (strTmp.equals("Fox News")) { 
		strUrl = strh + "ustvgo.tv/fox-news-live-streaming-free/";
	} else if (strTmp.equals("CNN")) { 
		strUrl = strh + "ustvgo.tv/cnn-live-streaming-free/";
	} 
	 
	Launch_Site(v);
}

/**
 * Keeps every link inside this WebView by loading the URL itself and returning true, and hides
 * progressBar when a page finishes.
 */
public class myWebClient extends WebViewClient {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) 
      {
            super.onPageStarted(view, url, favicon);
      }
        @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        view.loadUrl(url);
	        return true;
		 }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url); 
            progressBar.setVisibility(View.GONE);
        }
      }

/**
 * Writes each name found between a pair of '#' marks into the next slot, starting at 1. Trace for
 * "Tv_Channels #AB##CD#": the first '#' is at 12, so intPos 13 and intPos2 15 give "AB" in slot 1.
 * The search resumes at 16, where the '#' gives intPos 17 and intPos2 19, so "CD" goes into slot
 * 2. From 20 no '#' remains and the loop stops.
 */
public void Sort_Menu_Links(View v) {
	// Channel names sit between pairs of '#' markers; slot 0 of Menu_Ch stays empty
	int intPos, intPos2, intLen, i = 1;
			intLen = strUrl.length();
			intPos = 0;
			intPos2 = intPos;  
			if (!strUrl.equals("")) {
				// The marks must come in pairs: an unpaired last '#' leaves intPos2 at -1 and
				// substring throws. More than 99 names run past the array. Slots beyond the last
				// name written keep whatever an earlier list put there.
				while (strUrl.substring(intPos, intLen).contains("#")) {
					intPos = strUrl.indexOf("#", intPos) + 1;
					intPos2 = strUrl.indexOf("#", intPos);
				    Menu_Ch[i] = strUrl.substring(intPos, intPos2);
					intPos = intPos2 + 1;
				i++;
				}
			}
			// The toast shows on every call, including one with an empty string, which skips
			// parsing.
			Toast.makeText(getApplicationContext(), "Finished Loading ", Toast.LENGTH_LONG).show();
}
 /**
  * While a channel is loading, it only toasts. Otherwise it adds all 100 slots, null ones
  * included, with each item id equal to its slot index, so the listener can read Menu_Ch by item
  * id. Slot 0 shows as a blank first entry.
  */
 public void Ch_Btn_Menu(View v) {
	 if (strBusy.equals("")) {
		 Button btnMenu = (Button) findViewById(R.id.btnMenu); PopupMenu popup = new PopupMenu(this, btnMenu);
			popup.getMenuInflater().inflate(R.layout.ch_menu, popup.getMenu()); popup.show();
				
		int itemID = -1, Ch_Len = Menu_Ch.length;
			for (int i = 0; i < Ch_Len; i++) {
						itemID++;
						popup.getMenu().add(Menu.NONE, itemID, Menu.NONE, Menu_Ch[i]);
			} popup.setOnMenuItemClickListener(new ChannelMenuItemClickListener());
	 } else {
		Toast.makeText(getApplicationContext(), "Busy...", Toast.LENGTH_LONG).show();
	 }
}

class ChannelMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		    boolean boolReturn;
		// A blank slot or the inflated itemCh1 only consumes the click. For a named slot, the
		// steps run in order: mark busy, put the name in strUrl, show the cover and title, record
		// intFlip, and let Add_Ch_Links swap the name for the page URL and load it. Only the
		// status tasks of PlayerPageClient clear the busy state again.
		if (item.getItemId() == R.id.itemCh1 || Menu_Ch[item.getItemId()] == null) { 
			        boolReturn = true;
		} else if (item.getItemId() == item.getItemId()) {
						    	strBusy = "busy";
								Toast.makeText(getApplicationContext(), Menu_Ch[item.getItemId()], Toast.LENGTH_LONG).show();
						    	strUrl = Menu_Ch[item.getItemId()];
								  Loading_Video(null);
								  tv_ch.setText(Menu_Ch[item.getItemId()]);
								  imgV.setVisibility(View.VISIBLE);
								  imgV.bringToFront();
								  intFlip = item.getItemId();
								Add_Ch_Links(null);
								boolReturn = true;
		} else {
								boolReturn = false;
		}
		return boolReturn;
	           
	}
		/**
		 * Sends the WebView to the src of the first element with classes 'jw-video jw-reset', so
		 * the WebView's URL becomes the stream URL the status task inspects. Without such an
		 * element the script throws inside the page and the URL stays as it was.
		 */
		class ChannelVideoScriptRunner implements Runnable {
			@Override
			public void run() {
				mWebView.loadUrl("javascript:(function(){" +
                    		"var imgbb = document.getElementsByClassName('jw-video jw-reset')[0];"
                            + "var res = encodeURI(imgbb.src);  "
                            + "window.location.href = res;  "
                            
                            + "})()");							
			};                                                                           
		}
		
		/**
		 * Treats a WebView URL containing "m3u8" as success and hides the cover. Otherwise
		 * ChannelImageResetTask resets and hides the cover 4.5 s later.
		 */
		class ChannelVideoStatusTask implements Runnable {
			@Override
			public void run() {
				 if (mWebView.getUrl().contains("m3u8")) {
                	 imgV.setVisibility(View.INVISIBLE);
                 } else {
                	 new Handler().postDelayed(new ChannelImageResetTask(), 4500);
                 }
			};                                                                           
		}
		
		class ChannelImageResetTask implements Runnable {
			@Override
			public void run() {
				imgV.setImageResource(R.drawable.blue_dragon);
				imgV.setVisibility(View.INVISIBLE);
			};                                                                           
		}
		
}

/**
 * Loads strUrl in the shared WebView. The first call creates the WebView and enables JavaScript,
 * zoom, file access and DOM storage. Every call installs PlayerPageClient in place of
 * PasteChannelClient, so each finished page starts the video extraction and the status checks.
 */
@SuppressLint("SetJavaScriptEnabled")
public void Launch_Site(View v) {		
		if (mWebView == null) {
		  mWebView = (WebView) findViewById(R.id.webview01);
		  mWebView.loadUrl(strUrl);
		  WebSettings webSettings = mWebView.getSettings(); 
				webSettings.setJavaScriptEnabled(true);
				
				webSettings.setSupportZoom(true);
					
					webSettings.setAllowFileAccess(true);
					webSettings.setDomStorageEnabled(true);
					
		} else {
			// Channel pages get no access to the "Android" interface used by the channel list page
			mWebView.removeJavascriptInterface("Android");
			mWebView.loadUrl(strUrl);
		}
		mWebView.setWebViewClient(new PlayerPageClient());
 }

// Hands the picked file back to the page, then clicks the page's green button and reads its result
@Override
public void onActivityResult(int requestCode, int resultCode,Intent intent) {
        // From API 21, only REQUEST_SELECT_FILE with a pending callback counts. parseResult turns
        // the intent into a Uri array, null when the picker was cancelled, and the callback is
        // then cleared so it is answered once. 4.5 s later DownloadButtonFirstTask clicks the
        // page's button and reads the result.
        if (Build.VERSION. SDK_INT >= 21) {
        if (requestCode != REQUEST_SELECT_FILE || uploadMessage == null)
            return;
        uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
        uploadMessage = null;
        new Handler().postDelayed(new DownloadButtonFirstTask(), 4500);
        } else {
        	// On older APIs, FILECHOOSER_RESULTCODE delivers one Uri, which is null unless the
        	// result is RESULT_OK with data, and DownloadRetryFirstTask follows 4.5 s later. Any
        	// other request code only toasts a failure.
        	if (requestCode == FILECHOOSER_RESULTCODE) { 
            if (null == mUploadMessage) {
            	return;
            } else {
            	Uri result = null;
	            	if (resultCode == RESULT_OK) {
	                	result = intent == null ? null : intent.getData();
	                }
	            mUploadMessage.onReceiveValue(result);
	            mUploadMessage = null;
	            new Handler().postDelayed(new DownloadRetryFirstTask(), 4500);
            	}
            } else {
   				Toast.makeText(getApplicationContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
            }  
         }
}

/**
 * Clicks the first element with classes 'btn btn-big green'. 9.5 s later it reads the value of the
 * first 'r2 resize-vertical' element and passes it to Android.getStrValue, which returns ""
 * without using it.
 */
class DownloadButtonTask implements Runnable {
	@Override
	public void run() {
		mWebView.loadUrl("javascript:(function(){" +
			"var imgbb = document.getElementsByClassName('btn btn-big green')[0];"
			+ "imgbb.click();"
			+ "})()");
		new Handler().postDelayed(new DownloadButtonValueTask(), 9500);
	}
	class DownloadButtonValueTask implements Runnable {
		@Override
		public void run() {
			mWebView.loadUrl("javascript:(function(){" +
				"var imgbb3 = document.getElementsByClassName('r2 resize-vertical')[0];"
				+ "var strVal = imgbb3.value; "
				+ "var str1 = Android.getStrValue(strVal);  "
				+ "})()");
		}
	}
}

/**
 * Runs the same click-then-read sequence as DownloadButtonTask; onActivityResult schedules it on
 * API 21 and later.
 */
class DownloadButtonFirstTask implements Runnable {
	@Override
	public void run() {
		mWebView.loadUrl("javascript:(function(){" +
			"var imgbb = document.getElementsByClassName('btn btn-big green')[0];"
			+ "imgbb.click();"
			+ "})()");
		new Handler().postDelayed(new DownloadButtonFirstValueTask(), 9500);
	}
	class DownloadButtonFirstValueTask implements Runnable {
		@Override
		public void run() {
			mWebView.loadUrl("javascript:(function(){" +
				"var imgbb3 = document.getElementsByClassName('r2 resize-vertical')[0];"
				+ "var strVal = imgbb3.value; "
				+ "var str1 = Android.getStrValue(strVal);  "
				+ "})()");
		}
	}
}

/**
 * Runs the same click-then-read sequence as DownloadButtonTask.
 */
class DownloadRetryTask implements Runnable {
	@Override
	public void run() {
		mWebView.loadUrl("javascript:(function(){" +
			"var imgbb = document.getElementsByClassName('btn btn-big green')[0];"
			+ "imgbb.click();"
			+ "})()");
		new Handler().postDelayed(new DownloadRetryValueTask(), 9500);
	}
	class DownloadRetryValueTask implements Runnable {
		@Override
		public void run() {
			mWebView.loadUrl("javascript:(function(){" +
				"var imgbb3 = document.getElementsByClassName('r2 resize-vertical')[0];"
				+ "var strVal = imgbb3.value; "
				+ "var str1 = Android.getStrValue(strVal);  "
				+ "})()");
		}
	}
}

/**
 * Runs the same click-then-read sequence as DownloadButtonTask; onActivityResult schedules it
 * below API 21.
 */
class DownloadRetryFirstTask implements Runnable {
	@Override
	public void run() {
		mWebView.loadUrl("javascript:(function(){" +
			"var imgbb = document.getElementsByClassName('btn btn-big green')[0];"
			+ "imgbb.click();"
			+ "})()");
		new Handler().postDelayed(new DownloadRetryFirstValueTask(), 9500);
	}
	class DownloadRetryFirstValueTask implements Runnable {
		@Override
		public void run() {
			mWebView.loadUrl("javascript:(function(){" +
				"var imgbb3 = document.getElementsByClassName('r2 resize-vertical')[0];"
				+ "var strVal = imgbb3.value; "
				+ "var str1 = Android.getStrValue(strVal);  "
				+ "})()");
		}
	}
}

/**
 * Uses the same 2.5 s extraction step and 9.5 s status check as PlayerPageClient, but its tasks
 * never change strBusy.
 */
class ChannelFileClient extends WebViewClient {
	@Override
	public void onPageFinished(WebView view, String url) {
	        super.onPageFinished(view, url);
        new Handler().postDelayed(new FileVideoScriptRunner(), 2500);
        new Handler().postDelayed(new FileVideoStatusTask(), 9500);
    }
	class FileVideoScriptRunner implements Runnable {
		@Override
		public void run() {
			mWebView.loadUrl("javascript:(function(){" +
               		"var imgbb = document.getElementsByClassName('jw-video jw-reset')[0];"
                       + "var res = encodeURI(imgbb.src);  "
                       + "window.location.href = res;  "
                       
                       + "})()");									
		};                                                                           
	}
	class FileVideoStatusTask implements Runnable {
		@Override
		public void run() {
			 if (mWebView.getUrl().contains("m3u8")) {
            	 imgV.setVisibility(View.INVISIBLE);
             } else {
            	 new Handler().postDelayed(new FileImageResetTask(), 4500);
             }
		};                                                                           
	}
	class FileImageResetTask implements Runnable {
		@Override
		public void run() {
			imgV.setImageResource(R.drawable.blue_dragon);
			imgV.setVisibility(View.INVISIBLE);
		};                                                                           
	}

	/**
	 * Each openFileChooser overload stores the single-Uri callback and opens an image-only picker
	 * under FILECHOOSER_RESULTCODE, which onActivityResult handles on its pre-21 path.
	 */
	protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
	        mUploadMessage = uploadMsg;
	        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	        i.addCategory(Intent.CATEGORY_OPENABLE);
	        i.setType("image/*");
	        startActivityForResult(Intent.createChooser(i,"File Browser"), FILECHOOSER_RESULTCODE);
	}
	protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
	        mUploadMessage = uploadMsg;
	        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	        i.addCategory(Intent.CATEGORY_OPENABLE);
	        i.setType("image/*");
	        startActivityForResult(Intent.createChooser(i,"File Browser"), FILECHOOSER_RESULTCODE);
	}
	protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
	        mUploadMessage = uploadMsg;
	        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	        i.addCategory(Intent.CATEGORY_OPENABLE);
	        i.setType("image/*");
	        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
	}

	/**
	 * A callback that is still pending is first answered with null, so the page is not left
	 * waiting. If no app handles ACTION_GET_CONTENT, the new callback is dropped, the error is
	 * toasted and false is returned.
	 */
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
	        if (uploadMessage != null) {
	            uploadMessage.onReceiveValue(null);
	            uploadMessage = null;
	        }
	        uploadMessage = filePathCallback;
	        
	        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
	        intent.setType("*/*");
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

}

public void Flip_Channel_Up(View v) {
	 if (strBusy.equals("")) {
		 strBusy = "busy";
		 Button btn_chup = (Button) findViewById(R.id.btn_chup);	 
			// The first check keeps intFlip + 1 inside the array, and the null check stops at the
			// end of the list, where busy is released at once. Example: with slots [null, "AB",
			// "CD", null, ...] and intFlip 2, slot 3 is null and nothing changes.
			if (intFlip < Menu_Ch.length-1 && Menu_Ch[intFlip + 1] != null) {
				intFlip = intFlip + 1;
				 Toast.makeText(getApplicationContext(), Menu_Ch[intFlip], Toast.LENGTH_LONG).show();
						 Loading_Video(v);
						 tv_ch.setText(Menu_Ch[intFlip]);
						 strUrl = Menu_Ch[intFlip];
				try { 
					// The sleep blocks the UI thread for 2 s. The cover task that Loading_Video
					// posted for 1.5 s therefore runs only after this handler returns, once
					// Add_Ch_Links has already started the load.
					Thread.sleep(2000);
				} catch (InterruptedException ex) {
				} Add_Ch_Links(v);
			} else {
				strBusy = "";
			}
     } else {
	  		Toast.makeText(getApplicationContext(), "Busy...", Toast.LENGTH_LONG).show();
	 }
}
public void Flip_Channel_Down(View v) {
	 if (strBusy.equals("")) {
		 strBusy = "busy"; 
		 Button btn_chdown = (Button) findViewById(R.id.btn_chdown);	 
			// Stops at slot 1 because slot 0 is the blank entry, and intFlip 0, its value before
			// any pick, also does nothing. From intFlip 2 it moves to slot 1.
			if (intFlip > 0 && intFlip != 1) {
				intFlip = intFlip - 1;
						Toast.makeText(getApplicationContext(), Menu_Ch[intFlip], Toast.LENGTH_LONG).show();
							 Loading_Video(v);
							 tv_ch.setText(Menu_Ch[intFlip]);
							 strUrl = Menu_Ch[intFlip];
						try { 
							Thread.sleep(2000);
						} catch (InterruptedException ex) {
						} Add_Ch_Links(v);
			} else {
				strBusy = "";
			}
	 } else {
	  		Toast.makeText(getApplicationContext(), "Busy...", Toast.LENGTH_LONG).show();
	 }
					
}

/**
 * Reloads whatever strUrl holds, which after a pick or flip is the page URL set by Add_Ch_Links.
 * Busy is set here and cleared by the status tasks of PlayerPageClient once the page finishes.
 */
public void Refresh_Channel(View v) {
	 if (strBusy.equals("")) {
	 strBusy = "busy";
 Loading_Video(v);  
  	try { Thread.sleep(2000); } catch (InterruptedException ex) { }
		Launch_Site(v);
	 } else {
	  		Toast.makeText(getApplicationContext(), "Busy...", Toast.LENGTH_LONG).show();
	 }
}

/**
 * Reads the SD-card channel list, and when that read leaves strRead empty, copies the bundled
 * asset there and reads again. In both branches Menu_Ch is rebuilt only while strUrl still equals
 * the paste URL, meaning getMenu_Ch has not delivered a list in the meantime. Otherwise the text
 * is kept only in strLinks.
 */
public void Load_Channel_Assets(View v) {
	 String strLoad = "/sdcard/Channel List.txt"; 
	 Read_File(v, strLoad);
		try { 
			Thread.sleep(1500);
		} catch (InterruptedException ex) {
		} 		 
	 	// strRead keeps its value across calls, so the copy branch runs only while no read has
	 	// ever succeeded.
	 	if (!strRead.equals("")) {
			strLinks = strRead; 
			if (strUrl.equals(strh2 + "pastebin.com/DDyEGdvQ")) { 
				strUrl = strLinks;
				Sort_Menu_Links(v);
			}
		 } else {
			// No list on the SD card yet: copy the bundled one there first
			AssetManager assetManager = getAssets();
		// Copies in 1024-byte chunks until read returns -1. If the copy fails, only the message is
		// toasted: strRead stays "", strUrl becomes "", and Sort_Menu_Links then only shows its
		// toast.
		try (InputStream is = assetManager.open("Channel List.txt");
			OutputStream os = new FileOutputStream("/sdcard/Channel List.txt")) {
			int i = 0;
			byte[] buffer = new byte[1024];
			while ((i = is.read(buffer)) != -1) {
				os.write(buffer, 0, i);
			} is.close(); 
			os.flush();
			os.close();
		}
			catch (Exception e) {
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        	Read_File(v, strLoad);
			try { 
				Thread.sleep(1500);
			} catch (InterruptedException ex) {
			}         	             
			strLinks = strRead;
			if (strUrl.equals(strh2 + "pastebin.com/DDyEGdvQ")) { 
				strUrl = strLinks;
				Sort_Menu_Links(v);
			}
        }
}
 
/**
 * Writes strSave to the path strOut as given. createNewFile leaves an existing file in place and
 * the stream truncates it, so earlier content is replaced. Errors are toasted.
 */
public void Save_File(View v, String strSave, String strOut) {
String string = strSave; File file;
	String StoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
 	 file = new File(strOut);  
 	try {
              file.createNewFile();
              FileOutputStream outputStream = new FileOutputStream(file); 
              OutputStreamWriter myOutWriter = new OutputStreamWriter(outputStream);
              myOutWriter.write(string);
              myOutWriter.close();
              outputStream.close();
    } catch (Exception e) { 
            Toast.makeText(getBaseContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
    }
}

/**
 * Holds the shared result of Read_File. Reading a missing file leaves the previous text here.
 */
String strRead = "";
/**
 * Appends 1024-char chunks until read stops returning a positive count. The text replaces strRead
 * only after a full read, and an IOException leaves strRead unchanged.
 */
public void Read_File(View v, String strRead_File) { // "/sdcard/Channel List.txt";
 		FileReader fReader = null; File file;
				String FolderPath = Environment.getExternalStorageDirectory().getAbsolutePath();
						 file = new File(strRead_File);              
							if(file.exists())
						 {
            try { fReader = new FileReader(file);

               StringBuffer sb = new StringBuffer(); 
               char[] buffer = new char[1024];
               for (int j; (j = fReader.read(buffer)) > 0; ) {
                  sb.append(buffer, 0, j); 
               } fReader.close(); strRead = sb.toString();       
					}	
				 catch (IOException e) {
					 e.printStackTrace();
				}
     	}
}

/**
 * strDel is a name relative to external storage. An empty name and a missing file are both
 * ignored.
 */
public void Delete_File(View v, String strDel) {
	 if (!strDel.equals("")) {
		    String StoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
			 strDel = StoragePath + "/" + strDel;             
			   File file = new File(strDel);
			    if (file.exists()) {
			   	 file.delete();
			   }
	 }
}

public void Exit(View V) {
	// Blanks the page before finishing, so the channel page is unloaded along with the activity.
	mWebView.loadUrl("about:blank");
	finish();
}
@Override
protected void onDestroy() {
    super.onDestroy();
	// mWebView is set during onCreate by Get_Ch_Entries, so it is non-null here.
	mWebView.loadUrl("about:blank");
}

/**
 * Swaps the splash for the main screen.
 */
class SplashDismissTask implements Runnable {
    @Override
    public void run(){
    	RelativeLayout main_show  = (RelativeLayout) findViewById(R.id.rlmain);
    	final RelativeLayout layoutMain = (RelativeLayout) findViewById(R.id.rlsplash);
    	layoutMain.setVisibility(View.GONE);  
    	main_show.setVisibility(View.VISIBLE);
    	main_show.bringToFront();
    }
}

/**
 * A plain class: doInBackground runs on whichever thread calls it and opens the network stream
 * there. It returns the decoded bitmap, or null after a toast when the download fails; a stream
 * that does not decode also gives null.
 */
public class Get_Web_Image {
	protected Bitmap doInBackground(String... url) {
	   String urlOfImage = url[0];
	   Bitmap logo = null;
	   try {
	    InputStream is = new URL(urlOfImage).openStream();
	    logo = BitmapFactory.decodeStream(is);
	   }catch(Exception e) {
	    e.printStackTrace();
  		 Toast.makeText(getBaseContext(),"urlOfImage100",Toast.LENGTH_LONG).show(); 	
	   }
	   return logo;
	}
}

public class WebAppInterface {
	View view = null;
    Context mContext;
	    WebAppInterface(Context c) {
	        mContext = c;
	    }
	    @JavascriptInterface
		public String getMenu_Ch(String Ch_Menu) {
	  		 Toast.makeText(getBaseContext(),Ch_Menu,Toast.LENGTH_LONG).show();
	  		 strUrl = Ch_Menu; Sort_Menu_Links(view);
	  		 return "";
		}
	    @JavascriptInterface
		public String getStrValue(String strDownloadLink) {
 		 return "";
        }
	    @JavascriptInterface
		public void Interface_Action(String strFirst_Time) {
        }
}
/**
 * Loads the list from the SD card only while strUrl still holds the paste URL, meaning the bridge
 * has delivered no list in the 14.5 s since onCreate.
 */
class ChannelListFallbackTask implements Runnable {
	@Override
	public void run(){
	 	if (strUrl.equals(strh2 + "pastebin.com/DDyEGdvQ")) { 
				  Toast.makeText(getBaseContext(),"Loading Channel List...",Toast.LENGTH_LONG).show();     
			    Load_Channel_Assets(null);
		} 
	}
	
	/**
	 * Holds the same paste-list script that PasteScriptRunner runs.
	 */
	class ChannelListScriptLoader implements Runnable {
		@Override
		public void run() {
		    mWebView.loadUrl("javascript:(function(){" +
				"var pastebox = document.getElementsByClassName('paste_code')[0];"         	
			    + "var intpos = pastebox.value.indexOf('Tv_Channels',0);"
			    + "var intpos2 = pastebox.value.indexOf('End_Channels',intpos); " 
			    + "var strVal = pastebox.value.substring(intpos, intpos2); " 
				    + "if (intpos > 0 && intpos2 > 0) { "
				    + "var str1 = Android.getMenu_Ch(strVal); "
					+ "}"
						+ "})()");
			};                                    
	}                                   
}
/**
 * Makes the same check and load as ChannelListFallbackTask; the permission grant schedules it.
 */
class ChannelListPermissionTask implements Runnable {
	@Override
	public void run(){
	 	if (strUrl.equals(strh2 + "pastebin.com/DDyEGdvQ")) { 
				  Toast.makeText(getBaseContext(),"Loading Channel List...",Toast.LENGTH_LONG).show();     
			   
			    Load_Channel_Assets(null);
	} }
	
	/**
	 * Holds the same paste-list script that PasteScriptRunner runs.
	 */
	class ChannelListPermissionScriptLoader implements Runnable {
		@Override
		public void run() {
		    mWebView.loadUrl("javascript:(function(){" +
				"var pastebox = document.getElementsByClassName('paste_code')[0];"         	
			    + "var intpos = pastebox.value.indexOf('Tv_Channels',0);"
			    + "var intpos2 = pastebox.value.indexOf('End_Channels',intpos); "
			    + "var strVal = pastebox.value.substring(intpos, intpos2); " 
				    + "if (intpos > 0 && intpos2 > 0) { "
				    + "var str1 = Android.getMenu_Ch(strVal); "
					+ "}"
						+ "})()");
			};
	}                                   
}
/**
 * Every finished page starts two timers. At 2.5 s the script sends the WebView to the video
 * source, and at 9.5 s the status task checks the resulting URL. A URL containing "m3u8" hides the
 * cover and clears strBusy at once. Otherwise PlayerImageResetTask clears it 4.5 s later, so a
 * busy state ends 9.5 or 14 s after the page finishes.
 */
class PlayerPageClient extends WebViewClient {
	@SuppressLint("NewApi")
	@Override
	public void onPageFinished(WebView view, String url) {
	        super.onPageFinished(view, url);
        new Handler().postDelayed(new PlayerVideoScriptRunner(), 2500);
        new Handler().postDelayed(new PlayerVideoStatusTask(), 9500);
    }
	@SuppressLint("NewApi")
	class PlayerVideoScriptRunner implements Runnable {
		@Override
		public void run() {
			mWebView.loadUrl("javascript:(function(){" +
               		"var imgbb = document.getElementsByClassName('jw-video jw-reset')[0];"
                       + "var res = encodeURI(imgbb.src);  "
                       + "window.location.href = res;  "
                       
                       + "})()");										
		};                                                                           
	}
	@SuppressLint("NewApi")
	class PlayerVideoStatusTask implements Runnable {
		@Override
		public void run() {
			 // getUrl() reflects the navigation made by PlayerVideoScriptRunner, if that script
			 // found a video element.
			 if (mWebView.getUrl().contains("m3u8")) {
            	 imgV.setVisibility(View.INVISIBLE);
            	 strBusy = "";
             } else {
            	 new Handler().postDelayed(new PlayerImageResetTask(), 4500);
             }
		};                                                                           
	}
	@SuppressLint("NewApi")
	class PlayerImageResetTask implements Runnable {
		@Override
		public void run() {
			// Resets and hides the cover and ends the busy state even though no stream URL was
			// reached.
			imgV.setImageResource(R.drawable.blue_dragon);
			imgV.setVisibility(View.INVISIBLE);
			strBusy = "";
		};                                                                           
	}
	/**
	 * These file-chooser overloads match the ones in ChannelFileClient.
	 */
	protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
	        mUploadMessage = uploadMsg;
	        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	        i.addCategory(Intent.CATEGORY_OPENABLE);
	        i.setType("image/*");
	        startActivityForResult(Intent.createChooser(i,"File Browser"), FILECHOOSER_RESULTCODE);
	}
	protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
	        mUploadMessage = uploadMsg;
	        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	        i.addCategory(Intent.CATEGORY_OPENABLE);
	        i.setType("image/*");
	        startActivityForResult(Intent.createChooser(i,"File Browser"), FILECHOOSER_RESULTCODE);
	}
	protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
	        mUploadMessage = uploadMsg;
	        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	        i.addCategory(Intent.CATEGORY_OPENABLE);
	        i.setType("image/*");
	        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
	}
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
	        if (uploadMessage != null) {
	            uploadMessage.onReceiveValue(null);
	            uploadMessage = null;
	        }
	        uploadMessage = filePathCallback;
	        
	        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
	        intent.setType("*/*");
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

}
/**
 * Get_Ch_Entries installs this client. 2.5 s after each finished page, it runs the list script.
 */
class PasteChannelClient extends WebViewClient {
	@Override
    public void onPageFinished(WebView view, String url) {
	       super.onPageFinished(view, url);    
           new Handler().postDelayed(new PasteScriptRunner(), 2500);
	}
	// Pulls the text between 'Tv_Channels' and 'End_Channels' out of the paste and hands it to getMenu_Ch
	class PasteScriptRunner implements Runnable {
		@Override
		public void run() {
			// The bridge is called only when 'Tv_Channels' sits past index 0 and an 'End_Channels'
			// follows it. The text handed over starts at the first marker and stops just before
			// the second. Example: the value "x Tv_Channels #AB#End_Channels" passes "Tv_Channels
			// #AB#". A value with 'Tv_Channels' at index 0 is never passed on.
			mWebView.loadUrl("javascript:(function(){" +
              "var pastebox = document.getElementsByClassName('paste_code')[0];"         	
			    + "var intpos = pastebox.value.indexOf('Tv_Channels',0);"
			    + "var intpos2 = pastebox.value.indexOf('End_Channels',intpos); "
			    + "var strVal = pastebox.value.substring(intpos, intpos2); " 
				    + "if (intpos > 0 && intpos2 > 0) { "
				    + "var str1 = Android.getMenu_Ch(strVal); "
					+ "}"
						+ "})()");
                
		};                                                                                                                           
		class PasteHideTask implements Runnable {
			@Override
			public void run() {
				// Hides the loading cover.
				imgV.setVisibility(View.INVISIBLE);
			};                                                                           
		}
	}
	/**
	 * Holds the same video-source script that PlayerVideoScriptRunner runs.
	 */
	class PasteVideoScriptRunner implements Runnable {
		@Override
		public void run() {
			mWebView.loadUrl("javascript:(function(){" +
                		"var imgbb = document.getElementsByClassName('jw-video jw-reset')[0];"
                        + "var res = encodeURI(imgbb.src);  "
                        + "window.location.href = res;  "
                        
                        + "})()");							
		};                                                                           
	}
}
  
/**
 * Its finish handler runs VideoHideTask, which holds the paste-list script, 2.5 s after each page.
 * VideoScriptRunner holds the video-source script.
 */
class VideoPageClient extends WebViewClient {	
	@Override
	public void onPageFinished(WebView view, String url) {
	        super.onPageFinished(view, url);
        new Handler().postDelayed(new VideoHideTask(), 2500);
        	}
	class VideoScriptRunner implements Runnable {
		@Override
		public void run() {
			mWebView.loadUrl("javascript:(function(){" +
             "var imgbb = document.getElementsByClassName('jw-video jw-reset')[0];"
            + "var res = encodeURI(imgbb.src);  "
             + "window.location.href = res;  "
            + "})()");
		};
		}
		class VideoHideTask implements Runnable {
			@Override
			public void run() {
				mWebView.loadUrl("javascript:(function(){" +
                   "var pastebox = document.getElementsByClassName('paste_code')[0];"         	
				    + "var intpos = pastebox.value.indexOf('Tv_Channels',0);"
				    + "var intpos2 = pastebox.value.indexOf('End_Channels',intpos); "
				    + "var strVal = pastebox.value.substring(intpos, intpos2); " 
				    + "if (intpos > 0 && intpos2 > 0) { "
				    + "var str1 = Android.getMenu_Ch(strVal); "
					+ "}"
						+ "})()");
			};
		}
 }
/**
 * Uses the same timers and the same handling of strBusy as PlayerPageClient.
 */
class ChannelNestedClient extends WebViewClient {
	@Override
	public void onPageFinished(WebView view, String url) {
	        super.onPageFinished(view, url);
        new Handler().postDelayed(new NestedVideoScriptRunner(), 2500);
        new Handler().postDelayed(new NestedVideoStatusTask(), 9500);
    }
	class NestedVideoScriptRunner implements Runnable {
		@Override
		public void run() {
			mWebView.loadUrl("javascript:(function(){" +
               		"var imgbb = document.getElementsByClassName('jw-video jw-reset')[0];"
                       + "var res = encodeURI(imgbb.src);  "
                       + "window.location.href = res;  "
                       
                       + "})()");									
		};                                                                           
	}
	class NestedVideoStatusTask implements Runnable {
		@Override
		public void run() {
			 if (mWebView.getUrl().contains("m3u8")) {
            	 imgV.setVisibility(View.INVISIBLE);
            	 strBusy = "";
             } else {
            	 new Handler().postDelayed(new NestedImageResetTask(), 4500);
             }
		};                                                                           
	}
	class NestedImageResetTask implements Runnable {
		@Override
		public void run() {
			imgV.setImageResource(R.drawable.blue_dragon);
			imgV.setVisibility(View.INVISIBLE);
			strBusy = "";
		};                                                                           
	}
	protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
	        mUploadMessage = uploadMsg;
	        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	        i.addCategory(Intent.CATEGORY_OPENABLE);
	        i.setType("image/*");
	        startActivityForResult(Intent.createChooser(i,"File Browser"), FILECHOOSER_RESULTCODE);
	}
	protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
	        mUploadMessage = uploadMsg;
	        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	        i.addCategory(Intent.CATEGORY_OPENABLE);
	        i.setType("image/*");
	        startActivityForResult(Intent.createChooser(i,"File Browser"), FILECHOOSER_RESULTCODE);
	}
	protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
	        mUploadMessage = uploadMsg;
	        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	        i.addCategory(Intent.CATEGORY_OPENABLE);
	        i.setType("image/*");
	        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
	}
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
	        if (uploadMessage != null) {
	            uploadMessage.onReceiveValue(null);
	            uploadMessage = null;
	        }
	        uploadMessage = filePathCallback;
	        
	        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
	        intent.setType("*/*");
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

}
/**
 * Uses the same timers and the same handling of strBusy as PlayerPageClient.
 */
class FileRetryClient extends WebViewClient {
	@Override
	public void onPageFinished(WebView view, String url) {
	        super.onPageFinished(view, url);
        new Handler().postDelayed(new RetryVideoScriptRunner(), 2500);
        new Handler().postDelayed(new RetryVideoStatusTask(), 9500);
    }
	class RetryVideoScriptRunner implements Runnable {
		@Override
		public void run() {
			mWebView.loadUrl("javascript:(function(){" +
               		"var imgbb = document.getElementsByClassName('jw-video jw-reset')[0];"
                       + "var res = encodeURI(imgbb.src);  "
                       + "window.location.href = res;  "
                       
                       + "})()");									
		};                                                                           
	}
	class RetryVideoStatusTask implements Runnable {
		@Override
		public void run() {
			 if (mWebView.getUrl().contains("m3u8")) {
            	 imgV.setVisibility(View.INVISIBLE);
            	 strBusy = "";
             } else {
            	 new Handler().postDelayed(new RetryImageResetTask(), 4500);
             }
		};                                                                           
	}
	class RetryImageResetTask implements Runnable {
		@Override
		public void run() {
			imgV.setImageResource(R.drawable.blue_dragon);
			imgV.setVisibility(View.INVISIBLE);
			strBusy = "";
		};                                                                           
	}
	protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
	        mUploadMessage = uploadMsg;
	        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	        i.addCategory(Intent.CATEGORY_OPENABLE);
	        i.setType("image/*");
	        startActivityForResult(Intent.createChooser(i,"File Browser"), FILECHOOSER_RESULTCODE);
	}
	protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
	        mUploadMessage = uploadMsg;
	        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	        i.addCategory(Intent.CATEGORY_OPENABLE);
	        i.setType("image/*");
	        startActivityForResult(Intent.createChooser(i,"File Browser"), FILECHOOSER_RESULTCODE);
	}
	protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
	        mUploadMessage = uploadMsg;
	        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	        i.addCategory(Intent.CATEGORY_OPENABLE);
	        i.setType("image/*");
	        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
	}
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
	        if (uploadMessage != null) {
	            uploadMessage.onReceiveValue(null);
	            uploadMessage = null;
	        }
	        uploadMessage = filePathCallback;
	        
	        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
	        intent.setType("*/*");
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

}

/**
 * Shows the main screen and hides all five info pages, whichever one was open.
 */
public void Return_Home(View v) {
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
 * Points the WebView at the paste page and sets strUrl to its URL, the value the list tasks test
 * for. Only the call that creates the WebView enables JavaScript and registers the "Android"
 * bridge the paste script calls. Every call installs PasteChannelClient, so the list script runs
 * when the page finishes.
 */
public void Get_Ch_Entries(View v) {			
		strUrl = strh2 + "pastebin.com/DDyEGdvQ";
		if (mWebView == null) {
		  mWebView = (WebView) findViewById(R.id.webview01);
		  mWebView.loadUrl(strUrl);
		  WebSettings webSettings = mWebView.getSettings(); 
				webSettings.setJavaScriptEnabled(true);
				
				webSettings.setSupportZoom(true);
					
					webSettings.setAllowFileAccess(true);
					webSettings.setDomStorageEnabled(true);
					
				mWebView.addJavascriptInterface(new WebAppInterface(getApplicationContext()), "Android");
		}
		mWebView.setWebViewClient(new PasteChannelClient());
}


}
