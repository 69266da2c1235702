/*
 * Runs a TV and radio player screen that fills a channel list, plays web streams in a WebView and
 * plays radio streams through a MediaPlayer. The list comes either from a paste page, whose text
 * an injected script passes back through the "Android" bridge, or from a text file on external
 * storage that is copied from assets when missing. Channel names are cut out of "#"-wrapped text
 * into Menu_Ch, and radio entries are cut into strCh_Name and strCh_Link. Add_Ch_Links and
 * Launch_Site turn a picked name into a page and then poll for an m3u8 address. Shared fields
 * carry the state between these steps: strBusy is an "" or "busy" lock, intFinish_Loading gates
 * the menus, and strUrl is at different times the list page, the raw list text or the current
 * stream page.
 */
package com.selravik.play_tvguide;

import adrt.ADRTLogCatReader;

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
	/**
	 * Request code for the multi-file picker in onShowFileChooser, kept apart from
	 * FILECHOOSER_RESULTCODE (1), which the single-file pickers use.
	 */
	public static final int REQUEST_SELECT_FILE = 100;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	ADRTLogCatReader.onContext(this, "com.aide.ui");

		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

     // From API 23 on, storage access must be granted at run time; request code 1 is the case in
     // onRequestPermissionsResult that then schedules the asset loading.
     if (android.os.Build.VERSION.SDK_INT > 22) {   
        ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE  }, 1  );  // Request ActivityCompat.
     }          
     
		// context is the Activity that Dial_Tv_Guide builds its dialog WebView with.
		context = this;
		instance = this;
        
	    // Views looked up once here so that the delayed runnables and menu listeners can reach
	    // them without further findViewById calls.
	    imgRadio = (ImageView) findViewById(R.id.img_radio);
	    imgV = (ImageView) findViewById(R.id.img_gif);
		tv_ch = (TextView) findViewById(R.id.tv_ch);
		tv_loading = (TextView) findViewById(R.id.txt_loading);

		// The ads SDK is set up here, before Choose_Menu and AdActivity request any ad.
		MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");   // Initialze admob
		imgV.bringToFront();		

		// The list page is fetched 500 ms after the layout is set, so the splash is already on
		// screen while the WebView loads it.
		new Handler().postDelayed(new Runnable() {	
		@Override
		 public void run() {		
		 Get_Ch_Entries(null);
		}}, 500);

        // After 15 s the splash layout is hidden and the main layout is shown, whether or not the
        // lists have finished loading.
        new Handler().postDelayed(new Runnable() {		
		@Override
		 public void run() { 
         final RelativeLayout rlMain = (RelativeLayout) findViewById(R.id.rlmain);
         final RelativeLayout rlSplash = (RelativeLayout) findViewById(R.id.rlsplash);
		 rlSplash.setVisibility(View.GONE);	
		 rlMain.setVisibility(View.VISIBLE);	
		 rlMain.bringToFront();
     }}, 15000);			   
		
		// Below API 23 storage permission comes with the install, so the file fallback is
		// scheduled here; on newer versions the same block runs only after the user grants the
		// request.
		if (android.os.Build.VERSION.SDK_INT < 23) {		   
       		 new Handler().postDelayed(new Runnable() {		
			 @Override	
			 public void run() { 
		   	 // strUrl still holding the paste page address at 19.5 s means getMenu_Ch never
		   	 // replaced it with list text, so the channel list is read from the local file
		   	 // instead.
		   	 if (strUrl.equals(strh2 + "pastebin.com/DDyEGdvQ"))   {		
           		Toast.makeText(getBaseContext(), "Loading Channel List...", Toast.LENGTH_LONG ).show();	
       			Load_Channel_Assets(null);      
       		 } 
       		 // Radio entries come only from the local file, so they load in both cases.
       		 Load_Radio_Assets(null); 	}}, 19500);			 
		} 	  
	}
		   
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // grantResults[0] is the answer for WRITE_EXTERNAL_STORAGE, the first permission
                // in the request; the file copy in Load_Channel_Assets needs it.
                if (grantResults.length > 0  && grantResults[0] ==   PackageManager.PERMISSION_GRANTED  ) {
	       		 new Handler().postDelayed(new Runnable() {		
			 @Override	
			 public void run() { 
		   	 if (strUrl.equals(strh2 + "pastebin.com/DDyEGdvQ"))   {		
           		Toast.makeText(getBaseContext(), "Loading Channel List...", Toast.LENGTH_LONG ).show();	
       			Load_Channel_Assets(null);      
       		 } 
       		 Load_Radio_Assets(null); 	}}, 19500);			
                
                } else {       
                Toast.makeText(getBaseContext(), "Please enable permission in settings for best performance." ,Toast.LENGTH_LONG ).show(); 
                }
            return;
            }
			
		// For code 2 nothing happens on a grant; a denial only shows the toast.
		case 2:
			
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
						
                       
            } else {
                            
				Toast.makeText(getBaseContext(), "Please enable permission in settings for best performance." ,Toast.LENGTH_LONG ).show();	
       		}      
		return; 
		}
	}

   	//button Load Alternative Web
	public void Load_Alternative(View v){ 		
		
      // After 10 s this switches to the main layout in listings mode: the channel buttons lose
      // their labels, the select button reads "Make Selection" and recording controls are hidden.
      new Handler().postDelayed(new Runnable() {		
		 @Override	
		 public void run() {
		  final RelativeLayout rlMain = (RelativeLayout) findViewById(R.id.rlmain);
		  final RelativeLayout rlSplash = (RelativeLayout) findViewById(R.id.rlsplash);
		  rlSplash.setVisibility(View.GONE);	
		  rlMain.setVisibility(View.VISIBLE);	
		  rlMain.bringToFront();
		  imgV.bringToFront();
				  			
  		  final TextView tv_title = (TextView) findViewById(R.id.tv_title);
		  final TextView txt_record = (TextView) findViewById(R.id.txt_record);

		  final Button btn_chup = (Button) findViewById(R.id.btn_chup);
		  final Button btn_chdown = (Button) findViewById(R.id.btn_chdown);
		  final Button btnCh_Select = (Button) findViewById(R.id.btnCh_Select);
		  final Button btn_refresh = (Button) findViewById(R.id.btn_refresh);
		  final Button btn_rec = (Button) findViewById(R.id.btn_rec);

  		  btn_chup.setText("");
		  btn_chdown.setText("");
		  btn_refresh.setText("");
		  btnCh_Select.setText("Make Selection");		

		  btn_rec.setVisibility(View.GONE);
  		  tv_title.setText("Tv Listings");
		  txt_record.setVisibility(View.GONE);
      }}, 10000);	  
  } 

   //button Main Menu

	public void Main_Menu_Button(View v){
	   // The menu opens only after two lists have been parsed (each Sort_* call adds one to
	   // intFinish_Loading) or when strLock is "yes".
	   if (intFinish_Loading >= 2  ||  strLock.equals("yes")   ) {
	
		final Button btn = (Button) findViewById(R.id.btnMenu);
		PopupMenu popup = new PopupMenu(this, btn);
	
		// The popup holds the items from main_btn_menu plus the six entries added below.
		popup.getMenuInflater().inflate(R.layout.main_btn_menu, popup.getMenu());  //Load main_btn_menu.xml
		popup.show();	
		
		// The ids follow the order of the names, so Welcome gets 0 and Exit gets 5; the click
		// listener below relies on these numbers.
		int intId = -1;  // Set Id
		String strMenu = "";		
		for(int i=0;i<6;i++) 
		{  
			if (i == 0)  {
				strMenu = "Welcome";
			}	
			if (i == 1)  {
				strMenu = "Operation";
			}	
			if (i == 2)  {
				strMenu = "Privacy Policy";
			}
			if (i == 3)  {
				strMenu = "Help";
			}
			if (i == 4)  {
				strMenu = "About";
			}
			if (i == 5)  {
				strMenu = "Exit";
			}
			 
			intId++; 
		    popup.getMenu().add(Menu.NONE, intId, Menu.NONE, strMenu);   // addMenu		    
		}
	
	    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()  {   // setOnClcick
			public boolean onMenuItemClick(MenuItem item) { 
			boolean boolClick = false;
	     
		 // The item that comes from the inflated XML only closes the popup.
		 if  (item.getItemId() == R.id.itemMnu1) {
		   boolClick = true;				
		 }   else {   
	   
		 // Ids 0 to 4 hide the main layout and bring one info layout to the front; Return_Home
		 // reverses this.
		 for(int i=0;i<6;i++)   
		 {  	
			if (item.getItemId() == 0)
			{
			  final RelativeLayout rlMain = (RelativeLayout) findViewById(R.id.rlmain);  // Initialize r_layout
			  final RelativeLayout rlWelcome = (RelativeLayout) findViewById(R.id.rlwelcome);
			  rlMain.setVisibility(View.GONE);
			  rlWelcome.setVisibility(View.VISIBLE);		
			  rlWelcome.bringToFront();			  	  
			}
			
			if (item.getItemId() == 1)
			{
			  final RelativeLayout rlMain = (RelativeLayout) findViewById(R.id.rlmain); 
			  final RelativeLayout rlHow_To = (RelativeLayout) findViewById(R.id.rlhow_to);
			  rlMain.setVisibility(View.GONE); 
			  rlHow_To.setVisibility(View.VISIBLE);		
			  rlHow_To.bringToFront();				
			}
			
			if (item.getItemId() == 2)
			{
			  final RelativeLayout rlMain = (RelativeLayout) findViewById(R.id.rlmain); 
			  final RelativeLayout rlPrivacy = (RelativeLayout) findViewById(R.id.rlprivacy);
			  rlMain.setVisibility(View.GONE); 
			  rlPrivacy.setVisibility(View.VISIBLE);		
			  rlPrivacy.bringToFront();				
			}
			
			if (item.getItemId() == 3)
			{
			  final RelativeLayout rlMain = (RelativeLayout) findViewById(R.id.rlmain); 
			  final RelativeLayout rlHelp = (RelativeLayout) findViewById(R.id.rlhelp);
			  rlMain.setVisibility(View.GONE); 
			  rlHelp.setVisibility(View.VISIBLE);		
			  rlHelp.bringToFront();				
			}
			
			if (item.getItemId() == 4)
			{
			  final RelativeLayout rlMain = (RelativeLayout) findViewById(R.id.rlmain); 
			  final RelativeLayout rlAbout = (RelativeLayout) findViewById(R.id.rlabout);
			  rlMain.setVisibility(View.GONE); 
			  rlAbout.setVisibility(View.VISIBLE);		
			  rlAbout.bringToFront();				
			}
		 
			if (item.getItemId() == 5)   // Exit Menu
			{
				// Exit blanks the WebView, stops recording and playback, then finishes the
				// activity.
				Exit(null); 
			}
		 }
		 }
		 // Clicks on the added items return false; every click on the XML item returns true.
		 return boolClick;
	   }});
	} else { 		
				 Toast.makeText(getApplicationContext(), "...Finishing Loading...", Toast.LENGTH_LONG ).show();
	}} 

	//Loading Video - Prepares animation

	public void Loading_Video(View v){
		
	// Only shows the loading text after 1.5 s; hiding it is left to Launch_Site.
	final Handler handler = new Handler();
	handler.postDelayed(new Runnable() {
		@Override
		public void run() {
			tv_loading.setVisibility(View.VISIBLE);
		  }}, 1500);
	}  

	//Get Channel Entries from http://pastebin.com/DDyEGdvQ	
	public void Get_Ch_Entries(final View v){				           
	
	// The paste page address doubles as a marker: getMenu_Ch, the onCreate timers and
	// Load_Channel_Assets test strUrl against it to learn whether a list has arrived.
	strUrl = strh2 + "pastebin.com/DDyEGdvQ";  // Webview Address
	
	// The shared WebView is configured only once; Launch_Site uses the same null check, so
	// whichever runs first sets it up.
	if (mWebView == null ) {		// if no Webview created
				
        mWebView = (WebView) findViewById(R.id.webview01);		//Initialize webview form(xml)				
		mWebView.loadUrl(strUrl);                     		//Load link	
		
		WebSettings webSettings = mWebView.getSettings();	//Apply initiated settings
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);	
		webSettings.setAllowFileAccess(true);
		webSettings.setDomStorageEnabled(true);   
		// The bridge is registered under the name "Android", which the injected scripts call as
		// Android.getMenu_Ch and Android.Check_Connection.
		mWebView.addJavascriptInterface(new WebAppInterface(this.getApplicationContext()), "Android"); 			
	} 	    		
		
	// Setting a new client replaces whatever client Launch_Site or Stop_Media installed before.
	mWebView.setWebViewClient(new WebViewClient() {
	  @Override	
	  public void onPageFinished(final WebView view, final String url) {
      super.onPageFinished(view, url);		
	  
	  final Handler handler = new Handler();
	  handler.postDelayed(new Runnable() {	  
	   @Override
       public void run() {
	   	   
	   // 2.5 s after the page finishes, the script reads the first 'paste_code' element and takes
	   // the text from 'Tv_Channels' up to 'End_Channels'. It calls back only when both markers
	   // are found past position 0, so a marker at the very start of the text does not count.
	   mWebView.loadUrl(
	     
      "javascript:(function(){" +
      "var pastebox = document.getElementsByClassName('paste_code')[0];" +  				  
      "var intpos = pastebox.value.indexOf('Tv_Channels',0);"  +		   
      "var intpos2 = pastebox.value.indexOf('End_Channels',intpos); "  +		   
      "var strVal = pastebox.value.substring(intpos, intpos2); " +
	  "if (intpos > 0 && intpos2 > 0) { " +
      "var str1 = Android.getMenu_Ch(strVal); " +
      "}" +  
      
      "})()");   
       }}, 2500);  				  
	}}); 				
}

