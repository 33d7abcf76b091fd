/*
 * Drives MainActivity through Robolectric and asserts its behaviour: page loading behind a dialog,
 * banner size by screen width, the timed showing and hiding of the ad row, the close button, the
 * share and reload menu items, which links leave the web view, and pausing. Tests advance the main
 * looper's clock by hand with pass, so posted and delayed work runs only when a test lets time
 * pass. Each test calls start once and then works on that one activity.
 */
package com.tortavel.freeen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.millennialmedia.android.MMBroadcastReceiver;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final String PAGE = "file:///android_asset/index.html";

	/**
	 * JUnit builds a new test instance per test, so each test gets a fresh controller; keeping it
	 * lets a test pause and resume the same activity it started.
	 */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

	private MainActivity start() {
		return controller.setup().get();
	}

	/**
	 * Runs, in order, every main-thread task due within the span; pass(0) runs only what is
	 * already due, such as a just-sent broadcast.
	 */
	private static void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static int visibility(MainActivity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	@Config(qualifiers = "w320dp-h1280dp")
	public void startLoadsThePageScaledToTheHeightBehindTheDialog() {
		MainActivity activity = start();
		WebView webView = (WebView) activity.findViewById(R.id.webView1);
		assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		// The first entry logged under the tag "web" is compared as text, so anything the activity
		// logs first under that tag changes this check.
		assertEquals("149", ShadowLog.getLogsForTag("web").get(0).msg);
		assertEquals(View.GONE, visibility(activity, R.id.adBannerRelativeLayout));
		// The loading dialog shows right after start and is dismissed only once the page reports
		// it has finished.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(webView).getWebViewClient().onPageFinished(webView, PAGE);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void bannerIsTheWidestThatFits() {
		// Each row holds a screen width in dp, then the banner width and height expected there.
		// 480 gets 480x60 while 479 falls back to 320x50, so each size is chosen once the width is
		// at least the banner's.
		int[][] sizes = { { 728, 728, 90 }, { 480, 480, 60 }, { 479, 320, 50 } };
		for (int[] size : sizes) {
			// Set before the activity is built so the new activity starts with this width.
			RuntimeEnvironment.setQualifiers("w" + size[0] + "dp");
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// The banner is found by the SDK's default ad id, so the activity must give its ad
			// view that id.
			View ad = activity.findViewById(com.millennialmedia.android.MMSDK.getDefaultAdId());
			assertEquals(size[1], ad.getLayoutParams().width);
			assertEquals(size[2], ad.getLayoutParams().height);
		}
	}

	@Test
	public void adResultShowsButtonAndNextTickShowsOrHidesTheRow() {
		MainActivity activity = start();
		assertEquals(View.VISIBLE, visibility(activity, R.id.button1));
		// The first timer tick, at 30 seconds, shows the ad row.
		pass(30000);
		assertEquals(View.VISIBLE, visibility(activity, R.id.adBannerRelativeLayout));

		activity.sendBroadcast(new Intent(MMBroadcastReceiver.ACTION_GETAD_FAILED));
		// A failed ad result hides the close button at once, but the row stays until the next
		// 30-second tick hides it.
		pass(0);
		assertEquals(View.GONE, visibility(activity, R.id.button1));
		assertEquals(View.VISIBLE, visibility(activity, R.id.adBannerRelativeLayout));
		pass(30000);
		assertEquals(View.GONE, visibility(activity, R.id.adBannerRelativeLayout));
	}

	@Test
	public void closeButtonHidesTheRowAndRestartsTheTimer() {
		MainActivity activity = start();
		// At 40000 ms the row is showing. The old schedule's next tick would fall at 60000 ms,
		// 20000 ms after the click. The 29999 then 1 split shows the row returns at 70000 ms, a
		// full 30000 ms after the click.
		pass(40000);
		activity.findViewById(R.id.button1).performClick();
		assertEquals(View.GONE, visibility(activity, R.id.adBannerRelativeLayout));
		pass(29999);
		assertEquals(View.GONE, visibility(activity, R.id.adBannerRelativeLayout));
		pass(1);
		assertEquals(View.VISIBLE, visibility(activity, R.id.adBannerRelativeLayout));
	}

	@Test
	public void menuSharesTheLinkAndReloadsThePage() {
		MainActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.menu_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getText(R.string.send_to), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(activity.getString(R.string.text_share) + " http://share.example/app",
				send.getStringExtra(Intent.EXTRA_TEXT));

		WebView webView = (WebView) activity.findViewById(R.id.webView1);
		// Loading another page first means the last loaded URL is the asset page again only if
		// reload loaded it anew.
		webView.loadUrl("about:blank");
		shadowOf(activity).clickMenuItem(R.id.menu_reload);
		assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void onlyMarketLinksLeaveTheWebView() {
		MainActivity activity = start();
		WebView webView = (WebView) activity.findViewById(R.id.webView1);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// With this on, starting an activity that nothing resolves throws. The client must still
		// answer true for a market link and start nothing.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=x"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(activity.getApplication()).checkActivities(false);
		assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=x"));
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=x", view.getDataString());
		// Plain web and null URLs return false, so the web view loads them itself, and no activity
		// is started.
		assertFalse(client.shouldOverrideUrlLoading(webView, "http://example.com/"));
		assertFalse(client.shouldOverrideUrlLoading(webView, (String) null));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void pauseStopsTheTimerAndTheAdBroadcastsTillResume() {
		MainActivity activity = start();
		controller.pause();
		// While paused, a failed result leaves the button visible and 30 seconds leave the row
		// hidden, so both the broadcast receiver and the timer are off until resume.
		activity.sendBroadcast(new Intent(MMBroadcastReceiver.ACTION_GETAD_FAILED));
		pass(30000);
		assertEquals(View.VISIBLE, visibility(activity, R.id.button1));
		assertEquals(View.GONE, visibility(activity, R.id.adBannerRelativeLayout));
		controller.resume();
		// The timer counts again from resume, showing the row 30 seconds later.
		pass(30000);
		assertEquals(View.VISIBLE, visibility(activity, R.id.adBannerRelativeLayout));
	}
}
