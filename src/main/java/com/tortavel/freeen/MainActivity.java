/*
 * Shows a bundled HTML page in a WebView with a Millennial Media banner above it, and shows or
 * hides that banner on a 30-second timer. onCreate calls setupads, which sizes the banner,
 * requests an ad and builds a broadcast receiver whose success and failure callbacks set tieneAD
 * and the button's visibility. updateTimerMethod reads tieneAD on each tick and reposts itself.
 * onResume registers the receiver and restarts the timer, and onPause undoes both, so the receiver
 * must already exist when onResume first runs.
 */
package com.tortavel.freeen;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMBroadcastReceiver;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;

import java.util.Map;

public class MainActivity extends MMBannerActivity {
	private static final String TAG = MainActivity.class.getName();

	/**
	 * Written by the receiver callbacks and read by the timer; it starts false, so the banner
	 * stays hidden until an ad success arrives.
	 */
	private boolean tieneAD = false;
	/** Web view component */
	private WebView webView;
	long timeInMillies = 0l;

	private Handler myHandler = new Handler();
	private MMAdView adView;
	private MMBroadcastReceiver receiver;

	private static final int BANNER_AD_WIDTH = 320;
	private static final int BANNER_AD_HEIGHT = 50;
	private static final String BANNER_APID = "129699";

	private static final int MED_BANNER_WIDTH = 480;
	private static final int MED_BANNER_HEIGHT = 60;

	private static final int IAB_LEADERBOARD_WIDTH = 728;
	private static final int IAB_LEADERBOARD_HEIGHT = 90;