/**
 * Splits strUrl, which holds the list text at this point, into Menu_Ch. Each name must be wrapped
 * in its own pair of "#". For "#ABC##CBS#" the first pass takes positions 1 to 4 as "ABC" and
 * moves index to 5; the second takes "CBS" and moves index to 10, where no "#" is left, so the
 * loop ends. Names fill slots from 1 upward, and slot 0 stays null.
 */
public void Sort_Menu_Links(View v) {
// String Extractor  //

// extract the entries, smart and simple way
int index = 0;
int len = strUrl.length();
int i = 1;	
boolean dLoop = true;
int intpos = 0;
int intpos2 = 0;

// An empty strUrl skips parsing but still counts toward intFinish_Loading below.
if (!strUrl.equals("")){
do {
if (dLoop==true) {			
  // The loop keeps going only while another "#" remains after index.
  dLoop = strUrl.substring(index,len).contains("#");  //Menu items preceded by "#" also ended with "#"
  if (dLoop == true){
    intpos =(strUrl.indexOf("#", index)  ) +1;  //Search for "#"
    intpos2 =(strUrl.indexOf("#", (intpos)  ) ); //Search for second "#" for end of string
	// Menu_Ch has 100 slots, so names can fill indexes 1 to 99.
	Menu_Ch[i] = strUrl.substring(intpos, intpos2);
    index = intpos2+1;
    i++;
  } else {
	break;
  }
} 
}while (dLoop==true);
}
		
Toast.makeText(getApplicationContext(), "...Finishing Loading... ", Toast.LENGTH_LONG ).show(); 
// One of the two increments needed before the menus and channel buttons respond.
intFinish_Loading++;
}

//Button_1  OnClick  Opens Menu

  public void Choose_Menu(View v){
     if (intFinish_Loading >= 2  ||  strLock.equals("yes")  ) {
		      
	  // strIntAd moves "" to "done" to "end". The first press only opens AdActivity and shows no
	  // menu, the second loads the banner and shows the menu, and later presses only show the
	  // menu.
	  if (strIntAd.equals("")){
		  strIntAd = "done";
		
	  startActivity(new Intent(MyWb.this, AdActivity.class));
	
	} else {
		  if (strIntAd.equals("done")){
			  strIntAd = "end";
		    
			AdView mAdView = (AdView)findViewById(R.id.tv_adView);	
		    AdRequest adRequest = new AdRequest.Builder().build();		
		    mAdView.loadAd(adRequest);
			mAdView.bringToFront();	
		  }    
	  
	final Button btn = (Button) findViewById(R.id.btnCh_Select);
	PopupMenu popup = new PopupMenu(this, btn);
	
	popup.getMenuInflater().inflate(R.layout.choose_menu, popup.getMenu());  //Load choose_menu.xml
	popup.show();	
	
	// Ids 1 to 3 are matched by the click listener below; only "Tv Guide" is offered when strLock
	// is "yes".
	popup.getMenu().add(Menu.NONE, 1, Menu.NONE, "Tv Guide");		
	
	if (!strLock.equals("yes") ) {
	    	
		popup.getMenu().add(Menu.NONE, 2, Menu.NONE, "Digital Cable Tv"); // ad Menu item
		popup.getMenu().add(Menu.NONE, 3, Menu.NONE, "Digital Radio");		
	}	

	popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()  {   // setOnClcick
			public boolean onMenuItemClick(MenuItem item) { 
			boolean boolClick = false;
			
			if (item.getItemId() == 1)
			{
				Dial_Tv_Guide(null); // Tv guide
				boolClick = true;
			}  
			else if (item.getItemId() == 2)
			{
				Ch_Btn_Menu(null); // Tv Digital menu
				boolClick = true;
			}			
			// Digital Radio
			else if (item.getItemId() == 3)
			{			 
			 // intRdTitle stays 0 until a station is picked in Radio_Start, so the radio notice
			 // appears only before the first pick.
			 if (intRdTitle == 0) {	
			   Dial_Radio(null);        // Show first only  
			 }   
			
			final TextView txt_stop = (TextView) findViewById(R.id.txt_stop);   
			// Blanking the page stops any video stream before the radio starts.
			if (mWebView != null)  {
       		  mWebView.loadUrl("about:blank");
			}
			
    	    // The loading image is shown only when the radio was off before this pick.
    	    if (!txt_stop.getText().toString().equals("Radio On")) {
	          imgV.setVisibility(View.VISIBLE);
			  imgV.bringToFront();	
			}		
			
			final Button btn_stop_radio = (Button) findViewById(R.id.btn_stop_radio);
			txt_stop.setText("Radio On");
			btn_stop_radio.setBackgroundResource(R.drawable.radio_on_btn);			
			// Radio_Start only shows the station menu; playback begins when a station is clicked.
			Radio_Start(null);		
						
			boolClick = true;
			}			
			 
			return boolClick;
	}});
   } 
  } else {    
       Toast.makeText(getApplicationContext(), "...Finishing Loading...", Toast.LENGTH_LONG ).show();          
  }
}
 
 // TV Guide  //
  public void Dial_Tv_Guide(View v ) {
		  
   // The dialog takes the strBusy lock; Done, cancel, or a finished Back or Forward page load
   // gives it back.
   if ( strBusy.equals("")    ) {
	  strBusy = "busy";
      
	 AlertDialog.Builder alert_box = new AlertDialog.Builder(this); // Alert builder

	 alert_box.setCancelable(true); 	// Leave option to cancel
	 alert_box.setTitle("Tv Guide");

	 // Returning true lets this WebView take text input focus, so fields on the guide page can
	 // raise the keyboard inside the dialog.
	 final WebView webview = new WebView(context){  
	  @Override  
      public boolean onCheckIsTextEditor() {  //override textfield
         return true;  
         }
      };
	  webview.getSettings().setJavaScriptEnabled(true);  	//Get Javascript
      webview.getSettings().setDomStorageEnabled(true);				  
      webview.requestFocus();
	  webview.loadUrl(strh2  +  "www.ontvtonight.com/guide/");		
	  webview.requestFocus(View.FOCUS_DOWN); 

	
	  LinearLayout l = new LinearLayout(this);   //Linear layout to create fields
	  l.setOrientation(LinearLayout.VERTICAL);

	  LinearLayout c = new LinearLayout(this);   //Linear layout to create fields
	  c.setOrientation(LinearLayout.VERTICAL);
	  
	  //Go Back button 
	    
      Button gback = new Button(this);
	  gback.setText("Go Back"); 
			  
	  // Each press installs a client whose onPageFinished clears strBusy, so the lock also drops
	  // once the previous page finishes loading.
	  gback.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {				
		      webview.goBack();
			  webview.setWebViewClient(new WebViewClient() {
			  
			    @Override	
				public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
				strBusy = ""; 	
	            }					
		    });  
    }});
            
       c.addView(gback);
  
   // Go forward button 
       
   Button gforward = new Button(this);
   gforward.setText("Go Forward"); 
            
   gforward.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {	
	  
		      webview.goForward();
              webview.setWebViewClient(new WebViewClient() {
			  
			   @Override	
			   public void onPageFinished(final WebView view, final String url) {
               super.onPageFinished(view, url);
			   strBusy = ""; 
			  }
			});
    }});
      c.addView(gforward);
  	  
      // The WebView sits in a ScrollView under the two buttons, so the buttons stay at the top
      // while the guide scrolls.
      ScrollView scrll =new ScrollView(this);	  //Add view
	  LinearLayout ll = new LinearLayout(this);   //Linear layout to create fields
	  ll.setOrientation(LinearLayout.VERTICAL);
      scrll.addView(ll);
      ll.addView(webview);
	  l.addView(c); 
	  l.addView(scrll); 
      alert_box.setView(l);
   
   alert_box.setNegativeButton("Done",
   new DialogInterface.OnClickListener() {
   public void onClick(DialogInterface dialog, int id) {
   
	    strBusy = "";
        dialog.cancel();
   }});
   // Cancelling by Back or by touching outside (the dialog is cancelable) also releases the lock.
   alert_box.setOnCancelListener(new DialogInterface.OnCancelListener() {
   public void onCancel(DialogInterface dialog) {
	    strBusy = "";
   }});
    
   alert_box.show();	
   
	 } else {    
      Toast.makeText(getApplicationContext(), "Busy...", Toast.LENGTH_LONG ).show();          
   }
}	
	
