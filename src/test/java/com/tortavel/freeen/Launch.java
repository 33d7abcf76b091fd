/*
 * Builds MainActivity through its full start-up and reports its state instead of asserting it. It
 * tells the web view the last loaded URL has finished and runs the main looper 30 seconds ahead.
 * It then prints the URL, whether the newest dialog still shows, the ad row's visibility, the ad
 * view's layout size, the close button's visibility and text, and each options menu title.
 */
package com.tortavel.freeen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app with Robolectric as its host and prints what the screen holds. Run it with
 * {@code mvn -q test -Dtest=Launch}; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.webView1);
		String url = shadowOf(webView).getLastLoadedUrl();
		// The page is not really loaded in the test, so the finish callback is fired by hand to
		// let the activity react as to a loaded page.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
		// Runs every task due within 30 seconds, such as the ad view's posted answer and timed
		// ad-row changes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

		Dialog dialog = ShadowDialog.getLatestDialog();
		View adRow = activity.findViewById(R.id.adBannerRelativeLayout);
		// The ad view is taken as the row's first child; if the row had none this is null and the
		// size print below throws.
		View adView = ((android.view.ViewGroup) adRow).getChildAt(0);
		Button button = (Button) activity.findViewById(R.id.button1);
		// A menu with no toolbar behind it, filled by the activity's own menu callback.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);

		System.out.println("URL loaded: " + url);
		System.out.println("Loading dialog showing: " + (dialog != null && dialog.isShowing()));
		System.out.println("Ad row: " + visibility(adRow));
		System.out.println("Ad view: " + adView.getLayoutParams().width + "x"
				+ adView.getLayoutParams().height + " px");
		System.out.println("button1: " + visibility(button) + ", \"" + button.getText() + "\"");
		for (int i = 0; i < menu.size(); i++) {
			System.out.println("Menu: " + menu.getItem(i).getTitle());
		}
	}

	/**
	 * Any value other than VISIBLE or INVISIBLE is reported as gone.
	 */
	private static String visibility(View view) {
		switch (view.getVisibility()) {
		case View.VISIBLE:
			return "visible";
		case View.INVISIBLE:
			return "invisible";
		default:
			return "gone";
		}
	}
}