	private static final int CANTIDAD = 500;


	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setupads();
		// Declared final so the WebViewClient below can dismiss it once the page finishes loading.
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage("Loading...");
		pd.show();
		// Get a reference to the WebView
		webView = (WebView) findViewById(R.id.webView1);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setInitialScale(getScale());
		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null && url.startsWith("market://")) {
					try {
						view.getContext().startActivity(
								new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						// No app store on this device: the page stays as it is.
					}
					return true;
				}
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				pd.dismiss();
			}
		});

		webView.loadUrl("file:///android_asset/index.html");
		// Schedules the first timer tick after 30 seconds.
		myHandler.postDelayed(updateTimerMethod, 30000);
	}

	public void setupads() {
		// Hidden at first; only the timer makes it visible.
		findViewById(R.id.adBannerRelativeLayout).setVisibility(View.GONE);

		adView = new MMAdView(this);
		MMSDK.setLogLevel(3);
		adView.setApid(BANNER_APID);
		adView.setId(MMSDK.getDefaultAdId());

		int adWidth = BANNER_AD_WIDTH;
		int adHeight = BANNER_AD_HEIGHT;

		// Picks the widest of the three sizes that fits the screen. For example, on a screen 800
		// px wide at density 1.5, 728 dp is 1092 px and does not fit, while 480 dp is 720 px and
		// does, so the banner is 480 by 60.
		if (canFit(IAB_LEADERBOARD_WIDTH)) {
			adWidth = IAB_LEADERBOARD_WIDTH;
			adHeight = IAB_LEADERBOARD_HEIGHT;
		} else if (canFit(MED_BANNER_WIDTH)) {
			adWidth = MED_BANNER_WIDTH;
			adHeight = MED_BANNER_HEIGHT;
		}

		adView.setWidth(adWidth);
		adView.setHeight(adHeight);
		// The ad view gets sizes in dp, while the layout params need pixels, so each size is
		// converted with the display density.
		int adWidthPx = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, adWidth, getResources()
						.getDisplayMetrics());

		int adHeightPx = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, adHeight, getResources()
						.getDisplayMetrics());

		RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adBannerRelativeLayout);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				adWidthPx, adHeightPx);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adLayout.addView(adView, params);


		Map<String, String> metaData = createMetaData();
		MMRequest mmRequest = new MMRequest();
		mmRequest.setMetaValues(metaData);
		adView.setMMRequest(mmRequest);

		adView.setListener(new AdListener());
		// Builds the receiver here in onCreate, which runs before onResume registers it.
		initMMBroadcastReceiver();
		adView.getAd();
		
		Button btn = (Button) findViewById(R.id.button1);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Hides the banner and restarts the 30-second wait, so it can reappear on the next
				// tick if tieneAD is still true.
				findViewById(R.id.adBannerRelativeLayout).setVisibility(View.GONE);
				myHandler.removeCallbacks(updateTimerMethod);
				myHandler.postDelayed(updateTimerMethod, 30000);
			}
		});
	}

	/**
	 * Initializes the MMBroadcastReceiver and reacts to ad failure and
	 * success
	 */
	private void initMMBroadcastReceiver() {
		// Setup receiver capabilities
		MMSDK.setBroadcastEvents(true);
		receiver = new MMBroadcastReceiver() {

			@Override
			public void getAdFailure(MMAd mmAd) {

				// On failure the button is hidden as well, and the next timer tick hides the
				// banner.
				findViewById(R.id.button1).setVisibility(View.GONE);
				tieneAD = false;
				super.getAdFailure(mmAd);
			}

			@Override
			public void getAdSuccess(MMAd mmAd) {
				findViewById(R.id.button1).setVisibility(View.VISIBLE);
				tieneAD = true;
				super.getAdSuccess(mmAd);
			}
		};
	}

	/** {@inheritDoc} */
	@Override
	protected void onResume() {
		// While the activity is paused the receiver is unregistered, so it gets no ad results
		// then.
		registerReceiver(receiver, MMBroadcastReceiver.createIntentFilter());
		// Restarts the timer that onPause stops, replacing the one that onCreate posted.
		myHandler.removeCallbacks(updateTimerMethod);
		myHandler.postDelayed(updateTimerMethod, 30000);
		super.onResume();
	}

	/** {@inheritDoc} */
	@Override
	protected void onPause() {
		unregisterReceiver(receiver);
		// This stops the self-reposting timer until onResume.
		myHandler.removeCallbacks(updateTimerMethod);

		super.onPause();
	}

	/**
	 * A method for checking if a particular width of banner can fit width-wise
	 * on a device.
	 * 
	 * @param desiredWidth
	 *            - The desired width to check on
	 * @return True if the banner will fit on the screen width, otherwise false
	 */
	protected boolean canFit(int desiredWidth) {
		int desiredWidthPx = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, desiredWidth, getResources()
						.getDisplayMetrics());
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Both sides are in pixels; a width exactly equal to the screen still counts as fitting.
		return (metrics.widthPixels >= desiredWidthPx);
	}

	// Create the menu based on the XML defintion
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		/*
		 * Opcion compartir: envia el link de la aplicacion
		 */
		case R.id.menu_share:
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT,
					getString(R.string.text_share) + " "
							+ "http://share.example/app");
			sendIntent.setType("text/plain");
			// The chooser lets the user pick which app sends the text.
			startActivity(Intent.createChooser(sendIntent, getResources()
					.getText(R.string.send_to)));
			break;
		case R.id.menu_reload:
			// Reloads the bundled page from scratch.
			webView.loadUrl("file:///android_asset/index.html");
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/*
	 * Validar Scala
	 */
	private int getScale() {
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		// The result is passed to setInitialScale as a percentage; for example, a height of 1280
		// gives 128000 / 855 = 149.
		int alto = display.getHeight();

		// The division is integer division, so the scale is truncated.
		int val = alto * 100 / 855;
		Log.d("web", val + "");
		return val;
	}

	// Every 30 seconds shows the ad banner if an ad was loaded, otherwise hides it
	private Runnable updateTimerMethod = new Runnable() {
		public void run() {
			// Runs every 30 seconds while the activity is resumed.
			Log.d("FEN", "Minuto! " + tieneAD);
			if(tieneAD)
				findViewById(R.id.adBannerRelativeLayout).setVisibility(View.VISIBLE);
			else
				findViewById(R.id.adBannerRelativeLayout).setVisibility(View.GONE);
			// Reposts itself, so a single removeCallbacks stops the chain; callers remove it
			// before posting so that only one chain runs.
			myHandler.postDelayed(this, 30000);
		}
	};

}