//Button Ch_Btn_Menu OnClick Opens Ch_Btn_Menu
	
  public void Ch_Btn_Menu(final View v){
     
   // Stop_Media runs before the busy check, so playback stops and the page blanks even when the
   // menu is then refused.
   Stop_Media(v) ;
   imgV.setVisibility(View.VISIBLE);
   imgV.bringToFront();		
	
   if ( strBusy.equals("")    ) {
	
  final Button btn = (Button) findViewById(R.id.btnMenu);
  PopupMenu popup = new PopupMenu(this, btn);
	
   popup.getMenuInflater().inflate(R.layout.ch_menu, popup.getMenu());  //Load ch_menu.xml
	popup.show();	
   
  int intId = -1;  // Initialize Id
  // The menu id equals the Menu_Ch index, so slot 0 (always null) and every unfilled slot are
  // added too, with null titles.
  for(int j = 0; j < Menu_Ch.length; j++)	   // open Ch_Btn_Menu links
  {  
	intId++;
    String strTitle = Menu_Ch[j];	
    popup.getMenu().add(Menu.NONE, intId, Menu.NONE, strTitle);   // Add items
  }
	 
  popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item ) { 
			boolean boolClick = false;
     
			// Picking the XML item or an empty slot only closes the menu.
			if (item.getItemId() == R.id.itemCh1 || Menu_Ch[item.getItemId()] == null) 
			{		
			  boolClick = true;
			}
			else if (item.getItemId() == item.getItemId())
			{
			 
			 // Any other id takes the lock and treats the picked name as the next address for
			 // Add_Ch_Links.
			 strBusy = "busy";
			 Toast.makeText(getApplicationContext(), Menu_Ch[item.getItemId()], Toast.LENGTH_LONG) .show();	
             strUrl = Menu_Ch[item.getItemId()];
			 tv_ch.setText(Menu_Ch[item.getItemId()]);
			 imgV.setVisibility(View.VISIBLE);
			 imgV.bringToFront();		
             tv_loading.setVisibility(View.VISIBLE);	
			 tv_loading.bringToFront();				 
		  
			 // intFlip records the list position so that the up and down buttons step from this
			 // channel.
			 intFlip = item.getItemId();
			 Add_Ch_Links(null); 		     	
		
			boolClick = true;
			} 
			return boolClick;
			}});
	
    } else {    
       Toast.makeText(getApplicationContext(), "Busy...", Toast.LENGTH_LONG ).show();          
    }	
}	

//Add Ch_Btn_Menu Links
	  public void Add_Ch_Links(final View v){
	
   //History Channel
	if (strUrl.equals("History Channel")) {
		// Each known display name is replaced by its stream page address over plain http (strh).
		strUrl = strh +  "ustvgo.tv/history-channel-live/" ;
	} else if (strUrl.equals("ABC")) {
		strUrl = strh + "ustvgo.tv/abc-live-streaming-free/" ;
	} else if (strUrl.equals("CBS")) {
		strUrl = strh + "ustvgo.tv/cbs-live-streaming-free/" ;
	} else if (strUrl.equals("NBC")) {
		strUrl = strh + "ustvgo.tv/nbc/" ;
	} else if (strUrl.equals("Science")) {
		strUrl = strh + "ustvgo.tv/science/" ;
	} else if (strUrl.equals("E!")) {
		strUrl = strh + "ustvgo.tv/e/" ;
	} else if (strUrl.equals("Boomerang")) {
		strUrl = strh + "ustvgo.tv/boomerang/" ;
	} else if (strUrl.equals("GSN")) {
		strUrl = strh + "ustvgo.tv/gsn/" ;
	} else if (strUrl.equals("HLN")) {
		strUrl = strh + "ustvgo.tv/hln/" ;
	} else if (strUrl.equals("DisneyJr")) {
		strUrl = strh + "ustvgo.tv/disneyjr/" ;
	} else if (strUrl.equals("Destination America")) {
		strUrl = strh + "ustvgo.tv/destination-america/" ;
	} else if (strUrl.equals("FXX")) {
		strUrl = strh + "ustvgo.tv/fxx/" ;
		} else if (strUrl.equals("Nicktoons")) {
		strUrl = strh + "ustvgo.tv/nicktoons/" ;
	} else if (strUrl.equals("CMT")) {
		strUrl = strh + "ustvgo.tv/cmt/" ;
	} else if (strUrl.equals("Lifetime Movies")) {
		strUrl = strh + "ustvgo.tv/lifetime-movies/" ;
	} else if (strUrl.equals("BET")) {
		strUrl = strh + "ustvgo.tv/bet/" ;
	} else if (strUrl.equals("DIY")) {
		strUrl = strh + "ustvgo.tv/diy/" ;
	} else if (strUrl.equals("VH1")) {
		strUrl = strh + "ustvgo.tv/vh1/" ;
	} else if (strUrl.equals("MTV")) {
		strUrl = strh + "ustvgo.tv/mtv/" ;
	} else if (strUrl.equals("We TV")) {
		strUrl = strh + "ustvgo.tv/we-tv/" ;
	} else if (strUrl.equals("ESPN2")) {
		strUrl = strh + "ustvgo.tv/espn2/" ;
	} else if (strUrl.equals("FXM")) {
		strUrl = strh + "ustvgo.tv/fxm/" ;
	} else if (strUrl.equals("Paramount Network")) {
		strUrl = strh + "ustvgo.tv/paramount-network/" ;
	} else if (strUrl.equals("Sundance TV")) {
		strUrl = strh + "ustvgo.tv/sundance-tv/" ;
	} else if (strUrl.equals("OWN")) {
		strUrl = strh + "ustvgo.tv/own/" ;
	} else if (strUrl.equals("Univision")) {
		strUrl = strh + "ustvgo.tv/univision/" ;
	} else if (strUrl.equals("Telemundo")) {
		strUrl = strh + "ustvgo.tv/telemundo/" ;
	} else if (strUrl.equals("MotorTrend")) {
		strUrl = strh + "ustvgo.tv/motortrend/" ;
	} else if (strUrl.equals("POP")) {
		strUrl = strh + "ustvgo.tv/pop/" ;
	} else if (strUrl.equals("Oxygen")) {
		strUrl = strh + "ustvgo.tv/oxygen/" ;
	} else if (strUrl.equals("Fox Sports 2")) {
		strUrl = strh + "ustvgo.tv/fox-sports-2/" ;
	} else if (strUrl.equals("Fox Sports 1")) {
		strUrl = strh + "ustvgo.tv/fox-sports-1/" ;
	} else if (strUrl.equals("DisneyXD")) {
		strUrl = strh + "ustvgo.tv/disneyxd/" ;
	} else if (strUrl.equals("TruTV")) {
		strUrl = strh + "ustvgo.tv/trutv/" ;
	} else if (strUrl.equals("NBC Sports")) {
		strUrl = strh + "ustvgo.tv/nbc-sports/" ;
	} else if (strUrl.equals("NBA TV")) {
		strUrl = strh + "ustvgo.tv/nba-tv/" ;
	} else if (strUrl.equals("HBO")) {
		strUrl = strh + "ustvgo.tv/hbo/" ;
	} else if (strUrl.equals("Showtime")) {
		strUrl = strh + "ustvgo.tv/showtime/" ;
	} else if (strUrl.equals("ESPN")) {
		strUrl = strh + "ustvgo.tv/espn-live/" ;
	} else if (strUrl.equals("TNT")) {
		strUrl = strh + "ustvgo.tv/tnt/" ;
	} else if (strUrl.equals("TCM")) {
		strUrl = strh + "ustvgo.tv/tcm/" ;
	} else if (strUrl.equals("MLB Network")) {
		strUrl = strh + "ustvgo.tv/mlb-network/" ;
	} else if (strUrl.equals("Starz")) {
		strUrl = strh + "ustvgo.tv/starz-channel-live/" ;
	} else if (strUrl.equals("FX")) {
		strUrl = strh + "ustvgo.tv/fx-channel-live/" ;
	} else if (strUrl.equals("USA Network")) {
		strUrl = strh + "ustvgo.tv/usa-network-live/" ;
	} else if (strUrl.equals("Syfy")) {
		strUrl = strh + "ustvgo.tv/syfy-channel-live/" ;
	} else if (strUrl.equals("BBC America")) {
		strUrl = strh + "ustvgo.tv/bbc-america-live/" ;
	} else if (strUrl.equals("PBS")) {
		strUrl = strh + "ustvgo.tv/pbs-live/" ;
	} else if (strUrl.equals("National Geographic")) {
		strUrl = strh + "ustvgo.tv/national-geographic-live/" ;
	} else if (strUrl.equals("NAT GEO WILD")) {
		strUrl = strh + "ustvgo.tv/nat-geo-wild-live/" ;
	} else if (strUrl.equals("Animal Planet")) {
		strUrl = strh + "ustvgo.tv/animal-planet-live/" ;
	} else if (strUrl.equals("Comedy Central")) {
		strUrl = strh + "ustvgo.tv/comedy-central-live-free/" ;
	} else if (strUrl.equals("Freeform")) {
		strUrl = strh + "ustvgo.tv/freeform-channel-live-free/" ;
	} else if (strUrl.equals("Lifetime")) {
		strUrl = strh + "ustvgo.tv/lifetime-channel-live/" ;
	} else if (strUrl.equals("Food Network")) {
		strUrl = strh + "ustvgo.tv/food-network-live-free/" ;
	} else if (strUrl.equals("TLC")) {
		strUrl = strh + "ustvgo.tv/tlc-live-free/" ;
	} else if (strUrl.equals("Travel")) {
		strUrl = strh + "ustvgo.tv/travel-channel-live-free/" ;
	} else if (strUrl.equals("Bravo")) {
		strUrl = strh + "ustvgo.tv/bravo-channel-live-free/" ;
	} else if (strUrl.equals("TV Land")) {
		strUrl = strh + "ustvgo.tv/tv-land-live-free/" ;
	} else if (strUrl.equals("TBS")) {
		strUrl = strh + "ustvgo.tv/tbs-channel-live-free/" ;
	} else if (strUrl.equals("Tennis Channel")) {
		strUrl = strh + "ustvgo.tv/tennis-channel-live-free/" ;
	} else if (strUrl.equals("Golf Channel")) {
		strUrl = strh + "ustvgo.tv/golf-channel-live-free/" ;
	} else if (strUrl.equals("NFL Network")) {
		strUrl = strh + "ustvgo.tv/nfl-network-live-free/" ;
	} else if (strUrl.equals("A&E")) {
		strUrl = strh + "ustvgo.tv/ae-networks-live-streaming-free/" ;
	} else if (strUrl.equals("Hallmark Movies & Mysteries")) {
		strUrl = strh + "ustvgo.tv/hallmark-movies-mysteries-live-streaming-free/" ;
	} else if (strUrl.equals("Hallmark Channel")) {
		strUrl = strh + "ustvgo.tv/hallmark-channel-live-streaming-free/" ;
	} else if (strUrl.equals("Disney Channel")) {
		strUrl = strh + "ustvgo.tv/disney-channel-live-streaming-free/" ;
	} else if (strUrl.equals("Investigation Discovery")) {
		strUrl = strh + "ustvgo.tv/investigation-discovery-live-streaming-free/" ;
	} else if (strUrl.equals("Nickelodeon")) {
		strUrl = strh + "ustvgo.tv/nickelodeon-live-streaming-free/" ;
	} else if (strUrl.equals("Cartoon Network")) {
		strUrl = strh + "ustvgo.tv/cartoon-network-live-streaming-free/" ;
	} else if (strUrl.equals("The CW")) {
		strUrl = strh + "ustvgo.tv/the-cw-live-streaming-free/" ;
	} else if (strUrl.equals("HGTV")) {
		strUrl = strh + "ustvgo.tv/hgtv-live-streaming-free/" ;
	} else if (strUrl.equals("AMC")) {
		strUrl = strh + "ustvgo.tv/amc-live/" ;
	} else if (strUrl.equals("Discovery Channel")) {
		strUrl = strh + "ustvgo.tv/discovery-channel-live/" ;
	} else if (strUrl.equals("The Weather Channel")) {
		strUrl = strh + "ustvgo.tv/the-weather-channel-live-streaming-free/" ;
	} else if (strUrl.equals("FOX")) {
		strUrl = strh + "ustvgo.tv/fox-hd-live-streaming/" ;
	} else if (strUrl.equals("Fox Business")) {
		strUrl = strh + "ustvgo.tv/fox-business-live-streaming-free/" ;
	} else if (strUrl.equals("CNBC")) {
		strUrl = strh + "ustvgo.tv/cnbc-live-streaming-free/" ;
	} else if (strUrl.equals("Fox News")) {
		strUrl = strh + "ustvgo.tv/fox-news-live-streaming-free/" ;
	} else if (strUrl.equals("CNN")) {
		strUrl = strh + "ustvgo.tv/cnn-live-streaming-free/" ;
	}
   
	// A name with no match leaves strUrl unchanged, and Launch_Site loads that text as it stands.
	Launch_Site(v);
}			

	 
// Launch Site 
	  public void Launch_Site(final View v){
		
		
   // The first call configures the WebView and registers the bridge; later calls only load the new
   // address.
   if (mWebView == null ) {	   
		
   mWebView = (WebView) findViewById(R.id.webview01);		
   mWebView.loadUrl(strUrl);
		
   WebSettings webSettings = mWebView.getSettings();   //get Javascript
   webSettings.setJavaScriptEnabled(true);
   webSettings.setSupportZoom(true); 
   webSettings.setAllowFileAccess(true);
   webSettings.setDomStorageEnabled(true);   				
mWebView.addJavascriptInterface(new WebAppInterface(this.getApplicationContext()), "Android"); //enable  Separation string for Menu_Ch[#]
   
   
	} 	else { 
   	
   mWebView.loadUrl(strUrl);		// second time
	
	}	
	   
	// Each finished page schedules its own round of the timers below, including the page that the
	// injected script navigates to.
	mWebView.setWebViewClient(new WebViewClient() {
	  @Override	
	  public void onPageFinished(final WebView view, final String url) {
      super.onPageFinished(view, url);	
	  
	  final Handler handler = new Handler();
	  handler.postDelayed(new Runnable() {	  
	   @Override
       public void run() {
	  
      // 2.5 s after a page finishes, the script takes the first element with classes 'jw-video
      // jw-reset' and navigates the WebView to its encoded src, which replaces the page with the
      // bare stream.
      mWebView.loadUrl(	     
      "javascript:(function(){" +
      "var doc = document.body.innerHTML;" + 
      "var n = doc.indexOf('Webpage not available',0);"  +
      "var n2 = doc.indexOf('Page not found',0);"  +
      "var curr_url = window.location.href;  " +	  
	  "var imgbb = document.getElementsByClassName('jw-video jw-reset')[0];"  + 
      "var res = encodeURI(imgbb.src);  " +   
      "window.location.href = res;  " +
      "})()");   

    }}, 2500);
  
	 // 8.5 s after the page finishes, the current address is checked for "m3u8" to decide whether
	 // the stream was reached.
	 final Handler handler2 = new Handler();
	  handler2.postDelayed(new Runnable() {	  
	   @Override
       public void run() {
	 
     // On success the loading text is hidden and the WebView is shown unless it holds the blank
     // page, and then the lock is released.
     if (mWebView.getUrl().contains("m3u8")) {
	   
	   tv_loading.setVisibility(View.INVISIBLE);		
       if (!mWebView.getUrl().equals("about:blank")  ) {
       mWebView.setVisibility(View.VISIBLE) ;
	   mWebView.bringToFront();		
	}	
		
	strBusy = "";
	
  } else {
	   
  // A second check follows 4.5 s later, 13 s after the page finished, for streams that resolve
  // slowly.
  final Handler handler3 = new Handler();
	  handler3.postDelayed(new Runnable() {	  
	   @Override
       public void run() {
     if (mWebView.getUrl().contains("m3u8")) {
		 
       Toast.makeText(getBaseContext(), "Hander2 Webview url = " + mWebView.getUrl() , Toast.LENGTH_LONG ).show(); 
	   
	   tv_loading.setVisibility(View.INVISIBLE);		
       if (!mWebView.getUrl().equals("about:blank")  ) {
       mWebView.setVisibility(View.VISIBLE) ;
	   mWebView.bringToFront();		
	}	
		
	strBusy = "";
	 
  } else {  // if no connection or video has not yet been clicked and fails to load 
 			
    // The lock is released even on failure, so the channel buttons work again.
    strBusy = "";
	   			
	if ( tv_loading.getVisibility() == View.VISIBLE  )  {	 
	// Runs only while the loading text is still visible. The script replaces the page with a
	// connection message and calls Check_Connection whenever the body is not empty or holds one of
	// the two error texts.
	mWebView.loadUrl(
      "javascript:(function(){" +
      "var doc = document.body.innerHTML;" + 
      "var n = doc.indexOf('Webpage not available',0);"  +
      "var n2 = doc.indexOf('Page not found',0);"  +
      "if (n > -1 || n2 > -1 || doc !== '' ) { " +
      " document.body.style.fontFamily = 'serif'; " +
      " document.body.innerHTML = 'Please Check Internet Connection';  " +
      " var strVal = Android.Check_Connection('Please Check Internet Connection'); " +
      "}" +  
      "})()");	
   
	}
 
	// Either way, the loading text is hidden once this last check has run.
	tv_loading.setVisibility(View.INVISIBLE);

   }}}, 4500);		  	  
  }}}, 8500);	  
  }	  
 	  
// Stores the single-file callback and opens a chooser for openable images with
// FILECHOOSER_RESULTCODE; the result is matched against that code.
protected void openFileChooser(ValueCallback uploadMsg, String acceptType) 
{
    mUploadMessage = uploadMsg; 
    Intent i = new Intent(Intent.ACTION_GET_CONTENT); 
    i.addCategory(Intent.CATEGORY_OPENABLE); 
    i.setType("image/*"); 
    MyWb.this.startActivityForResult( 
    Intent.createChooser(i,"File Browser"), 
    FILECHOOSER_RESULTCODE); 
}

// Hands any earlier callback a null result before keeping the new one, so only one callback waits
// at a time.
public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                  // Double check that we don't have any existing callbacks
                  if (uploadMessage != null) {
                      uploadMessage.onReceiveValue(null);
                      uploadMessage = null;
                  }
                  uploadMessage = filePathCallback;
                  Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                  intent.setType("*/*");
                  intent.addCategory(Intent.CATEGORY_OPENABLE);
                  try {
                      // REQUEST_SELECT_FILE marks this result as the multi-file case that
                      // uploadMessage answers.
                      startActivityForResult(intent, REQUEST_SELECT_FILE);
                  } catch (ActivityNotFoundException e) {
                      // With no app to pick files, the callback is dropped and false tells the
                      // WebView that no chooser was shown.
                      uploadMessage = null;
                      Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                      return false;
                  }
                  return true;
                 }

 // Same as the two-argument form; the capture hint is not used.
 protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)   {  
   mUploadMessage = uploadMsg;  
   Intent i = new Intent(Intent.ACTION_GET_CONTENT);  
   i.addCategory(Intent.CATEGORY_OPENABLE);  
   i.setType("image/*");  
   MyWb.this.startActivityForResult( Intent.createChooser( i, "File Browser" ),   FILECHOOSER_RESULTCODE );  
 }  

// Same chooser as above, titled "File Chooser".
protected void openFileChooser(ValueCallback<Uri> uploadMsg)
{
    mUploadMessage = uploadMsg;  
    Intent i = new Intent(Intent.ACTION_GET_CONTENT);  
    i.addCategory(Intent.CATEGORY_OPENABLE);  
    i.setType("image/*");  
    MyWb.this.startActivityForResult(  
    Intent.createChooser(i, "File Chooser"),  
    FILECHOOSER_RESULTCODE);  
}
	});
}

 
/**
 * Runs the same delayed paste-page extraction as the client set in Get_Ch_Entries.
 */
private class PasteClient extends WebViewClient {
	  @Override	
	  public void onPageFinished(final WebView view, final String url) {
      super.onPageFinished(view, url);
	  	   
	  final Handler handler = new Handler();
	  handler.postDelayed(new Runnable() {	  
	   @Override
       public void run() {
	   	   
	   mWebView.loadUrl(
	     
      "javascript:(function(){" +
      "var pastebox = document.getElementsByClassName('paste_code')[0];" +  				  
      "var intpos = pastebox.value.indexOf('Tv_Channels',0);"  +		   
      "var intpos2 = pastebox.value.indexOf('End_Channels',intpos); "  +		   
      "var strVal = pastebox.value.substring(intpos, intpos2); " +
	  "if (intpos > 0 && intpos2 > 0) { " +
      "var str1 = Android.getMenu_Ch(strVal); " +
      "}" +  
      
      "})()");   
       }}, 2500);  				  
   }
}

//get String Value From Webview
public class WebAppInterface {
	/**
	 * v stays null; it is only passed on to Sort_Menu_Links, which does not use it.
	 */
	Context mContext; View v = null;
	public WebAppInterface(Context c) {
	mContext = c;
	}
    @JavascriptInterface
	public void Interface_Action(String strHtml) {  
	
	
    }
	@JavascriptInterface
	public String getMenu_Ch(final String strMenu) {   //main tv channels
		
	   // The list is accepted only while the paste page address is still the marker, so any later
	   // page that calls the bridge cannot replace the list.
	   if (!strUrl.equals(strh2 + "pastebin.com/DDyEGdvQ")) {   // only while the channel list page is loaded
	       return "";
	   }
	   
	   Toast.makeText(getBaseContext(), strMenu, Toast.LENGTH_LONG ).show();
	   // Storing the list text in strUrl also clears the marker, which stops the 19.5 s file
	   // fallback in onCreate from loading the channel list a second time.
	   strUrl = strMenu;
	   
	   Sort_Menu_Links(v);
	   return "";
    }
	
  @JavascriptInterface
	public String getStrValue(final String strV)   { 	  
	  return "";	  
  }	
  
/**
 * Called by the failure script in Launch_Site to show its message as a toast.
 */
@JavascriptInterface
public String Check_Connection(final String strRep)   {
		
	Toast.makeText(getBaseContext(), strRep, Toast.LENGTH_LONG ).show();
	
	return "";	  
} 	
  
}    

/**
 * Steps to the next channel. It needs loading to be finished, a next slot inside the array that is
 * not null and the lock free. For example, with names in slots 1 to 3 and intFlip at 3, slot 4 is
 * null, so nothing happens.
 */
public void Flip_Channel_Up(final View v) {   
 
 if (intFinish_Loading < 2  ) {
	 
	 Toast.makeText(getApplicationContext(), "...Finishing Loading...", Toast.LENGTH_LONG ).show();  
	
 } else if (intFlip < Menu_Ch.length - 1 && Menu_Ch[intFlip + 1] != null) {

    if ( strBusy.equals("")    ) {
		
	 strBusy = "busy";
	 // intFlip moves before the lookup, so the toast, label and address all show the new channel.
	 intFlip++;
	 final Button btn = (Button) findViewById(R.id.btn_chup);
	 Toast.makeText(getApplicationContext(), Menu_Ch[intFlip], Toast.LENGTH_LONG) .show();	
	
	 Stop_Media(v);
	
	 imgV.setVisibility(View.VISIBLE);
	 imgV.bringToFront();
     tv_loading.setVisibility(View.VISIBLE);
	 tv_loading.bringToFront();	 
	
	 tv_ch.setText(Menu_Ch[intFlip]);
     strUrl = Menu_Ch[intFlip];
	 
     // Pauses the calling thread for 2 s after Stop_Media before the new page is requested.
     try { Thread.sleep(2000);
	 } catch(InterruptedException ie) { }	 
	 
	 Add_Ch_Links(v);
	
	} else {    
       Toast.makeText(getApplicationContext(), "Busy...", Toast.LENGTH_LONG ).show();          
    }	
}  } 
  
public void Flip_Channel_Down(final View v) {   
 
 if (intFinish_Loading < 2  ) {
	 
	 Toast.makeText(getApplicationContext(), "...Finishing Loading...", Toast.LENGTH_LONG ).show();  
	
 } else if (intFlip > 0  &&  intFlip != 1 ) {

    if ( strBusy.equals("")    ) {
		 
	 strBusy = "busy";
	 intFlip--;
	 final Button btn = (Button) findViewById(R.id.btn_chdown);
	 Toast.makeText(getApplicationContext(), Menu_Ch[intFlip], Toast.LENGTH_LONG) .show();	
	 
	 Stop_Media(v);
	
	 imgV.setVisibility(View.VISIBLE);
	 imgV.bringToFront();
     tv_loading.setVisibility(View.VISIBLE);
	 tv_loading.bringToFront();	
	
	 tv_ch.setText(Menu_Ch[intFlip]);
     strUrl = Menu_Ch[intFlip];
	
     try { Thread.sleep(2000);
	 } catch(InterruptedException ie) { }	
 
	 Add_Ch_Links(v);
	
	} else {    
       Toast.makeText(getApplicationContext(), "Busy...", Toast.LENGTH_LONG ).show();          
    }	
}  }   
   
/**
 * Reloads the current channel. strUrl must already hold an http address, so a name that was never
 * resolved is refused. Wi-Fi is turned off and back on, and the page is reloaded after that.
 */
public void Refresh_Channel(final View v){	
 
 if (intFinish_Loading < 2  ) {
  Toast.makeText(getApplicationContext(), "...Finishing Loading...", Toast.LENGTH_LONG ).show(); 
 } else if ( !strUrl.contains("http")   ) {
	
	Toast.makeText(getApplicationContext(), "Select A Channel First", Toast.LENGTH_LONG ).show();   
	
} else if ( strBusy.equals("")    ) {
		
	strBusy = "busy";
	Toast.makeText(getApplicationContext(), "Refreshing...", Toast.LENGTH_LONG ).show(); 
	   
	wifiMan =(WifiManager)getSystemService(Context.WIFI_SERVICE);
	wifiMan.getConnectionInfo( );
	
	// Wi-Fi goes off now and back on 2.5 s later; the reload waits 4.5 s so the connection has
	// time to come back first.
	wifiMan.setWifiEnabled(false);
	
	new Handler().postDelayed(new Runnable() {
	 @Override	
	 public void run() {     
	 wifiMan.setWifiEnabled(true);	
	}}, 2500);	
	   		
	new Handler().postDelayed(new Runnable() {
	 @Override	
	 public void run() {     
	
	
	Stop_Media(null);
	
	imgV.setVisibility(View.VISIBLE);
	imgV.bringToFront();
    tv_loading.setVisibility(View.VISIBLE);
	tv_loading.bringToFront();	
	// The label is reset from intFlip, while Launch_Site reuses strUrl as it stands.
	tv_ch.setText(Menu_Ch[intFlip]);
    
	try { Thread.sleep(2000);
	 } catch(InterruptedException ie) { }	
	
	Launch_Site(null);	
}}, 4500);  

} else {    
    Toast.makeText(getApplicationContext(), "Busy...", Toast.LENGTH_LONG ).show();          
}}

//Search for channel file from assets Folder
public void Load_Channel_Assets(View v){	

   // Read_File sets strRead to the file text, or to "" when the file is missing.
   Read_File(v, "/sdcard/Channel List.txt" );
	  
try {
  Thread.sleep(1500);    
} catch(InterruptedException ie) {	}
	
  if (!strRead.equals("")) {   
	
  strLinks =  strRead;   // get read text entry	
  
  // The file list is used only if the paste page has not already supplied one; otherwise the file
  // text is kept in strLinks but not parsed.
  if (strUrl.equals(strh2 + "pastebin.com/DDyEGdvQ"))   {		
       strUrl = strLinks;
	   Sort_Menu_Links(v);      
  } 
   
  } else  {  // if no file previously loaded
	
  // With no usable file, the bundled asset is copied out to external storage in 1 KB blocks and
  // then read back through the same path.
  AssetManager asm = getAssets();
  try (InputStream stream = asm.open("Channel List.txt");
	OutputStream output = new FileOutputStream( "/sdcard/Channel List.txt" )) {  //Save to path
	byte[] buffer = new byte[1024];
	int size = 0;
	while((size= stream.read(buffer))!=-1)
	{
	 output.write(buffer,0,size);
	}
	stream.close();
	output.flush();
	output.close(); 
  }   
	
  catch (Exception ex )  {
	// A failed copy shows its message, and the read below then finds no file or a partial one.
	Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
  }
	
  Read_File(v, "/sdcard/Channel List.txt" );
	  
  try {
    Thread.sleep(1500);     
  } catch(InterruptedException ie) {  } 
	
   strLinks =  strRead; 	// get read text entry

  if (strUrl.equals(strh2 + "pastebin.com/DDyEGdvQ"))   { 
		
       strUrl = strLinks;
	   Sort_Menu_Links(v);      
  }  
}}  

//Search for Radio file from assets Folder
public void Load_Radio_Assets(View v){	

   // Same read, copy-on-missing and read-again order as Load_Channel_Assets, but for the radio
   // list, which always gets parsed.
   Read_File(v, "/sdcard/Radio Links.txt" );
	  
try {
  Thread.sleep(1500);    
} catch(InterruptedException ie) {	}
	
  if (!strRead.equals("")) {   
	
  strLinks =  strRead;   // get read text entry		
  Sort_Radio_Links(v); 
     
  } else  {  // if no file previously loaded
	
  AssetManager asm = getAssets();
  try (InputStream stream = asm.open("Radio Links.txt");
	OutputStream output = new FileOutputStream( "/sdcard/Radio Links.txt" )) {  //Save to path
	byte[] buffer = new byte[1024];
	int size = 0;
	while((size= stream.read(buffer))!=-1)
	{
	 output.write(buffer,0,size);
	}
	stream.close();
	output.flush();
	output.close(); 
  }   
	
  catch (Exception ex )  {
	Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
  }
	
  Read_File(v, "/sdcard/Radio Links.txt" );
	  
  try {
    Thread.sleep(1500);     
  } catch(InterruptedException ie) {  } 
	
   strLinks =  strRead; 	// get read text entry

  Sort_Radio_Links(v);  
  
}}  

//Sort_Radio_Links to String arrays
public void Sort_Radio_Links(View v) {
// String Extractor  //		

if (!strLinks.equals(""))  {
// The radio text is parsed only when it holds at least one "$"; either way the toast and the
// counter below still run.
if (strLinks.contains("$") ) {
		      		
boolean dLoop = true;  
// Entries start at slot 1, matching the ids 1 to 100 that Radio_Start gives its menu items.
int i = 1;
String strLnk = "";  		
int intpos = 0;
int intpos2 = 0;		

do {			
  intpos = (strLinks.indexOf("#", intpos) ) + 1;   	
  intpos2 = strLinks.indexOf("#", (intpos));
  strLnk = strLinks.substring(intpos, intpos2);
  strCh_Name[i] = strLnk;

  intpos = (strLinks.indexOf("$", intpos2) ) + 1;  
  intpos2 = strLinks.indexOf("$", (intpos));
  strLnk = strLinks.substring(intpos, intpos2);
  strCh_Link[i] = strLnk;
  
  intpos = intpos2;   // end of links		  
  dLoop = strLinks.substring(intpos + 1).contains("$");  
  i++;

} while (dLoop == true);
}}
   
// Only slot 1 decides the message, since parsing always fills from slot 1.
if (strCh_Link[1] != null && !strCh_Link[1].equals("")) {  
   Toast.makeText(getBaseContext(), "Radio Initialized", Toast.LENGTH_LONG ).show();
} else {
   Toast.makeText(getBaseContext(), "No Content Available", Toast.LENGTH_LONG ).show();
}
	
// Counts toward the two loads needed to unlock the menus, even when no entries were found.
intFinish_Loading++;
}
   
  
/**
 * Shows the current station title from intRdTitle and opens the given address in the WebView
 * through Launch_Site.
 */
public void Play_Music(View v, String strValue) {   //play music
   
   final TextView tv_ch = (TextView) findViewById(R.id.tv_ch);
   tv_ch.setText(strCh_Name[intRdTitle]);
   strUrl = strValue;
   
   Launch_Site(v);
  
}

   
//Stop_Media() Stops video and music
public void Stop_Media(View v){  
  
  final TextView txt_stop = (TextView) findViewById(R.id.txt_stop);   
  final Button btn_stop_radio = (Button) findViewById(R.id.btn_stop_radio);
  txt_stop.setText("Radio Off");
  btn_stop_radio.setBackgroundResource(R.drawable.radio_off_btn);  
  // intRdOn is reset together with the "Radio Off" label.
  intRdOn = 0;
	
  // The player is stopped but kept, so Toggle_Radio_Bnt can still see it as stopped and
  // Set_Equalizer can still reach its session.
  if (mediaplayer != null) {	
    if (mediaplayer.isPlaying()) {
      mediaplayer.stop();
    }}
	
  WebView mWeb = (WebView) findViewById(R.id.webview01); // default webpage
  mWeb.getSettings().setJavaScriptEnabled(true);
  mWeb.getSettings().setDomStorageEnabled(true);
		
  // Loading the blank page stops any video stream in the shared WebView.
  mWebView.loadUrl("about:blank"); // load blank
		
   // The client installed here clears strBusy once the blank page finishes. Launch_Site installs
   // its own client afterwards, so it must run after this call.
   mWeb.setWebViewClient(new WebViewClient() {
   @Override	
   public void onPageFinished(final WebView view, final String url) {
   super.onPageFinished(view, url);	
   strBusy = "";
   }});	  
} 
			
//Radio Play mediaplayer
public void Radio_Start(View v) {  //Play Url from menu Links
  
 // The popup is shown before its items are added, and an empty or "$"-free list leaves only the
 // XML items in it.
 final Button btn = (Button) findViewById(R.id.btnCh_Select);   
 PopupMenu popup = new PopupMenu(this, btn);
 
 popup.getMenuInflater().inflate(R.layout.radio_menu, popup.getMenu()); //Load radio_menu.xml
 popup.show();	
	
	if (strLinks.equals("") ) {
		
	} else { 
	if (strLinks.contains("$") ) {
			 
	// Ids 1 to 100 map straight onto strCh_Name slots; a slot that was never filled gives a null
	// title.
	for (int j = 1; j < 101; j++)	{	
	
    String strTitle = strCh_Name[j];
    popup.getMenu().add(Menu.NONE, j, Menu.NONE, strTitle);   // Add items	    		
	} 	
	
  	 	
  popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item ) { 
			boolean boolClick = false;
     
			// The XML item only closes the popup.
			if (item.getItemId() == R.id.itemRd1) 
			{		
			  boolClick = true;
			} else {
				
			for(int i = 1;i < 101;i++)  
			{
			if (item.getItemId() == i)
			{
			  strBusy = "busy";
			  // Records the pick so that Play_Music and the radio notice check in Choose_Menu know
			  // a station was chosen.
			  intRdTitle = i;  // used in Play_Music
		      
			  imgV.setVisibility(View.VISIBLE);
			  imgV.bringToFront();
             tv_loading.setVisibility(View.VISIBLE);
			 tv_loading.bringToFront();		
			  
			  final TextView tv_ch = (TextView) findViewById(R.id.tv_ch);
			  tv_ch.setText(strCh_Name[item.getItemId()]);
			  
			  // Only a non-empty link starts the player, which also releases the lock; otherwise
			  // only the toast appears.
			  if (strCh_Link[i] != null && !strCh_Link[i].equals("")  ) {
				  Run_MediaPlayer(null, strCh_Link[i]);  // Run mediaplayer
				  
			  } else {
				   Toast.makeText(getBaseContext(), " There Was No Reply ", Toast.LENGTH_LONG ).show();
			  }  	 
			 
			  boolClick = true;
			}
			}}
			return boolClick;
			}});	
}}}  

//Dialog for Xfinity free wifi
public void Dial_Radio(View v) {  
	
   // Shows a notice with a Done button, which only closes the dialog.
   AlertDialog.Builder alert_box = new AlertDialog.Builder(this); // Alert builder

   alert_box.setCancelable(true);  
   alert_box.setTitle("Radio Notice");
  
  
  String strRadio = "Radio also works offline with no internet subscriptions. " +
                     "Just connect to xfinity's free open wifi named xfinitywifi that's everywhere. " + 
                     "No subscription required. Just connect. Thank you.";
					
  alert_box.setMessage(strRadio);

  alert_box.setNegativeButton("Done",
  new DialogInterface.OnClickListener() {
   public void onClick(DialogInterface dialog, int id) {
   
       dialog.cancel();
   }});
   
   alert_box.show();		
}

//Delete file under the external storage directory
  
public void Delete_File(View v, String path) {
  
  // The given path is taken as relative to external storage root; an empty path does nothing.
  if (!path.equals("")  ) {
	  
  String root = Environment.getExternalStorageDirectory().getAbsolutePath(); 
	
  String NewFile = root + "/";
	
  NewFile += path;			
  File file = new File(NewFile);
		  
  if(file.exists()) {    //// Check if file path exists
	file.delete();	
  }
  
  }
}

//Save string to storage dir with path 
public void Save_File(View v, String strText, String path ) {
    	
  String ext_root = Environment.getExternalStorageDirectory().getAbsolutePath(); // storage directory path
			
  // The path is used exactly as given, not joined to the storage root.
  File file = new File(path); 
   
  try {    
	// FileOutputStream truncates an existing file, so the old contents are replaced by strText.
	file.createNewFile();
    FileOutputStream fOut = new FileOutputStream(file);
    OutputStreamWriter osw = new OutputStreamWriter(fOut); 
      
    osw.write(strText);
            
    osw.close();  //// Close streams
    fOut.close();
        
   } catch (Exception e) {
	
       Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();

  }   
}  
  
//Read from storage dir file path
public void Read_File(View v, String path   ) {
 strRead = "";  // a missing file reads as empty, not as the last file read
	        
 String root = Environment.getExternalStorageDirectory().getAbsolutePath(); // storage directory path
 		
 File rfile = new File(path);   
 // When the file is missing nothing is read and strRead stays "".
 boolean exists = rfile.exists();   // If the file exists
 
 try {
 	if (exists == true) {		 
    FileReader fileRead = new FileReader(rfile); // Create a reader for the specified file.
 		
    StringBuffer sb = new StringBuffer(); // Holds the raw text content read from the file
 		
    char [] data = new char[1024];	 
    int  iCount = 0;
 	     
    // read returns -1 at the end of the file, which ends the loop; each block of up to 1024 chars
    // is appended.
    while( ( iCount=fileRead.read(data)) > 0) {  // Loop until all the text in the file has been read.
    			
     sb.append(data,0,iCount);
 							
    	} 
    fileRead.close(); // All the text has been read, so close the reader
 		
    strRead = sb.toString();	
					
 	} 
 	
 	} catch (IOException e) {
 		
 		e.printStackTrace();
 	
 	}	
}  
   
//Conroller for Xml Relative Layouts  
	
public void Return_Home( View v) {
	
// Shows the main layout and hides every info layout, undoing any choice from Main_Menu_Button.
final RelativeLayout rlMain =  (RelativeLayout) findViewById(R.id.rlmain);
final RelativeLayout rlWelcome =  (RelativeLayout) findViewById(R.id.rlwelcome);
final RelativeLayout rlHow_To =  (RelativeLayout) findViewById(R.id.rlhow_to);
final RelativeLayout rlPrivacy =  (RelativeLayout) findViewById(R.id.rlprivacy);
final RelativeLayout rlHelp =  (RelativeLayout) findViewById(R.id.rlhelp);
final RelativeLayout rlAbout =  (RelativeLayout) findViewById(R.id.rlabout);
		
rlMain.setVisibility(View.VISIBLE);
rlMain.bringToFront();	
		
rlWelcome.setVisibility(View.GONE);
rlHow_To.setVisibility(View.GONE);
rlPrivacy.setVisibility(View.GONE);
rlHelp.setVisibility(View.GONE);
rlAbout.setVisibility(View.GONE);
}
 
// Start Recording
public void Start_Recording(View v) {
		
  Toast.makeText(getBaseContext(), " Initializing Recording ", Toast.LENGTH_LONG ).show();	

  // Each Thread_Sleep pauses the calling thread for the given milliseconds.
  Thread_Sleep(v, new Long(400));
  
  String root = Environment.getExternalStorageDirectory().getAbsolutePath(); // storage directory path
  int intNum = 0;
  String strRecDirectory = root + "/Recorded Audio";   //Directory
  File RecDirectory = new File(strRecDirectory);
  		
  // mkdirs also creates any missing parent folders of the recordings folder.
  if (!RecDirectory.exists()) {
  	RecDirectory.mkdirs();  // create new directory
  } 	
  
  Thread_Sleep(v, new Long(400));

  // Num.txt holds the number of the last recording and gives each file its number.
  String path = root + "/Recorded Audio/" + "Num.txt";  // File holding the recording count
  File file1 = new File(path);
  
  if(file1.exists()) {    //// Check if file path exists
	  
    Read_File(v, file1.toString());
	Thread_Sleep(v, new Long(1000));
					   
	// When the counter file exists but reads empty, no recorder is started.
	if (!strRead.equals("")  )  { //if no empty
	   strRead = strRead.replace(" ","");
	   Thread_Sleep(v, new Long(400));
	   
	   try { 
	   // Spaces are stripped first; text that still fails to parse counts as 0, so the next file
	   // is number 1.
	   intNum = Integer.parseInt (strRead);
	   
	   } catch (NumberFormatException e) {
			intNum = 0;
	   }
	   
	   // For a stored "3" the count becomes 4 and the new file is "audio rec 4.mp3".
	   intNum ++;
   
	   Delete_File(v,file1.toString());	
	   Thread_Sleep(v, new Long(1000));
	   
	   // The new count is written back before recording, so the next recording gets the following
	   // number.
	   Save_File(v,intNum + "", file1.toString());   
	   String strLink = root + "/Recorded Audio/" +  "audio rec "  + intNum + ".mp3" ; // Save path	
   		
       File file = new File(strLink);  // Save setup
	   Thread_Sleep(v, new Long(1000));
	   Pre_Start_Recording(v, file.toString());	   
	}		
	
  } else {  // If it does not exist		
	
   // The first recording writes "0" to the counter and is saved as "audio rec 0.mp3".
   Save_File(v,0 + "", file1.toString());		
   String strLink = root + "/Recorded Audio/" +  "audio rec "  + 0 + ".mp3" ; // Save path	
	
   File file = new File(strLink);  // Save setup
   Thread_Sleep(v, new Long(1000));
   Pre_Start_Recording(v, file.toString());
   } 	
  
}   
  
public void Pre_Start_Recording(View v, String path) { 
  
	
   try {
	// The recorder is set up in the order it requires: source, then format, then output file and
	// encoder, then prepare before start. It writes 3GPP with AMR-NB audio to the given path.
	mRecorder = new MediaRecorder();
	mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
	mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
	mRecorder.setOutputFile(path);
	mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

	mRecorder.prepare();
	mRecorder.start();		
	 
   } catch (RuntimeException | IOException e) {
	// On failure the recorder is released, the toggle goes back to off so the next press tries
	// again, and the lock is freed.
	mRecorder.release();
	mRecorder = null;
	intRec = 0;
	((Button) findViewById(R.id.btn_rec)).setBackgroundResource(R.drawable.radio_off_btn);
	Toast.makeText(getBaseContext(), "Recording Failed: " + e.getMessage(), Toast.LENGTH_LONG ).show();
	strBusy = "";
	return;
   } 
	 
   Toast.makeText(getBaseContext(), "Recording Started ", Toast.LENGTH_LONG ).show();  			  
   strBusy = "";
   
}
	
// Thread Sleep for Web or processing slowdown
public void Thread_Sleep(View v, Long lngTime) {
	
 // An interrupt only ends the pause early.
 try {
		
 Thread.sleep(lngTime);
		
 } catch(InterruptedException ie) { }	
}	
  
// Stop recording
public void Stop_Recording(View v) {
  		
  // Stopping with no active recorder only frees the lock, so onDestroy and Exit can call this at
  // any time.
  if (mRecorder != null) {
      	Toast.makeText(getBaseContext(), "Recording Stopped. Saved in Recorded Audio Folder ", Toast.LENGTH_LONG ).show();  
		 mRecorder.stop();
		 mRecorder.reset();
		 mRecorder.release();
		 mRecorder = null;
		
  }
  strBusy = "";
}

//Rec start/stop function for Recording 				
public void Rec(View v){	
	
  if ( strBusy.equals("")    ) {
      
	strBusy = "busy";
	final Button btn_rec = (Button) findViewById(R.id.btn_rec);
	
	// intRec is 0 when idle and 1 while recording, so each press switches between starting and
	// stopping.
	if (intRec == 0) {	

		btn_rec.setBackgroundResource(R.drawable.red_button);
		intRec++; Start_Recording(v);
		
	} else {
	
		btn_rec.setBackgroundResource(R.drawable.radio_off_btn);		
		intRec=0; Stop_Recording(v);   
	}	
	
  } else {    
       Toast.makeText(getApplicationContext(), "Busy...", Toast.LENGTH_LONG ).show();          
  }
}

// Run MediaPlayer Connects to site 
public void Run_MediaPlayer(final View v, final String strP) {

if (mediaplayer != null) {   // release the previous player here, on the thread that uses it
  mediaplayer.release();
  mediaplayer = null;
}

 
// prepare on a network source blocks until the stream is ready, so the new player is built on its
// own thread.
Runnable dRunnable =  new Runnable() {  //Runnable		
 @Override
 public void run() {
	 
  try {
		
  if (mediaplayer != null) {	
    if (mediaplayer.isPlaying()) {
      mediaplayer.stop(); 
	}}

  // Waits 1.5 s before building the new player.
  try { Thread.sleep(1500);
   } catch(InterruptedException ie) { } 	
	
  mediaplayer = new MediaPlayer();
  mediaplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);	
	
  try {
  // Each failure is logged and the code carries on to start; if the source or prepare failed,
  // start throws and the outer catch logs it.
  mediaplayer.setDataSource(strP);  
	
  try {
  mediaplayer.prepare(); 
	
  } catch (IOException e) {
  e.printStackTrace();
  }				
					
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
  
 }};
	
 // The worker starts and the method returns at once, freeing the lock before the stream is
 // actually playing.
 new Thread(dRunnable).start();   // New dRunnable   
 
     imgRadio.setVisibility(View.VISIBLE);
	 imgRadio.bringToFront();	  	
		 
	 strBusy = "";	
}	

// Set_Equalizer changes
public void Set_Equalizer(View v) {
	
 final Button btn_equalizer = (Button) findViewById(R.id.btn_equalizer);
 final TextView txt_equalizer = (TextView) findViewById(R.id.txt_equalizer);
	
 // Needs a player, because the equalizer binds to its audio session.
 if (mediaplayer != null) {		
	 
    // The previous equalizer is released so that only one stays attached to the session.
    if (mEqualizer != null) {
      mEqualizer.release();
    }
    mEqualizer = new Equalizer(0, mediaplayer.getAudioSessionId());
	mEqualizer.setEnabled(true);
		
	int intBands = mEqualizer.getNumberOfBands(); 
	int intPres = mEqualizer.getNumberOfPresets();
	
	// Each press moves shtPresets one step and applies that preset. With 10 presets, -1 becomes 0,
	// then 1 and so on; when it reaches 9 it is applied and then reset to -1, so the next press
	// starts again at 0.
	if (shtPresets > -2 && shtPresets  < mEqualizer.getNumberOfPresets()) {
		
	  shtPresets++;		 	
	  txt_equalizer.setText(mEqualizer.getPresetName(shtPresets));  //Get description	 
      mEqualizer.usePreset(shtPresets);  // use preset
	 
	  if (shtPresets > mEqualizer.getNumberOfPresets() - 2)  {
		   shtPresets =  -1; 
	  }	
			  
	  // Preset 0 shows the off icon and every other preset the on icon.
	  if  (shtPresets <= 0 && shtPresets != -1)  {
	    btn_equalizer.setBackgroundResource(R.drawable.radio_off_btn);
			   
	  } else	{	  	    
	    btn_equalizer.setBackgroundResource(R.drawable.radio_on_btn);
	  }}}	   
		
}	   

// Toggle_Radio_Bnt On/Off
public void Toggle_Radio_Bnt(View v) {
	

if ( strBusy.equals("")    ) {
	strBusy = "busy";
    if (mWebView != null)  {
       mWebView.loadUrl("about:blank");
	}
	imgV.setVisibility(View.VISIBLE);
	imgV.bringToFront();
	
	final TextView txt_stop = (TextView) findViewById(R.id.txt_stop);   
	final Button btn_stop_radio = (Button) findViewById(R.id.btn_stop_radio);
	
	// With no player, or a stopped one, the station menu opens; the lock stays taken until a
	// station is picked and Run_MediaPlayer frees it.
	if (mediaplayer == null) {
      txt_stop.setText("Radio On");
      btn_stop_radio.setBackgroundResource(R.drawable.radio_on_btn);
	  Radio_Start(v); 
		
	} else  if  (!mediaplayer.isPlaying()) {
      txt_stop.setText("Radio On");
      btn_stop_radio.setBackgroundResource(R.drawable.radio_on_btn);
	  Radio_Start(v);
	  
    } else if (mediaplayer.isPlaying()) {     
      // Stopping keeps the player object, so the next press sees it as not playing and opens the
      // menu again.
      txt_stop.setText("Radio Off");
      btn_stop_radio.setBackgroundResource(R.drawable.radio_off_btn);
      mediaplayer.stop();
	  strBusy = "";	
    } 
	
   } else {
      Toast.makeText(getApplicationContext(), "Busy...", Toast.LENGTH_LONG ).show();          
   }
}	

@Override
protected void onDestroy() {
  super.onDestroy();
  
  // The WebView is blanked unless strLock is "yes", then any recording and playback are stopped.
  if  ( !strLock.equals("yes") )  {

   mWebView.loadUrl("about:blank");
   
  } 
  
  Stop_Recording(null);	
   
  if (mediaplayer != null) {	
    if (mediaplayer.isPlaying()) {
      mediaplayer.stop();
	}}
}   

//Exit Program
public void Exit( View v) { 

  if  ( !strLock.equals("yes") )  {

	mWebView.loadUrl("about:blank");
   
  }
  
  Stop_Recording(v);	
   
  if (mediaplayer != null) {	
    if (mediaplayer.isPlaying()) {
      mediaplayer.stop();
	}}
	
 // Closes the activity after the same cleanup that onDestroy runs.
 finish();
}   
 
MyWb instance;
TextView tv_ch;
TextView tv_loading;
ImageView imgRadio;
ImageView imgV ;
Context context;

int intDo = 0;
/**
 * Menu_Ch index of the current channel; 0 until a channel is picked from the menu.
 */
int intFlip = 0;
/**
 * Station slot last picked in Radio_Start; 0 means none yet.
 */
int intRdTitle = 0;
/**
 * Reaches 2 after the channel list and the radio list have each been parsed once.
 */
int intFinish_Loading = 0;
String strWeb_Tv_Link = "";
WebView mWebView = null;
/**
 * Holds the paste page address, then the raw list text, then a channel name or stream page
 * address, depending on the step.
 */
String strUrl = "";
String strh = "http://";
String strh2 = "https://";
/**
 * "" when free and "busy" while a load, dialog or recording step is running; the buttons check it
 * before starting work.
 */
String strBusy = ""; 
/**
 * When "yes", the loading gate is skipped, the menu offers only the TV guide, and the WebView is
 * not blanked on exit.
 */
String strLock = ""; 
/**
 * Ad step for Choose_Menu: "" then "done" then "end".
 */
String strIntAd = ""; 
  
/**
 * Slot 0 is never filled; names start at slot 1.
 */
String[] Menu_Ch = new String[100];    //menu items text

/**
 * Parsed from slot 1; Radio_Start reads only slots 1 to 100.
 */
String[] strCh_Name = new String[150];   //  radio ch titles
String[] strCh_Link = new String[150];   //  radio ch links

int intRdOn = 0;
int intRadioCh = 0;

int intRec = 0; 
int intNetId0 = 0;
int intNetId1 = 0;
WifiManager wifiMan;

/**
 * Output of Read_File, read right after each call.
 */
String strRead = "";
/**
 * Raw text of the last list loaded from file.
 */
String strLinks = "";

/**
 * Written on the worker thread in Run_MediaPlayer and read on the UI thread, hence volatile.
 */
volatile MediaPlayer mediaplayer = null;
/**
 * -1 means the next Set_Equalizer press applies preset 0.
 */
short shtPresets = -1;  
Equalizer mEqualizer;

  private final static int FILECHOOSER_RESULTCODE = 1;  
  private ValueCallback<Uri> mUploadMessage;  
  MediaRecorder mRecorder;   
  /**
   * Multi-file picker callback; onShowFileChooser answers any earlier one with null before
   * replacing it.
   */
  public ValueCallback<Uri[]> uploadMessage; 
}
